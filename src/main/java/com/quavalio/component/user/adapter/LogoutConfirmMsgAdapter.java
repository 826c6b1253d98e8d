/*
 * Shows each string in the base adapter's data set as one text row of the logout confirmation
 * list.
 */
package com.quavalio.component.user.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavalio.component.user.R;

public class LogoutConfirmMsgAdapter extends
        RecyclerViewBaseAdapter<LogoutConfirmMsgAdapter.LogoutConfirmMsgVH, String> {

    /**
     * The count follows the base data set, which is also read with get(position) during binding.
     */
    @Override
    public int getItemCount() {
        return getDataSet().size();
    }

    /**
     * Lets the base class run its binding first, then puts the string at this position into the
     * row's text view.
     */
    @Override
    public void onBindViewHolder(@NonNull LogoutConfirmMsgVH holder, int position) {
        super.onBindViewHolder(holder, position);
        String content = getDataSet().get(position);
        holder.render(content);
    }

    @NonNull
    @Override
    public LogoutConfirmMsgVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemV = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.user_dialog_logout_confirm_item, parent, false);
        return new LogoutConfirmMsgVH(itemV);
    }


    /**
     * Holds the single text view of user_dialog_logout_confirm_item, looked up once when the row
     * view is created.
     */
    public class LogoutConfirmMsgVH extends RecyclerView.ViewHolder {
        public TextView contentTv;

        public LogoutConfirmMsgVH(@NonNull View itemView) {
            super(itemView);
            contentTv = itemView.findViewById(R.id.confirm_item_content_tv);

        }

        public void render(String content) {
            contentTv.setText(content);
        }
    }
}
