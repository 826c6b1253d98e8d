/*
 * Shows a form for the user's avatar, name, job title and company, pre-filled from launch extras,
 * and hands the entered values to a presenter on submit. The avatar changes through a chain of
 * activity results. A bottom dialog starts the camera (255) or the gallery (254), and either
 * result opens a square crop into one fixed cache file (253). The crop result is then recompressed
 * and passed to presenter.upLoadImage. Picking a company opens a search screen whose result, under
 * COMPANY_REQUEST_CODE, sets companyId and companyName for the later submit.
 */
package com.quavalio.component.user.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.lib.base.AbsBackActivity;
import com.quavalio.company.lib.bean.KeyValueEntity;
import com.quavalio.company.lib.statistics.StatisticsUtils;
import com.quavalio.company.lib.utils.FileUtils;
import com.quavalio.company.lib.utils.ImageUtils;
import com.quavalio.company.lib.utils.ProviderUtil;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.component.user.R;
import com.quavalio.component.user.contract.EditUserInfoContract;
import com.quavalio.component.user.main.BottomNavigationActivity;
import com.quavalio.component.user.model.CompanyEntity;
import com.quavalio.component.user.presenter.EditUserInfoPresenter;
import com.obdatix.common.util.PhotoPathUtil;
import com.obdatix.lib.qtsrouterapi.route.qtsrouter.QtsRouter;
import com.obdatix.mobile.qtsui.dialog.QtsBottomListDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import app.common.image.ImageLoaderProvider;
import tracking.click.ClickTracker;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

@Route(name = "完善招聘信息", path = "/user/main/editUserInfo")
public class EditUserInfoActivity extends AbsBackActivity implements View.OnClickListener, EditUserInfoContract.View {
    /**
     * Bound in initView; etCompany is a TextView that opens the company search when tapped rather
     * than taking typed input.
     */
    public ImageView ivHeadImage;
    public EditText etName;
    public EditText etJob;
    public TextView tvSubmit;
    public TextView etCompany;
    /**
     * Assigned only through setPresenter, so parseData and the click handlers depend on that call
     * having happened before they run.
     */
    public EditUserInfoContract.Presenter presenter;
    /**
     * Set when the camera is launched, or from the gallery path resolved in onActivityResult; each
     * result branch checks that it exists before cropping.
     */
    public File mFile;
    /**
     * Results under this code carry the extras company_entity_id and company_entity_name.
     */
    public static final int COMPANY_REQUEST_CODE = 1002;
    /**
     * Both stay null until a company is picked in the search screen, because parseData fills only
     * the company text view; submit then receives nulls.
     */
    public String companyId;
    public String companyName;

    /**
     * Acts only when the bundle has a "company" key. A failed cast is caught and logged, which
     * leaves the entity null so no field is filled. Each value is applied only when it is
     * non-empty, so empty values leave the layout defaults in place.
     */
    private void parseData(Bundle bundle) {
        String headImage = null;
        if (bundle != null && bundle.containsKey("company")) {
            CompanyEntity companyEntity = null;
            try {
                companyEntity = (CompanyEntity) bundle.getSerializable("company");
                headImage = bundle.getString("headImg");
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (companyEntity != null) {
                if (!TextUtils.isEmpty(headImage)) {
                    // An existing logo URL is both handed to the presenter and shown as a circle,
                    // so a submit without a new upload can still carry it.
                    presenter.setLogo(headImage);
                    ImageLoaderProvider.getLoader().displayCircleImage(ivHeadImage, headImage);
                }

                if (!TextUtils.isEmpty(companyEntity.authenticateName)) {
                    etName.setText(companyEntity.authenticateName);
                }
                if (!TextUtils.isEmpty(companyEntity.getPosition())) {
                    etJob.setText(companyEntity.getPosition());
                }
                KeyValueEntity organization = companyEntity.organization;
                if (organization != null && !TextUtils.isEmpty(organization.getValue())) {
                    etCompany.setText(companyEntity.organization.getValue());
                }

            }

        }
    }

    /**
     * 显示剪切的头像
     */
    private void showHeadImage(File mFile) {
        // decodeFile returns null for an unreadable file, which clears the image view.
        Bitmap bm = BitmapFactory.decodeFile(mFile.toString());
        ivHeadImage.setImageBitmap(bm);
    }

    /**
     * Creates the output's parent directories, then asks the system crop activity for a 1:1 JPEG
     * written to outPutFile. With return-data false the result is read from that file, not from
     * the returned intent.
     */
    public void cropImage(Uri uri, File outPutFile, int requestCode) {
        if (!outPutFile.getParentFile().exists()) {
            outPutFile.getParentFile().mkdirs();
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Lets the crop app read the source content URI passed in.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "false");
        Uri outputUri = null;
        // Up to API 23 a plain file URI is passed; newer versions need a FileProvider content URI,
        // because exposing file URIs to other apps throws there.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            outputUri = Uri.fromFile(outPutFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        } else {
            outputUri = FileProvider.getUriForFile(this, ProviderUtil.getFileProviderName(this), outPutFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        }
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        startActivityForResult(intent, requestCode);

    }

    /**
     * The name is limited to 16 characters and the job to 20. Back is disabled so the screen is
     * left through the menu or a submit.
     */
    public void initView() {
        setTitle("完善招聘信息");
        setToolbarDividerVisible(false);
        setBackEnable(false);
        ivHeadImage = findViewById(R.id.ivHeadImage);
        etName = findViewById(R.id.etName);
        etCompany = findViewById(R.id.etCompany);
        etJob = findViewById(R.id.etJob);
        tvSubmit = findViewById(R.id.tvSubmit);
        ivHeadImage.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        etCompany.setOnClickListener(this);
        etName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        etJob.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        // 这里的逻辑Presenter进行init
        new EditUserInfoPresenter(this);
        // getExtras may return null, which parseData treats as nothing to fill.
        if (getIntent() != null) {
            parseData(getIntent().getExtras());
        }
        StatisticsUtils.simpleStatisticsAction("P0300001");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so a cancelled camera leaves mFile as it was.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (COMPANY_REQUEST_CODE == requestCode) {
            // A missing id extra defaults to 0, giving companyId "0".
            companyId = String.valueOf(data.getLongExtra("company_entity_id", 0L));
            companyName = data.getStringExtra("company_entity_name");
            etCompany.setText(companyName);

        } else if (requestCode == 255) { //拍照
            // Camera result: mFile was assigned when the camera was launched; if it is missing, a
            // toast is shown and the chain stops.
            if (null == mFile || !mFile.exists()) {
                ToastUtils.showLongToast("文件不存在");
                return;
            }
            Uri uri;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                uri = Uri.fromFile(mFile);
            } else {
                // The content URI is needed on newer versions for the same reason as in cropImage.
                uri = FileProvider.getUriForFile(this, this.getPackageName() + ".fileprovider", mFile);
            }

            // Every crop writes to the same cache file, crop_image.jpg, which overwrites the
            // previous one and is read back under code 253.
            cropImage(uri, new File(getExternalCacheDir(), "crop_image.jpg"), 253);
        } else if (requestCode == 254) {//选择相册
            // Gallery result: the returned intent is resolved to a path, and that file must exist
            // before cropping.
            String photourl = PhotoPathUtil.getPhotoPath(this, data);
            mFile = new File(photourl);

            if (null == mFile || !mFile.exists()) {
                ToastUtils.showLongToast("文件不存在");
                return;
            }

            // The crop source is the gallery's own URI from the intent, not the resolved file.
            cropImage(data.getData(), new File(getExternalCacheDir(), "crop_image.jpg"), 253);
        } else if (requestCode == 253) {
            // Rebuilds the same path the crop was told to write to.
            File mCropFile = new File(getExternalCacheDir(), "crop_image.jpg");
            if (!TextUtils.isEmpty(mCropFile.getAbsolutePath())) {
                String path = mCropFile.getAbsolutePath();
                //压缩
                Bitmap bitmap = FileUtils.compresPhoto(path, 1280, 1280);
                File outFile = new File(path);
                if (bitmap != null) {
                    FileOutputStream fileOutputStream;
                    try {
                        fileOutputStream = new FileOutputStream(outFile);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    } catch (FileNotFoundException e) {
                        // A missing file only logs here and falls through to the existence check
                        // below.
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Any other write error skips the upload entirely.
                        return;
                    }
                }
                // Uploads only when the file is on disk, whether recompressed or not.
                if (outFile.exists()) {
                    presenter.upLoadImage(outFile);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Reports the click to both analytics trackers before handling it.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        ClickTracker.onClick(view);
        int id = view.getId();
        if (id == R.id.ivHeadImage) {
            // The first item starts the camera with code 255 and the second the gallery with code
            // 254. Both store the returned file in mFile for onActivityResult.
            QtsBottomListDialog.Companion.with(this)
                    .withItemTexts("拍照", "我的相册")
                    .withItemClicks(
                            itemView -> {
                                mFile = ImageUtils.takePhoto(EditUserInfoActivity.this, 255);
                            },

                            itemView -> {
                                mFile = ImageUtils.takePhotoByLocal(EditUserInfoActivity.this, 254);
                            }).show();
        } else if (id == R.id.tvSubmit) {
            // Name and job are trimmed. The company values come from the last search pick and are
            // null if none was made.
            String name = etName.getText().toString().trim();
            String job = etJob.getText().toString().trim();
            presenter.submit(name, companyId, companyName, job);
            StatisticsUtils.simpleStatisticsAction("C0300003");
        } else if (id == R.id.etCompany) {
            // Opens the search with its create-company option hidden; the pick returns to
            // onActivityResult under COMPANY_REQUEST_CODE.
            QtsRouter.newInstance("/company/company_search")
                    .withBoolean("company_search_create_company_gone", true)
                    .navigation(this, COMPANY_REQUEST_CODE);
            StatisticsUtils.simpleStatisticsAction("C0300002");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, which looks up its views.
        setContentView(R.layout.user_activity_edit_user_info);
        initView();


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the menu holding the user_menu_later item.
        getMenuInflater().inflate(R.menu.user_menu_later, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        SensorsDataAutoTrackHelper.trackViewOnClick(this, item);
        // Skips the form: opens the bottom navigation screen, closes this one, then records the
        // statistic.
        if (item.getItemId() == R.id.user_menu_later) {
            BottomNavigationActivity.launch();
            finish();
            StatisticsUtils.simpleStatisticsAction("C0300001");
        }
        return true;

    }

    @Override
    public void setLogo(String logoUrl) {
        // Called back by the presenter to show a logo URL as a circle.
        ImageLoaderProvider.getLoader().displayCircleImage(ivHeadImage, logoUrl);
    }

    @Override
    public FragmentActivity getActivity() {
        // Gives the presenter this screen as its FragmentActivity.
        return this;
    }

    @Override
    public void setPresenter(EditUserInfoContract.Presenter presenter) {
        this.presenter = presenter;
    }

}
