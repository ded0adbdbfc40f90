// Stand-in for the Aliyun VOD player's AliyunLocalSource (com.aliyun.vodplayer.media): the player SDK is
// distributed outside Maven Central, so it can't be the real one. A play source given by local file or URL;
// the app only names the type, so it holds nothing.
package com.aliyun.vodplayer.media;

public class AliyunLocalSource {
}
