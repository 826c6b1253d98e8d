/*
 * Screen where a user fills in and submits company details: logo, brand, name, industry, city,
 * street address, person in charge and introduction. It acts as the view side of
 * CompanyAuthContract, and a CompanyAuthPresenter makes the remote calls and answers through the
 * callback methods. On start it fills the rows from cached data and asks for the industry list.
 * dealCompanyIndustry then fills the industry picker and calls getLocationData, which asks the
 * presenter for the saved company info unless it stops early when offline. Pickers, the map search
 * screen and image pick or crop results write into shared fields such as mCompanyInfo,
 * mSelectIndustryPos, mCurrentCityName and mLogoUrl. goToNextStep validates those fields and hands
 * mCompanyInfo to the presenter to save.
 */
package com.quavalio.component.user.auth.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalio.company.lib.base.AbsImageUploadActivity;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.bean.AreasBean;
import com.quavalio.company.lib.bean.KeyValueEntity;
import com.quavalio.company.lib.bean.ProvinceBean;
import com.quavalio.company.lib.bean.TownsBean;
import com.quavalio.company.lib.event.LoginEvent;
import com.quavalio.company.lib.listener.GetLocationInfoEvent;
import com.quavalio.company.lib.utils.FileUtils;
import com.quavalio.company.lib.utils.NetworkUtils;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.widget.dialog.AlertDialog2;
import com.quavalio.company.lib.widget.dialog.QtsAlertDialog;
import com.quavalio.company.lib.widget.popupwindow.SelectedAddressPopupWindow;
import com.quavalio.component.user.R;
import com.quavalio.component.user.auth.FillPersonalInfoActivity;
import com.quavalio.component.user.auth.SearchMapActivity;
import com.quavalio.component.user.auth.contract.CompanyAuthContract;
import com.quavalio.company.company.component.KeyboardChangeListener;
import com.quavalio.component.user.auth.presenter.CompanyAuthPresenter;
import com.quavalio.component.user.main.BottomNavigationActivity;
import com.quavalio.component.user.model.CompanyAuthEntity;
import com.quavalio.component.user.model.UserPersonalCenterEntity;
import com.quavalio.component.user.widget.popupwindow.CompanyIndustryPopupWindow;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import com.quavalio.company.lib.utils.RxBus;
import app.common.image.ImageLoaderProvider;
import tracking.click.ClickTracker;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 模块：账号、身份认证
 * 类描述：企业信息填写
 */
@Route(name = "公司信息认证", path = "/user/main/auth/companyFillInfo")
public class CompanyAuthActivity extends AbsImageUploadActivity implements CompanyAuthContract.View, KeyboardChangeListener.KeyBoardListener, SelectedAddressPopupWindow.OnAddressSelectedListener{
    /**
     * Used as the log tag in onKeyboardChange.
     */
    public static final String TAG = CompanyAuthActivity.class.getSimpleName();

    /**
     * 来源页面，默认0
     */
    public int mFromWhere = 0;
    /**
     * Read from the cache in initFaileInfo and may stay null; dealCompanyIndustry uses its
     * industry key to preselect an industry.
     */
    public UserPersonalCenterEntity mPersonalCenterEntity;
    /**
     * Outer scroll view; the introduction field's touch listener asks it to stop intercepting
     * touches while the introduction text can scroll.
     */
    public ScrollView svContainer;
    /**
     * Status banner whose text and visibility initFaileInfo sets from the cached personal-center
     * remark.
     */
    public TextView tvFailedInfo;
    public ImageView ivCompanyLogo;
    public RelativeLayout rlCompanyBrand;          //公司品牌
    public RelativeLayout rlCompanyName;           //公司名称
    public RelativeLayout rlCompanyIndustry;       //公司行业
    public RelativeLayout rlCompanyCity;           //公司城市
    public RelativeLayout rlCompanyAddress;        //公司地址
    public RelativeLayout rlCompanyMananger;       //负责人
    public RelativeLayout rlCompanyIntroduction;   //公司简介
    /**
     * Its click runs goToNextStep, which validates the form and submits it.
     */
    public Button btnSesameCredit;
    /**
     * Its click opens the personal-user tips popup.
     */
    public TextView tvPersionalBiz;
    /**
     * This and the following EditTexts are the shared edt_input child of each row, bound per row
     * in initView.
     */
    public EditText edtBrand;
    public EditText edtName;
    public EditText edtIndustry;
    public EditText edtCity;
    public EditText edtAddress;
    public EditText edtMananger;
    public EditText edtIntroduction;


    /**
     * This activity is its listener, so a finished pick arrives in onAddressSelected.
     */
    public SelectedAddressPopupWindow pwSelectedAddress;     //城市地址选择popupwindow
    /**
     * Set by a location event or by picking a town, and passed as "cityName" to SearchMapActivity
     * so the map search starts in that city.
     */
    public String mCurrentCityName;
    /**
     * Written from the district of a successful location event.
     */
    public String mCurrentDistrictName = "";

    public CompanyIndustryPopupWindow pwCompanyIndustry;    //公司行业
    /**
     * Display names in the same order as mCompanyIndustry, so one index (mSelectIndustryPos)
     * addresses both lists; the popup shows this exact list instance.
     */
    public List<String> mAllIndustry = new ArrayList<String>();
    /**
     * Industry key/value pairs; dealCompanyIndustry replaces this list with the presenter's
     * result.
     */
    public List<KeyValueEntity> mCompanyIndustry = new ArrayList<KeyValueEntity>();
    /**
     * -1 means no industry chosen; goToNextStep refuses to submit while it is -1.
     */
    public int mSelectIndustryPos = -1;

    public static void launch() {
        BaseActivity.launchActivity("/user/main/auth/companyFillInfo");
    }

    /**
     * The bundle may carry KEY_AUTH_FROM_WHERE, which parseIntent reads into mFromWhere.
     */
    public static void launch(Bundle bundle) {
        launchActivity("/user/main/auth/companyFillInfo", bundle);
    }

    /**
     * Created on first use in showAlertDialog and reused afterwards.
     */
    public AlertDialog2 mAlertDialog;

    /**
     * A non-empty value counts as filled content in isFillContent and becomes the submitted logo
     * in goToNextStep.
     */
    public String mLogoUrl;                   //公司logo
    /**
     * Last company name sent for verification or loaded from saved info; verifyCompanyName skips
     * the request when the field still equals it.
     */
    public String mCompanyName;               //公司名
    /**
     * Crop output file; the crop-result branch (request 118) compresses, rewrites and uploads it.
     */
    public File mLogoFile;
    /**
     * Reports soft keyboard show and hide to onKeyboardChange.
     */
    public KeyboardChangeListener mKeyboardChangeListener;

    /**
     * File name for the crop output of a logo picked from the gallery.
     */
    public static final String TEMP_LOGO_FILE_NAME = "TEMP_LOGO_FILE_NAME.jpg";

    /**
     * Entity that the form builds up and submits; updateCompanyAuthInfo may replace it, and
     * onAddressSelected writes the town and area into it.
     */
    public CompanyAuthEntity mCompanyInfo = new CompanyAuthEntity();

    /**
     * Set once in initData; every remote call in this screen goes through it.
     */
    public CompanyAuthContract.Presenter mPresenter;

    /**
     * Called from initData with a new CompanyAuthPresenter that is given this view.
     */
    @Override
    public void setPresenter(CompanyAuthContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean registerEventBus() {
        return true;
    }

    /**
     * The layout must hold every id that initView looks up, and each row must contain edt_input,
     * tv_tips and iv_right_arrow.
     */
    @Override
    public int getLayoutId() {
        return R.layout.user_company_auth_activity;
    }

    /**
     * Reads the origin screen code; when the extras or the key are absent, mFromWhere keeps its
     * default 0.
     */
    @Override
    public void parseIntent() {
        super.parseIntent();
        Bundle bundle = getIntent().getExtras();
        // The value is forwarded unchanged to FillPersonalInfoActivity from the personal tips
        // popup.
        if (bundle != null && bundle.containsKey("KEY_AUTH_FROM_WHERE")) {
            mFromWhere = bundle.getInt("KEY_AUTH_FROM_WHERE");
        }
    }

    /**
     * Dereferences the rows bound in initView, so those views must already be bound. The presenter
     * is created first because getCompanyIndustry at the end depends on it.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        setPresenter(new CompanyAuthPresenter(this));
        // The title back button goes through onBackPressed, so the discard-confirmation dialog
        // applies here too.
        setTitle("填写公司信息", view -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            ClickTracker.onClick(view);
            onBackPressed();
        });
        // The right icon opens the customer-service contact through QUtils.
        setRightImg(R.mipmap.user_ic_assistant, v -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            ClickTracker.onClick(v);
            QUtils.contactToQiYuOnline(CompanyAuthActivity.this.getActivity());
        });

        // Arguments are label, preset text, hint, arrow shown, focusable and row click listener;
        // brand, name, manager and introduction are typed in directly, while the arrow rows open
        // pickers.
        initItemLayout(rlCompanyBrand, "公司品牌", "", "填写公司品牌名称(选填)", false, true, null);
        initItemLayout(rlCompanyName, "公司名称", "", "填写营业执照上的公司名称", false, true, null);
        initItemLayout(rlCompanyIndustry, "所属行业", "", "填写公司所在行业类型", true, false, this);
        initItemLayout(rlCompanyCity, "公司地址", "", "选择所在城市及区县", true, false, this);
        // Empty label, so its label view becomes INVISIBLE and keeps its space, which lines the
        // address up under the city row.
        initItemLayout(rlCompanyAddress, "", "", "详细地址", true, false, this);
        initItemLayout(rlCompanyMananger, "负 责 人", "", "请输入您的姓名", false, true, null);
        initItemLayout(rlCompanyIntroduction, "公司简介", "", "简单的公司介绍，例如：示例公司是一家专注于大学生兼职招聘，致力于……(选填)", false, true, null);


        // Sets up the rejection banner first, because it loads mPersonalCenterEntity, which
        // dealCompanyIndustry reads later.
        initFaileInfo();
        // Fills the fields from cache before industries load; mCompanyIndustry is still empty
        // here, so this call cannot set the industry.
        initCompanyInfo();
        initIndustryPopupWindow();
        // This instance is the one that the city row's click shows.
        pwSelectedAddress = new SelectedAddressPopupWindow(this);
        pwSelectedAddress.setOnAddressSelectedListener(this);
        //获取公司行业
        getCompanyIndustry();
    }

    /**
     * Sets up the banner from the cached personal-center entity; when nothing is cached, the
     * banner keeps its layout default.
     */
    private void initFaileInfo() {
        mPersonalCenterEntity = (UserPersonalCenterEntity) getViewDelegate().getACache().getAsObject("KEY_USER_PERSONAL_CENTER_INFO");
        // The banner shows only for a non-empty remark that is either the "not submitted" marker
        // or comes with orgStatus key "4". Any other remark hides it.
        if (mPersonalCenterEntity != null) {
            String failedReason = mPersonalCenterEntity.getRemark();
            if (!TextUtils.isEmpty(failedReason)) {
                tvFailedInfo.setVisibility(View.VISIBLE);
                // The not-submitted marker gets a reminder text; only status "4" shows the remark
                // as the reason for rejection.
                if ("未提交".equals(failedReason)) {
                    tvFailedInfo.setText("您还未提交认证信息，无法正常使用" + getString(R.string.app_name_qts) + "，请尽快提交认证信息！");
                } else if ("4".equals(mPersonalCenterEntity.orgStatus.getKey())) {
                    tvFailedInfo.setText("未通过原因：" + failedReason);
                } else {
                    tvFailedInfo.setVisibility(View.GONE);
                }
            } else {
                tvFailedInfo.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The cached entity may be null or not marked as submitted, and updateCompanyAuthInfo ignores
     * both cases.
     */
    private void initCompanyInfo() {
        CompanyAuthEntity companyInfo = (CompanyAuthEntity) getViewDelegate().getACache().getAsObject("KEY_USER_COMPANY_AUTH_FILL_INFO");
        updateCompanyAuthInfo(companyInfo);
    }

    /**
     * Sets up one row: label, preset text or hint, whether its input can take focus, arrow
     * visibility and an optional click listener.
     */
    private void initItemLayout(final RelativeLayout layout, String tips, String name, String des, boolean isShowArrow, boolean isEdited, final View.OnClickListener clickListener) {
        TextView textView = (TextView) layout.findViewById(R.id.tv_tips);
        // An empty label makes the label INVISIBLE, not GONE, so the row layout keeps its spacing.
        if (!TextUtils.isEmpty(tips)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(tips);
        } else {
            textView.setVisibility(View.INVISIBLE);
        }
        // The hint is set only when there is no preset text; hints are not part of getText, so
        // isFillContent ignores them.
        EditText editText = (EditText) layout.findViewById(R.id.edt_input);
        if (!TextUtils.isEmpty(name)) {
            editText.setText(name);
        } else {
            editText.setHint(des);
        }
        // Picker rows are not focusable, so tapping them raises no keyboard; the click on the
        // input is passed on to its row.
        editText.setFocusable(isEdited);
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                // performClick runs the row's listener, so a tap on a picker row's input opens the
                // same picker as a tap on the row.
                layout.performClick();
            }
        });

        ImageView ivRightArrow = (ImageView) layout.findViewById(R.id.iv_right_arrow);
        if (isShowArrow) {
            ivRightArrow.setVisibility(View.VISIBLE);
        } else {
            ivRightArrow.setVisibility(View.INVISIBLE);

        }
        // Only picker rows pass a listener; initEvent also sets this activity as the click
        // listener on the industry, city and address rows.
        if (clickListener != null) {
            layout.setOnClickListener(clickListener);
        }

        // The introduction row is made taller and allows up to four lines; the cast requires its
        // parent to be a LinearLayout.
        if (layout == rlCompanyIntroduction) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlCompanyIntroduction.getLayoutParams();
            // Doubles the layout height, so a row set to 50 in the layout becomes 100 tall.
            params.height = params.height * 2;
            editText.setMaxLines(4);
            editText.setSingleLine(false);
        } else {
            editText.setMaxLines(1);
            editText.setSingleLine(true);
        }
    }

    /**
     * Builds the industry popup over mAllIndustry, which may still be empty; dealCompanyIndustry
     * calls changeData again once the list is filled.
     */
    private void initIndustryPopupWindow() {
        pwCompanyIndustry = new CompanyIndustryPopupWindow(this);
        pwCompanyIndustry.changeData(mAllIndustry);
        pwCompanyIndustry.setOnPopupWindowClickListener(new CompanyIndustryPopupWindow.OnPopupWindowClickListener() {
            @Override
            public void onPopupWindowItemClick(int position) {
                // A negative position leaves the current selection unchanged; a valid one is
                // stored, shown in the darker text color and echoed in a toast.
                if (position > -1) {
                    mSelectIndustryPos = position;
                    edtIndustry.setTextColor(getResources().getColor(R.color.gray5));
                    edtIndustry.setText(mAllIndustry.get(mSelectIndustryPos));
                    Toast.makeText(getApplication(), mAllIndustry.get(position), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * All rows reuse the same child ids, so each input is found inside its own row and not from
     * the activity root.
     */
    @Override
    public void initView(View view) {
        svContainer = (ScrollView) findViewById(R.id.sv_container);
        tvFailedInfo = (TextView) findViewById(R.id.tv_auth_failed_info);
        ivCompanyLogo = (ImageView) findViewById(R.id.iv_company_logo);
        rlCompanyBrand = (RelativeLayout) findViewById(R.id.rl_company_brand);
        rlCompanyName = (RelativeLayout) findViewById(R.id.rl_company_name);
        rlCompanyIndustry = (RelativeLayout) findViewById(R.id.rl_company_industry);
        rlCompanyCity = (RelativeLayout) findViewById(R.id.rl_company_city);
        rlCompanyAddress = (RelativeLayout) findViewById(R.id.rl_company_address);
        rlCompanyMananger = (RelativeLayout) findViewById(R.id.rl_company_manager);
        rlCompanyIntroduction = (RelativeLayout) findViewById(R.id.rl_company_introdction);
        btnSesameCredit = (Button) findViewById(R.id.btn_sesame_credit);
        tvPersionalBiz = (TextView) findViewById(R.id.tv_personnal_biz);

        // Searching from the activity root for edt_input would return only one of these inputs, so
        // each lookup is scoped to its row.
        edtBrand = (EditText) rlCompanyBrand.findViewById(R.id.edt_input);
        edtName = (EditText) rlCompanyName.findViewById(R.id.edt_input);
        edtIndustry = (EditText) rlCompanyIndustry.findViewById(R.id.edt_input);
        edtCity = (EditText) rlCompanyCity.findViewById(R.id.edt_input);
        edtAddress = (EditText) rlCompanyAddress.findViewById(R.id.edt_input);
        edtMananger = (EditText) rlCompanyMananger.findViewById(R.id.edt_input);
        edtIntroduction = (EditText) rlCompanyIntroduction.findViewById(R.id.edt_input);

        // 简介可滚动时，让外层ScrollView不拦截触摸事件，抬起后恢复
        edtIntroduction.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts only when the introduction can scroll vertically. Returning false lets the
                // EditText still handle the touch itself.
                if (edtIntroduction != null && v.getId() == edtIntroduction.getId() &&
                        QUtils.canVerticalScroll(edtIntroduction)) {
                    if (svContainer != null) {
                        svContainer.requestDisallowInterceptTouchEvent(true);
                        // On finger lift the outer ScrollView may intercept touches again, so page
                        // scrolling resumes.
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            svContainer.requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * Together with initItemLayout, this wires every clickable row and button to onClick and
     * starts keyboard tracking.
     */
    @Override
    public void initEvent() {
        ivCompanyLogo.setOnClickListener(this);
        rlCompanyIndustry.setOnClickListener(this);
        rlCompanyCity.setOnClickListener(this);
        rlCompanyAddress.setOnClickListener(this);
        tvPersionalBiz.setOnClickListener(this);
        btnSesameCredit.setOnClickListener(this);
        // Its hide notification triggers company name verification in onKeyboardChange.
        mKeyboardChangeListener = new KeyboardChangeListener(this);
        mKeyboardChangeListener.setKeyBoardListener(this);
        edtName.addTextChangedListener(new BlanksTextWatcher(edtName));
    }

    /**
     * Dispatches by view id after the base class handles the click first.
     */
    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        // super.onClick comes first, so the base class sees every click, including ones this
        // method does not handle.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_company_logo) {
            // "0" marks the image being picked as the logo; onActivityResult and postLogoSuccess
            // act only when mImgType is "0".
            showImgSelectMenu("0");
        } else if (id == R.id.rl_company_industry) {
            QUtils.hideSystemKeyBoard(this, getContentView());
            showIndustryPopupWindow();
        } else if (id == R.id.rl_company_city) {
            QUtils.hideSystemKeyBoard(this, getContentView());
            // The keyboard is hidden before the bottom picker shows so it does not cover the
            // picker.
            pwSelectedAddress.showAtLocation(getContentView(), Gravity.BOTTOM, 0, 0);
        } else if (id == R.id.rl_company_address) {
            Bundle bundle = new Bundle();
            bundle.putString("cityName", mCurrentCityName);
            // Request code 107 is matched in onActivityResult to read the chosen detailed address.
            QUtils.startActivityForResult(this, SearchMapActivity.class, bundle, 107);
        } else if (id == R.id.btn_sesame_credit) {
            goToNextStep();
        } else if (id == R.id.tv_personnal_biz) {
            showPersonalTipsDialog();
        }
    }

    /**
     * Sends the trimmed company name for a remote check; only a taken name produces a callback,
     * dealVerifyNameResult.
     */
    private void verifyCompanyName() {
        String companyname = edtName.getText().toString().trim();
        // Blank names are never sent.
        if (TextUtils.isEmpty(companyname)) return;
        // The name is unchanged since the last check or load, so no repeat request is sent. For
        // example, after "ABC" is checked, hiding the keyboard again with "ABC" sends nothing.
        if (companyname.equals(mCompanyName)) return;
        if (TextUtils.isEmpty(companyname)) {
            showShortToast("请输入企业名称");
            return;
        }

        if (!NetworkUtils.isNetAvailable()) {
            showShortToast("网络异常，请检查网络后重试");
            return;
        }
        // Recorded before the request, so the same name is not checked again whatever the result.
        mCompanyName = companyname;
        showloading("正在验证公司名字…");
        mPresenter.verifyCompanyName(companyname);
    }

    /**
     * Runs after industries load. With no local region data it asks the presenter for all cities,
     * and in both paths it then requests the saved company info.
     */
    private void getLocationData() {
        //获取本地所有城市
        showloading("正在获取城市信息…");
        List<ProvinceBean> allProvinces = QUtils.getRegion(QUtils.getContext());
        // An empty local region list means the cities must be fetched remotely before anything
        // else.
        if (allProvinces.size() == 0) {
            mPresenter.getAllCity();
        } else {
            showloading("正在定位…");
            // Collects the province names from the local region data.
            String[] locations = new String[allProvinces.size()];
            for (int i = 0; i < allProvinces.size(); i++) {
                locations[i] = allProvinces.get(i).getProvinceName();
            }
            // When offline in this branch it clears the loading state and returns before
            // getCompanyAuthInfo, so the saved info is not loaded.
            if (!NetworkUtils.isNetAvailable()) {
                dismissLoading();
                showShortToast("网络异常，请检查网络后重试");
                return;
            }
            showloading("正在获取公司信息…");
        }
        // Reached from both branches unless the offline return above fired.
        mPresenter.getCompanyAuthInfo();
    }

    /**
     * 显示行业选择列表
     */
    private void showIndustryPopupWindow() {
        // Creates the popup again if it is missing, so the show call below never runs on a null
        // popup.
        if (pwCompanyIndustry == null) {
            initIndustryPopupWindow();
        }
        pwCompanyIndustry.showAtLocation(getContentView(), Gravity.TOP, 0, 0);
    }

    /**
     * Request codes: 1 gallery pick, 0 camera, 118 crop done, 107 map address, and 300 with result
     * 100 to close this screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are processed for images and addresses; the checks after this
        // block also run for other result codes.
        if (resultCode == Activity.RESULT_OK) {
            // Any exception while handling an image only shows a failure toast, and the address
            // and close handling below still runs.
            try {
                //设置logo
                if (requestCode == 1) { //选择图片回调
                    // A gallery result is cropped only for a logo pick and only when the temporary
                    // file exists and the intent carries data.
                    if ("0".equals(mImgType)) {
                        mLogoFile = FileUtils.getImageFile(this, TEMP_LOGO_FILE_NAME);
                        if (mLogoFile != null && mLogoFile.exists()) {
                            if (data != null) {
                                // Crops to 720 x 720 into mLogoFile; the crop result returns under
                                // request code 118.
                                cropImage(data.getData(), mLogoFile, 720, 720);
                            }
                        }
                    }
                } else if (requestCode == 0) {//照相后回调
                    // After a camera shot, the photo at the base class's output URI is cropped
                    // into a separate temporary file.
                    mLogoFile = FileUtils.getImageFile(this, "TEMP_SELECTED_IMGE_FILE_NAME.jpg");
                    cropImage(mOutPutFileUri, mLogoFile, 720, 720);
                } else if (requestCode == 118) { //裁剪图片成功后回调
                    // After the crop, a logo bitmap is compressed to at most 720 x 720, written
                    // back into the same file, and the file is uploaded.
                    if (mLogoFile != null && !TextUtils.isEmpty(mLogoFile.getAbsolutePath())) {
                        mTempImgPath = mLogoFile.getAbsolutePath();
                        Bitmap bitmap = null;
                        if ("0".equals(mImgType)) {
                            // The bitmap is created only for the logo type, so for other types it
                            // stays null.
                            bitmap = FileUtils.compresPhoto(mTempImgPath, 720, 720);
                        }
                        if (bitmap != null && mLogoFile != null && mLogoFile.exists()) {
                            FileUtils.saveBitmapFile(bitmap, mLogoFile);
                        }

                        // postImage is called whenever the file exists, even with a null bitmap;
                        // the resulting URL arrives in postLogoSuccess.
                        if (mLogoFile != null && mLogoFile.exists()) {
                            mPresenter.postImage(bitmap, mLogoFile);
                        }
                    }
                }
            } catch (Exception e) {
                showShortToast("图片处理失败，请重试");
            }

            // SearchMapActivity returns the address under "adrDetail"; an empty value leaves the
            // current address text in place.
            if (requestCode == 107) {
                Bundle bundle = data.getExtras();
                if (bundle != null && bundle.containsKey("adrDetail") && !QUtils.isEmpty(bundle.getString("adrDetail"))) {
                    edtAddress.setText(bundle.getString("adrDetail"));
                }
            }
        }
        // A result code of 100 for request 300 closes this screen as well.
        if (requestCode == 300 && resultCode == 100) {
            finish();
        }
        // Runs for every address-picker return, including a cancel, so the name field loses focus
        // and the keyboard stays hidden.
        if (requestCode == 107) {
            if (edtName != null) {
                edtName.clearFocus();
            }
            QUtils.hideSystemKeyBoard(this, getContentView());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Both subscriptions are added to the base class's composite, so they are disposed together
     * with it.
     */
    @Override
    public void onRegisterDisposable(CompositeDisposable compositeDisposable) {
        super.onRegisterDisposable(compositeDisposable);
        // A location event with no address string counts as a failure and only changes the hint; a
        // success fills the address, city and district.
        compositeDisposable.add(RxBus.getInstance()
                .toObservable(this, GetLocationInfoEvent.class)
                .subscribe(new Consumer<GetLocationInfoEvent>() {
                    @Override
                    public void accept(GetLocationInfoEvent event) throws Exception {
                        boolean isLoadFailed = false;
                        if (event == null || event.getmBdLocation() == null || TextUtils.isEmpty(event.getmBdLocation().getAddrStr())) {
                            isLoadFailed = true;
                        }

                        if (isLoadFailed) {
                            edtAddress.setHint("定位失败");
                            showShortToast("定位失败，请检查设置后重试");
                        } else {
                            edtAddress.setText(event.getmBdLocation().getAddrStr());
                            mCurrentCityName = event.getmBdLocation().getCity();
                            mCurrentDistrictName = event.getmBdLocation().getDistrict();
                        }
                    }
                }));
        // A login event closes this screen.
        compositeDisposable.add(RxBus.getInstance()
                .toObservable(this, LoginEvent.class)
                .subscribe(new Consumer<LoginEvent>() {
                    @Override
                    public void accept(LoginEvent event) throws Exception {
                        //页面跳转
                        finish();
                    }
                }));
    }

    /*********************************************** 网络回调 *****************************************/

    @Override
    public void updateCompanyAuthInfo(CompanyAuthEntity companyInfo) {
        // Acts only when the entity is non-null and marked as submitted; it then becomes
        // mCompanyInfo, and each non-empty field overwrites the matching input.
        if (companyInfo != null && companyInfo.getWetherSubmitOauthInfo()) {
            mCompanyInfo = companyInfo;
            // The company id is cached only when positive.
            if (companyInfo.getCompanyId() > 0) {
                getViewDelegate().getACache().put("KEY_USER_COMPANY_ID", companyInfo.getCompanyId());
            }

            // An empty logo in the entity keeps any mLogoUrl set earlier, for example by an
            // upload.
            if (!TextUtils.isEmpty(mCompanyInfo.getLogo())) {
                mLogoUrl = mCompanyInfo.getLogo();
            }
            if (!TextUtils.isEmpty(mLogoUrl)) {
                // Loaded logos pass through QUtils.dealLogoUrl before display, whereas
                // postLogoSuccess shows the uploaded URL as is.
                ImageLoaderProvider.getLoader().displayRoundCornersImage(ivCompanyLogo, QUtils.dealLogoUrl(mLogoUrl));
            }

            if (!TextUtils.isEmpty(mCompanyInfo.getBrandName())) {
                edtBrand.setText(mCompanyInfo.getBrandName());
            }
            if (!TextUtils.isEmpty(mCompanyInfo.getName())) {
                // Setting mCompanyName here stops verifyCompanyName from re-checking a name that
                // was already saved.
                mCompanyName = mCompanyInfo.getName();
                edtName.setText(mCompanyName);
            }

            // Matches the key case-insensitively against mCompanyIndustry, so it only finds a
            // match once dealCompanyIndustry has filled that list.
            KeyValueEntity keyValue = companyInfo.getIndustry();
            if (null != keyValue && !TextUtils.isEmpty(keyValue.getKey())) {
                for (int i = 0; i < mCompanyIndustry.size(); i++) {
                    if (mCompanyIndustry.get(i).getKey().equalsIgnoreCase(keyValue.getKey())) {
                        mSelectIndustryPos = i;
                        edtIndustry.setText(mCompanyIndustry.get(i).getValue());
                        edtIndustry.setTextColor(getResources().getColor(R.color.gray5));
                        break;
                    }
                }
            }

            // Builds "province town area" with a space after each of the first two parts; for
            // example, province P and town T with no area give "P T ".
            StringBuffer sb = new StringBuffer();
            if (companyInfo.getProvince() != null && !QUtils.isEmpty(companyInfo.getProvince().getProvinceName())) {
                sb.append(companyInfo.getProvince().getProvinceName() + " ");
            }
            if (companyInfo.getTown() != null && !QUtils.isEmpty(companyInfo.getTown().getTownName())) {
                sb.append(companyInfo.getTown().getTownName() + " ");
            }
            if (companyInfo.getArea() != null && !QUtils.isEmpty(companyInfo.getArea().getAreaName())) {
                sb.append(companyInfo.getArea().getAreaName());
            }
            // When no part is present the city input keeps its hint.
            if (!QUtils.isEmpty(sb.toString())) {
                edtCity.setTextColor(getResources().getColor(R.color.user_part_job_list_item_black));
                edtCity.setText(sb);
            }

            if (!TextUtils.isEmpty(mCompanyInfo.getAddress())) {
                edtAddress.setText(mCompanyInfo.getAddress());
            }

            if (!TextUtils.isEmpty(mCompanyInfo.getChargerName())) {
                edtMananger.setText(mCompanyInfo.getChargerName());
            }
            if (!TextUtils.isEmpty(mCompanyInfo.getIntroduction())) {
                edtIntroduction.setText(mCompanyInfo.getIntroduction());
            }
        }
    }

    /**
     * 公司名称校验结果：名称已被注册
     *
     * @param name 公司名称
     */
    @Override
    public void dealVerifyNameResult(String name) {
        // Reached only when the name is already registered; it shows the reused contact-service
        // dialog.
        dismissLoading();
        showAlertDialog();
    }

    /**
     * 获取到公司行业
     *
     * @param items 行业集合
     */
    @Override
    public void dealCompanyIndustry(List<KeyValueEntity> items) {
        // Appends each name to mAllIndustry in order and preselects the entry whose key equals the
        // personal-center industry key; the last match wins.
        mCompanyIndustry = items;
        for (int i = 0; i < mCompanyIndustry.size(); i++) {
            mAllIndustry.add(mCompanyIndustry.get(i).getValue());
            if (mPersonalCenterEntity != null && mPersonalCenterEntity.getIndustry() != null
                    && mPersonalCenterEntity.getIndustry().getKey().equals(mCompanyIndustry.get(i).getKey())) {
                mSelectIndustryPos = i;
            }
        }
        // Shows the preselected industry when one was found; without a match, any earlier
        // selection stays.
        if (mSelectIndustryPos > -1) {
            edtIndustry.setText(mAllIndustry.get(mSelectIndustryPos));
            edtIndustry.setTextColor(getResources().getColor(R.color.gray5));
        }
        // Refreshes the popup with the filled list so that picker positions line up with
        // mCompanyIndustry.
        if (pwCompanyIndustry != null) {
            pwCompanyIndustry.changeData(mAllIndustry);
        }
        // Chains the next load step, so city and company info are requested only after industries
        // arrive.
        getLocationData();
    }

    @Override
    public void saveCompanyInfoSuccess() {
        // After a successful save, the app navigates to the next authentication route.
        ARouter.getInstance().build("/user/main/auth/zhiMaCreditAuth").navigation();
    }

    @Override
    public void showErrorMsg(final String msg, boolean isError) {
        // When isError is true the screen closes after the toast.
        showShortToast(msg);
        if (isError) {
            finish();
        }
    }

    /**
     * Applies only to the logo type; an empty URL keeps the previous logo.
     */
    @Override
    public void postLogoSuccess(String imgUrl) {
        if ("0".equals(mImgType)) {
            if (!TextUtils.isEmpty(imgUrl)) {
                mLogoUrl = imgUrl;
                ImageLoaderProvider.getLoader().displayRoundCornersImage(ivCompanyLogo, mLogoUrl);
            }
        }
    }

    /*********************************************** 其他方法 *****************************************/


    @Override
    public void onAddressSelected(ProvinceBean province, TownsBean town, AreasBean area) {
        // Joins the selected parts into display text and stores the town and area in mCompanyInfo;
        // the province is only displayed.
        StringBuffer cityInfo = new StringBuffer();
        if (province != null && !QUtils.isEmpty(province.getProvinceName())) {
            cityInfo.append(province.getProvinceName() + " ");
        }
        if (town != null && !QUtils.isEmpty(town.getTownName())) {
            cityInfo.append(town.getTownName() + " ");
            mCurrentCityName = town.getTownName();
            // mCompanyInfo starts non-null and is only replaced with non-null entities, so this
            // guard always passes in the shown code.
            if (mCompanyInfo != null) {
                mCompanyInfo.setTown(town);
            }
        }
        if (area != null && !QUtils.isEmpty(area.getAreaName())) {
            cityInfo.append(area.getAreaName());
            if (mCompanyInfo != null) {
                mCompanyInfo.setArea(area);
            }
        }

        // The city text changes only when all three parts are present, although a partial pick has
        // already stored its town or area above.
        if (edtCity != null && province != null && town != null && area != null) {
            edtCity.setTextColor(getResources().getColor(R.color.user_part_job_list_item_black));
            edtCity.setText(cityInfo.toString());
        }
    }

    private void showAlertDialog() {
        // Built once with the warning icon, message and contact-service button; later calls only
        // show it again.
        if (mAlertDialog == null) {
            mAlertDialog = new AlertDialog2(this);
            mAlertDialog.setIvIcon(R.drawable.icon_auth_name_warn);
            mAlertDialog.setDisplayMsg("该公司名称已被注册", "该公司的名称已被注册，如有疑问请联系客服", true);
            mAlertDialog.setPositive("立即联系客服", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ClickTracker.onClick(v);
                    QUtils.contactToQiYuOnline(CompanyAuthActivity.this);
                    mAlertDialog.dismiss();
                }
            });
            mAlertDialog.setNegative("取消", null);
        }
        mAlertDialog.show();
    }

    /**
     * Verification runs whenever the keyboard hides, whichever field had focus.
     */
    @Override
    public void onKeyboardChange(boolean isShow, int keyboardHeight) {
        printLog(TAG, "onKeyboardChange() called with: isShow = [" + isShow + "], keyboardHeight = [" + keyboardHeight + "]");
        if (!isShow) {
            verifyCompanyName();
        }
    }

    @Override
    public void onBackPressed() {
        // The keyboard is closed first so it does not stay over the dialog or the next screen.
        showKeyboard(false);
        // Any filled field triggers a confirmation dialog; both exit paths open
        // BottomNavigationActivity with 1 before leaving.
        boolean isFill = isFillContent();
        if (isFill) {
            final QtsAlertDialog dialog = new QtsAlertDialog(this).setDisplayMsg("放弃认证", "放弃认证公司信息，应聘者将无法查看到您发布的兼职", false);
            dialog.setPositive("继续认证", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ClickTracker.onClick(v);
                    dialog.dismiss();
                }
            });
            dialog.setNegative("退出", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ClickTracker.onClick(v);
                    dialog.dismiss();
                    // BottomNavigationActivity is opened before this screen finishes.
                    BottomNavigationActivity.launch(1);
                    finish();
                }
            });
            dialog.show();
        } else {
            // With nothing filled in, the app goes straight to the bottom navigation screen and
            // this screen closes.
            BottomNavigationActivity.launch(1);
            super.onBackPressed();
        }
    }

    /**
     * This method and getRxActivity give the presenter this screen as its host activity.
     */
    @Override
    public FragmentActivity getActivity() {
        return this;
    }

    @Override
    public RxAppCompatActivity getRxActivity() {
        return this;
    }

    /**
     * Intentionally does nothing on this screen.
     */
    @Override
    public void clickErrorRefresh() {

    }

    /**
     * 判断是否填写了数据
     */
    private boolean isFillContent() {
        // Returns true at the first non-empty value; rows that show only hints count as empty.
        if (!TextUtils.isEmpty(mLogoUrl))
            return true;
        if (edtBrand != null && !TextUtils.isEmpty(edtBrand.getText().toString()))
            return true;
        if (edtName != null && !TextUtils.isEmpty(edtName.getText().toString()))
            return true;
        if (edtIndustry != null && !TextUtils.isEmpty(edtIndustry.getText().toString()))
            return true;
        if (edtCity != null && !TextUtils.isEmpty(edtCity.getText().toString()))
            return true;
        if (edtAddress != null && !TextUtils.isEmpty(edtAddress.getText().toString()))
            return true;
        if (edtMananger != null && !TextUtils.isEmpty(edtMananger.getText().toString()))
            return true;
        if (edtIntroduction != null && !TextUtils.isEmpty(edtIntroduction.getText().toString()))
            return true;

        return false;
    }

    private void goToNextStep() {

        // Without an uploaded or loaded logo, a fixed default logo URL is submitted.
        if (!TextUtils.isEmpty(mLogoUrl)) {
            mCompanyInfo.setLogo(mLogoUrl);
        } else {
            mCompanyInfo.setLogo("https://images.example/company_default_5.4.png");
        }

        // Optional brand and introduction are written before validation, so they are stored in
        // mCompanyInfo even when a later check fails.
        String brand = edtBrand.getText().toString().trim();
        if (!TextUtils.isEmpty(brand)) {
            mCompanyInfo.setBrandName(brand);
        }
        String intro = edtIntroduction.getText().toString().trim();
        if (!TextUtils.isEmpty(intro)) {
            mCompanyInfo.setIntroduction(intro);
        }

        // Required checks run in order: name, loaded industries, chosen industry, town, address,
        // manager. The first failure shows a toast and stops.
        String companyName = edtName.getText().toString().trim();
        if (TextUtils.isEmpty(companyName)) {
            showLongToast("请输入公司名称");
            return;
        }
        mCompanyInfo.setName(companyName);

        // Both industry lists must be non-empty before a selection can be looked up.
        if (mAllIndustry.size() == 0) {
            showLongToast("未获取到公司行业");
            return;
        }
        if (mCompanyIndustry == null || mCompanyIndustry.size() == 0) {
            showLongToast("未获取到公司行业");
            return;
        }

        // -1 is the "none chosen" value set at start.
        if (mSelectIndustryPos == -1) {
            showLongToast("请选择所属行业");
            return;
        }

        // The index is valid here because mAllIndustry and mCompanyIndustry are filled together in
        // dealCompanyIndustry.
        KeyValueEntity keyValueEntity = mCompanyIndustry.get(mSelectIndustryPos);
        mCompanyInfo.setIndustry(keyValueEntity);

        // The city is checked through the stored town id, not the city text, so a town restored
        // from saved info also passes.
        if (mCompanyInfo.getTown() == null || mCompanyInfo.getTown().getTownId() <= 0) {
            showLongToast("请选择公司所在城市");
            return;
        }

        // The address is the only field that must come from the input text alone.
        String address = edtAddress.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            showLongToast("请填写公司详细地址");
            return;
        }
        mCompanyInfo.setAddress(address);

        String manager = edtMananger.getText().toString().trim();
        if (TextUtils.isEmpty(manager)) {
            showLongToast("请输入您的姓名");
            return;
        }
        mCompanyInfo.setChargerName(manager);

        // The loading state is shown before the save; success leads to saveCompanyInfoSuccess, and
        // errors arrive in showErrorMsg.
        showloading("正在保存信息…");
        mPresenter.saveCompanyInfo(mCompanyInfo);
    }
    /**
     * 个人用户提示窗
     */
    private void showPersonalTipsDialog() {
        // Shows a full-screen popup over the page with a dimmed background.
        LayoutInflater inflater = this.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.user_dialog_auth_personal_tips, null);
        final PopupWindow popupWindow = new PopupWindow(dialogView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.user_dialog_bg)));
        // Focusable and outside-touchable with a background drawable, so a back press or an
        // outside tap dismisses it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        popupWindow.showAtLocation(getContentView(), Gravity.TOP, 0, 0);

        // The close icon only dismisses the popup.
        dialogView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                popupWindow.dismiss();
            }
        });
        // The bottom text opens the personal information screen and passes on the origin code.
        dialogView.findViewById(R.id.tv_bottom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                Bundle bundle = new Bundle();
                // Passes on mFromWhere from parseIntent so the next screen knows where
                // authentication started.
                bundle.putInt("KEY_AUTH_FROM_WHERE", mFromWhere);
                FillPersonalInfoActivity.launch(bundle);
                popupWindow.dismiss();
            }
        });
    }

    private void getCompanyIndustry() {
        // When offline, none of the chain starts: no industries, no city data and no saved company
        // info.
        if (!NetworkUtils.isNetAvailable()) {
            showShortToast("网络异常，请检查网络后重试");
            return;
        }
        showloading("正在获取公司行业…");
        mPresenter.getCompanyIndustry();
    }

}
