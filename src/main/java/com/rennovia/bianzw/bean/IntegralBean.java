/*
 * Read-only page of points entries; the list is null until filled and holds only the current page.
 */
package com.rennovia.bianzw.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 积分明细: one page of entries; type 1 is a credit.
 */
public class IntegralBean implements Serializable {
    private List<CostListBean> costList;

    public List<CostListBean> getCostList() {
        return costList;
    }

    /** one entry */
    public static class CostListBean implements Serializable {
        /**
         * Callers read cost together with type to decide how an entry is shown; this class does
         * not combine the two.
         */
        private int type;
        private int cost;
        private String note;
        private String createTime;

        public int getType() {
            return type;
        }

        public int getCost() {
            return cost;
        }

        public String getNote() {
            return note;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
