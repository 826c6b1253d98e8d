/*
 * Lets the user pick a place by keyword search within a city and hands it back to the calling
 * screen as an activity result. The city comes from the intent extra "cityName", else from
 * BaseUtils.getCityName, else from a fixed default. A broadcast with action "refrashName" can
 * switch it later. Each edit of the search box runs a city POI search whose hits fill both mList
 * and the list view. A tap stores the chosen POI and reverse-geocodes its location. The geocode
 * callback packs name, coordinates, city id, area id and detail address into the result, then
 * finishes. If the local city table is empty, province, city and area tables are also downloaded
 * into the database.
 */
package com.quavalio.companynew.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.quavalio.company.R;
import com.quavalio.companynew.BaseActivity;
import com.quavalio.companynew.adapter.AdrMapListAdapter;
import com.quavalio.companynew.bean.AddressAreaBean;
import com.quavalio.companynew.bean.AddressProvinceBean;
import com.quavalio.companynew.bean.AddressTownBean;
import com.quavalio.companynew.db.DBUtil;
import com.quavalio.companynew.model.BaseResult;
import com.quavalio.companynew.utils.BaseUtils;
import com.quavalio.companynew.utils.HttpFactory;

import java.util.ArrayList;
import java.util.List;

public class SearchMapActivity extends BaseActivity {//地图搜索

    private EditText address;
    private ImageView searcg_iv;
    private ListView mListView;
    private TextView town_name;

    /**
     * poi搜索功能
     **/
    private PoiSearch mPoiSearch;
    private String cityName;
    /**
     * Holds the same POIs the list shows, so a tapped position indexes the matching place.
     */
    List<PoiInfo> mList = new ArrayList<>();
    GeoCoder mSearch;
    private NameRecever nameRecever;
    private String addressName;
    private int index;
    private PoiInfo mChosenPoi;


    @Override
    public void setupUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_searchmap);
        setTitleVisibility(View.GONE);
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            cityName = mBundle.getString("cityName", "");
        }
        // Each fallback applies only when the previous source gave an empty name, so an empty
        // extra still falls through to the stored city.
        if (BaseUtils.isEmpty(cityName)) {
            cityName = BaseUtils.getCityName(getApplicationContext());
        }
        if (BaseUtils.isEmpty(cityName)) {
            cityName = "杭州";
        }
        nameRecever = new NameRecever();
        // Registered here and unregistered in onDestroy, so every setupUI must be paired with that
        // teardown.
        registerReceiver(nameRecever, new IntentFilter("refrashName"));
        // initView must run before initListener, because listener setup uses mPoiSearch and
        // mSearch, which initView creates.
        initCityData();
        initView();
        initListener();

    }

    private void initView() {
        searcg_iv = (ImageView) findViewById(R.id.searcg_iv);
        address = (EditText) findViewById(R.id.address);
        mListView = (ListView) findViewById(R.id.locations);
        mPoiSearch = PoiSearch.newInstance();
        address.addTextChangedListener(watcher);
        mSearch = GeoCoder.newInstance();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //根据坐标反查地址
                index = position;
                // The tapped place is kept for the reverse-geocode callback, even if mList changes
                // before that result arrives.
                mChosenPoi = mList.get(position);
                // The lookup is asynchronous; its result is handled in onGetReverseGeoCodeResult,
                // which reads mChosenPoi.
                mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(mList.get(position).location));

            }
        });
        town_name = (TextView) findViewById(R.id.town_name);
        town_name.setText(cityName);
        town_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转城市选择页面
                Bundle mbundle = new Bundle();
                mbundle.putString("cityName", cityName);//当前城市名称
                // This is a plain start, not a start for result, so the screen learns a new city
                // only through NameRecever.
                BaseUtils.startActivity(SearchMapActivity.this, SelectCityActivity.class, mbundle);


            }
        });
    }


    private void initListener() {
        mPoiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult result) {
                // Clearing first means a failed or empty search removes the old rows instead of
                // leaving stale places to tap.
                mList.clear();
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    mListView.setAdapter(null);
                } else if (!BaseUtils.isEmpty(result.getAllPoi())) {
                    mList.addAll(result.getAllPoi());
                    // The adapter gets the same list as mList, keeping row positions and mList
                    // indexes aligned.
                    mListView.setAdapter(new AdrMapListAdapter(SearchMapActivity.this, result.getAllPoi(), 0, 0, false, false));
                } else {
                    mListView.setAdapter(null);
                }
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

            }
        });

        mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {


            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                // 坐标转关键字对应的地址
                PoiInfo mInfo = mChosenPoi;
                Intent mIntent = new Intent();
                Bundle mBundle = new Bundle();
                mBundle.putString("adrname", mInfo.name);//地址名称
                mBundle.putDouble("latitude", mInfo.location.latitude);//纬度
                mBundle.putDouble("longitude", mInfo.location.longitude);//经度
                if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {//解析成功
                    // The city name has the "市" suffix removed before the database lookup; a
                    // detail value of "X市" is searched as "X". The district name is looked up as
                    // the area id.
                    mBundle.putLong("workTownId", DBUtil.getCityId(SearchMapActivity.this, reverseGeoCodeResult.getAddressDetail().city.replace("市", "")));//镇id，这里用城市的id
                    int areaId = DBUtil.getAreaId(SearchMapActivity.this, reverseGeoCodeResult.getAddressDetail().district);
                    mBundle.putInt("areaId", areaId);//区域id
                    // The geocoded street address is preferred; when it is empty, the POI's own
                    // address is used.
                    mBundle.putString("adrDetail", BaseUtils.isEmpty(reverseGeoCodeResult.getAddress()) ? mInfo.address : reverseGeoCodeResult.getAddress());//详细地址
                } else {//解析失败，没有具体数据
                    // On failure both ids are 0 and the POI's address is used, but the screen
                    // still returns RESULT_OK and finishes.
                    Toast.makeText(SearchMapActivity.this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
                    mBundle.putInt("areaId", 0);//区域id
                    mBundle.putString("adrDetail", mInfo.address);//详细地址
                    mBundle.putLong("workTownId", 0);//镇id
                    mBundle.putInt("areaId", 0);//区域id
                    mBundle.putString("adrDetail", mInfo.address);//详细地址
                }
                mIntent.putExtras(mBundle);
                setResult(RESULT_OK, mIntent);
                finish();
            }
        });
    }


    TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The text is read from the field rather than from s; both hold the same content in
            // this callback.
            addressName = address.getText().toString();
            // An empty box only brings back the search icon; no search runs and the previous list
            // stays.
            if (BaseUtils.isEmpty(addressName)) {
                searcg_iv.setVisibility(View.VISIBLE);
            } else {
                searcg_iv.setVisibility(View.GONE);
                // Recreated here so a search still works if the instance is missing.
                if (mPoiSearch == null) {
                    mPoiSearch = PoiSearch.newInstance();
                }
                // Every keystroke starts a new search for the first page (page 0) of up to 20 hits
                // in the current cityName.
                PoiCitySearchOption mOption = new PoiCitySearchOption().city(cityName).keyword(addressName).pageCapacity(20).pageNum(0);
                mPoiSearch.searchInCity(mOption);
            }

        }
    };

    public void to_cancel(View v) {//取消
        finish();
    }

    @Override
    protected void onDestroy() {
        // Both search objects are released and the receiver is unregistered before the activity is
        // torn down.
        if (mPoiSearch != null)
            mPoiSearch.destroy();
        if (mSearch != null)
            mSearch.destroy();
        unregisterReceiver(nameRecever);
        super.onDestroy();
    }

    public void initCityData() {//城市数据
        // The download runs only when the local city table comes back empty, so a filled table
        // skips the network.
        if (BaseUtils.isEmpty(DBUtil.getCity2(this))) {
            getAllDate();
        }
    }

    public void getAllDate() {//获取城市list
        new Thread(new Runnable() {

            @Override
            public void run() {
                final BaseResult result = HttpFactory.getInstance().getAllCity(SearchMapActivity.this);
                // On failure only a toast is shown, and the stored tables are not touched.
                if (result == null || !result.isSuccess()) {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            showToast("获取全部城市失败");
                        }
                    });
                    return;
                }
                List<AddressProvinceBean> allprovince = result.toArray(AddressProvinceBean.class, "provinceVOs");
                List<AddressTownBean> allcity = result.toArray(AddressTownBean.class, "townVOs");
                List<AddressAreaBean> allcityarea = result.toArray(AddressAreaBean.class, "areaVOs");

                // Each table is deleted and refilled only when its downloaded list is non-empty,
                // so an empty list keeps the old rows.
                if (!BaseUtils.isEmpty(allprovince)) {
                    DBUtil.deleteProvince(SearchMapActivity.this);

                    DBUtil.insertProvinces(SearchMapActivity.this, allprovince);
                }
                if (!BaseUtils.isEmpty(allcity)) {
                    DBUtil.deleteCity(SearchMapActivity.this);
                    DBUtil.insertCities(SearchMapActivity.this, allcity);
                }
                if (!BaseUtils.isEmpty(allcityarea)) {
                    DBUtil.deleteCityArea(SearchMapActivity.this);
                    DBUtil.insertCityAreas(SearchMapActivity.this, allcityarea);
                }
            }
        }).start();
    }

    /**
     * Updates cityName, so later keyword searches use the new city, and refreshes the city label;
     * an empty city extra is ignored.
     */
    class NameRecever extends BroadcastReceiver {//接收广播中传来的城市名称

        @Override
        public void onReceive(Context context, Intent intent) {
            String city = intent.getStringExtra("cityName");
            if (!BaseUtils.isEmpty(city)) {
                cityName = city;
                town_name.setText(cityName);
            }

        }
    }
}
