// Stand-in for the Aliyun VOD player's AliyunVidSource (com.aliyun.vodplayer.media): the player SDK is
// distributed outside Maven Central, so it can't be the real one. A play source given by video id and MPS parameters;
// the app only names the type, so it holds nothing.
package com.aliyun.vodplayer.media;

public class AliyunVidSource {
}
