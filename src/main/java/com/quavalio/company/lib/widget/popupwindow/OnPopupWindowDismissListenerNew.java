/*
 * Callback contract through which popups hand their results back to one receiver, with a method
 * per kind of choice. The choices cover dates and times, enrollment options, location and address,
 * map points of interest, job classifications and city selection.
 */
package com.quavalio.company.lib.widget.popupwindow;

import com.baidu.mapapi.search.core.PoiInfo;
import com.quavalio.company.lib.bean.PartJobClassifications;
import com.quavalio.company.lib.bean.SecondClassifications;
import com.quavalio.company.lib.bean.SelectedDateBean;

public interface OnPopupWindowDismissListenerNew {

    void onSelectedDateDismiss(String date, String month, String day);

    void onSelectedEndDateDismiss(SelectedDateBean date);

    void onSelectedTimeDismiss(String date, String month, String day, String week);

    /**
     * Reports many settings in one call: booleans for the on/off choices and strings for entered
     * values such as people, score, contact and times.
     */
    void onOtherDismiss(boolean isContinueEnroll, boolean isLongEnroll, String enrollPeople, String enrollScore,
                        int receiveOptions, boolean isContactPhone, String jobContact, String contactPhone,
                        boolean isLongTime, String startTime, String endTime);

    void onLocationResult(int radiusRange, String provinceName, String cityName, String areaName, String address);

    void onSelectedLocationDismiss(PoiInfo poiInfo);

    void onJobTypeDismiss(PartJobClassifications firstTypeEntity, SecondClassifications thirdTypeEntity);

    void onLocationSelectedCompany(String name, String longitude, String latitude);

    void onClickSelectCity();
}
