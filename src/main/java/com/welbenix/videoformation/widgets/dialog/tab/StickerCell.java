/*
 * Shows the sticker tab, a horizontal list of stickers plus a none option, and passes the chosen
 * sticker on through dispatchModel. A sticker not yet on disk is downloaded as one zip into
 * stickerDir and unzipped into a sibling folder named name-id. The zip is then deleted whether
 * unzipping worked or not. While a download reports progress, the cell-wide downloading flag makes
 * taps on any sticker do nothing. Callbacks post adapter refreshes to the main looper, and the
 * final selection and dispatch also run in a posted runnable, so createView must precede bindData.
 */
package com.welbenix.videoformation.widgets.dialog.tab;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welbenix.base.utils.UIUtils;

import com.welbenix.videoformation.R;
import com.welbenix.videoformation.utils.FileUtils;
import com.welbenix.videoformation.utils.ShortVideoFileUtils;
import com.welbenix.videoformation.utils.ZipUtils;
import com.welbenix.videoformation.utils.download.DownloadProgress;
import com.welbenix.videoformation.widgets.dialog.tab.model.BaseModel;
import com.welbenix.videoformation.widgets.dialog.tab.model.StickerModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.List;

public class StickerCell extends BaseCell {
    private RecyclerView recyclerView;
    private LinearLayout emptyView;
    private TextView emptyText;
    private VideoEffectMultiLayoutAdapter adapter;

    /**
     * True from the first progress callback until success or failure, and shared by all stickers
     * in this cell.
     */
    private boolean downloading = false;
    /**
     * Main-looper handler so the posted adapter and view updates run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_video_dialog_recycleview, null);
        emptyView = view.findViewById(R.id.ll_nothing);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setSelected(true);
        emptyText = view.findViewById(R.id.tv_nothing);
        // Unlike the MV tab, the none option shows no text here.
        emptyText.setVisibility(View.GONE);
        recyclerView = view.findViewById(R.id.rv_effect);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Same 12dp-per-side spacing as the MV tab, giving 24dp between items.
                outRect.left = outRect.right = UIUtils.dip2px(view.getContext(), 24) / 2;
            }
        });
        adapter = new VideoEffectMultiLayoutAdapter(context);
        recyclerView.setAdapter(adapter);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // This tab has no changeable flag, so the none option always clears the adapter
                // selection to -1 and dispatches a sticker flagged isNone.
                emptyView.setSelected(true);
                adapter.setSelectedPosition(-1);
                adapter.notifyDataSetChanged();
                StickerModel stickerModel = new StickerModel();
                stickerModel.isNone = true;
                dispatchModel(stickerModel);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return view;
    }

    @Override
    public void bindData(Object data) {
        List list = (List) data;
        adapter.setItems(list);
        adapter.setOnItemClickListener(new VideoEffectMultiLayoutAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseModel model, View view) {
                // Taps on models that are not stickers are ignored.
                if (model instanceof StickerModel) {
                    if (downloading) {
                        return;
                    }
                    // The none option is deselected as soon as a sticker is tapped, even before
                    // its download finishes or if it later fails.
                    emptyView.setSelected(false);
                    final StickerModel stickerModel = (StickerModel) model;
                    // The downloaded flag alone is not enough; the path must also be non-empty, or
                    // the sticker is fetched again.
                    if (stickerModel.downloaded && !TextUtils.isEmpty(stickerModel.path)) {
                        adapter.setSelectedPosition(position);
                        adapter.notifyDataSetChanged();
                        dispatchModel(model);
                    } else {
                        DownloadProgress downloadProgress = new DownloadProgress("", stickerModel.url);
                        // targetPath + .zip is the file startDownload writes, since both use
                        // stickerDir/name-id; stickerDir/Cat-3.zip unzips into stickerDir/Cat-3.
                        final String targetPath = ShortVideoFileUtils.stickerDir + File.separator + stickerModel.name + "-" + stickerModel.id;
                        downloadProgress.startDownload(ShortVideoFileUtils.stickerDir, stickerModel.name + "-" + stickerModel.id + ".zip", new DownloadProgress.Downloadlistener() {
                            @Override
                            public void onFailed(String name) {
                                // Failure clears the flags and redraws the row with its download
                                // icon; no message is shown.
                                downloading = false;
                                stickerModel.downloading = false;
                                stickerModel.downloadFailed = true;
                                stickerModel.downloaded = false;
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter.notifyItemChanged(position);
                                    }
                                });
                            }

                            @Override
                            public void onProgress(int proInt) {
                                downloading = true;
                                if (!stickerModel.downloading) {
                                    stickerModel.downloading = true;
                                }
                                // A sticker is a single file, so the reported value is used
                                // directly as its progress.
                                stickerModel.progress = proInt;
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter.notifyItemChanged(position);
                                    }
                                });
                            }

                            @Override
                            public void onSuccess(String name) {
                                try {
                                    ZipUtils.unzipToDir(targetPath + ".zip", targetPath);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // The zip is removed before reporting failure, so the next tap
                                    // downloads it afresh.
                                    FileUtils.deleteFile(targetPath + ".zip");
                                    onFailed(name);
                                    return;
                                }
                                FileUtils.deleteFile(targetPath + ".zip");
                                // The usable path is the inner folder named after the sticker, the
                                // same path loadStickers checks on startup.
                                stickerModel.path = targetPath + File.separator + stickerModel.name;
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Unlike MvCell, these flags are set inside the posted
                                        // runnable, so the model changes on the UI thread together
                                        // with the refresh.
                                        stickerModel.downloaded = true;
                                        stickerModel.downloading = false;
                                        stickerModel.downloadFailed = false;
                                        stickerModel.newlyDownloaded = true;
                                        adapter.notifyDataSetChanged();

                                        downloading = false;
                                        emptyView.setSelected(false);
                                        adapter.setSelectedPosition(position);
                                        // The new sticker is applied right away, without a second
                                        // tap.
                                        dispatchModel(stickerModel);
                                    }
                                });
                            }
                        });
                    }
                }
            }
        });
    }
}
