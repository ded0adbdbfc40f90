/*
 * An image view that cuts chosen corners to elliptical arcs by drawing itself offscreen. draw
 * renders the normal view content into a new ARGB_8888 bitmap. Each enabled corner helper then
 * paints the area outside its arc with a DST_OUT paint, which erases those pixels, and the result
 * is drawn onto the real canvas. The radii and the set of rounded corners come from XML attributes
 * read once in init, and onLayout records the bitmap size.
 */
package cn.welbenix.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import cn.welbenix.base.R;

public class RoundImageView extends AppCompatImageView {

    private int viewWidth;
    private int viewHeight;
    private Paint cornerPaint;
    private Paint bitmapPaint;
    /**
     * Horizontal and vertical corner radii in pixels; unequal values give elliptical corners.
     */
    private int RoundWidth = 5;
    private int RoundHeight = 5;
    private boolean roundLeftTop = true;
    private boolean roundLeftBottom = true;
    private boolean roundRightTop = true;
    private boolean roundRightBottom = true;


    public RoundImageView(Context context) {
        super(context);
        init(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
            // When attributes are present but omit roundWidth or roundHeight, the fallback 5 is
            // taken as raw pixels. The no-attributes branch below scales 5 by density instead,
            // e.g. 5 × 3.0 = 15px on a density-3 screen.
            RoundWidth = ta.getDimensionPixelSize(R.styleable.RoundImageView_roundWidth, RoundWidth);
            RoundHeight = ta.getDimensionPixelSize(R.styleable.RoundImageView_roundHeight, RoundHeight);
            roundLeftTop = ta.getBoolean(R.styleable.RoundImageView_leftTop, true);
            roundLeftBottom = ta.getBoolean(R.styleable.RoundImageView_leftBottom, true);
            roundRightTop = ta.getBoolean(R.styleable.RoundImageView_rightTop, true);
            roundRightBottom = ta.getBoolean(R.styleable.RoundImageView_rightBottom, true);
            ta.recycle();
        } else {
            float density = context.getResources().getDisplayMetrics().density;
            RoundWidth = (int) (RoundWidth * density);
            RoundHeight = (int) (RoundHeight * density);
            roundLeftTop = true;
            roundLeftBottom = true;
            roundRightTop = true;
            roundRightBottom = true;
        }

        cornerPaint = new Paint();
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setAntiAlias(true);
        // DST_OUT keeps destination pixels only where the source is transparent, so any shape
        // drawn with this paint clears the pixels under it; the white colour matters only because
        // it is fully opaque.
        cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        bitmapPaint = new Paint();
        // No transfer mode is set, so the finished bitmap is composited over the canvas in the
        // normal way.
        bitmapPaint.setXfermode(null);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // draw sizes its bitmap from these fields, so they follow the latest layout pass.
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        // A zero width or height would make Bitmap.createBitmap throw, so that case falls back to
        // the plain draw.
        if (getWidth() <= 0 || getHeight() <= 0) {
            super.draw(canvas);
            return;
        }

        //创建位图
        Bitmap bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        //新建Canvas绘制位图
        Canvas bitmapCanvas = new Canvas(bitmap);
        //先绘制原内容，再用画笔挖掉各个圆角
        super.draw(bitmapCanvas);
        // Corners are cut only after super.draw has filled the bitmap; the bitmap starts
        // transparent, so erasing earlier would have no effect.
        if (roundLeftTop) {
            drawLeftTopCorner(bitmapCanvas);
        }
        if (roundRightTop) {
            drawRightTopCorner(bitmapCanvas);
        }
        if (roundLeftBottom) {
            drawLeftBottomCorner(bitmapCanvas);
        }
        if (roundRightBottom) {
            drawRightBottomCorner(bitmapCanvas);
        }
        //将处理后的位图绘制到画布
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        //释放位图资源
        bitmap.recycle();
    }

    //左上角
    private void drawLeftTopCorner(Canvas canvas) {
        Path path = new Path();
        // Trace with RoundWidth = RoundHeight = 15: the path runs (0,15) → (0,0) → (15,0), then
        // the arc of oval (0,0,30,30) goes from its top point at -90° and sweeps -90° to its left
        // point (0,15). Closing it gives the wedge between the square corner and the curve.
        path.moveTo(0, RoundHeight);
        path.lineTo(0, 0);
        path.lineTo(RoundWidth, 0);
        path.arcTo(new RectF(0, 0, RoundWidth * 2, RoundHeight * 2), -90, -90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    //左下角
    private void drawLeftBottomCorner(Canvas canvas) {
        Path path = new Path();
        // Mirror of the top-left wedge: the arc starts at the oval's bottom point (90°), which is
        // (RoundWidth, height), and sweeps 90° to its left point (0, height - RoundHeight), where
        // the path began.
        path.moveTo(0, getHeight() - RoundHeight);
        path.lineTo(0, getHeight());
        path.lineTo(RoundWidth, getHeight());

        path.arcTo(new RectF(0, getHeight() - RoundHeight * 2, 0 + RoundWidth * 2, getHeight()), 90, 90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    //右下角
    private void drawRightBottomCorner(Canvas canvas) {
        Path path = new Path();
        // The arc starts at the oval's right point (0°), (width, height - RoundHeight), and sweeps
        // 90° to its bottom point (width - RoundWidth, height), which is the path's start, so
        // close seals the wedge.
        path.moveTo(getWidth() - RoundWidth, getHeight());
        path.lineTo(getWidth(), getHeight());
        path.lineTo(getWidth(), getHeight() - RoundHeight);
        path.arcTo(new RectF(getWidth() - RoundWidth * 2, getHeight() - RoundHeight * 2, getWidth(), getHeight()), 0, 90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    //右上角
    private void drawRightTopCorner(Canvas canvas) {
        Path path = new Path();
        // The arc runs from the oval's top point (width - RoundWidth, 0) clockwise 90° to its
        // right point (width, RoundHeight), which matches where the path started.
        path.moveTo(getWidth(), RoundHeight);
        path.lineTo(getWidth(), 0);
        path.lineTo(getWidth()-RoundWidth,0);
        path.arcTo(new RectF(getWidth() - RoundWidth * 2, 0, getWidth(), 0 + RoundHeight * 2), -90, 90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

}
