/*
 * Holds the answer to a request for video upload rights: a request id, the upload address, the
 * upload authorization and the id of the video, all Strings.
 */
package cn.welbenix.video.model;

/**
 * desc: 视频上传凭证
 */
public class VideoTokenModel {

    private String RequestId;
    /**
     * 上传地址，Base64 编码的 JSON {Endpoint, Bucket, FileName}
     */
    private String UploadAddress;
    private String UploadAuth;
    /**
     * 点播视频id
     */
    private String VideoId;

    public String getRequestId() {
        return RequestId;
    }

    public void setRequestId(String RequestId) {
        this.RequestId = RequestId;
    }

    /**
     * Returns the encoded address unchanged; nothing here decodes it, so callers must
     * Base64-decode it and parse the JSON before use.
     */
    public String getUploadAddress() {
        return UploadAddress;
    }

    public void setUploadAddress(String UploadAddress) {
        this.UploadAddress = UploadAddress;
    }

    public String getUploadAuth() {
        return UploadAuth;
    }

    public void setUploadAuth(String UploadAuth) {
        this.UploadAuth = UploadAuth;
    }

    public String getVideoId() {
        return VideoId;
    }

    public void setVideoId(String VideoId) {
        this.VideoId = VideoId;
    }
}
