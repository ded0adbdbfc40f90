/*
 * Draws the view's drawable clipped to a rounded rectangle with a separate radius for each corner,
 * adds an optional stroked border, and can derive its height from its width by a fixed ratio.
 * Attributes are read once in the constructor, and the setters change fields and then ask for a
 * redraw or a relayout. On each draw, onDraw turns the drawable into a bitmap and wraps it in a
 * clamped BitmapShader whose matrix scales and centres it inside the border. It fills the rounded
 * path with that shader, then strokes a second rounded rectangle inset by half the border width.
 * With no border and no radii it falls back to the plain image view drawing.
 */
package cn.welbenix.video.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import cn.welbenix.video.R;

public class CustomRoundImageView extends AppCompatImageView {

    /**
     * 图片边框线的颜色(默认 -1 代表白色)
     */
    private int borderColor = Color.WHITE;

    /**
     * 图片边框线宽度
     */
    private float borderWidth = 0;

    /**
     * 左上角圆角的半径
     */
    private float leftTopRadius = 0;

    /**
     * 左下角圆角的半径
     */
    private float leftBottomRadius = 0;

    /**
     * 右上角圆角的半径
     */
    private float rightTopRadius = 0;

    /**
     * 右下角圆角的半径
     */
    private float rightBottomRadius = 0;

    //为了绘制边框线，需要对原图进行内缩

    /**
     * 左上角圆角的内缩范围
     */
    private float leftTopInset = 0;

    /**
     * 右上角圆角的内缩范围
     */
    private float rightTopInset = 0;

    /**
     * 右下角圆角的内缩范围
     */
    private float rightBottomInset = 0;

    /**
     * 左下角圆角的内缩范围
     */
    private float leftBottomInset = 0;

    /**
     * 填充位图的画笔
     */
    private Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 绘制边框线的画笔
     */
    private Paint borderPaint = new Paint();

    /**
     * 装载圆角所在矩形
     */
    private RectF arcRect = new RectF();

    /**
     * 备用矩形
     */
    private RectF spareRect = new RectF();

    /**
     * 图片的长宽比
     */
    private float ratio = 0f;

    /**
     * Shared across draws: createShader either resets it or overwrites it with setScale on every
     * call, so no transform carries over from an earlier frame.
     */
    private Matrix shaderMatrix = new Matrix();

    public CustomRoundImageView(Context context) {
        this(context, null);
    }

    public CustomRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(Context context, AttributeSet attributes, int defStyle) {

        //获取自定义属性
        TypedArray ta = context.obtainStyledAttributes(attributes, R.styleable.CustomRoundImageView,
                defStyle, 0);
        // When the attribute is absent the colour is -1, which as an ARGB int is opaque white, the
        // same as the field default.
        borderColor = ta.getColor(R.styleable.CustomRoundImageView_borderColor, -1);
        borderWidth = ta.getDimension(R.styleable.CustomRoundImageView_borderWidth, 0);
        leftTopRadius = ta.getDimension(R.styleable.CustomRoundImageView_leftTopRadius, 0);
        leftBottomRadius = ta.getDimension(R.styleable.CustomRoundImageView_leftBottomRadius, 0);
        rightTopRadius = ta.getDimension(R.styleable.CustomRoundImageView_rightTopRadius, 0);
        rightBottomRadius = ta.getDimension(R.styleable.CustomRoundImageView_rightBottomRadius, 0);
        // A ratio of 0 means no forced aspect, and onMeasure then defers to the image view's own
        // measuring.
        ratio = ta.getFloat(R.styleable.CustomRoundImageView_ratio, 0);


        //初始化画笔
        borderPaint.setAntiAlias(true);
        // STROKE makes drawPath outline the border path instead of filling it. Colour and width
        // are applied in onDraw, so the setters take effect at the next draw.
        borderPaint.setStyle(Paint.Style.STROKE);

        // The TypedArray must be handed back once all attributes are read, and it must not be read
        // after this.
        ta.recycle();
    }

    /**
     * 设置边框线的宽度
     *
     * @param borderWidth
     */
    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
        // The border width only affects drawing (the shader offset and the stroke), so a redraw is
        // enough and no relayout is needed.
        invalidate();
    }

    /**
     * 设置绘制圆角边框线的颜色
     *
     * @param borderColor
     */
    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    /**
     * 设置四个各自的圆角半径
     *
     * @param rightTop    右上角
     * @param rightBottom 右下角
     * @param leftTop     左上角
     * @param leftBottom  左下角
     */
    public void setRadii(float leftTop, float rightTop, float rightBottom, float leftBottom) {
        leftTopRadius = leftTop;
        rightTopRadius = rightTop;
        rightBottomRadius = rightBottom;
        leftBottomRadius = leftBottom;

        // Each inset is half of the radius minus the border width: radius 20 with a 4px border
        // gives 8. A corner with radius 0 keeps an inset of 0.
        leftTopInset = leftTopRadius == 0 ? 0 : (leftTopRadius - borderWidth) / 2;
        rightTopInset = rightTopRadius == 0 ? 0 : (rightTopRadius - borderWidth) / 2;
        rightBottomInset = rightBottomRadius == 0 ? 0 : (rightBottomRadius - borderWidth) / 2;
        leftBottomInset = leftBottomRadius == 0 ? 0 : (leftBottomRadius - borderWidth) / 2;
        invalidate();
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        // The ratio changes the measured height, so a relayout is needed and not just a redraw.
        requestLayout();
    }

    /**
     * 测量试图大小
     *
     * @param widthMeasureSpec  w
     * @param heightMeasureSpec h
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio != 0) {
            int size = MeasureSpec.getSize(widthMeasureSpec);
            // The height is the width spec size divided by the ratio, truncated: width 300 with
            // ratio 1.5 gives 200. The width spec mode is not checked.
            setMeasuredDimension(size, (int) (size / ratio));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        //转换成bitmap

        Drawable drawable = getDrawable();
        // With no drawable, nothing is drawn at all, including the border.
        if (null == drawable) {
            return;
        }

        if (borderWidth == 0 && leftTopRadius == 0 && leftBottomRadius == 0 && rightTopRadius == 0 && rightBottomRadius == 0) {
            //没有边框和圆角直接调用super.onDraw方法
            super.onDraw(canvas);
        } else {
            //设置边框
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderWidth);

            // The shader is rebuilt on every draw from the current drawable and view size, so a
            // new image or a resize shows at the next frame.
            fillPaint.setShader(createShader(drawable));
            drawRoundPath(canvas);
            float strokeWidth = (borderWidth / 2);
            // A stroke is centred on its path, so insetting the rectangle by half the width keeps
            // the whole stroke inside the view: a 4px border on a 100x100 view strokes the
            // rectangle from 2 to 98.
            spareRect.set(strokeWidth, strokeWidth, getWidth() - strokeWidth, getHeight() - strokeWidth);
            Path borderPath = new Path();
            // addRoundRect takes an x,y radius pair for each corner, clockwise from the top-left,
            // so each corner is circular.
            borderPath.addRoundRect(spareRect, new float[]{leftTopRadius, leftTopRadius,
                    rightTopRadius, rightTopRadius, rightBottomRadius, rightBottomRadius,
                    leftBottomRadius, leftBottomRadius}, Path.Direction.CW);
            // A stroke width of 0 would draw a hairline, so only a set border is stroked.
            if (borderWidth > 0) {
                canvas.drawPath(borderPath, borderPaint);
            }
        }
    }

    /**
     * Returns a BitmapDrawable's own bitmap directly. Any other drawable is rendered into a new
     * bitmap at its intrinsic size, and RGB_565 is used only when the drawable reports itself as
     * opaque.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {

        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        Bitmap btp;
        Bitmap.Config bc = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        if (drawable instanceof ColorDrawable) {
            // A colour drawable is one flat colour, so a 2x2 bitmap holds it; the shader matrix
            // later scales it up to the view.
            btp = Bitmap.createBitmap(2, 2, bc);
        } else {
            btp = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), bc);
        }

        Canvas canvas = new Canvas(btp);
        // Setting the bounds to the bitmap size makes the drawable fill the whole bitmap when
        // drawn. This changes the drawable's own bounds.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return btp;
    }

    private BitmapShader createShader(Drawable drawable) {
        Bitmap bitmap = drawableToBitmap(drawable);
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        int bWidth = bitmap.getWidth();
        int bHeight = bitmap.getHeight();
        // This is the area left after a border on each side: a 200x100 view with a 5px border
        // gives 190x90.
        int vWidth = (int) (getWidth() - borderWidth * 2);
        int vHeight = (int) (getHeight() - borderWidth * 2);

        boolean fits = (bWidth < 0 || vWidth == bWidth) &&
                (bHeight < 0 || vHeight == bHeight);

        final float scaleX = vWidth / (float) bWidth;
        final float scaleY = vHeight / (float) bHeight;
        // Taking the larger factor makes the bitmap cover the whole inner area on both axes, and
        // the excess on one axis is cropped.
        final float scale = Math.max(scaleX, scaleY);

        // A bitmap with a non-positive side cannot be scaled, so it is drawn unscaled.
        if (bWidth <= 0 || bHeight <= 0) {
            drawable.setBounds(0, 0, vWidth, vHeight);
            shaderMatrix.reset();
        } else {
            drawable.setBounds(0, 0, bWidth, bHeight);
            if (fits) {
                // The bitmap fits exactly, no cropping needed.
                shaderMatrix.reset();
            } else if (getScaleType() == ScaleType.FIT_XY) {
                // Stretch the bitmap to fill the view.
                if (shaderMatrix != null) {
                    // FIT_XY stretches each axis on its own, then shifts the image right and down
                    // by the border width so it starts inside the border.
                    shaderMatrix.setScale(scaleX, scaleY);
                    shaderMatrix.postTranslate(borderWidth, borderWidth);
                }
            } else {
                // Scale and translate the bitmap matrix to crop it correctly.
                float dx = 0;
                float dy = 0;
                // Comparing aspects by cross-multiplying avoids any division. Example: a 400x100
                // bitmap in a 190x90 area gives 36000 > 19000, so it is wider; scale = max(0.475,
                // 0.9) = 0.9, and dx = (190 - 360) * 0.5 = -85 centres the crop horizontally.
                if (bWidth * vHeight > vWidth * bHeight) {
                    dx = (vWidth - bWidth * scale) * 0.5f;
                } else {
                    dy = (vHeight - bHeight * scale) * 0.5f;
                }

                if (shaderMatrix != null) {
                    shaderMatrix.setScale(scale, scale);
                    // postTranslate applies after the scale, so the offsets are in view pixels and
                    // not in bitmap pixels.
                    shaderMatrix.postTranslate(borderWidth + dx, borderWidth + dy);
                }
            }
        }

        // A reset matrix leaves the shader at identity, so the bitmap draws 1:1 from the view's
        // top-left.
        bitmapShader.setLocalMatrix(shaderMatrix);
        return bitmapShader;
    }

    /**
     * 绘制路径
     *
     * @param canvas c
     */
    private void drawRoundPath(Canvas canvas) {
        // Traces the outline clockwise from the left edge just below the top-left corner. Each
        // arcTo adds a quarter circle inside a square with sides of twice the radius, and joins it
        // to the current point with a straight line.
        Path path = new Path();
        // 左上角的圆角
        path.moveTo(0, leftTopRadius);
        arcRect.set(0, 0, leftTopRadius * 2, leftTopRadius * 2);
        // Android angles run clockwise from the 3 o'clock position, so 180 with a sweep of 90 goes
        // from the oval's left point to its top point, which is the top-left corner.
        path.arcTo(arcRect, 180, 90);
        // 上边的横线
        path.lineTo(getWidth() - rightTopRadius, 0);
        // 右上角的圆角
        arcRect.set(getWidth() - rightTopRadius * 2, 0, getWidth(), rightTopRadius * 2);
        path.arcTo(arcRect, 270, 90);
        // 右边的竖线
        path.lineTo(getWidth(), getHeight() - rightBottomRadius * 2);
        // 右下角的圆角
        arcRect.set(getWidth() - rightBottomRadius * 2, getHeight() - rightBottomRadius * 2, getWidth(), getHeight());
        path.arcTo(arcRect, 0, 90);
        // 底下的横线
        path.lineTo(leftBottomRadius, getHeight());
        // 左下角的圆角
        arcRect.set(0, getHeight() - leftBottomRadius * 2, leftBottomRadius * 2, getHeight());
        path.arcTo(arcRect, 90, 90);
        path.close();
        // Filling with the shader paint shows the bitmap only inside this path, which gives the
        // rounded corners.
        canvas.drawPath(path, fillPaint);
    }


}
