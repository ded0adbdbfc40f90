/*
 * Full-screen guide popup that closes itself on a tap on its content area or on either back
 * button. initPopupWindow sets its size and focus, and initView then looks up the three views in
 * rootView, which the base class supplies from the layout named by getLayoutId.
 */
package cn.welbenix.video.widgets.pop;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.welbenix.base.view.base.BasePopupWindow;
import cn.welbenix.video.R;

public class VideoGuidePopupWindow extends BasePopupWindow {

    public VideoGuidePopupWindow(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_popup_guide_new;
    }

    @Override
    public void initPopupWindow() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Unfocusable, so the popup does not take key focus; taps on the views wired below are
        // what close it.
        setFocusable(false);
    }

    @Override
    public void initView() {
        ConstraintLayout cons_content = (ConstraintLayout) rootView.findViewById(R.id.cons_content);
        ImageView iv_btn_back = (ImageView) rootView.findViewById(R.id.iv_btn_back);
        ImageView iv_btn_back2 = (ImageView) rootView.findViewById(R.id.iv_btn_back2);
        // A tap anywhere on the content container dismisses the popup, not only taps on the two
        // buttons.
        cons_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        iv_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        iv_btn_back2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
