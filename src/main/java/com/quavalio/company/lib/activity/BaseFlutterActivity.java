/*
 * Hosts a Flutter page chosen by the flutterUrl extra and passes every intent extra to it as
 * parameters. When no URL is given, it shows an empty view with a back button instead. For a
 * hosted page it builds a page id, which onResume and onPause use to report a visit-start event
 * and a visit-end event with the time spent. It also takes image results for request codes 254 and
 * 255 and uploads the picture. On success it saves the returned address as the account's head
 * image, both on the server and in the user cache.
 */
package com.quavalio.company.lib.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.idlefish.flutterboost.containers.FlutterFragment;
import com.quavalio.company.lib.R;
import com.quavalio.company.lib.bean.PhotoEntity;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.quavalio.company.lib.retrofitmanager.HttpManager;
import com.quavalio.company.lib.retrofitmanager.RESTResult;
import com.quavalio.company.lib.retrofitmanager.RxCallback;
import com.quavalio.company.lib.utils.ImageUtils;
import com.quavalio.company.lib.utils.QTStringUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.obdatix.common.util.PhotoPathUtil;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.quanovan.gartefen.entity.EventEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;
import tracker.event.core.TrackerCore;

import io.reactivex.Observable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

@Route(path = "/flutter/baseflutter")
public class BaseFlutterActivity extends AppCompatActivity {
    public static final String BACK_PRESS_METHOD = "PopTopPage";
    public static final String TAG = BaseFlutterActivity.class.getSimpleName();
    /**
     * The photo being uploaded. For request 255 it must already point at the captured file,
     * because this class assigns it only on the 254 path.
     */
    public File mFile;
    public String flutterUrl; //需要传入的flutter 页面的 跳转的url
    public Map<String, Object> mParams; // 需要传入flutter 页面的 参数
    public String mCurrentPageId;
    /**
     * Time of the last onResume in milliseconds; 0 means no visit is being timed.
     */
    public long preTime = 0;

    public LinearLayout mLlEmpty;
    public TextView mTvEmptyBack;

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, so data is only read on success.
        if (resultCode != Activity.RESULT_OK)
            return;

        if (requestCode == 255) {
            if (mFile != null && mFile.exists()) {
                upLoadImage(mFile);
            } else {
                ToastUtils.showLongToast("文件不存在");
            }
        } else if (requestCode == 254) {
            String path = PhotoPathUtil.getPhotoPath(this, data);
            mFile = new File(path);
            if (!mFile.exists()) {
                ToastUtils.showLongToast("文件不存在");
                return;
            }
            upLoadImage(mFile);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flutter_layout);
        // All extras are copied, including flutterUrl itself, so the Flutter page receives it
        // among its parameters.
        if (getIntent() != null && getIntent().getExtras() != null) {
            //根据url地址加载flutter 页面
            Bundle bundle = getIntent().getExtras();
            flutterUrl = getIntent().getStringExtra("flutterUrl");
            //重新组装 参数
            mParams = new HashMap<>();
            for (String key : bundle.keySet()) {
                mParams.put(key, bundle.get(key));
            }
        }
        if (!QTStringUtils.isEmpty(flutterUrl)) {
            // Params are attached only when non-empty. The fragment replaces whatever is in the
            // container and is tagged with this activity's simple name.
            FlutterFragment.b builder = new FlutterFragment.b().url(flutterUrl);
            if (mParams != null && !mParams.isEmpty()) {
                builder.params(mParams);
            }
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.common_fragment_container, builder.build(), this.getClass().getSimpleName())
                    .commit();
            mCurrentPageId = "BaseFlutterActivity/" + flutterUrl; // 唯一路由ID
            TrackerCore.setCreateCurrentId(mCurrentPageId, this.toString());
        } else {
            // With no URL, mCurrentPageId stays null, so onResume and onPause send no tracking
            // events for this screen.
            mLlEmpty = findViewById(R.id.ll_empty);
            mTvEmptyBack = findViewById(R.id.tv_empty_back);
            mTvEmptyBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ClickTracker.onClick(v);
                    onBackPressed();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (preTime > 0) {
            long duration = 0;
            // Elapsed time is capped at one day, 86,400,000 ms. For example, resumed at 1,000 and
            // paused at 4,000 gives 3,000, while a clock that went backwards leaves it at 0.
            if (System.currentTimeMillis() > preTime) {
                duration = System.currentTimeMillis() - preTime;
                if (duration > 1000 * 60 * 60 * 24) { // 记录统计时间最大为一天
                    duration = 1000 * 60 * 60 * 24;
                }
                if(duration < 0){
                    duration = 0;
                }
            }
            // Cleared before sending, so a repeated onPause without an onResume reports nothing.
            preTime = 0;
            // Type 6 carries the duration and pairs with the type 5 event sent from onResume.
            EventEntity eventEntity = new EventEntity.EventBuider().setEventType(6)
                    .setCurrentId(mCurrentPageId).setDuration(duration).builder(false);
            TrackerCore.getInstance().uploadEventNow(eventEntity);
        }
    }

    /**
     * The page id used for tracking: "BaseFlutterActivity/" + the Flutter page.
     */
    public String getPageId() {
        return mCurrentPageId;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Timing starts only for a hosted page, and the resume event is sent straight away through
        // uploadEventNow.
        if (!TextUtils.isEmpty(mCurrentPageId)) {
            preTime = System.currentTimeMillis();
            TrackerCore.setResumeCurrentId(mCurrentPageId, this.toString());
            EventEntity eventEntity = new EventEntity.EventBuider().setEventType(5)
                    .setCurrentId(mCurrentPageId).builder(false);
            TrackerCore.getInstance().uploadEventNow(eventEntity);
        }
    }

    /**
     * Corrects the photo's rotation first, which may yield a different path, then posts it as a
     * multipart part named image. On success the sent file is deleted, the data is parsed as a
     * PhotoEntity, and its imageMax address, if any, is passed to updateLogo. A failed result
     * shows the server message.
     */
    public void upLoadImage(File file) {
        String path = file.getAbsolutePath();
        String rotatePath = ImageUtils.amendRotatePhoto(path, this);
        final File afile = new File(rotatePath);
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), afile);
        MultipartBody.Part bodyPart = MultipartBody.Part.createFormData("image", afile.getName(), fileBody);
        HttpManager.upLoadImage(this, "https://api.company.example/uploadCenter/image/app",bodyPart, new RxCallback<RESTResult>() {
            @Override
            public void onError(Throwable e) {
                if (e != null) {
                    ToastUtils.showShortToast(e.getMessage());
                }
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(RESTResult restResult) {
                // The file is deleted whatever the result holds, including a failed business
                // result.
                if (afile != null) {
                    afile.delete();
                }
                if (restResult != null) {
                    if (restResult.isSuccess()) {
                        PhotoEntity photoEntity = RESTResult.toObject(restResult.getData().toString(), PhotoEntity.class);
                        if (!TextUtils.isEmpty(photoEntity.getImageMax())) {
                            updateLogo(photoEntity.getImageMax());
                        }
                    } else {
                        ToastUtils.showShortToast(restResult.getMsg());
                    }
                } else {
                    ToastUtils.showShortToast("数据异常");
                }
            }
        }, true);
    }

    /**
     * 更新logo
     */
    private void updateLogo(final String path) {
        // Sends the address as the headImg form field. The local user cache is updated only when
        // the server answers through onNext, and failures are left to ToastObserver.
        Map<String, String> params = new HashMap<>();
        params.put("headImg", path);
        DiscipleHttp.create(ImageUpdateService.class).updateLogo(params)
                .compose(new DefaultTransformer<>(this))
                .subscribe(new ToastObserver<BaseResponse<String>>(this) {
                    @Override
                    public void onNext(BaseResponse<String> restResult) {
                        UserCacheUtils.getInstance(BaseFlutterActivity.this).setLogo(path);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Retrofit definition of the head-image update: a form-encoded POST whose fields come from the
     * map, sent with a Multi-Domain-Name header.
     */
    public interface ImageUpdateService {
        @FormUrlEncoded
        @Headers("Multi-Domain-Name:HOST_URL")
        @POST("companyCenter/companyAccountApp/update/headImg")
        Observable<Response<BaseResponse<String>>> updateLogo(@FieldMap Map<String, String> params);
    }


}
