// Stand-in for the Aliyun VOD player's AliyunDownloadManager (com.aliyun.vodplayer.downloader): the
// player SDK is distributed outside Maven Central, so it can't be the real one. The app only names
// the type (a field it never sets), so it holds nothing.
package com.aliyun.vodplayer.downloader;

public class AliyunDownloadManager {
}
