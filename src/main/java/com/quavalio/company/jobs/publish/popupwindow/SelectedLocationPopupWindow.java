/*
 * Shows a full-screen popup for choosing a work location. The choice is either "no limit",
 * confirmed with the save button, or a specific place taken from keyword search results or from
 * the device's current position. Typing schedules a delayed search through mHandler, and
 * searchKeyWord queries PoiSearch in the city shown on tvSelectCity. onGetPoiResult then refills
 * mData, the list the adapter reads. The constructor registers with the given LocationClient and
 * starts it, and onReceiveLocation stops it, keeps the fix and reports it. Choices reach the
 * caller through OnPopupWindowDismissListener, and most exits clear the input and the list.
 */
package com.quavalio.company.jobs.publish.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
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
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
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
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.quavalio.company.jobs.R;
import com.quavalio.company.jobs.publish.adapter.LocationSuggestionAdapter;
import com.quavalio.company.jobs.publish.publishjob.OnPopupWindowDismissListener;
import com.quavalio.company.lib.base.BaseViewHolder;
import com.quavalio.company.lib.bean.ProvinceBean;
import com.quavalio.company.lib.bean.TownsBean;
import com.quavalio.company.lib.constant.BaseParamsConstants;
import com.quavalio.company.lib.statistics.StatisticsUtils;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance handles clicks, location fixes, adapter item events and POI search results, so
 * every callback reads and writes the same fields.
 */
public class SelectedLocationPopupWindow extends PopupWindow implements View.OnClickListener,
        BDLocationListener, LocationSuggestionAdapter.onLocationItemClickListener,
        OnGetPoiSearchResultListener {
    public Context mContext;

    public ImageView ivBack;
    public TextView tvTitle, tvLimit, tvNoLimit,tvSearch,tvCancel;
    public ImageView ivLimit, ivNoLimit;
    public LinearLayout layLimit, layNoLimit,laySearch;    // 限制的布局和不限制的布局
    public TextView tvSave;

    public EditText etInput;

    /*地图相关*/
    public LocationClient mLocationClient;

    /*备份地图定位的信息*/
    public String mLoAddress, mLoCountry, mLoProvince, mLoCity, mLoDistrict, mLoStreet;

    public View mContentView;

    public RecyclerView mRv;

    public LocationSuggestionAdapter mAdapter;

    public PoiSearch mPoiSearch;
    public TextView tvSelectCity;
    public String city;

    public View viewNoLimitRoot;   // 不限制的布局覆盖的部分的黑色半透明的布局

    public View bgRoot;    // 空白区域的父布局

    public BDLocation mBdLocation; // 当前的位置的信息

    public OnPopupWindowDismissListener mListener;

    /**
     * Message code for the debounced search; it is used both to post the search and to cancel a
     * pending one with removeMessages.
     */
    public final int SEARCH_KEYWORD = 100;
    /**
     * The same list object is handed to the adapter, so it is only changed in place and followed
     * by notifyDataSetChanged; assigning a new list would leave the adapter showing the old one.
     */
    public List<PoiInfo> mData;    // 搜索返回的数据

    /**
     * A Handler built without a Looper binds to the constructing thread's looper, so the popup has
     * to be created on a looper thread, normally the main thread that also builds its views.
     */
    public Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SEARCH_KEYWORD){
                searchKeyWord();
            }
        }
    };

    /**
     * isFullTime 0 preselects "no limit" and shows the save button; any other value leaves the
     * layout's default look with save hidden.
     */
    public SelectedLocationPopupWindow(Context context, LocationClient mLocationClient, SuggestionSearch mSearch, int isFullTime) {
        mContext = context;
        this.mLocationClient = mLocationClient;
        // Registering before start() below makes sure the first fix reaches onReceiveLocation.
        this.mLocationClient.registerLocationListener(this);
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.publish_popup_selected_location, null);
        setContentView(mContentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // A non-null background is what lets PopupWindow dismiss on outside touches and the back
        // key on older Android versions.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);

        ivBack = (ImageView) mContentView.findViewById(R.id.iv_base_title_back);
        tvTitle = (TextView) mContentView.findViewById(R.id.tv_base_title);

        layLimit = (LinearLayout) mContentView.findViewById(R.id.lay_selected_location_limit);
        layNoLimit = (LinearLayout) mContentView.findViewById(R.id.lay_selected_location_no_limit);

        etInput = (EditText) mContentView.findViewById(R.id.et_selected_location);
        mRv = (RecyclerView) mContentView.findViewById(R.id.rv_selected_location);
        viewNoLimitRoot = mContentView.findViewById(R.id.view_no_limit_root);


        tvLimit = (TextView) mContentView.findViewById(R.id.tv_selected_location_limit);
        tvNoLimit = (TextView) mContentView.findViewById(R.id.tv_selected_location_no_limit);

        ivLimit = (ImageView) mContentView.findViewById(R.id.iv_selected_location_limit);
        ivNoLimit = (ImageView) mContentView.findViewById(R.id.iv_selected_location_no_limit);

        tvSave = (TextView) mContentView.findViewById(R.id.tv_base_right_two);

        bgRoot = mContentView.findViewById(R.id.bg_root);
        tvSelectCity = mContentView.findViewById(R.id.tv_selected_location_city);
        tvCancel = mContentView.findViewById(R.id.tv_selected_location_cancel);
        tvSearch = mContentView.findViewById(R.id.tv_selected_location);
        laySearch = mContentView.findViewById(R.id.lay_selected_location_search);
        // Uses the last chosen city from the cache; a null or empty value falls back to a fixed
        // default, so the label and later searches always have a city.
        city =  UserCacheUtils.getInstance(mContext).getFromCache("lastSelectCity");
        if (QUtils.checkEmpty(city)){
            city = "杭州";
        }
        tvSelectCity.setText(city);
        mRv.setLayoutManager(new LinearLayoutManager(mContext));
        mData = new ArrayList<>();
        mAdapter = new LocationSuggestionAdapter(mData);
        mRv.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewItemClickListener(this);


        tvTitle.setText("工作地点");
        tvSave.setText("确定");
        tvSave.setTextColor(mContext.getResources().getColor(R.color.greenStandard));
        tvSave.setVisibility(View.GONE);

        ivBack.setImageResource(R.mipmap.icon_close);
        // 默认选中“不限制”
        if (isFullTime == 0){
            viewNoLimitRoot.setVisibility(View.VISIBLE);
            layNoLimit.setBackgroundResource(R.drawable.shape_green_round_rectangle);
            layLimit.setBackgroundResource(R.drawable.shape_gray_round_rectangle);

            tvNoLimit.setTextColor(mContext.getResources().getColor(R.color.greenStandard));
            tvLimit.setTextColor(mContext.getResources().getColor(R.color.gray5));

            ivLimit.setImageResource(R.mipmap.selected_off);
            ivNoLimit.setImageResource(R.mipmap.selected_on);
            tvSave.setVisibility(View.VISIBLE);
        }

        // 添加点击事件
        ivBack.setOnClickListener(this);
        layLimit.setOnClickListener(this);
        layNoLimit.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        bgRoot.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        tvSelectCity.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        laySearch.setOnClickListener(this);
        // 开始定位
        this.mLocationClient.start();

        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 采取的方式是每次输入的间隔200毫秒，没有输入则自动的搜索
                mHandler.removeMessages(SEARCH_KEYWORD);
                // Example: keystrokes at 0 ms and 150 ms leave only the second message queued, so
                // one search runs at 350 ms with both characters.
                mHandler.sendEmptyMessageDelayed(SEARCH_KEYWORD, 200);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        /*键盘的“完成”按钮触发搜索*/
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE){
                    // 搜索
                    QUtils.hideSystemKeyBoard(mContext,textView);
                    // Dropping the queued message before sending one immediately keeps the Done
                    // key from running the same search twice.
                    mHandler.removeMessages(SEARCH_KEYWORD);
                    mHandler.sendEmptyMessage(SEARCH_KEYWORD);
                    return true;
                }
                return false;
            }
        });
    }
    //根据城市名称查询城市cityId
    public static int searchCityCode(Context context,String cityName){
        // Strips every "市" from the name, then scans each province's towns for an exact name match
        // and returns the first match's id. Empty input or no match gives 0, so callers cannot
        // tell "not found" apart from an id of 0.
        if(QUtils.checkEmpty(cityName)){
            return 0;
        }
        if(cityName.contains("市")){
            cityName = cityName.replace("市","");
        }
        List<ProvinceBean> regionData = QUtils.getRegion(context);
        // The region data is reloaded and scanned in full on every call.
        int provinceSize = regionData.size();
        for (int i = 0; i < provinceSize; i++) {
            List<TownsBean> townsBean = regionData.get(i).getTowns();
            int townsSize = townsBean.size();
            for (int j = 0; j < townsSize; j++) {
                if(cityName.equals(townsBean.get(j).getTownName())){
                    return townsBean.get(j).getTownId();
                }
            }
        }
        return 0;
    }
    @Override
    public void onClick(View view) {
        // Tracking runs before the id checks, so every click is recorded whatever its target.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        ClickTracker.onClick(view);
        if (view.getId() == R.id.iv_base_title_back) {
            // Closes without calling the listener, so the caller gets no result. The setText("")
            // that follows fires the TextWatcher again, and the search it queues only finds an
            // empty keyword and clears the list.
            this.dismiss();
            etInput.setText("");
            mData.clear();
            mAdapter.notifyDataSetChanged();
        } else if (view.getId() == R.id.lay_selected_location_limit) {
            // Choosing "limit" hides the overlay and the save button, so a location can then only
            // come from a search result or from the current position.
            viewNoLimitRoot.setVisibility(View.GONE);
            layLimit.setBackgroundResource(R.drawable.shape_green_round_rectangle);
            layNoLimit.setBackgroundResource(R.drawable.shape_gray_round_rectangle);
            tvLimit.setTextColor(mContext.getResources().getColor(R.color.greenStandard));
            tvNoLimit.setTextColor(mContext.getResources().getColor(R.color.gray5));
            ivNoLimit.setImageResource(R.mipmap.selected_off);
            ivLimit.setImageResource(R.mipmap.selected_on);
            tvSave.setVisibility(View.GONE);
            StatisticsUtils.simpleStatisticsAction("C0030034");
        } else if (view.getId() == R.id.lay_selected_location_no_limit) {
            // "No limit" covers the search area with the overlay and shows save as the way to
            // confirm.
            viewNoLimitRoot.setVisibility(View.VISIBLE);
            layNoLimit.setBackgroundResource(R.drawable.shape_green_round_rectangle);
            layLimit.setBackgroundResource(R.drawable.shape_gray_round_rectangle);
            tvNoLimit.setTextColor(mContext.getResources().getColor(R.color.greenStandard));
            tvLimit.setTextColor(mContext.getResources().getColor(R.color.gray5));
            ivLimit.setImageResource(R.mipmap.selected_off);
            ivNoLimit.setImageResource(R.mipmap.selected_on);
            tvSave.setVisibility(View.VISIBLE);
            QUtils.hideSystemKeyBoard(mContext,view);
        } else if (view == tvSave) {
            this.dismiss();
            if (mListener != null){
                // A null location tells the listener that no specific place was chosen. The input
                // and list are cleared only when a listener is set.
                mListener.onSelectedLocationDismiss(null);
                mData.clear();
                etInput.setText("");
                mAdapter.notifyDataSetChanged();
            }
        } else if (view == bgRoot) {
            // Tapping the blank area behaves like the back button: it closes without reporting
            // anything.
            this.dismiss();
            mData.clear();
            etInput.setText("");
            mAdapter.notifyDataSetChanged();
            // 选择城市
        } else if (view == tvSelectCity) {
            if (mListener != null){
                // Choosing a city is left to the listener; the new city is expected back through
                // setCity.
                mListener.onClickSelectCity();
            }
            // 显示搜索栏
        } else if (view == tvSearch) {
            // Showing or hiding the search bar leaves the typed text and the results untouched.
            laySearch.setVisibility(View.VISIBLE);
            // 取消
        } else if (view == tvCancel) {
            laySearch.setVisibility(View.GONE);
        }
    }

    /**
     * 搜索关键词
     */
    private void searchKeyWord() {
        // An empty trimmed keyword clears the results without searching, so deleting all the text
        // empties the list.
        String keyWord = etInput.getText().toString().trim();
        if (QUtils.checkEmpty(keyWord)) {
            mData.clear();
            mAdapter.notifyDataSetChanged();
            return;
        }
        // The city is re-read from the label on every search and overwrites the city field, so the
        // label, not the field, decides where the search runs.
        city = tvSelectCity.getText().toString().trim();
        if(QUtils.checkEmpty(city)){
            city = "杭州";
        }
        // PoiSearch is created and given its listener only once, on the first non-empty search.
        if (mPoiSearch == null) {
            mPoiSearch = PoiSearch.newInstance();
            mPoiSearch.setOnGetPoiSearchResultListener(this);
        }
        // Asks for up to 100 results in a single page; no later pages are requested.
        mPoiSearch.searchInCity((new PoiCitySearchOption())
                .city(city) //必填
                .keyword(keyWord) //必填
                .pageCapacity(100));
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // On a null or not-found result the old list stays on screen. Other error codes carry on
        // to the getAllPoi check below.
        if (poiResult == null ||
                poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            ToastUtils.showShortToast("未找到相应的信息");
            return;
        }
        List<PoiInfo> allPoi = poiResult.getAllPoi();
        if (allPoi == null || allPoi.size() == 0){
            ToastUtils.showShortToast("未找到相应的信息");
            return;
        }
        // Replaces the contents of the adapter's list in place.
        mData.clear();
        mData.addAll(allPoi);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Required by the listener interface; only city searches are issued, so detail and indoor
     * results are ignored.
     */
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
     * Holds the most recently tapped search result.
     */
    public PoiInfo mSelected;  // 选中的地点

    /**
     * item 的点击回调
     * @param holder
     * @param position
     */
    @Override
    public void onItemClick(BaseViewHolder holder, int position) {
        // position comes from the adapter, which shows mData, so it indexes the same list. Any
        // queued search is cancelled before the popup closes.
        mSelected = mData.get(position);
        mHandler.removeMessages(SEARCH_KEYWORD);
        this.dismiss();
        if (mListener != null){
            mListener.onSelectedLocationDismiss(mSelected);
            mData.clear();
            etInput.setText("");
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 定位到我的位置
     */
    @Override
    public void onMyClick() {
        StatisticsUtils.simpleStatisticsAction("C0030033");
        // mBdLocation stays null until the first successful fix, so a tap before then only shows a
        // toast and the popup stays open.
        if (mBdLocation == null){
            ToastUtils.showShortToast("正在定位中...");
            return;
        }
        PoiInfo poiInfo = new PoiInfo();
        // Builds a place from the fix. The address joins city, district and location description
        // with no separators, for example "A" + "B" + "C" gives "ABC".
        poiInfo.location = new LatLng(mBdLocation.getLatitude(),mBdLocation.getLongitude());
        poiInfo.name = mBdLocation.getLocationDescribe();
        poiInfo.city = mBdLocation.getCity();
        poiInfo.address = mBdLocation.getCity() + mBdLocation.getDistrict() + mBdLocation.getLocationDescribe();
        if (mListener != null){
            // Unlike onItemClick, the popup closes and resets even when no listener is set.
            mListener.onSelectedLocationDismiss(poiInfo);
        }
        this.dismiss();
        etInput.setText("");
        mData.clear();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {

        // Stopping after the first callback gives one fix per start(); start() is only called in
        // the constructor, so a failed fix is not retried here.
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.stop();
        }
        // A failed fix (no permission, no network) has no city or coordinates: nothing is stored
        // or passed on, and the header keeps its 定位中 hint.
        if (bdLocation.getLocType() != BDLocation.TypeGpsLocation
                && bdLocation.getLocType() != BDLocation.TypeNetWorkLocation
                && bdLocation.getLocType() != BDLocation.TypeOffLineLocation) {
            return;
        }
        // 定位成功
        mLoAddress = bdLocation.getAddrStr();
        mLoCountry = bdLocation.getCountry();
        mLoProvince = bdLocation.getProvince();
        mLoCity = bdLocation.getCity();
        mLoDistrict = bdLocation.getDistrict();
        mLoStreet = bdLocation.getStreet();

        // Replaces the city field with the located city, but tvSelectCity is left as it was, so
        // searches still use the label.
        city = bdLocation.getCity();

        bdLocation.getLocationDescribe();
        String longitude = String.valueOf(bdLocation.getLongitude());
        String latitude =  String.valueOf(bdLocation.getLatitude());
        // Coordinates are kept as strings in shared static fields for use elsewhere in the app.
        BaseParamsConstants.LONGITUDE = longitude;
        BaseParamsConstants.LATITUDE = latitude;
        bdLocation.getCityCode();
        bdLocation.getStreetNumber();

        mBdLocation = bdLocation;

        // Becomes 0 when the located city name is not found in the region data.
        int cityId = searchCityCode(mContext,city);

        // Passes the fix to the adapter so it can show the current-location entry.
        mAdapter.setLocationDesc(bdLocation);
        // 定位到更新
        if (mListener != null){
            // The third argument is the city and district joined together, and longitude comes
            // before latitude, both as strings.
            mListener.onLocationResult(cityId,city,city + mLoDistrict,longitude,latitude);
        }
    }

    /**
     * 切换城市
     */
    public void setCity(String city){
        // Updates the field and the label and then searches right away with the current input;
        // empty input only clears the list.
        this.city = city;
        tvSelectCity.setText(city);
        searchKeyWord();
    }

    public void setOnPopupDismissListener(OnPopupWindowDismissListener listener) {
        // Only one listener is kept, and each call replaces it; with null, selections and location
        // updates are not passed on.
        mListener = listener;
    }
}
