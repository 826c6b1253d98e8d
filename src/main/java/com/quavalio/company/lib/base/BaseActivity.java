/*
 * Base class for MVP-style screens that share one layout holding a title bar, a content frame and
 * an error stub. onCreate sets up the window, fills router-injected fields, registers the activity
 * with ViewManager and inflates the base layout. It then calls onViewCreate, which runs the
 * subclass hooks in a fixed order: parseIntent, content inflation, title binding, initView,
 * initEvent, initData, disposable registration and receiver registration. Title, error, toast and
 * loading helpers act on the bound views or on a view delegate created lazily. onDestroy disposes
 * subscriptions, unregisters receivers, detaches the presenter and clears references; static
 * helpers, Rx transformers, keyboard and image-crop intents round out the shared toolkit.
 */
package com.quavalio.company.lib.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalio.company.lib.R;
import com.quavalio.company.lib.bean.PhotoEntity;
import com.quavalio.company.lib.delegate.IViewDelegate;
import com.quavalio.company.lib.delegate.QBaseViewDlegate;
import com.quavalio.company.lib.mvp.IPresenter;
import com.quavalio.company.lib.mvp.IView;
import com.quavalio.company.lib.utils.NetworkUtils;
import com.quavalio.company.lib.utils.ProviderUtil;
import com.quavalio.company.lib.utils.QUtils;
import com.obdatix.common.dataengine.viewtracker.ViewTrackerHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.CompositeDisposable;

import java.io.File;

import tracking.click.ClickTracker;

/**
 * 公用activity
 *
 */

@Deprecated
public abstract class BaseActivity<P extends IPresenter> extends RxAppCompatActivity implements IView<P>, View.OnClickListener {
    /**
     * Created lazily by getmPresenter and set back to null in onDestroy.
     */
    public P mPresenter;
    /**
     * Set to this activity in onCreate, so it is null only before onCreate runs.
     */
    public Activity mContext;
    /**
     * Shared subscription bag, handed to onRegisterDisposable after initData and disposed in
     * onDestroy; in RxJava a disposed CompositeDisposable disposes anything added to it later
     * right away.
     */
    public CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Built on first use by getViewDelegate and nulled in onDestroy, so a call after that builds a
     * fresh one.
     */
    public IViewDelegate viewDelegate;

    @Override
    @Deprecated
    public boolean registerEventBus() {
        return false;
    }

    @Override
    public int getOptionsMenuId() {
        // Zero means no options menu: onCreateOptionsMenu inflates only ids greater than zero.
        return 0;
    }

    /**
     * Hook run after initData with the shared bag; subscriptions added here are disposed in
     * onDestroy.
     */
    public void onRegisterDisposable(CompositeDisposable mCompositeDisposable) {
    }

    @Override
    public void parseIntent() {
    }

    @Override
    public void initEvent() {
    }

    /**
     * Bound in onCreate from the base layout; flRootView is also the view passed to initView.
     */
    public LinearLayout flRootView;
    public FrameLayout flContentView;
    public ViewStub vsErrorLayout;

    /**
     * The title bar views are bound in initTitleView before initView runs, so subclasses can call
     * the title setters from initView onward.
     */
    public ConstraintLayout libUniversalTitleBar;//头部

    public ImageView ivUniversalTitleBack;//左测的arrow
    public TextView tvUniversalTitle;// 标题
    public TextView tvUniversalRight;//右侧文字
    public ImageView ivUniversalRight;//右侧图片
    public View viewLine;


    /**
     * These error views are looked up only inside showError, after the stub has been made visible
     * and so inflated.
     */
    public TextView tvRefresh;//刷新
    public ImageView ivErrorImage;//错误图片
    public TextView tvErrorInfo;//错误信息


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setNavigationBarColor(Color.WHITE);
        this.mContext = this;
        // Fills router-annotated fields from the intent extras before parseIntent and the other
        // hooks read them.
        ARouter.getInstance().inject(this);
        ViewManager.getInstance().addActivity(this);


        // Must come before setContentView; Android throws if a window feature is requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//屏蔽原来的标题栏
        setContentView(R.layout.lib_activity_base);

        flRootView = findViewById(R.id.fl_root_view);
        flContentView = findViewById(R.id.fl_content_view);
        vsErrorLayout = findViewById(R.id.vs_error_info);

        onViewCreate(savedInstanceState);

    }


    /**
     * Order matters: parseIntent runs first so getLayoutId can depend on intent values, the title
     * bar is bound before initView, and initEvent sets listeners before initData starts loading.
     */
    private void onViewCreate(@Nullable Bundle savedInstanceState) {
        parseIntent();
        // A layout id of zero or below skips inflation and leaves the content frame empty.
        if (getLayoutId() > 0) {
            // Attached as a child of flContentView, so showError and hideError hide and show the
            // subclass layout together with the frame.
            getLayoutInflater().inflate(getLayoutId(), flContentView, true);
        }

        initTitleView();

        initView(flRootView);

        initEvent();
        initData(savedInstanceState);

        onRegisterDisposable(mCompositeDisposable);
        registerReceiver();
    }


    /**
     * Default back-arrow behaviour: hide the keyboard, then finish; showTitleView(listener) or
     * setTitle with a listener replaces it.
     */
    private void initTitleView() {
        initTitleView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An anonymous listener gets no automatic click tracking, so both trackers are
                // called by hand.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                //在这里统一处理返回键
                showKeyboard(false);
                finish();
            }
        });

    }


    /**
     * The setters below use these fields without null checks, except showTitleView(listener), so
     * they need onCreate to have run.
     */
    private void initTitleView(View.OnClickListener onClickListener) {
        libUniversalTitleBar = findViewById(R.id.lib_universal_title_bar);
        ivUniversalTitleBack = findViewById(R.id.iv_universal_title_back);
        tvUniversalTitle = findViewById(R.id.tv_universal_title);
        tvUniversalRight = findViewById(R.id.tv_universal_right);
        ivUniversalRight = findViewById(R.id.iv_universal_right);
        viewLine = findViewById(R.id.view_line);
        ivUniversalTitleBack.setOnClickListener(onClickListener);

    }


    /**
     * 隐藏所有关于title的东西
     */
    public void hideTitleView() {
        libUniversalTitleBar.setVisibility(View.GONE);
    }


    public void showTitleView() {
        libUniversalTitleBar.setVisibility(View.VISIBLE);
    }


    /**
     * Null-guarded variant that also swaps the back-arrow listener, replacing the default finish
     * behaviour.
     */
    public void showTitleView(View.OnClickListener onClickListener) {
        if (libUniversalTitleBar != null) {
            libUniversalTitleBar.setVisibility(View.VISIBLE);
        }
        if (ivUniversalTitleBack != null) {
            ivUniversalTitleBack.setOnClickListener(onClickListener);
        }

    }

    /**
     * 左侧返回图标显隐控制
     *
     * @param visibility
     */
    public void setIvBackVisibility(int visibility) {
        ivUniversalTitleBack.setVisibility(visibility);
    }

    /**
     * 隐藏底部横线
     */
    public void hideTitleLine() {
        viewLine.setVisibility(View.GONE);
    }


    /**
     * 主标题内容
     */
    public void setTitle(String title) {
        // Setting a title also shows the bar, undoing any earlier hideTitleView.
        tvUniversalTitle.setText(title);
        showTitleView();
    }

    /**
     * 主标题内容+点击事件
     */
    public void setTitle(String title, View.OnClickListener onClickListener) {
        tvUniversalTitle.setText(title);
        showTitleView(onClickListener);
    }


    /**
     * @param title               主标题
     * @param rightTxt            右侧文字
     * @param textColor           右侧字体颜色
     * @param onRightClickToLogin 点击事件
     */
    public void setTitle(String title, String rightTxt, int textColor, View.OnClickListener onRightClickToLogin) {
        setTitle(title);
        setRightText(rightTxt, textColor, onRightClickToLogin);
    }


    /**
     * @param title               主标题
     * @param rightTxt            右侧文字
     * @param textColor           右侧字体颜色
     * @param finishActivity      返回键点击事件
     * @param onRightClickToLogin 点击事件
     */
    public void setTitle(String title, String rightTxt, int textColor, View.OnClickListener finishActivity, View.OnClickListener onRightClickToLogin) {
        setTitle(title, finishActivity);
        setRightText(rightTxt, textColor, onRightClickToLogin);
    }


    /**
     * 右侧文字
     */
    public void setRightText(String rightText, View.OnClickListener rightOnClickListener) {
        tvUniversalRight.setVisibility(View.VISIBLE);
        tvUniversalRight.setText(rightText);
        tvUniversalRight.setOnClickListener(rightOnClickListener);
    }


    /**
     * 右侧文字字体颜色
     *
     * @param resId
     */
    public void setRightTextColor(int resId) {
        // The argument is a color resource id that is resolved here, so callers of setTitle or
        // setRightText with a color must pass an id such as R.color.x, not an ARGB int.
        int textColor = getResources().getColor(resId);
        tvUniversalRight.setTextColor(textColor);
    }

    /**
     * 右侧文字
     */
    public void setRightText(String rightText, int textColor, View.OnClickListener rightOnClickListener) {
        setRightText(rightText, rightOnClickListener);
        setRightTextColor(textColor);
    }


    public void setRightImg(int resId, View.OnClickListener rightOnClickListener) {
        // Hides the text so text and image do not both show; setRightText does not hide the image
        // again.
        tvUniversalRight.setVisibility(View.GONE);
        ivUniversalRight.setVisibility(View.VISIBLE);
        ivUniversalRight.setImageResource(resId);
        ivUniversalRight.setOnClickListener(rightOnClickListener);
    }


    public TextView getTvUniversalTitle() {
        return tvUniversalTitle;
    }

    public ImageView getIvUniversalTitleBack() {
        return ivUniversalTitleBack;
    }

    public ConstraintLayout getLibUniversalTitleBar() {
        return libUniversalTitleBar;
    }

    /**
     * Calls createPresenter once and attaches this view to the result; if createPresenter returns
     * null, each later call tries again.
     */
    public P getmPresenter() {
        if (mPresenter == null) {
            mPresenter = createPresenter();
            if (mPresenter != null) {
                QUtils.checkNotNull(mPresenter);
                mPresenter.attachView(this);
            }
        }
        return mPresenter;
    }

    public IViewDelegate getViewDelegate() {
        if (viewDelegate == null) {
            viewDelegate = QBaseViewDlegate.create(this);
        }
        return viewDelegate;
    }

    public View getContentView() {
        return flContentView;
    }

    /**
     * icon图片，错误，网络异常等
     */
    public void showError(@DrawableRes int iconId, String errorInfo) {
        // Making a ViewStub visible inflates its layout on the first call, which is why the
        // findViewById calls below can then find the error views; the content frame is hidden
        // meanwhile.
        vsErrorLayout.setVisibility(View.VISIBLE);
        flContentView.setVisibility(View.GONE);

        tvRefresh = findViewById(R.id.tv_refresh);
        tvRefresh.setVisibility(View.VISIBLE);
        tvErrorInfo = findViewById(R.id.tv_err);
        ivErrorImage = findViewById(R.id.iv_err);
        // An iconId of 0, as passed by checkPageNetState, keeps the layout's own image; an empty
        // errorInfo keeps the current text.
        if (iconId > 0) {
            ivErrorImage.setImageResource(iconId);
        }

        if (!TextUtils.isEmpty(errorInfo)) {
            tvErrorInfo.setText(errorInfo);
        }

        // The listener is set again on each call; a tap on refresh goes to clickErrorRefresh.
        tvRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                clickErrorRefresh();
            }
        });
    }

    /**
     * Subclasses reload here and call hideError themselves if the reload succeeds.
     */
    public abstract void clickErrorRefresh();

    /**
     * 隐藏异常视图
     */
    public void hideError() {
        // Collapses the stub and shows the content frame again; calling it before showError is
        // harmless.
        vsErrorLayout.setVisibility(View.GONE);
        flContentView.setVisibility(View.VISIBLE);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The view delegate follows the activity's resume and pause so its own state tracks the
        // screen.
        getViewDelegate().onResume();
    }


    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onPause() {
        super.onPause();
        getViewDelegate().onPause();
    }

    public void showShortToast(String msg) {
        getViewDelegate().showShortToast(msg);
    }

    public void showShortToast(@StringRes int msg) {
        getViewDelegate().showShortToast(msg);
    }

    public void showLongToast(String msg) {
        getViewDelegate().showShortToast(msg);
    }

    public void showLongToast(@StringRes int msg) {
        getViewDelegate().showShortToast(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops pending streams before the presenter is detached, so no callback reaches a
        // detached presenter.
        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.dispose();
        }

        unRegisterReceiver();

        if (getmPresenter() != null)
            getmPresenter().detachView();
        // getDelegate is the AppCompat delegate from the superclass, not viewDelegate.
        getDelegate().onDestroy();
        // Pairs with the addActivity call in onCreate.
        ViewManager.getInstance().finishActivity(this);
        mPresenter = null;
        viewDelegate = null;
    }

    public void showloading(String label) {
        // Skipped while finishing so no dialog is shown on a closing window; dismissLoading has no
        // such check.
        if (!isFinishing()) {
            getViewDelegate().showLoading(label);
        }
    }

    public void showloading() {
        if (!isFinishing()) {
            getViewDelegate().showLoading();
        }
    }

    public void dismissLoading() {
        getViewDelegate().dismissLoading();
    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        ClickTracker.onClick(v);
    }

    public void printLog(String tag, String msg) {
        getViewDelegate().printLog(tag, msg);
    }

    /**
     * ROUTER跳转
     *
     * @param routerPath
     */
    public static void launchActivity(String routerPath) {
        // Navigates without a calling activity, so the router supplies its own context.
        ARouter.getInstance().build(routerPath).navigation();
    }


    /**
     * ROUTER跳转
     *
     * @param routerPath
     */
    public static void launchActivity(Activity context, String routerPath) {
        ARouter.getInstance().build(routerPath).navigation(context);
    }

    /**
     * ROUTER跳转
     *
     * @param routerPath
     */
    public static void launchActivity(String routerPath, Bundle bundle) {
        ARouter.getInstance().build(routerPath).with(bundle).navigation();
    }


    /**
     * ROUTER跳转
     *
     * @param routerPath
     */
    public static void launchActivity(String routerPath, Bundle bundle, Activity context, int requestCode) {
        // With a request code, the result comes back to the given activity's onActivityResult.
        ARouter.getInstance().build(routerPath).with(bundle).navigation(context, requestCode);
    }


    /**
     * 隐藏或显示软件盘
     */
    public void showKeyboard(boolean show) {
        // Showing with no focused view forces a toggle; otherwise input is shown for the focused
        // view. Hiding needs a focused view for its window token, so with no focus nothing
        // happens.
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show) {
            if (getCurrentFocus() == null) {
                inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            } else {
                inputManager.showSoftInput(getCurrentFocus(), 0);
            }
        } else {
            if (getCurrentFocus() != null) {
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (getOptionsMenuId() > 0) {
            getMenuInflater().inflate(getOptionsMenuId(), menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The toolbar becomes the support action bar with a back arrow; hideTitle also removes the
     * action bar's own title text.
     */
    public void setupToolBar(Toolbar toolbar, boolean hideTitle) {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.mipmap.ic_arrow_back);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            if (hideTitle) {
                actionBar.setDisplayShowTitleEnabled(false);
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow then acts like the back key.
        onBackPressed();
        return true;
    }


    /**
     * Wraps a stream so the loading dialog shows on subscribe and is dismissed on complete or on
     * error.
     */
    public <T> ObservableTransformer<T, T> loadingDialog() {
        return observable -> observable.doOnSubscribe(disposable -> {
            showloading();
        }).doOnComplete(() -> {
            dismissLoading();
        }).doOnError(throwable -> {
            dismissLoading();
        });
    }

    /**
     * Network state is checked once, at subscribe time: online hides the error view, offline shows
     * it with a network message and the default icon (iconId 0).
     */
    public <T> ObservableTransformer<T, T> checkPageNetState() {
        return observable -> observable.doOnSubscribe(disposable -> {
            if (NetworkUtils.isNetAvailable()) {
                hideError();
            } else {
                showError(0, "啊哦～网络异常");
            }
        }).doOnComplete(() -> {
        }).doOnError(throwable -> {
        });
    }


    /**
     * Request codes for choosing a photo source: 0 for the camera, 1 for the album.
     */
    public final static int SELECT_FORM_CAMERA = 0;//启动拍照
    public final static int SELECT_FORM_PHOTO = 1;//启动相册


    public static final String PACKAGE_URL_SCHEME = "package:"; // 方案

    /**
     * 打开本应用的系统设置页
     */
    private void startAppSettings() {
        // Opens the system details page for this app, using a "package:" URI built from the
        // package name.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse(PACKAGE_URL_SCHEME + getPackageName()));
        startActivity(intent);
    }


    /**
     * Both cropImage overloads start the crop screen with this request code, so onActivityResult
     * sees 118 for either one.
     */
    public static final int REQUEST_CODE_CROP_IMAGE = 118;

    /**
     * 切割图片
     *
     * @param inputFileUri
     * @param outPutFile
     * @param aspectX: 裁剪保存宽度
     * @param aspectY: 裁剪保存高度
     */
    public void cropImage(Uri inputFileUri, File outPutFile, int aspectX, int aspectY) {

        // Creates the output folder first so the crop app can write the file there.
        if (!outPutFile.getParentFile().exists()) {
            outPutFile.getParentFile().mkdirs();
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(inputFileUri, "image/*");
        intent.putExtra("crop", "true");
        // The output size equals the aspect values, so 300 and 300 ask for a 300x300 square image.
        intent.putExtra("outputX", aspectX);
        intent.putExtra("outputY", aspectY);
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);

        Uri uri = Uri.fromFile(outPutFile);
        // Up to API 23 a file URI is passed; from API 24 on, sharing file URIs with other apps
        // throws, so a FileProvider content URI is used.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            intent.putExtra("output", uri);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, ProviderUtil.getFileProviderName(this), outPutFile));
        }
        // The result is written to the output file rather than returned as a bitmap in the intent.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);

        startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
    }


    /**
     * 切割图片
     *
     * @param inputFileUri
     * @param outPutFile
     */
    public void cropImage(Uri inputFileUri, File outPutFile) {


        if (!outPutFile.getParentFile().exists()) {
            outPutFile.getParentFile().mkdirs();
        }

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(inputFileUri, "image/*");
        // Same intent as the overload above, but with crop off and no size or aspect extras.
        intent.putExtra("crop", "false");

        Uri uri = Uri.fromFile(outPutFile);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            intent.putExtra("output", uri);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, ProviderUtil.getFileProviderName(this), outPutFile));
        }

        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
    }

    /**
     * Created once by initTrackerHelp.
     */
    public ViewTrackerHelper trackerHelper;

    /**
     * @param view 初始化根布局，用于打点
     */
    public void initTrackerHelp(View view) {
        // The first non-null view wins; later calls keep the existing helper.
        if (view != null && trackerHelper == null) {
            trackerHelper = new ViewTrackerHelper(view);
        }
    }


    /**
     * Callback type that receives the uploaded photo on success.
     */
    public interface OnUploadListener {
        void onUploadSuccess(PhotoEntity photoEntity);
    }

    /**
     * Shows the error stub with the refresh button hidden; unlike showError(int, String) it leaves
     * the content frame visible and sets neither icon nor text.
     */
    public void showError() {
        vsErrorLayout.setVisibility(View.VISIBLE);
        tvRefresh = findViewById(R.id.tv_refresh);
        tvRefresh.setVisibility(View.GONE);
    }

    /**
     * Inner class so it can show toasts through the enclosing activity.
     */
    public class BlanksTextWatcher implements TextWatcher {
        public EditText edtCompanyName;

        public BlanksTextWatcher(EditText companyName) {
            this.edtCompanyName = companyName;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

            if (editable != null && editable.toString() != null) {
                // When the text holds a space, shows a toast and writes back the text cleaned by
                // QUtils.replaceBlank, with the cursor at the end. The setText call fires this
                // method again, and no toast follows once the spaces are gone. If the cleaned text
                // is empty, the field is left unchanged.
                if (editable.toString().contains(" ")) {
                    BaseActivity.this.showShortToast("请不要输入空格！");
                    if (edtCompanyName != null) {
                        String blanks = QUtils.replaceBlank(editable.toString());
                        if (!TextUtils.isEmpty(blanks) && blanks.length() > 0) {
                            edtCompanyName.setText(blanks);
                            edtCompanyName.setSelection(blanks.length());
                        }
                    }
                }
            }
        }
    }

}
