/*
 * Declares the callbacks through which selection widgets hand their results back: a two-level job
 * category, start and end dates, a start and end hour and minute, a map point of interest, a
 * bundle of optional requirements, a city-picker request, a resolved location with range, and a
 * company location. The type is marked deprecated.
 */
package com.quavalio.company.jobs.publish.publishjob;

import com.baidu.mapapi.search.core.PoiInfo;
import com.quavalio.company.lib.bean.PartJobClassifications;
import com.quavalio.company.lib.bean.SelectedDateBean;

@Deprecated
public interface OnPopupWindowDismissListener {

    void onJobTypeDismiss(PartJobClassifications firstClassifications, PartJobClassifications secondClassifications);

    void onSelectedDateDismiss(int showType, String selectDate);

    void onSelectedEndDateDismiss(SelectedDateBean endDates);

    void onSelectedTimeDismiss(String startHour, String startMinute, String endHour, String endMinute);

    void onSelectedLocationDismiss(PoiInfo poiLocation);

    /**
     * Delivers every optional requirement in one call: health and height flags with min and max
     * heights, a sex type, a test flag, commission and benefit texts, a transport flag, and the
     * interview date and place.
     */
    void onOtherDismiss(boolean healthRequire, boolean heightRequire, String min, String max, int selecteSexType,
                        boolean needTest, String bonusDesc, String welfareDesche, boolean hasTransport, String interviewDate, String interviewLocation);

    void onClickSelectCity();

    void onLocationResult(int resultRange, String province, String city, String district, String address);

    void onLocationSelectedCompany(String name, String address, String uuid);
}
