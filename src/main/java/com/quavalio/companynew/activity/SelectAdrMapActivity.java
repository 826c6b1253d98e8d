/*
 * Lets the user pick a work address on a map and hands it back to the calling screen as a result
 * bundle. setupUI takes a start coordinate and city from the intent, falls back to the stored
 * device location, then builds the map, list and geocoder and centres the map. Each map drag ends
 * in a reverse geocode whose nearby points fill the list. Tapping a row sets index and reverse
 * geocodes that point, so the same callback then finishes with the chosen address, city id and
 * area id. The search screen and the no-address button return results the same way, and the city
 * tables are refilled in the background when empty.
 */
package com.quavalio.companynew.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.quavalio.company.R;
import com.quavalio.companynew.BaseActivity;
import com.quavalio.companynew.adapter.AdrMapListAdapter;
import com.quavalio.companynew.bean.AddressAreaBean;
import com.quavalio.companynew.bean.AddressProvinceBean;
import com.quavalio.companynew.bean.AddressTownBean;
import com.quavalio.companynew.constant.RequestCodeUtils;
import com.quavalio.companynew.db.DBUtil;
import com.quavalio.companynew.model.BaseResult;
import com.quavalio.companynew.utils.BaseUtils;
import com.quavalio.companynew.utils.HttpFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * @category 地址地图寻找界面
 * 
 */
public class SelectAdrMapActivity extends BaseActivity {
	private MapView mMapView;
	private BaiduMap mBiaduMap;
	/**
	 * Created in initView; its result listener is attached in initListener, so initListener must
	 * run after initView.
	 */
	GeoCoder mSearch = null; // 搜索模块，也可去掉地图模块独立使用
	/**
	 * Points currently shown in the list; list view positions index straight into it, which the
	 * click handler and the result branch rely on.
	 */
	List<PoiInfo> mList = new ArrayList<PoiInfo>();
	private String cityName = "";
	private ListView mListView;
	private EditText address;

	private ImageView my_loaction, img_select;

	private TextView town_name;

	/**
	 * A zero latitude or longitude is treated as no position at all in setupUI.
	 */
	private double latitude = 0;
	private double longitude = 0;
	private TranslateAnimation mAnimation;

	private ImageView center_point;
	/**
	 * When true, the no-fixed-location button is shown and the flag is passed to the list adapter.
	 */
	private boolean isnoadr = false;
	/**
	 * The point last sent for reverse geocoding: the start point, the map target after a drag, or
	 * the stored device location.
	 */
	private LatLng mLatlng;// 中心位置

	@Override
	public void setupUI(Bundle savedInstanceState) {
		setContentView(R.layout.activity_selectadrmap);
		setTitle("兼职地址");
		Bundle mBundle = getIntent().getExtras();
		if (mBundle != null) {
			latitude = mBundle.getDouble("latitude");
			longitude = mBundle.getDouble("longitude");
			cityName = mBundle.getString("cityName", "");
			isnoadr = mBundle.getBoolean("isnoadr", false);
		}
		getAllCity();
		// Either coordinate being zero counts as missing, so both are replaced from the stored
		// location.
		if (latitude == 0 || longitude == 0) {
			latitude = BaseUtils.tryPaseDouble(BaseUtils.getLatitude(getApplicationContext()));
			longitude = BaseUtils.tryPaseDouble(BaseUtils.getLongitude(getApplicationContext()));
		}
		if (BaseUtils.isEmpty(cityName)) {
			cityName = BaseUtils.getCityName(getApplicationContext());
		}
		mLatlng = new LatLng(latitude, longitude);// 中心位置
		initView();
		// Must follow initView, which creates the geocoder and map this method attaches listeners
		// to.
		initListener();

		// Checked again after the fallback; if still zero only the zoom is set, no reverse geocode
		// runs, and the list stays empty until the user drags the map.
		if (latitude != 0 && longitude != 0) {
			initCenter();
			my_loaction.setImageResource(R.drawable.my_loaction_normal);
		} else {
			MapStatus mMapStatus = new MapStatus.Builder().zoom(16).build();
			MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
			mBiaduMap.setMapStatus(mMapStatusUpdate);
		}

	}

	private void initListener() {
		mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {

			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
				/**
				 * String adrDetail; 详细地址 String adrname; 地址简述 double latitude; 纬度
				 * double longitude; 经度 boolean isnoadr; 是否不限工作地点
				 * 
				 * long workTownId; //兼职地址的市id 必填，要根据地图返回的地址去数据库查 int areaId; //兼职地址的区id
				 * 必填，要根据地图返回的地址去数据库查
				 */
				if (index > -1) {
					// A row was tapped, so this result belongs to that point: build the result
					// bundle and close the screen.
					PoiInfo mInfo = mList.get(index);
					Intent mIntent = new Intent();
					Bundle mBundle = new Bundle();
					mBundle.putString("adrname", mInfo.name);
					mBundle.putDouble("latitude", mInfo.location.latitude);
					mBundle.putDouble("longitude", mInfo.location.longitude);
					mBundle.putBoolean("isnoadr", false);
					// Without a usable geocode, town and area ids are sent as 0 and the POI's own
					// address is used.
					if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {// 反编码获取不到地址的时候取得信息就是poi的地址
						mBundle.putLong("workTownId", 0l);
						mBundle.putInt("areaId", 0);
						mBundle.putString("adrDetail", mInfo.address);
					} else {// 反编码能获取到地址时
						// The city name has the trailing "市" removed before the database lookup,
						// so a name ending in it is matched without that character.
						mBundle.putLong("workTownId", DBUtil.getCityId(SelectAdrMapActivity.this, result.getAddressDetail().city.replace("市", "")));
						mBundle.putInt("areaId", DBUtil.getAreaId(SelectAdrMapActivity.this, result.getAddressDetail().district));
						// Prefers the geocoded full address and falls back to the POI address when
						// that is empty.
						mBundle.putString("adrDetail", BaseUtils.isEmpty(result.getAddress()) ? mInfo.address : result.getAddress());
					}
					mIntent.putExtras(mBundle);
					setResult(RequestCodeUtils.TO_SELECT_ADDRESS, mIntent);
					finish();
				} else {
					// index is still -1, so this result came from a drag, locate or start and only
					// refreshes the list; a failure shows a toast but the steps below still run.
					if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {// 有些地址反编码可能惨遭失败 这个时候可能获取到一个poi列表
						Toast.makeText(SelectAdrMapActivity.this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
					}
					if (result != null && result.getAddressDetail() != null) {
						town_name.setText(result.getAddressDetail().city.replace("市", ""));
					}
					mList.clear();
					if (result != null && !BaseUtils.isEmpty(result.getPoiList())) {
						PoiInfo mPoiInfo;
						// 将中心位置的adr在列表中最上方显示
						for (Iterator iterator = result.getPoiList().iterator(); iterator.hasNext();) {
							// First pass moves the POI lying exactly on latitude/longitude (the
							// start fields, not mLatlng) to the top; the comparison is exact
							// double equality.
							mPoiInfo = (PoiInfo) iterator.next();
							if (mPoiInfo.location.latitude == latitude && mPoiInfo.location.longitude == longitude) {
								// A POI with no city takes the city of the geocoded address.
								mPoiInfo.city = BaseUtils.isEmpty(mPoiInfo.city) ? result.getAddressDetail().city : mPoiInfo.city;
								mList.add(mPoiInfo);
								break;
							}
						}
						// Second pass appends every other POI; contains skips the one already
						// placed first.
						for (Iterator iterator = result.getPoiList().iterator(); iterator.hasNext();) {
							mPoiInfo = (PoiInfo) iterator.next();
							if (!mList.contains(mPoiInfo)) {
								mPoiInfo.city = BaseUtils.isEmpty(mPoiInfo.city) ? result.getAddressDetail().city : mPoiInfo.city;
								mList.add(mPoiInfo);
							}
						}
						// A new adapter is built per result, given the start coordinate and the
						// isnoadr flag.
						mListView.setAdapter(new AdrMapListAdapter(SelectAdrMapActivity.this, mList, latitude, longitude, isnoadr, true));
					}

				}
			}

			@Override
			public void onGetGeoCodeResult(GeoCodeResult arg0) {
			}
		});

		mBiaduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {

			@Override
			public void onTouch(MotionEvent event) {
				// Only a finger lift counts: the map target at that moment becomes the new centre
				// and is reverse geocoded.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					mLatlng = mBiaduMap.getMapStatus().target;
					// Dragging shows the selected locate image; centring on the device location
					// sets it back to normal.
					my_loaction.setImageResource(R.drawable.my_loaction_selected);
					center_point.startAnimation(mAnimation);
					mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(mLatlng));
				}
			}

		});
	}

	/**
	 * Needs mLatlng set and initView done; recentres at zoom 16 and requests the nearby points.
	 */
	private void initCenter() {
		// 设置地图中心点，以及地图显示级别
		MapStatus mMapStatus = new MapStatus.Builder().target(mLatlng).zoom(16).build();

		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
		mBiaduMap.setMapStatus(mMapStatusUpdate);
		center_point.startAnimation(mAnimation);
		mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(mLatlng));
		// Callers that centre on the device location overwrite this image right afterwards.
		my_loaction.setImageResource(R.drawable.my_loaction_selected);
	}

	private void initView() {
		BaiduMapOptions options = new BaiduMapOptions();
		/**
		 * 不显示缩放控制器
		 */
		options.zoomControlsEnabled(false);
		// The map view is created in code with zoom controls off and added into the layout
		// container.
		RelativeLayout layout_map = (RelativeLayout) findViewById(R.id.layout_map);
		mMapView = new MapView(this, options);
		layout_map.addView(mMapView);

		mListView = (ListView) findViewById(R.id.locations);
		img_select = (ImageView) findViewById(R.id.img_select);
		my_loaction = (ImageView) findViewById(R.id.my_loaction);
		town_name = (TextView) findViewById(R.id.town_name);
		if (isnoadr) {
			img_select.setVisibility(View.VISIBLE);
		}
		center_point = (ImageView) findViewById(R.id.center_point);
		address = (EditText) findViewById(R.id.address);

		mBiaduMap = mMapView.getMap();
		// Moves the centre pin down by 50 pixels over 500 ms; fill-after is off, so the pin
		// returns to its place.
		mAnimation = new TranslateAnimation(center_point.getX(), center_point.getX(), center_point.getX() - 50, center_point.getX());
		mAnimation.setDuration(500);
		mAnimation.setFillAfter(false);

		// 初始化搜索模块
		mSearch = GeoCoder.newInstance();
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Storing the position makes the next geocode callback take the finishing branch
				// instead of refreshing the list.
				index = position;
				mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(mList.get(position).location));
			}
		});
	}

	/**
	 * -1 means no row chosen yet.
	 */
	private int index = -1;

	/**
	 * 跳转到搜索页面
	 * 
	 * @param v
	 */
	public void to_search(View v) {
		Bundle mBundle = new Bundle();
		mBundle.putString("cityName", cityName);
		// Request code 101 is the one onActivityResult waits for.
		BaseUtils.startActivityForResult(this, SearchMapActivity.class, mBundle, 101);
	}

	/**
	 * 无任工作地点
	 * 
	 * @param v
	 */
	public void to_noadr(View v) {
		// Returns zero coordinates and ids with isnoadr true; unlike a chosen point, no adrDetail
		// key is set.
		Intent mIntent = new Intent();
		Bundle mBundle = new Bundle();
		mBundle.putString("adrname", "不限工作地点");
		mBundle.putDouble("latitude", 0);
		mBundle.putDouble("longitude", 0);
		mBundle.putBoolean("isnoadr", true);
		mBundle.putLong("workTownId", 0l);
		mBundle.putInt("areaId", 0);
		mIntent.putExtras(mBundle);
		setResult(RequestCodeUtils.TO_SELECT_ADDRESS, mIntent);
		finish();
	}

	/**
	 * 定位
	 * 
	 * @param v
	 */
	public void to_loaction(View v) {
		// Re-reads the stored device location, ignoring the start coordinate from the intent.
		mLatlng = new LatLng(BaseUtils.tryPaseDouble(BaseUtils.getLatitude(this)), BaseUtils.tryPaseDouble(BaseUtils.getLongitude(this)));
		initCenter();
		my_loaction.setImageResource(R.drawable.my_loaction_normal);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The search screen's bundle is passed to the caller unchanged with the same result code;
		// a null bundle leaves this screen open.
		if (resultCode == RESULT_OK && requestCode == 101) {// 返回筛选结果
			Bundle mBundle = data.getExtras();
			if (mBundle != null) {
				Intent mIntent = new Intent();
				mIntent.putExtras(mBundle);
				setResult(RequestCodeUtils.TO_SELECT_ADDRESS, mIntent);
				finish();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		// Releases the geocoder and the map view; both are null-checked since initView may not
		// have run.
		if (mSearch != null) {
			mSearch.destroy();
		}
		if (mMapView != null) {
			mMapView.onDestroy();
		}
		super.onDestroy();
	}

	private void getAllCity() {
		// Downloads only when the local city table is empty; network and database work run on a
		// background thread.
		if (BaseUtils.isEmpty(DBUtil.getCity2(this))) {

			new Thread(new Runnable() {

				@Override
				public void run() {
					BaseResult mBaseResult = HttpFactory.getInstance().getAllCity(SelectAdrMapActivity.this);
					if (mBaseResult != null && mBaseResult.isSuccess()) {
						List<AddressProvinceBean> allprovince = mBaseResult.toArray(AddressProvinceBean.class, "provinceVOs");
						List<AddressTownBean> allcity = mBaseResult.toArray(AddressTownBean.class, "townVOs");
						List<AddressAreaBean> allcityarea = mBaseResult.toArray(AddressAreaBean.class, "areaVOs");

						// Each table is replaced only when its own list is non-empty, so a partial
						// response leaves the other tables as they were.
						if (!BaseUtils.isEmpty(allprovince)) {
							DBUtil.deleteProvince(SelectAdrMapActivity.this);
							DBUtil.insertProvinces(SelectAdrMapActivity.this, allprovince);
						}
						if (!BaseUtils.isEmpty(allcity)) {
							DBUtil.deleteCity(SelectAdrMapActivity.this);
							DBUtil.insertCities(SelectAdrMapActivity.this, allcity);

						}
						if (!BaseUtils.isEmpty(allcityarea)) {
							DBUtil.deleteCityArea(SelectAdrMapActivity.this);
							DBUtil.insertCityAreas(SelectAdrMapActivity.this, allcityarea);
						}
					} else {
						// The failure toast is posted to the UI thread because it cannot be shown
						// from the worker.
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								showToast("获取全部城市失败");

							}
						});
					}
				}
			}).start();
		}
	}
}
