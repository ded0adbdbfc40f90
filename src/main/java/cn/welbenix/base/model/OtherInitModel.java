/*
 * Holds string settings, most of them in debug and release pairs plus ids, secrets and a redirect
 * URL, each with a getter and a setter. The setters store values unchanged. Every getter except
 * getAPP_NAME turns a stored null into an empty string, so callers can use those results without
 * null checks.
 */
package cn.welbenix.base.model;

public class OtherInitModel {

    private String bugly_debug_value;
    private String bugly_release_value;
    private String sensors_debug_url;
    private String sensors_release_url;
    private String sensors_debug_model;
    private String sensors_release_model;
    private String WECHAT_APP_ID;
    private String WECHAT_APP_SECRET;
    private String QQ_APP_ID;
    private String QQ_APP_SECRET;
    private String WEIBO_APP_ID;
    private String WEIBO_APP_SECRET;
    private String WEIBO_APP_REDIRECT_URL;
    private String umeng_value;
    private String APP_NAME;

    public String getBugly_debug_value() {
        // Returns "" when the field is null. A field set to null and a field set to "" read the
        // same, and every getter down to getUmeng_value follows this pattern.
        return bugly_debug_value==null?"":bugly_debug_value;
    }

    public void setBugly_debug_value(String bugly_debug_value) {
        this.bugly_debug_value = bugly_debug_value;
    }

    public String getBugly_release_value() {
        return bugly_release_value==null?"":bugly_release_value;
    }

    public void setBugly_release_value(String bugly_release_value) {
        this.bugly_release_value = bugly_release_value;
    }

    public String getSensors_debug_url() {
        return sensors_debug_url==null?"":sensors_debug_url;
    }

    public void setSensors_debug_url(String sensors_debug_url) {
        this.sensors_debug_url = sensors_debug_url;
    }

    public String getSensors_release_url() {
        return sensors_release_url==null?"":sensors_release_url;
    }

    public void setSensors_release_url(String sensors_release_url) {
        this.sensors_release_url = sensors_release_url;
    }

    public String getSensors_debug_model() {
        return sensors_debug_model==null?"":sensors_debug_model;
    }

    public void setSensors_debug_model(String sensors_debug_model) {
        this.sensors_debug_model = sensors_debug_model;
    }

    public String getSensors_release_model() {
        return sensors_release_model==null?"":sensors_release_model;
    }

    public void setSensors_release_model(String sensors_release_model) {
        this.sensors_release_model = sensors_release_model;
    }

    /**
     * The null-to-empty conversion happens only on reads; the field itself may still hold null.
     */
    public String getWECHAT_APP_ID() {
        return WECHAT_APP_ID==null?"":WECHAT_APP_ID;
    }

    public void setWECHAT_APP_ID(String WECHAT_APP_ID) {
        this.WECHAT_APP_ID = WECHAT_APP_ID;
    }

    public String getWECHAT_APP_SECRET() {
        return WECHAT_APP_SECRET==null?"":WECHAT_APP_SECRET;
    }

    public void setWECHAT_APP_SECRET(String WECHAT_APP_SECRET) {
        this.WECHAT_APP_SECRET = WECHAT_APP_SECRET;
    }

    public String getQQ_APP_ID() {
        return QQ_APP_ID==null?"":QQ_APP_ID;
    }

    public void setQQ_APP_ID(String QQ_APP_ID) {
        this.QQ_APP_ID = QQ_APP_ID;
    }

    public String getQQ_APP_SECRET() {
        return QQ_APP_SECRET==null?"":QQ_APP_SECRET;
    }

    public void setQQ_APP_SECRET(String QQ_APP_SECRET) {
        this.QQ_APP_SECRET = QQ_APP_SECRET;
    }

    public String getWEIBO_APP_ID() {
        return WEIBO_APP_ID==null?"":WEIBO_APP_ID;
    }

    public void setWEIBO_APP_ID(String WEIBO_APP_ID) {
        this.WEIBO_APP_ID = WEIBO_APP_ID;
    }

    public String getWEIBO_APP_SECRET() {
        return WEIBO_APP_SECRET==null?"":WEIBO_APP_SECRET;
    }

    public void setWEIBO_APP_SECRET(String WEIBO_APP_SECRET) {
        this.WEIBO_APP_SECRET = WEIBO_APP_SECRET;
    }

    public String getWEIBO_APP_REDIRECT_URL() {
        return WEIBO_APP_REDIRECT_URL==null?"":WEIBO_APP_REDIRECT_URL;
    }

    public void setWEIBO_APP_REDIRECT_URL(String WEIBO_APP_REDIRECT_URL) {
        this.WEIBO_APP_REDIRECT_URL = WEIBO_APP_REDIRECT_URL;
    }

    public String getUmeng_value() {
        return umeng_value==null?"":umeng_value;
    }

    public void setUmeng_value(String umeng_value) {
        this.umeng_value = umeng_value;
    }

    /**
     * Unlike the other getters, this returns the raw field, so it can return null if nothing was
     * set.
     */
    public String getAPP_NAME() {
        return APP_NAME;
    }

    public void setAPP_NAME(String APP_NAME) {
        this.APP_NAME = APP_NAME;
    }
}
