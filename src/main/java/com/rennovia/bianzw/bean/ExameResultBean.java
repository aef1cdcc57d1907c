/*
 * Serializable holder for an exam result: a deposit flag, a score and a pass flag, each with a
 * plain getter and setter.
 */
package com.rennovia.bianzw.bean;

import java.io.Serializable;

public class ExameResultBean implements Serializable{
    private int isMargin;// 0无押金，1交过押金押金
    private int score;
    /**
     * Only 1 has a documented meaning; nothing here checks the value.
     */
    private int isPass;//1通过


    public int getIsMargin() {
        return isMargin;
    }

    public void setIsMargin(int isMargin) {
        this.isMargin = isMargin;
    }

    public int getIsPass() {
        return isPass;
    }

    public void setIsPass(int isPass) {
        this.isPass = isPass;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
