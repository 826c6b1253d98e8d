/*
 * One test writes the time under "location_time" into the default storage and checks the gate
 * three ways: with nothing stored, with the current time, and with a time two locationInterval
 * spans back. Finally it reads the same key from the other storage file.
 */
package com.quavalio.company.lib.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The one-hour gate reads the time stored in the default key-value file. */
@RunWith(RobolectricTestRunner.class)
public class IntervalUtilTest {

    @Test
    public void overOneHourFollowsStoredTime() {
        Context context = RuntimeEnvironment.getApplication();
        // With no time stored under the key, the gate is expected to be open.
        assertTrue(IntervalUtil.isOver1Hour(context, "location_time"));

        StorageUtil.getDefStorage(context).setLong("location_time", System.currentTimeMillis());
        assertFalse(IntervalUtil.isOver1Hour(context, "location_time"));

        // Going back two full intervals keeps the stored time well clear of the boundary.
        StorageUtil.getDefStorage(context).setLong("location_time", System.currentTimeMillis() - 2 * IntervalUtil.locationInterval);
        assertTrue(IntervalUtil.isOver1Hour(context, "location_time"));
        // another file does not see the value
        assertTrue(StorageUtil.getPrfStorage(context).getLong("location_time", 0) == 0);
    }
}
