/*
 * View contract with a single callback that reports a purchase-intention outcome as a success
 * flag.
 */
package com.quavalio.component.user.userinterface;

public interface UserMainView {

    void purchaseIntention(boolean isSuccess);
}
