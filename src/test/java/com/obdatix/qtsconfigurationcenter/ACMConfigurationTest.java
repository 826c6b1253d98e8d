/*
 * A local HttpServer on a free port plays the configuration service, answering /acm/config/get
 * with whatever the body field holds at that moment. ACMConfiguration is initialised with that
 * address before each test. update() sends one request and blocks on a latch until the callback
 * completes or fails. The test stores a configuration, then serves a failure, and checks both the
 * recorded callbacks and that the stored value is unchanged.
 */
package com.obdatix.qtsconfigurationcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obdatix.qtsconfigurationcenter.entity.RequestEntity;
import com.obdatix.qtsconfigurationcenter.service.ConnectCallBack;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** A fetched configuration is kept and read back; a failed fetch keeps the one stored before. */
@RunWith(RobolectricTestRunner.class)
public class ACMConfigurationTest {
    private HttpServer server;
    /**
     * Read on every request, so the test can change the reply between calls.
     */
    private String body;
    /**
     * Collects callback names across every update() call in a test, in order.
     */
    private final StringBuilder events = new StringBuilder();

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, which is read back to build the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/acm/config/get", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The content length is the exact byte count of the UTF-8 body, so the client reads
            // the whole reply.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        ACMConfiguration.getInstance().init(RuntimeEnvironment.getApplication(),
                "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private void update() throws InterruptedException {
        RequestEntity request = new RequestEntity();
        request.setKey("test");
        request.setDataId("defConfig");
        request.setGroup("app");
        // Only onComplete and onError count down, so a success is seen as finished only when
        // onComplete follows it.
        CountDownLatch done = new CountDownLatch(1);
        ACMConfiguration.getInstance().updateConfigs(request, new ConnectCallBack() {
            @Override
            public void onSuccess(String s) {
                events.append("success;");
            }

            @Override
            public void onComplete() {
                done.countDown();
            }

            @Override
            public void onError() {
                events.append("error;");
                done.countDown();
            }
        });
        // A call that neither completes nor fails within 10 s fails the test here.
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void fetchedConfigIsStoredAndAFailureKeepsIt() throws Exception {
        // data holds the configuration as an escaped JSON string; the stored value is its
        // unescaped text, {"enableQPM":"0"}.
        body = "{\"code\":0,\"success\":true,\"data\":\"{\\\"enableQPM\\\":\\\"0\\\"}\"}";
        update();
        assertEquals("{\"enableQPM\":\"0\"}", ACMConfiguration.getInstance().getValue("defConfig", "app"));

        body = "{\"code\":500,\"success\":false,\"msg\":\"down\"}";
        update();
        // One success from the first update and one error from the second, in that order.
        assertEquals("success;error;", events.toString());
        assertEquals("{\"enableQPM\":\"0\"}", ACMConfiguration.getInstance().getValue("defConfig", "app"));
    }
}
