/*
 * Contract a hosting screen implements: supply its activity, prompt about a new version, and
 * download that version.
 */
package com.quavalio.company.lib.route.jump;

import com.obdatix.canary.VersionVo;
import com.obdatix.lib.base.mvvm.BaseViewModelActivity;

/**
 * 执行界面需要实现
 */
public interface IJumpActivity {
    BaseViewModelActivity getActivity();

    void requestUpdateDialog(VersionVo versionVo);

    /**
     * Downloads the new version's package.
     */
    void downloadApp(VersionVo versionVo);
}
