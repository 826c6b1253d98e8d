/*
 * Binds a list of fast-entry order beans to recycler rows and forwards row clicks to an optional
 * listener. Each row shows the title, status text, position count and create time. The list is
 * held by reference: the constructor and setFastEntryOrderList store the caller's list, and
 * addFastEntryOrderList appends to it. getItemCount and showViewHolder read that list again on
 * every bind. The status key sets the status text color through dealTextColor, which needs the
 * context passed to the constructor.
 */
package com.quavalio.company.jobs.manager.fastentry.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalio.company.jobs.R;
import com.quavalio.company.jobs.manager.model.FastEntryOrderBean;
import com.quavalio.company.lib.base.BaseAdapter;
import com.quavalio.company.lib.base.BaseViewHolder;

import tracking.click.ClickTracker;

import java.util.List;

/**
 * description: 快速招新列表
 */

public class FastEntryOrderAdapter extends BaseAdapter<FastEntryOrderAdapter.FastOrderViewHolder> {

    /**
     * Backing list, stored as given rather than copied. It may be null, in which case the adapter
     * reports zero items.
     */
    public List<FastEntryOrderBean> mOrderList;
    /**
     * Created lazily from the first parent's context in createCustomViewHolder and reused for
     * every later row.
     */
    public LayoutInflater mInflater;
    /**
     * Read at click time rather than bind time, so a listener set after rows are bound still
     * receives their clicks.
     */
    public OnFastEntryItemClickListener mListener;
    public Context mContext;

    public FastEntryOrderAdapter(List<FastEntryOrderBean> orderList,Context context) {
        this.mOrderList = orderList;
        // A null context leaves mContext null, and dealTextColor then skips coloring every row.
        if (context != null){
            mContext = context;
        }
    }

    public void addFastEntryOrderList(List<FastEntryOrderBean> orderList) {
        // Null or empty input is ignored. This method does not itself notify observers of the
        // inserted rows.
        if (orderList != null && orderList.size() > 0) {
            mOrderList.addAll(orderList);
        }
    }

    @Override
    public int getItemCount() {
        return mOrderList == null ? 0 : mOrderList.size();
    }


    public void setFastEntryOrderList(List<FastEntryOrderBean> orderList) {
        if (orderList != null && orderList.size() > 0) {
            // The old list is emptied before it is replaced, unless it is the very same object, so
            // any other holder of the old list sees it empty. Null or empty input keeps the
            // current list untouched.
            if (mOrderList != null && mOrderList != orderList){
                mOrderList.clear();
            }
            mOrderList = orderList;
        }
    }

    @Override
    public void showViewHolder(BaseViewHolder holder, final int position) {
        if (holder instanceof FastOrderViewHolder) {
            FastOrderViewHolder viewHolder = (FastOrderViewHolder) holder;
            // Guards against a stale position: with three items, position 3 or -1 returns without
            // binding anything.
            if (holder == null || position <= -1 || mOrderList == null || mOrderList.size() <= position) {
                return;
            }
            final FastEntryOrderBean orderBean = mOrderList.get(position);
            if (orderBean == null){
                return;
            }
            viewHolder.tvOrderTitle.setText(orderBean.getTitle());
            if (orderBean.getStatus()!= null){
                viewHolder.tvOrderStatus.setText(orderBean.getStatus().getValue());
                dealTextColor(viewHolder.tvOrderStatus, orderBean.getStatus().getKey());
            }else {
                viewHolder.tvOrderStatus.setText("未获取");
            }
            viewHolder.tvPositionNum.setText(orderBean.getPositionNumDesc());
            viewHolder.tvCreateTime.setText(orderBean.getCreateTime());
            // The click handler is replaced on each bind and captures this row's bean, so a click
            // reports the bean that was bound rather than one looked up by position later.
            viewHolder.rvItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    if (mListener != null) {
                        mListener.onItemClick(orderBean);
                    }
                }
            });

        }
    }


    @Override
    public FastOrderViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        if (mInflater == null) {
            mInflater = LayoutInflater.from((parent.getContext()));
        }
        View oneView = mInflater.inflate(R.layout.item_fast_entry_order, null);
        return new FastOrderViewHolder(oneView);
    }

    public class FastOrderViewHolder extends BaseViewHolder {
        public RelativeLayout rvItem;//item view
        public TextView tvOrderTitle;//标题
        public TextView tvOrderStatus;//状态
        public TextView tvPositionNum;//职位数量
        public TextView tvCreateTime;//创建时间

        public FastOrderViewHolder(View view) {
            super(view);

            rvItem = view.findViewById(R.id.rv_item);
            tvOrderTitle = view.findViewById(R.id.tv_title);
            tvOrderStatus = view.findViewById(R.id.tv_status);
            tvPositionNum = view.findViewById(R.id.tv_postion_num);
            tvCreateTime = view.findViewById(R.id.tv_create_time);
        }
    }


    public void setListener(OnFastEntryItemClickListener listener) {
        mListener = listener;
    }


    public interface OnFastEntryItemClickListener {
        void onItemClick(FastEntryOrderBean bean);
    }


    /**
     * Keys "1" to "4" each pick a color, and any other key keeps the current color. A null state
     * also keeps the current color.
     */
    private void dealTextColor(TextView textView, String state) {
        if (mContext == null || state == null) {
            return;
        }
        Resources resources = mContext.getResources();
        // text color by status key
        switch (state) {
            case "1":
                textView.setTextColor(resources.getColor(R.color.c_ffc100));
                break;
            case "2":
                textView.setTextColor(resources.getColor(R.color.greenStandard));
                break;
            case "3":
                textView.setTextColor(resources.getColor(R.color.gray9));
                break;
            case "4":
                textView.setTextColor(resources.getColor(R.color.c_ff666e));
                break;
        }
    }

}
