/*
 * Application delegate whose only work is registering a MerchantsRecentContactsFragment with
 * ViewManager under slot 2 in onCreate; the other callbacks do nothing.
 */
package com.quavalio.component.user.im;

import com.quavalio.company.lib.base.ViewManager;
import com.quavalio.company.lib.delegate.IApplicationDelegate;

public class ImDelegate implements IApplicationDelegate {

	@Override
	public void onCreate() {
		ViewManager.getInstance()
				.addFragment(2, new MerchantsRecentContactsFragment());
	}

	@Override
	public void onTerminate() {

	}

	@Override
	public void onLowMemory() {

	}

	@Override
	public void onTrimMemory(int level) {

	}


}
