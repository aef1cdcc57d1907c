/*
 * Read-only FAQ list row; id is an int, so an absent id reads as 0 rather than null.
 */
package com.rennovia.bianzw.bean;

import java.io.Serializable;

/**
 * 常见问题列表项; id is the questionId of queryQuestionDetail.
 */
public class FAQBean implements Serializable {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
