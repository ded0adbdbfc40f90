/*
 * Plain holder for the two paths of one picked image, filled and read through setters and getters
 * with no checks; either path is null until set.
 */
package cn.welbenix.base.dao;

/**
 * 选中的图片：原图路径和压缩后的路径（上传用）
 */
public class MediaInfo {

    private String filePath;
    private String compressPath;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }
}
