package com.quavalio.company;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.quavalio.company.lib.retrofitmanager.QuanovanHost;
import com.quavalio.company.lib.utils.QPackageUtils;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.UserCacheUtils;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import server.Seed;

/**
 * The app's start in tests: the server stand-in, an account on it, the stored state of a start, the
 * main looper run until a screen starts the next one.
 */
public final class StartSupport {

    public static String url;

    public static Seed server() throws IOException {
        url = ApiServer.start();
        System.setProperty("quavalio.host", url);
        QuanovanHost.init(url);
        return new Seed(url);
    }

    /** The password as the login screen sends it (md5 of what is typed). */
    public static String password(String typed) {
        return QUtils.md5(typed);
    }

    /**
     * ARouter keeps the context of the first Application of this JVM (it inits once); each test has
     * its own Application, so the router is pointed at it as a new process would be.
     */
    public static void routerOnThisApp() {
        try {
            for (String name : new String[]{"com.alibaba.android.arouter.launcher._ARouter",
                    "com.alibaba.android.arouter.core.LogisticsCenter"}) {
                java.lang.reflect.Field context = Class.forName(name).getDeclaredField("mContext");
                context.setAccessible(true);
                context.set(null, RuntimeEnvironment.getApplication());
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A first start: no consent yet, no version seen, no login. */
    public static void firstStart() {
        routerOnThisApp();
        UserCacheUtils cache = UserCacheUtils.getInstance(RuntimeEnvironment.getApplication());
        cache.setLastVersion("");
        cache.setPrivacyShow("0");
        JobSupport.login("");
    }

    /**
     * A later start of the same version, consent given, with what the login stored: its token and
     * its chat (IM) account, which the login's answer carries and the server hands out for the token.
     */
    public static void loggedIn(String token) throws IOException {
        routerOnThisApp();
        UserCacheUtils cache = UserCacheUtils.getInstance(RuntimeEnvironment.getApplication());
        cache.setLastVersion(QPackageUtils.getVersionName(RuntimeEnvironment.getApplication()));
        cache.setPrivacyShow("1");
        JobSupport.login(token);
        JsonObject im = new Seed(url).call("huanxin/obtain/account", token).getAsJsonObject();
        cache.setChatAccount(im.get("huanxinAccount").getAsString());
        cache.setChatPassword(im.get("huanxinPassword").getAsString());
    }

    /** Runs the main looper, clock included, until the condition holds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /** The next screen started (by any context), waiting for it. */
    public static Intent nextStarted() throws InterruptedException {
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The next screen of the given class, skipping others started on the way. */
    public static Intent nextStarted(Class<?> screen) throws InterruptedException {
        Intent intent = nextStarted();
        while (!screen.getName().equals(intent.getComponent().getClassName())) {
            intent = nextStarted();
        }
        return intent;
    }

    public static void clearStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop the screens started before
        }
    }

    /** Prints the screen and saves its screenshot under target/screenshots/start. */
    public static void show(Activity activity, String name) throws Exception {
        show(activity, "start", name);
    }

    /** Prints the screen as the program's and saves its screenshot under target/screenshots/(program). */
    public static void show(Activity activity, String program, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("[" + program + "] screen: " + activity.getClass().getName() + " (" + name + ")");
        View decor = activity.getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        File dir = new File("target/screenshots/" + program);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
