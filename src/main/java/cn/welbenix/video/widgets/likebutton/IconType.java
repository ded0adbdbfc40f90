/*
 * Lists the three icon kinds an Icon can be tagged with.
 */
package cn.welbenix.video.widgets.likebutton;

public enum IconType {

    Heart,
    Thumb,
    Star

}
