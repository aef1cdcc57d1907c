/*
 * Holds one dictionary value as text, so a deposit of "20000" fen is parsed to 20000 and shown as
 * 200.00.
 */
package com.rennovia.bianzw.bean;

import java.io.Serializable;

/**
 * 系统字典项; value holds e.g. the deposit in fen.
 */
public class SysDictBean implements Serializable {
    private String value;

    public String getValue() {
        return value;
    }
}
