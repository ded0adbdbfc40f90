/*
 * Lazily created singleton around a fixed, ordered map of bracketed codes to emoji.
 * getFaceSpannable finds bracket runs with FACE_PATTERN and covers each known code with an
 * EmojiSpan, which measures and draws the emoji in place of the code. The text itself keeps the
 * code, so copying or saving the text keeps codes.
 */
package cn.welbenix.base.widget.facelib.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ReplacementSpan;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情转换: 文字里的表情代码(如 [微笑])显示为对应的 emoji, 文字本身仍是代码.
 */
public class FaceConversionUtil {

    /**
     * Matches '[' then at least one non-bracket character then ']': in '[[微笑]' only '[微笑]'
     * matches, and '[]' never does.
     */
    private static final Pattern FACE_PATTERN = Pattern.compile("\\[[^\\[\\]]+\\]");

    private static FaceConversionUtil instance;

    /**
     * 表情代码 -> emoji, 按面板显示顺序
     */
    private final LinkedHashMap<String, String> faceMap = new LinkedHashMap<>();

    /**
     * Array order becomes panel order; a repeated code would take the later emoji but keep its
     * first position, as LinkedHashMap does on re-insertion.
     */
    private FaceConversionUtil() {
        String[][] faces = {
                {"[微笑]", "\uD83D\uDE0A"}, {"[呲牙]", "\uD83D\uDE01"}, {"[笑哭]", "\uD83D\uDE02"},
                {"[色]", "\uD83D\uDE0D"}, {"[飞吻]", "\uD83D\uDE18"}, {"[调皮]", "\uD83D\uDE1C"},
                {"[酷]", "\uD83D\uDE0E"}, {"[大哭]", "\uD83D\uDE2D"}, {"[发怒]", "\uD83D\uDE21"},
                {"[惊恐]", "\uD83D\uDE31"}, {"[睡]", "\uD83D\uDE34"}, {"[脸红]", "\uD83D\uDE33"},
                {"[汗]", "\uD83D\uDE05"}, {"[坏笑]", "\uD83D\uDE0F"}, {"[难过]", "\uD83D\uDE14"},
                {"[口罩]", "\uD83D\uDE37"}, {"[天使]", "\uD83D\uDE07"}, {"[恶魔]", "\uD83D\uDE08"},
                {"[强]", "\uD83D\uDC4D"}, {"[弱]", "\uD83D\uDC4E"}, {"[鼓掌]", "\uD83D\uDC4F"},
                {"[拜托]", "\uD83D\uDE4F"}, {"[加油]", "\uD83D\uDCAA"}, {"[爱心]", "\u2764"},
                {"[心碎]", "\uD83D\uDC94"}, {"[玫瑰]", "\uD83C\uDF39"}, {"[庆祝]", "\uD83C\uDF89"},
        };
        for (String[] face : faces) {
            faceMap.put(face[0], face[1]);
        }
    }

    /**
     * Synchronized so concurrent first calls cannot build two instances.
     */
    public static synchronized FaceConversionUtil getInstance() {
        if (instance == null) {
            instance = new FaceConversionUtil();
        }
        return instance;
    }

    /**
     * 所有表情代码, 按面板显示顺序
     */
    public List<String> getFaceCodes() {
        // A fresh copy each call, so callers may change it without touching the map.
        return new ArrayList<>(faceMap.keySet());
    }

    /**
     * 表情代码对应的 emoji, 不是表情代码时为 null
     */
    @Nullable
    public String getEmoji(String code) {
        return faceMap.get(code);
    }

    /**
     * 把文字中的表情代码显示为 emoji, 其余文字不变; null 当作空串
     */
    public SpannableString getFaceSpannable(Context context, String text) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        Matcher matcher = FACE_PATTERN.matcher(spannable);
        while (matcher.find()) {
            // Bracket text that is not a known code, such as '[abc]', gets no span and shows as
            // typed.
            String emoji = faceMap.get(matcher.group());
            if (emoji != null) {
                // Exclusive on both ends, so text typed right next to the code stays outside the
                // span.
                spannable.setSpan(new EmojiSpan(emoji), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    /**
     * 在表情代码的位置画 emoji
     */
    public static class EmojiSpan extends ReplacementSpan {
        private final String emoji;

        public EmojiSpan(String emoji) {
            this.emoji = emoji;
        }

        @Override
        public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
            if (fm != null) {
                // The paint's own metrics keep the line height the same as for plain text.
                Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
                fm.ascent = metrics.ascent;
                fm.descent = metrics.descent;
                fm.top = metrics.top;
                fm.bottom = metrics.bottom;
            }
            // Width is the emoji's, not the code's, so a four-character code takes up one emoji's
            // space.
            return Math.round(paint.measureText(emoji));
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
            // Drawn on the baseline y with the line's paint, so size and colour follow the
            // surrounding text.
            canvas.drawText(emoji, x, y, paint);
        }
    }
}
