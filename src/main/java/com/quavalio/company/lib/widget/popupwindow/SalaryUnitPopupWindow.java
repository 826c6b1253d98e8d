/*
 * Full-screen list popup for choosing how a salary is settled. The constructor inflates the list
 * layout and fills the RecyclerView through SalaryUnitAdapter with the given entries and current
 * selection. It makes the close icon and the background dismiss the window. A row tap dismisses
 * and passes that row's entry to the listener from setSalaryUnitDismissListener. setData refills
 * the list and refreshes the adapter.
 */
package com.quavalio.company.lib.widget.popupwindow;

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

import com.quavalio.company.lib.R;
import com.quavalio.company.lib.adapter.SalaryUnitAdapter;
import com.quavalio.company.lib.base.BaseViewHolder;
import com.quavalio.company.lib.bean.JobsDetailEntity;
import com.quavalio.company.lib.widget.OnRecyclerViewItemClickListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

import java.util.List;

public class SalaryUnitPopupWindow extends PopupWindow implements View.OnClickListener, OnRecyclerViewItemClickListener {

    public Context mContext;
    public View mContentView;
    public TextView tvTitle;
    public ImageView ivBack;
    public RecyclerView mRv;
    public View bgRoot;
    public SalaryUnitAdapter mAdapter;
    /**
     * This is the same list object the adapter was built with; setData edits it rather than
     * replacing it.
     */
    public List<JobsDetailEntity.KeyValueEntity> mData;
    public JobsDetailEntity.KeyValueEntity mSelected;

    public OnSalaryUnitDismissListener mListener;

    public SalaryUnitPopupWindow(Context context, List<JobsDetailEntity.KeyValueEntity> dataList, JobsDetailEntity.KeyValueEntity selected) {
        mContext = context;
        mData = dataList;

        // 设置PopupWindow的View
        mContentView = LayoutInflater.from(context).inflate(R.layout.publish_popup_salary_unit, null);
        setContentView(mContentView);
        // 设置弹出窗体的宽
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        mSelected = selected;

        tvTitle = mContentView.findViewById(R.id.tv_base_title);
        ivBack = mContentView.findViewById(R.id.iv_base_title_back);
        mRv = mContentView.findViewById(R.id.rv_salary_unit);
        mRv.setLayoutManager(new LinearLayoutManager(mContext));
        bgRoot = mContentView.findViewById(R.id.bg_root);

        mAdapter = new SalaryUnitAdapter(mContext, mData, selected);
        mAdapter.setOnItemClickListener(this);
        mRv.setAdapter(mAdapter);

        // Default heading, which setTvTitle can replace once the window exists.
        tvTitle.setText("结算方式");
        ivBack.setImageResource(R.mipmap.icon_close);
        ivBack.setOnClickListener(this);
        bgRoot.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        ClickTracker.onClick(v);
        // The close icon and the background both dismiss without reporting, so callers keep their
        // previous choice.
        if (v == ivBack) {
            dismiss();
        } else if (v == bgRoot) {
            dismiss();
        }
    }

    @Override
    public void onItemClick(BaseViewHolder holder, int position) {
        // Dismiss runs before the callback, so the listener sees a closed window. Unlike the
        // education popup, a null list entry is passed through as is.
        dismiss();
        if (mListener != null) {
            // position is the adapter's row index, so it indexes mData directly; for example,
            // tapping the third row sends mData.get(2).
            mListener.onSalaryUnitDismiss(mData.get(position));
        }
    }

    public void setData(List<JobsDetailEntity.KeyValueEntity> dataList) {
        // Refills the constructor's list in place, so that list must be mutable. Passing that same
        // list only refreshes the adapter, since it already holds the data.
        if (dataList != mData) {
            mData.clear();
            mData.addAll(dataList);
        }
        mAdapter.notifyDataSetChanged();
    }

    public void setSalaryUnitDismissListener(OnSalaryUnitDismissListener listener) {
        // Holds one listener at a time: a later call replaces the earlier one, and null turns
        // reporting off.
        mListener = listener;
    }

    public void setTvTitle(String text) {
        tvTitle.setText(text);
    }


    public interface OnSalaryUnitDismissListener {
        void onSalaryUnitDismiss(JobsDetailEntity.KeyValueEntity selected);
    }
}
