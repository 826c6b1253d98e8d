package com.quavalio.component.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.widget.TextView;

import android.os.Bundle;
import android.view.View;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.obdatix.offline.OfflinePkgManager;
import com.obdatix.offline.utils.OfflinePackageUtil;
import com.obdatix.offline.widget.EnhOfflineWebView;
import com.quavalio.company.ScreenSteps;
import com.quavalio.company.StartSupport;
import com.quavalio.company.company.ui.InvoiceActivity;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.event.LoadAuthStatusEvent;
import com.quavalio.company.lib.utils.RxBus;
import com.quavalio.company.lib.utils.OfflineWebUtils;
import com.quavalio.company.ui.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.Color;
import java.io.File;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * Job 3 (mine tab): the tab shows the account's company and its apply-form count from the server; the
 * main screen's mine page comes from the offline package once it is unpacked, and its invoice entry
 * opens the app's invoice list through the bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTabJobTest extends AccountJobSupport {

    /** The tab's host as on the main screen: a BaseActivity with a fragment container. */
    public static class Host extends BaseActivity {
        @Override
        public int getLayoutId() {
            return R.layout.activity_root;
        }

        @Override
        public void initView(View view) {
        }

        @Override
        public void initData(Bundle state) {
        }

        @Override
        public Object createPresenter() {
            return null;
        }

        @Override
        public void registerReceiver() {
        }

        @Override
        public void unRegisterReceiver() {
        }

        @Override
        public void clickErrorRefresh() {
        }
    }

    private static Host openTab() {
        Host host = open(Robolectric.buildActivity(Host.class).setup());
        // the tab reloads at most once in 1.5 s of uptime
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        host.getSupportFragmentManager().beginTransaction().add(R.id.core_fragment_container, new UserMainFragment()).commitNow();
        return host;
    }

    /** The main screen of a later start with the token stored, on its mine tab (the mine web page). */
    static MineFragment mainScreensMineTab(String token) throws Exception {
        StartSupport.loggedIn(token);
        MainActivity main = mainScreen().get();
        main.qnvBottomNav.rlMine.performClick();
        return (MineFragment) main.mFragments.get(3);
    }

    @Test
    public void laterStartLoadsTheMinePageFromTheUnpackedPackage() throws Exception {
        String token = login("15800007301", "离线包测试公司");
        // an earlier start of a new install fetched the offline packages: the manager on this Application,
        // as a new process's init item sets it, holding none yet (its static store keeps those of this JVM's
        // earlier tests), and its request (forced: the app lets one a minute through)
        OfflineWebUtils.init(RuntimeEnvironment.getApplication());
        OfflinePkgManager.cleanCurOffPkg();
        OfflinePkgManager.requestConfig(true, null);
        await(() -> OfflinePackageUtil.hasValidFile("mine"));

        Uri loaded = Uri.parse(shadowOf(mainScreensMineTab(token).getQtsWebView()).getLastLoadedUrl());
        assertEquals("file", loaded.getScheme());
        assertTrue(new File(loaded.getPath()).isFile());
        assertEquals("/?offweb=mine", loaded.getFragment());
    }

    @Test
    public void invoiceEntryOfTheMinePageOpensTheInvoiceList() throws Exception {
        MineFragment mine = mainScreensMineTab(login("15800007302", "开票入口测试公司"));
        StartSupport.clearStarted();

        ScreenSteps.tapWebEntry(mine.getQtsWebView(), "开票记录");
        StartSupport.nextStarted(InvoiceActivity.class);
    }

    @Test
    public void minePageGetsTheLocationItAsksForButAnotherSiteDoesNot() throws Exception {
        MineFragment mine = mainScreensMineTab(login("13967152701", "定位测试公司"));
        WebChromeClient chrome = shadowOf(mine.getQtsWebView()).getWebChromeClient();
        Map<String, Boolean> granted = new HashMap<>();
        GeolocationPermissions.Callback callback = (origin, allow, retain) -> granted.put(origin, allow);

        // the web view asks for each page that calls navigator.geolocation: the app's page, its offline copy, a linked site
        chrome.onGeolocationPermissionsShowPrompt(StartSupport.url, callback);
        chrome.onGeolocationPermissionsShowPrompt("file:///", callback);
        chrome.onGeolocationPermissionsShowPrompt("https://elsewhere.example/", callback);
        assertTrue(granted.get(StartSupport.url));
        assertTrue(granted.get("file:///"));
        assertFalse(granted.get("https://elsewhere.example/"));
    }

    @Test
    public void minePageIsHandedTheLoginButALinkedSiteIsNot() throws Exception {
        String token = login("13967152702", "参数测试公司");
        EnhOfflineWebView page = mainScreensMineTab(token).getQtsWebView();
        assertTrue(askInitInfo(page).contains(token));
        // a link on it leads to an outside page, which asks the same and is handed nothing
        page.loadUrl("https://elsewhere.example/");
        assertFalse(askInitInfo(page).contains(token));
    }

    /** The shown page asks for the app's parameters through the bridge; its answer as the page gets it. */
    private static String askInitInfo(EnhOfflineWebView page) throws Exception {
        shadowOf(page).getWebViewClient().onPageFinished(page, page.getUrl());
        Object nativeSide = shadowOf(page).getJavascriptInterface(BridgeWebView.NATIVE_OBJECT);
        Method postMessage = nativeSide.getClass().getMethod("postMessage", String.class);
        postMessage.setAccessible(true);
        postMessage.invoke(nativeSide, new JSONObject().put("handlerName", "callNative").put("callbackId", "cb_init")
                .put("data", new JSONObject().put("fnName", "getInitInfo").toString()).toString());
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(page).getLastEvaluatedJavascript();
    }

    @Test
    public void mineTabShowsTheCompanyAndItsCounts() throws Exception {
        String token = login("13800008201", "矿泉测试公司");
        seed.call("_stub/account/audit", null, "mobile", "13800008201", "pass", "true");
        seed.publishJob(token, "超市促销员");
        long companyId = seed.call("companyCenter/companyApp/base/info", token).getAsJsonObject().get("companyId").getAsLong();
        seed.call("_stub/company/applyForms", null, "companyId", String.valueOf(companyId), "count", "7");

        Host host = openTab();

        TextView company = host.findViewById(R.id.tvCompanyName);
        await(() -> "矿泉测试公司".equals(company.getText().toString()));
        assertEquals("剩余报名单7份", ((TextView) host.findViewById(R.id.tv_list_count)).getText().toString());
        assertTrue(((TextView) host.findViewById(R.id.tv_point_count)).getText().toString().endsWith("点卡"));
    }

    @Test
    public void withoutPersonalVerificationTheTabAsksForItInsteadOfShowingTheCompany() throws Exception {
        login("13800008208", "未实名测试公司");

        Host host = openTab();

        TextView authenticate = host.findViewById(R.id.tvAuthenticate);
        await(() -> "未完成个人认证，去认证".equals(authenticate.getText().toString()));
        assertEquals(View.GONE, host.findViewById(R.id.llCompany).getVisibility());
    }

    @Test
    public void tabShownAgainAfterThePassedAuditAsksForTheVerificationStatus() throws Exception {
        String token = seed.register("13967341302", "123456");
        String companyId = seed.call("companyCenter/companyApp/oauthInfo/submit", token, "name", "认证刷新测试公司", "industry", "1",
                "townId", "1", "areaId", "101", "address", "文三路1号", "chargerName", "张三", "position", "经理",
                "logo", seed.uploadImage(token, "logo.png", Color.GREEN), "bussinessLicence", seed.uploadImage(token, "licence.png", Color.LIGHT_GRAY),
                "brandName", "认证刷新测试公司").getAsString();
        login(token);
        List<Object> events = new ArrayList<>();
        Disposable heard = RxBus.getInstance().toObservable(LoadAuthStatusEvent.class).subscribe(events::add);
        // the tab of the company in the audit
        Host inAudit = openTab();
        await(() -> ((UserMainFragment) inAudit.getSupportFragmentManager().findFragmentById(R.id.core_fragment_container)).mCenterEntity != null);
        int before = events.size();

        seed.call("_stub/company/audit", null, "companyId", companyId, "pass", "true");
        openTab();
        await(() -> events.size() > before);
        heard.dispose();
    }
}
