/*
 * Bundles a BuyJobDetailEntity with a QuickCpcPreOrderResponse so both travel as one Serializable
 * object.
 */
package com.quavalio.company.jobs.manager.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class QuickCpcPreOrderEntity implements Serializable {

    public BuyJobDetailEntity buyJobDetailEntity;
    public QuickCpcPreOrderResponse quickcpcPreOrderResponse;

}
