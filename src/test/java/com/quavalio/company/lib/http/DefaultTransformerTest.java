/*
 * Before each test a local HTTP server starts on a free port. It answers every path with the JSON
 * in answer and the status in status, and counts requests in hits. DiscipleHttp's base URL and its
 * "HOST_URL" host both point at this server. memberCount sends the member-count request through
 * DefaultTransformer bound to an activity, then pumps the main looper until a value or an error
 * arrives. The last test skips DiscipleHttp and posts straight through an OkHttp client that holds
 * only EncryptionInterceptor. stop() shuts the server and clears the static token that the login
 * test sets.
 */
package com.quavalio.company.lib.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalio.company.lib.api.CommonApiService;
import com.quavalio.company.lib.base.ViewManager;
import com.quavalio.company.lib.constant.BaseParamsConstants;
import com.quavalio.company.lib.http.interceptor.EncryptionInterceptor;
import com.quavalio.company.lib.utils.QUtils;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.exception.BusinessException;
import com.obdatix.disciplehttp.exception.LoginException;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.observers.TestObserver;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * A DiscipleHttp call unwrapped by DefaultTransformer: data on 4000, a BusinessException on
 * another code, and on 4004 a LoginException after every open screen was closed.
 */
@RunWith(RobolectricTestRunner.class)
public class DefaultTransformerTest {

    private HttpServer server;
    /**
     * Volatile because the server's handler thread reads it while the test thread writes it.
     */
    private volatile String answer;
    /**
     * JUnit builds a new instance for each test, so every test except the 400 one sees 200.
     */
    private volatile int status = 200;
    /**
     * Counts requests that really reached the server, so a test can tell whether a call was sent
     * again.
     */
    private final AtomicInteger hits = new AtomicInteger();
    private String host;

    @Before
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        QUtils.init(app);
        // Gives the app's package info in the shadow package manager a version name before any
        // request is built.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        ARouter.init(app);
        // Port 0 lets the system pick a free port. A backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A single context at "/" matches every request path, so every call gets the same answer.
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The length is the UTF-8 byte count, not the character count. "额度不足" is 4 characters
            // but 12 bytes, so answer.length() would cut the body short.
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // The trailing slash lets relative paths such as "partJob/apply" be appended directly.
        host = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // The default host and "HOST_URL" both lead to the local server, so the request reaches it
        // whichever host the service is mapped to.
        DiscipleHttp.init(app, new DiscipleHttp.Builder().baseUrl(host).addMultiHost("HOST_URL", host));
    }

    @After
    public void stop() {
        server.stop(0);
        // TOKEN is static and outlives the test instance, so the value set by the login test must
        // not carry into the next test.
        BaseParamsConstants.TOKEN = "";
    }

    /**
     * The call is built, wrapped by the transformer for this activity and subscribed with test().
     * The loop then waits 10 ms at a time, for at most 500 rounds (about 5 s), and stops at the
     * first value or error. Each round idles Robolectric's paused main looper, because anything
     * the call posts to the main thread runs only then. Nothing is asserted here: if nothing
     * arrived, the caller's assertions fail.
     */
    private TestObserver<BaseResponse<Integer>> memberCount(Activity activity) throws InterruptedException {
        TestObserver<BaseResponse<Integer>> observer = DiscipleHttp.create(CommonApiService.class)
                .getMemberCount(new HashMap<>())
                .compose(new DefaultTransformer<BaseResponse<Integer>>(activity))
                .test();
        for (int i = 0; i < 500 && observer.valueCount() == 0 && observer.errorCount() == 0; i++) {
            observer.await(10, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return observer;
    }

    @Test
    public void successGivesTheData() throws Exception {
        // Code 4000 passes the whole BaseResponse through, so the data is read from the emitted
        // value.
        answer = "{\"code\":4000,\"success\":true,\"data\":7}";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TestObserver<BaseResponse<Integer>> observer = memberCount(activity);
        observer.assertNoErrors();
        assertEquals(Integer.valueOf(7), observer.values().get(0).getData());
    }

    @Test
    public void otherCodeIsABusinessError() throws Exception {
        // 4010 stands for any code other than 4000 and 4004. Its msg has to come out unchanged in
        // the BusinessException.
        answer = "{\"code\":4010,\"success\":false,\"msg\":\"额度不足\"}";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TestObserver<BaseResponse<Integer>> observer = memberCount(activity);
        observer.assertError(BusinessException.class);
        assertEquals("额度不足", ((BusinessException) observer.errors().get(0)).getMsg());
    }

    @Test
    public void expiredLoginClosesTheScreens() throws Exception {
        answer = "{\"code\":4004,\"success\":false,\"msg\":\"请重新登录\"}";
        // A token is set so the call looks logged in. stop() clears it again.
        BaseParamsConstants.TOKEN = "token-1";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The activity is registered with ViewManager, so it is among the screens that the 4004
        // answer is expected to finish.
        ViewManager.getInstance().addActivity(activity);
        TestObserver<BaseResponse<Integer>> observer = memberCount(activity);
        observer.assertError(LoginException.class);
        assertTrue(activity.isFinishing());
    }

    /** A 400 to a JSON post that the encryption interceptor did not encode comes back once; the post is not sent again. */
    @Test
    public void badRequestNotEncodedIsSentOnce() throws Exception {
        // For this test every request gets a 400.
        status = 400;
        answer = "{\"code\":400,\"success\":false,\"msg\":\"参数错误\"}";
        // A bare OkHttp client with only the interceptor, so neither DiscipleHttp nor the
        // transformer can resend the request.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new EncryptionInterceptor()).build();
        Request post = new Request.Builder().url(host + "partJob/apply")
                .post(RequestBody.create("{\"partJobId\":1}", MediaType.get("application/json"))).build();
        try (Response response = client.newCall(post).execute()) {
            assertEquals(400, response.code());
        }
        // One hit means the 400 reached the caller without the interceptor sending the post again.
        assertEquals(1, hits.get());
    }
}
