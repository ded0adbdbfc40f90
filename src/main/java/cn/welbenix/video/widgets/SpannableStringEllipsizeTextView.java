/*
 * Before every draw, cuts text that lays out past maxLine lines (3 by default), appends "..." and
 * then lets TextView draw. The kept part is appended from a subSequence of the original text, so
 * spans of a Spanned text come along with it.
 */
package cn.welbenix.video.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

//支持SpannableString的maxLine的TextView
public class SpannableStringEllipsizeTextView extends TextView {
    private int maxLine = 3;
    public int getMaxLine() {
        return maxLine;
    }

    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
    }

    public SpannableStringEllipsizeTextView(Context context) {
        super(context);
    }

    public SpannableStringEllipsizeTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpannableStringEllipsizeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
       CharSequence text = getText();
        // The line count comes from the layout of the current text, so setMaxLine only takes
        // effect on a later draw.
        if (getLineCount() > maxLine) {
            // Line indexes start at 0, so maxLine - 1 is the last allowed line; the result is the
            // offset just past its last visible character.
            int lineEndIndex = getLayout().getLineVisibleEnd(maxLine - 1);
            if (text.length() > lineEndIndex) {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                // Keeps one character fewer than the visible end; for lineEndIndex 40 it keeps
                // characters 0 to 38, then adds "...".
                builder.append(text.subSequence(0, lineEndIndex - 1)).append("...");
                setText(builder);
            }
        }
        super.onDraw(canvas);
    }

}
