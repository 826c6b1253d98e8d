/*
 * Shows a full-screen popup listing four fixed key/label choices in a RecyclerView and reports the
 * tapped one to an OnItemClickListener. The constructor inflates the layout, makes the background
 * root dismiss the popup on tap, and fills the list. Each row is bound by StatusItemAdapter
 * through StatusViewHolder, which colours the row whose key equals the key of mSelect. Tapping a
 * row stores it as mSelect, tells the listener, rebinds the rows and dismisses. mSelect is state
 * shared by every bind, so it must be set before rows are drawn.
 */
package com.quavalio.component.user.popup;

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

import com.quavalio.company.lib.base.BaseAdapter;
import com.quavalio.company.lib.base.BaseViewHolder;
import com.quavalio.component.user.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SimpleStringListPopupWindow extends PopupWindow implements View.OnClickListener {

    public OnItemClickListener mListener;

    public LinearLayout llBgRoot;

    public View mContentView;

    public Context mContext;

    public StatusItemAdapter mAdapter;

    public RecyclerView mRv;

    /**
     * Matched by key alone, so a different instance with the same key still counts as selected;
     * the constructor takes it from the caller and a row tap replaces it.
     */
    public KeyValue mSelect;

    public List<KeyValue> mData;

    public SimpleStringListPopupWindow(Context context, OnItemClickListener listener, KeyValue select) {
        this.mContext = context;
        this.mListener = listener;
        this.mSelect = select;
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflated with no parent, so the root's own layout params are not applied; the popup's
        // size is set explicitly below instead.
        mContentView = inflater.inflate(R.layout.lib_common_simple_list, null);

        setContentView(mContentView);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        this.setFocusable(true);
        // A background drawable is set so that, together with focus and outside touch, the popup
        // can be closed by touching outside it or pressing back.
        this.setBackgroundDrawable(new BitmapDrawable());

        setOutsideTouchable(true);

        llBgRoot = mContentView.findViewById(R.id.ll_root_bg);
        // The popup fills the screen, so this root acts as the backdrop: a tap that no row
        // consumes reaches onClick and dismisses.
        llBgRoot.setOnClickListener(this);

        mRv = mContentView.findViewById(R.id.rv_simple_string_list);
        mRv.setLayoutManager(new LinearLayoutManager(mContext));
        setData();
    }

    private void setData() {
        mData = new ArrayList<>();

        // The first entry uses key -1; entries are shown in the order added here, and the keys are
        // not sorted.
        mData.add(new KeyValue(-1, "全部分类"));
        mData.add(new KeyValue(2, "消费"));
        mData.add(new KeyValue(1, "购买"));
        mData.add(new KeyValue(0, "其他"));


        // The adapter receives this same list instance, so the outer mData and the adapter's mData
        // are one list.
        mAdapter = new StatusItemAdapter(R.layout.lib_simple_string_item, this.mData);
        mRv.setAdapter(mAdapter);
    }


    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        ClickTracker.onClick(v);
        if (v == llBgRoot) {
            dismiss();
        }
    }

    /**
     * Only stores the value; rows already drawn keep their colours until the adapter rebinds them.
     */
    public void setSelect(KeyValue select) {
        this.mSelect = select;
    }

    public class StatusViewHolder extends BaseViewHolder {

        public TextView tvContent;

        public StatusViewHolder(View view) {
            super(view);
            tvContent = view.findViewById(R.id.tv_content);
        }

        public void setData(final KeyValue pKeyValue) {
            if (tvContent == null) {
                return;
            }
            // Example: with mSelect.key equal to 2, the row with key 2 gets the green colour and
            // the other three rows get the sub text colour.
            if (pKeyValue.key == mSelect.key) {
                tvContent.setTextColor(mContext.getResources().getColor(R.color.greenStandard));
            } else {
                tvContent.setTextColor(mContext.getResources().getColor(R.color.qts_ui_text_sub_color));
            }
            tvContent.setText(pKeyValue.value);

            // A new listener is set on every bind, replacing the one left from the row's previous
            // item, so a recycled row reports the item it now shows.
            tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ClickTracker.onClick(v);
                    // With no listener set, a tap does nothing: the selection stays the same and
                    // the popup stays open.
                    if (mListener != null) {
                        mSelect = pKeyValue;
                        mListener.onItemClick(pKeyValue);
                        // Rebinding every row before dismissing makes the colours match the new
                        // selection the next time the popup is shown.
                        mAdapter.notifyDataSetChanged();
                        dismiss();
                    }
                }
            });
        }
    }

    /**
     * Serializable pair of an int key and a display label; only the key decides which row is
     * selected.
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

    /**
     * Binds the shared list with a single layout for every row; a row's position is its index in
     * the list.
     */
    public class StatusItemAdapter extends BaseAdapter<BaseViewHolder> {

        public List<KeyValue> mData;
        public int layoutRes;

        public StatusItemAdapter(int layoutRes, List<KeyValue> pData) {
            this.layoutRes = layoutRes;
            this.mData = pData;
        }

        @Override
        public BaseViewHolder createCustomViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(layoutRes, viewGroup, false);
            BaseViewHolder holder = new StatusViewHolder(view);
            return holder;
        }

        @Override
        public void showViewHolder(BaseViewHolder viewHolder, int position) {
            // createCustomViewHolder only creates StatusViewHolder, so every row passes this
            // check.
            if (viewHolder instanceof StatusViewHolder) {
                ((StatusViewHolder) viewHolder).setData(mData.get(position));
            }
        }

        @Override
        public int getItemCount() {
            return mData == null ? 0 : mData.size();
        }
    }

    /**
     * Receives the tapped entry after mSelect has been updated and before the popup is dismissed.
     */
    public interface OnItemClickListener {
        void onItemClick(KeyValue pKeyValue);
    }
}
