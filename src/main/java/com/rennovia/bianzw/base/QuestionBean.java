/*
 * Serializable exam question holding an id, the question text, three option texts and the chosen
 * option; the chosen option is the only field with a setter.
 */
package com.rennovia.bianzw.base;

import java.io.Serializable;

/**
 * 考试题. isWhoCheck is the chosen option ("1".."3"), null while unanswered.
 */
public class QuestionBean implements Serializable {
    private int subjectId;
    private String subject;
    private String option1;
    private String option2;
    private String option3;
    private String isWhoCheck;

    public int getSubjectId() {
        return subjectId;
    }

    public String getSubject() {
        return subject;
    }

    public String getOption1() {
        return option1;
    }

    public String getOption2() {
        return option2;
    }

    public String getOption3() {
        return option3;
    }

    public String getIsWhoCheck() {
        return isWhoCheck;
    }

    public void setIsWhoCheck(String isWhoCheck) {
        // Setting null returns the question to the unanswered state.
        this.isWhoCheck = isWhoCheck;
    }
}
