/*
 * Backs a RecyclerView of Video items. The base adapter owns the list and binds each row's cover
 * and progress bar, and subclasses supply the holder type and its view accessors. setData and
 * addData take IVideoSourceModel lists but store them as Video through an unchecked cast. Every
 * element passed in must therefore really be a Video, or reading it in bindVideoItem throws
 * ClassCastException.
 */
package cn.welbenix.video.adapter.recommend;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.welbenix.base.image.ImageLoader;
import cn.welbenix.video.interfaces.recommend.IVideoSourceModel;
import cn.welbenix.video.model.recommend.Video;
import cn.welbenix.video.widgets.likebutton.LikeButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频列表适配器基类：持有视频列表，绑定封面和进度条，子类绑定其余控件。
 * getData 返回的就是 videoList 本身，播放列表对它的增删子类都能看到。
 */
public abstract class BaseVideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context context;
    protected List<Video> videoList;

    public BaseVideoListAdapter(Context context) {
        this(context, new ArrayList<Video>());
    }

    public BaseVideoListAdapter(Context context, List<Video> list) {
        this.context = context;
        // A null list becomes an empty one, so videoList is never null. A non-null list is kept as
        // given, not copied, so changes made to it elsewhere show up in the adapter.
        this.videoList = list == null ? new ArrayList<Video>() : list;
    }

    /**
     * 绑定封面和进度：封面显示第一帧，进度归零
     */
    public void bindVideoItem(@NonNull BaseHolder holder, int position) {
        // position must be within 0 to getItemCount() - 1.
        Video video = videoList.get(position);
        // A holder may return null for the cover or the bar, and that part is then skipped.
        if (holder.getCoverView() != null) {
            holder.getCoverView().setVisibility(View.VISIBLE);
            ImageLoader.loadUrl(holder.getCoverView(), video.getFirstFrame());
        }
        if (holder.getProgressBar() != null) {
            // Both values are reset because a recycled holder still shows the progress of the item
            // it held before.
            holder.getProgressBar().setProgress(0);
            holder.getProgressBar().setSecondaryProgress(0);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder the subclass creates must extend BaseHolder, or this cast throws.
        bindVideoItem((BaseHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    /**
     * 换成新的列表
     */
    @SuppressWarnings("unchecked")
    public void setData(List<IVideoSourceModel> data) {
        // The same list object is cleared and refilled rather than replaced, so any reference
        // obtained from getData stays in step with the adapter.
        videoList.clear();
        if (data != null) {
            videoList.addAll((List<Video>) (List<?>) data);
        }
        notifyDataSetChanged();
    }

    /**
     * 追加到列表末尾
     */
    @SuppressWarnings("unchecked")
    public void addData(List<IVideoSourceModel> data) {
        // Null or empty input returns without sending any change notice.
        if (data == null || data.isEmpty()) {
            return;
        }
        // Appending starts at the old size. For example, with 10 items, adding 5 notifies an
        // insert of 5 items at position 10.
        int start = videoList.size();
        videoList.addAll((List<Video>) (List<?>) data);
        notifyItemRangeInserted(start, data.size());
    }

    @SuppressWarnings("unchecked")
    public List<IVideoSourceModel> getData() {
        // Returns videoList itself, not a copy, so additions and removals made through it change
        // what the adapter shows.
        return (List<IVideoSourceModel>) (List<?>) videoList;
    }

    /**
     * 视频条目的控件
     */
    public abstract static class BaseHolder extends RecyclerView.ViewHolder {

        public BaseHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * 播放器画面放在这个容器的最底层，盖在上面的是封面、进度条等
         */
        public FrameLayout getContainer() {
            // The subclass's root view must be a FrameLayout, or this cast throws
            // ClassCastException.
            return (FrameLayout) getRootView();
        }

        public abstract ImageView getCoverView();

        public abstract ViewGroup getRootView();

        public abstract SeekBar getProgressBar();

        public abstract View getIconView();

        public abstract LikeButton getLikeView();

        public abstract TextView getPraiseText();

        public abstract Video getVideo();

        public abstract ImageView getFocusView();

        public abstract TextView getNameText();

        public abstract TextView getCommentText();
    }
}
