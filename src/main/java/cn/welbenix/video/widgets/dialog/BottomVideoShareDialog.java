/*
 * Shows a bottom sheet with share targets (WeChat friend and moments, QQ, QQ Zone, Weibo) and tool
 * actions (report, delete, collect, shield, remark). It passes the chosen action as a
 * BottomVideoShareEnum to a ReplyCommand. The visibility setters only store flags, which
 * afterOnViewCreated reads once when binding views, so they must be called before the dialog's
 * view is built. For a share target, onClick first checks through UMShareHelper that the matching
 * client app is installed. If it is, onClick records the share, posts a CampaignShareSuccessEvent
 * and forwards the enum value; if not, it shows a toast. A click that does not throw ends by
 * dismissing the dialog.
 */
package cn.welbenix.video.widgets.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.welbenix.base.app.BaseDialogFragment;
import cn.welbenix.base.command.ReplyCommand;
import cn.welbenix.video.R;
import cn.welbenix.video.event.CampaignShareSuccessEvent;
import cn.welbenix.video.helper.UMShareHelper;
import cn.welbenix.video.helper.recommend.videolist.RecommendRecordShareNumHelper;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * description ：分享的对话框
 */
public class BottomVideoShareDialog extends BaseDialogFragment implements View.OnClickListener {

    private static final String TAG = "BottomShareDialog";
    /**
     * Defaults: report, delete, the share row and the tool row are shown, shield is hidden, and
     * the item starts as not collected.
     */
    private boolean isShowReport = true;
    private boolean isShowDelete = true;
    private boolean isShowShield = false;
    private boolean isShowShare = true;
    private boolean isShowTool = true;
    private boolean isCollected = false;
    /**
     * This receives every forwarded action. It is null unless set through newInstance or
     * setBottomClickListener; in that case accept throws, the catch in onClick absorbs it, and the
     * dialog stays open.
     */
    private ReplyCommand<BottomVideoShareEnum> replyCommand;
    private TextView weixinFriend;
    private TextView weixinCircle;
    private TextView qq;
    private TextView sinaWeibo;
    private TextView qzone;
    private TextView tvCancel;
    private TextView report;
    private TextView delete;
    private TextView collection;

    private TextView shield;

    private TextView remark;

    /**
     * The visibility of hsv follows isShowShare and the visibility of hsvSecond follows
     * isShowTool.
     */
    private HorizontalScrollView hsv;
    private HorizontalScrollView hsvSecond;

    /**
     * The command is attached before the instance is returned. Callers can still adjust visibility
     * flags on the result before showing it.
     */
    public static BottomVideoShareDialog newInstance(ReplyCommand<BottomVideoShareEnum> replyCommand) {
        BottomVideoShareDialog fragment = new BottomVideoShareDialog();
        fragment.setBottomClickListener(replyCommand);
        return fragment;

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_bottom_video_share;
    }

    @Override
    protected void beforeOnViewCreated() {
        Window window = getDialog().getWindow();
        // The window becomes a full-width, content-height sheet pinned to the bottom, with zero
        // decor padding and a transparent background, as in the photo-pick dialog.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.BottomDialog;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable());
    }

    @Override
    protected void afterOnViewCreated() {
        weixinFriend = (TextView) findViewById(R.id.tv_weixin_friend);
        weixinCircle = (TextView) findViewById(R.id.tv_weixin_circle);
        qq = (TextView) findViewById(R.id.tv_qq);
        sinaWeibo = (TextView) findViewById(R.id.tv_sina_weibo);
        qzone = (TextView) findViewById(R.id.tv_qq_qzone);
        report = (TextView) findViewById(R.id.tv_report);
        delete = (TextView) findViewById(R.id.tv_delete);
        collection = (TextView) findViewById(R.id.tv_collection);
        shield = (TextView) findViewById(R.id.tv_shield);
        remark = (TextView) findViewById(R.id.tv_note);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        hsv = (HorizontalScrollView) findViewById(R.id.hsv_first);
        hsvSecond = (HorizontalScrollView) findViewById(R.id.hsv_second);
        // The flags are applied here only. Changing them after the view exists has no effect until
        // the view is rebuilt.
        shield.setVisibility(isShowShield ? View.VISIBLE : View.GONE);
        report.setVisibility(isShowReport ? View.VISIBLE : View.GONE);
        delete.setVisibility(isShowDelete ? View.VISIBLE : View.GONE);
        // The collection item is hidden whatever isCollected holds. isCollected only drives its
        // selected state and its collected or uncollected label.
        collection.setVisibility(View.GONE);
        collection.setSelected(isCollected);
        collection.setText(isCollected ? "已收藏" : "收藏");
        hsv.setVisibility(isShowShare ? View.VISIBLE : View.GONE);
        hsvSecond.setVisibility(isShowTool ? View.VISIBLE : View.GONE);
        weixinFriend.setOnClickListener(this);
        weixinCircle.setOnClickListener(this);
        qq.setOnClickListener(this);
        sinaWeibo.setOnClickListener(this);
        qzone.setOnClickListener(this);
        report.setOnClickListener(this);
        delete.setOnClickListener(this);
        collection.setOnClickListener(this);
        shield.setOnClickListener(this);
        remark.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

    }

    public void setBottomClickListener(ReplyCommand<BottomVideoShareEnum> replyCommand) {
        this.replyCommand = replyCommand;
    }

    /**
     * 底部按钮点击事件
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        try {
            int id = v.getId();
            if (id == R.id.tv_weixin_friend) {
                // Share order: check the client is installed, record the share count, post the
                // campaign event, then forward the choice. A missing client shows a toast and
                // forwards nothing, though the dialog still dismisses below.
                if (UMShareHelper.getInstance(getActivity()).isInstalled(SHARE_MEDIA.WEIXIN)) {
                    RecommendRecordShareNumHelper.reportShare();
                    EventBus.getDefault().post(new CampaignShareSuccessEvent());
                    Map<String, String> sharemap = new HashMap<>();
                    sharemap.put("share_type", "weixin_friend");
                    replyCommand.accept(BottomVideoShareEnum.WEIXIN_FRIEND);
                } else {
                    Toast.makeText(getActivity(), "请先安装微信", Toast.LENGTH_SHORT).show();
                }
            } else if (id == R.id.tv_weixin_circle) {
                if (UMShareHelper.getInstance(getActivity()).isInstalled(SHARE_MEDIA.WEIXIN)) {
                    RecommendRecordShareNumHelper.reportShare();
                    EventBus.getDefault().post(new CampaignShareSuccessEvent());
                    Map<String, String> sharemap = new HashMap<>();
                    sharemap.put("share_type", "weixin_circle");
                    replyCommand.accept(BottomVideoShareEnum.WEIXIN_CIRCLE);
                } else {
                    Toast.makeText(getActivity(), "请先安装微信", Toast.LENGTH_SHORT).show();
                }
            } else if (id == R.id.tv_qq) {
                if (UMShareHelper.getInstance(getActivity()).isInstalled(SHARE_MEDIA.QQ)) {
                    RecommendRecordShareNumHelper.reportShare();
                    EventBus.getDefault().post(new CampaignShareSuccessEvent());
                    Map<String, String> sharemap = new HashMap<>();
                    sharemap.put("share_type", "qq");
                    replyCommand.accept(BottomVideoShareEnum.QQ);
                } else {
                    Toast.makeText(getActivity(), "请先安装QQ", Toast.LENGTH_SHORT).show();
                }
            } else if (id == R.id.tv_qq_qzone) {
                // QQ Zone uses the same installed check as QQ, so both depend on the QQ client.
                if (UMShareHelper.getInstance(getActivity()).isInstalled(SHARE_MEDIA.QQ)) {
                    RecommendRecordShareNumHelper.reportShare();
                    EventBus.getDefault().post(new CampaignShareSuccessEvent());
                    Map<String, String> sharemap = new HashMap<>();
                    sharemap.put("share_type", "qzone");
                    replyCommand.accept(BottomVideoShareEnum.QZONE);
                } else {
                    Toast.makeText(getActivity(), "请先安装QQ", Toast.LENGTH_SHORT).show();
                }
            } else if (id == R.id.tv_sina_weibo) {
                // Weibo is checked against SHARE_MEDIA.SINA and is forwarded as
                // BottomVideoShareEnum.SINA.
                if (UMShareHelper.getInstance(getActivity()).isInstalled(SHARE_MEDIA.SINA)) {
                    RecommendRecordShareNumHelper.reportShare();
                    EventBus.getDefault().post(new CampaignShareSuccessEvent());
                    Map<String, String> sharemap = new HashMap<>();
                    sharemap.put("share_type", "sina");
                    replyCommand.accept(BottomVideoShareEnum.SINA);
                } else {
                    Toast.makeText(getActivity(), "请先安装微博客户端", Toast.LENGTH_SHORT).show();
                }
            } else if (id == R.id.tv_report) {
                // Tool actions forward their enum value straight away, with no install check, no
                // share record and no event.
                replyCommand.accept(BottomVideoShareEnum.REPORT);
            } else if (id == R.id.tv_delete) {
                replyCommand.accept(BottomVideoShareEnum.DELETE);
            } else if (id == R.id.tv_collection) {
                replyCommand.accept(BottomVideoShareEnum.COLLECTION);
            } else if (id == R.id.tv_shield) {
                replyCommand.accept(BottomVideoShareEnum.SHIELD);
            } else if (id == R.id.tv_note) {
                replyCommand.accept(BottomVideoShareEnum.REMARK);
            } else if (id == R.id.tv_cancel) {
                this.dismiss();
            }
            // This is reached after every branch, including an id that matches none, so any click
            // that does not throw closes the dialog.
            this.dismiss();
        } catch (Exception e) {
            // An exception from a helper or the command is printed and skips the dismiss. Click
            // tracking below still runs.
            e.printStackTrace();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // After any dismissal, RecommendRecordShareNumHelper.requested ends up false.
        RecommendRecordShareNumHelper.requested = true;
        RecommendRecordShareNumHelper.requested = false;
    }

    /**
     * 是否显示底部item
     */
    public void setBottomItemVisiable(boolean isShowReport, boolean isShowDelete) {
        // These two flags control the report and delete items independently and take effect only
        // if set before the view is built.
        this.isShowReport = isShowReport;
        this.isShowDelete = isShowDelete;
    }

    /**
     * Shield is hidden by default, so callers must pass true here to show it.
     */
    public void setShieldVisible(boolean isShowShield) {
        this.isShowShield = isShowShield;
    }

    /**
     * This sets the selected state and label of the collection item, which afterOnViewCreated
     * currently keeps hidden.
     */
    public void setIsCollected(boolean isCollected) {
        this.isCollected = isCollected;
    }

    /**
     * Passing false hides the whole row of share targets.
     */
    public void setShareVisiable(boolean isShowShare) {
        this.isShowShare = isShowShare;
    }

    /**
     * Passing false hides the whole row of tool actions.
     */
    public void setToolVisible(boolean isShowTool) {
        this.isShowTool = isShowTool;
    }

    /**
     * These are the action codes given to the ReplyCommand; onClick picks one per tapped item.
     */
    public enum BottomVideoShareEnum {
        /*微信好友**/
        WEIXIN_FRIEND,
        /*微信朋友圈**/
        WEIXIN_CIRCLE,
        /*qq**/
        QQ,
        /*新浪**/
        SINA,
        MAOPAO,
        /*qq空间**/
        QZONE,
        /*关注**/
        FOLLOW,
        /*删除**/
        DELETE,
        /*举报**/
        REPORT,
        /*屏蔽**/
        SHIELD,
        /*备注**/
        REMARK,
        /*收藏**/
        COLLECTION;
    }
}
