/*
 * Adapts one list of effect models to a RecyclerView and picks a row layout by model class.
 * Beautify items get a square text tile, while filters, stickers and MVs share one icon layout.
 * Each holder stores its position and model as view tags during bind, and the single click handler
 * in BaseViewHolder reads them back and forwards them to the OnItemClickListener. Selection is one
 * index; setSelectedPosition only records it, so callers must notify to redraw. The download state
 * shown on sticker and MV rows is read from the model fields that the cells update.
 */
package com.welbenix.videoformation.widgets.dialog.tab;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welbenix.base.image.ImageLoader;
import cn.welbenix.base.utils.UIUtils;
import cn.welbenix.base.widget.CircleImageView;

import com.welbenix.videoformation.R;
import com.welbenix.videoformation.widgets.CircleProgressBar;
import com.welbenix.videoformation.widgets.dialog.tab.model.BaseModel;
import com.welbenix.videoformation.widgets.dialog.tab.model.BeautifyModel;
import com.welbenix.videoformation.widgets.dialog.tab.model.FilterModel;
import com.welbenix.videoformation.widgets.dialog.tab.model.MvModel;
import com.welbenix.videoformation.widgets.dialog.tab.model.StickerModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class VideoEffectMultiLayoutAdapter extends RecyclerView.Adapter<VideoEffectMultiLayoutAdapter.BaseViewHolder> {

    public static final int TYPE_BEAUTIFY = 0;
    public static final int TYPE_FILTER = 1;
    public static final int TYPE_STICKER = 2;
    public static final int TYPE_MV = 3;


    /**
     * A private list filled by setItems through addAll, so later changes to the caller's list are
     * not seen until setItems runs again.
     */
    private List<BaseModel> items = new ArrayList<>();

    private Context context;
    /**
     * -1 means nothing selected, since no row position matches it.
     */
    private int selectedPosition = -1;

    private OnItemClickListener listener;

    public VideoEffectMultiLayoutAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_BEAUTIFY) {
            TextView textView = new TextView(context);
            // Square size that fits all beautify items across the screen with 20dp gaps around
            // them; at a density where 20dp is 60px, a 1080px screen and 4 items give (1080 -
            // 60*5)/4 = 195px.
            int widthHeigth = (UIUtils.getScreenWidth(context) - (UIUtils.dip2px(context, 20)) * (items.size() + 1)) / items.size();
            ViewGroup.LayoutParams layoutWrapParam = new ViewGroup.LayoutParams(widthHeigth, widthHeigth);
            textView.setLayoutParams(layoutWrapParam);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(16);
            textView.setTextColor(context.getResources().getColorStateList(R.color.selector_beautify_item_txt_color));
            textView.setBackgroundResource(R.drawable.seletor_beautify_item);
            return new BeautifyHolder(textView);
        }

        // Filter, sticker and MV rows share one inflated layout, and EffectsHolder.bind decides
        // which parts to show.
        return new EffectsHolder(LayoutInflater.from(context).inflate(R.layout.view_video_effects_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.bind(position, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        BaseModel item = items.get(position);
        if (item instanceof BeautifyModel) {
            return TYPE_BEAUTIFY;
        } else if (item instanceof FilterModel) {
            return TYPE_FILTER;
        } else if (item instanceof StickerModel) {
            return TYPE_STICKER;
        } else if (item instanceof MvModel) {
            return TYPE_MV;
        }
        // An unknown model falls back to RecyclerView's default type 0, which equals TYPE_BEAUTIFY
        // and so gets a text tile.
        return super.getItemViewType(position);
    }

    public void setItems(List<BaseModel> items) {
        this.items.clear();
        // A null list just empties the adapter.
        if (items != null) {
            this.items.addAll(items);
        }

        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        // No notify here; MvCell and StickerCell call notifyDataSetChanged themselves after
        // setting it.
        this.selectedPosition = position;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * An inner class, so bind reads the adapter's current selectedPosition.
     */
    class BeautifyHolder extends BaseViewHolder {
        public TextView textView;

        public BeautifyHolder(TextView itemView) {
            super(itemView);
            this.textView = itemView;
        }

        @Override
        void bind(int position, Object data) {
            super.bind(position, data);
            if (data instanceof BeautifyModel) {
                BeautifyModel beautifyModel = (BeautifyModel) data;
                textView.setText(beautifyModel.name);
                textView.setSelected(position == selectedPosition);
            }
        }
    }

    class EffectsHolder extends BaseViewHolder {
        CircleImageView icon;
        ImageView downloadIcon;
        CircleProgressBar progressBar;
        ImageView selectIcon;
        TextView nameText;

        EffectsHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_effect);
            downloadIcon = itemView.findViewById(R.id.iv_download);
            progressBar = itemView.findViewById(R.id.pb_progress);
            progressBar.setCircleStyle(true);
            selectIcon = itemView.findViewById(R.id.iv_select);
            nameText = itemView.findViewById(R.id.tv_effect_name);
        }

        @Override
        void bind(int position, Object data) {
            super.bind(position, data);

            // Filters have no download state, so their progress bar and download icon are always
            // hidden.
            if (data instanceof FilterModel) {
                FilterModel filterModel = (FilterModel) data;
                progressBar.setVisibility(View.GONE);
                downloadIcon.setVisibility(View.GONE);
                ImageLoader.loadUrl(icon, filterModel.icon);
                selectIcon.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
                nameText.setText(filterModel.name);
                nameText.setVisibility(View.VISIBLE);
            } else if (data instanceof StickerModel) {
                StickerModel stickerModel = (StickerModel) data;
                // The bar shows while the cell marks the sticker downloading, and the download
                // icon shows until the sticker is on disk.
                progressBar.setVisibility(stickerModel.downloading ? View.VISIBLE : View.GONE);
                progressBar.setProgress(stickerModel.progress);
                downloadIcon.setVisibility(stickerModel.downloaded ? View.GONE : View.VISIBLE);
                ImageLoader.loadUrl(icon, stickerModel.icon);
                // A selected sticker shows its tick only once downloaded, and its name is hidden.
                selectIcon.setVisibility(position == selectedPosition && stickerModel.downloaded ? View.VISIBLE : View.GONE);
                nameText.setText(stickerModel.name);
                nameText.setVisibility(View.GONE);
                itemView.setSelected(position == selectedPosition && stickerModel.downloaded);
            } else if (data instanceof MvModel) {
                MvModel stickerModel = (MvModel) data;
                progressBar.setVisibility(stickerModel.downloading ? View.VISIBLE : View.GONE);
                progressBar.setProgress(stickerModel.progress);
                downloadIcon.setVisibility(stickerModel.downloaded ? View.GONE : View.VISIBLE);
                ImageLoader.loadUrl(icon, stickerModel.icon);
                // For MVs the tick follows the selected position alone, while the row's selected
                // state also needs downloaded.
                selectIcon.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);
                nameText.setText(stickerModel.name);
                nameText.setVisibility(View.VISIBLE);
                itemView.setSelected(position == selectedPosition && stickerModel.downloaded);
            }
        }
    }

    abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(final View itemView) {
            super(itemView);

            // One click handler is set per holder at creation; it reads the tags from the last
            // bind, so the position is where the row was when last bound.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    int position = (Integer) view.getTag(R.id.tag_position);
                    BaseModel model = (BaseModel) view.getTag(R.id.tag_value);
                    // Without a listener the tap is only tracked.
                    if (listener != null) {
                        listener.onItemClick(position, model, view);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

        /**
         * Subclasses call this first so that every row carries the tags the click handler reads.
         */
        void bind(int position, Object data) {
            itemView.setTag(R.id.tag_position, position);
            itemView.setTag(R.id.tag_value, data);
        }
    }


    public interface OnItemClickListener {
        void onItemClick(int position, BaseModel baseModel, View view);
    }

}
