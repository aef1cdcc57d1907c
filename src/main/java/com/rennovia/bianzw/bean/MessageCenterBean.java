/*
 * Read-only message with a title, a body and a creation date; the date stays a String, so any
 * sorting or formatting is left to the reader.
 */
package com.rennovia.bianzw.bean;

import java.io.Serializable;

/**
 * 消息中心.
 */
public class MessageCenterBean implements Serializable {
    private String title;
    private String contents;
    private String createDate;

    public String getTitle() {
        return title;
    }

    public String getContents() {
        return contents;
    }

    public String getCreateDate() {
        return createDate;
    }
}
