/*
 * Fragment that, when it starts, asks the Flutter side over a method channel to refresh its "mine"
 * page. The route comes from the fragment arguments. The refresh is sent only if the channel has
 * been set, and its result, error or missing handler are all ignored.
 */
package com.quavalio.component.user;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.orhanobut.logger.Logger;

import io.flutter.plugin.common.MethodChannel;

public class MineFlutterFragment extends Fragment {
    public static final String ARG_ROUTE = "route";

    public MethodChannel mChannel;
    /**
     * Stays "/" when no arguments are given; with arguments but no ARG_ROUTE key it becomes null.
     */
    public String mRoute = "/";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mRoute = getArguments().getString(ARG_ROUTE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on each onStart, so the Flutter page refreshes every time the fragment becomes
        // visible again.
        if (mChannel != null) {
            Logger.d("mChannel");
            mChannel.invokeMethod(REFRESH_MINE, null, new MethodChannel.Result() {
                @Override
                public void error(String errorCode, String errorMessage, Object errorDetails) {}

                @Override
                public void notImplemented() {

                }

                @Override
                public void success(Object result) {
                }
            });
        }
    }

    /**
     * Method name the Flutter side must handle; the call passes no arguments.
     */
    public static final String REFRESH_MINE = "REFRESH_MINE";
}
