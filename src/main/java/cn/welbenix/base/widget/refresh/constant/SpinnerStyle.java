package cn.welbenix.base.widget.refresh.constant;

/**
 * Header/Footer 的移动方式. Translate: 跟随内容一起平移.
 */
public enum SpinnerStyle {
    Translate
}
