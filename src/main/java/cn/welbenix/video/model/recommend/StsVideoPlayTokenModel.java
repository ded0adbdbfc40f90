/*
 * Holds the three parts of a temporary STS credential for video playback: access key id, access
 * key secret and security token. All three are plain strings with no expiry field or validation
 * here, and they stay null until set.
 */
package cn.welbenix.video.model.recommend;

/**
 * desc: 视频播放的 STS 凭证
 */
public class StsVideoPlayTokenModel {

    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }
}
