/*
 * Runs a real-name verification form: the user enters a name and ID number, the presenter is asked
 * to verify them, and the Alipay app is opened with a URL taken from a UserVerifyEntity. The
 * public methods verifyUserInfo, showVerifyResult and showVerifyErrorMsg take results and update
 * the screen. verifyUserInfo shows a bonus dialog or a manual-verification prompt depending on
 * entity.passed. The isFirst flag, kept across instance-state saves, makes the first
 * verifyUserInfo call skip both dialogs. onCreate routes to /user/main/VerifyContainer and then
 * finishes this activity straight away, so the container screen takes over on every launch.
 */
package com.quavalio.component.user.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.statistics.StatisticsUtils;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.component.user.R;
import com.quavalio.component.user.entity.UserVerifyEntity;
import com.quavalio.component.user.popup.VerifyBonusDialog;
import com.quavalio.component.user.presenter.UserVerifyPresenter;
import com.obdatix.lib.qtsrouterapi.QtsRMethod;
import com.obdatix.mobile.qtsui.dialog.QtsDialog;
import com.obdatix.mobile.qtsui.item.QtsItemEditText;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

import java.util.List;

@Route(path = "/user/main/verify", name = "实名认证")
public class UserVerifyActivity extends BaseActivity<UserVerifyPresenter> {

    /**
     * Starts true in the constructor; the first verifyUserInfo call only clears it, and later
     * calls are the ones that may show a dialog.
     */
    public boolean isFirst;
    public TextView tvVerify;
    public TextView tvTips;
    public QtsItemEditText etName;
    public QtsItemEditText etCardNum;
    public TextView tvProblem;
    public String returnTxt;

    public UserVerifyActivity() {
        isFirst = true;
    }

    /**
     * Uses a plain explicit intent with no extras; onCreate still redirects to the container route
     * after the launch.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, UserVerifyActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_activity_user_verify;
    }

    @Override
    public void initView(View view) {
        setTitle("实名认证");
        etName = view.findViewById(R.id.etName);
        etCardNum = view.findViewById(R.id.etCardNum);
        tvVerify = view.findViewById(R.id.tvVerify);
        tvTips = view.findViewById(R.id.tvTips);
        tvProblem  = view.findViewById(R.id.tvProblem);
        // The left action closes the screen and the right action calls QUtils.contactToQiYuOnline;
        // both listeners report the click to SensorsDataAutoTrackHelper first.
        setTitle("实名认证", "咨询客服", R.color.greenStandard, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QUtils.contactToQiYuOnline(mContext);
            }
        });
        // The activity is the listener, so taps on tvVerify arrive in onClick below.
        tvVerify.setOnClickListener(this);
        StatisticsUtils.simpleStatisticsAction("P0330001");
        SpannableString spannableString = new SpannableString("支付宝认证遇到问题？试试人工认证");
        // The clickable span covers only the last four characters, the manual-verification phrase,
        // so only that part of the text reacts to taps.
        spannableString.setSpan(new MyClickableSpan(),spannableString.length()-4,spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvProblem.setText(spannableString);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        tvProblem.setMovementMethod(LinkMovementMethod.getInstance());
        // A highlight colour of 0 is fully transparent, so tapping the link leaves no coloured
        // background behind.
        tvProblem.setHighlightColor(0);
    }

    /**
     * Tapping the span records the click and leaves for manual verification; updateDrawState keeps
     * the default link styling but replaces its colour.
     */
    public class MyClickableSpan extends ClickableSpan {

        @Override
        public void onClick(@NonNull View widget) {
            ClickTracker.onClick(widget);
            toArtificialVerify();
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(getResources().getColor(R.color.qts_ui_sms_text_color));
        }

    }


    @Override
    public void clickErrorRefresh() {

    }

    @Override
    public void initData(Bundle bundle) {
        // Asks the presenter for the verification data as soon as the screen's data stage starts.
        getmPresenter().getUserVerifyData();
    }

    @Override
    public void registerReceiver() {

    }

    @Override
    public void unRegisterReceiver() {

    }

    @Override
    public UserVerifyPresenter createPresenter() {
        return new UserVerifyPresenter();
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        super.onClick(v);
        // Checks the name first, then the ID number, and stops at the first field that is empty
        // after trimming, so only one toast shows per tap. For example, "  " as the name shows the
        // name toast and makes no request.
        if (v == tvVerify) {
            String name = etName.getContentText().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showShortToast("请输入姓名");
                return;
            }
            String cardNum = etCardNum.getContentText().trim();
            if (TextUtils.isEmpty(cardNum)) {
                ToastUtils.showShortToast("请输入身份证号");
                return;
            }
            // The keyboard is closed before the presenter call, so it does not stay over any
            // result UI.
            hideInput();
            getmPresenter().verifyUser(name, cardNum);
        }
    }

    private void hideInput() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(INPUT_METHOD_SERVICE);
        // Any view in this window supplies a usable token; the card-number field is used here.
        imm.hideSoftInputFromWindow(etCardNum.getWindowToken(), 0);
    }

    /**
     * The first call only clears isFirst. After that, passed == 1 shows the bonus dialog, passed
     * == 2 shows the manual-verification prompt, and any other value shows no dialog.
     */
    public void verifyUserInfo(UserVerifyEntity entity) {
        if (isFirst) {
            isFirst = false;
        } else {
            if (entity.passed == 1) {
                // The bonus dialog and its callback are created once and reused; only the tips
                // text is refreshed on each pass.
                if(mBonusPopupWindow==null){
                    mBonusPopupWindow = new VerifyBonusDialog(this);
                    mBonusPopupWindow.setCallBack(new VerifyBonusDialog.Callback() {

                        @Override
                        public void onClickOk() {
                            mBonusPopupWindow.dismiss();
                            Bundle bundle = new Bundle();
                            Intent intent = new Intent();
                            bundle.putBoolean("verifyResult", true);
                            intent.putExtras(bundle);
                            // Returns RESULT_OK with verifyResult=true to the caller and also
                            // broadcasts the same flag through QtsRMethod before closing.
                            setResult(RESULT_OK,intent);
                            QtsRMethod.getInstance().call("verifyResult", true);
                            UserVerifyActivity.super.finish();
                        }
                    });
                }
                mBonusPopupWindow.setTips(entity.passedReason);
                mBonusPopupWindow.show();
            } else if (entity.passed == 2) {
                QtsDialog.Builder builder = new QtsDialog.Builder(this)
                        .withTitle("未完成实名认证")
                        .withContent("支付宝认证遇到问题？推荐使用人工认证")
                        .withContentColorInt(getResources().getColor(R.color.qts_ui_text_sub_color))
                        .withContentGravity(8388611)
                        .withPositive("人工认证")
                        .withNegative("再试试")
                        .withOnPositiveClickListener(((view, dialog) -> {
                            // The positive button leaves for manual verification; the negative
                            // button only closes the dialog, so the user can retry the form.
                            toArtificialVerify();
                        }));
                builder.show();
                StatisticsUtils.simpleStatisticsAction("P0330003");
            }
        }

        if (!TextUtils.isEmpty(entity.bottomTitle) && !TextUtils.isEmpty(entity.bottomBody)) {
            String[] tips = entity.bottomBody.split("\\|");
            for (int i = 0; i < tips.length && i < 3; i++) {
            }
        }
        returnTxt = entity.exitTitle;
    }

    /**
     * Hides any earlier error tip before sending the user to Alipay with the entity's URL.
     */
    public void showVerifyResult(UserVerifyEntity entity) {
        tvTips.setVisibility(View.GONE);
        doVerify(entity.zmxyUrl);
    }

    private void doVerify(String zmxyUrl) {
        // Alipay is opened only when some activity on the device resolves the alipays scheme;
        // otherwise the user only gets a toast.
        if (hasApplication()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            try {
                intent.setData(Uri.parse(zmxyUrl));
            } catch (Exception e1) {
                e1.printStackTrace();
                ToastUtils.showShortToast("操作失败，请检查是否安装支付宝App");
            }
            startActivity(intent);
            StatisticsUtils.simpleStatisticsAction("C0330001");
        } else {
            ToastUtils.showShortToast("本设备未安装支付宝APP");
        }
    }

    private boolean hasApplication() {
        boolean flag = false;
        PackageManager packageManager = getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("alipays://"));
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.GET_SIGNATURES);
        if (list != null && list.size() > 0) {
            flag = true;
        }
        return flag;
    }

    public void showVerifyErrorMsg(String errorMsg) {
        tvTips.setText(errorMsg);
        tvTips.setVisibility(View.VISIBLE);
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Saving isFirst lets a recreated activity keep treating later results as real ones instead of
     * swallowing the next one.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("isFirst", isFirst);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getBoolean returns false when the key is absent.
        isFirst = savedInstanceState.getBoolean("isFirst");
    }

    /**
     * Carries whatever is currently in the two fields, trimmed and possibly empty, as certName and
     * certNo, then closes this screen.
     */
    private void toArtificialVerify() {
        Intent intent = new Intent(this, ArtificialVerifyActivity.class);
        Bundle bundle = new Bundle();
        String certName = etName.getContentText().trim();
        String certNo = etCardNum.getContentText().trim();
        bundle.putString("certNo", certNo);
        bundle.putString("certName", certName);
        intent.putExtras(bundle);
        startActivity(intent);
        super.finish();
    }

    //1：弹框提示认证通过
    //2：弹框：支付宝未完成

    public VerifyBonusDialog mBonusPopupWindow;

    /**
     * The route navigation is issued before super.onCreate, and super.finish runs after it, so
     * whatever setup the base onCreate does still happens before the activity closes.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ARouter.getInstance().build("/user/main/VerifyContainer").navigation();
        super.onCreate(savedInstanceState);
        super.finish();
    }
}
