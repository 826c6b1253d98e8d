/*
 * Shows a splash screen, starts the push SDK and analytics online config, and leaves for the next
 * screen once handler message 100 is handled. getAd fetches a promotion ad in the background and
 * shows it on mImage. init checks the network, then registers the push client id in the
 * background. Message 100 is posted from several paths: the skip button, no network after 3000 ms,
 * no ad after 500 ms, and the end of an ad image load after 5000 ms. The shared clicked flag makes
 * the first of these win. A click on the ad goes through toJumpSelected, which sets clicked itself
 * so a later 100 does nothing.
 */
package com.quavalio.companynew.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.igexin.sdk.PushManager;
import com.quavalio.company.R;
import com.quavalio.companynew.BaseActivity;
import com.quavalio.companynew.bean.ValueBean;
import com.quavalio.companynew.mode2.PromotionAdMode;
import com.quavalio.companynew.model.BaseResult;
import com.quavalio.companynew.utils.BaseUtils;
import com.quavalio.companynew.utils.HttpFactory;
import com.quavalio.companynew.utils.UserUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.List;

public class WelcomeActivity extends BaseActivity {
    private ImageView mImage;
    private TextView skipBtn;
    /**
     * Becomes true once navigation starts, from the handler or from toJumpSelected; while true,
     * every later message 100 is ignored.
     */
    private boolean clicked;
    String TAG = "WelComeActivity";
    private RelativeLayout img_layout;
    private PromotionAdMode mode;
    /**
     * Created during activity construction on the main thread, so this no-argument Handler runs
     * handleMessage on the UI thread, where starting activities and finish() belong.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (!clicked) {
                switch (msg.what) {
                    case 100:
                        clicked = true;
                        // The guide runs once per version code. For example, with 5 stored and a
                        // current code of 6, the handler stores 6 and opens AnimationActivity; on
                        // the next launch both are 6, so it opens MainActivity.
                        if (BaseUtils.getFirstGuide(getApplicationContext()) == BaseUtils.getCurVersionCode(getApplicationContext())) {
                            BaseUtils.startActivity(WelcomeActivity.this, MainActivity.class);
                        } else {
                            BaseUtils.setFirstGuide(getApplicationContext(), BaseUtils.getCurVersionCode(getApplicationContext()));
                            BaseUtils.startActivity(WelcomeActivity.this, AnimationActivity.class);
                        }
                        finish();
                        break;

                    default:
                        break;
                }
            }
        }
    };

    @Override
    public void setupUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_splash);
        mImage = (ImageView) findViewById(R.id.loading_img);
        skipBtn = (TextView) findViewById(R.id.skip_btn);
        img_layout = (RelativeLayout) findViewById(R.id.img_layout);
        setTitleVisibility(View.GONE);
        // The listener is attached now, but the button stays invisible until an ad image finishes
        // loading.
        skipBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                handler.sendEmptyMessage(100);
            }
        });
        skipBtn.setVisibility(View.INVISIBLE);
        PushManager.getInstance().initialize(getApplication());
        MobclickAgent.updateOnlineConfig(getApplicationContext());
        UserUtil.setVersionName(getApplicationContext());
        // Stores the value of the online config parameter "upgrade_mode" through UserUtil, right
        // after asking MobclickAgent to update its online config.
        UserUtil.setCanUseCodeVersion(getApplicationContext(), MobclickAgent.getConfigParams(getApplicationContext(), "upgrade_mode"));
        // getAd starts before init and runs even when init finds no network, so either path can
        // post message 100 first.
        getAd();
        init();
    }

    private void init() {
        // With no network, the toast shows and the splash exits after 3000 ms, skipping the
        // open-city request and push id registration.
        if (!BaseUtils.isNetWork(getApplicationContext())) {
            Toast mToast = Toast.makeText(this, "网络异常，请检查网络后重试", Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.CENTER,
                    0, 50);
            mToast.show();
            handler.sendEmptyMessageDelayed(100, 3000);
            return;
        }
        getOpenCity();
        // This runs before the handler stores the new version code, which happens at least 500 ms
        // later, so it still sees the old stored value. On the first launch of a new version the
        // login status is reset, so loginstatus below is false and the client id is not sent.
        if (BaseUtils.getFirstGuide(getApplicationContext()) != BaseUtils.getCurVersionCode(getApplicationContext())) {
            UserUtil.setLoginStatus(this, false);
        }
        // Captured as a final so the polling thread can read it; later login changes are not seen
        // by that thread.
        final boolean loginstatus = UserUtil.getLoginStatus(this);
        // Poll until the push SDK has issued a client id
        new Thread(new Runnable() {

            @Override
            public void run() {
                while (true) {
                    String clientId = PushManager.getInstance().getClientid(WelcomeActivity.this);
                    if (clientId != null) {
                        UserUtil.setpushId(WelcomeActivity.this, clientId);
                        // The client id is always saved locally, but it is sent to the server only
                        // when the user was logged in at startup.
                        if (loginstatus) {
                            HttpFactory.getInstance().setGTClientId(WelcomeActivity.this, clientId);
                        }
                        break;
                    } else {
                        try {
                            // Waits 1500 ms between polls.
                            Thread.sleep(1500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();
    }

    private void getOpenCity() {
        Log.v(TAG, "getOpenCity");
        new Thread(new Runnable() {

            @Override
            public void run() {
                HttpFactory.getInstance()
                        .getOpenCity(WelcomeActivity.this);
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        // Drops any pending delayed message 100 so the handler cannot start an activity after this
        // one is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void getAd() {

        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // Waits 1000 ms before asking for the ad.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                final BaseResult result = HttpFactory.getInstance().getPromotionAd(
                        WelcomeActivity.this, 0, 0);
                // The result is applied on the UI thread because it touches views and posts to the
                // handler.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mode = result.toObject(PromotionAdMode.class);
                        // A failed request or an empty ad URL leaves the splash after 500 ms
                        // without showing an ad.
                        if (!result.isSuccess() || TextUtils.isEmpty(mode.getAd())) {
                            handler.sendEmptyMessageDelayed(100, 500);
                            return;
                        }
                        // Every load outcome except onLoadingStarted posts message 100 after 5000
                        // ms, so a loaded ad stays on screen for about five seconds unless the
                        // user skips or clicks it.
                        ImageLoader.getInstance().displayImage(mode.getAd(), mImage, new ImageLoadingListener() {

                            @Override
                            public void onLoadingStarted(String arg0, View arg1) {

                            }

                            @Override
                            public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
                                handler.sendEmptyMessageDelayed(100, 5000);
                            }

                            @Override
                            public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
                                skipBtn.setVisibility(View.VISIBLE);
                                // Stretches the image container to match its parent in both
                                // directions once the ad bitmap is ready.
                                img_layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                                handler.sendEmptyMessageDelayed(100, 5000);
                            }

                            @Override
                            public void onLoadingCancelled(String arg0, View arg1) {
                                handler.sendEmptyMessageDelayed(100, 5000);
                            }
                        });
                        // The image is clickable only when both targetUrl and jumpType are
                        // non-empty and jumpType is not OTHER (compared without case).
                        if (!BaseUtils.isEmpty(mode.getTargetUrl()) && !BaseUtils.isEmpty(mode.getJumpType()) && !mode.getJumpType().equalsIgnoreCase("OTHER")) {
                            mImage.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    toJumpSelected();
                                }
                            });
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Routes an ad click by jump type, compared without case. STATIC_WEB opens WebViewActivity
     * and SHARE_WEB the web page with sharing (WebViewWithShareActivity), marked isFromAd. SPECIFIED_APP_PAGE opens the class named by targetUrl, and
     * any other type opens MainActivity. clicked is set first so a pending 100 does nothing.
     */
    private void toJumpSelected() {
        clicked = true;
        if (mode.getJumpType().equalsIgnoreCase("STATIC_WEB")) {
            Bundle mBundle = new Bundle();
            mBundle.putString("webUrl", mode.getTargetUrl());
            mBundle.putString("title", mode.getTitle());
            mBundle.putBoolean("isFromAd", true);
            BaseUtils.startActivity(this, WebViewActivity.class, mBundle);
            finish();
        } else if (mode.getJumpType().equalsIgnoreCase("SHARE_WEB")) {
            Bundle mBundle = new Bundle();
            mBundle.putString("webUrl", mode.getTargetUrl());
            mBundle.putString("title", mode.getTitle());
            mBundle.putBoolean("isFromAd", true);
            mBundle.putString("shareContent", mode.getContent());
            mBundle.putString("logoUrl", mode.getShareLogo());
            BaseUtils.startActivity(this, WebViewWithShareActivity.class, mBundle);
            finish();
        } else if (mode.getJumpType().equalsIgnoreCase("SPECIFIED_APP_PAGE")) {
            try {
                Intent mIntent = new Intent();
                // targetUrl is used as a class name inside this application's package.
                mIntent.setClassName(this, mode.getTargetUrl());
                if (!BaseUtils.isEmpty(mode.getParam())) {
                    List<ValueBean> mList = BaseResult
                            .toArray("{\"data\":" + mode.getParam() + "}", ValueBean.class, "data");
                    // This is a substring test, so any target name containing MainActivity opens
                    // MainActivity. Only the first item's value is used, parsed through tryPaseInt
                    // as "position", and any other items are ignored.
                    if (mode.getTargetUrl().contains("MainActivity")) {
                        Bundle mbundle = new Bundle();
                        if (!BaseUtils.isEmpty(mList)) {
                            mbundle.putInt("position", BaseUtils.tryPaseInt(mList.get(0).getValue()));
                        }
                        BaseUtils.startActivity(this, MainActivity.class, mbundle);
                        finish();
                    } else {
                        for (ValueBean mBean : mList) {
                            // Type names match without case, and unknown types are passed as
                            // strings. A value that fails to parse throws before startActivity, and
                            // the catch below leaves through message 100 instead.
                            if (mBean.getType().equalsIgnoreCase("int")) {
                                mIntent.putExtra(mBean.getKey(), Integer.parseInt(mBean.getValue()));
                            } else if (mBean.getType().equalsIgnoreCase("long")) {
                                mIntent.putExtra(mBean.getKey(), Long.parseLong(mBean.getValue()));
                            } else if (mBean.getType().equalsIgnoreCase("boolean")) {
                                mIntent.putExtra(mBean.getKey(), Boolean.parseBoolean(mBean.getValue()));
                            } else if (mBean.getType().equalsIgnoreCase("double")) {
                                mIntent.putExtra(mBean.getKey(), Double.parseDouble(mBean.getValue()));
                            } else {
                                mIntent.putExtra(mBean.getKey(), mBean.getValue());
                            }
                        }
                        startActivity(mIntent);
                        finish();
                    }
                } else {
                    startActivity(mIntent);
                    finish();
                }
            } catch (Exception e) {
                // Clears clicked so the message 100 posted next is not ignored and the normal exit
                // runs.
                clicked = false;
                handler.sendEmptyMessage(100);
            }
        } else {
            BaseUtils.startActivity(this, MainActivity.class);
            finish();
        }
    }

    private void postTest() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    String result = HttpFactory.getInstance().test();
                    Log.i("result", result);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

}
