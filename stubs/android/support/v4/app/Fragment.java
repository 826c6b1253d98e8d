// Stand-in for the old support library's android.support.v4.app.Fragment, which ARouter 1.5.2 tests a
// fragment route's instance against (and then gives it the route's arguments). androidx fragments are
// not of this type, so ARouter hands them back without arguments, as it does without Jetifier.
package android.support.v4.app;

import android.os.Bundle;

public class Fragment {
    private Bundle arguments;

    public void setArguments(Bundle args) {
        arguments = args;
    }

    public Bundle getArguments() {
        return arguments;
    }
}
