/*
 * Shows a full-screen list of settlement-method options, with the entry passed to the constructor
 * handed to the adapter as the current choice. Tapping an item closes the popup, then hands that
 * item to the optional listener. The close icon and the background both just dismiss, and setData
 * refreshes the list in place.
 */
package com.quavalio.company.jobs.publish.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavalio.company.jobs.R;
import com.quavalio.company.jobs.publish.adapter.ClearingFormstAdapter;
import com.quavalio.company.lib.base.BaseViewHolder;
import com.quavalio.company.lib.bean.JobsDetailEntity;
import com.quavalio.company.lib.widget.OnRecyclerViewItemClickListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

import java.util.List;

public class PayTypePopupWindow extends PopupWindow implements View.OnClickListener,OnRecyclerViewItemClickListener {

    public TextView tvTitle;
    public ImageView ivBack;
    public Context mContext;
    public RecyclerView mRv;
    public ClearingFormstAdapter mAdapter;
    public List<JobsDetailEntity.KeyValueEntity> mData;
    public OnSalaryTypeDismissListener mListener;
    public View mContentView;
    public View bgRoot;
    public JobsDetailEntity.KeyValueEntity mSelected;
    /**
     * The adapter shares the caller's list by reference, so the later in-place changes in setData
     * show without a new adapter.
     */
    public PayTypePopupWindow(Context context, List<JobsDetailEntity.KeyValueEntity> data, JobsDetailEntity.KeyValueEntity keyValueEntity) {
        this.mContext = context;
        this.mData = data;
        mContentView = LayoutInflater.from(context).inflate(R.layout.publish_popup_salary_unit, null);
        setContentView(mContentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        mSelected = keyValueEntity;
        tvTitle = mContentView.findViewById(R.id.tv_base_title);
        ivBack = mContentView.findViewById(R.id.iv_base_title_back);
        mRv = mContentView.findViewById(R.id.rv_salary_unit);
        bgRoot = mContentView.findViewById(R.id.bg_root);

        mRv.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new ClearingFormstAdapter(mContext, mData, mSelected);
        mAdapter.setOnItemClickListener(this);
        mRv.setAdapter(mAdapter);

        tvTitle.setText("结算方式");
        ivBack.setImageResource(R.mipmap.icon_close);
        ivBack.setOnClickListener(this);
        bgRoot.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        ClickTracker.onClick(view);
        if (view == ivBack) {
            dismiss();
        } else if (view == bgRoot) {
            dismiss();
        }
    }


    @Override
    public void onItemClick(BaseViewHolder holder, int position) {
        dismiss();
        if (mListener != null) {
            // position indexes mData, the same list the adapter displays.
            mListener.onSalaryTypeDismiss(mData.get(position));
        }
    }

    public void setOnSalsaryTypeDismissListener(OnSalaryTypeDismissListener listener) {
        this.mListener = listener;
    }

    public interface OnSalaryTypeDismissListener {
        public void onSalaryTypeDismiss(JobsDetailEntity.KeyValueEntity salaryType);
    }

    /**
     * mData is the list given to the constructor, so the caller's list is changed too. Passing
     * that same list here only refreshes the adapter, since it already holds the data.
     */
    public void setData(List<JobsDetailEntity.KeyValueEntity> data) {
        // The identity check matters because clearing the same instance would empty the source
        // before addAll copies it, leaving an empty list.
        if (data != mData) {
            mData.clear();
            mData.addAll(data);
        }
        mAdapter.notifyDataSetChanged();
    }
}
