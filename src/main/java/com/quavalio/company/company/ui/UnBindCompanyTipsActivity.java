/*
 * Shows the server's message about changing company and, when the change is allowed, lets the user
 * confirm it. onCreate fetches the message through getTipsInfo. showTips then either opens a
 * single-button dialog that closes the activity when dismissed, or sets the layout with the
 * message, a bullet list and an agreement check. The button calls requestChangeCompany only when
 * the agreement is checked, and a successful response posts a LoginEvent on RxBus and closes the
 * screen. Both requests show the loading dialog on subscribe and hide it in onComplete.
 */
package com.quavalio.company.company.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.company.R;
import com.quavalio.company.company.entity.ChangeCompanyEntity;
import com.quavalio.company.company.service.CompanyService;
import com.quavalio.company.lib.activity.BaseBackActivity;
import com.quavalio.company.lib.event.LoginEvent;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.quavalio.company.lib.statistics.StatisticsUtils;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.lib.widget.ageementView.AgreementView;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.mobile.qtsui.dialog.QtsDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

import com.quavalio.company.lib.utils.RxBus;

import java.util.HashMap;

/**
 * 功能描述：解绑提示语
 */
// 路由配置
@Route(path = "/company/unbind/tips", name = "解绑提示")
public class UnBindCompanyTipsActivity extends BaseBackActivity {
    /**
     * Set in onCreate before the fetch starts, so showTips can use it to inflate the bullet rows.
     */
    public LayoutInflater inflater;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = LayoutInflater.from(this);
        // No content view is set here; the layout appears only if showTips takes the
        // change-allowed branch.
        getTipsInfo();
    }
    private void showloading(){
        showLoadingDialog();
    }
    private void dismissLoading(){
        dismissLoadingDialog();
    }

    private void requestChangeCompany(){
        HashMap<String, String> params = new HashMap<>();
        // Sends an empty parameter map; the loading dialog appears as soon as the request is
        // subscribed.
        DiscipleHttp.create(CompanyService.class).requestChangeCompany(params)
                .compose(new DefaultTransformer<BaseResponse>(this))
                .doOnSubscribe(disposable -> {
                    showloading();
                })
                .subscribe(new ToastObserver<BaseResponse>(UnBindCompanyTipsActivity.this) {
                    @Override
                    public void onComplete() {
                        dismissLoading();
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        // Only a successful response posts LoginEvent(true), records the statistic
                        // and closes the activity; otherwise the screen stays open and the button
                        // can be tapped again.
                        if(response.getSuccess()){
                            RxBus.getInstance().post(new LoginEvent(true));
                            StatisticsUtils.simpleStatisticsAction("C0340005");
                            finish();

                        }
                    }
                });



    }
    /**
     * 获取解绑公司提示
     */
    private void getTipsInfo(){
        HashMap<String, String> params = new HashMap<>();
        DiscipleHttp.create(CompanyService.class).requestChangeCompanyMsg(params)
                .compose(new DefaultTransformer<BaseResponse<ChangeCompanyEntity>>(this))
                .doOnSubscribe(disposable -> {
                    showloading();
                })
                .subscribe(new ToastObserver<BaseResponse<ChangeCompanyEntity>>(UnBindCompanyTipsActivity.this) {
                    @Override
                    public void onComplete() {
                        dismissLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<ChangeCompanyEntity> response) {
                        // An unsuccessful response skips showTips, so neither the dialog nor the
                        // layout is built.
                        if(response.getSuccess()){
                            StatisticsUtils.simpleStatisticsAction("C0340004");
                            showTips(response.getData());
                        }
                    }
                });
    }
    private void showTips(final ChangeCompanyEntity tipsInfo){
        // A null payload returns without building either view.
        if(tipsInfo==null)
            return;

        StatisticsUtils.simpleStatisticsAction("C0340004");
        // In this branch changeCompanyStatus is false, so the ternaries below always pick 暂无法更换公司
        // and 知道啦.
        if(!tipsInfo.changeCompanyStatus){
            //无法更换 只显示单个按钮
            new QtsDialog.Builder(this)
                    .withTitle(!tipsInfo.changeCompanyStatus?"暂无法更换公司":"更换公司")
                    .withPositive(tipsInfo.changeCompanyStatus?"确认更换":"知道啦")
                    .withContent(tipsInfo.changeCompanyMsg)
                    .withSinglePositive(!tipsInfo.changeCompanyStatus)
                    .withCanceledOnTouchOutside(false)
                    .withDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            finish();
                        }
                    })
                    .withOnPositiveClickListener((view, dialog) -> dialog.dismiss())
                    .show();
        }
        else {
            // The layout is set only here, so the views looked up below exist only in this branch.
            setContentView(R.layout.company_unbind_tips_activity);
            setTitle("更换公司");
            TextView textView = (TextView) findViewById(R.id.tv_tips);
            textView.setText(tipsInfo.changeCompanyMsg);
            LinearLayout llBindTips = (LinearLayout) findViewById(R.id.ll_bind_tips);
            llBindTips.removeAllViews();
            if (!QUtils.isEmpty(tipsInfo.changeCompanyMsgList)) {
                for (String tips : tipsInfo.changeCompanyMsgList) {
                    // Blank entries are skipped, so there can be fewer rows than list entries.
                    if (!TextUtils.isEmpty(tips)) {
                        View view = inflater.inflate(R.layout.lib_item_green_dot_txt, null);
                        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
                        tvContent.setText(tips);
                        llBindTips.addView(view);
                    }
                }

            }
            final AgreementView agreementView = (AgreementView) findViewById(R.id.agrv_already_read);
            Button btnUnbind = (Button) findViewById(R.id.btn_unbind);
            btnUnbind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ClickTracker.onClick(v);
                    boolean agree = agreementView.isAgree();
                    // No request is sent unless the agreement is checked; otherwise a toast asks
                    // the user to confirm the effects of unbinding first.
                    if (agree) {
                        requestChangeCompany();
                    } else {
                        ToastUtils.showLongToast("请确认解绑影响");
                    }
                }
            });
        }
    }

}
