/*
 * Callbacks the presenter uses to show counts and report a send.
 */
package com.quavalio.company.jobs.manager.msggroup.quick;

import com.quavalio.company.jobs.manager.model.MsgQuickBean;

public interface MsgGroupView {
    void showMsgCount(MsgQuickBean bean);

    void sendResult(boolean isTrue);
}
