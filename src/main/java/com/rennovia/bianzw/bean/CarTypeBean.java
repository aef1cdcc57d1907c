/*
 * Holder for one vehicle type to pick from: type code, image, size, name and load as strings, plus
 * a selection flag. Unlike the other beans here, it is not Serializable.
 */
package com.rennovia.bianzw.bean;

public class CarTypeBean {
    private int autoType;
    private String autoImg;
    private String autoSize;
    private String autoTypeName;
    /**
     * Kept as a String, like autoSize, not as a number.
     */
    private String load;
    /**
     * The only state not in the other fields, read through isSelected and written through
     * setSelected.
     */
    private boolean isSelected;


    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getAutoImg() {
        return autoImg;
    }

    public void setAutoImg(String autoImg) {
        this.autoImg = autoImg;
    }

    public String getAutoSize() {
        return autoSize;
    }

    public void setAutoSize(String autoSize) {
        this.autoSize = autoSize;
    }

    public int getAutoType() {
        return autoType;
    }

    public void setAutoType(int autoType) {
        this.autoType = autoType;
    }

    public String getAutoTypeName() {
        return autoTypeName;
    }

    public void setAutoTypeName(String autoTypeName) {
        this.autoTypeName = autoTypeName;
    }

    public String getLoad() {
        return load;
    }

    public void setLoad(String load) {
        this.load = load;
    }
}
