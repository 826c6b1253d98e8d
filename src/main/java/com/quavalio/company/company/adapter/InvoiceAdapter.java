/*
 * Shows an invoice list in which month header rows (dataType 0) are interleaved with selectable
 * invoice rows, and it tracks which rows are checked. Each item's dataType serves as its view
 * type, and that view type chooses between InvoiceTipVHolder and InvoiceItemVHolder. The checked
 * state is held in two places that must stay in step: the checked flag on each item and the
 * checkedData set of list positions. checkClick, selectAll and isSelectAll keep both in step and
 * enforce the MAX_SELECTED_SIZE cap. dividerPaint colours the line under each row according to the
 * type of its neighbouring row.
 */
package com.quavalio.company.company.adapter;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quavalio.company.company.R;
import com.quavalio.company.company.entity.InvoiceListItem;
import com.quavalio.company.lib.utils.ToastUtils;
import com.obdatix.mobile.qtsui.recycler.TitanAdapter;
import com.obdatix.mobile.qtsui.recycler.internal.BaseDivider;

import java.util.HashSet;

public class InvoiceAdapter extends TitanAdapter<InvoiceListItem> implements BaseDivider.PaintProvider {
    /**
     * Upper limit on how many invoice rows checkedData can hold at once.
     */
    public static final int MAX_SELECTED_SIZE = 50;
    public static final int VIEW_TYPE_TIP = 0;
    /**
     * Holds indices into mData rather than items, so it matches the items only while the list
     * order stays as it was when they were selected.
     */
    public HashSet<Integer> checkedData = new HashSet<>();

    @Override
    public long getAdapterItemId(int position) {
        // The id comes from the item's own hashCode rather than its position.
        return mData.get(position).hashCode();
    }

    @Override
    public int getAttackItemViewType(int position) {
        // The item's dataType is used directly as the view type. Value 0 (VIEW_TYPE_TIP) means a
        // header row, and any other value means an invoice row.
        return mData.get(position).dataType;
    }

    @Override
    public RecyclerView.ViewHolder createVHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_TIP){
            return new InvoiceTipVHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.company_invoice_list_tip_item_layout, parent, false));
        }else{
            return new InvoiceItemVHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.company_invoice_list_item_layout, parent, false));
        }
    }

    @Override
    public void showItemView(RecyclerView.ViewHolder holder, int position) {
        InvoiceListItem item = mData.get(position);
        // Decides which holder to cast by the holder's own view type, which matches the type
        // createVHolder chose for it.
        if (holder.getItemViewType() == VIEW_TYPE_TIP){
            showTip(((InvoiceTipVHolder) holder), item, position);
        }else{
            showItem(((InvoiceItemVHolder) holder), item);
        }
    }

    @SuppressLint("SetTextI18n")
    private void showItem(InvoiceItemVHolder holder, InvoiceListItem item) {
        holder.rbCheck.setChecked(item.checked);
        holder.tvTime.setText(item.createTime);
        holder.tvName.setText(item.title);
        holder.tvPayMethod.setText(item.typeTitle);
        holder.tvTotal.setText(item.money);
        // An empty serviceMoney clears the text the view already shows.
        holder.tvServiceCharge.setText(TextUtils.isEmpty(item.serviceMoney) ? "" : item.serviceMoney);
    }

    private void showTip(InvoiceTipVHolder holder, InvoiceListItem item,int position) {
        holder.tvMonth.setText(item.title);
    }

    /**
     * Changes only the item's flag and checkedData and makes no notify call, so this method does
     * not redraw the row.
     */
    public void checkClick(int pos) {
        // Only block new selections once the limit is reached; unchecking stays allowed
        if (checkedData.size() == MAX_SELECTED_SIZE && !mData.get(pos).checked){
            ToastUtils.showShortToast(R.string.company_invoice_limit_notice);
            return;
        }
        // Toggle the checked state and keep the selected positions in sync
        if (mData.get(pos).checked^=true){
            // Reached when the XOR assignment returns true, meaning the item was unchecked before
            // this tap.
            checkedData.add(pos);
        }else{
            checkedData.remove(pos);
        }
    }

    /**
     * Empties only the position set, and the checked flag on each item is left as it was.
     */
    public void clearCheckedData() {
        checkedData.clear();
    }

    public HashSet<Integer> getCheckedData() {
        // Returns the adapter's own set, so any change the caller makes to it also changes the
        // selection the adapter tracks.
        return checkedData;
    }

    @Override
    public Paint dividerPaint(int position, RecyclerView parent) {
        // Given [tip, A, B, tip, C]: A gets grey because B follows it, B gets white because a tip
        // follows it, C gets white because nothing follows it, and both tips get white.
        Paint paint = new Paint();
        paint.setStrokeWidth(1);
        if (mData.get(position).dataType == VIEW_TYPE_TIP){
            paint.setColor(ContextCompat.getColor(parent.getContext(),R.color.white));
        }else {
            int index = position + 1;
            if (mData.size() > index && mData.get(index).dataType != VIEW_TYPE_TIP){
                paint.setColor(ContextCompat.getColor(parent.getContext(),R.color.c_eff2f4));
            }else{
                paint.setColor(ContextCompat.getColor(parent.getContext(),R.color.white));
            }
        }
        return paint;
    }

    public boolean isSelectAll(){
        // Returns true once the cap is reached, even when unchecked invoice rows remain. It also
        // returns true for an empty list or for a list with only header rows.
        if (checkedData.size() == MAX_SELECTED_SIZE)return true;
        for (InvoiceListItem item : mData) {
            if (!item.checked && item.dataType != VIEW_TYPE_TIP)return false;
        }
        return true;
    }

    public void selectAll(boolean isSelectAll) {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).dataType != VIEW_TYPE_TIP){
                mData.get(i).checked = isSelectAll;
                if (isSelectAll){
                    checkedData.add(i);
                    // Stops at the cap, and rows after that point keep their previous checked
                    // flags. Positions already in the set do not increase its size.
                    if (checkedData.size() == MAX_SELECTED_SIZE)break;
                }else{
                    // Deselection walks the whole list and clears each invoice row and its
                    // position.
                    checkedData.remove(i);
                }
            }
        }
        // The rows are redrawn here, because the flags changed on many rows.
        notifyDataSetChanged();
    }
}
