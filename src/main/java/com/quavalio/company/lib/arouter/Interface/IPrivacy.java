/*
 * ARouter provider contract with one initialisation call taking the Application.
 */
package com.quavalio.company.lib.arouter.Interface;

import android.app.Application;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IPrivacy extends IProvider {

    public void initOnPrivacyAgree(Application app);

}
