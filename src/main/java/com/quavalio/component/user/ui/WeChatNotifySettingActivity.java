/*
 * Shows a QR code for WeChat notifications, fetched from UserService.createQC, and lets the user
 * save it or open WeChat. The save button stays disabled until a successful response delivers the
 * image URL. Saving first asks for the storage permission through a lazily created
 * PermissionHelper, then writes the ImageView's drawing cache to the gallery as a PNG. Permission
 * results are forwarded to that helper.
 */
package com.quavalio.component.user.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.lib.activity.BaseBackActivity;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.quavalio.company.lib.utils.AppUtil;
import com.quavalio.company.lib.utils.ImageUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.lib.widget.permissionHelper.PermissionHelper;
import com.quavalio.company.lib.widget.permissionHelper.PermissionListener;
import com.quavalio.component.user.R;
import com.quavalio.component.user.service.UserService;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;
import app.common.image.ImageLoaderProvider;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;
import java.util.List;

@Route(path = "/user/wechat_notify")
public class WeChatNotifySettingActivity extends BaseBackActivity implements View.OnClickListener {

    public PermissionHelper mPermissionHelper;
    public String[] mPermission;

    public TextView mSave;
    public TextView mOpen;
    public ImageView mQRCode;
    /**
     * Created in onCreate before getQRCode runs, which needs it.
     */
    public UserService mUserService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_wechat_notify);

        setTitle("微信通知");
        setToolbarNavigationIcon(R.drawable.basic_back_arrow_icon);

        mSave = (TextView) findViewById(R.id.btn_save);
        mOpen = (TextView) findViewById(R.id.btn_open);
        mQRCode = (ImageView) findViewById(R.id.iv_qrcode);

        mSave.setOnClickListener(this);
        mOpen.setOnClickListener(this);
        // Disabled before the request, so the save button does nothing until a successful QR
        // response arrives.
        mSave.setEnabled(false);
        mUserService = DiscipleHttp.create(UserService.class);
        getQRCode();
    }

    private void getQRCode() {
        mUserService.createQC(new HashMap<>())
                .compose(new DefaultTransformer<>(this))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showLoadingDialog();
                    }
                })
                .subscribe(new BaseObserver<BaseResponse<String>>(this) {
                    // Only completion dismisses the loading dialog here; errors go to
                    // BaseObserver's own handling.
                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(BaseResponse<String> response) {
                        // An unsuccessful response keeps saving disabled and shows no image.
                        if (response.getSuccess()) {
                            mSave.setEnabled(true);
                            showQRCode(response.getData());
                        } else {
                            mSave.setEnabled(false);
                        }
                    }
                });
    }

    private void showQRCode(String url) {
        // Hands the URL to the shared image loader, which fills mQRCode.
        ImageLoaderProvider.getLoader().displayImage(mQRCode, url);
    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        ClickTracker.onClick(v);
        // Both buttons share this listener and are told apart by view id.
        if (v.getId() == R.id.btn_save) {
            checkPermission();
        } else if (v.getId() == R.id.btn_open) {
            if (AppUtil.isWeixinAvilible(this)) {
                AppUtil.launchWeixin(this);
            } else {
                ToastUtils.showShortToast("请先安装微信");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NotNull String[] permissions, @NotNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper exists only after the first save tap, so results that arrive before then are
        // not forwarded.
        if (null != mPermissionHelper) {
            mPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void checkPermission() {
        // One helper is reused for all later save taps.
        if (mPermissionHelper == null) {
            mPermissionHelper = new PermissionHelper(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
        }
        mPermissionHelper.startCheckPermission(WeChatNotifySettingActivity.this, new PermissionListener() {

            @Override
            public void onGranted() {
                if (!mQRCode.isDrawingCacheEnabled()) {
                    mQRCode.setDrawingCacheEnabled(true);
                }
                // buildDrawingCache captures the ImageView as it is currently drawn, so the saved
                // bitmap is whatever image has loaded into it.
                mQRCode.buildDrawingCache();
                Bitmap bitmap = mQRCode.getDrawingCache();

                // The toast reports the boolean returned by ImageUtils.saveImagePNGToGallery.
                if (ImageUtils.saveImagePNGToGallery(WeChatNotifySettingActivity.this, bitmap)) {
                    ToastUtils.showShortToast("保存成功");
                } else {
                    ToastUtils.showShortToast("保存失败");
                }
            }

            @Override
            public void onDenied(List<String> deniedPermissionsList) {
                // Denial saves nothing and tells the user to enable storage access in settings.
                ToastUtils.showShortToast("保存失败,请在应用设置中开启文件存储权限");
            }
        });

    }
}
