/*
 * Takes one photo with CameraView, saves it as a JPEG and submits it in two sequential requests
 * before moving to a result screen. Tapping btnTakePhoto takes a snapshot. mCallback turns it into
 * a bitmap, writes the file on an io thread, then calls auditsSubmit on the UI thread. On success,
 * that calls faceRecognition with the same file plus cardNo and realName from the launching
 * Intent. Each handled outcome opens /user/center/face/auth/result with a state value and both
 * identity extras, then finishes this activity. The camera is opened in onResume, closed in
 * onPause and destroyed in onDestroy.
 */
package com.quavalio.component.user.faceAuth;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.bean.ResourceEntity;
import com.quavalio.company.lib.http.DataObserver;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.obdatix.common.util.ExecutorImpl;
import com.quavalio.company.lib.utils.ScreenUtils;
import com.quavalio.component.user.R;
import com.quavalio.component.user.model.FaceRecognition;
import com.quavalio.component.user.service.UserService;
import com.quavalio.component.user.widget.MaskCarmeraDrawable;
import com.otaliastudios.cameraview.CameraView;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.TrackerUtils;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import com.otaliastudios.cameraview.BitmapCallback;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.PictureResult;

import tracking.click.ClickTracker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 人脸识别相机
 */
@Route(path = "/user/center/face/auth/camera", name = "人脸识别相机")
public class FaceAuthCameraActivity extends BaseActivity {


    public CameraView cameraView;
    public ImageView maskImage;
    public ImageView photoImage;
    public ProgressBar progressBar;
    public TextView tvPhoto;
    public ImageView btnTakePhoto;
    public TextView tvPhotoWait;

    /**
     * Both are read once in initData from Intent extras and may be null. getRequestBody then sends
     * an empty string, while the result screen receives them unchanged.
     */
    public String cardNo;
    public String realName;


    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_activity_face_auth_camera;
    }

    @Override
    public void registerReceiver() {

    }

    @Override
    public void unRegisterReceiver() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        cardNo = getIntent().getStringExtra("cardNo");
        realName = getIntent().getStringExtra("realName");
    }

    @Override
    public void initView(View contentView) {
        setTitle("人脸识别");
        cameraView = findViewById(R.id.cameraView);
        maskImage = findViewById(R.id.maskImage);
        photoImage = findViewById(R.id.photoImage);
        progressBar = findViewById(R.id.progressBar);
        tvPhoto = findViewById(R.id.tvPhoto);
        btnTakePhoto = findViewById(R.id.btnTakePhoto);
        tvPhotoWait = findViewById(R.id.tvPhotoWait);
        maskImage.setImageDrawable(new MaskCarmeraDrawable(this));

        // The button is disabled on the first tap and re-enabled nowhere in this class, so the
        // screen takes one snapshot. The progress ring is given a 244dp square drawable. After
        // 8000 ms the waiting hint becomes visible with no check on whether the requests have
        // finished.
        btnTakePhoto.setOnClickListener(v -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            ClickTracker.onClick(v);
            cameraView.takePictureSnapshot();
            btnTakePhoto.setEnabled(false);
            tvPhoto.setVisibility(View.GONE);
            Drawable drawable = getResources().getDrawable(R.drawable.user_progress_circle_shape);
            drawable.setBounds(0, 0, ScreenUtils.dp2px(FaceAuthCameraActivity.this, 244),
                    ScreenUtils.dp2px(FaceAuthCameraActivity.this, 244));
            progressBar.setIndeterminateDrawable(drawable);

            ExecutorImpl.INSTANCE.uiDelay(8000, () -> {
                tvPhotoWait.setVisibility(View.VISIBLE);
            });

            TrackerUtils.statisticNewEventActionC(new TrackPositionIdEntity(1701, 1003), 1, new ResourceEntity());
        });
        // The listener must be attached for the snapshot to reach onPictureTaken and drive the
        // upload chain.
        cameraView.addCameraListener(mCallback);
    }

    /**
     * As a field initializer this runs at construction, before initView, so mCallback is already
     * set when addCameraListener is called.
     */
    public CameraListener mCallback = new CameraListener() {
        @Override
        public void onPictureTaken(@NonNull PictureResult result) {
            super.onPictureTaken(result);
            // The snapshot is decoded into a bitmap limited to 1080 by 1080 and shown in
            // photoImage as a preview while the file is written.
            result.toBitmap(1080, 1080, new BitmapCallback() {
                @Override
                public void onBitmapReady(Bitmap bitmap) {
                    photoImage.setImageBitmap(bitmap);
                    ExecutorImpl.INSTANCE.io(new Runnable() {
                        @Override
                        public void run() {
                            // The name is the current time in milliseconds plus .jpeg, in the
                            // app's external pictures directory. getMultipartBody appends .jpg to
                            // the upload name, so 1700000000000.jpeg is sent as
                            // 1700000000000.jpeg.jpg.
                            File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpeg");
                            ByteArrayOutputStream baos = null;
                            FileOutputStream stream = null;
                            try {
                                baos = new ByteArrayOutputStream();
                                // The bitmap is compressed to JPEG at quality 90 in memory, then
                                // written to the file in one call.
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
                                byte[] bytes = baos.toByteArray();
                                baos.close();
                                stream = new FileOutputStream(file);
                                stream.write(bytes);
                                stream.close();

                                // auditsSubmit starts only after the file is fully written and
                                // closed, and it is posted to the UI thread rather than called
                                // from the io thread.
                                ExecutorImpl.INSTANCE.ui(new Runnable() {
                                    @Override
                                    public void run() {
                                        auditsSubmit(file);
                                    }
                                });
                            } catch (Exception e) {
                                // Any failure while compressing or writing skips both requests and
                                // goes to the result screen with state 2.
                                ARouter.getInstance().build("/user/center/face/auth/result")
                                        .withInt("state", 2)
                                        .withString("cardNo", cardNo)
                                        .withString("realName", realName)
                                        .navigation();
                                finish();
                            } finally {
                                if (stream != null) {
                                    try {
                                        stream.close();
                                    } catch (IOException e) {
                                    }
                                }

                                if (baos != null) {
                                    try {
                                        baos.close();
                                    } catch (IOException e) {

                                    }
                                }
                            }

                        }
                    });


                }
            });
        }
    };

    /**
     * The first request uploads only the photo. Any error sends state 0 to the result screen, and
     * only onNext continues to faceRecognition, so the two requests never overlap.
     */
    private void auditsSubmit(File file) {
        DiscipleHttp.create(UserService.class)
                .auditsSubmit(getMultipartBody("file", file))
                .compose(new DefaultTransformer<>(this))
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ARouter.getInstance().build("/user/center/face/auth/result")
                                .withInt("state", 0)
                                .withString("cardNo", cardNo)
                                .withString("realName", realName)
                                .navigation();
                        finish();
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        faceRecognition(file);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The second request sends cardNo and realName as text/plain parts along with the same photo
     * file.
     */
    private void faceRecognition(File file) {
        DiscipleHttp.create(UserService.class)
                .faceRecognition(getRequestBody(cardNo), getRequestBody(realName),
                        getMultipartBody("file", file))
                .compose(new DefaultTransformer<>(this))
                .compose(bindToLifecycle())
                .subscribe(new DataObserver<FaceRecognition>(this) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ARouter.getInstance().build("/user/center/face/auth/result")
                                .withInt("state", 0)
                                .withString("cardNo", cardNo)
                                .withString("realName", realName)
                                .navigation();
                        finish();
                    }

                    @Override
                    public void onResult(@Nullable FaceRecognition data) {
                        if (data != null && data.isJumpingArtificial()) {
                            ARouter.getInstance().build("/user/center/face/auth/result")
                                    .withInt("state", 3)
                                    .withString("cardNo", cardNo)
                                    .withString("realName", realName)
                                    .navigation();
                            finish();
                        } else {
                            ARouter.getInstance().build("/user/center/face/auth/result")
                                    .withInt("state", data != null && data.getResidualNumber() == 0 ? 2 : 1)
                                    .withString("tip", data != null ? data.getTip() : null)
                                    .withString("cardNo", cardNo)
                                    .withString("realName", realName)
                                    .navigation();
                            finish();
                        }

                    }
                });
    }

    /**
     * Returns null when the file is null or does not exist, so the request gets a null part. The
     * part's body is typed multipart/form-data.
     */
    private MultipartBody.Part getMultipartBody(String key, File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        return MultipartBody.Part.createFormData(key, file.getName() + ".jpg", requestBody);
    }

    /**
     * Null is replaced by an empty string so a text/plain part is always built.
     */
    private RequestBody getRequestBody(String value) {
        if (value == null) {
            value = "";
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), value);
        return requestBody;
    }

    @Override
    public void clickErrorRefresh() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the camera after the base class has run its own teardown.
        cameraView.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closing here and opening in onResume keeps the camera held only while the screen is in
        // the foreground.
        cameraView.close();
    }

    @Override
    public void onResume() {
        super.onResume();
        cameraView.open();
        // A page-view event for this screen is reported on every resume, not only the first.
        TrackerUtils.statisticNewEventActionP(new TrackPositionIdEntity(1701, 1003), 1, new ResourceEntity());
    }
}
