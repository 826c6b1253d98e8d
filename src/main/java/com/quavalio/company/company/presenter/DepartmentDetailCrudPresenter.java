/*
 * Backs the sub-account screen (SubAccountCrudActivity) with four requests: delete, add, edit and
 * load details. Each request shows the activity's loading indicator on subscribe and dismisses it
 * in onComplete, while business errors are reported through toasts or screen callbacks. add always
 * sends its core fields, but edit sends only non-empty fields plus the role. delete and detail
 * loading are bound to the activity's lifecycle; add and edit are not.
 */
package com.quavalio.company.company.presenter;

import android.text.TextUtils;

import com.quavalio.company.company.entity.SubAccountEntity;
import com.quavalio.company.company.service.CompanyService;
import com.quavalio.company.company.ui.SubAccountCrudActivity;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.quavalio.company.lib.mvp.QBasePresenter;
import com.quavalio.company.lib.utils.QLogErrorObserver;
import com.quavalio.company.lib.utils.ToastUtils;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.exception.BusinessException;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;

import java.util.HashMap;
import java.util.Map;

public class DepartmentDetailCrudPresenter extends QBasePresenter<SubAccountCrudActivity> {

    public CompanyService companyService;

    public DepartmentDetailCrudPresenter() {
        // A single service proxy is shared by all four request methods.
        companyService = DiscipleHttp.create(CompanyService.class);
    }

    public void deleteSubAccount(String accountDepartmentRefId) {
        companyService.deleteSubAccount(accountDepartmentRefId)
                .compose(new DefaultTransformer<>(getView()))
                .compose(getView().bindToLifecycle())
                .doOnSubscribe(disposable -> getView().showloading())
                .subscribe(new ToastObserver<BaseResponse>(getView()) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // The toast shows only when the response carries a success flag, but the
                        // screen is closed either way in onComplete.
                        if (baseResponse != null && baseResponse.getSuccess()) {
                            ToastUtils.showLongToast("删除成功");
                        }
                    }

                    @Override
                    public void onBusinessError(BusinessException e) {
                        // The default business-error handling runs first, and then the server
                        // message is also shown as a long toast.
                        super.onBusinessError(e);
                        ToastUtils.showLongToast(e.getMsg());
                    }

                    @Override
                    public void onComplete() {
                        getView().dismissLoading();
                        // The screen finishes after loading is dismissed, whenever the stream
                        // completes.
                        getView().finish();
                    }
                });
    }

    public void addSubAccount(SubAccountEntity entity) {
        Map<String, String> params = new HashMap<>();
        // Department, name, position, role and password are put as they are, even when empty,
        // while the mobile number is added only when non-empty.
        params.put("organizationDepartmentId", entity.organizationDepartmentId);
        params.put("accountUserName", entity.accountUserName);
        params.put("position", entity.position);
        if (!TextUtils.isEmpty(entity.accountLoginMobile)) {
            params.put("accountLoginMobile", entity.accountLoginMobile);
        }
        // The role is sent in string form, as are all other parameters.
        params.put("role", String.valueOf(entity.role));
        params.put("password", entity.password);
        companyService.addSubAccount(params)
                .compose(new DefaultTransformer<BaseResponse<SubAccountEntity>>(getView()))
                .doOnSubscribe(disposable -> getView().showloading())
                .subscribe(new QLogErrorObserver<BaseResponse<SubAccountEntity>>(getView()) {
                    @Override
                    public void onNext(BaseResponse<SubAccountEntity> baseResponse) {
                        // The created sub-account comes back in the response data and is passed to
                        // the activity only when present.
                        if (baseResponse.getData() != null) {
                            getView().addSuccess(baseResponse.getData());
                        }
                    }

                    @Override
                    public void onBusinessError(BusinessException e) {
                        super.onBusinessError(e);
                        ToastUtils.showLongToast(e.getMsg());
                    }

                    @Override
                    public void onComplete() {
                        getView().dismissLoading();
                    }
                });
    }

    /**
     * 编辑子账号
     *
     * @param entity
     */
    public void editSubAccount(SubAccountEntity entity) {
        // Unlike add, every string field is sent only when non-empty, so fields left empty are not
        // part of the edit request.
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(entity.accountDepartmentRefId)) {
            params.put("accountDepartmentRefId", entity.accountDepartmentRefId);
        }
        if (!TextUtils.isEmpty(entity.organizationDepartmentId)) {
            params.put("organizationDepartmentId", entity.organizationDepartmentId);
        }
        if (!TextUtils.isEmpty(entity.accountUserName)) {
            params.put("accountUserName", entity.accountUserName);
        }
        if (!TextUtils.isEmpty(entity.position)) {
            params.put("position", entity.position);
        }
        if (!TextUtils.isEmpty(entity.accountLoginMobile)) {
            params.put("accountLoginMobile", entity.accountLoginMobile);
        }
        // The role is always included, whether or not it changed.
        params.put("role", String.valueOf(entity.role));
        if (!TextUtils.isEmpty(entity.password)) {
            params.put("password", entity.password);
        }

        companyService.editSubAccount(params)
                .compose(new DefaultTransformer<BaseResponse>(getView()))
                .doOnSubscribe(disposable -> getView().showloading())
                .subscribe(new QLogErrorObserver<BaseResponse>(getView()) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // Only a true success flag shows the toast and closes the screen.
                        if (Boolean.TRUE.equals(baseResponse.getSuccess())) {
                            ToastUtils.showLongToast("保存成功");
                            getView().finish();
                        }

                    }

                    @Override
                    public void onBusinessError(BusinessException e) {
                        super.onBusinessError(e);
                        // Any other business code shows the server message as a long toast.
                        if (e != null && e.getCode() == 6000) {
                            /*手机号异常*/
                            getView().mobileUnusable(e.getMsg());
                        } else {
                            ToastUtils.showLongToast(e.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        getView().dismissLoading();
                    }
                });
    }

    /**
     * 获取子账号详情
     *
     * @param subAccountId
     */
    public void getSubAccountDetail(String subAccountId) {
        // Loads one sub-account by id and pushes it into the activity's updateData when the
        // response has data.
        companyService.getSubAccountDetails(subAccountId)
                .compose(new DefaultTransformer<BaseResponse<SubAccountEntity>>(getView()))
                .compose(getView().bindToLifecycle())
                .doOnSubscribe(disposable -> getView().showloading())
                .subscribe(new ToastObserver<BaseResponse<SubAccountEntity>>(getView()) {
                    @Override
                    public void onNext(BaseResponse<SubAccountEntity> baseResponse) {
                        if (baseResponse.getData() != null) {
                            getView().updateData(baseResponse.getData());
                        }
                    }

                    @Override
                    public void onBusinessError(BusinessException e) {
                        super.onBusinessError(e);
                        ToastUtils.showLongToast(e.getMsg());
                    }

                    @Override
                    public void onComplete() {
                        getView().dismissLoading();
                    }
                });
    }


}
