/*
 * Serializable city or district with id, name and code, plus a writable initial-letter group and a
 * selected flag used by lists.
 */
package com.rennovia.bianzw.bean;

import java.io.Serializable;

/**
 * 城市/区县. zimo is the initial letter group, set by CityListBean; selected is list state only.
 */
public class CityBean implements Serializable {
    private int id;
    private String name;
    private String code;
    private String zimo;
    /**
     * Changed only through setSelected; it defaults to false.
     */
    private boolean selected;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getZimo() {
        return zimo;
    }

    public void setZimo(String zimo) {
        this.zimo = zimo;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
