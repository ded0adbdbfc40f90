/*
 * Namespace class whose only content is the nested HomePageBrowseList entry: a user id, an avatar
 * string and a click flag.
 */
package cn.welbenix.video.model;

/**
 * desc: 首页动态
 */
public class HomePageItemAtNbRdModel {

    /**
     * 点赞的人
     */
    public static class HomePageBrowseList {

        /**
         * Kept as a String, unlike the long userId in ShortVideoDetailsModel.PraisePeopleModel.
         */
        private String userId;
        private String avatar;
        /**
         * 头像是否可点击
         */
        private boolean click;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setClick(boolean click) {
            this.click = click;
        }
    }
}
