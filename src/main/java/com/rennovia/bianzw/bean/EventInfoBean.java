/*
 * Read-only data for one promotion: four strings with getters and no setters, so nothing in the
 * class writes them and each stays null until filled field by field during deserialization.
 */
package com.rennovia.bianzw.bean;

import java.io.Serializable;

/**
 * 优惠活动: a cover image and the page it opens.
 */
public class EventInfoBean implements Serializable {
    private String title;
    private String eventDesc;
    private String coverImg;
    private String eventUrl;

    public String getTitle() {
        return title;
    }

    public String getEventDesc() {
        return eventDesc;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getEventUrl() {
        return eventUrl;
    }
}
