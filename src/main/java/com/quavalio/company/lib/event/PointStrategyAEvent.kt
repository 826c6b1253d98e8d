/*
 * Event carrying one immutable partJobId, set through the constructor.
 */
package com.quavalio.company.lib.event

class PointStrategyAEvent {

    val partJobId: Int

    constructor(partJobId: Int) {
        this.partJobId = partJobId
    }
}
