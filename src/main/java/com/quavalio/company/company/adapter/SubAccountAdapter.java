/*
 * Lists sub-account users in a RecyclerView through the TitanAdapter base class. The base class
 * calls createVHolder to inflate a user row and showItemView to bind one entity. showItemView
 * passes the entity to DepartmentUserAdapterHolder.setData, which fills the name and title, shows
 * or hides the admin tag by role, and shows the open-job count only when it is positive.
 */
package com.quavalio.company.company.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavalio.company.company.R;
import com.quavalio.company.company.entity.SubAccountEntity;
import com.obdatix.mobile.qtsui.recycler.TitanAdapter;

public class SubAccountAdapter extends TitanAdapter<SubAccountEntity> {
    public LayoutInflater mLayoutInflater;

    public SubAccountAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public long getAdapterItemId(int position) {
        // The id is the row's position, so the id follows the slot and not the user in it.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder createVHolder(ViewGroup parent, int viewType) {
        return new DepartmentUserAdapterHolder(mLayoutInflater.inflate(R.layout.company_sub_account_item_dept_user, parent, false));
    }

    @Override
    public void showItemView(RecyclerView.ViewHolder holder, int position) {
        SubAccountEntity item = getItem(position);
        // Skips binding when the holder is of another type or the item is null, and the recycled
        // row then keeps its previous content.
        if (holder instanceof DepartmentUserAdapterHolder && item != null){
            DepartmentUserAdapterHolder teamHolder = (DepartmentUserAdapterHolder) holder;
            teamHolder.setData(item);
        }
    }

    public class DepartmentUserAdapterHolder extends RecyclerView.ViewHolder{

        public DepartmentUserAdapterHolder(View itemView) {
            super(itemView);
            tvUserName = itemView.findViewById(R.id.tv_user_name);
            tvUserTitle = itemView.findViewById(R.id.tv_user_title);
            tvJobCount = itemView.findViewById(R.id.tv_job_count);
            tvAdminTag = itemView.findViewById(R.id.tv_main_admin);
        }

        public TextView tvUserName;
        public TextView tvUserTitle;
        public TextView tvJobCount;
        public TextView tvAdminTag;

        public void setData(SubAccountEntity item) {
            tvUserName.setText(item.accountUserName);
            tvUserTitle.setText(item.position);
            // Made visible first on every bind, because a recycled row may have been hidden by an
            // earlier item with role 0.
            tvAdminTag.setVisibility(View.VISIBLE);
            // Role 0 hides the tag, and roles 1 and 2 set its text. For any other role the tag
            // stays visible and its text is not set here.
            if(0 == item.role){
                tvAdminTag.setVisibility(View.GONE);
            }else if( 1 == item.role){
                tvAdminTag.setText("子管理员");
            }else if( 2 == item.role){
                tvAdminTag.setText("主管理员");
            }
            // Zero or negative counts hide the view. A count of 5 shows the label text followed by
            // "(5)".
            if (item.positionNum > 0){
                tvJobCount.setVisibility(View.VISIBLE);
                tvJobCount.setText("在招职位("+item.positionNum+")");
            }else{
                tvJobCount.setVisibility(View.GONE);
            }
        }
    }

}
