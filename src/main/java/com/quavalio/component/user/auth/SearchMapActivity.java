/*
 * Lets the user search places by keyword within one city and hands the chosen place back to the
 * calling screen. initView(View) settles cityName, registers a broadcast receiver that can change
 * it, then builds the views and searchers before wiring their listeners. Each edit of the address
 * field starts a city search, and the result callback refills mList and the list adapter together.
 * Tapping a row stores that place and starts a reverse geocode, and that callback packs the
 * place's name, coordinates, detail address and town/area ids into a RESULT_OK intent and
 * finishes. onDestroy releases both searchers and the receiver.
 */
package com.quavalio.component.user.auth;

import android.app.Activity;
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
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.quavalio.component.user.R;
import com.quavalio.component.user.auth.adapter.AdrMapListAdapter;
import com.obdatix.lib.qtsrouterapi.route.util.BundleUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地址
 */
public class SearchMapActivity extends BaseActivity {
    public ImageView         searcg_iv;
    public EditText          address;
    public ListView          mListView;
    /**
     * Mirrors the rows shown by the list adapter, so a tapped position maps straight to its
     * PoiInfo; it is cleared on every search result.
     */
    public List<PoiInfo>     mList        = new ArrayList<>();
    /**
     * Created in initView and recreated by the watcher if null; destroyed in onDestroy.
     */
    public PoiSearch         mPoiSearch;
    public GeoCoder          mSearch;
    public int               index;
    public TextView          town_name;
    /**
     * cityName scopes every keyword search and can be replaced at any time by NameRecever;
     * addressName holds the latest field text.
     */
    public String            addressName, cityName;
    public NameRecever       nameRecever;
    /**
     * Set on item click and read by the reverse-geocode callback, which builds the returned intent
     * from it.
     */
    private PoiInfo          mChosenPoi;

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_activity_searchmap;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void clickErrorRefresh() {

    }

    @Override
    public void registerReceiver() {

    }

    @Override
    public void unRegisterReceiver() {

    }

    @Override
    public void initView(View v) {
        // cityName falls back in order: the "cityName" extra, then the cached town name, then a
        // fixed default. For example, with no extras and an empty cached town, the fixed default
        // is used.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            cityName = BundleUtil.parse(bundle, "cityName", "");
        }
        if (QUtils.isEmpty(cityName)) {
            cityName = UserCacheUtils.getInstance(this).getTownName();
        }
        if (QUtils.isEmpty(cityName)) {
            cityName = "杭州";
        }
        nameRecever = new NameRecever();
        // Context's two-argument registerReceiver, not the empty no-argument override above;
        // onDestroy unregisters it.
        registerReceiver(nameRecever, new IntentFilter("refrashName"));
        // Must run before initListener, which sets listeners on mPoiSearch and mSearch created in
        // initView.
        initView();
        initListener();
    }

    /**
     * Replaces cityName when a "refrashName" broadcast carries a non-empty "cityName" extra. Empty
     * values are ignored, and the list already shown is not searched again.
     */
    public class NameRecever extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            String town = intent.getStringExtra("cityName");
            if (!QUtils.isEmpty(town)) {
                cityName = town;
                town_name.setText(cityName);
            }
        }
    }

    private void initView() {
        searcg_iv = findViewById(R.id.searcg_iv);
        address = findViewById(R.id.address);
        mListView = findViewById(R.id.locations);
        mPoiSearch = PoiSearch.newInstance();
        // The watcher field is initialized when the activity object is built, so it is already
        // non-null here.
        address.addTextChangedListener(watcher);
        mSearch = GeoCoder.newInstance();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SensorsDataAutoTrackHelper.trackViewOnClick(parent, view, position);
                ClickTracker.onItemClick(this, parent, view, position, id);
                // The reverse-geocode callback reads the place tapped here, even if mList changes
                // before that result arrives.
                index = position;
                mChosenPoi = mList.get(position);
                // The lookup is asynchronous; onGetReverseGeoCodeResult finishes the activity once
                // it returns.
                mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(
                        mList.get(position).location));
            }
        });
        town_name = findViewById(R.id.town_name);
        // Shows the city resolved in initView(View).
        town_name.setText(cityName);
        town_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                // Only shows a toast; no city picker is opened here.
                showLongToast("选择城市");
            }
        });
    }

    private void initListener() {
        mPoiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                // Cleared first so that a failed or empty search leaves no stale entries that a
                // tap could reach; a null adapter empties the list.
                mList.clear();
                if (poiResult == null || poiResult.error != SearchResult.ERRORNO.NO_ERROR) {
                    mListView.setAdapter(null);
                } else {
                    if (!QUtils.isEmpty(poiResult.getAllPoi())) {
                        mList.addAll(poiResult.getAllPoi());
                        // Passing zero coordinates with isnoadr and ismap both false makes the
                        // adapter hide its "current" label and selection mark on every row.
                        mListView.setAdapter(new AdrMapListAdapter(SearchMapActivity.this, poiResult.getAllPoi(), 0,
                                0, false, false));
                    } else {
                        mListView.setAdapter(null);
                    }
                }
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

            }
        });
        mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // The place's name, coordinates and address come from the tapped row; the geocode
                // result contributes only the two ids.
                PoiInfo info = mChosenPoi;
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("adrname", info.name);
                bundle.putDouble("latitude", info.location.latitude);
                bundle.putDouble("longitude", info.location.longitude);
                // A failed lookup still returns RESULT_OK with the place data, but with both ids
                // set to 0.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    Toast.makeText(SearchMapActivity.this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
                    bundle.putInt("areaId", 0);
                    bundle.putInt("workTownId", 0);
                    bundle.putInt("areaId", 0);
                } else {
                    // Only a successful reverse geocode supplies the town id (city code) and the
                    // area id (the district's adcode of the address detail).
                    bundle.putInt("workTownId", result.getCityCode());
                    bundle.putInt("areaId", result.getAddressDetail().adcode);
                }
                bundle.putString("adrDetail", info.address);
                intent.putExtras(bundle);
                // The result must be set before finish() so the caller receives it.
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Finishes without calling setResult, so the caller gets the default canceled result.
     */
    public void to_cancel(View v) {
        finish();
    }

    public TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each edit starts a new search for the first page of up to 20 places; typing "ab" one
            // letter at a time sends two searches. Clearing the field only shows the search icon
            // again and keeps the last list.
            addressName = address.getText().toString();
            if (QUtils.isEmpty(addressName)) {
                searcg_iv.setVisibility(View.VISIBLE);
            } else {
                searcg_iv.setVisibility(View.GONE);
                // Recreated on demand if the searcher is missing when text changes.
                if (mPoiSearch == null) {
                    mPoiSearch = PoiSearch.newInstance();
                }
                PoiCitySearchOption poiPcsOption = new PoiCitySearchOption().city(cityName)
                        .keyword(addressName)
                        .pageCapacity(20)
                        .pageNum(0);
                mPoiSearch.searchInCity(poiPcsOption);
            }
        }
    };

    @Override
    public void onDestroy() {
        // Both searchers are destroyed and the receiver is unregistered before super.onDestroy();
        // the keyboard is hidden only when a context and the field exist.
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
        }
        if (mSearch != null) {
            mSearch.destroy();
        }
        if (nameRecever != null) {
            unregisterReceiver(nameRecever);
        }
        if (mContext != null && address != null) {
            QUtils.hideSystemKeyBoard(mContext, address);
        }
        super.onDestroy();
    }
}
