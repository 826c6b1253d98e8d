/*
 * Shows consumption history as one flat list in which a title row comes before the entries of each
 * new time value. setData clears the list before adding, while updateData appends another page;
 * both go through reconstructionData, which flattens each record's entries into mDataListDes and
 * refreshes the whole list. getItemViewType tells title rows from entries by whether
 * customTimeTitle is set.
 */
package com.quavalio.component.user.applyform.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quavalio.company.lib.base.BaseAdapter;
import com.quavalio.company.lib.base.BaseViewHolder;
import com.quavalio.component.user.R;
import com.quavalio.component.user.model.ApplyFormsBillEntity;
import com.quavalio.component.user.model.ApplyFormsBillItemEntity;

import java.util.ArrayList;
import java.util.List;

public class ApplyFormsHistoryBillAdapter extends BaseAdapter<BaseViewHolder> {
    /**
     * Time of the last inserted title; it survives updateData calls so a page that continues the
     * same time adds no second title, and setData resets it.
     */
    public String lastItemDate = "";
    public List<ApplyFormsBillItemEntity> mDataListDes = new ArrayList<>();

    //展示年月
    public static final int VIEW_TYPE_ITEM_TIME = 0;
    //历史消耗具体条目
    public static final int VIEW_TYPE_ITEM_CONTENT = 1;
    //缺省页面
    public static final int VIEW_TYPE_ITEM_EMPTY = 2;

    @Override
    public BaseViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        if(viewType == VIEW_TYPE_ITEM_TIME) {
            return new ApplyFormsMonthTitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_apply_form_bill_month, parent, false));
        } else if(viewType == VIEW_TYPE_ITEM_CONTENT) {
            return new ApplyFormsItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_apply_form_bill, parent, false));
        }
        else {
            return new ApplyFormsEmptyView(LayoutInflater.from(parent.getContext()).inflate(R.layout.lib_universal_default_view, parent, false));
        }
    }

    @Override
    public int getItemCount() {
        return mDataListDes == null ? 0 : mDataListDes.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null row still counts as an entry while the list is non-empty;
        // ApplyFormsItemViewHolder.update ignores null data.
        if(mDataListDes != null && mDataListDes.get(position) != null && !TextUtils.isEmpty(mDataListDes.get(position).customTimeTitle)) {
            return VIEW_TYPE_ITEM_TIME;
        } else if(mDataListDes != null && mDataListDes.size() > 0) {
            return VIEW_TYPE_ITEM_CONTENT;
        } else {
            return VIEW_TYPE_ITEM_EMPTY;
        }
    }

    @Override
    public void showViewHolder(BaseViewHolder holder, int position) {
        // The type is recomputed here and the holder is cast to match, so the codes in
        // getItemViewType and createCustomViewHolder must stay paired.
        if(getItemViewType(position) == VIEW_TYPE_ITEM_TIME) {

            ApplyFormsMonthTitleViewHolder viewHolder = (ApplyFormsMonthTitleViewHolder) holder;
            if(mDataListDes != null && mDataListDes.size() > position) {
                viewHolder.update(mDataListDes.get(position));
            }
        } else if(getItemViewType(position) == VIEW_TYPE_ITEM_CONTENT) {
            ApplyFormsItemViewHolder viewHolder = (ApplyFormsItemViewHolder) holder;
            if(mDataListDes != null && mDataListDes.size() > position) {
                viewHolder.update(mDataListDes.get(position));
            }
        }
    }

    /**
     * 设置初始化数据
     * */
    public void setData(List<ApplyFormsBillEntity> dataList) {
        if(dataList != null) {
            lastItemDate = "";
            mDataListDes.clear();
            updateData(dataList);
        }
    }

    /**
     * 刷新历史消耗数据
     * */
    public void updateData(List<ApplyFormsBillEntity> dataList) {
        if(dataList != null) {
            reconstructionData(dataList);
        }
    }

    /**
     * 消耗记录按时间分月展示：
     * 时间与上一条记录不同时先插入一条月份标题，再追加该月的条目。
     * lastItemDate 在多次加载间保留，跨页的同一月份不会重复插入标题。
     * */
    private void reconstructionData(List<ApplyFormsBillEntity> dataList) {
        // mPlucValue starts at the list's end and grows by each title and each batch of entries,
        // so titles land right after the rows before them. Starting empty with records T1 (2
        // entries), T1 (1), T2 (3): title T1 at 0, entries 1 to 3, title T2 at 4, entries 5 to 7,
        // eight rows in all.
        int mPlucValue = mDataListDes.size();
        for (ApplyFormsBillEntity item: dataList) {
            if(!lastItemDate.equals(item.time)) {
                ApplyFormsBillItemEntity contentEntityTitle = new ApplyFormsBillItemEntity();
                contentEntityTitle.customTimeTitle = item.time;
                mDataListDes.add(mPlucValue, contentEntityTitle);
                lastItemDate = item.time;
                mPlucValue++;
            }
            if(item != null && item.registrationDisplayBOList != null) {
                mPlucValue += item.registrationDisplayBOList.size();
                mDataListDes.addAll(item.registrationDisplayBOList);
            }
        }
        notifyDataSetChanged();
    }
}
