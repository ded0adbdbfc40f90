/*
 * App-wide constants: platform identifiers, activity request codes derived from one base, and
 * integer sex codes.
 */
package cn.welbenix.base.constants;

public interface Constants {

    String wxAppId = "YOUR_WX_APP_ID";
    String platform = "android";

    /**
     * 0x66 is 102 in decimal, so login is 100, photo 101, camera 102, gallery 110 through location
     * 115, and pay 200.
     */
    int requestCodeBase = 0x66;//起始请求码
    int requestCodeLogin = requestCodeBase - 2; //登录tab
    int requestCodePhoto = requestCodeBase - 1;//相机
    int requestCodeCamera = requestCodeBase; //起始请求码
    int requestCodeGallery = requestCodeBase + 8; //相册请求码
    int requestCodeCrop = requestCodeBase + 9; //裁剪请求码
    int requestCodeSelect = requestCodeBase + 10; //选择图片请求码
    int requestCodeVideo = requestCodeBase + 11; //打开视频
    int requestCodeContact = requestCodeBase + 12;//通讯录请求码
    int requestCodeLocation = requestCodeBase + 13;//地理位置
    /**
     * Shares the value 102 with requestCodeCamera, so a result handler cannot tell the two apart
     * by request code alone.
     */
    int requestCodeShare = requestCodeBase;
    int requestCodePay = requestCodeBase + 98;

    interface Sex {
        int unknown = 0;//保密
        int male = 1;//男性
        int female = 2;//女性
    }

}
