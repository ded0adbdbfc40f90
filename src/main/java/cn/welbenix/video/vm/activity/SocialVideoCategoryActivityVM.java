/*
 * Shows a picker list of video categories loaded from the server and hands the tapped one back to
 * the calling screen. The constructor wires the list, adapter and toolbar first, then sends the
 * request. The response handler converts each category into a HomePageThemeListModel and appends
 * it to topicModels, the same list the adapter draws from, then refreshes the adapter. Tapping a
 * row sets result code 1000 with the chosen id and name as extras and closes the screen.
 */
package cn.welbenix.video.vm.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.welbenix.base.utils.ActivityUtils;
import cn.welbenix.base.utils.UIUtils;
import cn.welbenix.base.vm.BaseVM;
import cn.welbenix.video.R;
import cn.welbenix.video.adapter.HomePageThemeListAdapter;
import cn.welbenix.video.api.SocialVideoApi;
import cn.welbenix.video.databinding.SocialActivityVideoCategoryBinding;
import cn.welbenix.video.model.HomePageThemeListModel;
import cn.welbenix.video.model.VideoCategoryModel;
import cn.welbenix.video.net.BaseObserver;
import cn.welbenix.video.net.HttpClient;
import cn.welbenix.video.view.activity.SocialVideoCategoryActivity;

import com.alibaba.fastjson.JSONObject;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SocialVideoCategoryActivityVM extends BaseVM {

    private SocialVideoCategoryActivity activity;
    private SocialActivityVideoCategoryBinding binding;
    private HomePageThemeListAdapter adapter;
    /**
     * This exact list instance is handed to the adapter, so rows must be added to it in place;
     * assigning a new list here would leave the adapter showing the old one.
     */
    private List<HomePageThemeListModel> topicModels = new ArrayList<>();

    public SocialVideoCategoryActivityVM(SocialVideoCategoryActivity activity, SocialActivityVideoCategoryBinding binding) {
        this.activity = activity;
        this.binding = binding;
        // initViews must run first because the response handler in loadCategories refreshes the
        // adapter that initViews creates.
        initViews();
        loadCategories();
    }

    private void initViews() {
        binding.rvList.setLayoutManager(new LinearLayoutManager(activity));
        binding.rvList.setAdapter(adapter = new HomePageThemeListAdapter(topicModels, R.layout.social_recycle_item_home_page_category));
        adapter.setTopicSelectedListener(new HomePageThemeListAdapter.TopicSelectedListener() {
            @Override
            public void onTopicSelected(View view, HomePageThemeListModel topic) {
                Intent intent = new Intent();
                intent.putExtra("theme_id", topic.getTopicId());
                intent.putExtra("theme_name", topic.getTopicName());
                intent.putExtra("theme_source", "主题#");
                // The caller receives result code 1000 and reads theme_id, theme_name and the
                // fixed theme_source tag from the intent extras.
                activity.setResult(1000, intent);
                ActivityUtils.finishActivity(activity);
            }
        });

        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ActivityUtils.finishActivity(activity);
                // The click is reported to the analytics helper after the finish request.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void loadCategories() {
        JSONObject paramsJson = new JSONObject();
        // The request body is the JSON object {"type":0}, sent to categoryByTypeUrl.
        paramsJson.put("type", 0);
        HttpClient.getApi(SocialVideoApi.class)
                .getVideoCategories(SocialVideoApi.categoryByTypeUrl, paramsJson)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onSuccess(Object data) {
                        // The untyped payload is cast to a list of VideoCategoryModel; the cast is
                        // unchecked, so element types are only checked when the loop reads them.
                        handleCategories((List<VideoCategoryModel>) data);
                    }

                    public void handleCategories(List<VideoCategoryModel> categoryModels) {
                        // A null or empty response leaves the list as it was and skips the
                        // refresh. Otherwise rows are appended, not replaced, so three categories
                        // add three rows.
                        if (categoryModels != null && categoryModels.size() > 0) {
                            for (VideoCategoryModel category : categoryModels) {
                                HomePageThemeListModel model = new HomePageThemeListModel();
                                model.setTopicId(category.getCategoryId());
                                model.setTopicName(category.getCategoryName());
                                topicModels.add(model);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onRequestError(Throwable e) {
                        // On failure the exception message is shown as a toast and the list stays
                        // empty.
                        UIUtils.showToast(e.getMessage());
                    }
                });
    }
}
