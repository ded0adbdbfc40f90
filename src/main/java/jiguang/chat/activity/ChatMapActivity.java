/*
 * Lets the user pick a location on an AMap map, or shows a location already received, and
 * publishes the picked point. onCreate forwards the map lifecycle and calls initMap, which either
 * shows a read-only pin from intent extras or starts a one-shot device location. Each successful
 * fix and each finished camera move (through reverse geocoding) overwrites the shared latitude,
 * longitude and address fields. The send button reads those fields into a MapgoGeoModel, posts it
 * on EventBus inside a ServerAreaEvent, and closes the screen.
 */
package jiguang.chat.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welbenix.base.utils.UIUtils;
import cn.welbenix.base.utils.statusbarutil.StatusBarCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import jiguang.chat.R;
import jiguang.chat.model.MapgoGeoModel;
import jiguang.chat.model.ServerAreaEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own LocationSource, so the map's my-location dot moves only when onLocationChanged
 * forwards a fix through the listener saved in activate.
 */
public class ChatMapActivity extends BaseActivity implements AMapLocationListener, AMap.OnCameraChangeListener, LocationSource {
    private MapView mapView;
    private AMap aMap;
    private TextView sendView;
    private ImageView locationButton;
    private TextView addressView;
    private ImageView myLocationButton;
    private ImageView backButton;
    /**
     * Handed over by the map in activate; stays null until the map's location layer is enabled in
     * initMap.
     */
    LocationSource.OnLocationChangedListener locationListener;
    private UiSettings uiSettings;
    private ValueAnimator bounceAnimator;
    private BitmapDescriptor markerIcon;
    /**
     * Center marker pinned to screen pixels; null until the first successful fix, so camera
     * callbacks skip the bounce until then.
     */
    private Marker marker;
    /**
     * Together with longitude and address, this is the point the send button publishes; written by
     * each successful fix and each reverse-geocode result.
     */
    private double latitude; // 纬度
    private double longitude;
    private double myLatitude;
    private double myLongitude;
    private AMapLocationClient locationClient;
    AMapLocationClientOption locationOption;
    private String address;
    private String locationText;
    private MapgoGeoModel geoModel;
    private String staticMapUrl = "";
    private String pendingText = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_map);
        mapView = (MapView) findViewById(R.id.locationmap);
        sendView = (TextView) findViewById(R.id.tv_send);
        addressView = (TextView) findViewById(R.id.rc_ext_location_marker);
        myLocationButton = (ImageView) findViewById(R.id.rc_ext_my_location);
        backButton = (ImageView) findViewById(R.id.iv_back);
        // MapView needs this lifecycle call, with the saved bundle, before initMap asks it for the
        // map.
        mapView.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.color_white), true);
        bindClickListeners();
        initMap();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The client exists only after startLocation, so it is null when the screen opens with the
        // location or extra extras.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        mapView.onDestroy();
    }

    public void initMap() {
        aMap = mapView.getMap();
        // Zoom 17 is also used when centering on a received pin.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17.0F));

        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        // The source must be set before enabling the layer, because enabling it makes the map call
        // activate on this object.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setOnCameraChangeListener(this);
        uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);// 设置地图的缩放控件不可用
        uiSettings.setScrollGesturesEnabled(true);// 设置地图可滑动
        uiSettings.setRotateGesturesEnabled(false);// 设置地图不可旋转
        // View-only mode: send is cleared and made unclickable, and no location is started.
        if (getIntent().hasExtra("location")) {
            sendView.setText("");
            sendView.setClickable(false);
            addressView.setVisibility(View.GONE);
            myLocationButton.setVisibility(View.GONE);
        } else if (getIntent().hasExtra("extra")) { // 点击地图位置,进入到地图，展示一个图钉位置
            // A missing extra leaves the coordinate at 0; a non-numeric string makes parseDouble
            // throw NumberFormatException.
            double lat = 0;
            if (getIntent().getStringExtra("extra") != null) {
                lat = Double.parseDouble(getIntent().getStringExtra("extra"));
            }

            double lon = 0;
            if (getIntent().getStringExtra("extra2") != null) {
                lon = Double.parseDouble(getIntent().getStringExtra("extra2"));
            }

            String name = getIntent().getStringExtra("extra3");
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), 17.0F));
            // This pin is separate from the center marker, so the camera callbacks never move or
            // bounce it.
            addSelfMarker(new LatLng(lat, lon), name);
            sendView.setText("");
            sendView.setClickable(false);
            addressView.setVisibility(View.GONE);
            myLocationButton.setVisibility(View.GONE);
        } else {
            startLocation();
        }
    }

    private void addSelfMarker(LatLng latLng, String address) {
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(latLng);

        // The layout is inflated without a parent only to be rendered into the marker bitmap by
        // fromView.
        View layout = LayoutInflater.from(this).inflate(R.layout.view_chat_map_self_mark, null, false);
        TextView tvAddress = layout.findViewById(R.id.tv_address);
        if (tvAddress != null) {
            tvAddress.setText(address);
        }

        markerOption.icon(BitmapDescriptorFactory.fromView(layout));
        aMap.addMarker(markerOption);
    }

    public void startLocation() {
        setLocationStyle();
        locationClient = new AMapLocationClient(this);
        locationClient.setLocationListener(this);

        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        locationOption.setGpsFirst(false);
        // Needed so the fix carries the address and the province, city and street parts read in
        // onLocationChanged.
        locationOption.setNeedAddress(true);
        locationOption.setLocationCacheEnable(true);
        // One fix per startLocation call; the my-location button calls startLocation on the client
        // again to get a fresh fix.
        locationOption.setOnceLocation(true);
        locationOption.setInterval(0);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    private String buildStaticMapUrl(String latitude, String longitude) {
        // The AMap static map API takes longitude first, so latitude 39.9 and longitude 116.4 give
        // location=116.4,39.9; the image is 408*240 at scale 2.
        return "http://restapi.amap.com/v3/staticmap?location=" + longitude + "," + latitude
                + "&zoom=16&scale=2&size=408*240"
                + "&markers=mid,,A:" + longitude + "," + latitude + "&key="
                + "YOUR_AMAP_KEY";
    }

    private void setLocationStyle() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_my_location_point)); // 设置小蓝点的图标
        // A zero stroke and a fill with alpha 00 hide the accuracy circle, leaving only the custom
        // dot icon.
        myLocationStyle.strokeWidth(0);
        myLocationStyle.radiusFillColor(Color.parseColor("#00ffffff"));
        aMap.setMyLocationStyle(myLocationStyle);
    }

    private void bindClickListeners() {
        locationButton = myLocationButton;
        locationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Uses the client built in startLocation; in both extras branches this button is
                // hidden.
                locationClient.startLocation();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
               finish();
               SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        sendView.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Snapshots the shared fields at tap time, so it sends the last fix or the last
                // geocoded camera center, whichever came later.
                geoModel = new MapgoGeoModel();
                geoModel.setLatitude(latitude);
                geoModel.setLongitude(longitude);
                geoModel.setPoi(address);
                // The zoom is truncated, so 16.7 is sent as level 16.
                geoModel.setMapLevel((int) aMap.getCameraPosition().zoom);
                geoModel.setAddress(address);
                String url = buildStaticMapUrl(latitude + "", longitude + "");
                geoModel.setThumbPath(url);

                sendLocation();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
    /**
     * Posts to the default EventBus before finishing, so subscribers to ServerAreaEvent receive
     * the model while this screen closes.
     */
    private void sendLocation(){
        ServerAreaEvent event = new ServerAreaEvent();
        event.setModel(geoModel);
        EventBus.getDefault().post(event);
        finish();
    }
    @Override
    public void onLocationChanged(final AMapLocation location) {
        if (location != null) {
            // Error code 0 marks a successful fix; any other code goes to the failure branch.
            if (location.getErrorCode() == 0) {
                myLatitude = location.getLatitude();
                myLongitude = location.getLongitude();
                locationText = location.getProvince() + location.getCity() + location.getCity() + location.getDistrict() + location.getStreet() + location.getStreetNum();
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                address = location.getAddress();
                // Runs on the main thread 500 ms later and feeds the fix to the map's location
                // layer through the listener saved in activate.
                sendView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        locationListener.onLocationChanged(location);
                    }
                }, 500);
                addCenterMarker(new LatLng(latitude, longitude), address);
                // Rebinding restores the normal send handler in case an earlier failed fix
                // replaced it with the error toast.
                bindClickListeners();
            } else {
                UIUtils.showToast(this, "定位失败");
                // After a failed fix, send only shows an error instead of publishing coordinates.
                sendView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        UIUtils.showToast(ChatMapActivity.this, "定位失败,无法发送位置");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        } else {
            sendView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    UIUtils.showToast(ChatMapActivity.this, "定位失败,无法发送位置");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Captured as final because the geocode result arrives later in the anonymous listener.
        final LatLng target = cameraPosition.target;
        GeocodeSearch geocodeSearch = new GeocodeSearch(this);     //根据经纬度搜索地址信息
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {

            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int code) {
                // With no result the previous latitude, longitude and address stay as they were,
                // so send keeps the last resolved point.
                if (result == null || result.getRegeocodeAddress() == null) {
                    return;
                }
                RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
                // Coordinates are updated only together with a resolved address, keeping the three
                // fields consistent for send.
                longitude = target.longitude;
                latitude = target.latitude;
                address = regeocodeAddress.getProvince()
                        + regeocodeAddress.getCity() + regeocodeAddress.getDistrict()
                        + regeocodeAddress.getStreetNumber().getStreet() + regeocodeAddress.getStreetNumber().getNumber();
                //包含经纬度的地址+地图截图
                String point = longitude + "," + latitude;
                // dp2px turns the thumbnail size from dp into pixels for the size parameter,
                // written as width*height.
                String size = UIUtils.dp2px(111f) + "*" + UIUtils.dp2px(77f);
                staticMapUrl = "http://restapi.amap.com/v3/staticmap?\n"
                        + "location=" + point + "&zoom=14&size=" + size + ""
                        + "&scale=2&markers=mid,,A:" + point + "&key="
                        + "YOUR_AMAP_KEY_2";

                addressView.setText(address);
                // Moves the marker to the new camera center once its address is known.
                if (marker != null)
                    marker.setPosition(target);
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int code) {
            }
        });
        LatLonPoint latLonPoint = new LatLonPoint(target.latitude, target.longitude);
        // Searches within 200 meters of the camera center, in AMap coordinates.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
        // The bounce needs the center marker, which exists only after a successful fix.
        if (marker != null) {
            startMarkerBounce();
        }
    }

    @TargetApi(11)
    private void startMarkerBounce() {
        // ValueAnimator needs API 11, so on older devices the marker does not bounce.
        if (Build.VERSION.SDK_INT > 11) {
            // The animator is built once and reused, so its pixel range stays the one computed
            // from the map height at first creation.
            if (bounceAnimator != null) {
                bounceAnimator.start();
                return;
            }
            // With a map 800 px high, y goes from 400 to 370 and, because of REVERSE with one
            // repeat, back to 400, taking 300 ms in all.
            bounceAnimator = ValueAnimator.ofFloat(mapView.getHeight() / 2, mapView.getHeight() / 2 - 30);
            bounceAnimator.setInterpolator(new DecelerateInterpolator());
            bounceAnimator.setDuration(150);
            bounceAnimator.setRepeatCount(1);
            bounceAnimator.setRepeatMode(ValueAnimator.REVERSE);
            bounceAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float value = (float) valueAnimator.getAnimatedValue();
                    // Only y animates; x stays at the horizontal center of the map view.
                    marker.setPositionByPixels(mapView.getWidth() / 2, Math.round(value));
                }
            });
            bounceAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Sets the marker back to the icon stored by addCenterMarker when the bounce
                    // ends.
                    marker.setIcon(markerIcon);
                }
            });
            bounceAnimator.start();
        }
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        // The map calls this once setMyLocationEnabled(true) runs in initMap; the saved listener
        // is used by onLocationChanged.
        this.locationListener = onLocationChangedListener;
    }

    @Override
    public void deactivate() {

    }

    private void addCenterMarker(LatLng latLng, String address) {
        markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.rc_ext_location_marker);
        MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(markerIcon);
        // The old marker is removed so repeated fixes, such as after tapping the my-location
        // button, do not stack markers.
        if (marker != null) {
            marker.remove();
        }
        marker = aMap.addMarker(markerOptions);
        // Pinning the marker to the view center keeps it over the camera target while the map
        // pans, so the geocoded center is the point under the marker.
        marker.setPositionByPixels(mapView.getWidth() / 2, mapView.getHeight() / 2);
        addressView.setText(String.format("%s", address));
    }
}
