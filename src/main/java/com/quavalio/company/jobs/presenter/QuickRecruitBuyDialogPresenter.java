/*
 * Runs the dialog for buying a quick-recruit package. The constructor reads the chosen click
 * count, the package response, an optional job id and a finish flag from the Bundle. task() fills
 * the view and preselects the first package, and chooseChanged sets the buy button's state and
 * label. refreshApply stores a new remaining-applications count and re-checks the current choice.
 * pay submits the order and then posts one of two bus events. qRecruitPackageResponse is read by
 * task, chooseChanged and refreshApply without a null check, so the Bundle must provide it.
 */
package com.quavalio.company.jobs.presenter;

import android.os.Bundle;

import com.quavalio.company.jobs.R;
import com.quavalio.company.jobs.contract.QuickRecruitBuyDialogContract;
import com.quavalio.company.jobs.entity.QRecruitPackageItem;
import com.quavalio.company.jobs.event.ValueServiceOpenSuccessEvent;
import com.quavalio.company.jobs.service.JobsService;
import com.quavalio.company.jobs.service.response.QRecruitPackageResponse;
import com.quavalio.company.lib.event.BuyApplyFormsSuccess;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.quavalio.company.lib.utils.ToastUtils;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;

import com.quavalio.company.lib.utils.RxBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class QuickRecruitBuyDialogPresenter implements QuickRecruitBuyDialogContract.Presenter {
    public QuickRecruitBuyDialogContract.View mView;
    public JobsService jobsService;

    /**
     * Click count from the Bundle. When it is above 0, pay sends it as "times" in place of the
     * package's own clickCount.
     */
    public int chooseClick;
    public QRecruitPackageResponse qRecruitPackageResponse;
    /**
     * Zero when no job is given. A positive id is added to the order and switches the button label
     * to the buy-and-open text.
     */
    public long partJobId;
    /**
     * The last package passed to chooseChanged, kept so refreshApply can check it again against a
     * new count.
     */
    public QRecruitPackageItem packageItem;
    /**
     * Chooses which bus event pay posts after a successful purchase.
     */
    public boolean isPayAndFinish;

    public QuickRecruitBuyDialogPresenter(QuickRecruitBuyDialogContract.View view, Bundle bundle) {
        this.mView = view;
        this.mView.setPresenter(this);
        jobsService = DiscipleHttp.create(JobsService.class);

        if (bundle != null) {
            chooseClick = bundle.getInt("chooseClick");
            qRecruitPackageResponse = bundle.getParcelable("qRecruitPackageResponse");
            partJobId = bundle.getLong("partJobId", 0);
            isPayAndFinish = bundle.getBoolean("isPayAndFinish", false);
        }
    }

    @Override
    public void chooseChanged(QRecruitPackageItem item) {
        packageItem = item;

        // The button is in error only when the package needs more applications than remain. For
        // example, applyCount 50 with residueApply 30 gives the can-not-buy text, while 30 against
        // 30 can still be bought.
        boolean isErrorButton = item.applyCount > qRecruitPackageResponse.residueApply; //报名数不足
        String text = isErrorButton ? mView.getActivity().getString(R.string.jobs_quick_recruit_can_not_buy) :
                mView.getActivity().getString(0 < partJobId ? R.string.jobs_quick_recruit_buy_open : R.string.jobs_quick_recruit_buy);

        mView.refreshButton(isErrorButton, text);
    }

    @Override
    public void refreshApply(int applyVal) {
        // Written into the shared response so that chooseChanged and any later task() call compare
        // against the new value.
        qRecruitPackageResponse.residueApply = applyVal;
        mView.showView(applyVal);
        // Before any package has been chosen, only the count display is updated.
        if (packageItem != null) {
            chooseChanged(packageItem);
        }
    }

    @Override
    public void pay(QRecruitPackageItem item) {
        //雇主购买cpc套餐
        Map<String, Object> params = new HashMap<>();
        //指定职位时一并提交职位id
        if (0 < partJobId) {
            // All parameters are sent as strings built by concatenating with an empty string.
            params.put("partJobId", "" + partJobId);
        }
        params.put("priceId", "" + item.priceId);
        // For example, chooseClick 3 sends times "3"; with chooseClick 0 the package's clickCount
        // is sent instead.
        if (chooseClick > 0) {
            params.put("times", "" + chooseClick);
        } else {
            params.put("times", "" + item.clickCount);
        }

        jobsService.requestPackageBuy(params).compose(new DefaultTransformer<>(mView.getActivity()))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mView.showProgress();
                    }
                }).doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.hideProgress();
                    }
                }).subscribe(new ToastObserver<BaseResponse>(mView.getActivity()) {
            @Override
            public void onNext(BaseResponse baseResponse) {
                ToastUtils.showShortToast(R.string.jobs_quick_recruit_package_buy_success);
                if (isPayAndFinish){
                    RxBus.getEventBus().post(new ValueServiceOpenSuccessEvent());
                }else {
                    RxBus.getEventBus().post(new BuyApplyFormsSuccess());
                }
            }

            @Override
            public void onComplete() {
                mView.hideProgress();
                // The dialog closes only after a successful request completes; on error it stays
                // open with the progress hidden.
                mView.dismiss();
            }
        });
    }

    @Override
    public void task() {

        // Without a job id only the remaining applications are shown; with one, the remaining
        // clicks and the chosen click count are shown as well.
        if (partJobId == 0) {
            mView.showView(qRecruitPackageResponse.residueApply);
        } else {
            mView.showView(qRecruitPackageResponse.residueApply, qRecruitPackageResponse.residueClick, chooseClick);
        }
        // With an empty price list no package is preselected and the button is left as it is. The
        // list itself must not be null.
        if (qRecruitPackageResponse.cpcPriceList.size() > 0) {
            mView.showPackages(qRecruitPackageResponse.cpcPriceList);
            chooseChanged(qRecruitPackageResponse.cpcPriceList.get(0));
        }
    }
}
