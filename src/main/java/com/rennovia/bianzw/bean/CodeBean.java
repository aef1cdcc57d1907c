package com.rennovia.bianzw.bean;

import java.io.Serializable;

/**
 * 验证码返回 (the app reads nothing from it).
 */
public class CodeBean implements Serializable {
}
