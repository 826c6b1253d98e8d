/*
 * Shows a full-screen picker that walks the user through a three-level region tree (province, then
 * town, then area) loaded by QUtils.getRegion, using one RecyclerView whose adapter is swapped per
 * level. A province click copies that province's towns into mTowns and shows the town adapter. A
 * town click either ends the pick, when the town has no areas, or copies its areas into mAreas and
 * shows the area adapter. An area click always ends it. The three header tabs show the chosen
 * names, and tapping one shows that level's list again. mLevelType can end the pick early at the
 * province or town level; each finished pick goes to OnAddressSelectedListener and then closes the
 * popup.
 */
package com.quavalio.company.lib.widget.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavalio.company.lib.R;
import com.quavalio.company.lib.adapter.SelectedAddressAreaAdapter;
import com.quavalio.company.lib.adapter.SelectedAddressProvinceAdapter;
import com.quavalio.company.lib.adapter.SelectedAddressTownAdapter;
import com.quavalio.company.lib.bean.AreasBean;
import com.quavalio.company.lib.bean.ProvinceBean;
import com.quavalio.company.lib.bean.TownsBean;
import com.quavalio.company.lib.utils.QUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

import java.util.ArrayList;
import java.util.List;

public class SelectedAddressPopupWindow extends PopupWindow implements View.OnClickListener {

    public static final String ALL_CITY="全国";

    /**
     * Level values compared with mLevelType: PROVICE ends after a province click, CITY after a
     * town that has areas, and AREAR (the default) runs through to an area click.
     */
    public static int ADDRESS_PROVICE = 0;
    public static int ADDRESS_CITY = 1;
    public static int ADDRESS_AREAR = 2;

    public Context mContext;
    public View mContentView;

    /**
     * mTowns and mAreas are the same list objects handed to the town and area adapters, so they
     * are refilled in place with clear/addAll; assigning new lists would leave the adapters
     * showing the old ones.
     */
    public List<ProvinceBean> mProvince;
    public List<TownsBean> mTowns;
    public List<AreasBean> mAreas;

    public ImageView ivBack;
    public TextView tvTitle;

    public LinearLayout layFirst;
    public LinearLayout laySecond;
    public LinearLayout layThird;
    public TextView tvFirst;
    public TextView tvSecond;
    public TextView tvThird;
    public View viewFirst;
    public View viewSecond;
    public View viewThird;
    public RecyclerView mRv;

    public LinearLayoutManager mManager;

    public SelectedAddressProvinceAdapter mProvinceAdapter;
    public SelectedAddressTownAdapter mTownAdapter;
    public SelectedAddressAreaAdapter mAreaAdapter;

    public View bgRoot;

    /**
     * Selection so far, sent to the listener when a pick ends; a new province click clears the
     * town and area.
     */
    public ProvinceBean mSelectedProvince;
    public TownsBean mSelectedTown;
    public AreasBean mSelectedArea;
    public OnAddressSelectedListener mListener;
    public int mLevelType=ADDRESS_AREAR;
    /**
     * Set through setContainCountry; when true, province index 0 is the entry inserted there and
     * is handled as a whole-country choice.
     */
    public boolean containCountry;
    public SelectedAddressPopupWindow(Context context){
        mContext=context;
        mContentView=LayoutInflater.from(context).inflate(R.layout.lib_popup_selected_address,null);
        mProvince = QUtils.getRegion(context);
        setContentView(mContentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        ivBack=(ImageView) mContentView.findViewById(R.id.iv_base_title_back);
        tvTitle=(TextView) mContentView.findViewById(R.id.tv_base_title);
        tvTitle.setText("展现城市");
        ivBack.setImageResource(R.mipmap.icon_close);
        layFirst=(LinearLayout) mContentView.findViewById(R.id.lay_select_address_first);
        laySecond=(LinearLayout) mContentView.findViewById(R.id.lay_select_address_second);
        layThird=(LinearLayout) mContentView.findViewById(R.id.lay_select_address_third);
        tvFirst=(TextView) mContentView.findViewById(R.id.tv_select_address_first);
        tvSecond=(TextView) mContentView.findViewById(R.id.tv_select_address_second);
        tvThird=(TextView) mContentView.findViewById(R.id.tv_select_address_third);
        viewFirst=(View) mContentView.findViewById(R.id.view_select_address_first);
        viewSecond=(View) mContentView.findViewById(R.id.view_select_address_second);
        viewThird=(View) mContentView.findViewById(R.id.view_select_address_third);
        mRv=(RecyclerView) mContentView.findViewById(R.id.rv_select_address);
        bgRoot=(View) mContentView.findViewById(R.id.bg_root);
        mManager=new LinearLayoutManager(mContext);
        mRv.setLayoutManager(mManager);
        mTowns = new ArrayList<>();
        mAreas = new ArrayList<>();
        mProvinceAdapter=new SelectedAddressProvinceAdapter(context,mProvince);
        mTownAdapter=new SelectedAddressTownAdapter(context,mTowns);
        mAreaAdapter=new SelectedAddressAreaAdapter(context,mAreas);
        // The popup always opens on the province level.
        mRv.setAdapter(mProvinceAdapter);
        mProvinceAdapter.setOnItemClickListener(new SelectedAddressProvinceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Country entry: the listener gets that inserted bean, a fresh TownsBean with town
                // id 0, and a null area, and the popup closes even when no listener is set.
                if (position==0&&containCountry){
                    viewFirst.setVisibility(View.VISIBLE);
                    viewSecond.setVisibility(View.INVISIBLE);
                    viewThird.setVisibility(View.INVISIBLE);
                    tvSecond.setVisibility(View.INVISIBLE);
                    tvThird.setVisibility(View.INVISIBLE);
                    tvFirst.setText(mProvince.get(position).getProvinceName());
                    ProvinceBean bean = mProvince.get(position);
                    if (mListener!=null){
                        TownsBean town=new TownsBean();
                        town.setTownId(0);
                        mListener.onAddressSelected(bean,town, null);
                    }
                    dismiss();
                }else {
                    // Normal province: the second tab is underlined and shows the placeholder
                    // text, and the third tab is hidden until a town with areas is chosen.
                    viewFirst.setVisibility(View.INVISIBLE);
                    viewSecond.setVisibility(View.VISIBLE);
                    viewThird.setVisibility(View.INVISIBLE);
                    tvSecond.setVisibility(View.VISIBLE);
                    tvThird.setVisibility(View.INVISIBLE);
                    tvFirst.setText(mProvince.get(position).getProvinceName());
                    tvSecond.setText("请选择");
                    mTowns.clear();
                    mTowns.addAll(mProvince.get(position).getTowns());
                    // Passes -1, which matches no item index, as the selected position, so the new
                    // town list starts with nothing marked.
                    mTownAdapter.setSelectedPosition(-1);
                    mTownAdapter.notifyDataSetChanged();
                    mRv.setAdapter(mTownAdapter);

                    mSelectedProvince=mProvince.get(position);
                    // Earlier town and area picks are reset here, since they belong to the
                    // previous province.
                    mSelectedTown=null;
                    mSelectedArea=null;
                    // With province-level picking, the pick ends here with a null town and area;
                    // without a listener, the popup stays open on the town list.
                    if (mLevelType==ADDRESS_PROVICE) {
                        if (mListener != null) {
                            mListener.onAddressSelected(mSelectedProvince, mSelectedTown, mSelectedArea);
                            dismiss();
                        }
                    }
                }
            }
        });
        mTownAdapter.setOnItemClickListener(new SelectedAddressTownAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position,TownsBean bean) {
                // mAreas is emptied first, so areas from an earlier town never stay behind, even
                // when this town ends the pick.
                mAreas.clear();
                tvSecond.setText(mTowns.get(position).getTownName());
                // A town whose area list is empty, as QUtils.checkEmpty judges it, ends the pick
                // with a null area whatever mLevelType is, because there is no third level to
                // show.
                if (mTowns.get(position)==null||QUtils.checkEmpty(mTowns.get(position).getAreas())){
                    mSelectedTown=mTowns.get(position);
                    mSelectedArea=null;
                    if (mListener != null) {
                        mListener.onAddressSelected(mSelectedProvince, mSelectedTown, mSelectedArea);
                    }
                    dismiss();
                }else {
                    viewFirst.setVisibility(View.INVISIBLE);
                    viewSecond.setVisibility(View.INVISIBLE);
                    viewThird.setVisibility(View.VISIBLE);
                    tvThird.setVisibility(View.VISIBLE);
                    tvThird.setText("请选择");
                    mAreas.addAll(mTowns.get(position).getAreas());
                    mAreaAdapter.setSelectedPosition(-1);
                    mAreaAdapter.notifyDataSetChanged();
                    mRv.setAdapter(mAreaAdapter);

                    mSelectedTown=mTowns.get(position);
                    // With town-level picking, the pick ends only here, after the area list has
                    // already been filled; a town without areas ended it above.
                    if (mLevelType==ADDRESS_CITY){
                        if (mListener != null) {
                            mListener.onAddressSelected(mSelectedProvince, mSelectedTown, mSelectedArea);
                            dismiss();
                        }
                    }
                }
            }
        });
        mAreaAdapter.setOnItemClickListener(new SelectedAddressAreaAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // An area click is always the last step: the tab shows its name, and the full
                // selection goes to the listener.
                tvThird.setText(mAreas.get(position).getAreaName());
                mSelectedArea=mAreas.get(position);
                if (mListener != null) {
                    mListener.onAddressSelected(mSelectedProvince, mSelectedTown, mSelectedArea);
                }
                dismiss();
            }
        });
        // All five clickable views go through onClick below.
        ivBack.setOnClickListener(this);
        layFirst.setOnClickListener(this);
        laySecond.setOnClickListener(this);
        layThird.setOnClickListener(this);
        bgRoot.setOnClickListener(this);
        //一定要设置一个背景才能使外部点击和返回键生效
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
    }

    @Override
    public void onClick(View v) {
        // Both trackers record every click before it is handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        ClickTracker.onClick(v);
        if (v.getId()==R.id.iv_base_title_back){
            dismiss();
        }else if (v.getId()==R.id.lay_select_address_first){
            viewFirst.setVisibility(View.VISIBLE);
            viewSecond.setVisibility(View.INVISIBLE);
            viewThird.setVisibility(View.INVISIBLE);
            mRv.setAdapter(mProvinceAdapter);
        }else if (v.getId()==R.id.lay_select_address_second){
            viewFirst.setVisibility(View.INVISIBLE);
            viewSecond.setVisibility(View.VISIBLE);
            viewThird.setVisibility(View.INVISIBLE);
            mRv.setAdapter(mTownAdapter);
        }else if (v.getId()==R.id.lay_select_address_third){
            viewFirst.setVisibility(View.INVISIBLE);
            viewSecond.setVisibility(View.INVISIBLE);
            viewThird.setVisibility(View.VISIBLE);
            mRv.setAdapter(mAreaAdapter);
        }else if (v==bgRoot){
            dismiss();
        }
    }

    /**
     * With true, a ProvinceBean holding only the name ALL_CITY is put at index 0 of the shared
     * province list, and the adapter is refreshed. With false, only the flag is set and the list
     * is not changed.
     */
    public void setContainCountry(boolean containCountry) {
        this.containCountry = containCountry;
        if (containCountry){
            ProvinceBean bean=new ProvinceBean();
            bean.setProvinceName(ALL_CITY);
            mProvince.add(0,bean);
            mProvinceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Read on every item click, so it takes effect for any pick not yet finished.
     */
    public void setLevelType(int levelType) {
        mLevelType = levelType;
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener){
        mListener=listener;
    }

    /**
     * city is null when the pick ends at province level; area is null unless an area item was
     * clicked.
     */
    public interface OnAddressSelectedListener{
        void onAddressSelected(ProvinceBean province, TownsBean city, AreasBean area);
    }
}
