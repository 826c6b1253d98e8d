/*
 * Drives the share panel with a listener that records each callback as "verb PLATFORM". openPanel
 * builds a web share with a title, link and description and returns the dialog the build showed.
 * Some tests click items on that panel and check the listener and clipboard. The others pass lists
 * of share beans to shareWithShareInfoList and check which platforms the panel shows or reach.
 * Without the WeChat app on the test device, a WeChat share is expected to start and then come
 * back cancelled.
 */
package com.obdatix.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.obdatix.share.base.IShareListener;
import com.obdatix.share.entity.ShareByWebProxyBean;
import com.obdatix.share.entity.SharePlatform;
import com.obdatix.share.entity.ShareType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The share panel sends the page to the chosen platform, or copies its link. */
@RunWith(RobolectricTestRunner.class)
public class QtsShareTest {
    /**
     * Tests compare this list's toString, so the order of callbacks matters.
     */
    private final List<String> results = new ArrayList<>();

    private final IShareListener listener = new IShareListener() {
        @Override
        public void onStart(SharePlatform platform) {
            results.add("start " + platform);
        }

        @Override
        public void onResult(SharePlatform platform) {
            results.add("done " + platform);
        }

        @Override
        public void onError(SharePlatform platform, Throwable t) {
            results.add("error " + platform);
        }

        @Override
        public void onCancel(SharePlatform platform) {
            results.add("cancel " + platform);
        }
    };

    private Dialog openPanel(Activity activity) {
        QtsShare.getInstance().withType(ShareType.ALLWEB).withTitle("周末兼职")
                .withTargetUrl("http://127.0.0.1/job/1").withDesc("日结").withAction(listener)
                .build(activity);
        // build() shows the panel as a dialog, so the latest dialog Robolectric tracked is that
        // panel.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void weChatShareGoesThroughTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog panel = openPanel(activity);

        panel.findViewById(R.id.layWeChat).performClick();

        // No WeChat app here: the share starts and comes back cancelled.
        assertEquals("[start WEIXIN, cancel WEIXIN]", results.toString());
        // After a platform is chosen the panel must have been dismissed.
        assertFalse(panel.isShowing());
    }

    @Test
    public void copyLinkPutsTheUrlOnTheClipboard() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        openPanel(activity).findViewById(R.id.layLink).performClick();

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text must be exactly the target URL passed to withTargetUrl.
        assertEquals("http://127.0.0.1/job/1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void pageImageShareWithoutLinkGoesToWeChat() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The third argument, which holds the page link in the other tests, is null, while an
        // image URL is given.
        ShareByWebProxyBean bean = new ShareByWebProxyBean("周末兼职", "日结", null, "http://127.0.0.1/poster.png", null, null);
        bean.setShareType(ShareType.IMAGE);

        QtsShare.getInstance().withAction(listener).shareWithShareInfoList(activity, Collections.singletonList(bean));

        // With type IMAGE and no link the share still goes to WeChat and is cancelled.
        assertEquals("[start WEIXIN, cancel WEIXIN]", results.toString());
    }

    @Test
    public void beanWithoutMiniProgramPathIsLeftOutOfThePanel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareByWebProxyBean page = new ShareByWebProxyBean("周末兼职", "日结", "http://127.0.0.1/job/1", null, null, null);
        page.setShareType(ShareType.WEB);
        // Shares the page's link but leaves the fifth argument null while giving "gh_1"; it is
        // tied to QQ as a MINIAPP share.
        ShareByWebProxyBean mini = new ShareByWebProxyBean("周末兼职", "日结", "http://127.0.0.1/job/1", null, null, "gh_1");
        mini.setShareType(ShareType.MINIAPP);
        mini.setPlateformType(SharePlatform.QQ);

        QtsShare.getInstance().withAction(listener).shareWithShareInfoList(activity, Arrays.asList(page, mini));

        Dialog panel = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, panel.findViewById(R.id.layWeChat).getVisibility());
        // WeChat stays shown for the WEB bean while the QQ item is hidden.
        assertEquals(View.GONE, panel.findViewById(R.id.layQQ).getVisibility());
    }

    @Test
    public void webShareWithoutLinkSharesNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // No link and no image with type WEB: the listener is expected never to be called, so the
        // results list stays empty.
        ShareByWebProxyBean bean = new ShareByWebProxyBean("周末兼职", "日结", null, null, null, null);
        bean.setShareType(ShareType.WEB);

        QtsShare.getInstance().withAction(listener).shareWithShareInfoList(activity, Collections.singletonList(bean));

        assertEquals("[]", results.toString());
    }
}
