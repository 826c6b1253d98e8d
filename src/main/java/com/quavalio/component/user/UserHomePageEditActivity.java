/*
 * Lets the user edit a company home page: parseIntent reads the scale options, current scale,
 * logo, industry, address, introduction and gallery images from the launching intent, initData
 * fills the form, and the save button sends the introduction and chosen scale key to the
 * presenter. A logo or gallery photo is taken with the camera or picked from the gallery,
 * compressed, saved to a file, uploaded by postImage, and the returned URL goes to the presenter.
 * The field top_or_scenery records which flow (1 logo, 2 gallery) the picker popup was opened for,
 * and onActivityResult and the upload callback both read it later. The presenter's results come
 * back through the public success methods, which set isChange so finish reports RESULT_OK, and
 * onDestroy broadcasts the remaining gallery images and the logo.
 */
package com.quavalio.component.user;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.lib.retrofitmanager.QuanovanHost;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.bean.KeyValueEntity;
import com.quavalio.company.lib.bean.PhotoEntity;
import com.quavalio.company.lib.event.LoginEvent;
import com.quavalio.company.lib.retrofitmanager.HttpManager;
import com.quavalio.company.lib.retrofitmanager.RESTResult;
import com.quavalio.company.lib.retrofitmanager.RxCallback;
import com.quavalio.company.lib.utils.FileUtils;
import com.quavalio.company.lib.utils.ImageUtils;
import com.quavalio.company.lib.utils.NetworkUtils;
import com.quavalio.company.lib.utils.ProviderUtil;
import com.quavalio.company.lib.widget.NoScrollGridView;
import com.quavalio.component.user.model.CompanyHomePageEntity;
import com.quavalio.component.user.model.CompanyImage;
import com.quavalio.component.user.presenter.CompanyEditPresenter;
import com.obdatix.common.util.ImageCompressUtil;
import com.obdatix.common.util.PhotoPathUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;
import com.quavalio.company.lib.utils.RxBus;
import app.common.image.ImageLoaderProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

@Route(path = "/user/center/home/edit", name = "公司编辑页面")
public class UserHomePageEditActivity extends BaseActivity<CompanyEditPresenter> {

    /**
     * View references are bound in initView and used by initData, the adapter and the success
     * callbacks.
     */
    public ImageView company_logo;
    public TextView industry;
    public TextView address;
    public Spinner scale;
    public EditText company_intro;
    /**
     * Logo URL from the intent, replaced by uploadLogoSuccess and broadcast from onDestroy.
     */
    public String logo = "";
    public String introduction = "";
    /**
     * Grid entries: type 1 is an uploaded image, type 3 is the add-photo placeholder that opens
     * the picker; the adapter reads this field directly, so replacing the list also changes what
     * the grid shows.
     */
    public ArrayList<CompanyImage> allCompanyImage = new ArrayList<>();
    public NoScrollGridView company_images;
    public ImageAdapter adapter = new ImageAdapter();
    /**
     * Index into both companyScales and mScales; set from companyScale in initData, updated by the
     * spinner, and read by the save button.
     */
    public int thisPosition = 0;
    /**
     * Display labels built in the same order as companyScales, so one index selects both the label
     * and its key.
     */
    public List<String> mScales = new ArrayList<>();
    public ArrayList<KeyValueEntity> companyScales;
    public KeyValueEntity industryString;
    public String companyAddress;
    public KeyValueEntity companyScale;
    public CompanyHomePageEntity companyHomePageEntity;
    public PopupWindow mPopupWindow;
    /**
     * Written by addImage before the picker popup appears and read afterwards in onActivityResult
     * and in postImage's callback, so a pick result is handled only while it still holds 1 or 2.
     */
    public int top_or_scenery; // 是否设置头像或者风采 头像：1 风采：2
    /**
     * Compressed bitmaps are kept in fields so onDestroy can recycle them if they are still set.
     */
    public Bitmap logoBitmap, imgBitmap;
    /**
     * Where the camera is told to write its photo; built by addImage from the same file path as
     * tempLogoBitmapPath.
     */
    public Uri mOutPutFileUri;

    /**
     * Set by every success callback; finish turns it into RESULT_OK for the caller.
     */
    public boolean isChange; // 是否修改过

    @Override
    public CompanyEditPresenter createPresenter() {
        return new CompanyEditPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_company_home;
    }

    @Override
    public void initView(View view) {
        setTitle("公司主页");
        // Save reads the introduction text and the key of the scale at thisPosition, so
        // companyScales must be non-empty and thisPosition in range; the loading indicator stays
        // until the presenter reports back.
        setRightText("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                final String inroduction = company_intro.getText().toString();
                String selectID = companyScales.get(thisPosition).getKey();
                getViewDelegate().showLoading("正在保存");
                getmPresenter().updateCompanyInfo( inroduction, selectID);
            }
        });
        company_logo = (ImageView) findViewById(R.id.company_logo);
        industry = (TextView) findViewById(R.id.industry);
        address = (TextView) findViewById(R.id.address);
        scale = (Spinner) findViewById(R.id.scale);
        company_intro = (EditText) findViewById(R.id.company_intro);
        company_images = (NoScrollGridView) findViewById(R.id.company_images);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
            // Builds the spinner labels and finds the current scale by comparing keys without
            // case. With keys A, B, C and a current key of b, thisPosition becomes 1; if no key
            // matches it stays 0, and if several match the last one wins. Relies on parseIntent
            // having filled companyScales.
            for (int i = 0; i < companyScales.size(); i++) {
                mScales.add(companyScales.get(i).getValue());
                if(null!=companyScale&&companyScale.getKey().equalsIgnoreCase(companyScales.get(i).getKey())) {
                    thisPosition = i;
                }
            }
            // The intent may carry no image list, so an empty list keeps the adapter and onDestroy
            // from meeting null.
            if(allCompanyImage==null){
                allCompanyImage = new ArrayList<>();
            }
            // Every incoming entry is marked as an uploaded image, overwriting whatever type it
            // arrived with, so the adapter gives each one the view or delete menu.
            for(int i=0;i<allCompanyImage.size();i++){
                allCompanyImage.get(i).setType(1);
            }
            CompanyImage add = null;
            // A placeholder is appended only while there are fewer than eight entries: with 3
            // images the grid shows 4 cells, the last one opening the picker; with 8 images no add
            // cell appears.
            if (allCompanyImage.size() < 8) {
                add = new CompanyImage(1L, "", "");
                add.setType(3);
                allCompanyImage.add(add);
            }
        // Each field is set only when a value is present, so the layout's defaults stay for
        // missing data.
        if (!TextUtils.isEmpty(logo)) {
            ImageLoaderProvider.getLoader().displayRoundCornersImage(company_logo, logo);
        }
        if (industryString != null) {
            industry.setText(industryString.getValue());
        }
        if (!TextUtils.isEmpty(companyAddress)) {
            address.setText(companyAddress);
        }
        if (!TextUtils.isEmpty(introduction)) {
            company_intro.setText(introduction);
        }
        // Adapter positions match mScales and therefore companyScales.
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(mContext, R.layout.user_item_spinner, mScales);
        scale.setAdapter(spinnerAdapter);
        scale.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                SensorsDataAutoTrackHelper.trackViewOnClick(arg0, arg1, arg2);
                ClickTracker.onItemSelected(this, arg0, arg1, arg2, arg3);
                // Only the index is recorded; nothing is sent until save is tapped.
                thisPosition = arg2;
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // The initial selection is applied after the listener is attached, so thisPosition stays
        // the same whether or not the listener fires for it.
        scale.setSelection(thisPosition);

        company_images.setAdapter(adapter);
    }
    /**
     * Closes whichever popup mPopupWindow currently holds; both the image menu and the picker menu
     * assign it.
     */
    private void dissmisspopwindow() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Grid adapter backed by allCompanyImage; the activity refreshes the grid by setting a new
     * instance rather than notifying this one.
     */
    public class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return allCompanyImage.size();
        }

        @Override
        public Object getItem(int arg0) {
            return allCompanyImage.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new holder is made on every call but is replaced by the tagged one when a recycled
            // view is passed in.
            ViewHolder viewHolder = new ViewHolder();
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.changecompanyhome_img_item, null);
                viewHolder.changecompanyhome_item_imageview = (ImageView) convertView
                        .findViewById(R.id.changecompanyhome_item_imageview);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            CompanyImage companyImage = allCompanyImage.get(position);
            int type = companyImage.getType();
            final String imgurl = companyImage.getImageMin();
            // Uploaded images load their small URL and open a view-or-delete menu on tap; any
            // other type shows the add icon and opens the picker in gallery mode.
            if (type == 1) {
                ImageLoaderProvider.getLoader().displayRoundCornersImage(viewHolder.changecompanyhome_item_imageview,imgurl);
                viewHolder.changecompanyhome_item_imageview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        ClickTracker.onClick(v);
                        // Reuses the picker layout, relabelling its camera button as view-large
                        // and its gallery button as delete.
                        LayoutInflater layoutInflater = getLayoutInflater();
                        View contentView = layoutInflater.inflate(R.layout.user_popup_img_select_menu, null);
                        // The popup fills the screen and takes focus; a tap on its background,
                        // outside the buttons, dismisses it.
                        mPopupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        mPopupWindow.setFocusable(true);
                        // 设置按钮的点击事件
                        TextView camera_btn = (TextView) contentView.findViewById(R.id.tv_camera);
                        camera_btn.setText("查看大图");
                        TextView gallery_btn = (TextView) contentView.findViewById(R.id.tv_gallery);
                        gallery_btn.setText("删除");
                        TextView cancel_btn = (TextView) contentView.findViewById(R.id.tv_cancel);

                        contentView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                ClickTracker.onClick(v);
                                dissmisspopwindow();
                            }
                        });
                        cancel_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                ClickTracker.onClick(v);
                                dissmisspopwindow();
                            }
                        });
                        camera_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //点击事件
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                ClickTracker.onClick(v);
                                dissmisspopwindow();
                                // Collects the large URLs of every uploaded image in list order,
                                // skipping the placeholder, and hands them to the image viewer
                                // route under the key UserLoginEntity.
                                ArrayList<PhotoEntity> allphotos = new ArrayList<>();
                                for(int i = 0;i<allCompanyImage.size();i++) {
                                    CompanyImage companyImg = allCompanyImage.get(i);
                                    if(companyImg.getType()==1) {
                                        PhotoEntity image = new PhotoEntity();
                                        image.setImageMax(companyImg.getImageMax());
                                        allphotos.add(image);
                                    }
                                }
                                Bundle bundle = new Bundle();
                                bundle.putParcelableArrayList("UserLoginEntity",allphotos);
                                BaseActivity.launchActivity("/image/show",bundle);
                            }
                        });
                        gallery_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //点击事件
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                ClickTracker.onClick(v);
                                dissmisspopwindow();

                                // The popup is already closed; without a connection the delete is
                                // not attempted.
                                if(!NetworkUtils.isConnected()){
                                    getViewDelegate().showShortToast("请检查您的网络");
                                    return;
                                }
                                getViewDelegate().showLoading("正在删除公司图片");
                                // The server id and grid position go together;
                                // deleteCompanyGallerySuccess removes an entry by such a position,
                                // so the list must keep its order while the request is pending.
                                getmPresenter().deleteCompanyGallery(allCompanyImage.get(position).getCompanyImageId(),position);

                            }
                        });

                        mPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                    }
                });

            } else {
                // Placeholder cell: a fixed add icon, no network image.
                viewHolder.changecompanyhome_item_imageview.setImageResource(R.mipmap.add_photo);
                viewHolder.changecompanyhome_item_imageview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        ClickTracker.onClick(v);
                        // Mode 2 routes the picked photo into the gallery upload.
                        addImage(2);
                    }
                });
            }

            return convertView;
        }

        public class ViewHolder {
            public ImageView changecompanyhome_item_imageview;
        }
    }
    /**
     * Path of the file the camera writes into; onActivityResult replaces it with the chosen file's
     * path when the gallery was used.
     */
    public String tempLogoBitmapPath = "";
    /**
     * Opens the take-photo / choose-album popup for the given mode (1 logo, 2 gallery) and
     * prepares the camera output target before either button is tapped.
     */
    private void addImage(int top_or_scenery_)
    {
        top_or_scenery = top_or_scenery_;
        // 弹出修改头像
        LayoutInflater layoutInflater = getLayoutInflater();
        View contentView = layoutInflater.inflate(R.layout.user_popup_img_select_menu, null);
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setFocusable(true);
        // 设置按钮的点击事件
        TextView camera_btn = (TextView) contentView.findViewById(R.id.tv_camera);
        camera_btn.setText("拍照");
        TextView gallery_btn = (TextView) contentView.findViewById(R.id.tv_gallery);
        gallery_btn.setText("选择相册");
        TextView cancel_btn = (TextView) contentView.findViewById(R.id.tv_cancel);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                dissmisspopwindow();
            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                dissmisspopwindow();
            }
        });
        // The same file name is used every time, so each new capture overwrites the previous one.
        File cameraFile = FileUtils.getImageFile(UserHomePageEditActivity.this.mContext, "tempimg.png");
        tempLogoBitmapPath = cameraFile.getAbsolutePath();
        // Up to API 23 a plain file Uri is used; from Android 7 (API 24) file Uris may not be
        // passed to other apps, so a FileProvider content Uri is built instead.
        if (Build.VERSION.SDK_INT <= 23) {
            mOutPutFileUri = Uri.fromFile(cameraFile);
        } else {
            mOutPutFileUri = FileProvider.getUriForFile(UserHomePageEditActivity.this.mContext, ProviderUtil.getFileProviderName(UserHomePageEditActivity.this.mContext), cameraFile);
        }
        camera_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击事件
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                dissmisspopwindow();
                // Request code 0 marks a camera result; the photo is expected in mOutPutFileUri,
                // and onActivityResult reads it through tempLogoBitmapPath.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mOutPutFileUri);//将拍取的照片保存到指定的Uri
                intent.putExtra("return-data", true);
                intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString()); // 保存格式
                intent.putExtra("noFaceDetection", true);
                // From API 23 the camera permission is checked at runtime; if it is missing, only
                // the request with code 104 is made and the camera is not started by this tap.
                if (Build.VERSION.SDK_INT >= 23) {
                    int checkPermission = ContextCompat.checkSelfPermission(UserHomePageEditActivity.this, Manifest.permission.CAMERA);
                    if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                        UserHomePageEditActivity.this.requestPermissions(new String[]{Manifest.permission.CAMERA}, 104);
                    } else {
                        startActivityForResult(intent, 0);
                    }
                } else {
                    startActivityForResult(intent, 0);
                }
            }
        });
        gallery_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击事件
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                dissmisspopwindow();
                // Request code 1 marks a gallery result; onActivityResult resolves the chosen
                // file's path from the returned intent.
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.putExtra("return-data", true);
                intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString()); // 保存格式
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mOutPutFileUri);
                startActivityForResult(intent, 1);
            }
        });

        // Both modes anchor the popup to the logo view at the bottom of the window.
        mPopupWindow.showAtLocation(company_logo, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Logo branch: a gallery result first swaps in the picked file's path, while a camera
        // result uses the file prepared by addImage; the photo is compressed with size arguments
        // 360, 360 and saved before upload.
        if(resultCode ==Activity.RESULT_OK && top_or_scenery == 1){
            try {
                if (requestCode == 1) { // 去相册
                    tempLogoBitmapPath = PhotoPathUtil.getPhotoPath(mContext,intent);
                }
                logoBitmap = ImageCompressUtil.compressPhoto(tempLogoBitmapPath, 360, 360);
                // The current time in milliseconds makes each saved name unique, for example
                // 12345temp.png.
                Long tsLong = new Date().getTime();
                File saveFile =  FileUtils.saveBitmap(mContext,logoBitmap,tsLong + "temp.png");
                // If saving fails nothing is uploaded and no message is shown.
                if(saveFile!=null){
                    if(!NetworkUtils.isConnected()){
                        getViewDelegate().showShortToast("请检查您的网络");
                        return;
                    }
                    getViewDelegate().showLoading("正在修改公司LOGO");
                    postImage(logoBitmap, saveFile);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                getViewDelegate().showShortToast("图片处理失败");
            }
        }
        // Gallery branch: same steps as the logo branch, but compressed with size arguments 500,
        // 500 and shown with a different loading message; results that are not OK or arrive in
        // another mode fall through to super only.
        if(resultCode ==Activity.RESULT_OK&& top_or_scenery == 2){
            try {
                if (requestCode == 1) { // 去相册
                    tempLogoBitmapPath = PhotoPathUtil.getPhotoPath(mContext,intent);
                }
                imgBitmap = ImageCompressUtil.compressPhoto(tempLogoBitmapPath, 500, 500);
                Long tsLong = new Date().getTime();
                File saveFile =  FileUtils.saveBitmap(mContext,imgBitmap,tsLong + "logo.png");
                if(saveFile!=null){
                    String tempImgSrc = saveFile.getAbsolutePath();
                    if(!NetworkUtils.isConnected()){
                        getViewDelegate().showShortToast("请检查您的网络");
                        return;
                    }
                    getViewDelegate().showLoading("正在添加公司风采");
                    postImage(imgBitmap, saveFile);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                getViewDelegate().showShortToast("图片处理失败");
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // Tapping the logo opens the picker in logo mode.
        company_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                addImage(1);
            }
        });

    }

    @Override
    public void unRegisterReceiver() {

    }

    @Override
    public void registerReceiver() {

    }

    @Override
    public void parseIntent() {
        super.parseIntent();
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                companyScales = (ArrayList<KeyValueEntity>) bundle.getSerializable("companyScales");
                allCompanyImage = (ArrayList<CompanyImage>) bundle.getSerializable("companyImages");
                logo = bundle.getString("companyLogo");
                introduction = bundle.getString("companyIntroduction");
                industryString = (KeyValueEntity) bundle.getSerializable("companyIndustry");
                // A missing address becomes an empty string, which initData then leaves unset.
                companyAddress = bundle.getString("companyAddress", "");
                companyScale = (KeyValueEntity) bundle.getSerializable("companyScale");
            }
        }
        if (companyScale == null) {
            getViewDelegate().showShortToast("参数错误");
            finish();
        }
    }

    @Override
    public void finish() {
        // The caller gets RESULT_OK only after some change was saved; otherwise the default result
        // stands.
        if (isChange) {
            setResult(Activity.RESULT_OK);
        }
        super.finish();
    }

    @Override
    public void clickErrorRefresh() {

    }

    /**
     * Marks the edit as changed and closes, so finish reports RESULT_OK.
     */
    public void saveEditSuccess() {
        isChange = true;
        finish();
    }

    @Override
    public void onDestroy() {
        if (logoBitmap != null) {
            logoBitmap.recycle();
            logoBitmap = null;
        }
        if (imgBitmap != null) {
            imgBitmap.recycle();
            imgBitmap = null;
        }
        for (int i = 0; i < allCompanyImage.size(); i++) {
            if (allCompanyImage.get(i).getType() != 1) {
                allCompanyImage.remove(i);
            }
        }
        Intent intent = new Intent();
        intent.putExtra("allCompanyImage", allCompanyImage);
        intent.putExtra("logo", logo);
        intent.setAction("returncompanyimage");
        sendBroadcast(intent);
        super.onDestroy();
    }

    public void postImage(final Bitmap localBitMap, final File file) {
        // Decodes the saved file and recompresses it in place with the argument 3 * 1024 before
        // reading it into the request body.
        Bitmap filebitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        ImageUtils.compressAndGenImage(filebitmap, file.getAbsolutePath(), 3 * 1024);
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // Sends the file as multipart field image under its own file name to the upload endpoint
        // on the app host.
        HttpManager.upLoadImage(this, QuanovanHost.HOST_URL + "uploadCenter/image/app", MultipartBody.Part.createFormData("image", file.getName(), fileBody), new RxCallback<RESTResult>() {
            @Override
            public void onSuccess(RESTResult s) {
                // The passed bitmap is recycled and the temporary file deleted on every success
                // callback, before the result is checked.
                if (localBitMap != null) {
                    localBitMap.recycle();
                }
                file.delete();
                if (s != null) {
                    if (s.isSuccess()) {
                        // The response data is parsed into a PhotoEntity, and its small URL goes
                        // to the logo or gallery presenter call according to top_or_scenery as it
                        // stands when the response arrives.
                        String json = s.getData().toString();
                        PhotoEntity bean = RESTResult.toObject(json, PhotoEntity.class);
                        if (top_or_scenery == 1)
                            getmPresenter().changeUserHead( bean.getImageMin());
                        if (top_or_scenery == 2)
                            getmPresenter().addCompanyGallery(bean.getImageMin());
                    }
                } else {
                    // A null result only shows a toast; a result that is not a success does
                    // nothing here.
                    showLongToast("数据异常");
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors go to the base callback's handling and are printed; nothing else is done
                // here.
                super.onError(e);
                e.printStackTrace();
            }

            @Override
            public void onFinished() {
            }
        }, true);
    }

    /**
     * Stores the new logo, marks the edit as changed, posts a LoginEvent(true) on RxBus for other
     * listeners, and shows the new logo at once.
     */
    public void uploadLogoSuccess(String logoStr) {
        isChange = true;
        logo = logoStr;
        RxBus.getInstance().post(new LoginEvent(true));
        ImageLoaderProvider.getLoader().displayRoundCornersImage(company_logo, logo);
    }

    /**
     * Removes the deleted entry by position, then makes sure a placeholder exists while under
     * eight entries: 8 images with no add cell minus one gives 7, so a placeholder is appended and
     * the grid is rebuilt with a new adapter.
     */
    public void deleteCompanyGallerySuccess(int positionDel) {
        isChange = true;
        allCompanyImage.remove(positionDel);
        if (allCompanyImage.size() < 8) {
            boolean hasAdd = false;
            for (int i = 0; i < allCompanyImage.size(); i++) {
                if (allCompanyImage.get(i).getType() == 3) {
                    hasAdd = true;
                    break;
                }
            }
            if (!hasAdd) {
                // This placeholder's id is never sent, because only uploaded images get the delete
                // menu.
                CompanyImage add = new CompanyImage(0L, "", "");
                add.setType(3);
                allCompanyImage.add(add);
            }
            adapter = new ImageAdapter();
            company_images.setAdapter(adapter);
        }
    }

    /**
     * A Handler built with no looper uses the looper of the thread that creates the activity;
     * message 100 shows the upload toast and rebuilds the grid from the current list.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                getViewDelegate().showShortToast("图片上传成功！");
                adapter = new ImageAdapter();
                company_images.setAdapter(adapter);
            }
        }
    };


    /**
     * Takes the first returned image as the new upload, keeps only the uploaded entries, appends
     * it and re-adds a placeholder while under eight: 7 images plus a placeholder become 8 images
     * and no add cell. The new list replaces the field, which the grid shows on the delayed
     * refresh; an empty or null response shows a failure toast.
     */
    public void uploadGallerySuccess(List<CompanyImage> companyImage) {
        if (companyImage != null && companyImage.size() != 0) {
            isChange = true;
            CompanyImage companyImage1 = companyImage.get(0);
            companyImage1.setType(1);
            ArrayList<CompanyImage> tempAll = new ArrayList<>();
            for (int i = 0; i < allCompanyImage.size(); i++) {
                if (allCompanyImage.get(i).getType() == 1) {
                    tempAll.add(allCompanyImage.get(i));
                }
            }
            tempAll.add(companyImage1);
            if (tempAll.size() < 8) {
                CompanyImage add = new CompanyImage(1L, "", "");
                add.setType(3);
                tempAll.add(add);
            }
            allCompanyImage = tempAll;
            mHandler.sendEmptyMessageDelayed(100, 2000); // 得等一下
        } else {
            getViewDelegate().showShortToast("图片上传失败");
        }
    }
}
