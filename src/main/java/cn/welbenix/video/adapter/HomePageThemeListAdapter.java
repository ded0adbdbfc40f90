/*
 * Binds topic names into list rows and forwards row clicks, with the clicked model, to an optional
 * TopicSelectedListener. convert delegates to bindTheme, which is protected so subclasses can
 * change the binding. Rows whose topic id is 0 are blanked and made unclickable.
 */
package cn.welbenix.video.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.welbenix.base.adapter.brvah.BaseQuickAdapter;
import cn.welbenix.base.adapter.brvah.BaseViewHolder;
import cn.welbenix.video.R;
import cn.welbenix.video.model.HomePageThemeListModel;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class HomePageThemeListAdapter extends BaseQuickAdapter<HomePageThemeListModel, BaseViewHolder> {

    /**
     * Null until setTopicSelectedListener is called; while null, clicks are only tracked.
     */
    private TopicSelectedListener topicSelectedListener;

    /**
     * The list comes first here and the layout id second, the reverse of the super constructor's
     * order.
     */
    public HomePageThemeListAdapter(@Nullable List<HomePageThemeListModel> data,int layoutResId) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomePageThemeListModel item) {
        bindTheme(helper, item);
    }

    /**
     * 话题选中监听
     */
    public interface TopicSelectedListener {
        /**
         * Receives the clicked root view and the model bound to that row.
         */
        void onTopicSelected(View view, HomePageThemeListModel topicModel);
    }


    protected void bindTheme(BaseViewHolder baseViewHolder, HomePageThemeListModel homePageThemeListModel) {
        // Rows with topic id 0 get a blank name and no click listener.
        if (homePageThemeListModel.getTopicId() == 0) {
            ((TextView) baseViewHolder.getView(R.id.tv_theme_name)).setText("");
            // Rows are recycled, so clearing the listener stops a row that earlier showed a real
            // topic from keeping that topic's click.
            baseViewHolder.getView(R.id.ll_root).setOnClickListener(null);
            return;
        }
        TextView tvThemeName = baseViewHolder.getView(R.id.tv_theme_name);

        // A null or empty topic name is shown as an empty string.
        tvThemeName.setText(TextUtils.isEmpty(homePageThemeListModel.getTopicName()) ? "" : homePageThemeListModel.getTopicName());

        baseViewHolder.getView(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The listener is read when the click happens, so setting it after rows are bound
                // still takes effect.
                if (topicSelectedListener != null) {
                    topicSelectedListener.onTopicSelected(view, homePageThemeListModel);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }


    public void setTopicSelectedListener(TopicSelectedListener topicSelectedListener) {
        this.topicSelectedListener = topicSelectedListener;
    }
}
