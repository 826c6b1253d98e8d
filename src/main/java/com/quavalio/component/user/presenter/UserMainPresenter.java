/*
 * Backs the user main fragment. It loads the personal-center data, the promotion icon, the
 * customer-service group id and the red-badge state, records purchase intention, and edits the
 * name, position and avatar. Most requests go through DiscipleHttp with DefaultTransformer and the
 * fragment's lifecycle binding, while purchase intention and image upload use HttpManager with an
 * RxCallback. Name and position edits call getMainData again, so the fragment is redrawn from
 * fresh server data. The avatar flow takes two requests: upLoadImage sends the file, then
 * updateLogo stores the returned image URL.
 */
package com.quavalio.component.user.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.quavalio.company.lib.bean.PhotoEntity;
import com.quavalio.company.lib.event.SpeedRecordRefreshEvent;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.quavalio.company.lib.log.QLogUtils;
import com.quavalio.company.lib.mvp.QBasePresenter;
import com.quavalio.company.lib.retrofitmanager.HttpManager;
import com.quavalio.company.lib.retrofitmanager.QuanovanHost;
import com.quavalio.company.lib.retrofitmanager.RESTResult;
import com.quavalio.company.lib.retrofitmanager.RxCallback;
import com.quavalio.company.lib.utils.ImageUtils;
import com.quavalio.company.lib.utils.SPUtil;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.quavalio.component.user.UserMainFragment;
import com.quavalio.component.user.http.BuyApplyFormsApiService;
import com.quavalio.component.user.model.PromotionIconInfo;
import com.quavalio.component.user.model.UserPersonalCenterEntity;
import com.quavalio.component.user.service.UserService;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;
import com.obdatix.disciplehttp.subscribe.ToastObserver;

import com.quavalio.company.lib.utils.RxBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UserMainPresenter extends QBasePresenter<UserMainFragment> {

    /**
     * 获取填单优惠icon数据
     */
    public void getPromotionIconInfo() {
        // The single argument is passed as an empty string.
        DiscipleHttp.create(BuyApplyFormsApiService.class).getPromotionIconInfo("")
                .compose(new DefaultTransformer<BaseResponse<PromotionIconInfo>>(getView().getActivity()))
                .compose(getView().bindToLifecycle())
                .subscribe(new ToastObserver<BaseResponse<PromotionIconInfo>>(getView().getActivity()) {
                    @Override
                    public void onNext(BaseResponse<PromotionIconInfo> promotionIconInfoResponse) {
                        // A missing response or missing data only writes a log line, and the icon
                        // is left as it was.
                        if (promotionIconInfoResponse != null && promotionIconInfoResponse.getData() != null) {
                            getView().updatePromotionIcon(promotionIconInfoResponse.getData());
                        } else {
                            QLogUtils.ui("getPromotionIconInfo 数据异常");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void getMainData() {
        // The personal-center request is sent with an empty parameter map.
        DiscipleHttp.create(UserService.class).getPersonalCenterInfoV2(new HashMap<>())
                .compose(new DefaultTransformer<BaseResponse<UserPersonalCenterEntity>>(getView().getActivity()))
                .compose(getView().bindToLifecycle())
                .subscribe(new ToastObserver<BaseResponse<UserPersonalCenterEntity>>(getView().getActivity()) {
                    @Override
                    public void onNext(BaseResponse<UserPersonalCenterEntity> rESTResult) {
                        // Also checks that the view is attached, so a response arriving after the
                        // fragment detaches does not update it.
                        if (rESTResult.getData() != null && isViewAttached()) {
                            getView().updateMainData(rESTResult.getData());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void getQiyuGroupId() {
        // Passes an empty string as its only argument.
        DiscipleHttp.create(UserService.class).getQiyuGroupId("")
                .compose(new DefaultTransformer<BaseResponse<JSONObject>>(getView().getActivity()))
                .compose(getView().bindToLifecycle())
                .subscribe(new ToastObserver<BaseResponse<JSONObject>>(getView().getActivity()) {
                    @Override
                    public void onNext(BaseResponse<JSONObject> response) {
                        // Needs the success flag and data, and any other response is dropped
                        // without a log.
                        if (response != null && response.getSuccess() && response.getData() != null) {
                            JSONObject data = response.getData();
                            if (data.containsKey("serverGroupId")) {
                                // Read as a long and cached in the user cache, so later code can
                                // get it without another request.
                                long groupId = data.getLong("serverGroupId");
                                UserCacheUtils.getInstance(getView().getActivity()).setQiYuGroupId(groupId);
                            } else {
                                QLogUtils.ui("====>get qiyu groupid failed!");
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 更新红色角标的数据
     */
    public void updateRed() {
        DiscipleHttp.create(UserService.class)
                .lastSpeedSuccessTime()
                .compose(new DefaultTransformer<BaseResponse<Long>>(getView().getActivity()))
                .compose(getView().bindToLifecycle())
                .subscribe(new BaseObserver<BaseResponse<Long>>(getView().getContext()) {
                    @Override
                    public void onNext(BaseResponse<Long> response) {
                        if (response.getData() != null) {
                            SpeedRecordRefreshEvent event = new SpeedRecordRefreshEvent();
                            // The badge shows only when the server's last speed success time is
                            // strictly later than the stored red time, with 0 used when none is
                            // stored. For example, server 1200 against stored 1000 gives true, and
                            // equal values give false.
                            event.setShowRed(response.getData() > SPUtil.getRedTimeValue(getContext(), 0L));
                            // The flag is not given to the view directly but posted as a
                            // SpeedRecordRefreshEvent. Only a response with non-null data posts an
                            // event.
                            RxBus.getInstance().post(event);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void purchaseIntention() {
        RxCallback callback = new RxCallback<RESTResult>() {
            @Override
            public void onSuccess(RESTResult data) {
                // Only response code 4000 marks the intention as accepted, and every other code
                // toasts the server message.
                if (data.getCode() == 4000) {
                    if (getView() != null) {
                        getView().purchaseIntention(true);
                    }
                } else {
                    ToastUtils.showShortToast(data.getMsg());
                }
            }

            @Override
            public void onFinished() {

            }
        };
        HashMap<String, String> params = new HashMap<>();
        // Posts an empty parameter map to the add-intention endpoint on the configured host.
        HttpManager.RxPost(getView().getActivity(), QuanovanHost.HOST_URL + "memberCenter/companyApp/member/addIntention", params, callback, true);
    }

    public void upLoadImage(File headFile) {
        // The path returned here, not the path of the original file, is what gets uploaded and
        // later deleted.
        String filePath = ImageUtils.amendRotatePhoto(headFile.getAbsolutePath(), getView().getContext());
        final File outPutFile = new File(filePath);
        RequestBody headBody = RequestBody.create(MediaType.parse("multipart/form-data"), outPutFile);
        // Sent as the form field "image", under the output file's name.
        MultipartBody.Part headPart = MultipartBody.Part.createFormData("image", outPutFile.getName(), headBody);
        RxCallback callback = new RxCallback<RESTResult>() {
            @Override
            public void onFinished() {
                getView().dismissLoading();
            }

            @Override
            public void onSuccess(RESTResult data) {
                // The uploaded copy is deleted as soon as a response arrives, before the result is
                // examined.
                if (outPutFile != null) {
                    outPutFile.delete();
                }
                if (data != null) {
                    if (data.isSuccess()) {
                        PhotoEntity entity;
                        // The string form of the data is parsed into a PhotoEntity, whose imageMax
                        // becomes the new avatar URL.
                        entity = RESTResult.toObject(data.getData().toString(), PhotoEntity.class);
                        // An empty imageMax ends the flow without updating the avatar or telling
                        // the user.
                        if (!TextUtils.isEmpty(entity.getImageMax())) {
                            updateLogo(entity.getImageMax());
                        }
                    } else {
                        ToastUtils.showShortToast(data.getMsg());
                    }
                } else {
                    ToastUtils.showShortToast("数据异常");
                }
            }

            @Override
            public void onError(Throwable t) {
                // Skips the toast when the fragment is gone or no throwable was given.
                if (getView() == null || t == null) {
                    return;
                }
                ToastUtils.showShortToast(t.getMessage());
            }
        };
        // The upload's onFinished dismisses loading, while updateLogo shows its own loading for
        // the second request.
        HttpManager.upLoadImage(getView().getActivity(), QuanovanHost.HOST_URL + "uploadCenter/image/app", headPart, callback, true);
    }

    /**
     * 修改用户姓名
     * type:0修改用户名，1 更改职位
     */
    public void updateUserName(String name, int type) {
        Map<String, String> params = new HashMap<>();
        // Type 0 edits the user name and type 1 the position, through different endpoints. Any
        // other value sends nothing.
        switch (type) {
            case 0:
                params.put("userName", name);
                DiscipleHttp.create(UserService.class).updateUserName(params)
                        .compose(new DefaultTransformer<BaseResponse<Object>>(getView().getActivity()))
                        .compose(getView().bindToLifecycle())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Exception {
                                // Loading is shown when the request is subscribed and dismissed in
                                // onComplete.
                                getView().showloading();
                            }
                        }).subscribe(new ToastObserver<BaseResponse<Object>>(getView().getActivity()) {
                    @Override
                    public void onNext(BaseResponse<Object> rESTResult) {
                        // Reloads the full personal-center data instead of patching the fragment
                        // with the new name.
                        getMainData();
                    }

                    @Override
                    public void onComplete() {
                        getView().dismissLoading();
                    }
                });
                break;
            // Same flow as case 0, but the value goes under "position" and is sent through
            // updateUserInfo.
            case 1:
                params.put("position", name);
                DiscipleHttp.create(UserService.class).updateUserInfo(params)
                        .compose(new DefaultTransformer<BaseResponse<Object>>(getView().getActivity()))
                        .compose(getView().bindToLifecycle())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Exception {
                                getView().showloading();
                            }
                        }).subscribe(new ToastObserver<BaseResponse<Object>>(getView().getActivity()) {
                    @Override
                    public void onNext(BaseResponse<Object> rESTResult) {
                        getMainData();
                    }

                    @Override
                    public void onComplete() {
                        getView().dismissLoading();
                    }
                });
                break;
        }

    }

    /**
     * Second step of the avatar flow: saves the URL of the uploaded image as the user's head
     * image.
     */
    private void updateLogo(final String headImgPath) {
        Map<String, String> params = new HashMap<>();
        params.put("headImg", headImgPath);
        DiscipleHttp.create(UserService.class).updateLogo(params)
                .compose(new DefaultTransformer<BaseResponse<String>>(getView().getActivity()))
                .compose(getView().bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        getView().showloading();
                    }
                }).subscribe(new ToastObserver<BaseResponse<String>>(getView().getContext()) {
            @Override
            public void onNext(BaseResponse<String> rESTResult) {
                // Passes back the URL that was sent, not the response body, so the fragment shows
                // the path it asked to store.
                getView().postLogoSuccess(headImgPath);
            }

            @Override
            public void onComplete() {
                getView().dismissLoading();
            }
        });
    }

}
