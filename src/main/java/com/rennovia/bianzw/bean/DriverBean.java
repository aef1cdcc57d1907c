/*
 * Serializable driver profile with id, token, account fields and verification status. Only mobile,
 * real name and photo have setters, so the other fields change only through a newly deserialized
 * object.
 */
package com.rennovia.bianzw.bean;

import java.io.Serializable;

/**
 * 司机信息 as returned by login/register/myInfo and stored under DRIVER_INFO. ckStatus: 1 认证成功, 2 已提交资料未认证, 3 认证失败.
 */
public class DriverBean implements Serializable {
    private int driverId;
    private String token;
    private String mobile;
    private String trueName;
    private String photo;
    private String yunId;
    /**
     * Read-only here; the class comment lists the meanings of 1 to 3.
     */
    private int ckStatus;

    public int getDriverId() {
        return driverId;
    }

    public String getToken() {
        return token;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getYunId() {
        return yunId;
    }

    public int getCkStatus() {
        return ckStatus;
    }
}
