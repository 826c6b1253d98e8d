package com.quavalio.companynew;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

import com.quavalio.company.JobSupport;
import com.quavalio.company.R;
import com.quavalio.companynew.activity.LoginActiviy;
import com.quavalio.companynew.utils.HttpFactory;
import com.quavalio.companynew.utils.UserUtil;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import server.ApiServer;
import server.Seed;

/**
 * The server stand-in for the older app's tests, and waiting for its worker threads; a test that
 * extends it has the server and logs a company in with a job ({@link #publishedJob}).
 */
public abstract class CompanyNewTestSupport {
    /** The server, and the login token of the company {@link #publishedJob} logged in. */
    protected Seed seed;
    protected String token;

    @Before
    public void startServer() throws Exception {
        seed = server();
    }

    /** Logs in a new company as {@link #logIn(Seed, String, String, String)} and publishes a job of it; returns the job's id. */
    protected long publishedJob(String mobile, String password, String company, String title) throws Exception {
        token = logIn(seed, mobile, password, company);
        return seed.publishJob(token, title);
    }

    /** The company's step on an application (partJobApply/pass, .../confirm/work) on the server. */
    protected void applyStep(String step, long applyId) throws Exception {
        seed.call("partJobApply/" + step, token, "partJobApplyId", String.valueOf(applyId));
    }

    /** The application's status as the app reads it. */
    protected static String status(Context context, long applyId) {
        return HttpFactory.getInstance().getApplyDeatil(context, String.valueOf(applyId)).getAsJsonObject().getString("status");
    }

    /** Clicks the screen's button and waits until the screen closes. */
    protected static void clickToFinish(Activity screen, int button) throws InterruptedException {
        screen.findViewById(button).performClick();
        await(screen::isFinishing);
    }

    /**
     * Starts the server stand-in and points the older app's address setting at it. The crash
     * handler that the Application installs restarts the app and exits the process; in a test a
     * worker thread's exception is reported instead. A screen the test starts must be declared, as on a device.
     */
    public static Seed server() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> error.printStackTrace());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        String url = ApiServer.start();
        System.setProperty("quavalio.companynew.url", url.endsWith("/") ? url : url + "/");
        return new Seed(url);
    }

    /**
     * Registers the mobile on the server stand-in, then logs in through the app's login screen
     * (token, account and chat sign-in stored as the app does).
     */
    public static void logIn(Seed seed, String mobile, String password) throws Exception {
        seed.call("account/register/verifyCode", null, "mobile", mobile);
        String code = seed.call("_stub/sms", null, "mobile", mobile).getAsString();
        seed.call("account/register/230", null, "mobile", mobile, "verifyCode", code, "password", password,
                "confirmPassword", password);
        LoginActiviy login = Robolectric.buildActivity(LoginActiviy.class).setup().get();
        ((EditText) login.findViewById(R.id.evMobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.evVerify)).setText(password);
        login.findViewById(R.id.btLogin).performClick();
        await(login::isFinishing);
        clearStarted();
    }

    /** Logs in as {@link #logIn(Seed, String, String)}, then verifies the account's company; returns the login token. */
    public static String logIn(Seed seed, String mobile, String password, String company) throws Exception {
        logIn(seed, mobile, password);
        String token = UserUtil.getToken(RuntimeEnvironment.getApplication());
        seed.verifyCompany(token, company);
        return token;
    }

    /** Forgets the screens started so far (the next started one is then the step's own). */
    public static void clearStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drained
        }
    }

    /** Runs the main looper until the condition holds (the app's calls run on worker threads). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        JobSupport.await(condition);
    }
}
