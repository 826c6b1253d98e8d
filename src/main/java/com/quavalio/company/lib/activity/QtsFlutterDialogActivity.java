/*
 * Shows a Flutter page inside a FlutterBoostFragment, chosen by the "flutterUrl" intent extra, and
 * reports how long it stays visible. onCreate sets up FlutterBoost and immersive mode, then
 * initView copies every intent extra into mParams and builds the fragment, or shows an empty
 * layout with a back button when no URL came in. onResume stamps preTime and uploads a type 5
 * event, and onPause turns the elapsed time into a type 6 event. Both events are sent only when
 * initView has set mCurrentPageId. Back presses go to the fragment when one exists, and finish
 * closes with a fade.
 */
package com.quavalio.company.lib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.idlefish.flutterboost.containers.FlutterBoostFragment;
import com.quavalio.company.lib.R;
import com.quavalio.company.lib.utils.BoostInit;
import com.obdatix.common.util.ImmersedHelper;
import com.quanovan.gartefen.entity.EventEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import tracking.click.ClickTracker;
import tracker.event.core.TrackerCore;

/**
 * Registered with ARouter under this path, so other code opens it by this path string rather than
 * by class.
 */
@Route(path = "/flutter/flutter_dialog")
public class QtsFlutterDialogActivity extends AppCompatActivity {

    /**
     * Stays null when no URL was given, and onBackPressed relies on that to pick between the
     * fragment and the default back handling.
     */
    public FlutterBoostFragment mFlutterFragment;
    public LinearLayout mLlEmpty;
    public TextView mTvEmptyBack;
    public String mUrl;
    /**
     * Holds every intent extra, including flutterUrl itself, and is passed to the fragment as its
     * URL parameters.
     */
    public Map<String, Object> mParams;
    /**
     * Set only when a URL is present, so onResume and onPause track nothing for the empty-page
     * case.
     */
    public String mCurrentPageId;
    /**
     * Resume time in milliseconds; 0 means no visit is open, so onPause sends nothing.
     */
    public long preTime = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flutter_layout);
        // Runs before initView, which builds the fragment from a cached-engine builder.
        BoostInit.boostInit(getApplication());
        ImmersedHelper.setImmersedMode(this,true);
        initView();
    }

    private void initView() {

        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            mUrl = bundle.getString("flutterUrl");
            // A new map per call; each key in the extras is copied as is, so non-string extras
            // keep their types.
            mParams = new HashMap<>();
            Set<String> keySet = bundle.keySet();
            for (String key :
                    keySet) {
                Object value = bundle.get(key);
                mParams.put(key, value);
            }
        }
        // A null or empty URL falls through to the empty layout instead of building a fragment.
        if (!TextUtils.isEmpty(mUrl)) {
            FlutterBoostFragment.CachedEngineFragmentBuilder builder = new FlutterBoostFragment.CachedEngineFragmentBuilder()
                    .url(mUrl);
            // URL parameters are attached only when at least one extra was present.
            if (mParams != null && !mParams.isEmpty()) {
                builder.urlParams(mParams);
            }
            mFlutterFragment = builder.build();
            // Replace, not add, so the container holds a single Flutter fragment, tagged with this
            // class's simple name.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.common_fragment_container, mFlutterFragment,
                            QtsFlutterDialogActivity.class.getSimpleName())
                    .commit();
            // Same format that getPageId builds, for example flutterUrl "a/b" gives
            // "QtsFlutterDialogActivity/a/b".
            mCurrentPageId = "QtsFlutterDialogActivity/" + mUrl;
            TrackerCore.setCreateCurrentId(mCurrentPageId,this.toString());
        } else {
            // These views are looked up only in this branch, so they stay null whenever a Flutter
            // fragment is shown.
            mLlEmpty = findViewById(R.id.ll_empty);
            mTvEmptyBack = findViewById(R.id.tv_empty_back);
            mTvEmptyBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    QtsFlutterDialogActivity.this.onBackPressed();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {

        // With a fragment present, the back press is passed to Flutter and the activity does not
        // run its default back handling here.
        if (mFlutterFragment != null) {
            mFlutterFragment.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the closing transition uses the fade animations.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * 返回页面id
     */
    public String getPageId() {

        // Falls back to the intent when mUrl is still empty, for example if this is called before
        // initView has run. It returns "" when no URL exists anywhere.
        if (TextUtils.isEmpty(mUrl)) {
            Intent intent = getIntent();
            if (intent != null) {
                mUrl = intent.getStringExtra("flutterUrl");
            }
        }
        if (!TextUtils.isEmpty(mUrl)) {
            return "QtsFlutterDialogActivity/" + mUrl;
        }
        return "";
    }

    public String getUrl() {
        return mUrl;
    }

    @Override
    public void onPause() {
        super.onPause();
        long duration = 0;
        // Only a visit opened by onResume is reported.
        if (preTime > 0) {
            // If the clock did not move forward, duration stays 0. Otherwise it is capped at one
            // day, 86,400,000 ms, so a visit resumed 90,000,000 ms ago reports 86,400,000.
            if (System.currentTimeMillis() > preTime){
                duration = System.currentTimeMillis() - preTime;
                if (duration > 24 * 60 * 60 * 1000L){
                    duration = 24 * 60 * 60 * 1000L;
                }
                if (duration < 0){
                    duration = 0;
                }
            }
                // Cleared before uploading, so a second onPause without a new onResume sends
                // nothing.
                preTime = 0;
                EventEntity eventEntity = new EventEntity.EventBuider()
                        .setEventType(6)
                        .setCurrentId(mCurrentPageId)
                        .setDuration(duration)
                        .builder(false);
                TrackerCore.getInstance().uploadEventNow(eventEntity);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the timer and sends the type 5 event only when a Flutter page was built.
        if (!TextUtils.isEmpty(mCurrentPageId)) {
            preTime = System.currentTimeMillis();
            TrackerCore.setResumeCurrentId(mCurrentPageId,this.toString());
            EventEntity eventEntity = new EventEntity.EventBuider()
                    .setEventType(5)
                    .setCurrentId(mCurrentPageId)
                    .builder(false);
            TrackerCore.getInstance().uploadEventNow(eventEntity);
        }
    }
}
