/*
 * Issues home-page and social requests for scripts, topics, praise, follows, dynamics and their
 * comments. Every method builds a fastjson JSONObject body, takes an API interface from
 * HttpClient, subscribes on the RxJava I/O scheduler and observes on the Android main thread. The
 * caller's BaseObserver therefore gets results and errors on the UI thread, and nothing is
 * returned. Calls that act as the current user read BaseConfig.getUserId() at call time.
 * HomePageTransmissionBean, built through its nested Build, carries the id and page that the
 * dynamic detail and comment queries use.
 */
package cn.welbenix.video.dao;

import cn.welbenix.base.config.BaseConfig;
import cn.welbenix.base.model.ComModel;
import cn.welbenix.video.api.HomePageApi;
import cn.welbenix.video.api.SocialVideoApi;
import cn.welbenix.video.model.HomePageThemeListModel;
import cn.welbenix.video.model.SocialDynamicCommentModel;
import cn.welbenix.video.model.SocialDynamicDetailModel;
import cn.welbenix.video.model.TopicSupportModel;
import cn.welbenix.video.model.hopeful.ScriptListModel;
import cn.welbenix.video.net.BaseObserver;
import cn.welbenix.video.net.HttpClient;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 主页接口
 */

public class HomePageCMD {

    /**
     * 获取剧本列表
     *
     * @param type
     * @param beUserId
     * @param observer
     */
    public static void loadScriptList(int type, long beUserId, BaseObserver<List<ScriptListModel>> observer) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("currentPage", type);
        jsonObject.put("beUserId", beUserId);
        // Goes through HomePageApi, while the topic, praise, follow and comment calls below use
        // SocialVideoApi.
        HttpClient.getApi(HomePageApi.class)
                .getUserScriptList(jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取话题列表
     *
     * @param observer
     */
    public static void loadThemeList(BaseObserver<List<HomePageThemeListModel>> observer) {
        JSONObject jsonObject = new JSONObject();
        // The page is fixed at 1, so this method only ever fetches the first page of topics.
        jsonObject.put("currentPage", 1);
        HttpClient.getApi(SocialVideoApi.class)
                .getTopicList(jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 点赞与取消点赞
     *
     * @param observer
     */
    public static void praiseTarget(String praiseType, String targetId, BaseObserver<TopicSupportModel> observer) {
        JSONObject jsonObject = new JSONObject();
        // The user id is read from BaseConfig when the call is made, so it reflects whoever is
        // logged in at that moment; praiseType and targetId pass through unchanged as strings.
        jsonObject.put("userId", BaseConfig.getUserId());
        jsonObject.put("praiseType", praiseType);
        jsonObject.put("targetId", targetId);
        HttpClient.getApi(SocialVideoApi.class)
                .insertPraise(jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 添加关注与删除关注
     *
     * @param refUserId
     * @param observer
     */
    public static void loadRefUserInfo(String refUserId, BaseObserver<ComModel> observer) {
        JSONObject jsonObject = new JSONObject();
        // Only refUserId is sent; unlike praiseTarget and the delete calls, no userId from
        // BaseConfig is added.
        jsonObject.put("refUserId", refUserId);
        HttpClient.getApi(SocialVideoApi.class)
                .addFocus(jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 动态详情
     *
     * @param bean
     * @param observer
     */
    public static void loadDynamicDetail(HomePageTransmissionBean bean, BaseObserver<SocialDynamicDetailModel> observer) {
        JSONObject jsonObject = new JSONObject();
        // Only the bean's id is read; its type, title, label, page and coordinates are ignored,
        // and a null bean throws NullPointerException.
        jsonObject.put("id", bean.getId());
        HttpClient.getApi(SocialVideoApi.class)
                .getDynamicDetail(jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 动态评论列表
     *
     * @param bean
     * @param observer
     */
    public static void loadDynamicComments(HomePageTransmissionBean bean, BaseObserver<List<SocialDynamicCommentModel>> observer) {
        JSONObject jsonObject = new JSONObject();
        // The bean's id goes out as dynamicId and its currentPage selects the page, e.g. id "42"
        // with page 2 sends {dynamicId: "42", currentPage: 2}.
        jsonObject.put("dynamicId", bean.getId());
        jsonObject.put("currentPage", bean.getCurrentPage());
        HttpClient.getApi(SocialVideoApi.class)
                .listDynamicComments(jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 删除动态评论接口
     *
     * @param id
     * @param observer
     */
    public static void deleteComment(long id, BaseObserver<ComModel> observer) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        // The numeric comment id is paired with the current user's id from BaseConfig.
        jsonObject.put("userId", BaseConfig.getUserId());
        HttpClient.getApi(SocialVideoApi.class)
                .deleteMapComment(jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 删除动态接口
     *
     * @param id
     * @param observer
     */
    public static void deleteDynamic(String id
            , BaseObserver<ComModel> observer) {
        JSONObject jsonObject = new JSONObject();
        // id is a String here, while deleteComment takes a long.
        jsonObject.put("id", id);
        jsonObject.put("userId", BaseConfig.getUserId());
        // Dynamics are deleted through HomePageApi, whereas comments are deleted through
        // SocialVideoApi.
        HttpClient.getApi(HomePageApi.class)
                .deleteMapWriting(jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    private static boolean isNull(Object obj) {
        return obj == null;
    }

    /**
     * Mutable holder passed to the dynamic queries; unset fields keep Java defaults, which are 0
     * for numbers and null for strings.
     */
    public static class HomePageTransmissionBean {
        private int type;
        private String title;
        private int currentPage;
        private String label;
        private double latitude;
        private double longitude;
        private String id;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        /**
         * Fluent builder: each with* method writes straight into the one bean created by the
         * constructor and returns this for chaining. There is no with* step for id, so callers set
         * it with setId on the built bean.
         */
        public static class Build {

            private HomePageTransmissionBean bean;

            private int type;
            private String id;
            private int currentPage;
            private double latitude;
            private double longitude;
            private String label;


            public Build() {
                bean = new HomePageTransmissionBean();
            }

            public Build withType(int type) {
                bean.setType(type);
                return this;
            }

            public Build withCurrentPage(int currentPage) {
                bean.setCurrentPage(currentPage);
                return this;
            }

            public Build withLatitude(double latitude) {
                bean.setLatitude(latitude);
                return this;
            }

            public Build withLongitude(double longitude) {
                bean.setLongitude(longitude);
                return this;
            }

            public Build withTitle(String title) {
                bean.setTitle(title);
                return this;
            }

            public Build withLabel(String label) {
                bean.setLabel(label);
                return this;
            }

            /**
             * Returns the same instance every time, not a copy, so with* calls made after build()
             * still change a bean that was already handed out.
             */
            public HomePageTransmissionBean build() {
                return bean;
            }

        }
    }

}
