/*
 * A Fragment that holds a Flutter route string and public slots for a MethodChannel, a
 * ReleaseJobUtilSubscriber and a MessageDispatcher2. Its lifecycle overrides only call super, so
 * nothing here fills those slots.
 */
package com.quavalio.company.jobs.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quavalio.company.lib.subscriber.ReleaseJobUtilSubscriber;

import flutter.bridge.dispatch.MessageDispatcher2;

import io.flutter.plugin.common.MethodChannel;

public class JobFlutterFragment extends Fragment {

    public String mRoute = "flutter://jobs_main_page";
    public MethodChannel mChannel;
    public ReleaseJobUtilSubscriber mReleaseJobUtilSubscriber;
    public MessageDispatcher2 dispatcher;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

}
