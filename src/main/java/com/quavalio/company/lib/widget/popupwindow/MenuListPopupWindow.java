/*
 * Popup listing key/value options in a RecyclerView. The entry whose key matches the current
 * selection is drawn in green and the rest in the sub text color. BasePopupWindow's constructor
 * inflates the layout and runs initView, which finds the RecyclerView, before this constructor
 * attaches the adapter. Tapping a row updates the selection, tells the MenuItemClickListener,
 * redraws the list and dismisses.
 */
package com.quavalio.company.lib.widget.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavalio.company.lib.R;
import com.quavalio.company.lib.base.BaseAdapter;
import com.quavalio.company.lib.base.BaseViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

import java.io.Serializable;
import java.util.List;

/**
 * @description 菜单列表
 */
public class MenuListPopupWindow extends BasePopupWindow {

    public MenuItemClickListener mListener;
    /**
     * Assigned inside initView during the super constructor. It must not get a field initializer,
     * because that would run afterwards and overwrite it.
     */
    public RecyclerView mRv;
    public MenuListItemAdapter mAdapter;
    public KeyValue mSelectStatus;


    public MenuListPopupWindow(Context context, MenuItemClickListener listener, KeyValue selectStatus, List<KeyValue> dataList) {
        super(context);
        mListener = listener;
        mSelectStatus = selectStatus;
        mAdapter = new MenuListItemAdapter(R.layout.jobs_tv_item, dataList);
        // mRv is already set here because initView ran inside super(context).
        mRv.setAdapter(mAdapter);
    }

    @Override
    public View getRootView() {
        return LayoutInflater.from(mContext).inflate(R.layout.lib_menu_list, null);
    }

    @Override
    public void initView() {
        mRv = mContentView.findViewById(R.id.trv_list);
        mRv.setLayoutManager(new LinearLayoutManager(mContext));

    }

    /**
     * Only stores the selection; rows change color when they are next bound.
     */
    public void setSelect(KeyValue select) {
        mSelectStatus = select;
    }

    public interface MenuItemClickListener {
        void onItemClick(KeyValue position);
    }

    public class MenuListItemAdapter extends BaseAdapter<BaseViewHolder> {

        public int layoutRes;
        public List<KeyValue> mData;

        public MenuListItemAdapter(int id, List<KeyValue> dataList) {
            layoutRes = id;
            mData = dataList;
        }

        @Override
        public BaseViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
            return new StatusViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
        }

        @Override
        public void showViewHolder(BaseViewHolder holder, int position) {
            if (holder instanceof StatusViewHolder) {
                ((StatusViewHolder) holder).setData(mData.get(position));
            }
        }

        @Override
        public int getItemCount() {
            return mData == null ? 0 : mData.size();
        }
    }

    public class StatusViewHolder extends BaseViewHolder {

        public TextView tvStatus;

        public StatusViewHolder(View itemView) {
            super(itemView);
            tvStatus = itemView.findViewById(R.id.tv_status);
        }

        /**
         * 设置数据
         */
        public void setData(KeyValue item) {
            // Rows are matched by int key, not by object, so any entry with the selected key is
            // highlighted. With no selection, every row uses the sub text color.
            if (mSelectStatus == null || item.key != mSelectStatus.key) {
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.qts_ui_text_sub_color));
            } else {
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.greenStandard));
            }

            tvStatus.setText(item.value);
            tvStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ClickTracker.onClick(v);
                    // Without a listener the tap does nothing, not even dismiss.
                    if (mListener != null) {
                        // The selection is replaced only when one was already set. Starting from
                        // null, taps never mark a row as selected.
                        if (mSelectStatus != null) {
                            mSelectStatus = item;
                        }
                        mListener.onItemClick(item);
                        // Redraws every row so the green highlight moves to the tapped entry
                        // before the window closes.
                        mAdapter.notifyDataSetChanged();
                        dismiss();
                    }
                }
            });
        }
    }


    /**
     * Option shown as a row: key identifies it for selection matching, and value is the displayed
     * text.
     */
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
}
