/*
 * Builds a bottom-anchored dialog with year, month and day NumberPicker wheels and reports the
 * chosen date to a listener on confirm. The dialog and its pickers are created once, on the first
 * show, and reused afterwards. Each show refreshes the title and year range from the setters, so
 * setters called between shows take effect on the next show. Changing the year or month recomputes
 * the day wheel's maximum, so the day can never go past the month's length. The confirm button
 * builds a Date at local midnight from the three wheel values.
 */
package cn.welbenix.base.widget.pickview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * 底部弹出的日期选择器: 年、月、日三列滚轮, 点击确定回调选中的日期.
 */
public class TimePickerView {

    private final Context context;
    private final Type type;
    /**
     * Default year bounds, inclusive. setRange only stores them; they are applied to the wheel on
     * the next show.
     */
    private int startYear = 1900;
    private int endYear = 2100;
    private String title = "";
    private OnTimeSelectListener timeSelectListener;

    /**
     * The dialog and these views stay null until the first show calls createDialog.
     */
    private Dialog dialog;
    private NumberPicker yearPicker;
    private NumberPicker monthPicker;
    private NumberPicker dayPicker;
    private TextView titleText;

    public TimePickerView(Context context, Type type) {
        this.context = context;
        this.type = type;
    }

    /**
     * 可选的年份范围(含两端)
     */
    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 显示选择器并选中 date; date 为 null 时选中今天. 超出年份范围时取最近的一端.
     */
    public void show(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        // Built lazily because the views need the context and are reused across shows.
        if (dialog == null) {
            dialog = createDialog();
        }
        titleText.setText(title);
        // The year range is set before the year value, so the value is clamped against the current
        // bounds. Example: a date in 1850 with the default range selects 1900.
        yearPicker.setMinValue(startYear);
        yearPicker.setMaxValue(endYear);
        yearPicker.setValue(Math.max(startYear, Math.min(endYear, calendar.get(Calendar.YEAR))));
        // Calendar months are 0-based and the wheel is 1-based, so January (0) shows as 1.
        monthPicker.setValue(calendar.get(Calendar.MONTH) + 1);
        // The day maximum must be updated after the year and month are set and before the day is
        // set, or the day would be checked against the previous month.
        updateDayRange();
        // Clamps the day to the new maximum. Example: 2020-02-29 with setRange(1900, 2019) selects
        // year 2019; February 2019 has 28 days, so the day becomes 28.
        dayPicker.setValue(Math.min(calendar.get(Calendar.DAY_OF_MONTH), dayPicker.getMaxValue()));
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private Dialog createDialog() {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout topBar = new LinearLayout(context);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        topBar.setBackgroundColor(Color.parseColor("#F5F5F5"));
        TextView cancel = createBarText("取消", Color.parseColor("#666666"));
        // Kept in a field so show can reset the title on each call.
        titleText = createBarText(title, Color.BLACK);
        titleText.setGravity(Gravity.CENTER);
        TextView confirm = createBarText("确定", Color.parseColor("#057DFF"));
        topBar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(44)));
        topBar.addView(titleText, new LinearLayout.LayoutParams(0, dp(44), 1));
        topBar.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(44)));
        root.addView(topBar);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        yearPicker = createPicker(wheels);
        monthPicker = createPicker(wheels);
        dayPicker = createPicker(wheels);
        // The month range is fixed at 1–12. The day's minimum is always 1, and its maximum is set
        // by updateDayRange.
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        dayPicker.setMinValue(1);
        // Listens to year and month only, because changing the day never affects any range.
        NumberPicker.OnValueChangeListener rangeUpdater = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDayRange();
            }
        };
        yearPicker.setOnValueChangedListener(rangeUpdater);
        monthPicker.setOnValueChangedListener(rangeUpdater);
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(200)));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the listener may open
                // another dialog, or show this one again.
                dismiss();
                if (timeSelectListener != null) {
                    timeSelectListener.onTimeSelect(getSelectedDate());
                }
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    private TextView createBarText(String text, int color) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setPadding(dp(16), 0, dp(16), 0);
        return textView;
    }

    private NumberPicker createPicker(LinearLayout parent) {
        NumberPicker picker = new NumberPicker(context);
        // Blocks focus on the picker's inner edit field, so values can only be scrolled and not
        // typed.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Without wrapping, scrolling past 12 stops at 12 instead of jumping back to 1.
        picker.setWrapSelectorWheel(false);
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return picker;
    }

    /**
     * 日的最大值跟随选中的年月, 例如 2019 年 2 月为 28
     */
    private void updateDayRange() {
        Calendar calendar = Calendar.getInstance();
        // clear drops the current time fields, and day 1 always exists, so getActualMaximum sees a
        // valid date in exactly the chosen month.
        calendar.clear();
        calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // NumberPicker lowers its current value when the maximum drops below it. Example: 31
        // becomes 30 when switching to April.
        dayPicker.setMaxValue(maxDay);
    }

    private Date getSelectedDate() {
        Calendar calendar = Calendar.getInstance();
        // Cleared first, so the returned Date is midnight local time with zero milliseconds.
        calendar.clear();
        calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, dayPicker.getValue());
        return calendar.getTime();
    }

    private int dp(float value) {
        // Converts dp to pixels, rounding to the nearest pixel. Example: 44 dp at density 2.625
        // gives 115.5 + 0.5, which truncates to 116.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }
}
