/*
 * Shows the MV tab, a horizontal list of MVs plus a none option, and turns a tap into a selection
 * passed on through dispatchModel. An MV not yet on disk is fetched first, one zip per entry in
 * its aspectList, and each zip is unzipped into the MV's own folder under mvDir. The progress of
 * each aspect is folded into one percentage on the row. createView must run before bindData,
 * because bindData uses the adapter that createView builds. The fields downloading, finishedCount
 * and progressSum belong to the cell, not to one MV, and download callbacks only change model
 * fields while every adapter refresh, toast and dispatch is posted to the main looper.
 */
package com.welbenix.videoformation.widgets.dialog.tab;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welbenix.base.utils.UIUtils;

import com.aliyun.common.utils.ToastUtil;
import com.aliyun.svideo.sdk.external.struct.form.AspectForm;
import com.welbenix.videoformation.R;
import com.welbenix.videoformation.utils.ShortVideoFileUtils;
import com.welbenix.videoformation.utils.ZipUtils;
import com.welbenix.videoformation.utils.download.DownloadProgress;
import com.welbenix.videoformation.widgets.dialog.tab.model.BaseModel;
import com.welbenix.videoformation.widgets.dialog.tab.model.MvModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.List;

public class MvCell extends BaseCell {
    private RecyclerView recyclerView;
    private LinearLayout emptyView;
    private TextView emptyText;
    private VideoEffectMultiLayoutAdapter adapter;
    /**
     * Becomes true on the first progress callback of a batch and false again when the batch
     * completes or fails; onItemClick returns early while it is true.
     */
    private boolean downloading = false;//正在下载中的标识
    private int finishedCount = 0;//下载完成的数量,可以和需要下载的文件数目比较进行检测是否下载完成

    /**
     * Changed only through setChangeable; when false, both the none option and item taps show a
     * toast and leave the selection as it is.
     */
    private boolean changeable = true;//是否可更换，如果不可更换，则即使监听到MV切换了，也不更改MV

    /**
     * Sum of the latest progress (0-100) of each aspect download of the current MV, so divided by
     * the aspect count it is the MV's overall progress. It goes back to 0 only when the last
     * aspect succeeds.
     */
    private int progressSum = 0;
    /**
     * Bound to the main looper so the posted runnables touch the adapter and views on the UI
     * thread, whatever thread the download callbacks run on.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_video_dialog_recycleview, null);
        emptyView = view.findViewById(R.id.ll_nothing);
        // The none option starts out selected, matching the adapter's initial selectedPosition of
        // -1.
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setSelected(true);
        emptyText = view.findViewById(R.id.tv_nothing);
        emptyText.setVisibility(View.VISIBLE);
        recyclerView = view.findViewById(R.id.rv_effect);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Half of 24dp on each side, so neighbouring items sit 24dp apart and the first
                // and last items are 12dp from the list edges.
                outRect.left = outRect.right = UIUtils.dip2px(view.getContext(), 24) / 2;
            }
        });
        adapter = new VideoEffectMultiLayoutAdapter(context);
        recyclerView.setAdapter(adapter);

        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The blocked tap is still reported to click tracking before returning, because
                // the early return skips the tracking call at the end.
                if (!changeable) {
                    //录制过程中不允许更换MV
                    ToastUtil.showToast(v.getContext(), "录制过程中不能更换MV");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Setting the adapter selection to -1 and refreshing every row hides the tick on
                // the previously chosen MV.
                emptyView.setSelected(true);
                adapter.setSelectedPosition(-1);
                adapter.notifyDataSetChanged();
                // An MvModel flagged isNone and carrying no MV data is dispatched for the none
                // choice.
                MvModel stickerModel = new MvModel();
                stickerModel.isNone = true;
                dispatchModel(stickerModel);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return view;
    }

    @Override
    public void bindData(Object data) {
        // The list goes to the adapter unchecked; a value that is not a List throws
        // ClassCastException here.
        List list = (List) data;
        adapter.setItems(list);
        // The listener gets the tapped position and model from the view tags the adapter sets in
        // bind.
        adapter.setOnItemClickListener(new VideoEffectMultiLayoutAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseModel model, View view) {
                if (!changeable) {
                    //录制过程中不允许更换MV
                    ToastUtil.showToast(view.getContext(), "录制过程中不能更换MV");
                    return;
                }
                // A running batch blocks every new MV tap, including one on an MV that is already
                // downloaded.
                if (downloading) {
                    return;
                }
                if (model instanceof MvModel) {
                    DownloadProgress.Downloadlistener listener;
                    DownloadProgress downloadProgress;
                    final MvModel mvModel = (MvModel) model;
                    if (!mvModel.downloaded) {
                        // A not-downloaded MV with a null or empty aspectList does nothing on tap.
                        if (mvModel.aspectList != null && mvModel.aspectList.size() > 0) {
                            // Every aspect of one MV goes into the same folder; an MV named Rain
                            // with id 7 gets mvDir/Rain-7, the path loadMvs checks to mark an MV
                            // downloaded.
                            String targetPath = ShortVideoFileUtils.mvDir + File.separator + mvModel.name + "-" + mvModel.id;
                            final int count = mvModel.aspectList.size();//需要下载的文件数目
                            // These are arrays so the anonymous listeners can update them; one of
                            // each is shared by all count listeners of this batch.
                            final int[] aspectProgress = new int[count];//每个文件最近一次的进度
                            final boolean[] batchFailed = new boolean[1];//本次下载是否已失败
                            for (int i = 0; i < count; i++) {
                                AspectForm aspectForm = mvModel.aspectList.get(i);
                                final MvModel target = mvModel;
                                final int index = i;
                                downloadProgress = new DownloadProgress("", aspectForm.getDownload());
                                // Aspect i is saved as name + i + .zip, for example Rain0.zip and
                                // Rain1.zip, the same names onSuccess unzips.
                                downloadProgress.startDownload(targetPath, mvModel.name + i + ".zip", listener = new DownloadProgress.Downloadlistener() {
                                    @Override
                                    public void onFailed(String name) {
                                        // After the first failure in a batch, later callbacks from
                                        // the other aspects are dropped, so the toast appears once
                                        // and the counters are not touched again.
                                        if (batchFailed[0]) {
                                            return;
                                        }
                                        batchFailed[0] = true;
                                        // Resetting the cell-wide counters lets the next tap start
                                        // a fresh batch from zero.
                                        finishedCount = 0;
                                        progressSum = 0;
                                        downloading = false;
                                        target.downloading = false;
                                        target.downloadFailed = true;
                                        target.downloaded = false;
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                adapter.notifyItemChanged(position);
                                                ToastUtil.showToast(view.getContext(), "下载失败，请重试");
                                            }
                                        });
                                    }

                                    @Override
                                    public void onProgress(int proInt) {
                                        if (batchFailed[0]) {
                                            return;
                                        }
                                        // Adding the change since this aspect's last report keeps
                                        // progressSum equal to the sum of the latest values: two
                                        // aspects at 40 and 60 give 100 and progress 50; when the
                                        // first reaches 80, 40 is added, giving 140 and 70.
                                        progressSum += proInt - aspectProgress[index];
                                        aspectProgress[index] = proInt;
                                        downloading = true;
                                        if (!target.downloading) {
                                            target.downloading = true;
                                        }
                                        target.progress = progressSum / count;//计算总的进度
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Only this row is rebound, which redraws its
                                                // progress bar.
                                                adapter.notifyItemChanged(position);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onSuccess(String name) {
                                        if (batchFailed[0]) {
                                            return;
                                        }
                                        try {
                                            // An unzip error fails the download like a failed
                                            // transfer.
                                            ZipUtils.unzipToDir(targetPath + File.separator + target.name + index + ".zip", targetPath);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            onFailed(name);
                                            return;
                                        }
                                        // Each aspect's form path becomes the shared folder, the
                                        // same value PropCellData sets for aspects it finds on
                                        // disk.
                                        aspectForm.setPath(targetPath);//需要把内部实际使用的path传入
                                        // finishedCount is cell-wide, so it counts only this
                                        // batch's successes because it is reset whenever a batch
                                        // ends.
                                        finishedCount++;
                                        //是否下载完成的判断，需要下载的个数和已经下載的个数是否相等
                                        if (finishedCount == count) {
                                            // When the count-th aspect succeeds, the counters are
                                            // cleared and the MV is marked downloaded with its
                                            // folder as path, so later taps take the else branch
                                            // below.
                                            finishedCount = 0;
                                            progressSum = 0;
                                            downloading = false;
                                            target.downloaded = true;
                                            target.downloading = false;
                                            target.downloadFailed = false;
                                            target.newlyDownloaded = true;
                                            target.path = targetPath;
                                            handler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The MV is selected and dispatched as soon as its
                                                    // download completes, without a second tap.
                                                    adapter.setSelectedPosition(position);
                                                    adapter.notifyDataSetChanged();
                                                    emptyView.setSelected(false);
                                                    dispatchModel(model);
                                                }
                                            });
                                        }
                                    }
                                });
                            }
                        }
                    } else {
                        // An MV already on disk is selected and dispatched at once.
                        adapter.setSelectedPosition(position);
                        adapter.notifyDataSetChanged();
                        emptyView.setSelected(false);
                        dispatchModel(model);
                    }
                }
            }
        });
    }

    /**
     * 设置是否可更换
     */
    public void setChangeable(boolean changeable) {
        // Takes effect on the next tap; a batch already downloading still finishes and
        // auto-selects its MV, since onSuccess does not check this flag.
        this.changeable = changeable;
    }
}
