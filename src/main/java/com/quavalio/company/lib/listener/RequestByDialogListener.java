package com.quavalio.company.lib.listener;

/**
 * Called back when a request started from a dialog has succeeded.
 */
public interface RequestByDialogListener {
    void networkCallBack();
}
