/*
 * Lists the available topics in a RecyclerView and returns the one tapped to the caller. The
 * constructor builds the list and adapter, then requests the topics; a successful response is
 * appended to the list and the adapter is refreshed. Tapping a topic sets result code 1000 with
 * the extras "theme_id" and "theme_name" and finishes the activity, while the toolbar's navigation
 * button finishes without a result.
 */
package cn.welbenix.video.vm.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.welbenix.base.utils.ActivityUtils;
import cn.welbenix.base.vm.BaseVM;
import cn.welbenix.video.R;
import cn.welbenix.video.adapter.HomePageThemeListAdapter;
import cn.welbenix.video.dao.HomePageCMD;
import cn.welbenix.video.databinding.SocialActivityHomePageThemeListBinding;
import cn.welbenix.video.model.HomePageThemeListModel;
import cn.welbenix.video.net.BaseObserver;
import cn.welbenix.video.sensors.ShortVideoSensorModel;
import cn.welbenix.video.view.activity.SocialHomePageThemeListActivity;

import java.util.ArrayList;
import java.util.List;

public class SocialHomePageThemeListActivityVM extends BaseVM {

    private SocialActivityHomePageThemeListBinding binding;
    private SocialHomePageThemeListActivity activity;

    /**
     * This list is handed to the adapter when it is built; showTopics appends into it and then
     * refreshes the adapter.
     */
    private List<HomePageThemeListModel> topicList = new ArrayList<>();

    private HomePageThemeListAdapter topicAdapter;

    /**
     * Records the name and id of the last tapped topic.
     */
    ShortVideoSensorModel sensorModel = new ShortVideoSensorModel();

    public SocialHomePageThemeListActivityVM(SocialHomePageThemeListActivity activity, SocialActivityHomePageThemeListBinding binding) {
        this.activity = activity;
        this.binding = binding;


        initViews();
        loadTopics();
    }

    private void initViews() {
        binding.rvTheme.setLayoutManager(new LinearLayoutManager(activity));
        topicAdapter = new HomePageThemeListAdapter(topicList, R.layout.social_recycle_item_home_page_theme);
        binding.rvTheme.setAdapter(topicAdapter);
        topicAdapter.setTopicSelectedListener(new HomePageThemeListAdapter.TopicSelectedListener() {
            @Override
            public void onTopicSelected(View view, HomePageThemeListModel model) {
                sensorModel.setExtraInfo(model.getTopicName());
                sensorModel.setSessionId(String.valueOf(model.getTopicId()));

                Intent intent = new Intent();
                intent.putExtra("theme_id",model.getTopicId());
                intent.putExtra("theme_name",model.getTopicName());
                // 1000 is set as the result code, and the extras use the same keys that
                // ShortVideoPublishVM reads.
                activity.setResult(1000,intent);
                ActivityUtils.finishActivity(activity);
            }
        });
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.finishActivity(activity);
            }
        });
    }

    /**
     * The success payload is cast to a list of topic models; request errors are dropped, so the
     * list stays empty.
     */
    private void loadTopics(){
        HomePageCMD.loadThemeList(new BaseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        showTopics((List<HomePageThemeListModel>) o);
                    }

                    @Override
                    public void onRequestError(Throwable e) {

                    }
                });
    }
    /**
     * A null or empty response leaves the list unchanged, but the adapter is still notified.
     */
    private void showTopics(List<HomePageThemeListModel> topics){
        if(topics!=null&&topics.size()>0){
            topicList.addAll(topics);
        }

        topicAdapter.notifyDataSetChanged();
    }

    private void releaseResources() {

    }


}
