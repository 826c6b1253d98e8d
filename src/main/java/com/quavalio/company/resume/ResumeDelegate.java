/*
 * Application lifecycle hook for the resume module: on creation it registers a new
 * ResumeTabFragment with ViewManager under index 0, and the other callbacks do nothing.
 */
package com.quavalio.company.resume;

import com.quavalio.company.lib.base.ViewManager;
import com.quavalio.company.lib.delegate.IApplicationDelegate;
import com.quavalio.company.resume.fragment.ResumeTabFragment;

public class ResumeDelegate implements IApplicationDelegate {

    @Override
    public void onCreate() {
        ViewManager.getInstance().addFragment(0, new ResumeTabFragment());

    }

    @Override
    public void onTerminate() {

    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void onTrimMemory(int i) {

    }
}
