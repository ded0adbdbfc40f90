/*
 * Keeps the state of one comment input that is shared through the app: the comment being answered,
 * an optional reply target with its name and hint, the typed draft and a state flag. getInstance
 * creates the single instance on its first call. Callers compare ids through getContentForComment
 * and getEditState to decide whether a saved draft or hint belongs to what is being edited.
 * clearReply drops only the reply target, while reset drops everything.
 */
package cn.welbenix.video.manager.recommend;

import android.text.TextUtils;

import cn.welbenix.video.widgets.dialog.CommentReplyDialog;

public class VideoCommentManager {

    /**
     * Values for state; reset sets state back to 0, the value of TYPE_NONE.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_REPLY = 1;
    private long commentId;
    private long replyId;
    private String replyName;
    private String draft;

    private String hint;
    private int state;
    private static VideoCommentManager instance;

    /**
     * Static, so it is shared across callers and left as is by reset.
     */
    public static CommentReplyDialog dialog;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    /**
     * The target id is stored in commentId; the extra id below is replyId, and the content is
     * draft.
     */
    public long getTargetId() {
        return commentId;
    }

    public void setTargetId(long commentId) {
        this.commentId = commentId;
    }

    public long getExtraId() {
        return replyId;
    }

    public void setExtraId(long replyId) {
        this.replyId = replyId;
    }

    public String getReplyName() {
        return replyName;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    public String getContent() {
        return draft;
    }

    public void setContent(String draft) {
        this.draft = draft;
    }

    public static VideoCommentManager getInstance() {
        if (instance == null) {
            instance = new VideoCommentManager();
        }
        return instance;
    }

    /**
     * Returns the draft only when the id matches the stored commentId, and an empty string
     * otherwise. Before any reset, draft is null, so a matching id can return null.
     */
    public String getContentForComment(long commentId) {
        if (matchesCommentId(commentId)) {
            return draft;
        }
        return "";
    }

    /**
     * Returns 1 for a top-level comment (replyId 0) or a matching reply with saved content.
     * Returns 2 for a matching reply with only a hint, and 0 otherwise. With commentId 5, replyId
     * 9, empty draft and hint "hi": (5,9) gives 2, (5,0) gives 1, (6,9) gives 0.
     */
    public int getEditState(long commentId,long replyId) {
        if (matchesCommentId(commentId)) {
            if (replyId == 0) {
                return 1;
            }
            if (getExtraId()==replyId) {
                if (TextUtils.isEmpty(draft)) {
                    if (!TextUtils.isEmpty(hint)) {
                        return 2;
                    }
                    return 0;
                }else {
                    return 1;
                }
            }else {
                return 0;
            }
        }else {
            return 0;
        }
    }

    private boolean matchesCommentId(long commentId) {
        return this.commentId==commentId;
    }

    private boolean matchesReplyId(long replyId) {
        return this.replyId==replyId;
    }



    /**
     * 清掉回复对象，回到评论状态
     */
    public void clearReply() {
        // commentId and draft stay, so the draft remains tied to the same comment.
        replyId = 0;
        replyName = "";
        hint = "";
    }

    /**
     * The static dialog is not cleared here.
     */
    public void reset() {
        replyId = 0;
        commentId = 0;
        replyName ="";
        hint = "";
        draft = "";
        state = 0;
    }


}
