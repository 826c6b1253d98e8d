/*
 * Serializable holder of three ints: account status, account id and account reply status, all 0
 * until set.
 */
package com.quavalio.component.user.model;

import java.io.Serializable;

public class CompanyAccountStatus  implements Serializable {
     /**
     * accountStatus : 0
     * accountId : 0
     */

    public int accountStatus;
    public int accountId;
    public int accountReplyStatus;
}
