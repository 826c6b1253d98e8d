/*
 * Holds a gift-reminder status pair; needShow is true only when bizStatus is nonzero and
 * hasReminded is 0.
 */
package com.quavalio.company.lib.bean;

import java.io.Serializable;

public class VipGiftEntity implements Serializable {
    /**
     * bizStatus:0无礼品；1月度会员礼品可以领取
     * hasReminded:0待提醒，1已经提醒过
     */
    public int bizStatus;
    public int hasReminded;

    public boolean needShow(){
        return bizStatus != 0 && hasReminded == 0;
    }
}
