/*
 * Static helpers that build and show the user module's prompts: an AlertDialog for first-time
 * password setup, and full-screen PopupWindows for pay-password choices, company verification
 * states and a follow-up gift offer. Every dialog helper returns at once when the activity is null
 * or finishing, inflates its layout, and wires click handlers that report the click to both
 * trackers before acting. Each helper then queues showAtLocation through the parent view's post.
 * Five of them keep a show-once flag in UserCacheUtils: a cached "true" suppresses the popup
 * unless isForce is set, and the flag is written on every call that gets past that check. The
 * success popup chains to the gift popup, whose discount option submits a request through
 * toNoticeSystem.
 */
package com.quavalio.component.user.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.retrofitmanager.RESTResult;
import com.quavalio.company.lib.retrofitmanager.RxCallback;
import com.quavalio.company.lib.retrofitmanager.RxRetrofitClient;
import com.quavalio.company.lib.retrofitmanager.Utils;
import com.quavalio.company.lib.statistics.StatisticsUtils;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.quavalio.company.lib.widget.dialog.AlertDialog;
import com.quavalio.component.user.ForgetPayPwActivity;
import com.quavalio.component.user.PaySettingBalancePwdActivity;
import com.quavalio.component.user.R;
import com.quavalio.component.user.UpdatePayPwActivity;
import com.quavalio.component.user.http.AccountApiOldService;
import com.quavalio.component.user.model.CompanyAuthEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

import java.util.HashMap;

public class DialogUtils {

    /**
     * Shows a confirm dialog whose cancel button only dismisses and whose set button dismisses and
     * then opens the balance-password setup screen through its static launch.
     */
    public static void rechageSetPasswordDialog(final BaseActivity activity) {
        // Showing a window over a finishing activity can fail, so the call is dropped instead; the
        // same guard opens every dialog helper below.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final AlertDialog dialog = new AlertDialog(activity);
        dialog.setDisplayMsg("提示", "第一次使用青团宝请设置密码", false);


        dialog.setNegative("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                dialog.dismiss();
            }
        });
        dialog.setPositive("设置", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                // Dismissed before launching, so the dialog is already closed when the next screen
                // starts.
                dialog.dismiss();
                PaySettingBalancePwdActivity.launch();
            }
        });
        dialog.show();
    }

    /**
     * Full-screen popup with three choices: update and reset each launch their pay-password screen
     * and then dismiss, while cancel only dismisses. Nothing is written to the cache, so the popup
     * shows on every call.
     */
    public static void resetAndForgetPwdDialog(BaseActivity activity, final View parent) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Inflated without a root, so the layout's own root size params are dropped and the
        // window's match-parent size applies.
        final View contentView = LayoutInflater.from(activity).inflate(R.layout.set_balance_pw2, null);

        final PopupWindow window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable so the popup receives key events such as back, with outside touches off; the
        // ARGB colour paints a half-transparent black backdrop over the screen.
        window.setFocusable(true);
        window.setOutsideTouchable(false);
        window.setBackgroundDrawable(new ColorDrawable(0x80000000));

        contentView.findViewById(R.id.update_pw).setOnClickListener( v -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            ClickTracker.onClick(v);
            UpdatePayPwActivity.launch();
            window.dismiss();
        });
        contentView.findViewById(R.id.reset_pw).setOnClickListener(v -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            ClickTracker.onClick(v);
            ForgetPayPwActivity.launch();
            window.dismiss();
        });
        contentView.findViewById(R.id.cancle_tv).setOnClickListener(v -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            ClickTracker.onClick(v);
            window.dismiss();
        });
        // Posting defers the show until the parent is attached and its queue runs, because
        // showAtLocation needs the parent's window token; showing directly during activity setup
        // can fail.
        parent.post(new Runnable() {
            @Override
            public void run() {
                window.showAtLocation(parent, Gravity.TOP, 0, 0);
            }
        });
    }

    /**
     * 审核中提示框
     */
    public static void showAuditingDialog(final Activity activity, final View parent, boolean isForce) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Show-once gate: only the exact string "true" counts as already shown, so a null or any
        // other cached value lets the popup through, and isForce skips the check. For example,
        // isForce false with "true" cached returns here, while isForce true shows the popup again.
        String showTag = UserCacheUtils.getInstance(activity).getAuditingDialogShown();
        if (!isForce && "true".equals(showTag)){
            return;
        }
        LayoutInflater inflater = activity.getLayoutInflater();
        final View contentView = inflater.inflate(R.layout.user_dialog_auditing, null);
        final PopupWindow window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The backdrop colour comes from a resource here, unlike the fixed ARGB value used by the
        // pay-password popups, and outside touches are enabled.
        window.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.user_dialog_bg)));
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.update();
        // Only the show is deferred; the click handlers below are attached in this same call,
        // before the posted show can run on the UI thread.
        parent.post(new Runnable() {
            @Override
            public void run() {
                window.showAtLocation(parent, Gravity.TOP, 0, 0);
            }
        });

        ImageView iv_close = contentView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                window.dismiss();
            }
        });
        LinearLayout ll_customer_service = contentView.findViewById(R.id.ll_customer_service);
        ll_customer_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                if (activity != null) {
                    QUtils.contactToQiYuOnline(activity);
                }
                window.dismiss();
            }
        });
        // Marked as shown once the popup is set up, before the posted show runs and whichever
        // button later closes it; later non-forced calls return at the gate above.
        UserCacheUtils.getInstance(activity).setAuditingDialogShown("true");
    }

    /**
     * 企业信息不符合要求
     */
    public static void showAuthFailedDialog(final Activity activity, final View parent, boolean isForce) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String showTag = UserCacheUtils.getInstance(activity).getAuthFailedDialogShown();
        if (!isForce && "true".equals(showTag)){
            return;
        }
        LayoutInflater inflater = activity.getLayoutInflater();
        final View contentView = inflater.inflate(R.layout.user_dialog_auth_failed, null);
        TextView tv_failed_info = contentView.findViewById(R.id.tv_failed_info);
        // The rejection reason comes from the cached company auth info. When there is an entity
        // with a non-empty remark, the line shows the reason label followed by that remark; when
        // there is no entity or the remark is empty, the line is hidden.
        CompanyAuthEntity entity = (CompanyAuthEntity) UserCacheUtils.getInstance(activity).getCompanyAuthInfo();
        if (entity != null && !TextUtils.isEmpty(entity.getRemark())) {
            tv_failed_info.setText("未通过原因："+entity.getRemark());
            tv_failed_info.setVisibility(View.VISIBLE);
        } else {
            tv_failed_info.setVisibility(View.GONE);
        }
        final PopupWindow window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.user_dialog_bg)));
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.update();
        parent.post(new Runnable() {
            @Override
            public void run() {
                window.showAtLocation(parent, Gravity.TOP, 0, 0);
            }
        });

        ImageView iv_close = contentView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                window.dismiss();
            }
        });
        LinearLayout ll_try_again = contentView.findViewById(R.id.ll_try_again);
        ll_try_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                // Retry goes to the ARouter route /user/main/VerifyContainer before dismissing;
                // the verification prompts further down use the same route.
                ARouter.getInstance().build("/user/main/VerifyContainer").navigation();
                window.dismiss();
            }
        });
        LinearLayout ll_customer_service = contentView.findViewById(R.id.ll_customer_service);
        ll_customer_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                if (activity != null) {
                    QUtils.contactToQiYuOnline(activity);
                }
                window.dismiss();
            }
        });
        // Written unconditionally after setup, like the auditing flag, so a non-forced call shows
        // this popup at most once while the cached flag stays "true".
        UserCacheUtils.getInstance(activity).setAuthFailedDialogShown("true");
    }

    /**
     * 企业认证成功提示框
     */
    public static void showAuthSuccessDialog(final BaseActivity activity, final View parent, final boolean isFinish, boolean isForce) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Two flags gate this popup. It shows when isForce is set, or when it has not yet been
        // shown and the separate auth-success-show flag is exactly "true". For example, showTag
        // null with checkTag "true" shows it, while checkTag null returns even on first use.
        String showTag = UserCacheUtils.getInstance(activity).getAuthSuccessDialogShown();
        String checkTag = UserCacheUtils.getInstance(activity).getAuthSuccessShow();
        if (!isForce && ("true".equals(showTag) || !"true".equals(checkTag))){
            return;
        }
        LayoutInflater inflater = activity.getLayoutInflater();
        final View contentView = inflater.inflate(R.layout.user_dialog_auth_success, null);
        final PopupWindow window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.user_dialog_bg)));
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.update();
        parent.post(new Runnable() {
            @Override
            public void run() {
                window.showAtLocation(parent, Gravity.TOP, 0, 0);
            }
        });

        ImageView iv_close = contentView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                window.dismiss();
                // With isFinish set, the close button also ends the host activity once the popup
                // is gone.
                if (isFinish) {
                    activity.finish();
                }
            }
        });
        LinearLayout ll_open_gift = contentView.findViewById(R.id.ll_open_gift);
        ll_open_gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                // The gift popup is set up before this one dismisses and receives the same
                // isFinish. Any exception from it is printed and swallowed, so this popup still
                // closes.
                try {
                    DialogUtils.showGiftDialog(activity, parent, isFinish);
                }catch (Exception e){
                    e.printStackTrace();
                }
                window.dismiss();
            }
        });
        // Set after setup so that the next non-forced call returns at the gate; the
        // auth-success-show flag is left unchanged.
        UserCacheUtils.getInstance(activity).setAuthSuccessDialogShown("true");
    }

    /**
     * 企业认证成功礼包提示框
     */
    public static void showGiftDialog(final BaseActivity activity, final View parent, final boolean isFinish) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // Offer popup with no show-once flag, so each call shows it again. Its two actions send a
        // broadcast or submit a request through toNoticeSystem.
        LayoutInflater inflater = activity.getLayoutInflater();
        final View contentView = inflater.inflate(R.layout.user_dialog_auth_success_gift, null);
        final PopupWindow window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.user_dialog_bg)));
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.update();
        parent.post(new Runnable() {
            @Override
            public void run() {
                window.showAtLocation(parent, Gravity.TOP, 0, 0);
            }
        });

        ImageView iv_close = contentView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                window.dismiss();
            }
        });
        TextView tv_publish_job_info = contentView.findViewById(R.id.tv_publish_job_info);
        tv_publish_job_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                if (activity != null) {
                    // Sends an implicit broadcast with this action; whatever receiver is
                    // registered for it does the work, and if none is registered nothing happens.
                    Intent intent = new Intent();
                    intent.setAction("com.quavalio.company.publishJobsBroadcast");
                    activity.sendBroadcast(intent);
                }
                window.dismiss();
            }
        });
        TextView tv_discount_info = contentView.findViewById(R.id.tv_discount_info);
        tv_discount_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                // Dismisses before submitting; toNoticeSystem shows its own progress toast and
                // later the outcome, so no further UI is needed here.
                window.dismiss();
                if (activity != null) {
                    toNoticeSystem(activity);
                    if (isFinish) {
                        window.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Pay-password prompt: setting dismisses and then opens the balance-password setup screen,
     * while cancel only dismisses. No cache flag is kept, so the prompt shows on every call.
     */
    public static void showPayPwdPopWindow(BaseActivity activity, final View parent) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final View contentView = LayoutInflater.from(activity).inflate(R.layout.set_balance_pw, null);

        final PopupWindow mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(false);
        mPopWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
        // Same look as resetAndForgetPwdDialog, plus an animation style from resources for showing
        // and hiding.
        mPopWindow.setAnimationStyle(R.style.popupWindowAnimationToDown);

        contentView.findViewById(R.id.setting_pw_tv).setOnClickListener(v -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            ClickTracker.onClick(v);
            mPopWindow.dismiss();
            PaySettingBalancePwdActivity.launch();
        });

        contentView.findViewById(R.id.cancle_pw_tv).setOnClickListener(v -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            ClickTracker.onClick(v);
            mPopWindow.dismiss();
        });
        parent.post(new Runnable() {
            @Override
            public void run() {
                mPopWindow.showAtLocation(parent, Gravity.TOP, 0, 0);
            }
        });
    }

    /**
     * 实名认证
     */
    public static void showToAuthDialog(final Activity activity, final View parent, boolean isForce) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Same show-once gate as the other verification prompts but on its own flag, so this
        // prompt and the credit prompt below each show once independently.
        String showTag = UserCacheUtils.getInstance(activity).getToAuthDialogShown();
        if (!isForce && "true".equals(showTag)){
            return;
        }
        LayoutInflater inflater = activity.getLayoutInflater();
        final View contentView = inflater.inflate(R.layout.user_dialog_auth_not, null);
        final PopupWindow window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.user_dialog_bg)));
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.update();
        parent.post(new Runnable() {
            @Override
            public void run() {
                window.showAtLocation(parent, Gravity.TOP, 0, 0);
            }
        });

        ImageView iv_close = contentView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                window.dismiss();
            }
        });
        LinearLayout ll_to_auth = contentView.findViewById(R.id.ll_to_auth);
        ll_to_auth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                // Records an analytics action under a fixed event code before navigating; only
                // this prompt reports one.
                StatisticsUtils.simpleStatisticsAction("C0060001");
                ARouter.getInstance().build("/user/main/VerifyContainer").navigation();
                window.dismiss();
            }
        });
        UserCacheUtils.getInstance(activity).setToAuthDialogShown("true");
    }

    /**
     * 芝麻信用实名认证
     */
    public static void showToZhiMaCreditDialog(final Activity activity, final View parent, boolean isForce) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Uses its own cache flag, separate from showToAuthDialog's, and opens the same
        // verification route without the analytics event.
        String showTag = UserCacheUtils.getInstance(activity).getToZhiMaCreditDialogShown();
        if (!isForce && "true".equals(showTag)){
            return;
        }
        LayoutInflater inflater = activity.getLayoutInflater();
        final View contentView = inflater.inflate(R.layout.user_dialog_zhi_ma_credit_not, null);
        final PopupWindow window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.user_dialog_bg)));
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.update();
        parent.post(new Runnable() {
            @Override
            public void run() {
                window.showAtLocation(parent, Gravity.TOP, 0, 0);
            }
        });

        ImageView iv_close = contentView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                window.dismiss();
            }
        });
        LinearLayout ll_to_auth = contentView.findViewById(R.id.ll_to_auth);
        ll_to_auth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                ARouter.getInstance().build("/user/main/VerifyContainer").navigation();
                window.dismiss();
            }
        });
        UserCacheUtils.getInstance(activity).setToZhiMaCreditDialogShown("true");
    }

    /**
     * Submits a purchase-intention request with an empty parameter map and reports the outcome
     * only through toasts. There is no null check here, and the activity's bindToLifecycle
     * transformer is used, so callers must pass a live activity.
     */
    public static void toNoticeSystem(BaseActivity activity) {
        // The progress toast goes up before the request is built, so it shows even if the call
        // later fails.
        ToastUtils.showLongToast("正在提交预约...");
        // 请求数据
        RxRetrofitClient.getInstance().getRetrofit().create(AccountApiOldService.class)
                .uploadPurchaseIntention(new HashMap<>())
                .compose(Utils.normalSchedulers())
                .compose(activity.bindToLifecycle())
                .subscribe(new RxCallback<RESTResult>() {
                    // No completion work is needed; the long progress toast times out on its own.
                    @Override
                    public void onFinished() {
                    }

                    @Override
                    public void onSuccess(RESTResult data) {
                        // A null body shows the generic retry toast; otherwise isSuccess chooses
                        // between the fixed booking confirmation and the server's own message.
                        if (data != null) {
                            if (data.isSuccess()) {
                                ToastUtils.showLongToast("尊敬的企业用户你好"
                                        + "\n" + "您已成功预约，我们会在一个工作日内联系您，期间请保持手机机通畅");
                            } else {
                                ToastUtils.showLongToast(data.getMsg());
                            }
                        } else {
                            ToastUtils.showLongToast("数据异常，请稍后重试");
                        }
                    }
                });
    }
}
