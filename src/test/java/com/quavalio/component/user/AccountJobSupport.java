package com.quavalio.component.user;

import com.quavalio.company.JobSupport;
import com.quavalio.company.lib.utils.UserCacheUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The account side's jobs: one server stand-in, an account with a verified company logged in.
 */
public abstract class AccountJobSupport extends JobSupport {

    /** Registers the phone, verifies its company and stores the login token. */
    protected static String login(String mobile, String companyName) throws Exception {
        String token = login(seed, mobile, companyName);
        UserCacheUtils.getInstance(RuntimeEnvironment.getApplication()).setUserMobile(mobile);
        return token;
    }

    /** The screen of a started controller, closed after the test (no screens stay open for the next test). */
    protected static <T extends android.app.Activity> T open(ActivityController<T> controller) {
        return keep(controller);
    }
}
