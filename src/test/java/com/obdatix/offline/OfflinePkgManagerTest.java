/*
 * Starts the local ApiServer, then initialises HTTP and the offline package manager to use it as
 * the offline host for client type 1 in the TEST environment. It requests the configuration and
 * waits for onFinish. It then checks that loading a URL under the package's path is rewritten into
 * a file URL for an entry file that exists on disk.
 */
package com.obdatix.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;

import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.offline.info.OfflineProjectInfo;
import com.obdatix.offline.info.OfflineSwitchParams;
import com.obdatix.offline.info.OfflineUpdateInfo;
import com.obdatix.offline.widget.EnhOfflineWebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import server.ApiServer;

/**
 * A package the server lists is downloaded and unpacked, and a page of its path then loads from the
 * local entry file.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflinePkgManagerTest {

    /**
     * Runs after every test, so the server is stopped even when an assertion or the wait fails.
     */
    @After
    public void tearDown() {
        ApiServer.stop();
    }

    @Test
    public void listedPackageIsServedFromLocalFile() throws Exception {
        String baseUrl = ApiServer.start();
        Application app = RuntimeEnvironment.getApplication();
        DiscipleHttp.init(app, new DiscipleHttp.Builder().baseUrl(baseUrl));
        OfflineSwitchParams switchParams = new OfflineSwitchParams();
        // offlineHost points the package lookup at the same local server that serves the HTTP API.
        switchParams.clientTypes(Collections.singletonList(1)).env("TEST").offlineHost(baseUrl);
        OfflinePkgManager.init(app, new OfflineParams().switchParams(switchParams));

        final CountDownLatch finished = new CountDownLatch(1);
        OfflinePkgManager.requestConfig(true, new IOffPkgUpdateListener() {
            public void onUpToDate() {
            }

            public void onStartUpdate(OfflineUpdateInfo info) {
            }

            public void onFinish(OfflineProjectInfo info) {
                finished.countDown();
            }

            public void onError(OfflineProjectInfo info, Throwable e) {
            }
        });
        // Only onFinish counts the latch down, so an error or no answer shows up as a failed 20 s
        // wait.
        assertTrue(finished.await(20, TimeUnit.SECONDS));
        // Idles the main looper so main-thread work posted after the update finished runs before a
        // page is loaded.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EnhOfflineWebView webView = new EnhOfflineWebView(activity);
        // The request is for baseUrl + "mine/#/"; the loaded URL must use the file scheme, point
        // at an existing file, and keep the route as fragment "/?offweb=mine".
        webView.loadUrl(baseUrl + "mine/#/");
        Uri loaded = Uri.parse(shadowOf(webView).getLastLoadedUrl());
        assertEquals("file", loaded.getScheme());
        assertTrue(new File(loaded.getPath()).isFile());
        assertEquals("/?offweb=mine", loaded.getFragment());
    }
}
