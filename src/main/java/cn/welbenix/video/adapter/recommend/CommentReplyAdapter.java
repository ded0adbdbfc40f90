/*
 * Renders a reply list with two row types: reply text rows and a load-more row. convert casts
 * every item to CommentReplyModel and hands it to bindComment, which picks the layout branch by
 * getItemType. A reply row becomes one spannable line. Nickname ranges link to a user's home page
 * through Navigation, and the content range calls replyListener.onCommentClick. The load-more row
 * calls onLoadMoreClick. The listener field is read only when a tap happens, so it can be set
 * before or after rows are bound.
 */
package cn.welbenix.video.adapter.recommend;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import cn.welbenix.base.adapter.brvah.BaseMultiItemQuickAdapter;
import cn.welbenix.base.adapter.brvah.BaseViewHolder;
import cn.welbenix.base.config.BaseConfig;
import cn.welbenix.base.widget.facelib.util.FaceConversionUtil;
import cn.welbenix.video.Navigation;
import cn.welbenix.video.R;
import cn.welbenix.video.model.comment.CommentReplyModel;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class CommentReplyAdapter extends BaseMultiItemQuickAdapter
{
    /**
     * Read at click time. While it is null, taps on content and load-more reach only the tracking
     * call.
     */
    private OnClickListener replyListener;

    public OnClickListener getReplyListener()
    {
        return replyListener;
    }

    public void setReplyListener(OnClickListener replyListener)
    {
        this.replyListener = replyListener;
    }

    public CommentReplyAdapter(List data)
    {
        super(data);
        // 0: 回复内容, 1: 加载更多
        addItemType(0, R.layout.item_dialog_reply_comment_comment);
        addItemType(1, R.layout.item_dialog_reply_comment_load_more);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item)
    {
        // The list must hold only CommentReplyModel items; anything else fails this cast.
        bindComment(helper, (CommentReplyModel) item);
    }

    protected void bindComment(BaseViewHolder holder, CommentReplyModel reply)
    {
        int itemType = reply.getItemType();
        // Captured at bind time, so the load-more callback reports the position from the last bind
        // rather than the position at click time.
        int position = holder.getAdapterPosition();

        switch (itemType)
        {
            case 0:

                TextView textContent = holder.getView(R.id.tv_reply_content);
                // A nonzero beReplyUserId marks a reply aimed at another user. Zero gives the
                // plain "nick: content" form below.
                if (reply.getBeReplyUserId() != 0)
                {
                    // Example: replyNick "A", beReplyNick "B" and content "hi" give "A:回复B hi".
                    // "B" starts right after the "A:回复" prefix, at index 4.
                    String note = reply.getReplyNick() + ":回复" + reply.getBeReplyNick() + " " + reply.getReplyContent();
                    int start = (reply.getReplyNick() + ":回复").length();

                    // The offsets used for the spans below are computed on note, the string passed
                    // here.
                    SpannableString spannableString = FaceConversionUtil.getInstance().getFaceSpannable(BaseConfig
                            .getAppContext(), note);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#6FFFDA")), start, start
                            + reply.getBeReplyNick().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#80ffffff")), 0, start, Spanned
                            .SPAN_EXCLUSIVE_EXCLUSIVE);

                    // The whole "nick:回复" prefix links to the replier's home page. The numeric ids
                    // become strings through + "".
                    applyNavigationSpan(spannableString, 0, start, reply.getReplyUserId() + "", Color.parseColor
                            ("#80ffffff"));
                    applyNavigationSpan(spannableString, start, start + reply.getBeReplyNick().length(), reply
                            .getBeReplyUserId() + "", Color.parseColor("#6FFFDA"));

                    // The content start is worked back from the end. With the "A:回复B hi" example,
                    // length 8 minus content length 2 gives 6.
                    start = note.length() - reply.getReplyContent().length();
                    applyUserClickSpan(spannableString, start, start + reply.getReplyContent().length(), "", Color
                            .parseColor("#ffffff"), reply);

                    // Without LinkMovementMethod, taps never reach the ClickableSpan onClick
                    // methods. The transparent highlight hides the selection tint on tap.
                    textContent.setMovementMethod(LinkMovementMethod.getInstance());
                    textContent.setHighlightColor(Color.TRANSPARENT);
                    textContent.setText(spannableString);
                }
                else
                {

                    String note = reply.getReplyNick() + ": " + reply.getReplyContent();

                    SpannableString spannableString = FaceConversionUtil.getInstance().getFaceSpannable(BaseConfig
                            .getAppContext(), note);
                    // Only the nick is linked, not the ": " after it. For "A: hi" the link covers
                    // 0..1, and content starts at 5 - 2 = 3.
                    applyNavigationSpan(spannableString, 0, reply.getReplyNick().length(), reply.getReplyUserId(),
                            Color.parseColor("#80ffffff"));
                    int start = note.length() - reply.getReplyContent().length();
                    applyUserClickSpan(spannableString, start, start + reply.getReplyContent().length(), "", Color
                            .parseColor("#ffffff"), reply);
                    textContent.setMovementMethod(LinkMovementMethod.getInstance());
                    textContent.setHighlightColor(Color.TRANSPARENT);
                    textContent.setText(spannableString);
                }
                break;
            case 1:
                final TextView textView = holder.getView(R.id.tv_load_more);
                // The listener closes over this row's reply and bound position.
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (null != replyListener) {
                            replyListener.onLoadMoreClick(reply, position);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                break;

        }
    }

    /**
     * Styles the content range with the given color and no underline. A tap forwards the reply to
     * onCommentClick when a listener is set, then records the tap with the tracking helper.
     */
    private void applyUserClickSpan(SpannableString str, int start, int end, String userId, int color,
                                    final CommentReplyModel reply)
    {
        str.setSpan(new ClickableSpan()
        {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view)
            {
                if (null != replyListener)
                {
                    replyListener.onCommentClick(reply);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }

            @Override public void updateDrawState(TextPaint ds)
            {
                super.updateDrawState(ds);
                ds.setColor(color);
                ds.setUnderlineText(false);
            }

        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Links a range to the home page of userId, drawn in the given color without an underline. The
     * tap always navigates, whether or not replyListener is set.
     */
    private void applyNavigationSpan(SpannableString str, int start, int end,
                                     final String userId, int color)
    {
        str.setSpan(new ClickableSpan()
        {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view)
            {
                Navigation.openHomePage(userId + "");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }

            @Override
            public void updateDrawState(TextPaint ds)
            {
                super.updateDrawState(ds);
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Host callbacks: a tap on reply content, and a tap on the load-more row with the model and
     * its bound position.
     */
    public interface OnClickListener
    {
        void onCommentClick(CommentReplyModel reply);

        void onLoadMoreClick(CommentReplyModel reply, int position);
    }
}
