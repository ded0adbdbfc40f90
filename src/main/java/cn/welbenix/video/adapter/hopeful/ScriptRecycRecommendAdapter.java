package cn.welbenix.video.adapter.hopeful;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welbenix.base.image.ImageLoader;
import cn.welbenix.video.Navigation;
import cn.welbenix.video.R;
import cn.welbenix.video.model.hopeful.RecommendListModel;

import java.util.List;

/**
 * 筑剧基地推荐剧本的卡片轮播。条目数是剧本数的 LOOP_TIMES 倍，位置按剧本数取余，
 * 配合 ScaleLayoutManager 的无限滚动从中间开始。点卡片打开剧本详情，点头像打开主页。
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hopeful_recommend, parent, false);
        return new RecommendHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendHolder holder, int position) {
        final RecommendListModel model = recommendList.get(position % recommendList.size());
        ImageLoader.loadCircleUrl(holder.itemView.getContext(), holder.avatar, model.getAvatar());
        holder.nick.setText(model.getNick());
        holder.title.setText(model.getScriptTitle());
        holder.content.setText(model.getScriptContent());
        holder.videoNum.setText("相关视频 " + model.getVideoNum());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.openScriptDetail(model.getScriptId());
            }
        });
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.openHomePage(model.getUserId() + "");
            }
        });
    }

    @Override
    public int getItemCount() {
        return recommendList.size() * LOOP_TIMES;
    }

    static class RecommendHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView nick;
        TextView title;
        TextView content;
        TextView videoNum;

        RecommendHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.image_avatar);
            nick = itemView.findViewById(R.id.tv_vp_nick);
            title = itemView.findViewById(R.id.tv_script_title);
            content = itemView.findViewById(R.id.tv_script_content);
            videoNum = itemView.findViewById(R.id.tv_script_video_num);
        }
    }
}
