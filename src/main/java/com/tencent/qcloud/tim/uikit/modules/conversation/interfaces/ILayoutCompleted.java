/*
 * Declares a callback that receives a LinearLayoutManager once layout completes.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation.interfaces;

import androidx.recyclerview.widget.LinearLayoutManager;

public interface ILayoutCompleted {
    void onLayoutCompleted(LinearLayoutManager linearLayoutManager);
}
