/*
 * Lists departments in a RecyclerView through the TitanAdapter base class, which supplies items by
 * position. The base class calls createVHolder to inflate one row layout per holder and
 * showItemView to fill a holder. showItemView passes the item to DepartmentAdapterHolder.setData,
 * which writes the department's name and count into a single TextView.
 */
package com.quavalio.company.company.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavalio.company.company.R;
import com.quavalio.company.company.entity.DepartmentEntity;
import com.obdatix.mobile.qtsui.recycler.TitanAdapter;

public class DepartmentAdapter extends TitanAdapter<DepartmentEntity> {
    public LayoutInflater mLayoutInflater;

    public DepartmentAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public long getAdapterItemId(int position) {
        // The id is the row's position, so a row keeps its id even when a different department
        // moves into that slot.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder createVHolder(ViewGroup parent, int viewType) {
        return new DepartmentAdapterHolder(mLayoutInflater.inflate(R.layout.company_sub_account_item_dept, parent, false));
    }

    @Override
    public void showItemView(RecyclerView.ViewHolder holder, int position) {
        DepartmentEntity item = getItem(position);
        // Skips binding when the holder is of another type or getItem returns null, and the row
        // then keeps whatever text it last showed.
        if (holder instanceof DepartmentAdapterHolder && item != null){
            DepartmentAdapterHolder teamHolder = (DepartmentAdapterHolder) holder;
            teamHolder.setData(item);
        }
    }

    public class DepartmentAdapterHolder extends RecyclerView.ViewHolder{
        public DepartmentAdapterHolder(View itemView) {
            super(itemView);
            tvDeptName = itemView.findViewById(R.id.tv_dept_name);
        }

        public TextView tvDeptName;
        public void setData(DepartmentEntity item){
            // Shows the name followed by the count in parentheses, so name "Sales" with countNum 3
            // renders as "Sales(3)".
            tvDeptName.setText(item.name+"("+item.countNum+")");
        }
    }
}
