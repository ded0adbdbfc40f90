/*
 * Animation that spins a view one full turn about its X or Y axis through a Camera, while pushing
 * it along z and back. The constructor fixes the pivot and axis, and setDepth sets how far it
 * moves; depth stays 0 until setDepth is called.
 */
package cn.welbenix.base.anim;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class Rotation3dAnimation extends Animation {

    /**
     * x轴旋转
     */
    public static final int AXIS_X = 0;
    /**
     * y轴旋转
     */
    public static final int AXIS_Y = 1;

    private int axis;
    private float centerX;
    private float centerY;
    private float depth;
    private Camera camera;

    /**
     * 构造器
     * @param centerX 旋转基点x坐标
     * @param centerY 旋转基点y坐标
     * @param axis 旋转轴  可选值为{@link Rotation3dAnimation#AXIS_X} {@link Rotation3dAnimation#AXIS_Y}
     */
    public Rotation3dAnimation(float centerX, float centerY, int axis) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.axis = axis;
        this.camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {

        // At interpolatedTime 0.25 this is 90 degrees, and a full run ends at 360, so the view
        // finishes in its starting orientation.
        final float degress = 360.0f * interpolatedTime;
        final float centerX = this.centerX;
        final float centerY = this.centerY;
        final Camera camera = this.camera;

        final Matrix matrix = t.getMatrix();

        // Saving and restoring the shared Camera keeps each frame's translate and rotate from
        // adding onto the next frame.
        camera.save();
        // The z push happens only when centerX is not 0; it peaks at depth*0.5 at the midpoint,
        // and 0.75 gives depth*0.25.
        if (centerX != 0) {
            if (interpolatedTime < 0.5) {
                camera.translate(0, 0, depth * interpolatedTime);
            } else {
                camera.translate(0, 0, depth * (1.0f - interpolatedTime));
            }
        }

        // Any other axis value leaves only the z translation.
        switch (axis) {
            case AXIS_X:
                camera.rotateX(degress);
                break;
            case AXIS_Y:
                camera.rotateY(degress);
                break;
        }
        camera.getMatrix(matrix);
        camera.restore();

        // Shifting the pivot to the origin first and back afterwards makes the turn happen about
        // (centerX, centerY).
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }

    public void setDepth(float depth){
        this.depth = depth;
    }
}
