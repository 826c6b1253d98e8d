/*
 * Shows a bill list that mixes section title rows with transaction rows, using the library
 * BaseAdapter's createCustomViewHolder and showViewHolder hooks. Each entity's data type decides
 * its row kind: getItemViewType maps it to a constant, createCustomViewHolder inflates the
 * matching layout, and showViewHolder binds according to the holder class it receives. Transaction
 * rows load a logo and show a title, time and amount. Tapping one records the click with two
 * tracking helpers and then opens that bill's detail screen. The list is filled through
 * setBillEntityList and addBillEntityList, and neither of them requests a redraw.
 */
package com.quavalio.component.user.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalio.company.lib.base.BaseAdapter;
import com.quavalio.company.lib.base.BaseViewHolder;
import com.quavalio.component.user.R;
import com.quavalio.component.user.UserQTPayTranDetailActivity;
import com.quavalio.component.user.model.QtpayBillEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;
import app.common.image.ImageLoaderProvider;

import java.util.ArrayList;
import java.util.List;

public class QtpayTransactionAdapter extends BaseAdapter {
    /**
     * View type codes returned by getItemViewType and matched in createCustomViewHolder. Data type
     * 0 maps to TITLE_CONTENT and data type 1 maps to TRANSACTION_CONTENT.
     */
    public final int TITLE_CONTENT = 1;
    public final int TRANSACTION_CONTENT = 2;

    /**
     * Stays null until the first set or add call, and getItemCount reports 0 while it is null.
     */
    public List<QtpayBillEntity> billEntityList;
    public LayoutInflater mInflater;

    /**
     * Copies the elements into the adapter's own list, replacing any earlier ones, so later
     * changes to the argument do not reach the adapter. The argument must be non-null, because
     * ArrayList.addAll throws on null.
     */
    public void setBillEntityList(List<QtpayBillEntity> billEntityList) {
        if (this.billEntityList == null) {
            this.billEntityList = new ArrayList<>();
        }
        this.billEntityList.clear();
        this.billEntityList.addAll(billEntityList);
    }

    /**
     * Appends entries, for example the next page. On the first call it defers to setBillEntityList
     * so the backing list gets created.
     */
    public void addBillEntityList(List<QtpayBillEntity> billEntityList) {
        if (this.billEntityList == null) {
            setBillEntityList(billEntityList);
        } else this.billEntityList.addAll(billEntityList);
    }

    @Override
    public BaseViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created lazily from the first parent's context and then reused for later
        // rows.
        if (mInflater == null) {
            mInflater = LayoutInflater.from(parent.getContext());
        }
        if (viewType == TITLE_CONTENT) {
            View titleView = mInflater.inflate(R.layout.user_view_qtpay_title, parent, false);
            return new TitleHolder(titleView);
        } else if (viewType == TRANSACTION_CONTENT) {
            View transactionView = mInflater.inflate(R.layout.user_view_item_qtpay_list, parent, false);
            return new TransactionHolder(transactionView);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return billEntityList == null ? 0 : billEntityList.size();
    }

    @Override
    public int getItemViewType(int position) {
        QtpayBillEntity billEntity = billEntityList.get(position);
        if (billEntity != null) {
            if (billEntity.getDataType() == 0) {
                return TITLE_CONTENT;
            } else if (billEntity.getDataType() == 1) {
                return TRANSACTION_CONTENT;
            }
        }
        // A null entity, or a data type other than 0 or 1, falls through to the base class's view
        // type. createCustomViewHolder matches that value only if it equals one of the two
        // constants.
        return super.getItemViewType(position);
    }

    @Override
    public void showViewHolder(BaseViewHolder holder, int position) {
        // A null entry binds nothing, so a recycled holder keeps its previous content.
        final QtpayBillEntity bill = billEntityList.get(position);
        if (bill == null) {
            return;
        }

        if (holder instanceof TitleHolder) {
            ((TitleHolder) holder).tv_qtpay_time_title.setText(bill.getTitle());
        }

        if (holder instanceof TransactionHolder) {
            // An empty logo clears the drawable, so a recycled row does not keep the previous
            // bill's icon.
            if (!TextUtils.isEmpty(bill.getBillLogo())) {
                ImageLoaderProvider.getLoader().displayImage(((TransactionHolder) holder).iv_qtpay_icon, bill.getBillLogo());
            } else {
                ((TransactionHolder) holder).iv_qtpay_icon.setImageDrawable(null);
            }

            ((TransactionHolder) holder).tv_qtpay_title.setText(bill.getTitle());
            ((TransactionHolder) holder).tv_qtpay_time.setText(bill.getBillTime());
            ((TransactionHolder) holder).tv_qtpay_money.setText(bill.getBillMoney());

            ((TransactionHolder) holder).ll_qtpay_list_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both tracking helpers see the click before navigation happens. The bill
                    // captured at bind time supplies the id, and rebinding the holder replaces
                    // this listener with one for the new bill.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ClickTracker.onClick(v);
                    UserQTPayTranDetailActivity.launch(bill.getBillId());
                }
            });
        }
    }

    /**
     * Holds a transaction row's tappable container, its icon and its three text views.
     */
    public class TransactionHolder extends BaseViewHolder {
        public RelativeLayout ll_qtpay_list_item;
        public ImageView iv_qtpay_icon;
        public TextView tv_qtpay_title, tv_qtpay_time, tv_qtpay_money;

        public TransactionHolder(View itemView) {
            super(itemView);
            ll_qtpay_list_item = itemView.findViewById(R.id.ll_qtpay_list_item);
            iv_qtpay_icon = itemView.findViewById(R.id.iv_qtpay_icon);
            tv_qtpay_title = itemView.findViewById(R.id.tv_qtpay_title);
            tv_qtpay_time = itemView.findViewById(R.id.tv_qtpay_time);
            tv_qtpay_money = itemView.findViewById(R.id.tv_qtpay_money);
        }
    }

    public class TitleHolder extends BaseViewHolder {
        public TextView tv_qtpay_time_title;

        public TitleHolder(View itemView) {
            super(itemView);
            tv_qtpay_time_title = itemView.findViewById(R.id.tv_qtpay_time_title);
        }
    }

}
