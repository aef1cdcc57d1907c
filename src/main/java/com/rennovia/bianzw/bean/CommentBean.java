/*
 * Serializable driver rating: the average score, a description, and a list of comments, each with
 * a star level, text, time, user name and photo.
 */
package com.rennovia.bianzw.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 司机评价: average score, a description and one page of comments.
 */
public class CommentBean implements Serializable {
    private double average;
    private String desc;
    private List<CommentListBean> commentList;

    public double getAverage() {
        return average;
    }

    public String getDesc() {
        return desc;
    }

    public List<CommentListBean> getCommentList() {
        return commentList;
    }

    /** one comment */
    public static class CommentListBean implements Serializable {
        /**
         * The star count given by this one commenter, as opposed to the overall average on the
         * outer bean.
         */
        private int starLevel;
        private String comment;
        private String createTime;
        private String userName;
        private String photo;

        public int getStarLevel() {
            return starLevel;
        }

        public String getComment() {
            return comment;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getUserName() {
            return userName;
        }

        public String getPhoto() {
            return photo;
        }
    }
}
