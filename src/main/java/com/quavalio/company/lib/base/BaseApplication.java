/*
 * Startup in onCreate runs in a fixed order. Storage and utilities come first, then the shared
 * BaseParamsConstants are filled from the package info and the cached tokens, and then come the
 * lifecycle callbacks, routing, the jump map, the HTTP client and the module delegates. Routing
 * has to be ready before afterPermissionGranted, because that method finds the privacy provider by
 * its route. The delegates that start without an exception are kept in mDelegates, and they alone
 * receive the later memory and terminate callbacks.
 */
package com.quavalio.company.lib.base;

import com.obdatix.common.util.ToastUtils;
import android.app.Application;
import android.text.TextUtils;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalio.company.lib.arouter.Interface.IPrivacy;
import com.quavalio.company.lib.arouter.NativeRouteMap;
import com.quavalio.company.lib.constant.BaseParamsConstants;
import com.quavalio.company.lib.delegate.IApplicationDelegate;
import com.quavalio.company.lib.http.interceptor.AddHeaderInterceptor;
import com.quavalio.company.lib.http.interceptor.ApiGatewayInterceptor;
import com.quavalio.company.lib.lifecycle.ForegroundCallbacks;
import com.quavalio.company.lib.lifecycle.PageLifecycleCallbacks;
import com.quavalio.company.lib.retrofitmanager.QuanovanHost;
import com.quavalio.company.lib.utils.QPackageUtils;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.quavalio.company.lib.widget.permissionHelper.PrivacyCompat;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.lib.qtsrouterapi.route.util.JumpUtil;
import com.obdatix.qtsconfigurationcenter.ACMConfiguration;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's Application: keeps the process-wide context, routes, hosts and bridges ready before the
 * first screen; the rest of the set-up (the init items) waits for the privacy consent.
 */
public class BaseApplication extends Application {

    /**
     * The route tables under com.alibaba.android.arouter.routes, as ARouter's register plugin would
     * list them (the module tables and ARouter's own).
     */
    public static final String[] ROUTE_TABLES = {
            "ARouter$$Root$$arouterapi", "ARouter$$Providers$$arouterapi",
            "ARouter$$Root$$app", "ARouter$$Providers$$app",
            "ARouter$$Root$$lib_common", "ARouter$$Providers$$lib_common", "ARouter$$Interceptors$$lib_common",
            "ARouter$$Root$$component_user", "ARouter$$Providers$$component_user",
            "ARouter$$Root$$component_jobs", "ARouter$$Providers$$component_jobs",
            "ARouter$$Root$$component_company", "ARouter$$Providers$$component_company",
            "ARouter$$Root$$component_resume", "ARouter$$Providers$$component_resume",
            "ARouter$$Root$$component_pay", "ARouter$$Providers$$component_pay"};

    /**
     * The modules' IApplicationDelegate, started with the application.
     */
    public static final String[] APPLICATION_DELEGATES = {
            "com.quavalio.component.user.im.ImDelegate",
            "com.quavalio.component.user.UserDelegate"};

    public static BaseApplication instance;

    public int mScreenWidth;

    /**
     * Holds only delegates whose construction and onCreate both finished without an exception, in
     * the order of APPLICATION_DELEGATES.
     */
    public final List<IApplicationDelegate> mDelegates = new ArrayList<>();

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the init calls below, so getInstance returns this application from here on.
        instance = this;
        MMKV.initialize(this);
        QUtils.init(this);
        ToastUtils.init(this);
        BaseParamsConstants.VERSION = QPackageUtils.getVersionName(this);
        // The H5 version is not read separately; it always equals the app's version name.
        BaseParamsConstants.H5_VERSION = BaseParamsConstants.VERSION;
        BaseParamsConstants.VERSION_CODE = QPackageUtils.getVersionCode(this);
        BaseParamsConstants.CHANNEL = QPackageUtils.getChanelInfo();
        QPackageUtils.getDeviceId(this);
        BaseParamsConstants.TOKEN = UserCacheUtils.getInstance(this).getToken();
        BaseParamsConstants.JWT_TOKEN = UserCacheUtils.getInstance(this).getJwtToken();

        // An empty anonymous subclass, so the base class's callbacks run unchanged.
        registerActivityLifecycleCallbacks(new PageLifecycleCallbacks() {
        });
        ForegroundCallbacks.init(this);

        // ARouter must be initialized before the provider lookup in afterPermissionGranted at the
        // end of onCreate.
        initRouter();
        JumpUtil.initJumpMap(new NativeRouteMap());
        initHttp();
        // Each delegate is built by reflection through its no-argument constructor. A missing
        // class, a failing constructor, a wrong type or an exception in onCreate is printed and
        // skipped, so the remaining delegates still start.
        for (String name : APPLICATION_DELEGATES) {
            try {
                IApplicationDelegate delegate = (IApplicationDelegate) Class.forName(name).newInstance();
                delegate.onCreate();
                mDelegates.add(delegate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Consent given at an earlier start: the init items run now.
        if (!PrivacyCompat.checkPrivacy(this)) {
            afterPermissionGranted(this);
        }
    }

    /**
     * The tables are registered the way ARouter's register plugin does inside init, so that init
     * finds ARouter's own interceptor service among them.
     */
    public void initRouter() {
        try {
            // The register method is reached by reflection with setAccessible. Each table name is
            // prefixed with the routes package, so "ARouter$$Root$$app" becomes
            // "com.alibaba.android.arouter.routes.ARouter$$Root$$app".
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String table : ROUTE_TABLES) {
                register.invoke(null, "com.alibaba.android.arouter.routes." + table);
            }
        } catch (Exception e) {
            // One try wraps the whole loop, so a failure skips the tables after it, but
            // ARouter.init still runs.
            e.printStackTrace();
        }
        ARouter.init(this);
    }

    /**
     * Without a host setting (QuanovanHost) there is no server to reach: no client is built.
     */
    public void initHttp() {
        // A non-empty system property under QuanovanHost.HOST_PROPERTY is passed to
        // QuanovanHost.init. Otherwise HOST_URL keeps whatever value it already holds.
        String host = System.getProperty(QuanovanHost.HOST_PROPERTY);
        if (!TextUtils.isEmpty(host)) {
            QuanovanHost.init(host);
        }
        if (TextUtils.isEmpty(QuanovanHost.HOST_URL)) {
            return;
        }
        // HOST_URL and IMAGE_HOST both map to the main host, while GARTEFEN_HOST_URL maps to the
        // statistics host; the header and gateway interceptors are added in that order.
        DiscipleHttp.init(this, new DiscipleHttp.Builder()
                .baseUrl(QuanovanHost.HOST_URL)
                .addMultiHost("HOST_URL", QuanovanHost.HOST_URL)
                .addMultiHost("GARTEFEN_HOST_URL", QuanovanHost.STATISTICS_HOST_URL)
                .addMultiHost("IMAGE_HOST", QuanovanHost.HOST_URL)
                .addInterceptor(new AddHeaderInterceptor())
                .addInterceptor(new ApiGatewayInterceptor(this)));
        // The configuration center uses the same main host as the HTTP client.
        ACMConfiguration.getInstance().init(this, QuanovanHost.HOST_URL);
    }

    /**
     * After the privacy consent: the init items through the privacy provider.
     */
    public void afterPermissionGranted(Application application) {
        // If the lookup returns null, the init items are skipped without an error.
        IPrivacy privacy = (IPrivacy) ARouter.getInstance().build("/app/privacyProvider").navigation();
        if (privacy != null) {
            privacy.initOnPrivacyAgree(application);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Forwarded to each started delegate in creation order; the same holds for onTerminate and
        // onTrimMemory.
        for (IApplicationDelegate delegate : mDelegates) {
            delegate.onLowMemory();
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        for (IApplicationDelegate delegate : mDelegates) {
            delegate.onTerminate();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        for (IApplicationDelegate delegate : mDelegates) {
            delegate.onTrimMemory(level);
        }
    }
}
