/*
 * Shows a full-screen popup where the user picks a job's work location in one of three ways: a POI
 * keyword search inside a chosen city, the device's current position, or an unlimited-location
 * option for that city (or for the whole country when the job is online). A second panel in the
 * same layout lists all cities with letter headers, a side index bar and a local keyword search.
 * Picking a city there changes the search city and saves it. Both text inputs are debounced
 * through one Handler, whose messages run the city lookup or the POI search. Picks leave through
 * the listener, and the context must be an Activity because permission requests and rationale
 * checks cast it.
 */
package com.quavalio.company.lib.widget.popupwindow;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.quavalio.company.lib.R;
import com.quavalio.company.lib.adapter.LocationSuggestionAdapterNew;
import com.quavalio.company.lib.adapter.SelectCityAdapter;
import com.quavalio.company.lib.adapter.SelectedAddressTownAdapter;
import com.quavalio.company.lib.api.CommonApiService;
import com.quavalio.company.lib.base.BaseViewHolder;
import com.quavalio.company.lib.bean.PublishJobAllBean;
import com.quavalio.company.lib.bean.TownsBean;
import com.quavalio.company.lib.constant.BaseParamsConstants;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.quavalio.company.lib.location.RouteTrackUtil;
import com.quavalio.company.lib.permission.QtsPermissionsChecker;
import com.quavalio.company.lib.utils.FirstLettersUtil;
import com.quavalio.company.lib.utils.LikeHashMap;
import com.quavalio.company.lib.utils.QLogErrorObserver;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.quavalio.company.lib.widget.SiderBar;
import com.quavalio.company.lib.widget.permissionHelper.PermissionHelper;
import com.quavalio.company.lib.widget.permissionHelper.PermissionListener;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own listener for permission results, single location fixes, clicks, suggestion-row
 * clicks, POI search results and city picks, so every callback reads and writes the same fields.
 */
public class SelectedWorkSpacePopupWindow extends PopupWindow implements PermissionListener, RouteTrackUtil.SingleLocationListener,
        View.OnClickListener, LocationSuggestionAdapterNew.onLocationItemClickListener, OnGetPoiSearchResultListener,
        SelectCityAdapter.SelectCityListener {

    public LocationSuggestionAdapterNew mAdapter;
    /**
     * The same list instance is handed to mAdapter, so code empties or fills it in place and then
     * calls notifyDataSetChanged; assigning a new list would detach it from the adapter.
     */
    public List<PoiInfo> mData = new ArrayList();

    public PermissionHelper mPermissionHelper;

    public QtsPermissionsChecker mPermissionsChecker;
    /**
     * Created on the first address search and destroyed and nulled in dismiss, so each showing
     * after a dismiss gets a new instance.
     */
    public PoiSearch mPoiSearch;

    public LinearLayoutManager mSelectCityManager;
    public SelectCityAdapter mSelectCityAdapter;


    public TextView tvTitle;
    public TextView tvCancel;
    public TextView tvSelectCity;
    public TextView tvLocationAddress;
    public TextView tvLocationAddressDes;
    public TextView tvUnLimitCity;
    public TextView tvUnLimitCityTips;

    public LinearLayout llLocationSearch;
    public RelativeLayout rlCurrentLocation;
    public RelativeLayout rlCity;
    public View vListTop;

    public EditText edtLocation;
    public RecyclerView mLocationRecyclerView;
    public View bgRoot;
    public View mContentView;
    public Context mContext;
    /**
     * Only fine location is requested, and onDenied reads permissions[0] for its rationale check.
     */
    public String[] permissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
    };
    /**
     * Receives the location result, the chosen PoiInfo and the city-panel opening; every call site
     * checks it for null first.
     */
    public OnPopupWindowDismissListenerNew mListener;
    /**
     * Last accepted GPS or network fix. While it is null, onLocationSpaceClick treats the position
     * as still being located.
     */
    public BDLocation mBdLocation;
    /**
     * The suggestion row picked last, taken from mData at the clicked position.
     */
    public PoiInfo mSelected;

    /**
     * These five fields are filled from each accepted fix in getLocation.
     */
    public String mLoAddress;
    public String mLoCountry;
    public String mLoProvince;
    public String mLoDistrict;
    public String mLoStreet;
    public TextView tvSetLocation;
    /**
     * City name without its trailing 市. It is both the search scope and the city shown in the
     * unlimited-location texts.
     */
    public String city;
    /**
     * When true, dealUnLimitCity uses the nationwide wording and the unlimited-location row
     * reports a null PoiInfo.
     */
    public boolean isOnline;

    /**
     * The three message codes differ so that removeMessages cancels only the pending work of one
     * kind.
     */
    public final int SEARCH_ADDRESS_KEYWORD = 100;

    public View viewSelectCity;
    public SiderBar mSiderBar;

    public static final int SEARCH_CITY_KEYWORDS = 0X00002710;

    public static final int SHOW_KEYBORD = 0X00002711;

    public RecyclerView rvSelectCity;
    public ImageView ivSelectCityBack;
    public TextView tvNoData;
    public RecyclerView rvResult;
    public SelectedAddressTownAdapter resultAdapter;
    public List<TownsBean> mCitys;
    public LinearLayout llCitySerarchBg;
    public EditText edtSearch;
    public String mKeywords;
    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the popup; every case touches views.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SEARCH_CITY_KEYWORDS:
                    // mKeywords holds the latest text from the city search box. An empty value
                    // means the box was cleared after the message was queued, so no lookup runs.
                    if (!TextUtils.isEmpty(mKeywords)) {
                        searchLocalCityKeyWord(mKeywords);
                    }
                    break;
                case SHOW_KEYBORD:
                    if (edtSearch != null) {
                        edtSearch.requestFocus();
                        showKeyboard(true);
                    }
                    break;
                case SEARCH_ADDRESS_KEYWORD:
                    searchAddressKeyWord();
                    break;
            }
        }
    };

    /**
     * Backs resultAdapter. It is passed to updateRemoteResult when the city search box is cleared.
     */
    public List<TownsBean> mCityList = new ArrayList<>();

    /**
     * Keys join a town's initials, '*' and its name. The map is filled once in initSelectCityView
     * and queried by searchLocalCityKeyWord.
     */
    public LikeHashMap<String, TownsBean> mSearchMap = new LikeHashMap<>();

    /**
     * isOnline is true only when parentClassId equals 10139.
     */
    public SelectedWorkSpacePopupWindow(Context context, int parentClassId) {
        isOnline = parentClassId == 10139;
        this.mContext = context;
        mContentView = LayoutInflater.from(context).inflate(R.layout.publish_popup_selected_workspace, null);
        this.setContentView(mContentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        // Disabling clipping lets the full-size popup extend past the screen edges.
        this.setClippingEnabled(false);
        bgRoot = mContentView.findViewById(R.id.bg_root);
        tvCancel = mContentView.findViewById(R.id.tv_cancel);
        tvTitle = mContentView.findViewById(R.id.tv_title);
        tvSelectCity = mContentView.findViewById(R.id.tv_selected_location_city);
        edtLocation = mContentView.findViewById(R.id.et_selected_location);
        llLocationSearch = mContentView.findViewById(R.id.lay_selected_location_search);

        // The top rows and the city panel must exist before setCity, the text watcher and
        // initLocation run, since dealUnLimitCity, onTextChanged and initLocation use them.
        initTopView();
        initSelectCityView();
        viewSelectCity.setVisibility(View.GONE);
        llLocationSearch.setVisibility(View.VISIBLE);

        mLocationRecyclerView = mContentView.findViewById(R.id.rv_selected_location);
        mLocationRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new LocationSuggestionAdapterNew(mData);
        mAdapter.setOnRecyclerViewItemClickListener(this);
        mLocationRecyclerView.setAdapter(mAdapter);

        // Restores the city saved by setCity. When nothing is cached it falls back to 杭州, and
        // setCity then writes that value back.
        city = UserCacheUtils.getInstance(mContext).getFromCache("lastSelectCity");
        if (QUtils.checkEmpty(city)) {
            city = "杭州";
        }
        setCity(city);
        tvTitle.setText("工作地点");
        tvCancel.setOnClickListener(this);
        bgRoot.setOnClickListener(this);
        tvSelectCity.setOnClickListener(this);
        llLocationSearch.setOnClickListener(this);
        edtLocation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                vListTop.setVisibility(View.GONE);
                mHandler.removeMessages(SEARCH_ADDRESS_KEYWORD);
                // Each keystroke hides the top rows and restarts a 200 ms timer. The pending
                // message is removed first, so three characters typed less than 200 ms apart
                // trigger a single search, 200 ms after the last one.
                mHandler.sendEmptyMessageDelayed(SEARCH_ADDRESS_KEYWORD, 200);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        edtLocation.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // The Done key skips the delay: the pending search is dropped and one is sent at
                // once.
                if (i == EditorInfo.IME_ACTION_DONE) {
                    QUtils.hideSystemKeyBoard(mContext, textView);
                    mHandler.removeMessages(SEARCH_ADDRESS_KEYWORD);
                    mHandler.sendEmptyMessage(SEARCH_ADDRESS_KEYWORD);
                    return true;
                }
                return false;
            }
        });

        // Runs last because it writes into tvLocationAddress, tvUnLimitCityTips and
        // mSelectCityAdapter.
        initLocation();

    }

    /**
     * Same setup as the other constructor, except isOnline comes from comparing type with the
     * online publish type, and clipping keeps its default.
     */
    public SelectedWorkSpacePopupWindow(Context context, int parentClassId, int type) {
        isOnline = type == PublishJobAllBean.PUBLISH_JOB_ONLINE;
        this.mContext = context;
        mContentView = LayoutInflater.from(context).inflate(R.layout.publish_popup_selected_workspace, null);
        this.setContentView(mContentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);

        bgRoot = mContentView.findViewById(R.id.bg_root);
        tvCancel = mContentView.findViewById(R.id.tv_cancel);
        tvTitle = mContentView.findViewById(R.id.tv_title);
        tvSelectCity = mContentView.findViewById(R.id.tv_selected_location_city);
        edtLocation = mContentView.findViewById(R.id.et_selected_location);
        llLocationSearch = mContentView.findViewById(R.id.lay_selected_location_search);

        initTopView();
        initSelectCityView();
        viewSelectCity.setVisibility(View.GONE);
        llLocationSearch.setVisibility(View.VISIBLE);

        mLocationRecyclerView = mContentView.findViewById(R.id.rv_selected_location);
        mLocationRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new LocationSuggestionAdapterNew(mData);
        mAdapter.setOnRecyclerViewItemClickListener(this);
        mLocationRecyclerView.setAdapter(mAdapter);

        city = UserCacheUtils.getInstance(mContext).getFromCache("lastSelectCity");
        if (QUtils.checkEmpty(city)) {
            city = "杭州";
        }
        setCity(city);
        tvTitle.setText("工作地点");
        tvCancel.setOnClickListener(this);
        bgRoot.setOnClickListener(this);
        tvSelectCity.setOnClickListener(this);
        llLocationSearch.setOnClickListener(this);
        edtLocation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                vListTop.setVisibility(View.GONE);
                mHandler.removeMessages(SEARCH_ADDRESS_KEYWORD);
                mHandler.sendEmptyMessageDelayed(SEARCH_ADDRESS_KEYWORD, 200);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        edtLocation.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_DONE) {
                    QUtils.hideSystemKeyBoard(mContext, textView);
                    mHandler.removeMessages(SEARCH_ADDRESS_KEYWORD);
                    mHandler.sendEmptyMessage(SEARCH_ADDRESS_KEYWORD);
                    return true;
                }
                return false;
            }
        });

        initLocation();

    }

    /**
     * Returns true when fine location is still missing, so callers negate the result to mean
     * granted.
     */
    private boolean checkAllPermission() {
        if (mPermissionHelper == null) {
            mPermissionsChecker = new QtsPermissionsChecker(mContext);
        }
        return mPermissionsChecker.lacksPermissions(permissions);
    }

    /**
     * 定位权限回调
     */
    @Override
    public void onGranted() {
        //定位权限已授权
        RouteTrackUtil.getInstance().startLocation(this);
    }

    /*
     * 定位权限回调
     * @param deniedPermission 权限名
     */
    @Override
    public void onDenied(List<String> deniedPermission) {
        // With the permission denied, a false rationale answer means the system will not show the
        // prompt again, so the toast points the user to the app settings.
        if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) mContext, permissions[0])) {
            ToastUtils.showLongToast("如果想要使用该功能，请在应用设置中开启定位权限");
        }
    }

    /**
     * 定位信息回调
     * {@link RouteTrackUtil.SingleLocationListener}
     *
     * @param bdLocation
     */
    @Override
    public void getLocation(BDLocation bdLocation) {
        // Only GPS and network fixes are used; any other location type leaves all fields and views
        // unchanged.
        if (bdLocation.getLocType() == BDLocation.TypeGpsLocation || bdLocation.getLocType() == BDLocation.TypeNetWorkLocation) {
            mLoAddress = bdLocation.getAddrStr();   //获取详细地址信息
            mLoCountry = bdLocation.getCountry();   //获取国家
            mLoProvince = bdLocation.getProvince(); //获取省份
            String cityCheck = bdLocation.getCity();    //获取城市
            mLoDistrict = bdLocation.getDistrict(); //获取区县
            mLoStreet = bdLocation.getStreet(); //获取街道信息
            String locationCheck = bdLocation.getLocationDescribe();    //获取位置描述信息
            String longitudeCheck = String.valueOf(bdLocation.getLongitude());
            String latitudeCheck = String.valueOf(bdLocation.getLatitude());
            // The coordinates go into shared static fields, so code outside this popup sees the
            // latest fix.
            BaseParamsConstants.LONGITUDE = longitudeCheck;
            BaseParamsConstants.LATITUDE = latitudeCheck;
            String cityCode = bdLocation.getCityCode();
            String streetNumber = bdLocation.getStreetNumber();
            mBdLocation = bdLocation;
            // Only a city containing 市 is accepted, and its last character is cut, so 杭州市 becomes
            // 杭州.
            if (!TextUtils.isEmpty(cityCheck) && cityCheck.contains("市")) {
                city = cityCheck.substring(0, cityCheck.length() - 1);
                setListTopData();
                mAdapter.setLocationDesc(bdLocation);
                if (mListener != null) {
                    int cityCode2 = QUtils.searchCityCode(city);
                    // The listener gets the code looked up for the trimmed city, the trimmed city,
                    // the untrimmed city joined with the district, and the longitude and latitude
                    // as strings.
                    mListener.onLocationResult(cityCode2, city, cityCheck + mLoDistrict, longitudeCheck, latitudeCheck);
                }
                setSelectedCityData();
            }
        }
    }

    /**
     * Writes the located city, with its last character cut, into the city panel's location row, or
     * the failure text when the fix has no city.
     */
    private void setSelectedCityData() {
        if (mBdLocation == null) {
            return;
        }
        if (mAdapter == null) {
            mSelectCityAdapter = new SelectCityAdapter(new ArrayList<TownsBean>());
        }
        String city = mBdLocation.getCity();
        if (!QUtils.checkEmpty(city) && city.length() > 0) {
            String trimCity = city.substring(0, city.length() - 1);
            mSelectCityAdapter.setLocationCity(trimCity);
        } else {
            mSelectCityAdapter.setLocationCity((mContext.getResources().getString(R.string.get_location_failure)));
        }
    }

    /**
     * Fills the city label and the current-address rows from the fix, then refreshes the
     * unlimited-location texts. It does nothing before a fix exists.
     */
    private void setListTopData() {
        if (mBdLocation == null) {
            return;
        }
        tvSelectCity.setText(city);
        tvLocationAddressDes.setText(mBdLocation.getLocationDescribe());
        tvLocationAddress.setText(mBdLocation.getAddrStr());
        dealUnLimitCity();
    }

    @Override
    public void clickCity(String name) {
        if (name.equals(mContext.getResources().getString(R.string.guide_open_location_permission))) {
            // The permission is requested; if the system no longer asks, onDenied sends the user
            // to the app settings.
            mPermissionHelper = new PermissionHelper(permissions);
            mPermissionHelper.startCheckPermission((Activity) mContext, this);
        } else if (name.equals("自动定位失败，点击重新获取定位") || name.equals("定位中...")) {
            // A status row that reports a failed or running lookup starts a new location request.
            RouteTrackUtil.getInstance().startLocation(this);
        } else {
            setCity(name);
            // After the city is applied, the back button is clicked in code so that hideSelectCity
            // returns to the address panel.
            ivSelectCityBack.performClick();
        }
    }

    /*
     * 设置监听器
     * @param listener 监听器
     */
    public void setOnPopupDismissListener(OnPopupWindowDismissListenerNew listener) {
        this.mListener = listener;
    }

    /**
     * True hides the unlimited-location row and false shows it; the call does nothing if the row
     * was not found.
     */
    public void needAddress(boolean needAddress) {
        if (rlCity == null) {
            return;
        }
        if (needAddress) {
            rlCity.setVisibility(View.GONE);
        } else {
            rlCity.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        ClickTracker.onClick(view);
        if (view.getId() == R.id.iv_select_city_back) {
            hideSelectCity();
        } else if (view.getId() == R.id.tv_cancel) {
            dismiss();
        } else if (view == bgRoot) {
            dismiss();
            mData.clear();
            edtLocation.setText("");
            mAdapter.notifyDataSetChanged();
        } else if (view == tvSelectCity) {
            // Opens the city panel in place of the address search and retitles the popup; the
            // listener is told so the host can react.
            viewSelectCity.setVisibility(View.VISIBLE);
            llLocationSearch.setVisibility(View.GONE);
            tvTitle.setText("切换城市");
            if (mListener != null) {
                mListener.onClickSelectCity();
            }
        }
    }

    /**
     * 在所选城市内搜索地址
     */
    private void searchAddressKeyWord() {
        // An empty keyword restores the top rows and empties the list instead of searching.
        // setCity takes this path when nothing has been typed.
        String currentKeyword = edtLocation.getText().toString().trim();
        if (QUtils.checkEmpty(currentKeyword)) {
            vListTop.setVisibility(View.VISIBLE);
            mData.clear();
            mAdapter.notifyDataSetChanged();
            return;
        }
        // The search scope is read from the city label, which setCity and setListTopData keep
        // current.
        city = tvSelectCity.getText().toString().trim();
        if (QUtils.checkEmpty(city)) {
            city = "杭州";
        }
        if (mPoiSearch == null) {
            mPoiSearch = PoiSearch.newInstance();
            mPoiSearch.setOnGetPoiSearchResultListener(this);
        }
        // Requests up to 100 POIs in one page; results arrive asynchronously in onGetPoiResult.
        mPoiSearch.searchInCity(new PoiCitySearchOption()
                .city(city)
                .keyword(currentKeyword)
                .pageCapacity(100));
    }

    /**
     * 查询POI搜索 (输入城市 搜索)
     *
     * @param poiResult
     */
    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // On no result a toast is shown and the earlier list stays on screen, because mData is
        // replaced only on success.
        if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            ToastUtils.showShortToast("未找到相应的信息");
            return;
        }
        List<PoiInfo> poiList = poiResult.getAllPoi();
        if (poiList == null || poiList.size() == 0) {
            ToastUtils.showShortToast("未找到相应的信息");
            return;
        }
        mData.clear();
        mData.addAll(poiList);
        mAdapter.notifyDataSetChanged();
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

    /**
     * 岗位地点item 点击回调
     *
     * @param viewHolder
     * @param position   位置
     */
    @Override
    public void onItemClick(BaseViewHolder viewHolder, int position) {
        // position indexes mData directly, so the list must not change between binding and the
        // click.
        mSelected = mData.get(position);
        // Dropping the pending search stops a queued query from running after the window closes
        // and recreating the PoiSearch that dismiss destroys.
        mHandler.removeMessages(SEARCH_ADDRESS_KEYWORD);
        dismiss();
        if (mListener != null) {
            mListener.onSelectedLocationDismiss(mSelected);
            // The list and input are reset only when a listener is set.
            mData.clear();
            edtLocation.setText("");
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reports the current position as the work location when permission is held; otherwise it asks
     * for the permission.
     */
    public void onLocationSpaceClick() {
        //地点Layout查询
        if (!checkAllPermission()) {
            if (mBdLocation == null) {
                // With no fix yet, a new location request starts and the user is told to wait; a
                // later tap uses the fix.
                ToastUtils.showShortToast("正在定位中...");
                RouteTrackUtil.getInstance().startLocation(this);
                return;
            }
            PoiInfo info = new PoiInfo();
            info.location = new LatLng(mBdLocation.getLatitude(),mBdLocation.getLongitude()) ;
            info.city = mBdLocation.getCity();
            info.name = mBdLocation.getLocationDescribe();
            // The address joins the fix's city, district and location description with no
            // separator.
            info.address = mBdLocation.getCity() + mBdLocation.getDistrict() + mBdLocation.getLocationDescribe();
            if (mListener != null) {
                mListener.onSelectedLocationDismiss(info);
            }
            dismiss();
            edtLocation.setText("");
            mData.clear();
            mAdapter.notifyDataSetChanged();
        } else {
            requestLocationPermission();
        }
    }

    /**
     * Cuts the last character when 市 appears anywhere in the name, saves the result as
     * lastSelectCity, updates the label and the unlimited-location texts, then reruns the address
     * search in the new city.
     */
    public void setCity(String city) {
        if (!TextUtils.isEmpty(city) && city.contains("市")) {
            city = city.substring(0, city.length() - 1);
        }
        this.city = city;
        UserCacheUtils.getInstance(mContext).saveToCache("lastSelectCity", city);
        tvSelectCity.setText(city);
        dealUnLimitCity();
        searchAddressKeyWord();
    }

    /**
     * Lets other code start a location request with this popup as the receiver.
     */
    public RouteTrackUtil.SingleLocationListener getLocationListener() {
        return this;
    }

    /**
     * Location starts even without permission. The permission check then decides whether the
     * current-address row, the tip and the city panel show the permission guide text or 定位中....
     */
    private void initLocation() {
        mPermissionsChecker = new QtsPermissionsChecker(mContext);
        mPermissionHelper = new PermissionHelper(permissions);
        RouteTrackUtil.getInstance().startLocation(this);
        boolean b = mPermissionsChecker.lacksPermissions(permissions);
        if (b == true) {
            String s = mContext.getResources().getString(R.string.guide_open_location_permission);
            tvLocationAddress.setText(s);
            tvUnLimitCityTips.setText(s);
            mSelectCityAdapter.setLocationCity(s);
        } else {
            mSelectCityAdapter.setLocationCity("定位中...");
        }
    }

    private void requestLocationPermission() {
        mPermissionHelper.startCheckPermission((Activity) mContext, this);
    }

    /**
     * Recomputes isOnline from a class id and refreshes the unlimited-location texts; setType does
     * the same from a publish type.
     */
    public void setParentClassId(int parentClassId) {
        isOnline = parentClassId == 10139;
        dealUnLimitCity();
    }

    private void dealUnLimitCity() {
        if (isOnline) {
            // Online jobs show 全国 with a nationwide tip; otherwise the current city fills both
            // texts.
            tvUnLimitCity.setText("全国");
            tvUnLimitCityTips.setText("职位在全国展示，且工作地点不限");
        } else {
            tvUnLimitCity.setText(city);
            tvUnLimitCityTips.setText("职位在" + city + "展示，且工作地点不限");
        }
    }

    public void setType(int type) {
        isOnline = type == PublishJobAllBean.PUBLISH_JOB_ONLINE;
        dealUnLimitCity();
    }

    private void initTopView() {
        vListTop = mContentView.findViewById(R.id.view_list_top);
        rlCurrentLocation = mContentView.findViewById(R.id.rl_current_location);
        rlCity = mContentView.findViewById(R.id.rl_city);
        tvSetLocation = mContentView.findViewById(R.id.tv_set_location);
        tvLocationAddressDes = mContentView.findViewById(R.id.tv_current_address_des);
        tvLocationAddress = mContentView.findViewById(R.id.tv_current_address);
        tvUnLimitCity = mContentView.findViewById(R.id.tv_current_city);
        tvUnLimitCityTips = mContentView.findViewById(R.id.tv_current_city_tips);
        // Tapping the current-location row goes through onLocationSpaceClick and its permission
        // check.
        rlCurrentLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                ClickTracker.onClick(view);
                onLocationSpaceClick();
            }
        });
        rlCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                ClickTracker.onClick(view);
                if (mListener != null) {
                    PoiInfo info = new PoiInfo();
                    // When not online, a placeholder PoiInfo carries the label's city with an
                    // unlimited name and address; when online, null is reported.
                    if (!isOnline) {
                        info.city = tvSelectCity.getText().toString();
                        info.name = "不限工作地点";
                        info.address = "不限工作地点";
                    } else {
                        info = null;
                    }

                    mListener.onSelectedLocationDismiss(info);
                }
                // The popup closes whether or not a listener is set.
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Once the window is gone the POI search is released. Nulling it makes
        // searchAddressKeyWord create a new one on the next search.
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
            mPoiSearch = null;
        }
    }

    /*
     * 显示或隐藏输入法
     */
    public void showKeyboard(boolean isShow) {
        // Acts on the city search box, not on the address input.
        if (isShow) {
            QUtils.showSystemKeyBoard(mContext, edtSearch);
        } else {
            QUtils.hideSystemKeyBoard(mContext, edtSearch);
        }
    }


    /**
     * Builds the city panel from QUtils.getAllCitys. A letter header is set only where the first
     * letter of the spelling changes: anqing, anshan, baotou get A, empty, B. The list must
     * therefore arrive ordered by spelling, and cities without a spelling get neither a header nor
     * a search entry.
     */
    private void initSelectCityView() {
        viewSelectCity = mContentView.findViewById(R.id.view_select_city);
        ivSelectCityBack = mContentView.findViewById(R.id.iv_select_city_back);
        ivSelectCityBack.setOnClickListener(this);
        rvSelectCity = mContentView.findViewById(R.id.rv_select_city);
        mSelectCityManager = new LinearLayoutManager(mContext);
        rvSelectCity.setLayoutManager(mSelectCityManager);

        mSiderBar = mContentView.findViewById(R.id.sb_select_city);
        mCitys = QUtils.getAllCitys(mContext);
        // Created empty first so that initLocation and setSelectedCityData have an adapter even
        // when no cities load; with cities it is replaced and attached.
        mSelectCityAdapter = new SelectCityAdapter(new ArrayList<TownsBean>());
        if (mCitys != null && mCitys.size() > 0) {
            int size = mCitys.size();
            String preFisrtLetter = "";
            for (int i = 0; i < size; i++) {
                if (mCitys.get(i) != null
                        && !TextUtils.isEmpty(mCitys.get(i).getSpellCode())
                        && mCitys.get(i).getSpellCode().length() > 0) {
                    String fistLetter = mCitys.get(i).getSpellCode().substring(0, 1);
                    if (preFisrtLetter.equals(fistLetter.toUpperCase())) {
                        mCitys.get(i).setFistLetters("");
                    } else {
                        preFisrtLetter = fistLetter.toUpperCase();
                        mCitys.get(i).setFistLetters(preFisrtLetter);
                    }
                    String firstCode = mCitys.get(i).getFirstCode();
                    if (TextUtils.isEmpty(firstCode)) {
                        // Cities without stored initials get them computed from the town name.
                        firstCode = FirstLettersUtil.getSpellFirstLetters(mCitys.get(i).getTownName());
                    }
                    String key = firstCode + "*" + mCitys.get(i).getTownName();
                    mSearchMap.put(key, mCitys.get(i));
                }
            }
            mSelectCityAdapter = new SelectCityAdapter(mCitys);
            rvSelectCity.setAdapter(mSelectCityAdapter);
            mSiderBar.setListener(new SiderBar.onTouchChangedListener() {
                @Override
                public void onTouchChanged(String s) {
                    // A side-bar label scrolls its first matching row to the top of the list; an
                    // unknown label (-1) is ignored.
                    int position = findCityIndex(s);
                    if (position < 0) return;
                    mSelectCityManager.scrollToPositionWithOffset(position, 0);
                }

                @Override
                public void onTouchUp() {
                }
            });
            rvSelectCity.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Keeps the side bar in step with scrolling. Adapter rows 0 and 1 map to the
                    // 定位 and 热门 labels, and row n from 2 on shows mCitys index n-2, so row 7
                    // highlights the first letter of mCitys.get(5).
                    int firstVisibleItem = mSelectCityManager.findFirstCompletelyVisibleItemPosition();
                    String scrollLog = "onScroll .... " + firstVisibleItem;
                    if (firstVisibleItem == 0) {
                        mSiderBar.setSelectChar("定位");
                    } else if (firstVisibleItem == 1) {
                        mSiderBar.setSelectChar("热门");
                    } else {
                        if (firstVisibleItem >= 2 && mCitys != null && mCitys.size() > firstVisibleItem - 2
                                && !TextUtils.isEmpty(mCitys.get(firstVisibleItem - 2).getSpellCode())
                                && mCitys.get(firstVisibleItem - 2).getSpellCode().length() > 0) {
                            String fistLetter = mCitys.get(firstVisibleItem - 2).getSpellCode().substring(0, 1);
                            mSiderBar.setSelectChar(fistLetter.toUpperCase());
                        }
                    }
                }

            });
            mSelectCityAdapter.setOnSelectCityListener(this);
        }

        initSearchLayout();
    }

    /**
     * Sets up the city search box. Its watcher debounces input through mHandler, and a tapped
     * result goes through clickCity like a list row.
     */
    private void initSearchLayout() {
        llCitySerarchBg = mContentView.findViewById(R.id.ll_city_serarch_bg);
        edtSearch = mContentView.findViewById(R.id.edt_search);
        edtSearch.addTextChangedListener(new SearchCityTextWatcher());
        tvNoData = mContentView.findViewById(R.id.tv_no_data);
        rvResult = mContentView.findViewById(R.id.rl_search_result);
        rvResult.setLayoutManager(new LinearLayoutManager(mContext));
        resultAdapter = new SelectedAddressTownAdapter(mContext, mCityList);
        resultAdapter.setOnItemClickListener(new SelectedAddressTownAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TownsBean item) {
                if (item != null && !TextUtils.isEmpty(item.getTownName())) {
                    clickCity(item.getTownName());
                }
            }
        });
        rvResult.setAdapter(resultAdapter);
    }

    /**
     * 搜索关键词
     */
    public class SearchCityTextWatcher implements TextWatcher {

        private SearchCityTextWatcher() {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Non-empty text shows the result layer and schedules a local lookup 200 ms later,
            // replacing any pending one. Cleared text hides the layer and empties mKeywords, so an
            // already queued lookup does nothing.
            if (s != null && !TextUtils.isEmpty(s.toString())) {
                llCitySerarchBg.setVisibility(View.VISIBLE);     //设置搜索结果不为空显示布局
                mKeywords = s.toString();
                mHandler.removeMessages(SEARCH_CITY_KEYWORDS);
                mHandler.sendEmptyMessageDelayed(SEARCH_CITY_KEYWORDS, 200);
            } else {
                //输入为空
                llCitySerarchBg.setVisibility(View.GONE);
                mKeywords = "";
                updateRemoteResult(mCityList);
            }
        }
    }

    /**
     * With a keyword, a non-empty list replaces the results, and an empty or null list shows the
     * not-found text. With no keyword, the result area shows a blank message.
     */
    private void updateRemoteResult(List<TownsBean> resultList) {
        if (!TextUtils.isEmpty(mKeywords)) {
            if (resultList != null && resultList.size() > 0) {
                tvNoData.setVisibility(View.GONE);
                rvResult.setVisibility(View.VISIBLE);
                resultAdapter.updateData(resultList);
            } else {
                rvResult.setVisibility(View.VISIBLE);
                tvNoData.setVisibility(View.VISIBLE);
                tvNoData.setText("未搜索到匹配的城市");
            }
        } else {
            tvNoData.setVisibility(View.VISIBLE);
            tvNoData.setText("");
            rvResult.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 远程搜索
     *
     * @param name
     */
    private void searchRemoteCityKeyWord(final String name) {
        Map<String, String> map = new HashMap();
        map.put("name", name);
        // Queries the server by name. onNext hands the response data, possibly null, to
        // updateRemoteResult, which shows the not-found text for null.
        DiscipleHttp.create(CommonApiService.class).getTownByName(map)
                .compose(new DefaultTransformer<BaseResponse<List<TownsBean>>>(mContext))
                .subscribe(new QLogErrorObserver<BaseResponse<List<TownsBean>>>(mContext) {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(BaseResponse<List<TownsBean>> response) {
                        List<TownsBean> remoteList = response.getData();   //远程搜索结果
                        updateRemoteResult(remoteList);
                    }
                });
    }

    /**
     * 本地搜索
     * 通过城市名获取出对应的城市列表
     *
     * @param keyword
     */
    private void searchLocalCityKeyWord(String keyword) {
        // Looks the keyword up in mSearchMap. A hit shows the matching towns, a miss hides the
        // list and shows not-found, and an empty keyword shows input guidance.
        if (!TextUtils.isEmpty(keyword) && mSearchMap != null) {
            List<TownsBean> list = mSearchMap.getValues(keyword);
            if (list != null && list.size() > 0) {
                tvNoData.setVisibility(View.GONE);
                rvResult.setVisibility(View.VISIBLE);
                resultAdapter.updateData(list);
            } else {
                rvResult.setVisibility(View.GONE);
                tvNoData.setVisibility(View.VISIBLE);
                tvNoData.setText("未搜索到匹配的城市");
            }
        } else {
            tvNoData.setVisibility(View.VISIBLE);
            tvNoData.setText("请输入汉字或者拼音首字母搜索城市");
            rvResult.setVisibility(View.GONE);
        }
    }


    /**
     * Returns from the city panel to the address panel, restoring the title and closing the
     * keyboard opened for the city search.
     */
    private void hideSelectCity() {
        viewSelectCity.setVisibility(View.GONE);
        llLocationSearch.setVisibility(View.VISIBLE);
        QUtils.hideSystemKeyBoard(mContext, edtSearch);
        tvTitle.setText("工作地点");
    }

    /**
     * Maps a side-bar label to an adapter position. 定位 gives 0 and 热门 gives 1; a letter, compared
     * in upper case, matches the first city whose header equals it, shifted by the 2 top rows. A
     * city at index 5 with header B returns 7, and a letter with no header returns -1.
     */
    private int findCityIndex(String s) {
        int topLengh = 2;
        int size = mCitys.size();
        if (s.equals("定位")) {
            return 0;
        } else if (s.equals("热门")) {
            return 1;
        } else {
            for (int i = 0; i < size; i++) {
                if (s.toUpperCase().equals(mCitys.get(i).getFistLetters())) {
                    return i + topLengh;
                }
            }
        }
        return -1;
    }

}
