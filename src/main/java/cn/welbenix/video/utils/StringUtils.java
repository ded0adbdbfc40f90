/*
 * Builds one styled text from parallel arrays. Each item is converted by FaceConversionUtil into a
 * spannable, then given a color span, a size span in dp and a style span covering its full length,
 * and appended in order.
 */
package cn.welbenix.video.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import cn.welbenix.base.config.BaseConfig;
import cn.welbenix.base.widget.facelib.util.FaceConversionUtil;

public class StringUtils {


    /**
     * 构建styled string，修改文字颜色，大小和风格;该方法最好用于静态设置，不适宜用来进行实时动态修改
     * @param textItems 样式文字，应和其他参数数组及其他参数保持等长对应
     * @param colors 样式颜色
     * @param textsizes 样式大小
     * @param textStyles 样式风格，如：加粗
     * @return SpannableStringBuilder
     */
    public static SpannableStringBuilder buildStyledText(String[] textItems, int[] colors, int[] textsizes, int[] textStyles) {
        // Null arrays are rejected; empty arrays of equal length give an empty builder.
        if (textItems == null || colors == null || textsizes == null || textStyles == null) {
            throw new IllegalArgumentException("参数不能为空");
        }
        int size = textItems.length;
        // Example: three texts with two colors throws here, before anything is built.
        if (size != colors.length || size != textsizes.length || size != textStyles.length) {
            throw new IllegalArgumentException("参数数组长度不一致");
        }
        SpannableStringBuilder styledBuilder = new SpannableStringBuilder();
        try {
            for (int i = 0; i < size; i++) {
                SpannableString subString = FaceConversionUtil.getInstance().getFaceSpannable(BaseConfig.getAppContext(), textItems[i]);
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at a piece's edges later from
                // taking its style.
                subString.setSpan(new ForegroundColorSpan(colors[i]), 0, subString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // true makes the size count in dp rather than pixels.
                subString.setSpan(new AbsoluteSizeSpan(textsizes[i], true), 0, subString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                subString.setSpan(new StyleSpan(textStyles[i]), 0, subString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                styledBuilder.append(subString);
            }
        } catch (Exception e) {
            // An exception stops the loop, but pieces appended before it stay, so the result can
            // be partial.
            e.printStackTrace();
        }
        return styledBuilder;
    }
}
