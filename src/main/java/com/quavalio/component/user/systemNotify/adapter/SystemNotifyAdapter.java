/*
 * Backs the notification switch list. updateDataSet copies the items into the adapter's own list
 * and rebinds every row. Each row is rendered with its item, its position and the SystemNotifyVM,
 * so a toggle can be saved.
 */
package com.quavalio.component.user.systemNotify.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavalio.company.lib.bean.MsgItemBean;
import com.quavalio.component.user.systemNotify.vh.SystemNotifyViewHolder;
import com.quavalio.component.user.systemNotify.vm.SystemNotifyVM;

import java.util.ArrayList;
import java.util.List;

/**
 * The message notification switches of the push notice settings page, one row each.
 */
public class SystemNotifyAdapter extends RecyclerView.Adapter<SystemNotifyViewHolder> {

    private final SystemNotifyVM systemNotifyVM;
    private final List<MsgItemBean> dataSet = new ArrayList<>();

    public SystemNotifyAdapter(SystemNotifyVM systemNotifyVM) {
        this.systemNotifyVM = systemNotifyVM;
    }

    public void updateDataSet(List<MsgItemBean> list) {
        dataSet.clear();
        // A null list empties the adapter instead of failing.
        if (list != null) {
            dataSet.addAll(list);
        }
        // All rows are rebound because the list is replaced as a whole.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SystemNotifyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SystemNotifyViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull SystemNotifyViewHolder holder, int position) {
        holder.render(dataSet.get(position), position, systemNotifyVM);
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }
}
