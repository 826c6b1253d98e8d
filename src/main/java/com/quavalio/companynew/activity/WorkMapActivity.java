/*
 * Shows a job location on a Baidu map and lets the user compare driving, transit and walking
 * routes from the stored current location to it, then hand off to an external navigation app.
 * setupUI reads the destination from the intent extras, builds the map in initView and starts a
 * reverse geocode of the destination. The geocoder callback fills in the name and address, builds
 * the destination label and adds the start marker. Taps on the three mode icons go through
 * onClick, which clears the map and either redraws a cached route or starts a search whose result
 * arrives in onGetTransitRouteResult or onGetWalkingRouteResult. pt1 and pt2 hold the start and
 * end, and the bus, walk and car flags record the selected mode.
 */
package com.quavalio.companynew.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.quavalio.company.R;
import com.quavalio.companynew.BaseActivity;
import com.quavalio.companynew.adapter.BusRountLineAdapter;
import com.quavalio.companynew.utils.BaseUtils;
import com.quavalio.companynew.utils.ContextUtil;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own route-search listener and as the click listener for the three mode icons, so
 * search results and mode switches all meet in the fields below.
 */
@SuppressLint("InflateParams")
public class WorkMapActivity extends BaseActivity implements OnGetRoutePlanResultListener, View.OnClickListener {
	private ImageView carImg;
	private ImageView busImg;
	private Gallery mGrallery;
	private View grally_layout;
	private View left, right;
	private TextView endName, endAddress;
	private BaiduMap mBaidumap;
	/**
	 * Created in setupUI and released in onDestroy; its results come back through the
	 * OnGetRoutePlanResultListener methods of this class.
	 */
	private RoutePlanSearch mSearch = null;
	/**
	 * Transit lines from the last successful transit search; empty until then, and onClick uses
	 * that emptiness to choose between searching and redrawing.
	 */
	private List<TransitRouteLine> mRouteLines = new ArrayList<TransitRouteLine>();
	private OverlayManager routeOverlay = null;
	private Bundle mbundle;
	private ImageView walkImg;
	/**
	 * Destination label built by setEndStyle from the geocoder callback; null until that callback
	 * has run.
	 */
	private InfoWindow mInfoWindow;
	/**
	 * Navigation chooser, created on first use by initPop and reused afterwards.
	 */
	private PopupWindow mPopWindow;
	private MapView mMapView;
	/**
	 * The only city ever passed to transit searches.
	 */
	private String cityName = "杭州";
	/**
	 * Selected travel mode; all start false so the first tap on any mode acts, and each onClick
	 * branch leaves exactly one set.
	 */
	private boolean bus, walk, car;
	private PlanNode stNode, enNode;
	/**
	 * First walking route from the last successful walking search; once set, later walk taps
	 * redraw it without searching.
	 */
	private WalkingRouteLine mWalkingLine;
	/**
	 * Destination coordinates from the intent extras; getDouble yields 0 for a missing key.
	 */
	private double latitude, longitude;
	/**
	 * name starts as the job title extra and is replaced by the geocoded name only when empty;
	 * address comes only from geocoding.
	 */
	private String name = "", address = "";

	/**
	 * Position of the selected transit line, set by the gallery and used both for redrawing and
	 * for placing the arrows.
	 */
	private int index = 0;
	private LatLng pt1;
	private LatLng pt2;
	/**
	 * Set by the first to_loaction call; after that, pt1 is no longer re-read there.
	 */
	private boolean hadLocation;
	private InfoWindow mStartInfo;
	private GeoCoder mGeoCoder = null;
	/**
	 * Start marker options, built in setupUI and re-added after the map is cleared.
	 */
	MarkerOptions mOptions;

	@Override
	public void setupUI(Bundle arg0) {
		setContentView(R.layout.activity_workmap);
		setTitleVisibility(View.GONE);
		// Without extras there is no destination, so the screen closes with a toast instead of
		// initializing anything.
		mbundle = getIntent().getExtras();
		if (mbundle == null) {
			finish();
			Toast.makeText(getApplicationContext(), "数据丢失", Toast.LENGTH_SHORT).show();
		} else {
			name = mbundle.getString("jobtitle", "");
			longitude = mbundle.getDouble("longitude");
			latitude = mbundle.getDouble("latitude");
			// When no latitude is stored yet, a location fix is requested and the request time
			// recorded, but pt1 is still read at once from whatever is stored at this moment.
			if (BaseUtils.isEmpty(BaseUtils.getLatitude(this))) {
				ContextUtil.startLocateImmediately();
				BaseUtils.setLocationTime(getApplicationContext(), new Date().getTime());

				pt1 = new LatLng(BaseUtils.tryPaseDouble(BaseUtils.getLatitude(getApplicationContext())),
						BaseUtils.tryPaseDouble(BaseUtils.getLongitude(getApplicationContext())));
			}
			pt2 = new LatLng(latitude, longitude);
			// initView must run before the geocode call below, because it creates mGeoCoder and
			// mBaidumap.
			initView();
			mSearch = RoutePlanSearch.newInstance();
			mSearch.setOnGetRoutePlanResultListener(this);
			pt1 = new LatLng(BaseUtils.tryPaseDouble(BaseUtils.getLatitude(getApplicationContext())),
					BaseUtils.tryPaseDouble(BaseUtils.getLongitude(getApplicationContext())));
			// 构建Marker图标
			mOptions = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_st)).position(pt1);
			// mOptions must already exist here, since the geocoder callback adds it to the map.
			mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(pt2));
			// The mode clicks are wired last, so onClick cannot run before pt1, pt2 and the map
			// exist.
			carImg.setOnClickListener(this);
			busImg.setOnClickListener(this);
			walkImg.setOnClickListener(this);
		}
	}

	private void initView() {
		BaiduMapOptions options = new BaiduMapOptions();
		options.zoomControlsEnabled(false);
		RelativeLayout layout_map = (RelativeLayout) findViewById(R.id.map_layout);
		// The map view is created in code with zoom controls off and added to the layout
		// container, and it starts centred on the destination at zoom 16.
		mMapView = new MapView(this, options);
		layout_map.addView(mMapView);
		mBaidumap = mMapView.getMap();

		LatLng mLatlng = new LatLng(latitude, longitude);
		MapStatus mMapStatus = new MapStatus.Builder().target(mLatlng).zoom(16.0f).build();// 设置反馈内容在地图中心
		MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(mMapStatus);
		mBaidumap.setMapStatus(msu);

		carImg = (ImageView) findViewById(R.id.car);
		busImg = (ImageView) findViewById(R.id.bus);
		walkImg = (ImageView) findViewById(R.id.walk);

		mGrallery = (Gallery) findViewById(R.id.mGrallery);
		grally_layout = findViewById(R.id.grally_layout);
		left = findViewById(R.id.left);
		right = findViewById(R.id.right);

		mGeoCoder = GeoCoder.newInstance();
		mGeoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
				// On success the first POI supplies the address, and also the name when the intent
				// gave no title; on failure a toast is shown. Either way the label is built and
				// shown along with the start marker.
				if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
					if (!BaseUtils.isEmpty(result.getPoiList())) {
						if (BaseUtils.isEmpty(name)) {
							name = ((PoiInfo) result.getPoiList().get(0)).name;
						}
						address = ((PoiInfo) result.getPoiList().get(0)).address;
					}
				} else {
					Toast.makeText(WorkMapActivity.this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
				}
				setEndStyle();
				mBaidumap.showInfoWindow(mInfoWindow);
				mBaidumap.addOverlay(mOptions);
			}

			@Override
			public void onGetGeoCodeResult(GeoCodeResult arg0) {

			}
		});
	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult arg0) {

	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {
		// 获取结果不对
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
			mBaidumap.showInfoWindow(mInfoWindow);
			return;
		}

		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			// Stores the lines and builds the gallery; the route itself is drawn when the gallery
			// reports a selected item.
			mRouteLines = result.getRouteLines();
			initGallery();
		}
	}

	/**
	 * 步行
	 */
	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {
		// 获取结果不对
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
			return;
		}

		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			// Only the first returned line is kept; its overlay becomes the marker-click handler,
			// and the camera zooms to fit the route.
			mWalkingLine = result.getRouteLines().get(0);
			WalkingRouteOverlay overlay = new MyWalkingRouteOverlay(mBaidumap);
			mBaidumap.setOnMarkerClickListener(overlay);
			overlay.setData(mWalkingLine);
			overlay.addToMap();
			overlay.zoomToSpan();
		}
	}

	/**
	 * 设置终点样式
	 */
	public void setEndStyle() {
		// Inflates a fresh label view on each call and wraps it in an InfoWindow anchored at pt2
		// with zero offset; tapping the label opens the navigation popup, creating it on first
		// use.
		View view = (View) getLayoutInflater().inflate(R.layout.over_mark_layout, null);
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mPopWindow == null) {
					initPop();
				}
				mPopWindow.showAsDropDown(getTitleView());
			}
		});
		view.findViewById(R.id.pop_layout).setAlpha(40f);
		endName = (TextView) view.findViewById(R.id.rount);
		endAddress = (TextView) view.findViewById(R.id.address);
		endName.setText(name);
		endAddress.setText(address);
		mInfoWindow = new InfoWindow(view, pt2, 0);
	}

	private void initPop() {
		View mView = (View) getLayoutInflater().inflate(R.layout.map_pop_layout, null);
		// A full-width popup; being focusable and outside-touchable with a background set lets
		// taps outside it dismiss it.
		mPopWindow = new PopupWindow(mView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mPopWindow.setFocusable(true);
		mPopWindow.setOutsideTouchable(true);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0x80000000);
		mPopWindow.setBackgroundDrawable(dw);
		mView.findViewById(R.id.map_cancle).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mPopWindow != null && mPopWindow.isShowing()) {
					mPopWindow.dismiss();
				}
			}
		});
		mView.findViewById(R.id.use_auto_navi).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// The destination is converted by getNaviLalng before the external app's navi
					// URI is built; if startActivity throws, only the toast is shown and the popup
					// stays open.
					LatLng mLatLng = getNaviLalng(latitude, longitude);// 高德纠偏
					Intent intent = new Intent("android.intent.action.VIEW",
							android.net.Uri.parse("androidamap://navi?sourceApplication=" + "softname"
									+ "&poiname=" + "examplepoi" + "&lat=" + mLatLng.latitude + "&lon="
									+ mLatLng.longitude + "&level=10" + "&dev=0" + "&style=2"));
					intent.setPackage("com.autonavi.minimap");
					startActivity(intent);
					mPopWindow.dismiss();
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "没有找到最新版高德客户端，请选择其他地图查看", Toast.LENGTH_SHORT).show();
				}
			}
		});
		mView.findViewById(R.id.use_bd_navi).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The start is re-read from the stored location at tap time, so a fix that arrived
				// after setupUI is used.
				pt1 = new LatLng(BaseUtils.tryPaseDouble(BaseUtils.getLatitude(getApplicationContext())),
						BaseUtils.tryPaseDouble(BaseUtils.getLongitude(getApplicationContext())));
				// A fallback label keeps the destination name in the URI from being empty, and
				// Uri.encode keeps characters in the name from breaking the query.
				if (BaseUtils.isEmpty(name)) {
					name = "终点";
				}
				NaviParaOption para = new NaviParaOption().startPoint(pt1).endPoint(pt2);
				try {
					// The two specific exceptions only show an upgrade toast, while any other
					// exception falls back to web navigation with the same start and end points.
					Intent mIntent = Intent.getIntent("intent://map/direction?" + "origin=latlng:"
							+ pt1.latitude + "," + pt1.longitude + "|name:我的位置" + "&destination=latlng:"
							+ pt2.latitude + "," + pt2.longitude + "|name:" + Uri.encode(name)
							+ "&mode=driving&src=examplecorp|exampleapp#Intent;" + "scheme=bdapp;package=com.baidu.BaiduMap;end");
					startActivity(mIntent);
					mPopWindow.dismiss();
				} catch (BaiduMapAppNotSupportNaviException e1) {
					showToast("本功能为调起百度地图Android客户端（V5.0及以上版本）的导航功能，请升级百度客户端或者选择其他导航工具");
					e1.printStackTrace();
				} catch (URISyntaxException e) {
					showToast("本功能为调起百度地图Android客户端（V5.0及以上版本）的导航功能，请升级百度客户端或者选择其他导航工具");
					e.printStackTrace();
				} catch (Exception e) {
					showToast("没有检测到百度地图客户端为你跳转到网页进行导航");
					BaiduMapNavigation.openWebBaiduMapNavi(para, WorkMapActivity.this);
				}
			}
		});
	}

	/**
	 * 导航点击事件
	 */
	public void toPop(View view) {
		// Same lazy creation as the label tap; the popup drops down below the title view.
		if (mPopWindow == null) {
			initPop();
		}
		mPopWindow.showAsDropDown(getTitleView());
	}

	/**
	 * Shifts the input by fixed offsets, converts it to polar form with small sine and cosine
	 * corrections, and converts back. For example, 30.0, 120.0 gives lat_hx 29.994 and lng_hx
	 * 119.9935, and the result stays within about a thousandth of a degree of those.
	 */
	private LatLng getNaviLalng(double lat_wgs, double lng_wgs) {
		double lat_hx = lat_wgs - 0.006;
		double lng_hx = lng_wgs - 0.0065;
		double lat_gd = 0;
		double lng_gd = 0;
		// 52.35987755982988 = PI * 3000.0 / 180.0
		double z = Math.sqrt(lat_hx * lat_hx + lng_hx * lng_hx) - 0.00002 * Math.sin(52.35987755982988 * lat_hx);
		double theta = Math.atan2(lat_hx, lng_hx) - 0.000003 * Math.cos(52.35987755982988 * lng_hx);
		lng_gd = z * Math.cos(theta);
		lat_gd = z * Math.sin(theta);
		LatLng mLng = new LatLng(lat_gd, lng_gd);
		return mLng;
	}

	@Override
	public void onClick(View v) {
		// The nodes are rebuilt on every click from the current pt1 and pt2, so each new search
		// uses the latest points.
		stNode = PlanNode.withLocation(pt1);
		enNode = PlanNode.withLocation(pt2);

		if (v.getId() == R.id.car) {// 车

			// Each branch acts only when its mode is not already active: it flips the flags, swaps
			// the icon images and clears the map before drawing.
			if (!car) {
				grally_layout.setVisibility(View.GONE);
				bus = false;
				walk = false;
				car = true;
				carImg.setImageResource(R.drawable.car_selected);
				busImg.setImageResource(R.drawable.bus_normal);
				walkImg.setImageResource(R.drawable.walk_normal);
				// Driving starts no route search: after the clear, the camera jumps to the
				// destination and the start marker and label are restored.
				mBaidumap.clear();
				toEnd();
				mBaidumap.addOverlay(mOptions);
				mBaidumap.showInfoWindow(mInfoWindow);
			}
		} else if (v.getId() == R.id.bus) {// 公交
			if (!bus) {
				grally_layout.setVisibility(View.VISIBLE);
				bus = true;
				walk = false;
				car = false;
				carImg.setImageResource(R.drawable.car_normal);
				busImg.setImageResource(R.drawable.bus_selected);
				walkImg.setImageResource(R.drawable.walk_normal);
				mBaidumap.clear();
				// With no cached lines a search starts and drawing waits for
				// onGetTransitRouteResult; otherwise the line at index is redrawn, which keeps the
				// last gallery choice.
				if (BaseUtils.isEmpty(mRouteLines)) {
					mSearch.transitSearch(
							new TransitRoutePlanOption().from(stNode).city(cityName).to(enNode));
				} else {
					TransitRouteOverlay overlay = new MyTransitRouteOverlay(mBaidumap);
					mBaidumap.setOnMarkerClickListener(overlay);
					overlay.setData(mRouteLines.get(index));
					overlay.addToMap();
					overlay.zoomToSpan();
				}

				// While the first search is pending the list is empty, so both arrows stay hidden.
				leftRightVisible();

			}
		} else if (v.getId() == R.id.walk) {// 步行
			if (!walk) {
				grally_layout.setVisibility(View.GONE);
				bus = false;
				walk = true;
				car = false;
				carImg.setImageResource(R.drawable.car_normal);
				busImg.setImageResource(R.drawable.bus_normal);
				walkImg.setImageResource(R.drawable.walk_selected);
				mBaidumap.clear();
				// Same cache-or-search choice as transit, using the single cached walking line.
				if (mWalkingLine == null) {
					mSearch.walkingSearch((new WalkingRoutePlanOption()).from(stNode).to(enNode));
				} else {
					WalkingRouteOverlay overlay = new MyWalkingRouteOverlay(mBaidumap);
					mBaidumap.setOnMarkerClickListener(overlay);
					overlay.setData(mWalkingLine);
					overlay.addToMap();
					overlay.zoomToSpan();
				}
				// The label appears at once, while an uncached walking route appears only after
				// the search callback.
				mBaidumap.showInfoWindow(mInfoWindow);

			}
		}
	}

	public void to_loaction(View v) {
		// Only the first call requests a fix when none is stored and re-reads pt1; later calls
		// just animate back to the same pt1 at zoom 16.
		if (!hadLocation) {
			if (BaseUtils.isEmpty(BaseUtils.getLatitude(getApplicationContext()))) {
				ContextUtil.startLocateImmediately();
				BaseUtils.setLocationTime(getApplicationContext(), new Date().getTime());
			}
			hadLocation = true;

			pt1 = new LatLng(BaseUtils.tryPaseDouble(BaseUtils.getLatitude(getApplicationContext())),
					BaseUtils.tryPaseDouble(BaseUtils.getLongitude(getApplicationContext())));
		}
		MapStatus mMapStatus = new MapStatus.Builder().target(pt1).zoom(16.0f).build();// 设置反馈内容在地图中心
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
		mBaidumap.animateMapStatus(mMapStatusUpdate);
	}

	/***
	 * 
	 * 跳转到百度地图终点位置
	 */

	public void toEnd() {
		// Unlike to_loaction, this moves the camera instantly, without animation.
		MapStatus mMapStatus = new MapStatus.Builder().target(pt2).zoom(16.0f).build();// 设置反馈内容在地图中心
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
		mBaidumap.setMapStatus(mMapStatusUpdate);
	}

	@Override
	protected void onDestroy() {
		// Each resource is null-checked, since setupUI returns early without creating any of them
		// when extras are missing.
		if (mSearch != null) {
			mSearch.destroy();
		}
		if (mGeoCoder != null) {
			mGeoCoder.destroy();
		}
		if (mMapView != null) {
			mMapView.onDestroy();
		}
		super.onDestroy();
	}

	private void initGallery() {
		// A new adapter is set after every successful transit search. Selecting an item clears the
		// map, stores its position in index, draws that line and updates the arrows.
		mGrallery.setAdapter(new BusRountLineAdapter(getApplicationContext(), mRouteLines));
		mGrallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				mBaidumap.clear();
				index = position;
				TransitRouteOverlay overlay = new MyTransitRouteOverlay(mBaidumap);
				mBaidumap.setOnMarkerClickListener(overlay);
				overlay.setData(mRouteLines.get(position));
				overlay.addToMap();
				overlay.zoomToSpan();

				leftRightVisible();

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	private void leftRightVisible() {
		// Arrows show only when there are two or more lines. With three lines, index 0 shows only
		// right, 1 shows both and 2 shows only left; with zero or one line both stay hidden.
		if (!BaseUtils.isEmpty(mRouteLines) && mRouteLines.size() != 1) {
			if (index == 0) {
				left.setVisibility(View.GONE);
			} else {
				left.setVisibility(View.VISIBLE);

			}
			if (index == mRouteLines.size() - 1) {
				right.setVisibility(View.GONE);
			} else {
				right.setVisibility(View.VISIBLE);

			}
		} else {
			left.setVisibility(View.GONE);
			right.setVisibility(View.GONE);
		}

	}

	/**
	 * Replaces the overlay's start and end icons, so the route's start matches mOptions and the
	 * destination gets the location icon.
	 */
	private class MyTransitRouteOverlay extends TransitRouteOverlay {

		public MyTransitRouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public BitmapDescriptor getStartMarker() {
			return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			return BitmapDescriptorFactory.fromResource(R.drawable.location_icon);
		}
	}

	/**
	 * Uses the same icon choice for walking routes, so both route modes mark their ends alike.
	 */
	private class MyWalkingRouteOverlay extends WalkingRouteOverlay {

		public MyWalkingRouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public BitmapDescriptor getStartMarker() {
			return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			return BitmapDescriptorFactory.fromResource(R.drawable.location_icon);
		}
	}

}
