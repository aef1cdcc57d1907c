/*
 * Read-only page of income or expense entries: total counts all entries, while commentList holds
 * only the current page, so total can exceed the list size when paging.
 */
package com.rennovia.bianzw.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 收入/支出明细: total and one page of entries (amounts in fen).
 */
public class InComeBean implements Serializable {
    private int total;
    private List<CommentListBean> commentList;

    public int getTotal() {
        return total;
    }

    public List<CommentListBean> getCommentList() {
        return commentList;
    }

    /** one entry */
    public static class CommentListBean implements Serializable {
        /**
         * The amount is in fen, so 1999 displays as 19.99.
         */
        private int amount;
        private String note;
        private String createTime;

        public int getAmount() {
            return amount;
        }

        public String getNote() {
            return note;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
