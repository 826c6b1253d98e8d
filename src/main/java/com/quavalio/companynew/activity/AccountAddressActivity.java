/*
 * Shows company accounts as markers on a Baidu map and lets the user pick one. setupUI reads an
 * AccountsMode from the "accounts" intent extra, adds one marker per account, opens an info window
 * at the incoming selected index and centres the map on the first account. Tapping a marker moves
 * the info window and the selection, and toBack returns the selection to the caller. The map
 * view's lifecycle calls are forwarded from the activity's own.
 */
package com.quavalio.companynew.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.quavalio.company.R;
import com.quavalio.companynew.BaseActivity;
import com.quavalio.companynew.bean.CompanyAccountBean;
import com.quavalio.companynew.constant.RequestCodeUtils;
import com.quavalio.companynew.mode2.AccountsMode;
import com.quavalio.companynew.utils.BaseUtils;

import java.util.ArrayList;
import java.util.List;

public class AccountAddressActivity extends BaseActivity implements
		BaiduMap.OnMarkerClickListener {
	
	private MapView mMapView;

	private BaiduMap mBaiduMap;
	private InfoWindow mInfoWindow;
	
	/**
	 * Filled in the same order as mBeans, so a position's index in this list is also the index of
	 * its account.
	 */
	private List<LatLng> mLatLngs=new ArrayList<LatLng>();
	
	private List<CompanyAccountBean> mBeans;
	
	private TextView endName ,endAddress;
	
	private View view1;
	private AccountsMode mode;
	private int index = 0;

	@Override
	public void setupUI(Bundle savedInstanceState) {
		setContentView(R.layout.account_address_activity);
		mMapView=(MapView) findViewById(R.id.address_map);
		mBaiduMap=mMapView.getMap();
		mBaiduMap.setTrafficEnabled(false);
		mode = (AccountsMode)getIntent().getSerializableExtra("accounts");
		// With no data, the method returns before any marker is added; mMapView is already set, so
		// the lifecycle forwarding below still works.
		if(mode==null||BaseUtils.isEmpty(mode.getmList())){
			showToast("数据丢失");
			return;
		}
		mBeans = mode.getmList();
		// An out-of-range index falls back to the first account. For example, index 5 with 3
		// accounts becomes 0.
		if (mode.getIndex() < 0 || mode.getIndex() >= mode.getmList().size()) {
			mode.setIndex(0);
		}
		index = mode.getIndex();
		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromResource(R.drawable.mark_icon);
		for (CompanyAccountBean bean:mBeans) {
			LatLng point = new LatLng(bean.getLatitude(), bean.getLongitude());
			mLatLngs.add(point);
			MarkerOptions option = new MarkerOptions().position(point)
					.icon(bitmap);
			mBaiduMap.addOverlay(option);
		}
		mBaiduMap.setOnMarkerClickListener(this);
		view1 = getLayoutInflater().inflate(R.layout.mark_pop_layout, null);
		view1.findViewById(R.id.pop_layout).setAlpha(40);
		endName = (TextView) view1.findViewById(R.id.rount);
		endAddress = (TextView) view1.findViewById(R.id.address);
		endName.setText(mBeans.get(mode.getIndex()).getCompanyName());
		endAddress.setText(mBeans.get(mode.getIndex()).getAddress());

		mInfoWindow = new InfoWindow(view1, mLatLngs.get(mode.getIndex()), 0);
		mBaiduMap.showInfoWindow(mInfoWindow);
		
		// The map centres on the first account, not on the selected one, at zoom level 12.
		LatLng cenpt = new LatLng(mBeans.get(0).getLatitude(),mBeans.get(0).getLongitude());
		// 定义地图状态
		MapStatus mMapStatus = new MapStatus.Builder()
		.target(cenpt)
		.zoom(12)
		.build();
		// 定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
		.newMapStatus(mMapStatus);
		// 改变地图状态
		mBaiduMap.setMapStatus(mMapStatusUpdate);
		
    }

	@Override
	public boolean onMarkerClick(Marker marker) {

		LatLng mlarlng = marker.getPosition();
        // Positions that are not in the list are ignored. indexOf returns the first match, so if
        // two accounts share a position, the earlier one is selected.
        if (mLatLngs.contains(mlarlng)) {
        	index = mLatLngs.indexOf(mlarlng) ;
			endName.setText(mBeans.get(index).getCompanyName());
			endAddress.setText(mBeans.get(index).getAddress());

			mInfoWindow = new InfoWindow(view1, mlarlng, 0);
			mBaiduMap.showInfoWindow(mInfoWindow);

        }
		
		return false;
	}
	
	/**
	 * Sends result code 105 with the tapped index. index starts from the incoming selection and
	 * changes on marker taps.
	 */
	public void toBack(View view){
		Log.e("index", index + "wwwwwwwwwwwwwww");
		Intent mIntent = new Intent();
		mIntent.putExtra("index",index);
		// The caller sees RequestCodeUtils.TO_ACCOUNT_ADDRESS as the result code, not RESULT_OK,
		// and reads the pick from the "index" extra.
		setResult(RequestCodeUtils.TO_ACCOUNT_ADDRESS,mIntent);
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The map view has to receive the activity's resume, pause and destroy calls to manage its
		// own rendering.
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mMapView.onDestroy();
	}
	

}
