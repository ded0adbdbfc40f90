/*
 * Builds a settings-style row from an inflated layout: a left icon, a main label, a right text
 * with an optional trailing drawable, a message-count badge and a latest-message label. The
 * constructors chain into init, which reads the styled XML attributes once, applies them and keeps
 * references to the child views. The public setters later change those same views directly, so
 * they all rely on init having inflated the layout first.
 */
package cn.welbenix.video.widgets.sidebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welbenix.base.utils.StringUtils;
import cn.welbenix.video.R;

public class CustomContentItem extends RelativeLayout {
    private TextView iconView, contentTextView, rightTextView;
    private TextView messageView;//消息条数
    private TextView newMessageView;//最新消息
    /**
     * Resource ids copied from XML attributes; an absent attribute gives 0, or -1 for the left
     * icon, and the > 0 checks in init treat both as unset.
     */
    private int leftIconRes, contentStrRes, rightTextRes, rightIconRes;
    @ColorRes
    private int contentColorRes, rightColorRes;
    /**
     * Defaults to true; when false, init strips every drawable from the right text, including one
     * set from righticon.
     */
    private boolean showArrow = true;

    public CustomContentItem(Context context) {
        this(context, null);
    }

    public CustomContentItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomContentItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // In the layout editor preview nothing is inflated, so every view field stays null.
        if (isInEditMode())
            return;
        LayoutInflater.from(context).inflate(R.layout.layout_custom_contentitem, this);
        iconView = (TextView) findViewById(R.id.content_icon);
        contentTextView = (TextView) findViewById(R.id.content_text);
        rightTextView = (TextView) findViewById(R.id.content_right);
        messageView = (TextView) findViewById(R.id.content_mes);
        newMessageView = (TextView) findViewById(R.id.content_mes_new);
        // The TypedArray must be recycled, which happens only after all values are copied into
        // fields.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomContentItem);
        leftIconRes = array.getResourceId(R.styleable.CustomContentItem_lefticon, -1);
        contentStrRes = array.getResourceId(R.styleable.CustomContentItem_contentstr, 0);
        rightTextRes = array.getResourceId(R.styleable.CustomContentItem_righttext, 0);
        rightIconRes = array.getResourceId(R.styleable.CustomContentItem_righticon, 0);
        contentColorRes = array.getResourceId(R.styleable.CustomContentItem_contentcolor, 0);
        rightColorRes = array.getResourceId(R.styleable.CustomContentItem_contentcolor, 0);
        showArrow =array.getBoolean(R.styleable.CustomContentItem_isshowarrow,true);
        array.recycle();
        // Without a positive icon id the icon view is removed from layout rather than left empty;
        // for example, an absent lefticon gives -1, which makes the icon GONE.
        if (leftIconRes > 0)
            iconView.setBackgroundResource(leftIconRes);
        else
            iconView.setVisibility(GONE);
        if (rightIconRes > 0) {
            Drawable drawable = getResources().getDrawable(rightIconRes);
            // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum
            // size first; with empty bounds the drawable would not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            rightTextView.setCompoundDrawables(null, null, drawable, null);
        }
        // Runs after the right-icon step, so isshowarrow=false wins over righticon and leaves no
        // trailing drawable.
        if (!showArrow)
            rightTextView.setCompoundDrawables(null,null,null,null);
        if (contentColorRes > 0)
            contentTextView.setTextColor(getResources().getColor(contentColorRes));
        // An absent string resource blanks the label, replacing any text the inflated layout
        // carries; the right text below follows the same rule.
        if (contentStrRes > 0)
            contentTextView.setText(getResources().getString(contentStrRes));
        else
            contentTextView.setText("");
        if (rightColorRes > 0)
            rightTextView.setTextColor(getResources().getColor(rightColorRes));
        if (rightTextRes > 0)
            rightTextView.setText(getResources().getString(rightTextRes));
        else
            rightTextView.setText("");
    }

    public TextView getContentText() {
        return contentTextView;
    }

    /**
     * Only replaces the field; the passed view is not added to this layout, so later setLeftText
     * calls act on whichever view was passed.
     */
    public void setContentText(TextView contextView) {
        this.contentTextView = contextView;
    }

    public void setRightText(String str) {
        rightTextView.setText(str);
    }

    /**
     * Takes a color resource id, not an ARGB value; it is resolved through
     * getResources().getColor.
     */
    public void setRightTextColor(int color) {
        rightTextView.setTextColor(getResources().getColor(color));
    }

    public void setLeftText(String str) {
        contentTextView.setText(str);
    }

    public String getRightText() {
        return rightTextView.getText().toString();
    }

    /**
     * Parses the string as HTML, so tags in it style the right text instead of showing literally.
     */
    public void setRightHtml(String str) {
        rightTextView.setText(Html.fromHtml(str));
    }

    /**
     * An id of 0 clears the trailing drawable; any other id is loaded and sized the same way as in
     * init.
     */
    public void setRightIcon(int iconId) {
        if (iconId == 0) {
            rightTextView.setCompoundDrawables(null,null,null,null);
            return;
        }
        Drawable drawable = getResources().getDrawable(iconId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        rightTextView.setCompoundDrawables(null, null, drawable, null);
    }

    public void setLeftIcon(int resId) {
        iconView.setBackgroundResource(resId);
    }

    public void showMessageDot() {
        messageView.setVisibility(VISIBLE);
    }

    public void setMessageNum(int num) {
        // Appending to "" turns the number into a string, so setText(CharSequence) is called
        // rather than setText(int), which would look up a string resource with that id.
        messageView.setText(num + "");
    }

    public void hideMessageDot() {
        messageView.setVisibility(GONE);
    }

    public void showNewMessage() {
        newMessageView.setVisibility(VISIBLE);
    }

    public void hideNewMessage() {
        newMessageView.setVisibility(GONE);
    }

    public void setNewMessageText(String content){
        // When StringUtils.isEmpty reports the content empty, the previous text is kept, yet the
        // label is still made visible.
        if (!StringUtils.isEmpty(content)){
            newMessageView.setText(content);
        }
        showNewMessage();
    }
}
