/*
 * Uses plain text views as the picker items. Their text colour comes from a colour state list, so
 * the selected state set by the parent picker changes how the chosen item looks.
 */
package com.welbenix.videoformation.widgets;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.welbenix.base.utils.UIUtils;

import com.welbenix.videoformation.R;

/**
 * 文字选项的横排选择器，选中项高亮
 */
public class StringScrollPicker extends ScrollPickerView<String> {

    public StringScrollPicker(Context context) {
        this(context, null);
    }

    public StringScrollPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createItemView(String item) {
        TextView textView = new TextView(getContext());
        textView.setText(item);
        textView.setTextSize(14);
        textView.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.selector_video_control_txt_color));
        // 10 dp of padding on the left and right, and half that above and below.
        int padding = UIUtils.dip2px(getContext(), 10);
        textView.setPadding(padding, padding / 2, padding, padding / 2);
        return textView;
    }
}
