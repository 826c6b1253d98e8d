/*
 * Edits the user's profile by uploading a chosen photo, saving its URL as the head image, and
 * submitting name, company and position to the server. It implements
 * EditUserInfoContract.Presenter and registers itself with the view in its constructor. The logo
 * field links the steps: setLogo or a finished upload stores the URL, and submit sends it along
 * with the other non-empty fields. A successful submit opens the main page with a publish flag and
 * closes the screen.
 */
package com.quavalio.component.user.presenter;

import android.text.TextUtils;

import com.quavalio.company.lib.retrofitmanager.QuanovanHost;
import com.quavalio.company.lib.bean.PhotoEntity;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.quavalio.company.lib.retrofitmanager.HttpManager;
import com.quavalio.company.lib.retrofitmanager.RESTResult;
import com.quavalio.company.lib.retrofitmanager.RxCallback;
import com.quavalio.company.lib.utils.ImageUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.component.user.contract.EditUserInfoContract;
import com.quavalio.component.user.service.UserService;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.qtsrouterapi.route.qtsrouter.QtsRouter;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class EditUserInfoPresenter implements EditUserInfoContract.Presenter{

    public EditUserInfoContract.View view;

    /**
     * Image URL carried into submit. It stays null until setLogo or an upload supplies a non-empty
     * value.
     */
    public String logo;

    public EditUserInfoPresenter(EditUserInfoContract.View view) {
        this.view = view;
        // Hands this presenter to the view during construction, so the view holds it as soon as
        // the constructor returns.
        this.view.setPresenter(this);
    }

    @Override
    public void setLogo(String logo) {
        // Empty or null input keeps the previous logo instead of clearing it.
        if (!TextUtils.isEmpty(logo))
            this.logo = logo;
    }

    @Override
    public void submit(String name, String tianYanChaCompanyId, String tianYanChaCompanyName, String position) {
        // A blank name stops the method before any request is built, with a prompt toast.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShortToast("请输入姓名");
            return;
        }
        // Only non-empty values enter the map, so blank optional fields are left out of the
        // request.
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(logo))
            params.put("logo", logo);
        if (!TextUtils.isEmpty(name))
            params.put("name", name);
        if (!TextUtils.isEmpty(tianYanChaCompanyId))
            params.put("tianYanChaCompanyId", tianYanChaCompanyId);
        if (!TextUtils.isEmpty(tianYanChaCompanyName))
            params.put("tianYanChaCompanyName", tianYanChaCompanyName);
        if (!TextUtils.isEmpty(position))
            params.put("position", position);
        // The response is mapped to its data before it reaches the observer. Its onNext ignores
        // that value and just navigates, then finishes the view.
        DiscipleHttp.create(UserService.class).updateUserInfo(params)
                .compose(new DefaultTransformer<>(view.getActivity()))
                .map(BaseResponse::getData)
                .subscribe(new ToastObserver<Object>(view.getActivity()) {
                    @Override
                    public void onNext(Object o) {
                        QtsRouter.newInstance("/user/main/realIndex").withBoolean("showPublish", true).navigation(view.getActivity());
                        view.finish();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void upLoadImage(File resizeFile){
        // The photo goes through rotation correction first. The returned path is the file that is
        // uploaded and later deleted.
        String filePath = ImageUtils.amendRotatePhoto(resizeFile.getAbsolutePath(), view.getActivity());
        final File newFile = new File(filePath);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), newFile);
        // The file is sent as multipart form data under the field name "image", with the file's
        // own name.
        final MultipartBody.Part part = MultipartBody.Part.createFormData("image", newFile.getName(), requestFile);
        RxCallback callback = new RxCallback<RESTResult>() {
            @Override
            public void onSuccess(RESTResult result) {
                if (newFile != null) {
                    // The uploaded file is deleted before the result is inspected, so it is
                    // removed on success and failure alike; onError does the same.
                    newFile.delete();
                }
                if (result != null) {
                    if (result.isSuccess()) {
                        PhotoEntity photoEntity = RESTResult.toObject(result.getData().toString(), PhotoEntity.class);
                        // Only the imageMax URL is used. When it is non-empty, it is saved on the
                        // server as headImg, shown in the view and kept in logo for a later
                        // submit.
                        if (!TextUtils.isEmpty(photoEntity.getImageMax())) {
                            updateLogo(photoEntity.getImageMax());
                            view.setLogo(photoEntity.getImageMax());
                            logo = photoEntity.getImageMax();
                        }
                    } else {
                        ToastUtils.showShortToast(result.getMsg());
                    }
                } else {
                    ToastUtils.showShortToast("数据异常");
                }
            }

            @Override
            public void onError(Throwable t) {
                if (newFile != null) {
                    newFile.delete();
                }
                if (view != null && t != null) {
                    ToastUtils.showShortToast(t.getMessage());
                }
            }

            @Override
            public void onFinished() {
                view.dismissLoading();
            }
        };
        // The upload URL is the shared HOST_URL followed by the image upload path.
        HttpManager.upLoadImage(view.getActivity(), QuanovanHost.HOST_URL + "uploadCenter/image/app", part, callback, true);
    }

    //修改用户头像
    public void updateLogo(String logo){
        Map<String,String> map = new HashMap<>();
        map.put("headImg",logo);
        // Both onNext and onComplete are empty, so the response to the head image update is not
        // read here.
        DiscipleHttp.create(UserService.class).updateLogo(map)
                .compose(new DefaultTransformer<BaseResponse<String>>(view.getActivity()))
                .subscribe(new ToastObserver<BaseResponse<String>>(view.getActivity()) {
                    @Override
                    public void onNext(BaseResponse<String> stringBaseResponse) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
