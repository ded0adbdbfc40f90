/*
 * BaseModel subclass holding four string values: an access key id, an access key secret, a
 * security token and an expiration. Each has a plain getter and setter, and the getters return the
 * stored value as is, null included.
 */
package cn.welbenix.base.model;

import cn.welbenix.base.app.BaseModel;

public class OSSModel extends BaseModel {

    /**
     * Field names start with capitals and the setter parameters use the same names, so each setter
     * writes through this.
     */
    private String AccessKeyId;
    private String AccessKeySecret;
    private String SecurityToken;
    private String Expiration;

    public String getAccessKeyId() {
        return AccessKeyId;
    }

    public void setAccessKeyId(String AccessKeyId) {
        this.AccessKeyId = AccessKeyId;
    }

    public String getAccessKeySecret() {
        return AccessKeySecret;
    }

    public void setAccessKeySecret(String AccessKeySecret) {
        this.AccessKeySecret = AccessKeySecret;
    }

    public String getSecurityToken() {
        return SecurityToken;
    }

    public void setSecurityToken(String SecurityToken) {
        this.SecurityToken = SecurityToken;
    }

    public String getExpiration() {
        return Expiration;
    }

    public void setExpiration(String Expiration) {
        this.Expiration = Expiration;
    }
}
