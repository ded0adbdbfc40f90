package cn.welbenix.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 描述：通用标题栏（页面统一使用的Toolbar）
 * The title given in the layout (app:title) is shown centred in dark text and stays there; the
 * Toolbar's own title is cleared, so what pages later set as action bar title (often "." in a
 * transparent colour) does not replace it.
 */
public class CustomToolbar extends Toolbar {

    private TextView centerTitle;

    public CustomToolbar(Context context) {
        super(context);
    }

    public CustomToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initCenterTitle();
    }

    public CustomToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCenterTitle();
    }

    private void initCenterTitle() {
        CharSequence title = getTitle();
        if (TextUtils.isEmpty(title)) return;
        setTitle(null);
        centerTitle = new TextView(getContext());
        centerTitle.setText(title);
        centerTitle.setTextColor(Color.parseColor("#333333"));
        centerTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        centerTitle.setTypeface(Typeface.DEFAULT_BOLD);
        centerTitle.setSingleLine(true);
        centerTitle.setEllipsize(TextUtils.TruncateAt.END);
        addView(centerTitle, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
