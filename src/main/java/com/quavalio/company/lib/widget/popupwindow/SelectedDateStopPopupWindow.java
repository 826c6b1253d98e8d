/*
 * Shows a full-screen popup for choosing one end date from a calendar list drawn by
 * QtsCalStopAdapter. The constructor parses an optional stop date into a SelectedDateBean and
 * passes it to the adapter in mSelected. setJobDate passes job dates to the adapter and redraws
 * it. Confirming with nothing chosen shows a toast; otherwise the popup closes and the first date
 * the adapter reports goes to the listener.
 */
package com.quavalio.company.lib.widget.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavalio.company.lib.R;
import com.quavalio.company.lib.adapter.QtsCalStopAdapter;
import com.quavalio.company.lib.bean.SelectedDateBean;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.lib.widget.FullyLinearLayoutManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SelectedDateStopPopupWindow extends PopupWindow implements View.OnClickListener {
    public Context mContext;
    public View mContentView;
    public RecyclerView mRv;
    public LinearLayoutManager mManager;

    public QtsCalStopAdapter mAdapter;

    public List<SelectedDateBean> mJobDate;
    public List<SelectedDateBean> mSelected;
    public boolean isShown=false;

    public TextView tvCancel;
    public TextView tVSure;
    public LinearLayout layFloatRoot;
    public TextView tvFloatKnow;
    public View bgRoot;
    public boolean online=false;

    /**
     * Gets the chosen date through onSelectedEndDateDismiss after the popup has closed.
     */
    public OnPopupWindowDismissListenerNew mListener;
    /**
     * isChoosedThreeDate picks 3 or 2 as the adapter's size argument; an empty or unparsable
     * stopDate leaves mSelected empty.
     */
    public SelectedDateStopPopupWindow(Context context,boolean isChoosedThreeDate,String stopDate){
        mContext=context;
        mContentView= LayoutInflater.from(context).inflate(R.layout.publish_popup_job_date_stop_selected,null);
        setContentView(mContentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        mSelected=new ArrayList<>();
        if (!QUtils.checkEmpty(stopDate)){
            SelectedDateBean bean=new SelectedDateBean();
            Calendar calendar=Calendar.getInstance();
            // Parsing is done by SelectedDatePopupWindowNew.strToDate; a null result skips the
            // preset date.
            Date date=SelectedDatePopupWindowNew.strToDate(stopDate);
            if (date!=null){
                calendar.setTime(date);
                bean.setDay(calendar.get(Calendar.DAY_OF_MONTH));
                // Calendar.MONTH counts from 0, so the bean's month is zero-based: a March date is
                // stored as 2 while the day stays as printed.
                bean.setMonth(calendar.get(Calendar.MONTH));
                bean.setYear(calendar.get(Calendar.YEAR));
                mSelected.add(bean);
            }
        }
        mRv=(RecyclerView) mContentView.findViewById(R.id.rv_selected_date_short_bottom);
        layFloatRoot=(LinearLayout) mContentView.findViewById(R.id.lay_selected_date_float_root);
        tvFloatKnow=(TextView) mContentView.findViewById(R.id.tv_selected_date_float_know);
        bgRoot=(View) mContentView.findViewById(R.id.bg_root);
        tvCancel=(TextView) mContentView.findViewById(R.id.tvCancel);
        tVSure=(TextView) mContentView.findViewById(R.id.tvSure);
        // FullyLinearLayoutManager is used here with a vertical orientation.
        mManager=new FullyLinearLayoutManager(mContext);
        mManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRv.setLayoutManager(mManager);
        int size;
        if (isChoosedThreeDate){
            size=3;
        }else {
            size=2;
        }
        // mSelected is passed as the adapter's selection list, with true as its third argument.
        mAdapter=new QtsCalStopAdapter(mContext,size,true,mSelected);
        mRv.setAdapter(mAdapter);

        tvCancel.setOnClickListener(this);
        tvFloatKnow.setOnClickListener(this);
        tVSure.setOnClickListener(this);
        bgRoot.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        ClickTracker.onClick(v);
        if (v.getId()==R.id.tvCancel){
            dismiss();
        }else if (v.getId()==R.id.tv_selected_date_float_know){
            layFloatRoot.setVisibility(View.GONE);
        }else if (v==tVSure){
            // A null list and an empty list both count as no selection, and only element 0 is sent
            // on.
            if (mAdapter.getSelectedDate()==null||mAdapter.getSelectedDate().size()==0){
                ToastUtils.showShortToast("还未选择截止日期");
            }else {
                // The popup is closed before the listener is called.
                dismiss();
                if (mListener!=null){
                    mListener.onSelectedEndDateDismiss(mAdapter.getSelectedDate().get(0));
                }
            }
        }else if (v==bgRoot){
            dismiss();
        }
    }

    /**
     * May be called after construction; the adapter gets the list and is redrawn at once.
     */
    public void setJobDate(List<SelectedDateBean> jobDate) {
        mJobDate = jobDate;
        if (mAdapter!=null){
            mAdapter.setJobDate(mJobDate);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setOnPopupDismissListener(OnPopupWindowDismissListenerNew listener){
        mListener=listener;
    }
}
