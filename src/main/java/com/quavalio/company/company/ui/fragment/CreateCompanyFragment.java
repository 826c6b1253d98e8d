/*
 * Drives a form for creating a company: it collects a logo image, brand and company name, business
 * license, industry, region, detailed address and description, and passes each piece to the
 * presenter; onCreate constructs CreateCompanyPresenter with this fragment. The logo moves through
 * a chain of activity results. readyUploadPhoto prepares a temp-file Uri, the camera or gallery
 * returns, cropImage starts the system crop into mLogoFile, and the crop result is compressed and
 * sent through presenter.postImage. The industry list loads lazily through the presenter, and
 * showTrade builds its popup. The company name is checked whenever the soft keyboard hides.
 */
package com.quavalio.company.company.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.FileProvider;

import com.quavalio.company.company.Constants;
import com.quavalio.company.company.R;
import com.quavalio.company.company.component.CompanyIndustryPopupWindow;
import com.quavalio.company.company.component.KeyboardChangeListener;
import com.quavalio.company.company.contract.CreateCompanyContract;
import com.quavalio.company.company.presenter.CreateCompanyPresenter;
import com.quavalio.company.lib.base.BaseSimpleFragment;
import com.quavalio.company.lib.bean.AreasBean;
import com.quavalio.company.lib.bean.ProvinceBean;
import com.quavalio.company.lib.bean.TownsBean;
import com.quavalio.company.lib.utils.FileUtils;
import com.quavalio.company.lib.utils.NetworkUtils;
import com.quavalio.company.lib.utils.ProviderUtil;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.lib.widget.dialog.AlertDialog2;
import com.quavalio.company.lib.widget.dialog.QtsNormalDialog;
import com.quavalio.company.lib.widget.permissionHelper.PermissionHelper;
import com.quavalio.company.lib.widget.permissionHelper.PermissionListener;
import com.quavalio.company.lib.widget.permissionHelper.PermissionToast;
import com.quavalio.company.lib.widget.popupwindow.SelectedAddressPopupWindow;
import com.obdatix.mobile.qtsui.dialog.QtsBottomListDialog;
import com.obdatix.mobile.qtsui.item.QtsItemButton;
import com.obdatix.mobile.qtsui.item.QtsItemEditText;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import app.common.image.ImageLoaderProvider;

import tracking.click.ClickTracker;

import java.io.File;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Plays four roles: click handler for every form control, the contract's view for presenter
 * callbacks, receiver of region picks from the address popup, and keyboard visibility listener.
 */
public class CreateCompanyFragment extends BaseSimpleFragment<CreateCompanyContract.Presenter> implements View.OnClickListener, CreateCompanyContract.View, SelectedAddressPopupWindow.OnAddressSelectedListener, KeyboardChangeListener.KeyBoardListener {

    public ImageView ivLogo;
    public QtsItemEditText etBrand, etName;
    public QtsItemButton btnBusinessLicense, btnTrade, btnAddress;
    public AppCompatEditText etAddressDetail, etDesc;

    /**
     * Last name sent for verification; verifyCompanyName skips a request when the trimmed text
     * equals it.
     */
    public String mCompanyName;
    public CompanyIndustryPopupWindow pwCompanyIndustry;

    public SelectedAddressPopupWindow pwSelectedAddress;
    /**
     * Temp file names resolved through FileUtils.getImageFile: the first is the camera target, the
     * second is the crop target for gallery picks.
     */
    public static final String TEMP_SELECTED_IMGE_FILE_NAME = "TEMP_SELECTED_IMGE_FILE_NAME.jpg";
    public static final String TEMP_LOGO_FILE_NAME = "TEMP_LICENSE_FILE_NAME.jpg";
    /**
     * Request codes dispatched by the switch in onActivityResult, so they must stay distinct from
     * each other and from the license request code.
     */
    public static final int REQUEST_CODE_CROP_IMAGE = 0x76;
    public static final int SELECT_FORM_CAMERA = 0x0;
    public static final int SELECT_FORM_PHOTO = 0x01;
    /**
     * Only SELECT_IMG_TYPE_LOGO is defined here; gallery and crop results crop or compress only
     * while this equals it.
     */
    public String mImgType = SELECT_IMG_TYPE_LOGO;
    public static final String SELECT_IMG_TYPE_LOGO = "0";
    public File mLogoFile;
    /**
     * Uri of the camera temp file, set by readyUploadPhoto; the camera writes there and the camera
     * result crops from it.
     */
    public Uri mOutPutFileUri;
    /**
     * Rebuilt on each camera choice; onRequestPermissionsResult forwards results to whichever
     * instance is current.
     */
    public PermissionHelper mPermissionHelper;
    /**
     * Requested together before the camera intent is launched.
     */
    public String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Built on the first duplicate-name result and reused afterwards.
     */
    public AlertDialog2 mAlertDialog;

    /**
     * 准备拍照或选图用的临时文件
     *
     * @param type 选择图片类型
     */
    private void readyUploadPhoto(String type) {
        this.mImgType = type;
        File tempFile = FileUtils.getImageFile(getContext(), TEMP_SELECTED_IMGE_FILE_NAME);

        // When no cache location resolves, the method toasts and returns, leaving mOutPutFileUri
        // unchanged (null on first use).
        if (tempFile == null || tempFile.getParentFile() == null) {
            ToastUtils.showShortToast("无法创建缓存文件，请检查SD卡后重试");
            return;
        }

        if (!tempFile.getParentFile().exists()) {
            tempFile.getParentFile().mkdirs();
        }
        // Up to API 23 a plain file Uri is used; above that a FileProvider content Uri is used,
        // with its authority taken from ProviderUtil, because API 24+ rejects file Uris passed to
        // other apps.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            mOutPutFileUri = Uri.fromFile(tempFile);
        } else {
            mOutPutFileUri = FileProvider.getUriForFile(getContext(), ProviderUtil.getFileProviderName(getContext()), tempFile);
        }

        mTempImgPath = tempFile.getAbsolutePath();
    }

    /**
     * 裁剪图片方法实现
     *
     * @param uri
     */
    public void cropImage(Uri uri, File destFile, int width, int hight) {
        // The crop app writes into destFile, so its directory must exist first.
        if (!destFile.getParentFile().exists()) {
            destFile.getParentFile().mkdirs();
        }

        //调用系统中自带的图片剪裁
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Grants the crop app read access to the input Uri, which may be a FileProvider Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        //设置宽高比例
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", hight);
        intent.putExtra("aspectX", width);
        intent.putExtra("aspectY", hight);
        //uri临时路径
        Uri imageUri = Uri.fromFile(destFile);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getActivity(), ProviderUtil.getFileProviderName(getActivity()), destFile));
        }
        // Asks for the result in the output file rather than as bitmap data in the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);//设置裁剪的request code
    }

    /**
     * Holds the camera temp path after readyUploadPhoto and the cropped file path after a crop
     * result.
     */
    public String mTempImgPath;

    /**
     * Presenter callback for a name that is already registered; the positive button opens the
     * customer-service chat and dismisses, while the negative button only closes the dialog.
     */
    @Override
    public void dealVerifyNameResult() {
        if (mAlertDialog == null) {
            mAlertDialog = new AlertDialog2(getActivity());
            mAlertDialog.setIvIcon(R.drawable.icon_auth_name_warn);
            mAlertDialog.setDisplayMsg("该公司名称已被注册", "该公司的名称已被注册，如有疑问请联系客服", true);
            mAlertDialog.setPositive("立即联系客服", v -> {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QUtils.contactToQiYuOnline(getActivity());
                mAlertDialog.dismiss();
            });
            mAlertDialog.setNegative("取消", null);
        }
        mAlertDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results stop here, so no crop or upload follows.
        if(resultCode != Activity.RESULT_OK){
            return;
        }

        switch (requestCode) {
            // The camera wrote into TEMP_SELECTED_IMGE_FILE_NAME through mOutPutFileUri; the crop
            // reads that Uri and writes back into the same file.
            case SELECT_FORM_CAMERA:
                //拍照
                mLogoFile = FileUtils.getImageFile(getContext(), TEMP_SELECTED_IMGE_FILE_NAME);
                cropImage(mOutPutFileUri, mLogoFile, 720, 720);
                break;
            case SELECT_FORM_PHOTO:
                // The picked image Uri from data is cropped into the TEMP_LOGO_FILE_NAME file, but
                // only when that file already exists.
                if (SELECT_IMG_TYPE_LOGO.equals(mImgType)) {
                    //只裁剪LOGO
                    mLogoFile = FileUtils.getImageFile(getContext(), TEMP_LOGO_FILE_NAME);
                    if (mLogoFile != null && mLogoFile.exists()) {
                        cropImage(data.getData(), mLogoFile, 720, 720);
                    }
                }
                break;
            case Constants.RequestCode.UPLOAD_BUSINESS_LICENSE:
                //营业执照返回
                presenter.uploadLicenseBack(data);
                break;
            case REQUEST_CODE_CROP_IMAGE:
                // mLogoFile holds whichever destination the camera or gallery branch chose before
                // the crop started.
                if (mLogoFile == null || TextUtils.isEmpty(mLogoFile.getAbsolutePath())) {
                    return;
                }
                mTempImgPath = mLogoFile.getAbsolutePath();
                Bitmap photoBitmap = null;
                // Compression to 720 by 720 happens only for the logo type; otherwise photoBitmap
                // stays null and the file is posted as cropped.
                if (SELECT_IMG_TYPE_LOGO.equals(mImgType)) {
                    photoBitmap = FileUtils.compresPhoto(mTempImgPath, 720, 720);
                }
                //裁剪完的图片压缩后写回文件
                if (photoBitmap != null) {
                    if (mLogoFile != null) {
                        if (mLogoFile.exists()) {
                            FileUtils.saveBitmapFile(photoBitmap, mLogoFile);
                        }
                    }
                }
                if (mLogoFile != null) {
                    if (mLogoFile.exists()) {
                        // photoBitmap may be null here, for example when compression returned
                        // nothing.
                        presenter.postImage(photoBitmap, mLogoFile);
                    }
                }
                break;

        }
    }

    @Override
    public void onAddressSelected(ProvinceBean provinceBean, TownsBean townsBean, AreasBean areasBean) {
        // Builds a space-separated "province town area" label; town and area are also pushed to
        // the presenter, but the province is not.
        StringBuilder sbDes = new StringBuilder();
        if (provinceBean != null && !QUtils.isEmpty(provinceBean.getProvinceName())) {
            sbDes.append(provinceBean.getProvinceName());
            sbDes.append(" ");
        }
        if (townsBean != null && !QUtils.isEmpty(townsBean.getTownName())) {
            sbDes.append(townsBean.getTownName());
            sbDes.append(" ");
            presenter.setCityName(townsBean.getTownName());
            presenter.setTownsBean(townsBean);
        }
        if (areasBean != null && !QUtils.isEmpty(areasBean.getAreaName())) {
            sbDes.append(areasBean.getAreaName());
            presenter.setAreasBean(areasBean);
        }
        // The label appears only when all three beans are non-null. With a province and town but a
        // null area, the presenter has already received the town while the button text stays
        // unchanged.
        if (provinceBean != null && townsBean != null && areasBean != null) {
            btnAddress.setContentText(sbDes.toString());
        }
    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        ClickTracker.onClick(v);
        // Dispatches on the clicked view's id; both trackers record the click first.
        int i = v.getId();
        if (i == R.id.btnBusinessLicense) {
            presenter.gotoUploadLicense();
        } else if (i == R.id.ivLogo) {
            // Prepares mOutPutFileUri before the dialog opens, so the camera choice below has its
            // target.
            readyUploadPhoto(SELECT_IMG_TYPE_LOGO);
            QtsBottomListDialog.Companion.with(getContext())
                    .withItemTexts("拍照", "从相册中选择")
                    .withItemClicks(v1 -> {
                        Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        cameraIntent.setAction("android.media.action.IMAGE_CAPTURE");
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mOutPutFileUri);//EXTRA_OUTPUT 这玩意貌似会直接输出图片但输出到指定路径
                        cameraIntent.putExtra("return-data", true);
                        cameraIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                        cameraIntent.putExtra("noFaceDetection", true); // no face detection

                        // Checks camera and storage permissions before launching the camera with
                        // SELECT_FORM_CAMERA; a denial shows a toast naming the denied
                        // permissions.
                        mPermissionHelper = new PermissionHelper(permissions);
                        mPermissionHelper.startCheckPermission(getActivity(), new PermissionListener() {
                            @Override
                            public void onGranted() {
                                getActivity().startActivityForResult(cameraIntent, SELECT_FORM_CAMERA);
                            }

                            @Override
                            public void onDenied(List<String> deniedPermissions) {
                                PermissionToast.show(deniedPermissions);
                            }
                        });
                    }, v2 -> {
                        // Second dialog item: picks any image type from the gallery under
                        // SELECT_FORM_PHOTO.
                        Intent openalbumIntent = new Intent();
                        openalbumIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        openalbumIntent.setType("image/*");
                        openalbumIntent.setAction("android.intent.action.GET_CONTENT");
                        openalbumIntent.putExtra(MediaStore.EXTRA_OUTPUT, mOutPutFileUri);//EXTRA_OUTPUT 这玩意貌似会直接输出图片但输出到指定路径
                        openalbumIntent.putExtra("return-data", true);
                        openalbumIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                        getActivity().startActivityForResult(openalbumIntent, SELECT_FORM_PHOTO);
                    })
                    .show();
        } else if (i == R.id.btnTrade) {
            QUtils.hideSystemKeyBoard(getContext(), ivLogo);
            showIndustryPopupWindow(v);
        } else if (i == R.id.btnAddress) {
            QUtils.hideSystemKeyBoard(getContext(), ivLogo);
            pwSelectedAddress.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        } else if (i == R.id.tvAction) {
            // The industry index comes from btnTrade's tag, or -1 when none was chosen. showTrade
            // stores it as an Integer, which is parsed back from its string here, e.g. 3 becomes
            // "3" and then 3.
            presenter.submit(etBrand.getContentText(), etName.getContentText(), etAddressDetail.getText().toString(), etDesc.getText().toString(),
                    btnTrade.getTag() == null ? -1 : Integer.parseInt(btnTrade.getTag().toString()));

        }
    }

    /**
     * Index of the last picked industry; -1 until the popup reports a choice.
     */
    public int mSelectIndustryPos = -1;

    /**
     * The popup exists only once showTrade has run. Until then a tap asks the presenter for the
     * data instead of showing anything.
     */
    private void showIndustryPopupWindow(View v) {
        if (pwCompanyIndustry == null) {
            presenter.tradeTask();
        } else {
            pwCompanyIndustry.showAtLocation(v, Gravity.TOP, 0, 0);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        this.setHasOptionsMenu(true);

        new CreateCompanyPresenter(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the help entry handled in onOptionsItemSelected.
        inflater.inflate(R.menu.company_service_help, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.company_create_company_fragment, container, false);
    }

    @Override
    public void onKeyboardChange(boolean isShow, int keyboardHeight) {
        // A hidden keyboard is treated as the end of editing, which triggers the name check.
        if (!isShow) {
            verifyCompanyName();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        SensorsDataAutoTrackHelper.trackViewOnClick(this,item);
        // Every item is reported as consumed by returning true; only R.id.action opens the chat.
        if (item.getItemId() == R.id.action) {
            QUtils.contactToQiYuOnline(getContext());
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NotNull String[] permissions, @NotNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the results so the helper can call the PermissionListener set up in onClick.
        if (mPermissionHelper != null) {
            mPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Reports keyboard show and hide events to onKeyboardChange.
     */
    public KeyboardChangeListener mKeyboardChangeListener;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ivLogo = view.findViewById(R.id.ivLogo);
        etBrand = view.findViewById(R.id.etBrand);
        etName = view.findViewById(R.id.etName);
        btnBusinessLicense = view.findViewById(R.id.btnBusinessLicense);
        btnTrade = view.findViewById(R.id.btnTrade);
        btnAddress = view.findViewById(R.id.btnAddress);
        etAddressDetail = view.findViewById(R.id.etAddressDetail);
        etDesc = view.findViewById(R.id.etDesc);
        TextView tvAction = view.findViewById(R.id.tvAction);
        ivLogo.setOnClickListener(this);
        btnBusinessLicense.setOnClickListener(this);
        btnTrade.setOnClickListener(this);
        btnAddress.setOnClickListener(this);
        tvAction.setOnClickListener(this);

        // One address popup per created view, reused on each address tap.
        pwSelectedAddress = new SelectedAddressPopupWindow(getContext());
        pwSelectedAddress.setOnAddressSelectedListener(this);

        mKeyboardChangeListener = new KeyboardChangeListener(getActivity());
        mKeyboardChangeListener.setKeyBoardListener(this);
        // A prefilled name is not copied into mCompanyName, so the first keyboard hide still
        // verifies it.
        if (getArguments() != null && getArguments().containsKey("CompanyName")) {
            String name = getArguments().getString("CompanyName");
            etName.setContentText(name);
        }

    }

    @Override
    public void showLicense(String imgSrc) {
        // Shows the value the presenter passes back after a license upload.
        btnBusinessLicense.setContentText(imgSrc);
    }

    @Override
    public void showLogo(String imgSrc) {
        // Displays the uploaded logo as a circle.
        ImageLoaderProvider.getLoader().displayCircleImage(ivLogo, imgSrc);
    }

    @Override
    public void showSubmitFailure() {
        // A fresh dialog is built on each failure; the consult button dismisses it, then opens the
        // chat.
        QtsNormalDialog dialog = new QtsNormalDialog(getContext());
        dialog.setTitle("提交失败");
        dialog.setContentStr("该公司存在违规现象，无法被绑定");
        dialog.setNegative("知道了", null);
        dialog.setPositive("咨询客服", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                dialog.dismiss();
                QUtils.contactToQiYuOnline(getContext());
            }
        });
        dialog.show();
    }

    @Override
    public void showTrade(List<String> data) {
        // Replaces the popup on each call. Picks with position above -1 update the button text,
        // its tag and mSelectIndustryPos, and show a toast; other positions are ignored.
        pwCompanyIndustry = new CompanyIndustryPopupWindow(getActivity());
        pwCompanyIndustry.changeData(data);
        pwCompanyIndustry.setOnPopupWindowClickListener(position -> {
            if (position > -1) {
                mSelectIndustryPos = position;
                btnTrade.setContentText(data.get(position));
                btnTrade.setTag(mSelectIndustryPos);
                ToastUtils.showShortToast(data.get(position));
            }
        });
        pwCompanyIndustry.showAtLocation(btnTrade, Gravity.TOP, 0, 0);
    }

    private void verifyCompanyName(){
        String name = etName.getContentText().trim();
        // Empty or unchanged names return silently, so no request repeats for the same text.
        if(TextUtils.isEmpty(name) || name.equals(mCompanyName)){
            return;
        }
        if(TextUtils.isEmpty(name)){
            ToastUtils.showShortToast("请输入企业名称");
            return;
        }
        // When offline, the name is not stored, so the next keyboard hide retries.
        if (!NetworkUtils.isNetAvailable()) {
            ToastUtils.showShortToast("网络异常，请检查网络后重试");
            return;
        }
        // Stored before the request is sent, so the same name is not sent again even if
        // verification fails.
        mCompanyName = name;
        //检测公司名是否存在
        presenter.verifyCompanyName(name);
    }
}
