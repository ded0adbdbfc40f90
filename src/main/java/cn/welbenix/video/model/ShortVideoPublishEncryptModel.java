/*
 * Holds an upload target as three strings, an endpoint, a bucket and a file name, each read and
 * written through a plain getter and setter with no checks.
 */
package cn.welbenix.video.model;

public class ShortVideoPublishEncryptModel {

    private String Endpoint;
    private String Bucket;
    private String FileName;

    public String getEndpoint() {
        return Endpoint;
    }

    public void setEndpoint(String endpoint) {
        Endpoint = endpoint;
    }

    public String getBucket() {
        return Bucket;
    }

    public void setBucket(String bucket) {
        Bucket = bucket;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

}
