package com.quavalio.company.company.ui;

import com.quavalio.company.JobSupport;
import com.quavalio.company.StartSupport;

import org.robolectric.RuntimeEnvironment;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** Start of the company part's job tests: the server stand-in, a login, waiting for the main looper. */
final class CompanyJobSupport {
    private CompanyJobSupport() {
    }

    static String startServer() throws IOException {
        StartSupport.server();
        return StartSupport.url;
    }

    static void login(String token) {
        JobSupport.login(token);
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        JobSupport.await(condition, 15000, () -> "timed out; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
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
