/*
 * Binds each top-level comment row: avatar, nickname, time, a role badge, and content rendered
 * with face emoticon spans. It then nests a CommentReplyAdapter over that comment's reply list
 * inside the row's rv_reply RecyclerView. Taps on the avatar or nickname open the commenter's home
 * page. Taps on the content and inside the reply list go to the two listeners, and if a listener
 * is unset the tap does nothing. pageType changes only the badge text, so it should be set before
 * rows bind.
 */
package cn.welbenix.video.adapter.recommend;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welbenix.base.adapter.brvah.BaseQuickAdapter;
import cn.welbenix.base.adapter.brvah.BaseViewHolder;
import cn.welbenix.base.config.BaseConfig;
import cn.welbenix.base.image.ImageLoader;
import cn.welbenix.base.widget.facelib.util.FaceConversionUtil;
import cn.welbenix.video.Navigation;
import cn.welbenix.video.R;
import cn.welbenix.video.model.comment.CommentReplyModel;
import cn.welbenix.video.model.comment.CommentRootModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表：每条评论下面是它的回复列表（CommentReplyAdapter），
 * 点评论内容、点回复内容、点“加载更多回复”分别回调给外部。
 */
public class CommentAdapter extends BaseQuickAdapter<CommentRootModel.CommentModel, BaseViewHolder> {

    /**
     * 页面类型：0 短视频，1 剧本
     */
    private int pageType;
    private Context context;
    private OnCommentReplyClickListen onCommentReplyClickListen;
    private OnCommentClickListener onCommentClickListener;

    /**
     * context is used to load the circular avatar and to build the reply list's layout manager.
     */
    public CommentAdapter(int layoutResId, @Nullable List<CommentRootModel.CommentModel> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void setOnCommentReplyClickListen(OnCommentReplyClickListen onCommentReplyClickListen) {
        this.onCommentReplyClickListen = onCommentReplyClickListen;
    }

    public void setOnCommentClickListener(OnCommentClickListener onCommentClickListener) {
        this.onCommentClickListener = onCommentClickListener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CommentRootModel.CommentModel item) {
        ImageLoader.loadCircleUrl(context, (ImageView) helper.getView(R.id.iv_avatar), item.getAvatar());
        helper.setText(R.id.tv_nick, item.getNick());
        helper.setText(R.id.tv_time, item.getTime());
        // pageType 0 gives 作者 and any other value gives 编剧. The badge is shown only when
        // userIdentity is 1.
        helper.setText(R.id.tv_author, pageType == 0 ? "作者" : "编剧");
        helper.setVisible(R.id.tv_author, item.getUserIdentity() == 1);
        TextView content = helper.getView(R.id.tv_content);
        // Null content is turned into an empty string before emoticon conversion.
        content.setText(FaceConversionUtil.getInstance().getFaceSpannable(BaseConfig.getAppContext(),
                item.getContent() == null ? "" : item.getContent()));

        // One listener, tied to this row's item, serves both the avatar and the nickname.
        // Rebinding a recycled row replaces it, so a tap opens the home page of the comment
        // currently shown.
        View.OnClickListener openHomePage = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.openHomePage(item.getUserId());
            }
        };
        helper.getView(R.id.iv_avatar).setOnClickListener(openHomePage);
        helper.getView(R.id.tv_nick).setOnClickListener(openHomePage);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCommentClickListener != null) {
                    onCommentClickListener.onCommentClick(item);
                }
            }
        });

        // A missing reply list is replaced on the model itself, so the reply adapter is never
        // built over null.
        if (item.getReplyList() == null) {
            item.setReplyList(new ArrayList<CommentReplyModel>());
        }
        RecyclerView replyView = helper.getView(R.id.rv_reply);
        // The layout manager is set only once, because a recycled row keeps its RecyclerView and
        // the manager with it.
        if (replyView.getLayoutManager() == null) {
            replyView.setLayoutManager(new LinearLayoutManager(context));
        }
        // A new reply adapter is built on every bind, so each row always shows the replies of the
        // comment it currently holds.
        CommentReplyAdapter replyAdapter = new CommentReplyAdapter(item.getReplyList());
        replyAdapter.setReplyListener(new CommentReplyAdapter.OnClickListener() {
            @Override
            public void onCommentClick(CommentReplyModel reply) {
                if (onCommentReplyClickListen != null) {
                    onCommentReplyClickListen.onReplyItemClick(reply, item);
                }
            }

            @Override
            public void onLoadMoreClick(CommentReplyModel reply, int position) {
                if (onCommentReplyClickListen != null) {
                    // The row position is read when the tap happens, not at bind time. It is
                    // therefore current, and it is -1 (NO_POSITION) if the row is being removed.
                    onCommentReplyClickListen.onReplyClick(item, helper.getAdapterPosition(), reply, position);
                }
            }
        });
        // The model keeps the reply adapter of its latest bind, so code holding only the comment
        // can reach its reply list's adapter.
        item.setCommentReplyAdapter(replyAdapter);
        replyView.setAdapter(replyAdapter);
    }

    /**
     * 回复列表里的点击
     */
    public interface OnCommentReplyClickListen {
        /**
         * 点“加载更多回复”
         */
        void onReplyClick(CommentRootModel.CommentModel commentModel, int rootPosition, CommentReplyModel commentReplyModel, int replyPosition);

        /**
         * 点某条回复
         */
        void onReplyItemClick(CommentReplyModel replyModel, CommentRootModel.CommentModel commentModel);
    }

    /**
     * 点评论内容
     */
    public interface OnCommentClickListener {
        void onCommentClick(CommentRootModel.CommentModel commentModel);
    }
}
