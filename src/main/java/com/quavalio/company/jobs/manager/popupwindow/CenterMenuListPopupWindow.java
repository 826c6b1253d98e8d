/*
 * Shows a popup list of key/value choices with the current one highlighted, and reports the tapped
 * choice to a MenuItemClickListener. The host passes the listener and the starting selection to
 * the constructor, then setData builds the adapter; each row compares its key with mSelectStatus
 * to pick its color. Tapping a row stores it as the new selection, calls the listener, redraws the
 * list and dismisses the popup, while tapping the background only dismisses.
 */
package com.quavalio.company.jobs.manager.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavalio.company.jobs.R;
import com.quavalio.company.lib.base.BaseAdapter;
import com.quavalio.company.lib.base.BaseViewHolder;
import com.quavalio.company.lib.widget.popupwindow.BasePopupWindow;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

import java.io.Serializable;
import java.util.List;

/**
 * 居中显示的列表弹框
 */

public class CenterMenuListPopupWindow extends BasePopupWindow implements View.OnClickListener {

    public MenuItemClickListener mListener;
    public LinearLayout llBgRoot;
    public RecyclerView mRv;
    /**
     * Current choice; rows compare only keys with it, so it must be non-null when the list binds,
     * and any item sharing its key is highlighted too.
     */
    public KeyValue mSelectStatus;
    public MenuListItemAdapter mAdapter;

    public CenterMenuListPopupWindow(Context context, MenuItemClickListener listener, KeyValue selectStatus) {
        super(context);
        this.mListener = listener;
        this.mSelectStatus = selectStatus;

    }

    @Override
    public View getRootView() {
        return LayoutInflater.from(mContext).inflate(R.layout.jobs_center_menu_list, null);
    }

    @Override
    public void initView() {
        // The background layout takes clicks so a tap beside the list closes the popup.
        llBgRoot = (LinearLayout) mContentView.findViewById(R.id.ll_root_bg);
        llBgRoot.setOnClickListener(this);

        mRv = mContentView.findViewById(R.id.trv_list);
        mRv.setLayoutManager(new LinearLayoutManager(mContext));


    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        ClickTracker.onClick(v);
        if (v == llBgRoot) {
            this.dismiss();
        }
    }

    public void setData(List<KeyValue> data) {
        // Each call makes a new adapter over the given list; a null list shows no rows because
        // getItemCount returns 0.
        mAdapter = new MenuListItemAdapter(R.layout.jobs_tv_item, data);
        mRv.setAdapter(mAdapter);
    }

    public static class KeyValue implements Serializable {
        public int key;
        public String value;

        public KeyValue() {
        }

        public KeyValue(int key, String value) {
            this.key = key;
            this.value = value;
        }

    }


    public class MenuListItemAdapter extends BaseAdapter<BaseViewHolder> {

        public int layoutRes;
        public List<KeyValue> mData;

        public MenuListItemAdapter(int layoutRes, List<KeyValue> data) {
            this.layoutRes = layoutRes;
            this.mData = data;
        }

        @Override
        public BaseViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
            View root = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
            return new StatusViewHolder(root);
        }

        @Override
        public int getItemCount() {
            return mData == null ? 0 : mData.size();
        }

        @Override
        public void showViewHolder(BaseViewHolder holder, int position) {
            if (holder instanceof StatusViewHolder) {
                ((StatusViewHolder) holder).setData(mData.get(position));
            }

        }

    }

    /**
     * Inner, not static, because setData reads the popup's mSelectStatus, mContext, mListener and
     * mAdapter.
     */
    public class StatusViewHolder extends BaseViewHolder {

        public TextView tvStatus;

        public StatusViewHolder(View root) {
            super(root);
            tvStatus = root.findViewById(R.id.tv_status);
        }

        public void setData(final KeyValue item) {
            // Example: with mSelectStatus.key 2, the row for key 2 turns green and all others use
            // the secondary text color.
            if (item.key == mSelectStatus.key) {
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.greenStandard));
            } else {
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.qts_ui_text_sub_color));
            }

            tvStatus.setText(item.value);
            tvStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ClickTracker.onClick(v);
                    // Without a listener the tap does nothing, not even changing the selection or
                    // closing.
                    if (mListener != null) {
                        mSelectStatus = item;
                        mListener.onItemClick(item);
                        // The list is redrawn so the new selection's color is applied before
                        // dismissing.
                        mAdapter.notifyDataSetChanged();
                        dismiss();
                    }
                }
            });

        }
    }

    public interface MenuItemClickListener {
        void onItemClick(KeyValue item);
    }

    /**
     * Only stores the selection; rows already shown keep their colors until the list binds again.
     */
    public void setSelect(KeyValue item) {
        mSelectStatus = item;
    }


}
