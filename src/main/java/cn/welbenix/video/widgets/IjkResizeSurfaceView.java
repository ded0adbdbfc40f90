/*
 * SurfaceView that sizes itself to the video's aspect ratio within the measure specs it is given.
 * Until setVideoSize supplies a positive width and height, it measures like a default view.
 * setVideoSize and any real change of rotation both request a new layout. At a rotation of 90 or
 * 270 degrees the width and height specs are swapped before measuring, so the aspect fit is done
 * against the rotated space.
 */
package cn.welbenix.video.widgets;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;

public class IjkResizeSurfaceView extends SurfaceView {

    /**
     * Kept by reference from setVideoSize; (0, 0) means the size is not known yet.
     */
    protected Point videoSize;

    public IjkResizeSurfaceView(Context context) {
        super(context);
        initVideoSize();
    }

    public IjkResizeSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVideoSize();
    }

    public IjkResizeSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initVideoSize();
    }

    private void initVideoSize() {
        videoSize = new Point(0, 0);
    }

    public void setVideoSize(Point size) {
        videoSize = size;
        requestLayout();
    }

    @Override
    public void setRotation(float rotation) {
        // A relayout is requested only when the value actually changes, since rotation decides
        // whether the specs are swapped.
        if (rotation != getRotation()) {
            super.setRotation(rotation);
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The rotation is truncated to an int, so only exactly 90 or 270 degrees after truncation
        // swap the specs.
        int rotation = (int)getRotation();
        int videoWidth = videoSize.x;
        int videoHeight = videoSize.y;

        int height = ((View) this.getParent()).getMeasuredHeight();
        int width = ((View) this.getParent()).getMeasuredWidth();

        // swap width and height when the video is rotate 90 or 270 degree
        if (rotation == 90 || rotation == 270) {
            int tempSpec = widthMeasureSpec;
            widthMeasureSpec = heightMeasureSpec;
            heightMeasureSpec = tempSpec;
        }

        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // no size yet, just adopt the given spec sizes
        int widthMeasureSize = getDefaultSize(videoWidth, widthMeasureSpec);
        // getDefaultSize returns the video size for UNSPECIFIED and the spec size for AT_MOST or
        // EXACTLY, so with no video size both sides take the spec size.
        int heightMeasureSize = getDefaultSize(videoHeight, heightMeasureSpec);

        if (videoWidth > 0 && videoHeight > 0) {
            widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
            widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
            heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
            heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

            if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
                // the size is fixed
                widthMeasureSize = widthSpecSize;
                heightMeasureSize = heightSpecSize;

                // for compatibility, we adjust size based on aspect ratio
                if (videoWidth * heightMeasureSize < widthMeasureSize * videoHeight) {
                    widthMeasureSize = heightMeasureSize * videoWidth / videoHeight;
                } else if (videoWidth * heightMeasureSize > widthMeasureSize * videoHeight) {
                    heightMeasureSize = widthMeasureSize * videoHeight / videoWidth;
                }

            } else if (widthSpecMode == MeasureSpec.EXACTLY) {
                // only the width is fixed, adjust the height to match aspect ratio if possible
                heightMeasureSize = widthSpecSize * videoHeight / videoWidth;
                if (heightSpecMode == MeasureSpec.AT_MOST && heightMeasureSize > heightSpecSize) {
                    heightMeasureSize = heightSpecSize;
                    widthMeasureSize = heightSpecSize * videoWidth / videoHeight;
                } else {
                    widthMeasureSize = widthSpecSize;
                }

            } else if (heightSpecMode == MeasureSpec.EXACTLY) {
                // only the height is fixed, adjust the width to match aspect ratio if possible
                heightMeasureSize = heightSpecSize;
                // The mirror of the fixed-width case: the width follows the height unless an
                // AT_MOST width limit forces both sides down.
                widthMeasureSize = heightSpecSize * videoWidth / videoHeight;
                if (widthSpecMode == MeasureSpec.AT_MOST && widthMeasureSize > widthSpecSize) {
                    widthMeasureSize = widthSpecSize;
                    heightMeasureSize = widthSpecSize * videoHeight / videoWidth;
                } else {
                    heightMeasureSize = heightSpecSize;
                }

            } else {
                // neither the width nor the height are fixed, try to use actual video size
                widthMeasureSize = videoWidth;
                heightMeasureSize = videoHeight;
                if (heightSpecMode == MeasureSpec.AT_MOST && heightMeasureSize > heightSpecSize) {
                    // too tall, decrease both width and height
                    heightMeasureSize = heightSpecSize;
                    widthMeasureSize = heightSpecSize * videoWidth / videoHeight;
                } else {
                    widthMeasureSize = videoWidth;
                }

                if (widthSpecMode == MeasureSpec.AT_MOST && widthMeasureSize > widthSpecSize) {
                    // too wide, decrease both width and height
                    widthMeasureSize = widthSpecSize;
                    heightMeasureSize = widthSpecSize * videoHeight / videoWidth;
                }
            }
        }

        // All of the scaled sizes use integer division, so they are truncated toward zero.
        setMeasuredDimension(widthMeasureSize, heightMeasureSize);
    }
}
