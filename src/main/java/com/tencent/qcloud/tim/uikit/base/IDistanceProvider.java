/*
 * ARouter service contract returning a distance string for given coordinates.
 */
package com.tencent.qcloud.tim.uikit.base;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IDistanceProvider extends IProvider {

    String getDistance(String lattitude, String longtitude);
}
