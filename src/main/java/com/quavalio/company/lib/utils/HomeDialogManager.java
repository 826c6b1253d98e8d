/*
 * Tracks which dialogs are showing so that callers can ask whether any is visible. Dialogs report
 * through the listener created in init, which adds an object on show and removes it on dismiss.
 * init has to run before getHomeDialogListener returns a non-null value, and destroy drops both
 * the set and the listener.
 */
package com.quavalio.company.lib.utils;

import java.util.HashSet;
import java.util.Set;

public class HomeDialogManager {
    public static HomeDialogManager manager;
    /**
     * A set, so a dialog that reports onShow twice is counted once and a single onDismiss clears
     * it.
     */
    public final Set<Object> showingDialogs = new HashSet<>();
    public HomeDialogListener homeDialogListener;

    public void init() {
        homeDialogListener = new HomeDialogListener() {
            @Override
            public void onShow(Object dialog) {
                showingDialogs.add(dialog);
            }

            @Override
            public void onDismiss(Object dialog) {
                showingDialogs.remove(dialog);
            }
        };
        // Clearing on init discards entries left from before a destroy or an earlier init.
        showingDialogs.clear();
    }

    public void destroy() {
        showingDialogs.clear();
        homeDialogListener = null;
    }

    public HomeDialogListener getHomeDialogListener() {
        return homeDialogListener;
    }

    public boolean hasDialogShowing() {
        return showingDialogs.size() > 0;
    }

    public static HomeDialogManager getInstance() {
        if (manager == null) {
            manager = new HomeDialogManager();
        }
        return manager;
    }

    public interface HomeDialogListener {
        void onShow(Object dialog);
        void onDismiss(Object dialog);
    }
}
