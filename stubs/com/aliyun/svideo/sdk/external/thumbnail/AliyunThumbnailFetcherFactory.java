/*
 * Stand-in for the Aliyun short-video SDK's AliyunThumbnailFetcherFactory, which no public Maven repository serves (it ships only as the vendor's AAR).
 */
package com.aliyun.svideo.sdk.external.thumbnail;

public class AliyunThumbnailFetcherFactory {

    public static AliyunIThumbnailFetcher createThumbnailFetcher() {
        return new AliyunIThumbnailFetcher();
    }
}
