/*
 * Holds a count, a balance and a price as ints, each 0 when absent.
 */
package com.quavalio.component.user.entity;

public class SpeedSetPrinceResp {

    /**
     * count : 1
     * balance : 0
     * prince : 200
     */

    public int count;
    public int balance;
    public int prince;

}
