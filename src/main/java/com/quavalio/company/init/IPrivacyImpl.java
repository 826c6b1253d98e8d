/*
 * ARouter provider at "/app/privacyProvider" that hands startup work to RootInitManager once the
 * user agrees to the privacy policy; the plain init hook does nothing.
 */
package com.quavalio.company.init;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.lib.arouter.Interface.IPrivacy;

@Route(path = "/app/privacyProvider")
public class IPrivacyImpl implements IPrivacy {
    @Override
    public void initOnPrivacyAgree(Application application) {
        RootInitManager.initOnPrivacyAgree(application);
    }

    @Override
    public void init(Context context) {

    }

}
