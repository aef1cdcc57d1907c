/*
 * Read-only title and body text; both stay null until filled, because nothing here sets them.
 */
package com.rennovia.bianzw.bean;

import java.io.Serializable;

/**
 * 常见问题详情.
 */
public class FAQDetailBean implements Serializable {
    private String title;
    private String contents;

    public String getTitle() {
        return title;
    }

    public String getContents() {
        return contents;
    }
}
