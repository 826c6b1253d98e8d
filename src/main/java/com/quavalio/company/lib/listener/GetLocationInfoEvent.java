package com.quavalio.company.lib.listener;

import com.baidu.location.BDLocation;

/**
 * Posted on RxBus when a location fix has arrived; carries the fix.
 */
public class GetLocationInfoEvent {
    private BDLocation mBdLocation;

    public GetLocationInfoEvent(BDLocation bdLocation) {
        mBdLocation = bdLocation;
    }

    public BDLocation getmBdLocation() {
        return mBdLocation;
    }
}
