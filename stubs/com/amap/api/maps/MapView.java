/*
 * Stand-in for Amap's MapView (com.amap.api.maps.MapView); the Amap 3D map SDK is not served by any
 * public Maven repository and its map renderer and tile server cannot be had here. The view draws a plain background, the markers' icons and the my-location icon, and pans the camera on drags.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

public class MapView extends FrameLayout {

    private final AMap map = new AMap(this);
    private float lastX;
    private float lastY;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.parseColor("#E9E5DC"));
        BitmapDescriptorFactory.setContext(context);
    }

    public AMap getMap() {
        return map;
    }

    /**
     * This is empty, as are onResume, onPause and onSaveInstanceState. In the Amap SDK these calls
     * drive the map's renderer, and onCreate must come before the map is used.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * This only turns off my-location, which deactivates a location source that was active. The
     * Amap SDK also frees the map's resources here.
     */
    public void onDestroy() {
        map.setMyLocationEnabled(false);
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The first layout gives the camera a screen to stand on.
        map.onDrag(0, 0, oldw == 0 && oldh == 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (map.myLocation != null && map.getMyLocationStyle() != null) {
            LatLng latLng = new LatLng(map.myLocation.getLatitude(), map.myLocation.getLongitude());
            drawIcon(canvas, map.getMyLocationStyle().getMyLocationIcon(), map.getProjection().toScreenLocation(latLng), 0.5f, 0.5f);
        }
        for (Marker marker : map.markers) {
            if (marker.isRemoved()) {
                continue;
            }
            Point point = marker.getPixels() != null ? marker.getPixels()
                    : marker.getPosition() == null ? null : map.getProjection().toScreenLocation(marker.getPosition());
            drawIcon(canvas, marker.getIcon(), point, marker.getAnchorU(), marker.getAnchorV());
        }
    }

    private void drawIcon(Canvas canvas, BitmapDescriptor icon, Point point, float anchorU, float anchorV) {
        Bitmap bitmap = icon == null ? null : icon.getBitmap();
        if (bitmap != null && point != null) {
            canvas.drawBitmap(bitmap, point.x - bitmap.getWidth() * anchorU, point.y - bitmap.getHeight() * anchorV, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        map.onTouch(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                map.onDrag(event.getX() - lastX, event.getY() - lastY, event.getActionMasked() == MotionEvent.ACTION_UP);
                lastX = event.getX();
                lastY = event.getY();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
