/*
 * Describes one recommended video item that is played by its cloud VOD id plus STS credentials,
 * and carries the author, counters, topic, script and share data shown with it. It can be passed
 * between Android components as a Parcelable, with the Parcel constructor and writeToParcel moving
 * the same 20 fields in one fixed order. As a BaseVideoSourceModel it reports its source type,
 * builds an AliyunVidSts from its vid and the credentials currently held in VideoSourceBinder, and
 * reports its cover and size.
 */
package cn.welbenix.video.model.recommend;

import android.os.Parcel;
import android.os.Parcelable;

import cn.welbenix.video.helper.recommend.videolist.VideoSourceBinder;
import cn.welbenix.video.helper.recommend.videolist.VideoSourceType;

import com.aliyun.vodplayer.media.AliyunVidSts;

/**
 * desc   : 推荐视频，按 vid + STS 播放
 */
public class Video extends BaseVideoSourceModel implements Parcelable {

    /**
     * Business id of the video, kept separate from vid, which is the id the player uses.
     */
    private long videoId;
    /**
     * 阿里云点播的视频id
     */
    private String vid;
    private long userId;
    /**
     * 2: 官方
     */
    private int userType;
    private String nick;
    private String avatar;
    private String coverUrl;
    private int width;
    private int height;
    private int praiseNum;
    private int isPraise;
    private int isFocus;
    private int commentNum;
    private int shareNum;
    private String videoContent;
    private String topicName;
    private long scriptId;
    private String scriptName;
    private String shareUrl;
    private String shareTitle;

    public Video() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field in one place without the other shifts every later read and corrupts the rebuilt
     * object.
     */
    protected Video(Parcel in) {
        videoId = in.readLong();
        vid = in.readString();
        userId = in.readLong();
        userType = in.readInt();
        nick = in.readString();
        avatar = in.readString();
        coverUrl = in.readString();
        width = in.readInt();
        height = in.readInt();
        praiseNum = in.readInt();
        isPraise = in.readInt();
        isFocus = in.readInt();
        commentNum = in.readInt();
        shareNum = in.readInt();
        videoContent = in.readString();
        topicName = in.readString();
        scriptId = in.readLong();
        scriptName = in.readString();
        shareUrl = in.readString();
        shareTitle = in.readString();
    }

    /**
     * Writes longs, ints and strings in the same sequence the Parcel constructor reads them; the
     * STS credentials are not part of the parcel, so an unparcelled Video still takes them from
     * VideoSourceBinder.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(videoId);
        dest.writeString(vid);
        dest.writeLong(userId);
        dest.writeInt(userType);
        dest.writeString(nick);
        dest.writeString(avatar);
        dest.writeString(coverUrl);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(praiseNum);
        dest.writeInt(isPraise);
        dest.writeInt(isFocus);
        dest.writeInt(commentNum);
        dest.writeInt(shareNum);
        dest.writeString(videoContent);
        dest.writeString(topicName);
        dest.writeLong(scriptId);
        dest.writeString(scriptName);
        dest.writeString(shareUrl);
        dest.writeString(shareTitle);
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this factory to rebuild Video objects and arrays from a Parcel; it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel in) {
            return new Video(in);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };

    /**
     * Reports TYPE_STS, telling callers to play this item through getVidStsSource.
     */
    @Override
    public VideoSourceType getSourceType() {
        return VideoSourceType.TYPE_STS;
    }

    /**
     * The STS credentials are the ones last fetched into VideoSourceBinder.
     */
    @Override
    public AliyunVidSts getVidStsSource() {
        // Builds a new AliyunVidSts on every call; the credentials are copied from
        // VideoSourceBinder's static fields at this moment, so a later refresh there only reaches
        // objects built after it. A null vid or an unset credential is passed through unchanged.
        AliyunVidSts vidSts = new AliyunVidSts();
        vidSts.setVid(vid);
        vidSts.setAcId(VideoSourceBinder.accessKeyId);
        vidSts.setAkSceret(VideoSourceBinder.accessKeySecret);
        vidSts.setSecurityToken(VideoSourceBinder.securityToken);
        return vidSts;
    }

    /**
     * getFirstFrame answers with the cover URL, so the cover field serves both roles.
     */
    @Override
    public String getFirstFrame() {
        return coverUrl;
    }

    /**
     * Width and height are the values parcelled with the item; both are 0 until set.
     */
    @Override
    public int getDataWidth() {
        return width;
    }

    @Override
    public int getDataHeight() {
        return height;
    }

    public long getVideoId() {
        return videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public int getIsFocus() {
        return isFocus;
    }

    public void setIsFocus(int isFocus) {
        this.isFocus = isFocus;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getShareNum() {
        return shareNum;
    }

    public void setShareNum(int shareNum) {
        this.shareNum = shareNum;
    }

    public String getVideoContent() {
        return videoContent;
    }

    public void setVideoContent(String videoContent) {
        this.videoContent = videoContent;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public long getScriptId() {
        return scriptId;
    }

    public void setScriptId(long scriptId) {
        this.scriptId = scriptId;
    }

    public String getScriptName() {
        return scriptName;
    }

    public void setScriptName(String scriptName) {
        this.scriptName = scriptName;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }
}
