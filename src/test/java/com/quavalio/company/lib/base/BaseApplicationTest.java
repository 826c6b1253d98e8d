package com.quavalio.company.lib.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalio.component.user.CompatMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Application registers the route tables at start: a route of the build resolves.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @Test
    public void startRegistersTheRouteTables() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
        Postcard postcard = ARouter.getInstance().build("/user/main/realIndex");
        LogisticsCenter.completion(postcard);
        assertEquals(CompatMainActivity.class, postcard.getDestination());
    }
}
