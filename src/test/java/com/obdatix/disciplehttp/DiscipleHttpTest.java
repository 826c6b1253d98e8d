/*
 * Starts a local JDK HTTP server, points DiscipleHttp's HOST_URL host at it, and calls a Retrofit
 * service through the library's envelope check. One test expects a successful envelope to be
 * returned with its parsed data. The other expects an unsuccessful envelope to surface as a
 * BusinessException carrying the server's code and message.
 */
package com.obdatix.disciplehttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obdatix.disciplehttp.exception.BusinessException;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.transformer.IErrorCheckTransformer;
import com.obdatix.disciplehttp.util.Util;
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

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Headers;

/** A service call goes to the host that its Multi-Domain-Name header names in the host map. */
@RunWith(RobolectricTestRunner.class)
public class DiscipleHttpTest {

    /**
     * Target of the data object in the response; name is filled from the JSON field of the same
     * name.
     */
    public static class Town {
        String name;
    }

    interface TownService {
        /**
         * HOST_URL must match the key passed to addMultiHost in start; otherwise the call would go
         * to the unreachable base URL.
         */
        @Headers("Multi-Domain-Name:HOST_URL")
        @GET("misc/town")
        Observable<Response<BaseResponse<Town>>> town();
    }

    private HttpServer server;
    /**
     * Set by each test before its call. The server handler reads it when the request arrives, so
     * one server can serve both responses.
     */
    private String body;

    @Before
    public void start() throws Exception {
        // Port 0 lets the system choose a free port, which is read back below for the host map.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/misc/town", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The content length is the UTF-8 byte count, not the string length.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // The base URL points nowhere; only the host map leads to the server.
        DiscipleHttp.init(RuntimeEnvironment.getApplication(), new DiscipleHttp.Builder()
                .baseUrl("http://127.0.0.1:9/")
                .addMultiHost("HOST_URL", "http://127.0.0.1:" + server.getAddress().getPort() + "/"));
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void callReachesTheMappedHostAndUnwrapsTheEnvelope() {
        body = "{\"code\":0,\"msg\":\"ok\",\"success\":true,\"data\":{\"name\":\"Hangzhou\"}}";
        // newInstanceFunction wraps Check, and the mapped value is the BaseResponse envelope;
        // blockingFirst waits on the calling thread.
        BaseResponse<Town> response = DiscipleHttp.create(TownService.class).town()
                .map(Util.<Response<BaseResponse<Town>>, BaseResponse<Town>>newInstanceFunction(new Check()))
                .blockingFirst();
        assertTrue(response.getSuccess());
        assertEquals("Hangzhou", response.getData().name);
    }

    @Test
    public void businessErrorKeepsCodeAndMessage() {
        body = "{\"code\":6000,\"msg\":\"no town\",\"success\":false}";
        try {
            DiscipleHttp.create(TownService.class).town()
                    .map(Util.<Response<BaseResponse<Town>>, BaseResponse<Town>>newInstanceFunction(new Check()))
                    .blockingFirst();
            // AssertionError is not a BusinessException, so it escapes the catch and fails the
            // test when no error was raised.
            throw new AssertionError("expected a business error");
        } catch (BusinessException e) {
            assertEquals(6000, e.getCode());
            assertEquals("no town", e.getMsg());
        }
    }

    /** The app's own rule: an unsuccessful envelope is an error, nothing is login or blacklist. */
    private static class Check implements IErrorCheckTransformer {
        @Override
        public void loginInvalid() {
        }

        @Override
        public void blackListInvalid(Integer code, String msg, String requestInfo) {
        }

        @Override
        public boolean isErrorResponse(Integer code, String msg, Boolean success) {
            // Only the success flag decides: code 6000 with success false is an error, while any
            // code with success true passes.
            return !success;
        }

        @Override
        public boolean isLoginInvalid(Integer code, String msg, Boolean success) {
            return false;
        }

        @Override
        public boolean isBlackList(Integer code, String msg, Boolean success) {
            return false;
        }
    }
}
