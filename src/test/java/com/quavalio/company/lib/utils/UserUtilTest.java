/*
 * Before each test a local HTTP server starts that answers by the end of the request path. It
 * wraps every payload in a success envelope with code 4000, and DiscipleHttp points at it.
 * memberType and memberCount shape the myCenter and member/count answers. checkFirstPostFromLaunch
 * runs UserUtil.checkFirstPostFromLaunch on a fresh activity and pumps the main looper until
 * onNoConsume fires. The result is read from MemberUtils and from LaunchJumpManger's private
 * static jumpAction, reached by reflection. jumpAction is reset to null before each test, so a
 * jump left by an earlier test cannot satisfy the assertions.
 */
package com.quavalio.company.lib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.quavalio.company.lib.route.jump.IJumpAction;
import com.quavalio.company.lib.route.jump.LaunchJumpManger;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.disposables.Disposable;

/**
 * The first-post check at launch routes by the server's answers: the member type it reports
 * decides MemberUtils.isVip, and a company with no member sign-up quota left is sent to publish.
 */
@RunWith(RobolectricTestRunner.class)
public class UserUtilTest {

    private HttpServer server;
    /**
     * Volatile because the test thread writes these values while the server's handler thread reads
     * them.
     */
    private volatile int memberType;
    private volatile int memberCount;

    @Before
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        QUtils.init(app);
        MMKV.defaultMMKV().clear();
        // The receiver is null because jumpAction is read and written as a static field.
        pendingJump().set(null, null);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String data;
            // Only memberType varies in this answer; the two status keys are fixed.
            if (path.endsWith("companyApp/myCenter")) {
                data = "{\"memberShip\":{\"memberType\":" + memberType + "},\"accountAuditStatus\":{\"key\":\"1\"},\"orgStatus\":{\"key\":\"2\"}}";
            } else if (path.endsWith("member/count")) {
                // The member/count data is a bare number, so the envelope's data becomes, for
                // example, 3.
                data = String.valueOf(memberCount);
            } else if (path.endsWith("queryComplete")) {
                data = "{\"completeFlag\":false}";
            } else if (path.endsWith("queryPay")) {
                data = "{\"payFlag\":false}";
            } else if (path.endsWith("abtest/groups")) {
                data = "[]";
            } else {
                // Every path not matched above gets this fallback, including calls the flow makes
                // that these tests do not vary.
                data = "{\"newFlowFlag\":false}";
            }
            // With memberCount 0 the body sent is {"code":4000,"success":true,"data":0}.
            byte[] bytes = ("{\"code\":4000,\"success\":true,\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        String host = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        DiscipleHttp.init(app, new DiscipleHttp.Builder().baseUrl(host).addMultiHost("HOST_URL", host));
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /**
     * The field is private, so setAccessible is needed before it can be read or set.
     */
    private static Field pendingJump() throws Exception {
        Field field = LaunchJumpManger.class.getDeclaredField("jumpAction");
        field.setAccessible(true);
        return field;
    }

    private void checkFirstPostFromLaunch() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicBoolean done = new AtomicBoolean();
        // Only onNoConsume marks the flow done. If the flow ends through another callback, the
        // wait below runs out and the assertion fails.
        UserUtil.checkFirstPostFromLaunch(activity, new UserUtil.CheckFirstPostCallBack() {
            @Override
            public void onStart(Disposable disposable) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNoConsume() {
                done.set(true);
            }
        }, null);
        // At most 500 rounds of 10 ms (about 5 s). Each round idles the main looper so that
        // results posted there are delivered.
        for (int i = 0; i < 500 && !done.get(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.get());
    }

    @Test
    public void memberWithNoQuotaLeftIsSentToPublish() throws Exception {
        // A member (type 1) with no sign-up quota left.
        memberType = 1;
        memberCount = 0;
        checkFirstPostFromLaunch();
        assertTrue(MemberUtils.Companion.isVip());
        IJumpAction pending = (IJumpAction) pendingJump().get(null);
        // The pending jump that the launch flow left behind must be the publish type.
        assertEquals(LaunchJumpManger.publish, pending.getType());
    }

    @Test
    public void nonMemberWithQuotaStaysOnTheMainPage() throws Exception {
        // A non-member with a quota of 3.
        memberType = 0;
        memberCount = 3;
        checkFirstPostFromLaunch();
        assertFalse(MemberUtils.Companion.isVip());
        // Still null after the reset in start(), so this flow set no pending jump.
        assertNull(pendingJump().get(null));
    }
}
