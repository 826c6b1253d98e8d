/*
 * Works out once, at class load, a lower-cased brand name. Build.MANUFACTURER is used when
 * Build.BRAND is empty, and "" when that is null.
 */
package com.obdatix.mobile.push;

import android.os.Build;
import android.text.TextUtils;

public class DeviceBrandUtil {
    public static final String brand;

    static {
        String brandName;
        if (TextUtils.isEmpty(Build.BRAND)) {
            brandName = Build.MANUFACTURER;
        } else {
            brandName = Build.BRAND;
        }
        brand = brandName == null ? "" : brandName.toLowerCase();
    }

    //小米
    public static boolean isXiaoMi() {
        // An exact match against the lower-cased brand, so "Redmi" matches but "redmi note" does
        // not.
        return "xiaomi".equals(brand) ||
                "redmi".equals(brand) ||
                "blackshark".equals(brand);
    }
}
