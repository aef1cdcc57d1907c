/*
 * Immutable stop: title and address are set once in the constructor and have no setters, so a
 * changed stop needs a new NodeBean.
 */
package com.rennovia.bianzw.bean;

/**
 * One stop drawn by NodeTripView.
 */
public class NodeBean {
    private String title;
    private String address;

    public NodeBean(String title, String address) {
        this.title = title;
        this.address = address;
    }

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }
}
