/*
 * Loads the user's company info on task() and maps orgStatus.key to the header text, color,
 * background and action button. Key "1" is unbound and also sends a statistics event. Key "2" is
 * under review. Key "4" is rejected and shows the server remark. Any other key shows the server's
 * own status label. The response is stored so gotoBind() can choose where to go: a real-name
 * verification dialog when zhiMaCredit is false, the prefilled bind form when a name and a
 * third-party id are already on file, or otherwise the company name picker. gotoBind() therefore
 * needs requestCompanyInfo() to have succeeded first.
 */
package com.quavalio.company.company.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalio.company.company.Constants;
import com.quavalio.company.company.R;
import com.quavalio.company.company.contract.MyCompanyContract;
import com.quavalio.company.company.entity.CompanyInfoEntity;
import com.quavalio.company.company.service.CompanyService;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.quavalio.company.lib.statistics.StatisticsUtils;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.mobile.qtsui.dialog.QtsDialog;

import mvp.presenter.BasePresenter;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * 我的公司
 *
 */
public class MyCompanyPresenter extends BasePresenter<MyCompanyContract.View> implements
        MyCompanyContract.Presenter {

    public CompanyService companyService;
    /**
     * Null until requestCompanyInfo() succeeds. gotoBind() reads it without a null check.
     */
    public CompanyInfoEntity mCompanyInfoEntity;

    public MyCompanyPresenter(MyCompanyContract.View view) {
        super(view);
        companyService = DiscipleHttp.create(CompanyService.class);
    }

    @Override
    public void task() {
        requestCompanyInfo();
    }

    private void requestCompanyInfo() {
        // Called with a null argument. Progress is shown on subscribe and hidden on both
        // completion and error.
        companyService.getCompanyInfo(null)
                .compose(new DefaultTransformer<BaseResponse<CompanyInfoEntity>>(mView.getViewActivity()))
                .compose(mView.<BaseResponse<CompanyInfoEntity>>bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        mView.showProgress();
                    }
                })
                .map(new Function<BaseResponse<CompanyInfoEntity>, CompanyInfoEntity>() {
                    @Override
                    public CompanyInfoEntity apply(@NonNull BaseResponse<CompanyInfoEntity> response) throws Exception {
                        return response.getData();
                    }
                })
                .subscribe(new ToastObserver<CompanyInfoEntity>(mView.getViewActivity()){

                    @Override
                    public void onNext(CompanyInfoEntity response) {
                        mCompanyInfoEntity = response;
                        // Comparing with the constant first means a null key falls through to the
                        // final else branch.
                        if("1".equals(response.orgStatus.key)){
                            //状态1 头部区域切换-------未绑定。底部控件切换
                            mView.showHeaderView("未绑定", R.color.qts_ui_text_sub_color,"请您尽快绑定公司，绑定后可享受更多特权",
                                    response.logo,R.drawable.company_my_company_header_unbind_bg);

                            mView.showActionBtn(true,"去绑定");
                            // The statistics event is sent on every successful load that reports
                            // the unbound status.
                            StatisticsUtils.simpleStatisticsAction("P0340001");

                        }else if("2".equals(response.orgStatus.key)){
                            //状态2 头部切换-----------审核中。底部控件切换
                            mView.showHeaderView("审核中",R.color.publish_special_num_color,"我们会在1个工作日内完成审核，如有疑问可咨询 客服",
                                    response.logo, R.drawable.company_my_company_header_check_in_bg);

                            // Under review, the button flag is false while the label stays the
                            // same as in the unbound case.
                            mView.showActionBtn(false,"去绑定");

                        }else if("4".equals(response.orgStatus.key)){
                            //状态4 头部切换----------------审核驳回。底部控件切换
                            mView.showHeaderView("审核驳回",R.color.company_fail,response.remark,
                                    response.logo, R.drawable.company_my_company_header_check_fail_bg);

                            // On rejection, the button flag is true, the label changes, and the
                            // header subtext comes from response.remark.
                            mView.showActionBtn(true,"重新绑定");
                        }else{
                            // Any other status uses orgStatus.value as the header title, with the
                            // same styling as the unbound case.
                            mView.showHeaderView(response.orgStatus.value,R.color.qts_ui_text_sub_color, response.remark,
                                    response.logo,R.drawable.company_my_company_header_unbind_bg);
                            mView.showActionBtn(false,"去绑定");
                        }

                        // Shown for every status branch.
                        mView.showWillGet(response.appWillGet);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Progress is also hidden on error, not only in onComplete.
                        mView.hideProgress();
                    }
                });
    }

    @Override
    public void gotoBind() {
        // Without verification, the dialog's single positive button opens the verification route
        // with no request code, so no result comes back here.
        if(!mCompanyInfoEntity.zhiMaCredit){//false 未实人认证

            QtsDialog.Builder builder = new QtsDialog.Builder(mView.getViewActivity());
            builder.withTitle("绑定公司").withContent("完成实名认证后即可绑定公司").withSinglePositive(true).withPositive("快捷认证").withOnPositiveClickListener((v, dialog) ->
                    ARouter.getInstance().build("/user/main/VerifyContainer").navigation()).show();

        }else{
            // Both a non-empty org name and a nonzero third-party id are required. For example, a
            // stored name with id 0 goes to the picker instead of the form.
            if(!TextUtils.isEmpty(mCompanyInfoEntity.bindOrgName) && mCompanyInfoEntity.bindOrgThirdId!=0){//已填写（包括驳回状态后再填写）则从填写页直接进入
                // 公司名、三方ID、职位
                ARouter.getInstance().build("/company/bind_company")
                        .withString("bind_org_name", this.mCompanyInfoEntity.bindOrgName)
                        .withLong("bind_org_third_id", this.mCompanyInfoEntity.bindOrgThirdId)
                        .withString("company_position", this.mCompanyInfoEntity.position)
                        .navigation((Activity) mView.getViewActivity(), Constants.RequestCode.BIND_COMPANY);
                // This return keeps the prefilled-form path from falling through to the picker
                // navigation below.
                return;
            }
            //从选择公司入口开始
            ARouter.getInstance().build("/company/bind_select_name")
                    .navigation((Activity) mView.getViewActivity(), Constants.RequestCode.BIND_COMPANY);
        }
    }
}
