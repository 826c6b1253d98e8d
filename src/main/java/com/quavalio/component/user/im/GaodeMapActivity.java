/*
 * Shows a Tencent map in one of two modes, chosen in initView from the intent extras. With nonzero
 * coordinates it pins that point with the popTitle/popSubTitle labels. With both coordinates zero
 * it enters a pick-my-location mode: it shows the send text, checks permission and location
 * services, then requests a single fix. MyLocationListenner stores the fix in currentLoc and
 * redraws the pin through showMap, and toSend returns that fix as result code 11. The MapView
 * follows the activity lifecycle, and onDestroy removes the listener and closes any open dialogs.
 */
package com.quavalio.component.user.im;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.lib.utils.AppUtil;
import com.quavalio.component.user.R;
import com.obdatix.common.util.ToastUtils;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.TencentMapInitializer;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import tracking.click.ClickTracker;
import com.selbevan.qpermission.PermissionHelper;

@Route(path = "/user/message/location")
public class GaodeMapActivity extends FragmentActivity {

    /**
     * Taken from mapView in initView; showMap moves its camera and adds markers to it.
     */
    public TencentMap tencentMap;
    /**
     * The only pin on the map; showMap removes it before adding a new one, so one marker is shown
     * at a time.
     */
    public Marker marker;

    /**
     * Holds the last successful fix; while it is null, sendLocation returns an intent with no
     * extras.
     */
    public TencentLocation currentLoc;
    public TencentLocationManager locationManager;
    public TencentLocationRequest locationRequest;

    public TextView rightText;

    /**
     * Created anew on each showMapWithLocationClient call and dismissed by every listener branch.
     */
    public ProgressDialog progressDialog;
    /**
     * Built on first need and reused, so repeated showLocationView calls show the same dialog.
     */
    public AlertDialog alertDialog;


    public MyLocationListenner myListener;
    public MapView mapView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huanxin_baidumap);
        // Privacy consent is set for both the map and the location SDK before initView touches the
        // MapView or the location manager.
        TencentMapInitializer.setAgreePrivacy(true);
        TencentLocationManager.setUserAgreePrivacy(true);
        initView();
    }

    private void initLocation() {

        // Creates the manager, request and listener only once; later calls leave them as they are.
        if (locationManager == null) {
            //创建定位管理器
            locationManager = TencentLocationManager.getInstance(this);
            locationRequest = TencentLocationRequest.create();
            locationRequest.setRequestLevel(1);
            myListener = new MyLocationListenner();
        }
    }

    private void initView() {
        mapView = (MapView) findViewById(R.id.mapView);
        tencentMap = mapView.getMap();
        rightText = (TextView) findViewById(R.id.right_text);

        Intent intent = getIntent();

        double latitude = intent.getDoubleExtra("latitude", 0.0);
        double longitude = intent.getDoubleExtra("longitude", 0.0);
        // Absent extras default to 0.0, so an intent without coordinates takes this branch.
        if (latitude == 0 && longitude == 0) {
            rightText.setVisibility(View.VISIBLE);
            // Without the permission, the map is centered on a fixed point and no location request
            // is made.
            if (!PermissionHelper.INSTANCE.isPermissionGranted(this, 1102L)) {
                showNoLocationPermissionDialog();
                return;
            }
            showLocationView();
        } else {
            String title = intent.getStringExtra("popTitle");
            String subTitle = intent.getStringExtra("popSubTitle");
            rightText.setVisibility(View.GONE);
            // 查看地图时直接显示地图
            showMap(latitude, longitude, title, subTitle);
        }

    }

    private void showNoLocationPermissionDialog() {
        // Uses the two-argument showMap, so the pin gets the default title and no snippet.
        showMap(39.908952, 116.397468);
    }


    /**
     * Receives the single fix requested in startLocation, on the looper of the thread that made
     * the request.
     */
    public class MyLocationListenner implements TencentLocationListener {

        @Override
        public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {

            // A null location is ignored, so the progress dialog stays open.
            if (null != tencentLocation) {
                if (i == TencentLocation.ERROR_OK) {
                    // Only a successful fix is stored, and sendLocation reads it. Every branch
                    // dismisses the progress dialog.
                    currentLoc = tencentLocation;
                    showMap(currentLoc.getLatitude(), currentLoc.getLongitude(), currentLoc.getName(), currentLoc.getAddress());
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                } else if (i == TencentLocation.ERROR_NETWORK) {
                    ToastUtils.showShortStr("网络异常，请检测您的网络");
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                } else {
                    // Shows the raw error code and info from the SDK.
                    String msg = "location Error, ErrCode:"
                        + i + ", errInfo:" + s;
                    ToastUtils.showShortStr(msg);
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            }

        }

        @Override
        public void onStatusUpdate(String s, int i, String s1) {

        }
    }


    private void showMap(double latitude, double longitude) {
        showMap(latitude, longitude, null, null);
    }

    /**
     * Replaces the pin: it removes the old marker, centers the camera on the point at zoom 15,
     * then adds a fixed marker with its info window open. A null or empty title falls back to the
     * default label, and a null or empty subtitle leaves the snippet unset.
     */
    private void showMap(double latitude, double longitude, String title, String subTitle) {

        if (marker != null) {
            marker.remove();
        }

        //设置中心点和地图级别
        tencentMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude,longitude), 15));

        MarkerOptions options = new MarkerOptions(new LatLng(latitude,longitude));
        // 设置Marker不可拖动
        options.draggable(false);
        // 设置Marker是否为平贴地图状态
        options.flat(false);
        options.title(TextUtils.isEmpty(title) ? "我的位置" : title);
        if (!TextUtils.isEmpty(subTitle)) {
            options.snippet(subTitle);
        }
        // 在地图上添加Marker，并显示
        marker = tencentMap.addMarker(options);
        // The info window is enabled and opened at once, so the labels show without a tap.
        marker.setInfoWindowEnable(true);
        marker.showInfoWindow();
    }


    /**
     * A touch outside is ignored; cancelling the dialog (for example with the back key) dismisses
     * it and finishes the activity.
     */
    private void showMapWithLocationClient() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在获取位置信息");
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                GaodeMapActivity.this.finish();
            }
        });
        progressDialog.show();
        // initLocation must run before startLocation, which does nothing while locationManager is
        // null.
        initLocation();
    }

    private void startLocation() {
        if (locationManager != null) {
            if (locationRequest != null) {
                // Asks for one fresh fix, delivered to myListener.
                locationManager.requestSingleFreshLocation(locationRequest, myListener, Looper.myLooper());
            }

        }
    }


    private void showLocationView() {
        // With location services off, the dialog either opens the settings under request code 301,
        // which onActivityResult handles, or finishes the activity.
        if (!AppUtil.isLocationAble(this)) {
            if (alertDialog == null) {
                alertDialog = new AlertDialog.Builder(this).setMessage("请开启定位服务").setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ClickTracker.onClick(this, dialog, which);
                        AppUtil.toLocation(GaodeMapActivity.this, 301);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ClickTracker.onClick(this, dialog, which);
                        finish();
                    }
                }).create();
            }
            alertDialog.show();
            return;
        }
        // 获取地图位置
        showMapWithLocationClient();
        // The progress dialog is shown first, so every listener branch has a dialog to dismiss.
        startLocation();
    }

    public void back(View v) {
        finish();
    }

    public void toSend(View v) {
        sendLocation();
    }

    /**
     * Empty names and addresses become "", so the receiver always gets strings once a fix exists.
     * The slide transition is set after finish so it applies to leaving this screen.
     */
    private void sendLocation() {
        Intent intent = new Intent();
        if (currentLoc != null) {
            intent.putExtra("latitude", currentLoc.getLatitude());
            intent.putExtra("longitude", currentLoc.getLongitude());
            intent.putExtra("title", TextUtils.isEmpty(currentLoc.getName()) ? "" : currentLoc.getName());
            intent.putExtra("subtitle", TextUtils.isEmpty(currentLoc.getAddress()) ? "" : currentLoc.getAddress());
        }
        setResult(11, intent);
        finish();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from the location settings, the flow restarts only if services are now on; if
        // they are still off, nothing more happens here.
        if (requestCode == 301) {
            if (AppUtil.isLocationAble(this)) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                showLocationView();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // activity 可见
        mapView.onStart();
    }

    @Override
    public void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }


    @Override
    public void onStop() {
        super.onStop();
        //activity不可见
        mapView.onStop();
    }

    @Override
    public void onDestroy() {
        // Removing the listener stops a late fix from reaching a destroyed activity. The dialogs
        // are dismissed before the window goes away.
        if (locationManager != null) {
            locationManager.removeLocationListener(myListener);
            locationManager = null;
            locationRequest = null;
        }

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }

        //activity 销毁
        mapView.onDestroy();
        super.onDestroy();
    }
}
