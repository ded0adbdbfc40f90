/*
 * Reads the video list parameters from the launching intent and passes them as arguments to a
 * RecommendFragment, which it adds into the fl_view container. Fields keep their defaults when an
 * extra is missing: page -1, position 0, categoryId 0, videoList null. Only non-default values are
 * forwarded, so for those the fragment finds no key. The toolbar is set up with a one-character
 * title drawn in a fully transparent colour.
 */
package cn.welbenix.video.vm.activity;

import android.graphics.Color;
import android.os.Bundle;

import cn.welbenix.base.vm.BaseRvVM;
import cn.welbenix.video.R;
import cn.welbenix.video.databinding.ActivityVideoListBinding;
import cn.welbenix.video.model.recommend.Video;
import cn.welbenix.video.utils.AppUtil;
import cn.welbenix.video.view.activity.VideoListActivity;
import cn.welbenix.video.view.fragment.recommend.RecommendFragment;
import cn.welbenix.video.widgets.recommend.VideoPlayView;

import java.util.ArrayList;

public class VideoListActivityVM extends BaseRvVM {

    private VideoListActivity activity;
    private ActivityVideoListBinding binding;
    private int listType;
    private long categoryId;
    /**
     * -1 means no page was given, and this value is not forwarded.
     */
    private int page = -1;
    private int position = 0;
    private ArrayList<Video> videoList;
    private VideoPlayView playView;


    public VideoListActivityVM(VideoListActivity activity, ActivityVideoListBinding binding) {
        this.activity = activity;
        this.binding = binding;
        // The extras must be parsed before the fragment's arguments are built from these fields.
        parseIntentExtras();
        addRecommendFragment();
        AppUtil.setupToolbar(this.activity, binding.toolbar);
        // An alpha of 00 makes the title text invisible, so the "." title set next takes space but
        // shows nothing.
        binding.toolbar.setTitleTextColor(Color.parseColor("#00ffffff"));
        binding.toolbar.setTitle(".");
    }

    private void parseIntentExtras(){
        if(activity.getIntent().getExtras() != null){
            // getInt returns 0 when the key is absent, so the list type defaults to 0.
            listType = activity.getIntent().getExtras().getInt("extra_video_list_type");
            if(activity.getIntent().getExtras().containsKey("extra_video_list_category_id")){
                categoryId = activity.getIntent().getExtras().getLong("extra_video_list_category_id");
            }
            if(activity.getIntent().getExtras().containsKey("extra_video_list_page")){
                page = activity.getIntent().getExtras().getInt("extra_video_list_page");
            }
            if(activity.getIntent().getExtras().containsKey("extra_video_list_array")){
                videoList = activity.getIntent().getExtras().getParcelableArrayList("extra_video_list_array");
            }
            if(activity.getIntent().getExtras().containsKey("extra_video_list_position")){
                position = activity.getIntent().getExtras().getInt("extra_video_list_position");
            }
        }
    }

    private void addRecommendFragment(){
        RecommendFragment fragment = new RecommendFragment();

        Bundle args = new Bundle();
        args.putInt("extra_video_list_type",listType);
        // Category id 0 is written first and overwritten below only when a non-zero id was
        // received.
        args.putLong("extra_video_list_category_id",0);
        if(this.page != -1) args.putInt("extra_video_list_page", this.page);
        if(this.videoList != null) args.putParcelableArrayList("extra_video_list_array", this.videoList);
        // A position of 0 is indistinguishable from no position, so it is never forwarded.
        if(this.position != 0) args.putInt("extra_video_list_position", this.position);
        if(this.categoryId != 0)args.putLong("extra_video_list_category_id", this.categoryId);
        fragment.setArguments(args);

        // commit only schedules the transaction, so the fragment is attached after this
        // constructor returns.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.fl_view,fragment).commit();
    }

}
