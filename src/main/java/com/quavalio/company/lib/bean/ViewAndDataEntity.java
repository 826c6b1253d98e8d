/*
 * Pairs a View with a TrackPositionIdEntity, a long mPositionThi and optionally a partJobId, plus
 * an isShow flag. The two constructors differ only in whether they set partJobId.
 */
package com.quavalio.company.lib.bean;

import android.view.View;

import com.obdatix.common.entity.TrackPositionIdEntity;

/**
 * view与data的绑定
 */

public class ViewAndDataEntity {
    public TrackPositionIdEntity mPositionIdEntity;
    public View view;
    /**
     * Neither constructor sets isShow, so it starts false; partJobId stays 0 when the
     * three-argument constructor is used.
     */
    public boolean isShow;
    public long mPositionThi;
    public long partJobId;

    public ViewAndDataEntity(TrackPositionIdEntity positionIdEntity, long positionThi, View view) {
        mPositionIdEntity = positionIdEntity;
        mPositionThi = positionThi;
        this.view = view;
    }

    public ViewAndDataEntity(TrackPositionIdEntity positionIdEntity, long positionThi, View view, long partJobId) {
        mPositionIdEntity = positionIdEntity;
        mPositionThi = positionThi;
        this.view = view;
        this.partJobId = partJobId;
    }
}
