package com.quavalio.company.lib.arouter.Interface;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * User module services other modules reach through ARouter ("/user/userProvider").
 */
public interface IUser extends IProvider {

    /**
     * Shows the verification bonus dialog with the given tips.
     */
    void showVerifyBonusDialog(Context context, String tips);
}
