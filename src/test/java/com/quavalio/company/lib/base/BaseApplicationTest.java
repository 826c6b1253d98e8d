/*
 * Runs under Robolectric, which creates the application before each test, so both tests check
 * state left by that application's startup. The first test resolves a route path to its activity
 * class and asks the router for the IPrivacy provider. The second calls the consent hook on the
 * singleton and then reads the static init manager it fills.
 */
package com.quavalio.company.lib.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalio.company.init.IPrivacyImpl;
import com.quavalio.company.init.RootInitManager;
import com.quavalio.company.lib.arouter.Interface.IPrivacy;
import com.quavalio.component.user.CompatMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Application registers the route tables at start (a route and the privacy provider resolve)
 * and runs the init items once the privacy terms are agreed.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @Test
    public void startRegistersTheRouteTables() {
        // The route checks below rely on startup having run in the app's own Application class.
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
        Postcard postcard = ARouter.getInstance().build("/user/main/realIndex");
        // completion fills the postcard's destination from the registered route tables, so the
        // assertion below fails if the "/user/main/realIndex" path was never registered.
        LogisticsCenter.completion(postcard);
        assertEquals(CompatMainActivity.class, postcard.getDestination());
        assertTrue(ARouter.getInstance().navigation(IPrivacy.class) instanceof IPrivacyImpl);
    }

    @Test
    public void consentRunsTheInitItems() {
        BaseApplication app = BaseApplication.getInstance();
        // The singleton app is also passed as the context argument.
        app.afterPermissionGranted(app);
        assertNotNull(RootInitManager.mainlyInitManager);
        assertTrue(RootInitManager.mainlyInitManager.getInitList().size() > 0);
        // Only the first init item's privacy flag is checked.
        assertTrue(RootInitManager.mainlyInitManager.getInitList().get(0).mHasPrivacyInit);
    }
}
