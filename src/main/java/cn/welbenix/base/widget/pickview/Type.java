package cn.welbenix.base.widget.pickview;

/**
 * 时间选择器显示的列. YEAR_MONTH_DAY: 年、月、日.
 */
public enum Type {
    YEAR_MONTH_DAY
}
