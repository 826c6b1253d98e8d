/*
 * Callbacks for an invoice list: item taps, the help view, checkbox changes with the current
 * selected set, and a no-receive action.
 */
package com.quavalio.component.user.userinterface;

import android.view.View;

import com.quavalio.component.user.model.InvoiceEntity;

import java.util.Set;

public interface InvoiceListCallback {
    void onInvoiceItemClick(InvoiceEntity entity);

    void onInvoiceHelpClick(View view);

    void onCheckBoxClick(Set<InvoiceEntity> data);

    void onNoReceiveClick();
}
