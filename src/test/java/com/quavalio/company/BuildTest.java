package com.quavalio.company;

import static org.junit.Assert.assertEquals;

import android.app.Application;


import com.obdatix.common.util.TimeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The build: the app's resources are packaged and the first commit's code runs under Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class BuildTest {
    @Test
    public void resourcesAndCodeRun() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("Quavalio Company", app.getString(R.string.app_name));
        assertEquals("01:02:05", TimeUtil.convertSecond(3725000L));
    }
}
