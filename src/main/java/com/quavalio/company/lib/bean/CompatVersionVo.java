/*
 * Pairs a VersionVo with a flag for updating from the app market.
 */
package com.quavalio.company.lib.bean;

import com.obdatix.canary.VersionVo;

public class CompatVersionVo {
    public VersionVo versionVo;
    public boolean updateFromAppMarket; // 是否开启应用市场更新
}
