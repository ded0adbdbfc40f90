/*
 * Map screen for picking a location and returning it. The start point comes from intent
 * coordinates, then from stored config coordinates, then from a built-in default city. When pin
 * mode is off, every finished camera move runs an asynchronous 1000 m POI search around the screen
 * centre. The first hit fills the title and address labels and rebuilds geoModel with the centre
 * coordinates and zoom. Send optionally captures a map screenshot in chat mode, then posts
 * geoModel in a ServerAreaEvent on EventBus and finishes. A type-25 MapgoContainerEvent moves the
 * camera to a chosen place; hasIntentPoi makes the next search result keep that place's text once.
 */
package jiguang.chat.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welbenix.base.config.BaseConfig;
import cn.welbenix.base.helpers.permission.PermissionChecker;
import cn.welbenix.base.utils.L;
import cn.welbenix.base.utils.MediaStorage;
import cn.welbenix.base.utils.UIUtils;
import cn.welbenix.base.utils.statusbarutil.StatusBarCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.List;

import jiguang.chat.R;
import jiguang.chat.model.LocationCityModel;
import jiguang.chat.model.MapgoContainerEvent;
import jiguang.chat.model.MapgoGeoModel;
import jiguang.chat.model.SearchAddressModel;
import jiguang.chat.model.ServerAreaEvent;
import jiguang.chat.utils.imagepicker.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the map's LocationSource and as the AMapLocationClient listener: the map calls
 * activate/deactivate, and fixes from the client are forwarded to the map through
 * locationChangedListener.
 */
public class TalentLocalActivity extends BaseActivity
        implements AMapLocationListener,
        AMap.OnMapTouchListener,
        AMap.OnMyLocationChangeListener,
        LocationSource,
        PoiSearch.OnPoiSearchListener
{
    // 缩放级别范围
    public static final int MIN_ZOOM_LEVEL = 11;
    /**
     * DEFAULT_ZOOM_LEVEL is used for animated moves, the default city and search results;
     * NEAR_ZOOM_LEVEL only for moveCameraTo; MIN and MAX are applied as bounds in setupMap.
     */
    public static final int DEFAULT_ZOOM_LEVEL = 15;
    public static final int NEAR_ZOOM_LEVEL = 17;
    public static final int MAX_ZOOM_LEVEL = 19;

    private static final String TAG = "TalentLocalActivity";
    /**
     * Fallback used when the stored coordinates have a zero component, and also as the camera
     * target while location permission is missing.
     */
    private static final LocationCityModel DEFAULT_CITY = new LocationCityModel("0571", "杭州", 30.274170, 120.155165);

    private GeocodeSearch geocodeSearch;

    private ImageView backButton;
    private ImageView clearButton;
    private ImageView locationButton;
    private EditText searchEditText;
    private Button sendButton;
    private TextView poiTextView, addressTextView;

    private MapView mapView;
    private AMap aMap;

    /**
     * Also the fallback search point in refreshNearbyPoi and the fallback target in
     * moveToMyLocation.
     */
    private LatLng centerLatLng; // 打开界面时显示的初始位置
    private LatLng myLatLng; // 我的位置

    /**
     * Fetched lazily on the first screen-centre lookup and then reused for every later lookup.
     */
    private Projection projection;

    private LatLng screenCenter; // 屏幕中心的坐标
    private LatLng searchCenter; // 根据屏幕中心坐标搜索结果的坐标

    // poi周边搜索
    private PoiSearch poiSearch;

    // 高德地图相关参数
    private LocationSource.OnLocationChangedListener locationChangedListener;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    private MyLocationStyle myLocationStyle; // 定位点样式

    // 发送实体
    private MapgoGeoModel geoModel;
    private String poiTitle, poiAddress;
    private boolean isChatLocation; // 是不是聊天界面进入
    /**
     * When true, the status bar becomes transparent and camera moves no longer trigger POI
     * searches, so geoModel keeps whatever it last held.
     */
    private boolean isPinLocation;  // 显示大头针?

    // 是否显示传入的location信息
    private boolean hasIntentPoi = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talentlocal);

        backButton = (ImageView) findViewById(R.id.iv_back);
        clearButton = (ImageView) findViewById(R.id.iv_close);
        locationButton = (ImageView) findViewById(R.id.iv_location);
        searchEditText = (EditText) findViewById(R.id.et_search);
        sendButton = (Button) findViewById(R.id.btn_send);
        poiTextView = (TextView) findViewById(R.id.tv_poi);
        addressTextView = (TextView) findViewById(R.id.tv_address);

        mapView = (MapView) findViewById(R.id.map);
        // MapView needs its lifecycle forwarded from here before getMap is used; onResume,
        // onPause, onSaveInstanceState and onDestroy below forward the rest.
        mapView.onCreate(savedInstanceState);
        // Registered here so onEvent receives results from the search screen; unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);

        if (aMap == null) {
            aMap = mapView.getMap();
        }

        // 获取传入参数
        Intent intent = getIntent();
        if (intent != null) {
            // A longitude extra of 0, which is also the value when the extra is absent, selects
            // the stored config coordinates instead.
            if (intent.getDoubleExtra("extra_lng", 0) != 0) {
                double lat = intent.getDoubleExtra("extra_lat", 0);
                double lgt = intent.getDoubleExtra("extra_lng", 0);
                L.debug(TAG, "default lat:" + lat + ", lgt:" + lgt);
                centerLatLng = new LatLng(lat, lgt);
            } else {
                // The stored values are strings, so parseDouble throws NumberFormatException if
                // they are not numeric.
                centerLatLng = new LatLng(Double.parseDouble(BaseConfig.getLatitude()),
                        Double.parseDouble(BaseConfig.getLongitude()));
                // A zero in either component counts as no stored position, so the default city is
                // used.
                if (centerLatLng.latitude == 0 || centerLatLng.longitude == 0) {
                    centerLatLng = new LatLng(DEFAULT_CITY.getLatitude(),
                            DEFAULT_CITY.getLongitude());
                }
            }
            isChatLocation = intent.getBooleanExtra("extra_is_chat_location", false);
            isPinLocation = intent.getBooleanExtra("extra_is_pin_location", false);
        }
        if (isPinLocation) {
            StatusBarCompat.setStatusBarColor(TalentLocalActivity.this, getResources().getColor(R.color.transparent), true);
        } else {
            StatusBarCompat.setStatusBarColor(TalentLocalActivity.this, getResources().getColor(R.color.color_white));
        }
        // Seeds myLatLng with the start point until onMyLocationChange reports a real fix.
        myLatLng = centerLatLng;

        // 初始化事件监听
        bindClickListeners();

        // Runs before setupMap, so any move to the default city happens before the camera listener
        // exists and does not start a search.
        checkLocationPermission();

        // 设置定位的消息
        String poi = intent.getStringExtra("extra_poi");
        String address = intent.getStringExtra("extra_address");
        // Either value alone is enough; showPoiInfo sets hasIntentPoi so the first search keeps
        // these texts.
        if (poi != null || address != null) {
            showPoiInfo(poi, address);
        }

        // 地图设置
        setupMap();

        // 周边POI信息列表
        initPoiSearch();
    }

    /**
     * 绑定点击事件
     */
    private void bindClickListeners() {

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TalentLocalActivity.this.finish();
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchEditText.getText().toString().length() != 0) {
                    searchEditText.setText("");
                }
            }
        });

        locationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveToMyLocation();
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendLocation();
            }
        });

    }

    /**
     * 在初始位置添加一个标志
     */
    private void addCenterMarker() {
        LatLng latLng = centerLatLng;
        MarkerOptions mo = new MarkerOptions();
        // Anchor 0.5/0.5 puts the icon's centre, not its bottom edge, on the coordinate.
        mo.anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_mapgo_gather)).position(latLng);
        aMap.addMarker(mo);
    }

    private void showPoiInfo(String poi, String address) {
        poiTitle = poi;
        poiAddress = address;
        poiTextView.setText(poiTitle);
        addressTextView.setText(poiAddress);
        hasIntentPoi = true;
    }

    /**
     * 地图基本设置
     */
    private void setupMap() {
        // 地图UI设置
        aMap.setLocationSource(this);                       // 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(false);  // 设置默认定位按钮是否显示,定位按钮自己实现了，所以不显示
        aMap.getUiSettings().setZoomControlsEnabled(false);     // 设置缩放按钮是否显示,不显示
        aMap.getUiSettings().setZoomGesturesEnabled(true);      // 设置地图默认的缩放行为，双指缩放地图
        aMap.getUiSettings().setScrollGesturesEnabled(true);    // 设置地图是否可以手动移动，可以
        aMap.getUiSettings().setRotateGesturesEnabled(false);    // 设置地图是否可以手动旋转，不可以
        aMap.getUiSettings().setTiltGesturesEnabled(false);      // 设置地图是否可以手动倾斜，不可以
        aMap.setMyLocationEnabled(true);                    // 设置我的地理位置为可显示
        aMap.setOnMapTouchListener(this);               // 地图移动手势事件监听
        aMap.setOnMyLocationChangeListener(this);           // 我的位置改变事件监听

        // 设置自定义定位图标样式
        setupLocationStyle();

        // 设置缩放级别范围
        aMap.setMinZoomLevel(MIN_ZOOM_LEVEL);
        aMap.setMaxZoomLevel(MAX_ZOOM_LEVEL);
        // Each pan, zoom or programmatic move ends in onCameraChangeFinish, which refreshes the
        // POI labels and geoModel for the new centre.
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }
            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                if (!isPinLocation) {
                    refreshNearbyPoi();
                }
            }
        });
    }

    /**
     * 设置自定义定位图标样式
     */
    private void setupLocationStyle() {
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(6);
        // 设置定位图标
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location_blue_point));
        // 设置图标锚点
        myLocationStyle.anchor(0.5f, 0.5f);
        // 设置精确度圈颜色
        myLocationStyle.strokeColor(getResources().getColor(R.color.mapgo_point_stroke));
        // 设置精确度圈线的宽度 1dp
        myLocationStyle.strokeWidth(UIUtils.dpToPx(1.f));
        // 设置精确度圈填充色
        myLocationStyle.radiusFillColor(getResources().getColor(R.color.mapgo_point_bg));
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
    }

    /**
     * 返回我的当前位置
     */
    public void moveToMyLocation() {
        String[] permissions = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
        if (PermissionChecker.hasPermissions(this, permissions)) {
            // Reads the stored config coordinates rather than myLatLng.
            LatLng latLng = new LatLng(Double.parseDouble(BaseConfig.getLatitude()), Double.parseDouble(BaseConfig.getLongitude()));
            // Both components must be positive. For example, 30.27/120.15 is used, while a zero or
            // negative component sends the camera to centerLatLng instead.
            animateCameraTo(latLng.latitude > 0 && latLng.longitude > 0 ? latLng : centerLatLng, new AMap.CancelableCallback() {
                @Override
                public void onFinish() {
                    // Runs once the 300 ms animation finishes and restarts the client, which
                    // onLocationChanged stops after each delivered fix.
                    locationClient.startLocation();
                }

                @Override
                public void onCancel() {
                }
            });
        } else {
            // Uses request code 2, the same code as checkLocationPermission.
            PermissionChecker.requestPermissions(TalentLocalActivity.this, 2, permissions);
        }
    }

    @Override
    public void onMyLocationChange(Location location) {
        // Null locations are ignored, so myLatLng keeps its previous value.
        if(location != null){
            L.i(TAG, "onMyLocationChange -onLocationChanged--- " + location.getLatitude() + "  -- " + location.getLongitude());
            double lat = location.getLatitude();
            double lng = location.getLongitude();
            myLatLng = new LatLng(lat, lng);
        }
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        L.debug(TAG, "activate");
        locationChangedListener = onLocationChangedListener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            // 设置高精度定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        locationChangedListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A fix is forwarded only when both the listener and the location are present; otherwise
        // it is dropped and the client keeps running.
        if (locationChangedListener != null && amapLocation != null) {
            locationChangedListener.onLocationChanged(amapLocation);
            if (locationClient != null) {
                // Stopping after each forwarded fix makes the client deliver one position per
                // start.
                locationClient.stopLocation();
            }
        }
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        L.v("onPoiSearched", "onPoiSearched");
        if (poiResult == null) {
            return;
        }
        List<PoiItem> poiItems = poiResult.getPois();
        // The saved coordinates are those of the screen centre, not of the POI.
        LatLng latLng = getScreenCenter();
        double latitude = latLng.latitude;
        double longitude = latLng.longitude;
        String poi = "";
        String address = "";
        // Only the first item is used; with page size 3 at most three come back. With no results,
        // poi and address stay empty strings but geoModel is still rebuilt.
        if(poiItems != null && poiItems.size() > 0){
            PoiItem item = poiItems.get(0);
            poi = item.getTitle();
            address = item.getSnippet();

            LatLonPoint llp = item.getLatLonPoint();
            // The POI's coordinate replaces only a non-positive component of the centre.
            if(latitude <= 0){
                latitude = llp.getLatitude();
            }
            if(longitude <= 0){
                longitude = llp.getLongitude();
            }
        }
        // The zoom is truncated, so 15.7 becomes 15.
        int mapLevel = (int)aMap.getCameraPosition().zoom;
        // The normal path shows the search result; otherwise the supplied title and address are
        // kept for this one result and the flag is cleared.
        if (!hasIntentPoi) {
            poiTextView.setText(poi);
            addressTextView.setText(address);
            geoModel = new MapgoGeoModel(latitude, longitude,
                    BaseConfig.getCityCode(), BaseConfig.getCityName(), poi, address);
            geoModel.setMapLevel(mapLevel);
        } else {
            poiTextView.setText(poiTitle);
            addressTextView.setText(poiAddress);
            geoModel = new MapgoGeoModel(latitude, longitude,
                    BaseConfig.getCityCode(), BaseConfig.getCityName(), poiTitle, poiAddress);
            geoModel.setMapLevel(mapLevel);
            hasIntentPoi = false;
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }

    /**
     * 移动镜头到当前的位置
     * @param target 要移动的地点
     */
    private void moveCameraTo(LatLng target) {
        // Jumps without animation to NEAR_ZOOM_LEVEL with zero bearing and tilt.
        CameraUpdate mUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(target, NEAR_ZOOM_LEVEL, 0, 0));
        aMap.moveCamera(mUpdate);
    }

    /**
     * 动画移动镜头到当前的位置
     * @param target 要移动的地点
     * @param callback 回调事件
     */
    private void animateCameraTo(LatLng target, AMap.CancelableCallback callback) {
        CameraUpdate mUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(target, DEFAULT_ZOOM_LEVEL, 0, 0));
        // Animates over 300 ms; the callback receives onFinish or onCancel.
        aMap.animateCamera(mUpdate, 300, callback);
    }

    /**
     * 获取屏幕中央点坐标位置
     *
     * @return 屏幕中央点位置经纬坐标
     */
    private LatLng getScreenCenter() {
        int left = mapView.getLeft();
        int top = mapView.getTop();
        int right = mapView.getRight();
        int bottom = mapView.getBottom();

        // Half the view's width plus its X position. For example, left 0, right 1080 and getX 0
        // give px 540.
        int px = (int) ((right - left) / 2 + mapView.getX());
        int py = (int) ((bottom - top) / 2 + mapView.getY());

        if (projection == null) {
            projection = aMap.getProjection();
        }

        // Converts the pixel point to map coordinates using the cached projection.
        return projection.fromScreenLocation(new Point(px, py));
    }

    /**
     * 获取屏幕中央点坐标位置
     *
     * @return 屏幕中央点位置经纬坐标
     */
    private LatLng getScreenCenterLatLng() {
        int left = mapView.getLeft();
        int top = mapView.getTop();
        int right = mapView.getRight();
        int bottom = mapView.getBottom();

        // Same computation as getScreenCenter, with the same cached projection.
        int px = (int) ((right - left) / 2 + mapView.getX());
        int py = (int) ((bottom - top) / 2 + mapView.getY());

        if (projection == null) {
            projection = aMap.getProjection();
        }
        return projection.fromScreenLocation(new Point(px, py));
    }

    // 根据屏幕中心坐标刷新周边POI信息
    private void refreshNearbyPoi() {
        screenCenter = getScreenCenter();
        searchCenter = getScreenCenterLatLng();
        // A zero component falls back to centerLatLng before searching.
        if (searchCenter.latitude == 0 || searchCenter.longitude == 0) {
            searchCenter = centerLatLng;
        }
        searchPoiAround(searchCenter);
    }

    private void searchPoiAround(LatLng center) {
        // A circle with a radius of 1000 metres; the single shared poiSearch is reused, and its
        // result arrives in onPoiSearched.
        PoiSearch.SearchBound bound = new PoiSearch.SearchBound(
                new LatLonPoint(center.latitude, center.longitude), 1000);
        poiSearch.setBound(bound);
        poiSearch.searchPOIAsyn();
    }

    private void initPoiSearch() {
        // Uses an empty keyword and a category from a string resource. The query must exist before
        // the first onCameraChangeFinish calls searchPoiAround.
        PoiSearch.Query query = new PoiSearch.Query("", getResources().getString(R.string.mapgo_poi_type), "0086");
        // keyWord表示搜索字符串，
        // 第二个参数表示POI搜索类型，
        // cityCode表示POI搜索区域
        query.setPageSize(3);// 设置每页最多返回多少条poiitem
        query.setPageNum(1);// 设置查询页码

        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
    }

    // 获取当前位置截图
    /**
     * only use this method for chat position
     * get a screen shot for current location
     * and call finishWithResult
     */
    public void sendLocation() {
        // Nothing happens until a POI search has produced geoModel.
        if (geoModel == null) {
            return;
        }
        // do map capture
        if (isChatLocation) {
            // The result arrives asynchronously; only the two-argument overload acts, and it
            // finishes the screen.
            aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
                @Override
                public void onMapScreenShot(Bitmap bitmap) {

                }

                @Override
                public void onMapScreenShot(Bitmap bitmap, int i) {
                    if (bitmap == null) {
                        // Without a bitmap, an empty thumb path is stored.
                        geoModel.setThumbPath("");
                    } else {
                        String sdRootPath = MediaStorage.getInstance().getImageDir();
                        // The file is named after the current millisecond timestamp inside the
                        // media image directory.
                        String fileName = System.currentTimeMillis() + ".png";
                        String filePath = sdRootPath + fileName;
                        BitmapUtil.saveBitmap(bitmap, filePath);
                        geoModel.setThumbPath(filePath);
                    }
                    // Called inside the callback so that the thumb path is set before the event is
                    // posted.
                    finishWithResult();
                }
            });
        } else {
            // Outside chat mode, the location is sent without any image.
            finishWithResult();
        }
    }

    /**
     * post the location event and finish activity
     */
    private void finishWithResult() {
        ServerAreaEvent event = new ServerAreaEvent();
        // Whatever subscribes to ServerAreaEvent receives geoModel; the event is posted before the
        // screen closes.
        event.setModel(geoModel);
        EventBus.getDefault().post(event);
        finish();
    }

    private void checkLocationPermission() {
        String[] permissions = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
        if (!PermissionChecker.hasPermissions(this, permissions)) {
            // 权限理由必须要求填写，说明当前要开启权限定位的原因
            PermissionChecker.requestPermissions(TalentLocalActivity.this,
                    getString(R.string.rational_location),
                    2,
                    permissions);
            // While permission is missing, the camera goes to the default city, regardless of the
            // start point.
            moveToDefaultCity();
        }
    }

    private void moveToDefaultCity() {
        // Any exception from building or applying the camera update is printed and not rethrown.
        try {
            LatLng pos = new LatLng(DEFAULT_CITY.getLatitude(), DEFAULT_CITY.getLongitude());
            CameraUpdate mUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(pos, DEFAULT_ZOOM_LEVEL, 0, 0));
            aMap.moveCamera(mUpdate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /*********************************
     * Override methods
     *********************************/
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

/************************************************EventBus*************************************************************/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MapgoContainerEvent event) {
        // Only type 25 is handled; all other events are ignored.
        if (event.getType() == 25) {
            // 从搜索界面返回
            SearchAddressModel model = (SearchAddressModel) event.getObject();
            LatLng latLng = new LatLng(model.getLatitude(), model.getLongitude());

            // 显示Poi信息
            showPoiInfo(model.getName(), model.getAddress());

            // 调整镜头至搜索结果地点
            CameraUpdate mUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, DEFAULT_ZOOM_LEVEL, 0, 0));
            // The move fires onCameraChangeFinish, which searches around the new centre unless pin
            // mode is on.
            aMap.moveCamera(mUpdate);
            L.v("onPoiSearched", "MapgoContainerEvent");
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mapView.onDestroy();
        if (locationClient != null) {
            // Destroys the client only if deactivate has not already released it.
            locationClient.onDestroy();
        }
    }
}
