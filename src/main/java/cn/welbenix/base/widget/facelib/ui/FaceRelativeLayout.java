/*
 * faceHidden is the one state flag. The face button's listener reads it to choose between two
 * paths: closing the keyboard and, after showEmoJiViewDelayTime, showing the panel; or hiding the
 * panel and reopening the keyboard. Only showFaceView and hideFaceView change the flag and notify
 * the listener. The panel exists only after onFinishInflate, and panel clicks and the keyboard
 * reopen need setEditText first. Emoji labels, code order and the inserted spans all come from
 * FaceConversionUtil.
 */
package cn.welbenix.base.widget.facelib.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.welbenix.base.R;
import cn.welbenix.base.widget.facelib.util.FaceConversionUtil;

/**
 * 带表情面板的输入区域. 布局里的子视图保持原样, 表情面板接在它们下方;
 * 点击表情按钮(布局中 id 为 btn_face, 或 setmFaceImageView 设置的按钮)收起软键盘并显示面板,
 * 点击面板里的表情把表情代码插入 EditText, 最后一格删除光标前的一个表情或字符.
 */
public class FaceRelativeLayout extends RelativeLayout {

    /**
     * Label of the extra last cell; a click at position codes.size() is treated as delete.
     */
    private static final String DELETE_KEY = "\u232B";

    /**
     * 表情面板是否隐藏
     */
    public boolean faceHidden = true;

    /**
     * Null until setEditText; while null, panel clicks are ignored and the keyboard is not
     * reopened.
     */
    private EditText editText;
    private ImageButton mFaceImageView;
    private GridView facePanel;
    /**
     * Milliseconds between hiding the keyboard and showing the panel, so the panel appears after
     * the keyboard has had time to close.
     */
    private int showEmoJiViewDelayTime = 200;
    private IFaceVisibleListener faceVisibleListener;

    private final OnClickListener faceClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (faceHidden) {
                hideSoftInput();
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showFaceView();
                    }
                }, showEmoJiViewDelayTime);
            } else {
                hideFaceView();
                showSoftInput();
            }
        }
    };

    public FaceRelativeLayout(Context context) {
        this(context, null);
    }

    public FaceRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FaceRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // 原有子视图移入一个内层 RelativeLayout, 它们之间的相对规则不变, 面板放在它下面
        RelativeLayout content = new RelativeLayout(getContext());
        // A generated id lets the panel's BELOW rule point at the container.
        content.setId(View.generateViewId());
        // Children are collected first because removeAllViews would shift the indexes still being
        // read.
        List<View> children = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            children.add(getChildAt(i));
        }
        removeAllViews();
        for (View child : children) {
            // Each child keeps its own layout params, so its rules about siblings still resolve in
            // the new container.
            content.addView(child, child.getLayoutParams());
        }
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        facePanel = createFacePanel();
        facePanel.setVisibility(GONE);
        LayoutParams panelParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(200));
        panelParams.addRule(BELOW, content.getId());
        addView(facePanel, panelParams);

        // Found among the moved children too; a btn_face that is not an ImageButton is not wired.
        View faceButton = findViewById(R.id.btn_face);
        if (faceButton instanceof ImageButton) {
            setmFaceImageView((ImageButton) faceButton);
        }
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: 44dp at density 1.3 is 57.2, plus 0.5 gives 57.7, truncated
        // to 57.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private GridView createFacePanel() {
        GridView grid = new GridView(getContext());
        grid.setNumColumns(7);
        grid.setGravity(Gravity.CENTER);
        grid.setBackgroundColor(Color.parseColor("#F5F5F5"));
        grid.setSelector(android.R.color.transparent);
        // Codes come in map order, so cell i shows the emoji for codes.get(i) and the click
        // handler indexes codes directly.
        final List<String> codes = FaceConversionUtil.getInstance().getFaceCodes();
        final List<String> cells = new ArrayList<>();
        for (String code : codes) {
            cells.add(FaceConversionUtil.getInstance().getEmoji(code));
        }
        // Appended after all emoji, so with 27 codes the delete cell is position 27.
        cells.add(DELETE_KEY);
        grid.setAdapter(new ArrayAdapter<String>(getContext(), 0, cells) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Style is reapplied on each call because the adapter inflates no layout (resource
                // id 0), and recycled cells are reused only if they are TextViews.
                TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
                cell.setGravity(Gravity.CENTER);
                cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                cell.setTextColor(Color.DKGRAY);
                cell.setMinHeight(dp(44));
                cell.setText(getItem(position));
                return cell;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (editText == null) {
                    return;
                }
                if (position == codes.size()) {
                    deleteBeforeCursor();
                } else {
                    insertFace(codes.get(position));
                }
            }
        });
        return grid;
    }

    private void insertFace(String code) {
        // Negative selection values count as 0 and min/max order the range, so a backward
        // selection is replaced too; the inserted spannable keeps the code as text.
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        editText.getText().replace(Math.min(start, end), Math.max(start, end),
                FaceConversionUtil.getInstance().getFaceSpannable(getContext(), code));
    }

    /**
     * 光标前是完整的表情代码时整个删除, 否则删除一个字符
     */
    private void deleteBeforeCursor() {
        Editable text = editText.getText();
        // Only the selection start counts, so with a range selected, the unit before the range is
        // deleted, not the range.
        int cursor = editText.getSelectionStart();
        if (cursor <= 0) {
            return;
        }
        int start = cursor - 1;
        // A ']' removes back to the last '[' only when that bracket text is a known code; e.g.
        // 'hi[微笑]' with the cursor at the end loses four characters, while 'a]' loses only one.
        if (text.charAt(start) == ']') {
            int open = text.toString().lastIndexOf('[', start);
            if (open >= 0 && FaceConversionUtil.getInstance().getEmoji(text.subSequence(open, cursor).toString()) != null) {
                start = open;
            }
        } else if (start > 0 && Character.isLowSurrogate(text.charAt(start))) {
            start--;
        }
        text.delete(start, cursor);
    }

    private void showFaceView() {
        facePanel.setVisibility(VISIBLE);
        faceHidden = false;
        if (faceVisibleListener != null) {
            faceVisibleListener.onFaceVisibleChanged(true);
        }
    }

    /**
     * 隐藏表情面板
     */
    public void hideFaceView() {
        // The panel is null before onFinishInflate, so this still updates the flag and listener.
        if (facePanel != null) {
            facePanel.setVisibility(GONE);
        }
        faceHidden = true;
        if (faceVisibleListener != null) {
            faceVisibleListener.onFaceVisibleChanged(false);
        }
    }

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        View target = editText != null ? editText : this;
        if (imm != null) {
            imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
    }

    private void showSoftInput() {
        if (editText == null) {
            return;
        }
        // Focus comes first because the input method shows the keyboard for the focused view.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, 0);
        }
    }

    /**
     * 表情插入的输入框
     */
    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    public ImageButton getmFaceImageView() {
        return mFaceImageView;
    }

    /**
     * 点击后切换表情面板的按钮
     */
    public void setmFaceImageView(ImageButton faceImageView) {
        mFaceImageView = faceImageView;
        if (faceImageView != null) {
            faceImageView.setOnClickListener(faceClickListener);
        }
    }

    /**
     * 收起软键盘后等待多少毫秒再显示表情面板
     */
    public void setShowEmoJiViewDelayTime(int delayTime) {
        showEmoJiViewDelayTime = delayTime;
    }

    public void setFaceVisibleListener(IFaceVisibleListener listener) {
        faceVisibleListener = listener;
    }

    /**
     * 表情面板显示或隐藏时回调
     */
    public interface IFaceVisibleListener {
        void onFaceVisibleChanged(boolean isVisible);
    }
}
