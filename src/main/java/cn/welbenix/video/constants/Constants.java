/*
 * Declares ten integer codes, each named after its own value; as interface fields they are
 * implicitly public static final.
 */
package cn.welbenix.video.constants;

public interface Constants {

    int code110 = 110;
    int code111 = 111;
    int code112 = 112;
    int code113 = 113;
    int code114 = 114;
    int code115 = 115;
    int code201 = 201;
    int code102 = 102;
    int code200 = 200;
    int code300 = 300;
}
