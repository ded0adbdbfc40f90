package cn.welbenix.video.adapter.hopeful;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.welbenix.base.utils.UIUtils;
import cn.welbenix.video.Navigation;
import cn.welbenix.video.model.hopeful.RecommendListModel;
import cn.welbenix.video.widgets.VpRecommendView;

import java.util.List;

/**
 * 筑剧基地推荐剧本的卡片轮播。条目数是剧本数的 LOOP_TIMES 倍，位置按剧本数取余，
 * 配合 ScaleLayoutManager 的无限滚动从中间开始。每张卡片是一个 VpRecommendView（作者、剧本和相关视频），
 * 点卡片打开剧本详情。
 */
public class ScriptRecycRecommendAdapter extends RecyclerView.Adapter<ScriptRecycRecommendAdapter.RecommendHolder> {

    public static final int LOOP_TIMES = 1000;

    private List<RecommendListModel> recommendList;

    public ScriptRecycRecommendAdapter(List<RecommendListModel> recommendList) {
        this.recommendList = recommendList;
    }

    @NonNull
    @Override
    public RecommendHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        VpRecommendView view = new VpRecommendView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(UIUtils.dp2px(300), ViewGroup.LayoutParams.MATCH_PARENT));
        return new RecommendHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendHolder holder, int position) {
        final RecommendListModel model = recommendList.get(position % recommendList.size());
        holder.card.setVpModel(model);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.openScriptDetail(model.getScriptId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return recommendList.size() * LOOP_TIMES;
    }

    static class RecommendHolder extends RecyclerView.ViewHolder {
        VpRecommendView card;

        RecommendHolder(VpRecommendView itemView) {
            super(itemView);
            card = itemView;
        }
    }
}
