/*
 * Shows a map in one of two modes chosen from the latitude and longitude extras. With both at zero
 * it finds the device's location and lets the user send it back; otherwise it shows a marker at
 * the given point. In send mode, showMapWithLocationClient builds the location client, onResume
 * starts it, and MyLocationListenner stores the first usable fix in currentLoc and draws it.
 * sendLocation then returns that fix to the caller. onPause and onDestroy stop the client, and
 * BaiduSDKReceiver turns the map SDK's error broadcasts into toasts while the activity exists.
 */
package com.quavalio.component.user.im;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.quavalio.component.user.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

@Route(path = "/user/message/location")
public class BaiduMapActivity extends FragmentActivity {

    public Button sendButton = null;
    public BaiduMap mBaiduMap;
    public MapView mMapView = null;
    public MyLocationListenner myListener = new MyLocationListenner();
    public LocationClient mLocClient = null;
    /**
     * Null until a GPS or network fix arrives; sendLocation reads it.
     */
    public BDLocation currentLoc = null;
    public ProgressDialog progressDialog = null;
    public BaiduSDKReceiver mBaiduReceiver;   //注册广播用

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map SDK is initialised before setContentView inflates the MapView.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_huanxin_baidumap);
        mMapView = (MapView) findViewById(R.id.bmapView);
        sendButton = (Button) findViewById(R.id.btn_location_send);
        mBaiduMap = mMapView.getMap();
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15.0f);
        mBaiduMap.setMapStatus(msu);

        final Intent intent = this.getIntent();
        double latitude = intent.getDoubleExtra("latitude", 0);
        double longitude = intent.getDoubleExtra("longitude", 0);
        // Only the exact pair (0, 0) selects send mode. A pair such as (31.2, 0) still opens view
        // mode, because both values must be zero.
        if (latitude == 0 && longitude == 0) { // 发送地图
            sendButton.setVisibility(View.VISIBLE);
            mBaiduMap
                    .setMyLocationConfigeration(new MyLocationConfiguration(
                            MyLocationConfiguration.LocationMode.NORMAL, true, null));
            showMapWithLocationClient();
        } else { // 查看地图
            sendButton.setVisibility(View.GONE);
            LatLng point = new LatLng(latitude, longitude);

            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(point));

            // The marker and zoom animation run 300 ms after the map is centred on the point. The
            // coordinates are read again from the same intent.
            sendButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showMap(intent.getDoubleExtra("latitude", 0), intent.getDoubleExtra("longitude", 0));

                }
            }, 300);
        }
        //注册 SDK 广播监听者
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("permission check error");
        iFilter.addAction("network error");
        mBaiduReceiver = new BaiduSDKReceiver();
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(mBaiduReceiver, iFilter);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                sendLocation();
            }
        });
    }

    private void showMap(double latitude, double longitude) {
        LatLng llA = new LatLng(latitude, longitude);
        CoordinateConverter converter = new CoordinateConverter();
        // Treats the input as COMMON coordinates and converts them, and both the marker and the
        // camera use the converted point.
        converter.coord(llA);
        converter.from(CoordinateConverter.CoordType.COMMON);
        LatLng convertLatLng = converter.convert();
        //构建Marker图标
        OverlayOptions option = new MarkerOptions().position(convertLatLng).icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_marka)).zIndex(4).draggable(true);
        //在地图上添加Marker，并显示
        mBaiduMap.addOverlay(option);
        // Zooms to 18, which is closer than the 15 set in onCreate.
        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(convertLatLng, 18.0f);
        mBaiduMap.animateMapStatus(msu);
    }

    private void showMapWithLocationClient() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在获取位置信息");
        // Touching outside does not cancel, but cancelling the wait, for example with Back,
        // finishes the activity instead of leaving a map with no location.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                finish();
            }
        });
        progressDialog.show();

        // The client is only configured here; onResume, which follows onCreate, calls start.
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("gcj02"); // 设置坐标类型
        // Asks for an update every 1000 ms until the listener stops the client at the first
        // accepted fix.
        option.setScanSpan(1000);
        option.setAddrType("all");
        // The address and the location description are requested so that sendLocation can fill
        // subtitle and title.
        option.setIsNeedLocationDescribe(true);
        mLocClient.setLocOption(option);
    }

    @Override
    public void onDestroy() {
        if (mLocClient != null) {
            mLocClient.stop();
        }
        // The location client is stopped before the MapView is destroyed, and the receiver
        // registered in onCreate is removed.
        mMapView.onDestroy();
        unregisterReceiver(mBaiduReceiver);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        mMapView.onPause();
        if (mLocClient != null) {
            mLocClient.stop();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        mMapView.onResume();
        // Because the client is stopped in onPause and started here, returning to the screen
        // restarts location, and the next fix replaces the marker and currentLoc.
        if (mLocClient != null) {
            mLocClient.start();
        }
        super.onResume();
    }


    public void back(View v) {
        finish();
    }


    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                return;
            }
            // Any other type is ignored, which leaves the progress dialog open and the client
            // polling.
            if (location.getLocType() == BDLocation.TypeGpsLocation
                    || location.getLocType() == BDLocation.TypeNetWorkLocation) {
                // Stops polling at the first accepted fix.
                if (mLocClient != null) {
                    mLocClient.stop();
                }
                currentLoc = location;
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // Clearing first keeps a single marker when a later fix arrives after resuming.
                mBaiduMap.clear(); // 清除覆盖物
                LatLng llA = new LatLng(location.getLatitude(), location.getLongitude());
                //将其他坐标系的坐标转成百度坐标系的坐标
                CoordinateConverter converter = new CoordinateConverter();
                converter.coord(llA);
                converter.from(CoordinateConverter.CoordType.COMMON);
                LatLng convertLatLng = converter.convert();

                //构建Marker图标
                OverlayOptions option = new MarkerOptions().position(convertLatLng).icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_marka)).zIndex(4).draggable(true);
                //在地图上添加Marker，并显示
                mBaiduMap.addOverlay(option);
                MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(convertLatLng, 18.0f);
                mBaiduMap.animateMapStatus(msu);
            }
        }

    }

    /**
     * 用来发送位置信息
     */
    public void sendLocation() {
        Intent intent = new Intent();
        if (currentLoc != null) {
            // The raw client coordinates are returned, not the converted marker position.
            intent.putExtra("latitude", currentLoc.getLatitude());
            intent.putExtra("longitude", currentLoc.getLongitude());
            // A missing description or address becomes an empty string rather than null.
            intent.putExtra("title", TextUtils.isEmpty(currentLoc.getLocationDescribe()) ? "" : currentLoc.getLocationDescribe());
            intent.putExtra("subtitle", TextUtils.isEmpty(currentLoc.getAddrStr()) ? "" : currentLoc.getAddrStr());
        }
        // The result code is LOCATION_REQUEST_CODE (11), not RESULT_OK, so the caller must compare
        // against that value. With no fix yet, the intent carries no extras.
        setResult(Constants.LOCATION_REQUEST_CODE, intent);

        finish();
        // Called after finish to set the exit animation.
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    /**
     * 构造广播监听类，监听 SDK key 验证以及网络异常广播
     */
    public class BaiduSDKReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String s = intent.getAction();
            // Each of the two actions added to the filter maps to its own toast.
            if (s.equals("permission check error")) {
                Toast.makeText(BaiduMapActivity.this, "地图展示异常，请重试", Toast.LENGTH_SHORT).show();
            } else if (s.equals("network error")) {
                Toast.makeText(BaiduMapActivity.this, "网络异常，请检测您的网络", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
