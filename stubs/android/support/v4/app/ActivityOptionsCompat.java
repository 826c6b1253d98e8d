// Stand-in for the old support library's android.support.v4.app.ActivityOptionsCompat, the options type
// of ARouter 1.5.2's Postcard: its bundle.
package android.support.v4.app;

import android.os.Bundle;

public class ActivityOptionsCompat {
    private final Bundle bundle;

    public ActivityOptionsCompat(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle toBundle() {
        return bundle;
    }
}
