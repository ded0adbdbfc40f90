/*
 * Bottom-anchored dialog for writing a top-level comment or a reply to one, keeping its draft in
 * the VideoCommentManager singleton. afterOnViewCreated sizes the window and then runs initView.
 * initView restores any saved draft, decides reply mode and writes targetId and extraId back to
 * the manager. The send button posts a JSON body through HttpClient, and success clears the field
 * and notifies commentSuccessCallBck. On dismiss the listeners get the current text, which is then
 * saved to the manager. The isReplyComment flag is shared state: the setter, a restored draft and
 * the text watcher can each change it.
 */
package cn.welbenix.video.widgets.dialog;

import android.content.DialogInterface;
import android.databinding.ObservableField;
import android.graphics.drawable.ColorDrawable;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.welbenix.base.utils.EditUtils;
import cn.welbenix.base.utils.L;
import cn.welbenix.base.utils.UIUtils;
import cn.welbenix.base.widget.facelib.ui.FaceRelativeLayout;
import cn.welbenix.video.R;
import cn.welbenix.video.api.CommonApi;
import cn.welbenix.video.manager.recommend.VideoCommentManager;
import cn.welbenix.video.model.comment.CommentReplyModel;
import cn.welbenix.video.model.comment.CommentRootModel;
import cn.welbenix.video.net.BaseObserver;
import cn.welbenix.video.net.HttpClient;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CommentReplyDialog extends CommentReplyBaseDialog {

    private String TAG = "CommentReplyDialog";
    private long targetId;
    private long extraId;
    /**
     * Sent unchanged as the "type" field of both request bodies.
     */
    private int commentType;
    /**
     * Applied only when no saved draft or hint was restored.
     */
    private String editHint;
    /**
     * When true, the keyboard opens 300 ms after the views are set up.
     */
    private boolean isAutoShowKeyboard;
    private ImageView mIvSend;
    private String content;

    private RelativeLayout mRootRelativeLayout;
    private FaceRelativeLayout mFaceRelativeLayout;

    private ConstraintLayout mRootConstraintLayout;

    private EditText mEditText;
    /**
     * Set when the dialog has no window. initView is then skipped, so the view fields stay null.
     */
    private boolean isNullWindow;
    /**
     * Chooses the reply endpoint on send. The text watcher clears it when the field empties while
     * the manager holds a reply extraId.
     */
    private boolean isReplyComment = false;
    /**
     * True whenever the field holds at least one character.
     */
    public ObservableField<Boolean> isCanSendField = new ObservableField<>(false);

    private CommentDialog.OnCommentReplyDismissListener onCommentReplyDismissListener;
    private CommentDialog.CommentSuccessCallBck commentSuccessCallBck;

    private OnDismiss mOnDismiss;

    /**
     * Fragments are recreated by the framework through a public no-argument constructor, so
     * arguments arrive through the setters instead.
     */
    public CommentReplyDialog() {
    }

    public boolean isReplyComment() {
        return isReplyComment;
    }

    public void setReplyComment(boolean replyComment) {
        isReplyComment = replyComment;
    }

    public long getExtraId() {
        return extraId;
    }

    public void setExtraId(long extraId) {
        this.extraId = extraId;
    }

    public long getTargetId() {
        return targetId;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public int getCommentType() {
        return commentType;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public String getEditHint() {
        return editHint;
    }

    public void setEditHint(String editHint) {
        this.editHint = editHint;
    }

    public boolean isAutoShowKeyboard() {
        return isAutoShowKeyboard;
    }

    public void setAutoShowKeyboard(boolean autoShowKeyboard) {
        isAutoShowKeyboard = autoShowKeyboard;
    }

    public CommentDialog.OnCommentReplyDismissListener getOnCommentReplyDismissListener() {
        return onCommentReplyDismissListener;
    }

    public void setOnCommentReplyDismissListener(CommentDialog.OnCommentReplyDismissListener onCommentReplyDismissListener) {
        this.onCommentReplyDismissListener = onCommentReplyDismissListener;
    }

    public CommentDialog.CommentSuccessCallBck getCommentSuccessCallBck() {
        return commentSuccessCallBck;
    }

    public void setCommentSuccessCallBck(CommentDialog.CommentSuccessCallBck commentSuccessCallBck) {
        this.commentSuccessCallBck = commentSuccessCallBck;
    }

    public OnDismiss getOnDismiss() {
        return mOnDismiss;
    }

    public void setOnDismiss(OnDismiss mOnDismiss) {
        this.mOnDismiss = mOnDismiss;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_reply_comment;
    }

    @Override
    protected void afterOnViewCreated() {
        // With no dialog, no window setup or view binding is done.
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(true);
            // Returning false leaves every key, including back, to the dialog's default handling.
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return false;
                }
            });
            Window window = getDialog().getWindow();
            // Returns before initView, so nothing below runs without a window.
            if (window == null) {
                isNullWindow = true;
                return;
            }
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Fixed panel height of 305 dp, full width, anchored to the bottom edge.
            params.height = UIUtils.dpToPx(305);
            window.setAttributes(params);
            // An empty ColorDrawable gives a transparent window background in place of the default
            // frame.
            window.setBackgroundDrawable(new ColorDrawable());
            initView();
        }
    }

    private void initView() {
        // Registers the text watcher first. The watcher touches mIvSend, which is assigned on the
        // next lines before any text is set.
        initEditText();

        mIvSend = (ImageView) findViewById(R.id.iv_send);
        mIvSend.setImageResource(R.drawable.ic_comment_send_default);
        mIvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode is read at click time, so a reply the watcher has cleared is sent as a
                // plain comment.
                if (isReplyComment) {
                    sendReplyComment();
                } else {
                    sendComment();
                }
            }
        });

        // A restored draft may call setText, which fires the watcher, so this step must come after
        // mIvSend is bound.
        if (setEditValue(targetId, extraId)) {
            // A restored draft counts as a reply whenever the manager holds a nonzero extraId,
            // even if the caller never set reply mode.
            if (VideoCommentManager.getInstance().getExtraId() != 0) {
                isReplyComment = true;
            }

            if (mEditText.getText().toString().length() > 0) {
                mIvSend.setImageResource(R.drawable.ic_comment_send_high_light);
            }
        } else {
            // No draft: keep the default icon and use the caller's hint if one was given.
            mIvSend.setImageResource(R.drawable.ic_comment_send_default);
            if (editHint != null) {
                mEditText.setHint(editHint);
            }
        }

        if (VideoCommentManager.getInstance().getTargetId() == targetId) {
            targetId = VideoCommentManager.getInstance().getTargetId();
        }

        // A plain comment stores only targetId. A reply stores both ids, so the manager and this
        // dialog agree on the draft's owner.
        if (!isReplyComment) {
            VideoCommentManager.getInstance().setTargetId(targetId);
        } else {
            // The manager's extraId is adopted when the caller passed 0 or the same id. For
            // example, a caller extraId of 0 with a manager extraId of 42 gives 42.
            if (VideoCommentManager.getInstance().getExtraId() == extraId || extraId == 0) {
                extraId = VideoCommentManager.getInstance().getExtraId();
            }
            VideoCommentManager.getInstance().setTargetId(targetId);
            VideoCommentManager.getInstance().setExtraId(extraId);
        }

        mRootRelativeLayout = (RelativeLayout) findViewById(R.id.rl_root);
        // Tapping the outer area outside the input panel dismisses the dialog.
        mRootRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mRootConstraintLayout = (ConstraintLayout) findViewById(R.id.cl_root);
        mRootConstraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                L.error(TAG, "");
            }
        });
        // Returning true consumes every touch on the inner panel, so taps inside it never reach
        // the outer root and never dismiss.
        mRootConstraintLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });

        showSoftKeyboard(mEditText);

        // Must run after mEditText is bound, because the face panel is handed that field.
        setFaceLayout();

    }

    private void initEditText() {
        mEditText = (EditText) findViewById(R.id.edit);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Non-empty text enables sending and highlights the icon. Empty text resets both
                // and, if a reply target is stored, clears it so the next send is a plain comment.
                if (editable != null && editable.toString().length() > 0) {
                    isCanSendField.set(true);
                    mIvSend.setImageResource(R.drawable.ic_comment_send_high_light);
                } else {
                    isCanSendField.set(false);
                    mIvSend.setImageResource(R.drawable.ic_comment_send_default);
                    if (VideoCommentManager.getInstance().getExtraId() != 0) {
                        VideoCommentManager.getInstance().clearReply();
                        isReplyComment = false;
                    }
                }
            }
        });

    }

    private void setFaceLayout() {
        ImageButton face = (ImageButton) findViewById(R.id.btn_face);
        face.setBackgroundResource(R.drawable.ic_emoji_reply);
        // Tapping the field hides the emoji panel and resets the face button icon.
        // mFaceRelativeLayout is assigned below, before any tap can arrive.
        mEditText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                L.debug(TAG, "onclick");
                mFaceRelativeLayout.hideFaceView();
                mFaceRelativeLayout.getmFaceImageView().setBackgroundResource(R.drawable.ic_emoji_reply);
            }
        });

        mFaceRelativeLayout = (FaceRelativeLayout) findViewById(R.id.fl_face_view);
        // A delay of 0 opens the emoji view with no wait.
        mFaceRelativeLayout.setShowEmoJiViewDelayTime(0);
        mFaceRelativeLayout.setEditText(mEditText);
        mFaceRelativeLayout.setmFaceImageView((ImageButton) findViewById(R.id.btn_face));
    }

    private void showSoftKeyboard(final EditText editText) {
        if (isAutoShowKeyboard) {
            // Posted on the field's message queue, so getContext is read when the runnable runs,
            // 300 ms later.
            editText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EditUtils.showSoftInput(getContext(), editText);
                }
            }, 300);
        }
    }

    private void sendComment() {
        content = mEditText.getText().toString();
        JSONObject commentBody = new JSONObject();
        // Reply mode sends extraId as commonId, otherwise targetId. For example, targetId 10 with
        // extraId 42 sends 42 only when isReplyComment is true.
        if (isReplyComment) {
            commentBody.put("commonId", extraId);
        } else {
            commentBody.put("commonId", targetId);
        }

        commentBody.put("content", content);
        commentBody.put("type", commentType);

        // The request runs on the io scheduler and the result is delivered on the main thread,
        // where the handlers touch views.
        HttpClient
                .getApi(CommonApi.class)
                .addComment(commentBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CommentRootModel.CommentModel>() {
                    @Override
                    public void onSuccess(CommentRootModel.CommentModel entity) {
                        handleCommentSuccess(entity);
                    }

                    @Override
                    public void onRequestError(Throwable e) {
                        // On failure the message is shown and the field keeps its text, so the
                        // user can send again.
                        UIUtils.showToast(e.getMessage());
                    }
                });
    }


    private void sendReplyComment() {
        content = mEditText.getText().toString();

        JSONObject replyCommentBody = new JSONObject();
        // The reply body always uses extraId as commonId.
        replyCommentBody.put("commonId", extraId);
        replyCommentBody.put("content", content);
        replyCommentBody.put("type", commentType);
        HttpClient
                .getApi(CommonApi.class)
                .addReplyComment(replyCommentBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CommentReplyModel>() {
                    @Override
                    public void onSuccess(CommentReplyModel entity) {
                        handleReplySuccess(entity);
                    }

                    @Override
                    public void onRequestError(Throwable e) {
                        UIUtils.showToast(e.getMessage());
                    }
                });
    }


    private void handleCommentSuccess(CommentRootModel.CommentModel commentModel) {
        // Clearing the field fires the watcher, which resets the icon and drops any stored reply
        // target before the callback runs.
        mEditText.setText("");
        if (commentSuccessCallBck != null) {
            commentSuccessCallBck.onCommentSuccess(commentModel);
        }
    }

    private void handleReplySuccess(CommentReplyModel replyModel) {
        mEditText.setText("");
        if (commentSuccessCallBck != null) {
            commentSuccessCallBck.onReplySuccess(replyModel);
        }
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        // Order after the superclass call: the OnDismiss callback, then the reply listener with
        // the current text, then the text is saved to the manager with the hint cleared. After a
        // successful send, the text saved is empty.
        super.onDismiss(dialog);
        if (mOnDismiss != null) {
            mOnDismiss.onDialogDismissed();
        }

        if (onCommentReplyDismissListener != null) {
            onCommentReplyDismissListener.onCommentReplyDismiss(mEditText.getText().toString());
        }

        setCommentManagerValue();

    }

    @Override
    public EditText getEditText() {
        return mEditText;
    }

    public interface OnDismiss {
        /**
         * 对话框消失时调用
         */
        void onDialogDismissed();
    }
}
