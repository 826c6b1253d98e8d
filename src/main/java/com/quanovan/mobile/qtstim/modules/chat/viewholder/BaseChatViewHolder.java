package com.quanovan.mobile.qtstim.modules.chat.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.message.CustomCommonMessage;

/**
 * The view of one custom chat message, drawn by the page.
 */
public abstract class BaseChatViewHolder extends RecyclerView.ViewHolder {

    public BaseChatViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void render(CustomCommonMessage message);

    /** The row came on screen (isBind 1 when bound). */
    public void onItemShow(CustomCommonMessage data, long index, int isBind) {
    }
}
