/*
 * Declares an empty header class with no fields, methods or base type.
 */
package cn.welbenix.video.widgets.smartrefrsh;

public class VideoClassicsHeader {
}
