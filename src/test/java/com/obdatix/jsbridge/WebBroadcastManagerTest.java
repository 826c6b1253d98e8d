package com.obdatix.jsbridge;

import static org.junit.Assert.assertEquals;

import com.quavalio.company.lib.event.EnterpriseCertificationCloseEvent;
import com.quavalio.company.lib.utils.RxBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Native bus events reach H5 listeners under their @FlutterEventName; events that came from H5 or Flutter are not sent back. */
@RunWith(RobolectricTestRunner.class)
public class WebBroadcastManagerTest {

    @Test
    public void postedEventsReachPagesByNameOnlyOnce() {
        List<String> names = new ArrayList<>();
        WebBroadcastManager.getInstance().addListener((msg, data) -> names.add(msg));

        RxBus.getInstance().post(new EnterpriseCertificationCloseEvent());
        assertEquals("[enterprise_certification_close]", names.toString());

        RxBus.getInstance().postWithoutCallback(new EnterpriseCertificationCloseEvent());
        RxBus.getInstance().post(new Object());
        assertEquals(1, names.size());
    }
}
