/*
 * Shows a recommended script card with the author's nick, avatar, title, content, a related video
 * count and a three-column grid of videos. initViews inflates the layout and finds the child views
 * once at construction. setVpModel then fills them from one model and wires clicks: the nick and
 * avatar open the author's home page, and a tap on a video image opens the video list. After
 * layout, a one-shot pre-draw listener sets how many content lines to show from the title's line
 * count.
 */
package cn.welbenix.video.widgets;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welbenix.base.adapter.brvah.BaseQuickAdapter;
import cn.welbenix.base.config.BaseConfig;
import cn.welbenix.base.image.ImageLoader;
import cn.welbenix.base.widget.SupCircleImageView;
import cn.welbenix.video.Navigation;
import cn.welbenix.video.R;
import cn.welbenix.video.adapter.hopeful.VpVideoAdapter;
import cn.welbenix.video.model.hopeful.RecommendListModel;
import cn.welbenix.video.view.activity.VideoListActivity;

/**
 * 描述：剧本详情推荐
 */
public class VpRecommendView extends ConstraintLayout{

    private View rootView;
    private TextView nickView;
    private SupCircleImageView avatarView;
    private ImageView aboutVideoImage;
    private RecyclerView recyclerView;
    private TextView videoCountView;
    private VpVideoAdapter videoAdapter;
    private TextView contentView;
    private TextView titleView;
    /**
     * Only written inside the pre-draw listener, after the title has been laid out.
     */
    private int lineCount;
    private ConstraintLayout containerLayout;

    /**
     * Passes null attrs, so the same inflation path in the two-argument constructor runs.
     */
    public VpRecommendView(Context context) {
        this(context,null);
    }

    public VpRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews(){
        // Passing this as the parent inflates the layout's views as children of this view.
        rootView = LayoutInflater.from(BaseConfig.getAppContext()).inflate(R.layout.item_hopeful_vp, this);
        nickView = rootView.findViewById(R.id.tv_vp_nick);
        titleView = rootView.findViewById(R.id.tv_vp_title);
        avatarView = rootView.findViewById(R.id.image_avatar);
        contentView = rootView.findViewById(R.id.tv_vp_content);
        videoCountView = rootView.findViewById(R.id.tv_about_video);
        aboutVideoImage = rootView.findViewById(R.id.image_about_video);
        recyclerView = rootView.findViewById(R.id.recycler_view);
    }

    /**
     * A null model returns at once, leaving the views and listeners from any earlier call in
     * place.
     */
    public void setVpModel(final RecommendListModel model){
        if (model == null){
            return;
        }
        Log.i("VpRecommendView","VpRecommendView");
        nickView.setText(model.getNick());
        titleView.setText(model.getScriptTitle());
        contentView.setText(model.getScriptContent());
        ImageLoader.loadUrl(avatarView,model.getAvatar());
        // A count of zero or less hides both the icon and the label rather than showing zero.
        if (model.getVideoNum() <= 0){
            aboutVideoImage.setVisibility(GONE);
            videoCountView.setVisibility(GONE);
        }else {
            videoCountView.setText("相关视频  "+model.getVideoNum());
            aboutVideoImage.setVisibility(VISIBLE);
            videoCountView.setVisibility(VISIBLE);
        }

        // Each call installs a new layout manager and a new adapter, so calling it again replaces
        // the earlier grid.
        recyclerView.setLayoutManager(new GridLayoutManager(BaseConfig.getTopActivity(), 3));
        videoAdapter = new VpVideoAdapter(R.layout.item_about_video, model.getVideoList());
        recyclerView.setAdapter(videoAdapter);

        // The nick and avatar listeners do the same thing: they open the home page with the user
        // id converted to a string.
        nickView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model == null){
                    return;
                }
                Navigation.openHomePage(model.getUserId()+"");
            }
        });

        avatarView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model == null){
                    return;
                }
                Navigation.openHomePage(model.getUserId()+"");
            }
        });

        // Only clicks on the image_content child open the list; it receives the script id as the
        // category and the tapped grid position.
        videoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                 if (view.getId() == R.id.image_content){
                     //列表方式跳转
                     Intent intent = new Intent(BaseConfig.getTopActivity(), VideoListActivity.class);
                     intent.putExtra("extra_video_list_category_id",model.getScriptId());
                     intent.putExtra("extra_video_list_position",position);
                     Navigation.openVideoList(6,intent);
                 }
            }
        });


        // The title's line count is known only after layout, so it is read just before drawing;
        // removing the listener first makes it run once per setVpModel call.
        titleView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                titleView.getViewTreeObserver().removeOnPreDrawListener(this);
                lineCount = titleView.getLineCount();
                // A two-line title leaves room for 5 content lines; any other count allows 6.
                if (lineCount == 2){
                    //显示5行
                    contentView.setMaxLines(5);
                }else{
                    //显示6行
                    contentView.setMaxLines(6);
                }

                // With no related videos, the grid takes no space and the content is effectively
                // unlimited at 999 lines. This check comes last so it overrides the 5 or 6 set
                // above.
                if (model.getVideoList() == null || model.getVideoList().size() == 0){
                    //显示999行
                    contentView.setMaxLines(999);
                }

                // Returning true lets this draw pass go ahead.
                return true;
            }
        });
    }



}
