/*
 * Lets the user choose between posting an offline or an online job and forwards each choice to a
 * presenter. onCreate subscribes to ChooseJobTypeEvent, builds the presenter from saved state or
 * intent extras, lays out the screen and calls showTask. The presenter drives the screen back
 * through the view calls here: the tip text, a hint placed under the online card, and a dialog
 * that blocks Back. The presenter is reachable only after it hands itself in through setPresenter.
 * requestCerTask is asked for once, on the first window focus change.
 */
package com.quavalio.company.jobs.publish.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalio.company.jobs.R;
import com.quavalio.company.jobs.publish.contract.ChooseJobTypeContract;
import com.quavalio.company.jobs.publish.presenter.ChooseJonTypePresenter;
import com.quavalio.company.lib.base.AbsActivity;
import com.quavalio.company.lib.event.ChooseJobTypeEvent;
import com.quavalio.company.lib.utils.ScreenUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

import com.quavalio.company.lib.utils.RxBus;

import io.reactivex.disposables.Disposable;

@Route(path = "/publish/chooseJobType", name = "选择发布兼职类型")
public class ChooseJobTypeActivity extends AbsActivity implements ChooseJobTypeContract.View, View.OnClickListener {

    /**
     * Makes onWindowFocusChanged call requestCerTask only once per instance. It is not saved, so a
     * recreated activity requests again.
     */
    public boolean isInit = true;
    public ChooseJobTypeContract.Presenter mPresenter;
    public Disposable mDisposable;
    public AppCompatTextView tvTip;
    public AlertDialog alertDialog;
    public CardView cvOnlineJob;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accept();
        // The constructor gets the saved bundle on recreation and the launch extras otherwise. It
        // must call setPresenter, since mPresenter is used by showTask at the end of onCreate.
        new ChooseJonTypePresenter(this, savedInstanceState == null ? getIntent().getExtras() : savedInstanceState);
        setContentView(R.layout.publish_choose_job_type_activity);
        initView();
        mPresenter.showTask();
    }

    public void accept() {
        // Any ChooseJobTypeEvent posted on the bus closes this screen. The subscription is
        // disposed in onDestroy.
        mDisposable = RxBus.getInstance().toObservable(this, ChooseJobTypeEvent.class).subscribe(s -> {
            finish();
        });
    }

    /**
     * Builds the 12sp green hint view. Tapping it hands off to the presenter's toCerTask.
     */
    private AppCompatTextView getTvToCer(String tip) {
        AppCompatTextView tvToCer = new AppCompatTextView(this);
        tvToCer.setText(tip);
        tvToCer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tvToCer.setTextColor(ContextCompat.getColor(this, R.color.greenStandard));
        tvToCer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                mPresenter.toCerTask();
            }
        });
        return tvToCer;
    }

    @Override
    public void onDestroy() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }

    private void initView() {
        tvTip = findViewById(R.id.tvTip);
        CardView cvOfflineJob = findViewById(R.id.cvOfflineJob);
        cvOnlineJob = findViewById(R.id.cvOnlineJob);
        cvOfflineJob.setOnClickListener(this);
        cvOnlineJob.setOnClickListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Lets the presenter write its state before the framework saves. onCreate hands that
        // bundle to the next presenter.
        mPresenter.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // hasFocus is not checked, so the first focus change of either kind triggers the request.
        if (isInit) {
            isInit = false;
            mPresenter.requestCerTask();
        }
    }

    @Override
    public void showCerTip(String certTip2) {
        // Any exception while the hint is being placed is printed and swallowed, and the screen is
        // left without the hint.
        try {
            int[] location = new int[2];
            // Window y of the online card's top edge, used below to measure the space beneath the
            // card.
            cvOnlineJob.getLocationInWindow(location);
            ConstraintSet constraintSet = new ConstraintSet();
            ConstraintLayout clChooseJobTypeContainer = findViewById(R.id.clChooseJobTypeContainer);
            AppCompatTextView tvToCer = getTvToCer(certTip2);
            tvToCer.setId(R.id.tvToCer);
            // The view is added before the set is cloned from the container, so the clone includes
            // it.
            clChooseJobTypeContainer.addView(tvToCer);
            constraintSet.clone(clChooseJobTypeContainer);
            constraintSet.constrainDefaultWidth(tvToCer.getId(), ConstraintLayout.LayoutParams.WRAP_CONTENT);
            constraintSet.constrainDefaultHeight(tvToCer.getId(), ConstraintLayout.LayoutParams.WRAP_CONTENT);
            constraintSet.centerHorizontally(tvToCer.getId(), ConstraintSet.PARENT_ID);

            int screenHeight = ScreenUtils.getScreenHeight(this);

            // Screen height minus the card's layout height minus its top y. A 1920 px screen with
            // a 400 px card at y 1510 leaves 10 px. When that is under 20 dp, the hint is also
            // pinned 20 dp below the card.
            int bottomSpace = screenHeight - cvOnlineJob.getLayoutParams().height - location[1];
            if (bottomSpace < ScreenUtils.dp2px(this, 20F)) {
                constraintSet.connect(tvToCer.getId(), ConstraintSet.TOP, cvOnlineJob.getId(), ConstraintSet.BOTTOM,
                        ScreenUtils.dp2px(this, 20F));
            }
            // In every case the hint sits 20 dp above the container bottom, centred across it.
            constraintSet.connect(tvToCer.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID,
                    ConstraintSet.BOTTOM, ScreenUtils.dp2px(this, 20F));
            constraintSet.applyTo(clChooseJobTypeContainer);
        } catch (Exception error) {
            //防Crash
            error.printStackTrace();
        }

    }

    @Override
    public void showSpecialColorWithTip(Spannable chooseJobTypeTip) {
        tvTip.setText(chooseJobTypeTip);
    }

    @Override
    public void setPresenter(ChooseJobTypeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public FragmentActivity getActivity() {
        return ChooseJobTypeActivity.this;
    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        ClickTracker.onClick(v);
        int id = v.getId();
        // Each card's id maps to one presenter call. Any other id is ignored.
        if (R.id.cvOfflineJob == id) {
            mPresenter.gotoPostOfflineJob();
        } else if (R.id.cvOnlineJob == id) {
            mPresenter.gotoPostOnlineJob();
        }
    }

    @Override
    public void showZhiMaCreditDialog() {
        // Nothing is shown while the activity is finishing.
        if (isFinishing()) {
            return;
        }
        final View zhiMaDialogView = getLayoutInflater().inflate(R.layout.publish_dialog_zhi_ma_credit_not, null);
        alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setView(zhiMaDialogView);
        // The dialog is not cancelable, and the key listener consumes Back while it is showing, so
        // the ll_to_auth row is the only way out.
        alertDialog.setCancelable(false);
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return KeyEvent.KEYCODE_BACK == keyCode && alertDialog != null && alertDialog.isShowing();
            }
        });
        ((LinearLayout) zhiMaDialogView.findViewById(R.id.ll_to_auth)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                ClickTracker.onClick(view);
                // Opens the auth route with KEY_AUTH_FROM_WHERE 2 and key_extra_type "2", then
                // closes both the dialog and this screen.
                ARouter.getInstance().build("/user/main/auth/zhiMaCreditAuth").withInt(
                        "KEY_AUTH_FROM_WHERE", 2).withString("key_extra_type",
                        "2").navigation();
                alertDialog.dismiss();
                finish();
            }
        });
        alertDialog.show();
    }
}
