// Stand-in for Tencent Map SDK's TencentMapInitializer (com.tencent.tencentmap.mapsdk.maps): records
// the privacy consent flag.
package com.tencent.tencentmap.mapsdk.maps;

public class TencentMapInitializer {
    private static boolean agreePrivacy;

    public static void setAgreePrivacy(boolean agree) {
        agreePrivacy = agree;
    }

    public static boolean getAgreePrivacy() {
        return agreePrivacy;
    }
}
