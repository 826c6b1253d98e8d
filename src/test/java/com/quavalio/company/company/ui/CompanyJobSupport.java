package com.quavalio.company.company.ui;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quavalio.company.lib.constant.BaseParamsConstants;
import com.quavalio.company.lib.retrofitmanager.QuanovanHost;
import com.quavalio.company.lib.utils.UserCacheUtils;

import org.robolectric.RuntimeEnvironment;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import server.ApiServer;

/** Start of the company part's job tests: the server stand-in, a login, waiting for the main looper. */
final class CompanyJobSupport {
    private CompanyJobSupport() {
    }

    static String startServer() throws IOException {
        String url = ApiServer.start();
        System.setProperty("quavalio.host", url);
        // the host class may have been loaded by an earlier test of this JVM, before the setting
        QuanovanHost.init(url);
        return url;
    }

    static void login(String token) {
        UserCacheUtils.getInstance(RuntimeEnvironment.getApplication()).setToken(token);
        UserCacheUtils.getInstance(RuntimeEnvironment.getApplication()).setJwtToken(token);
        BaseParamsConstants.TOKEN = token;
        BaseParamsConstants.JWT_TOKEN = token;
        // FileProvider keeps the roots of the first test's folders for the whole JVM; each test has its own
        try {
            java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** A picture in the app's cache folder, as the gallery would hand it over. */
    static File picture(String name) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.ORANGE);
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ImageIO.write(img, "png", f);
        return f;
    }
}
