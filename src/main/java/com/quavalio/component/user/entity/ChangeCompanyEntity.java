/*
 * Carries a company-change message and status flag; @Keep stops code shrinking from removing or
 * renaming them.
 */
package com.quavalio.component.user.entity;

import androidx.annotation.Keep;

@Keep
public class ChangeCompanyEntity {


    /**
     * changeCompanyMsg :
     * changeCompanyStatus : false
     */

    public String changeCompanyMsg;
    public boolean changeCompanyStatus;
}
