// Stand-in for the older FlutterBoost's FlutterFragment (com.idlefish.flutterboost.containers), with its
// obfuscated builder class b as the code calls it: a fragment for a Flutter page by url and params.
// No Flutter UI renders here.
package com.idlefish.flutterboost.containers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

public class FlutterFragment extends Fragment {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_PARAMS = "params";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    /** The builder (obfuscated name b). */
    public static class b {
        private String url = "";
        private HashMap<String, Object> params;

        public b url(String url) {
            this.url = url;
            return this;
        }

        public b params(Map<String, Object> params) {
            this.params = params == null ? null : new HashMap<>(params);
            return this;
        }

        public FlutterFragment build() {
            FlutterFragment fragment = new FlutterFragment();
            Bundle args = new Bundle();
            args.putString(EXTRA_URL, url);
            if (params != null) {
                args.putSerializable(EXTRA_PARAMS, params);
            }
            fragment.setArguments(args);
            return fragment;
        }
    }
}
