/*
 * One page of comments on a video, with the total count. Each CommentModel carries the comment,
 * its first replies and a flag for more replies, plus two local fields: a reply page counter and
 * the adapter that lists its replies. The state for paging replies therefore travels with the
 * comment object.
 */
package cn.welbenix.video.model.comment;

import cn.welbenix.video.adapter.recommend.CommentReplyAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * desc: 评论列表
 */
public class CommentRootModel {

    /**
     * 评论总数
     */
    private int commentNum;
    /**
     * commentNum is given separately and is not derived from commentList, so it can exceed the
     * list size when only one page is held.
     */
    private List<CommentModel> commentList;

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public List<CommentModel> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentModel> commentList) {
        this.commentList = commentList;
    }

    public static class CommentModel {

        private long commentId;
        private String userId;
        private String nick;
        private String avatar;
        private String content;
        private String time;
        /**
         * 1: 评论者是作者
         */
        private int userIdentity;
        /**
         * 1: 还有更多回复
         */
        private int isReplyMore;
        /**
         * Holds CommentReplyModel rows; its declared type is ArrayList, not List, so setReplyList
         * must be passed an ArrayList.
         */
        private ArrayList<CommentReplyModel> replyList;
        /**
         * 本地：下一页回复的页码
         */
        private int currentPage = 1;
        /**
         * 本地：展示回复列表的适配器
         */
        private CommentReplyAdapter commentReplyAdapter;

        public long getCommentId() {
            return commentId;
        }

        public void setCommentId(long commentId) {
            this.commentId = commentId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public int getUserIdentity() {
            return userIdentity;
        }

        public void setUserIdentity(int userIdentity) {
            this.userIdentity = userIdentity;
        }

        public int getIsReplyMore() {
            return isReplyMore;
        }

        public void setIsReplyMore(int isReplyMore) {
            this.isReplyMore = isReplyMore;
        }

        public ArrayList<CommentReplyModel> getReplyList() {
            return replyList;
        }

        public void setReplyList(ArrayList<CommentReplyModel> replyList) {
            this.replyList = replyList;
        }

        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public CommentReplyAdapter getCommentReplyAdapter() {
            return commentReplyAdapter;
        }

        public void setCommentReplyAdapter(CommentReplyAdapter commentReplyAdapter) {
            this.commentReplyAdapter = commentReplyAdapter;
        }
    }
}
