/*
 * Shows a letter-indexed city list with a sidebar and a current-location entry, and returns the
 * city the user taps. initView loads the cities through QUtils and marks the first city of each
 * initial letter. It then links the sidebar and the list both ways and calls initLocation.
 * initLocation starts a location request and puts either a permission prompt or "定位中..." into the
 * adapter's location slot, which getLocation later replaces with the located city. clickCity uses
 * the tapped text to decide whether to ask for permission, retry location, or cache the city and
 * finish with RESULT_OK.
 */
package com.quavalio.company.jobs.publish;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.location.BDLocation;
import com.quavalio.company.jobs.R;
import com.quavalio.company.lib.adapter.SelectCityAdapter;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.bean.TownsBean;
import com.quavalio.company.lib.constant.BaseParamsConstants;
import com.quavalio.company.lib.location.RouteTrackUtil;
import com.quavalio.company.lib.permission.QtsPermissionsChecker;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.quavalio.company.lib.widget.SiderBar;
import com.quavalio.company.lib.widget.permissionHelper.PermissionHelper;
import com.quavalio.company.lib.widget.permissionHelper.PermissionListener;

import tracking.click.ClickTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * Reached through its ARouter path. The activity is its own permission listener, single-location
 * callback and adapter city-click listener, so all three callbacks arrive here.
 */
@Route(path = "/com/quavalio/company/jobs/publish/selectCity")
public class SelectCityActivity extends BaseActivity implements PermissionListener, RouteTrackUtil.SingleLocationListener, SelectCityAdapter.SelectCityListener {
    public TextView tvTitle;
    public ImageView ivBack;
    public RecyclerView mRv;
    /**
     * Shared by two listeners: the sidebar handler scrolls it, and the scroll listener reads the
     * first fully visible row back into the sidebar.
     */
    public LinearLayoutManager mManager;
    public SiderBar mSiderBar;

    /**
     * Cities in display order. List position is index + 2, because the "定位" and "热门" rows take
     * positions 0 and 1.
     */
    public List<TownsBean> mCitys;
    public SelectCityAdapter mAdapter;
    public PermissionHelper mPermissionHelper;
    /**
     * Only fine location is checked. clickCity passes permissions[0] to the rationale check.
     */
    public String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION};

    public QtsPermissionsChecker mPermissionsChecker;

    /**
     * Returns true when the permission is still lacking, so callers read true as "not granted".
     */
    private boolean checkAllPermission() {
        if (mPermissionHelper == null) {
            mPermissionsChecker = new QtsPermissionsChecker(mContext);
        }
        return mPermissionsChecker.lacksPermissions(permissions);
    }

    /**
     * Maps a sidebar entry to a list position: "定位" maps to 0 and "热门" to 1. A letter maps to the
     * first city whose first code starts with it, shifted by two; for example "B" matching the
     * city at index 5 returns 7.
     */
    private int findCityIndex(String cityName) {
        int index = -1;
        int size = mCitys.size();
        if (cityName.equals("定位")) {
            return 0;
        } else if (cityName.equals("热门")) {
            return 1;
        } else {
            for (int i = 0; i < size; i++) {
                if (!TextUtils.isEmpty(mCitys.get(i).getFirstCode())) {
                    String firstChar = String.valueOf(mCitys.get(i).getFirstCode().charAt(0));
                    // Only the sidebar letter is lowercased, so a first code must start with a
                    // lowercase letter to match.
                    if (cityName.toLowerCase().equals(firstChar)) {
                        return i + 2;
                    }
                }
            }
        }
        // -1 means no city starts with that letter, and the sidebar listener then does not scroll.
        return index;
    }

    @Override
    public int getLayoutId() {
        return R.layout.publish_activity_select_city;
    }

    @Override
    public void registerReceiver() {

    }

    @Override
    public void unRegisterReceiver() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView(View contentLayout) {
        tvTitle = (TextView) findViewById(R.id.tv_base_title);
        ivBack = (ImageView) findViewById(R.id.iv_base_title_back);
        mRv = (RecyclerView) findViewById(R.id.rv_select_city);
        mManager = new LinearLayoutManager(this);
        mRv.setLayoutManager(mManager);
        mSiderBar = (SiderBar) findViewById(R.id.sb_select_city);

        tvTitle.setText("选择城市");
        ivBack.setOnClickListener(this);
        mCitys = QUtils.getAllCitysByJson(mContext);
        // A placeholder adapter, so that initLocation and getLocation have one even when no cities
        // load. In that case it is never attached to the RecyclerView.
        mAdapter = new SelectCityAdapter(new ArrayList<TownsBean>());

        if (mCitys != null && mCitys.size() > 0) {
            int size = mCitys.size();
            String letter = "";
            // Only the first city of each consecutive run with the same uppercase initial keeps
            // the letter as its header. For example, spell codes anshan, anyang, baoding get "A",
            // "", "B".
            for (int i = 0; i < size; i++) {
                if (mCitys.get(i) != null && !TextUtils.isEmpty(mCitys.get(i).getSpellCode()) && mCitys.get(i).getSpellCode().length() > 0) {
                    String cc = mCitys.get(i).getSpellCode().substring(0, 1);
                    if (letter.equals(cc.toUpperCase())) {
                        mCitys.get(i).setFistLetters("");
                    } else {
                        letter = cc.toUpperCase();
                        mCitys.get(i).setFistLetters(letter);
                    }
                }
            }
            mAdapter = new SelectCityAdapter(mCitys);
            mRv.setAdapter(mAdapter);
            mSiderBar.setListener(new SiderBar.onTouchChangedListener() {
                @Override
                public void onTouchChanged(String letter) {
                    // Scrolls so that the matched row sits at the top edge, with offset 0.
                    int index = findCityIndex(letter);
                    if (index < 0) {
                        return;
                    } else {
                        mManager.scrollToPositionWithOffset(index, 0);
                    }
                }

                @Override
                public void onTouchUp() {

                }
            });
            mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // RecyclerView returns -1 when no row is fully visible; then no branch matches
                    // and the sidebar keeps its selection.
                    int pos = mManager.findFirstCompletelyVisibleItemPosition();

                    /**
                     * @desc 滑动到定位
                     * */
                    String localtion = "onScroll .... " + pos;
                    if (pos == 0) {
                        mSiderBar.setSelectChar("定位");
                    } else if (pos == 1) {
                        mSiderBar.setSelectChar("热门");
                    } else if (pos >= 2 && mCitys != null && mCitys.size() > (pos - 2) && !TextUtils.isEmpty(mCitys.get(pos - 2).getSpellCode()) && mCitys.get(pos - 2).getSpellCode().length() > 0) {
                        String currentLetter = mCitys.get(pos - 2).getSpellCode().substring(0, 1).toUpperCase();
                        mSiderBar.setSelectChar(currentLetter);
                    }
                }
            });
            // Registered only when cities loaded, so taps go nowhere on the placeholder adapter.
            mAdapter.setOnSelectCityListener(this);
        }

        // Runs even when the city list is empty, so coordinates are still requested.
        initLocation();
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    private void initLocation() {
        // Location is requested before the permission check. The check decides only which text
        // appears in the location slot.
        RouteTrackUtil.getInstance().startLocation(this);
        boolean isCheckLocation = checkAllPermission();
        if (isCheckLocation) {
            // When permission is missing, the slot shows the guide string, and clickCity
            // recognises that exact text as a tap meaning "ask for permission".
            mAdapter.setLocationCity(getResources().getString(R.string.guide_open_location_permission));
        } else {
            mAdapter.setLocationCity("定位中...");
        }
    }

    @Override
    public void clickErrorRefresh() {

    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        super.onClick(v);
        if (v == ivBack) {
            finish();
        }
    }

    /**
     * Callback from RouteTrackUtil. A null result is ignored, so the slot keeps its current text.
     */
    @Override
    public void getLocation(BDLocation location) {
        if (location == null) return;
        String longtiude = String.valueOf(location.getLongitude());
        String latitude = String.valueOf(location.getLatitude());

        // Coordinates are stored as strings in shared static fields, where other code reads them.
        BaseParamsConstants.LONGITUDE = longtiude;
        BaseParamsConstants.LATITUDE = latitude;
        if (mAdapter == null) {
            mAdapter = new SelectCityAdapter(new ArrayList<TownsBean>());
        }
        String city = location.getCity();
        if (!QUtils.checkEmpty(city) && city.length() > 0) {
            // Drops the last character of the city name; for example a three-character name ending
            // in 市 keeps its first two characters.
            city = city.substring(0, city.length() - 1);
            mAdapter.setLocationCity(city);
        } else {
            // An empty city becomes the failure text.
            mAdapter.setLocationCity(getResources().getString(R.string.get_location_failure));
        }
    }

    @Override
    public void onGranted() {
        // Once permission is granted, location is requested again so the slot can update.
        RouteTrackUtil.getInstance().startLocation(this);
    }

    @Override
    public void onDenied(List<String> permissionsDenied) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs again on every resume, for example after the user returns from system settings, and
        // requests location once the permission is present.
        if (!checkAllPermission()) {
            RouteTrackUtil.getInstance().startLocation(this);
        }
    }

    /**
     * The tapped text decides the action, so status texts must not collide with real city names.
     */
    @Override
    public void clickCity(String city) {
        if (city.equals(getResources().getString(R.string.guide_open_location_permission))) {
            // When the rationale is not to be shown, the system dialog may not appear, so the user
            // is sent to app settings with a toast instead.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(mContext, permissions[0])) {
                ToastUtils.showLongToast("如果想要使用该功能，请在应用设置中开启定位权限");
            } else {
                mPermissionHelper = new PermissionHelper(permissions);
                mPermissionHelper.startCheckPermission(mContext, this);
            }
        } else if (city.equals("自动定位失败，点击重新获取定位") || city.equals("定位中...")) {
            // Tapping a status text retries location.
            RouteTrackUtil.getInstance().startLocation(this);
        } else {
            // A real city is cached under "lastSelectCity" and also returned under the same extra
            // key to the caller.
            UserCacheUtils.getInstance(this).saveToCache("lastSelectCity", city);
            Intent intent = new Intent();
            intent.putExtra("lastSelectCity", city);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
