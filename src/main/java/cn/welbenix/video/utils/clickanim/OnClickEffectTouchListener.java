/*
 * Touch listener that plays a ViewClickEffect and turns a touch into a click only if the finger is
 * still over the view when it lifts. Down marks the view pressed, each move updates that flag from
 * the finger position, up releases and clicks if still pressed, and cancel releases without a
 * click.
 */
package cn.welbenix.video.utils.clickanim;

import android.view.MotionEvent;
import android.view.View;

/**
 * 点击效果
 */

public class OnClickEffectTouchListener implements View.OnTouchListener {

    private ViewClickEffect clickEffect = new DefaultClickEffectScaleAnimate();

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        //区分触摸类型
        switch (motionEvent.getAction()) {

            case MotionEvent.ACTION_DOWN:
                clickEffect.onPress(view);
                view.setPressed(true);
                break;

            case MotionEvent.ACTION_UP:
                clickEffect.onRelease(view);
                // 松开时仍处于按下状态则触发点击
                if (view.isPressed()) {
                    view.performClick();
                    view.setPressed(false);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                final float x = motionEvent.getX();
                final float y = motionEvent.getY();
                // Strict bounds: on a 100 px wide view, x = 120 or x = 0 counts as outside and
                // unpresses the view, and moving back to x = 50 presses it again.
                final boolean inside = x > 0 && x < view.getWidth() && y > 0 && y < view.getHeight();

                if (view.isPressed() != inside) {
                    view.setPressed(inside);
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                clickEffect.onRelease(view);
                view.setPressed(false);
                break;

        }
        // Every event is consumed, so the click comes only from performClick on up.
        return true;
    }


    /**
     * 获取点击效果
     */
    public ViewClickEffect getClickEffect() {
        return clickEffect;
    }

    /**
     * 设置点击效果
     */
    public void setClickEffect(ViewClickEffect clickEffect) {
        this.clickEffect = clickEffect;
    }
}
