/*
 * Draws a colored circular button for swipe-refresh, producing its shadow one of two ways
 * depending on the platform level. On Lollipop and later the circle is a plain oval background,
 * and the system draws the shadow from a 4dp elevation. On earlier levels, the inner OvalShadow
 * shape paints a radial-gradient halo plus an inset filled circle, and the view pads and enlarges
 * its measured size by the shadow radius on each side to make room. Animation start and end
 * callbacks are forwarded to an optional listener, and the fill color can be changed later through
 * the background paint.
 */
package cn.welbenix.video.widgets.swipeRefresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

class SwipeCircleImageView extends ImageView {

    private static final int GRADIENT_CENTER_COLOR = 0x3D000000;
    private static final int SHADOW_COLOR = 0x1E000000;
    private static final float SHADOW_DX = 0;
    private static final float SHADOW_DY = 1.75f;
    private static final float SHADOW_RADIUS_DP = 3.5f;
    private static final int ELEVATION_DP = 4;

    private Animation.AnimationListener animationListener;
    int shadowRadius;

    private boolean isElevationSupported() {
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    SwipeCircleImageView(Context context, int color) {
        super(context);

        // Worked example at density 2: shadowYOffset = (int) 3.5 = 3, shadowXOffset = 0,
        // shadowRadius = 7, and the elevation is 8px.
        final float density = getContext().getResources().getDisplayMetrics().density;
        final int shadowYOffset = (int) (density * SHADOW_DY);
        final int shadowXOffset = (int) (density * SHADOW_DX);

        shadowRadius = (int) (density * SHADOW_RADIUS_DP);

        ShapeDrawable circle;
        if (isElevationSupported()) {
            circle = new ShapeDrawable(new OvalShape());
            ViewCompat.setElevation(this, ELEVATION_DP * density);
        } else {
            OvalShape oval = new OvalShadow(shadowRadius);
            circle = new ShapeDrawable(oval);
            // Paint shadow layers on shapes are drawn only in software rendering, so the view's
            // layer is switched to software with the circle's paint.
            setLayerType(View.LAYER_TYPE_SOFTWARE, circle.getPaint());
            circle.getPaint().setShadowLayer(shadowRadius, shadowXOffset, shadowYOffset,
                    SHADOW_COLOR);
            final int padding = shadowRadius;
            // set padding so the inner image sits correctly within the shadow.
            setPadding(padding, padding, padding, padding);
        }
        // Sets the fill for both branches; in the fallback branch this paint is the one
        // OvalShadow.draw uses for the inner circle.
        circle.getPaint().setColor(color);
        ViewCompat.setBackground(this, circle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Only the fallback needs extra room: with shadowRadius 7, a 40x40 measurement becomes
        // 54x54, matching the 7px padding on each side.
        if (!isElevationSupported()) {
            setMeasuredDimension(getMeasuredWidth() + shadowRadius * 2, getMeasuredHeight()
                    + shadowRadius * 2);
        }
    }

    public void setAnimationListener(Animation.AnimationListener listener) {
        animationListener = listener;
    }

    @Override
    public void onAnimationStart() {
        super.onAnimationStart();
        // Passes the view's current animation to the listener, so the callback fires without
        // attaching the listener to each Animation.
        if (animationListener != null) {
            animationListener.onAnimationStart(getAnimation());
        }
    }

    @Override
    public void onAnimationEnd() {
        super.onAnimationEnd();
        if (animationListener != null) {
            animationListener.onAnimationEnd(getAnimation());
        }
    }

    /**
     * Update the background color of the circle image view.
     *
     * @param colorRes Id of a color resource.
     */
    public void setBackgroundColorRes(int colorRes) {
        setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
    }

    @Override
    public void setBackgroundColor(int color) {
        // Recolors the ShapeDrawable's paint instead of replacing the circle with a flat color
        // background; with any other background the call does nothing.
        if (getBackground() instanceof ShapeDrawable) {
            ((ShapeDrawable) getBackground()).getPaint().setColor(color);
        }
    }

    private class OvalShadow extends OvalShape {
        private RadialGradient gradient;
        private Paint shadowPaint = new Paint();

        OvalShadow(int shadowRadius) {
            // Writes the outer field, which the constructor has already set to the same value.
            SwipeCircleImageView.this.shadowRadius = shadowRadius;
            // Builds a first gradient from the shape's current rect width; onResize rebuilds it
            // once the shape is given its real size.
            updateGradient((int) rect().width());
        }

        @Override
        protected void onResize(float width, float height) {
            super.onResize(width, height);
            updateGradient((int) width);
        }

        @Override
        public void draw(Canvas canvas, Paint paint) {
            // Sizes come from the view, not the shape's rect: for a 54px-wide view the halo circle
            // has radius 27, and the fill circle has radius 27 - 7 = 20.
            final int viewWidth = SwipeCircleImageView.this.getWidth();
            final int viewHeight = SwipeCircleImageView.this.getHeight();
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, (viewWidth / 2), shadowPaint);
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, (viewWidth / 2)
                    - shadowRadius, paint);
        }

        private void updateGradient(int width) {
            final int radius = width / 2;
            // Centered at half the width and spanning shadowRadius, the gradient fades from the
            // center color to transparent; CLAMP keeps the transparent edge color beyond that
            // radius.
            gradient = new RadialGradient(radius, radius, shadowRadius, new int[] {
                    GRADIENT_CENTER_COLOR, Color.TRANSPARENT }, null, Shader.TileMode.CLAMP);
            shadowPaint.setShader(gradient);
        }
    }
}
