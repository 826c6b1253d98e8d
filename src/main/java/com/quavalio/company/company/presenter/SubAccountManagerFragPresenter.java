/*
 * Fetches one page of sub-accounts for a department and hands it to the owning fragment. A
 * department id of "0" is sent as an empty string. A business error shows the server message in a
 * long toast, finishes the host activity, and logs the message and code in debug builds. Responses
 * with data go to updateList(), and completion calls loadComplete().
 */
package com.quavalio.company.company.presenter;

import com.quavalio.company.company.entity.DepartmentListEntity;
import com.quavalio.company.company.service.CompanyService;
import com.quavalio.company.company.ui.fragment.SubAccountManagerFragment;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.quavalio.company.lib.mvp.QBasePresenter;
import com.quavalio.company.lib.utils.QLogErrorObserver;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.exception.BusinessException;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.loglib.QtsLog;

public class SubAccountManagerFragPresenter extends QBasePresenter<SubAccountManagerFragment> {

    /**
     * Created when the field is initialized, before any request is made.
     */
    public CompanyService companyService = DiscipleHttp.create(CompanyService.class);

    public void getDepartmentData(String departmentId, int currPage, int pageSize) {
        // For example, "0" is sent as "" and "12" is sent unchanged. Page and size are passed
        // through as given.
        if ("0".equals(departmentId)) {
            departmentId = "";
        }
        companyService.getAccountList(currPage, pageSize, departmentId)
                .compose(new DefaultTransformer<BaseResponse<DepartmentListEntity>>(getView().getActivity()))
                .subscribe(new QLogErrorObserver<BaseResponse<DepartmentListEntity>>(getView().getActivity()) {

                    @Override
                    public void onBusinessError(BusinessException exception) {
                        super.onBusinessError(exception);
                        // Each use of the exception is guarded, because the callback may receive
                        // null.
                        if (exception != null) {
                            ToastUtils.showLongToast(exception.getMsg());
                        }
                        // The activity is finished only while the view and its activity are still
                        // present.
                        if (getView() != null && getView().getActivity() != null) {
                            getView().getActivity().finish();
                        }
                        // Logs only in debug builds.
                        if (exception != null && QUtils.isAppDebug()) {
                            QtsLog.i("msg=" + exception.getMsg() + " code=" + exception.getCode());
                        }
                    }

                    @Override
                    public void onComplete() {
                        getView().loadComplete();
                    }

                    @Override
                    public void onNext(BaseResponse<DepartmentListEntity> departmentHttpBox) {
                        // Skips the update when the view is gone or the response has no data.
                        // onComplete still calls loadComplete.
                        if (getView() == null || departmentHttpBox.getData() == null) {
                            return;
                        }
                        getView().updateList(departmentHttpBox.getData());
                    }
                });

    }

}
