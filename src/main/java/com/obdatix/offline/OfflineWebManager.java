/*
 * One shared instance, made on first use by getInstance, keeps the state the offline package
 * library reads. init must run before isOpen can return true. It stores the application context
 * and params, opens the preferences, and takes over the logger and disabled projects when the
 * params carry them. Getters that read through params give false or null before init.
 */
package com.obdatix.offline;

import android.content.Context;
import android.content.SharedPreferences;

import com.obdatix.offline.Interceptor.DefaultInterceptor;
import com.obdatix.offline.Interceptor.IInterceptor;
import com.obdatix.offline.download.DefaultDownloader;
import com.obdatix.offline.download.IDownLoader;
import com.obdatix.offline.flow.resource.ResourceFlow;
import com.obdatix.offline.info.OfflineConfig;
import com.obdatix.offline.log.Logger;
import com.obdatix.offline.monitor.base.IEnhWebMonitor;
import com.obdatix.offline.utils.OfflinePackageUtil;
import com.obdatix.offline.widget.ReloadOfflineWebView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Holds what the offline package library runs with: context, params, its preferences, the executor
 * and downloader of the update tasks, the running resource flows, projects disabled for now, and the
 * pages that show a project's package.
 */
public class OfflineWebManager {
    public static final String SP_NAME = "offline_web_sp";
    public static OfflineWebManager manager;

    public Context context;
    public OfflineParams params;
    public SharedPreferences sharedPreferences;
    public Logger logger;
    /**
     * One thread runs the submitted tasks one at a time, in submission order.
     */
    public final Executor executor = Executors.newSingleThreadExecutor();
    public final IDownLoader downLoader = new DefaultDownloader();
    public final IInterceptor interceptor = new DefaultInterceptor();
    /**
     * Copy-on-write lists let a loop over the flows or pages go on while others add or remove
     * entries.
     */
    public final List<ResourceFlow> resourceFlows = new CopyOnWriteArrayList<>();
    public final Set<String> disables = new HashSet<>();
    public final PageManager pageManager = new PageManager();
    public boolean isInit;

    public static synchronized OfflineWebManager getInstance() {
        // Made on the first call; synchronized so two threads can't each create one.
        if (manager == null) {
            manager = new OfflineWebManager();
        }
        return manager;
    }

    /**
     * May run again with new params (a new config); the disabled projects of the config replace the old ones.
     */
    public void init(Context context, OfflineParams params) {
        // The application context is kept when there is one, so the manager doesn't hold on to an
        // activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.params = params;
        this.sharedPreferences = this.context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // Params without a logger leave the current one, which setLogger may have set.
        if (params.logger != null) {
            this.logger = params.logger;
        }
        // Without a config the set keeps what it had, including projects added by addDisable.
        if (params.config != null) {
            disables.clear();
            disables.addAll(params.config.getDisables());
        }
        isInit = true;
    }

    public boolean isInit() {
        return isInit;
    }

    /**
     * The library is open unless a config closed it or the local switch is off.
     */
    public boolean isOpen() {
        // Before init this is false whatever the config says; a missing config doesn't close the
        // library.
        if (!isInit) {
            return false;
        }
        OfflineConfig config = getOfflineConfig();
        if (config != null && !config.isOpen()) {
            return false;
        }
        return OfflinePackageUtil.enableOff();
    }

    public Context getContext() {
        return context;
    }

    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    public boolean isDebug() {
        return params != null && params.isDebug;
    }

    public boolean isIgnoreCheckMd5() {
        return params != null && params.ignoreCheckMd5;
    }

    public void setLogger(Logger logger) {
        this.logger = logger;
    }

    public Logger getLogger() {
        return logger;
    }

    public IEnhWebMonitor getMonitor() {
        return params == null ? null : params.monitor;
    }

    public OfflineConfig getOfflineConfig() {
        return params == null ? null : params.config;
    }

    public Executor getExecutor() {
        return executor;
    }

    public IDownLoader getDownLoader() {
        return downLoader;
    }

    public IInterceptor getInterceptor() {
        return interceptor;
    }

    public List<ResourceFlow> getResourceFlows() {
        return resourceFlows;
    }

    public PageManager getPageManager() {
        return pageManager;
    }

    /**
     * The project's own switch in the preferences.
     */
    public boolean isEnable(String projectName, boolean defaultEnable) {
        return OfflinePackageUtil.isOffEnable(projectName, defaultEnable);
    }

    public boolean isDisable(String projectName) {
        // Reads only the in-memory set, separate from the stored switch that isEnable reads.
        return disables.contains(projectName);
    }

    public void addDisable(String projectName) {
        disables.add(projectName);
    }

    public void removeDisable(String projectName) {
        disables.remove(projectName);
    }

    /**
     * Pages now showing a project from its offline package.
     */
    public static class PageManager {
        public final Map<String, List<ReloadOfflineWebView>> pages = new ConcurrentHashMap<>();

        /**
         * Groups pages by project; a page appears at most once per project, though the same page
         * may sit under several projects.
         */
        public void add(String projectName, ReloadOfflineWebView page) {
            List<ReloadOfflineWebView> list = pages.get(projectName);
            if (list == null) {
                list = new CopyOnWriteArrayList<>();
                pages.put(projectName, list);
            }
            if (!list.contains(page)) {
                list.add(page);
            }
        }

        public void remove(ReloadOfflineWebView page) {
            // The page is taken out of every project's list, so the caller needn't know which;
            // emptied lists stay in the map, and isInUse treats them as unused.
            for (List<ReloadOfflineWebView> list : pages.values()) {
                list.remove(page);
            }
        }

        public boolean isInUse(String projectName) {
            List<ReloadOfflineWebView> list = pages.get(projectName);
            return list != null && !list.isEmpty();
        }

        /**
         * The project's pages load their original url again, now from the replaced package.
         */
        public void reload(String projectName) {
            List<ReloadOfflineWebView> list = pages.get(projectName);
            // An unknown project has nothing to reload.
            if (list == null) {
                return;
            }
            // Iterates a copy, so pages that add or remove themselves while reloading don't change
            // this pass.
            for (ReloadOfflineWebView page : new ArrayList<>(list)) {
                page.reloadOfflineWeb();
            }
        }
    }
}
