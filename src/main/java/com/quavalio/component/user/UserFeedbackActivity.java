/*
 * Collects feedback text plus optional uploaded images and submits both to the server. The grid
 * shows the shared list imgdrawables through GridAdapter. Type 1 entries are uploaded images and a
 * type 3 entry is the add button. Tapping the add button opens a popup that starts the camera or
 * the gallery for a result. onActivityResult then compresses and saves the picture, and postImage
 * uploads it and rebuilds the list from the server's reply. The title bar's "完成" button calls
 * postFeedback, which sends the text, the cached mobile number and the thumbnail URLs of all
 * uploaded images. initData sets the adapter on gridView, which initView assigns, so initView has
 * to run first.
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
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.lib.retrofitmanager.QuanovanHost;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.bean.PhotoEntity;
import com.quavalio.company.lib.retrofitmanager.HttpManager;
import com.quavalio.company.lib.retrofitmanager.RESTResult;
import com.quavalio.company.lib.retrofitmanager.RxCallback;
import com.quavalio.company.lib.retrofitmanager.RxRetrofitClient;
import com.quavalio.company.lib.retrofitmanager.Utils;
import com.quavalio.company.lib.utils.FileUtils;
import com.quavalio.company.lib.utils.ImageUtils;
import com.quavalio.company.lib.utils.NetworkUtils;
import com.quavalio.company.lib.utils.ProviderUtil;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.quavalio.company.lib.widget.NoScrollGridView;
import com.quavalio.component.user.adapter.FeedbackImageAdapter;
import com.quavalio.component.user.http.AccountApiOldService;
import com.quavalio.component.user.model.CompanyImage;
import com.obdatix.common.util.ImageCompressUtil;
import com.obdatix.common.util.PhotoPathUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;
import app.common.image.ImageLoaderProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The route path here must match the string passed to launchActivity in launch().
 */
@Route(path = "/user/center/setting/feedback", name = "意见反馈")
public class UserFeedbackActivity extends BaseActivity {

    /**
     * Grid of image cells; it is refreshed by setting a new GridAdapter rather than by notifying
     * the old one.
     */
    public NoScrollGridView gridView;
    public EditText edFeedback;


    /**
     * Target URI handed to the camera as EXTRA_OUTPUT; it is recomputed each time the add cell is
     * tapped.
     */
    public Uri mOutPutFileUri;
    public Bitmap logoBitmap;
    /**
     * Backing list for the grid: type 1 items carry min and max image URLs, and type 3 is the add
     * placeholder with empty URLs; postImage keeps the placeholder last and caps uploaded images
     * at 8.
     */
    public List<CompanyImage> imgdrawables = new ArrayList<CompanyImage>();
    /**
     * Holds the most recently created popup only; each tap on a cell builds a new one and
     * overwrites this field.
     */
    public PopupWindow mPopupWindow;
    /**
     * GridAdapter reads imgdrawables directly, so after the list field is replaced a new adapter
     * is created and set to redraw the grid.
     */
    public GridAdapter gridAdapter = new GridAdapter();
    public FeedbackImageAdapter feedbackImageAdapter;
    /**
     * Absolute path of the temp camera file; onActivityResult reads it for every request code
     * other than 1.
     */
    public String templogobitmappath = "";

    /**
     * The null check covers the state before any cell has been tapped, when no popup exists yet.
     */
    private void dissmisspopwindow() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }


    public static void launch() {
        launchActivity("/user/center/setting/feedback");
    }

    /**
     * 提交反馈信息
     */
    private void postFeedback() {
        // Empty text stops the submit with a toast, before the loading dialog is shown, so nothing
        // needs to be dismissed.
        String edContent = edFeedback.getText().toString();
        if (TextUtils.isEmpty(edContent)) {
            getViewDelegate().showShortToast("请输入您的反馈意见");
            return;
        }

        // The mobile number comes from the user cache; if it is empty the user is asked to log in
        // again and nothing is sent.
        String mobile = UserCacheUtils.getInstance(mContext).getUserMobile();
        if (TextUtils.isEmpty(mobile)) {
            getViewDelegate().showShortToast("无法获取手机号，请重新登录");
            return;
        }
        // This loading dialog is dismissed in sendFeedback's onFinished callback.
        getViewDelegate().showLoading("正在提交建议反馈");

        // Joins the thumbnail URLs of type 1 items with commas and skips the placeholder; for
        // example, images with thumbnails a and b give "a,b", and with no uploads an empty string
        // is sent.
        StringBuilder imags = new StringBuilder();
        for (int i = 0; i < imgdrawables.size(); i++) {
            if (imgdrawables.get(i).getType() == 1) {
                if (imags.length() > 0) {
                    imags.append(",");
                }
                imags.append(imgdrawables.get(i).getImageMin());
            }
        }

        sendFeedback(edContent, mobile, imags.toString());
    }

    /**
     * On success the activity shows a toast and finishes; when the server reports failure its
     * message is toasted and the screen stays open.
     */
    private void sendFeedback(String edFeedback, String mobile, String images) {
        RxCallback<RESTResult<Object>> callback = new RxCallback<RESTResult<Object>>() {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
            }

            @Override
            public void onFinished() {
                // Runs after either success or error, so the loading dialog shown by postFeedback
                // is always closed.
                getViewDelegate().dismissLoading();
            }

            @Override
            public void onSuccess(RESTResult<Object> data) {

                // A null body ends the request with no toast and no navigation.
                if (null != data) {
                    if (data.isSuccess()) {
                        ToastUtils.showShortToast("提交成功");
                        finish();
                    } else {
                        ToastUtils.showShortToast(data.getMsg());
                    }
                }
            }

        };

        // The request runs on normalSchedulers, and bindToLifecycle ties the subscription to this
        // activity so it stops with the activity's lifecycle.
        RxRetrofitClient.getInstance()
                .getRetrofit()
                .create(AccountApiOldService.class)
                .sendFeedback(edFeedback, mobile, images)
                .compose(Utils.<RESTResult<Object>>normalSchedulers())
                .compose(bindToLifecycle())
                .subscribe(callback);
    }

    @Override
    public void clickErrorRefresh() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.user_activity_feedback;
    }

    /**
     * No presenter is used; all request logic lives in this activity.
     */
    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Seeds the list with only the add placeholder, so a fresh screen shows a single add
        // button.
        CompanyImage menuitem = new CompanyImage(0, "", "");
        menuitem.setType(3);

        imgdrawables.add(menuitem);
        gridView.setAdapter(gridAdapter);
    }

    @Override
    public void initView(View rootView) {
        setTitle("意见反馈");
        // Hides the keyboard before submitting so the loading dialog and toasts are not hidden
        // behind it.
        setRightText("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                QUtils.hideSystemKeyBoard(mContext, v);
                postFeedback();
            }
        });

        edFeedback = findViewById(R.id.ed_feedback);
        gridView = findViewById(R.id.ngv_feedback_image);
    }

    /**
     * @param requestCode 请求码 1 说明是相册，其他是拍照
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks fall straight through to the super call and leave the grid
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            try {
                // Request code 1 is the gallery and resolves a file path from the returned intent;
                // any other code, such as the camera's 0, uses the temp file the camera wrote to.
                String path = templogobitmappath;
                if (requestCode == 1) {
                    path = PhotoPathUtil.getPhotoPath(mContext, data);
                }

                long date = new Date().getTime();
                // The compressed bitmap is saved under a name made of the current time in
                // milliseconds followed by "feed.png", so repeated picks do not overwrite one
                // another.
                Bitmap localBitMap = ImageCompressUtil.compressPhoto(path, 500, 640);
                File file = FileUtils.saveBitmap(mContext, localBitMap, date + "feed" + ".png");
                if (file != null) {
                    // When offline, the saved file is deleted and the upload is skipped; the
                    // loading dialog has not been shown yet, so nothing needs to be closed.
                    if (!NetworkUtils.isConnected()) {
                        file.delete();
                        getViewDelegate().showShortToast("请检查您的网络");
                        return;
                    }
                    getViewDelegate().showLoading("正在上传");
                    // The "正在上传" dialog is closed by postImage's onFinished callback.
                    postImage(localBitMap, file);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                getViewDelegate().showShortToast("图片处理失败");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 上传图片
     *
     * @param localBitMap     本地图片
     * @param uploadImageFile 上传的文件
     */
    public void postImage(final Bitmap localBitMap, final File uploadImageFile) {

        // The saved file is decoded again and compressed in place before being sent, so the
        // uploaded bytes are those of the second compression.
        Bitmap bitmap = BitmapFactory.decodeFile(uploadImageFile.getAbsolutePath());
        ImageUtils.compressAndGenImage(bitmap, uploadImageFile.getAbsolutePath(), 3072);
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), uploadImageFile);
        // The server receives the file as the multipart field "image", using the saved file name.
        MultipartBody.Part part = MultipartBody.Part.createFormData("image", uploadImageFile.getName(), fileBody);

        // Cleanup is split: onError deletes the temp file, while onSuccess both recycles the
        // bitmap and deletes the file, whatever the server's result.
        RxCallback callback = new RxCallback<RESTResult<Object>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
                uploadImageFile.delete();
            }

            @Override
            public void onFinished() {
                getViewDelegate().dismissLoading();
            }

            @Override
            public void onSuccess(RESTResult<Object> data) {
                // The bitmap is recycled here; the temp file is deleted here and in onError.
                if (null != localBitMap) {
                    localBitMap.recycle();
                }
                uploadImageFile.delete();
                if (null != data) {
                    if (data.isSuccess()) {
                        // The response's data is converted to a PhotoEntity whose max and min URLs
                        // become a new type 1 item.
                        PhotoEntity entity = RESTResult.toObject(data.getData().toString(), PhotoEntity.class);

                        CompanyImage image = new CompanyImage(0, entity.getImageMax(), entity.getImageMin());
                        image.setType(1);
                        // Rebuilds the list as the existing uploads in order, then the new image,
                        // then a placeholder if fewer than 8 entries were collected; for example 6
                        // old plus 1 new gives 7, so an add button follows, while 7 old plus 1 new
                        // gives 8 and the add button disappears.
                        List<CompanyImage> sourcelist = new ArrayList<CompanyImage>();
                        for (int i = 0; i < imgdrawables.size(); i++) {
                            if (imgdrawables.get(i).getType() == 1) {
                                sourcelist.add(imgdrawables.get(i));
                            }
                        }

                        sourcelist.add(image);
                        if (sourcelist.size() < 8) {
                            CompanyImage menuitem = new CompanyImage(0, "", "");
                            menuitem.setType(3);
                            sourcelist.add(menuitem);
                        }
                        // Replacing the list and setting a new adapter redraws the grid; if
                        // isSuccess is false the list stays as it was and no toast is shown.
                        imgdrawables = sourcelist;
                        gridAdapter = new GridAdapter();
                        gridView.setAdapter(gridAdapter);	//刷新列表
                    }
                } else {
                    showLongToast("数据异常");
                }
            }
        };

        // Uploads to the fixed host plus the app image upload path; the callback above handles the
        // response.
        HttpManager.upLoadImage(this, QuanovanHost.HOST_URL + "uploadCenter/image/app", part, callback, true);

    }

    @Override
    public void registerReceiver() {

    }

    @Override
    public void unRegisterReceiver() {

    }

    /**
     * Reads imgdrawables on every call, so it always reflects the current list field, and
     * positions map directly to list indexes.
     */
    public class GridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return imgdrawables.size();
        }

        @Override
        public Object getItem(int position) {
            return imgdrawables.get(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        /**
         * Reuses the recycled cell and its ViewHolder when one is given; click listeners are
         * reattached on every bind, so a recycled cell never keeps the handler of its earlier
         * position.
         */
        @Override
        public View getView(final int position, View arg1, ViewGroup arg2) {
            ViewHolder holder;
            final CompanyImage itemmodel = imgdrawables.get(position);

            View view = null;
            if (arg1 == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.gridimg_item, null);
                holder.gridimg_item_imageview = (ImageView) view.findViewById(R.id.gridimg_item_imageview);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) arg1.getTag();
                view = arg1;
            }

            int type = itemmodel.getType();//1 是已上传的图片，3 是添加图片的按钮
            String path = itemmodel.getImageMin();

            // Type 3 opens the picker popup; any other type is treated as an uploaded image.
            if (type == 3) {
                holder.gridimg_item_imageview.setImageResource(R.mipmap.add_photo);
                holder.gridimg_item_imageview.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
                        ClickTracker.onClick(arg0);
                        QUtils.hideSystemKeyBoard(mContext, arg0);
                        // Tapping the popup's background or its cancel item only dismisses it.
                        View contentView = getLayoutInflater().inflate(R.layout.user_popup_img_select_menu, null);
                        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);//创建一个PopupWindow

                        mPopupWindow.setFocusable(true);
                        TextView tv_phoneImg = (TextView) contentView.findViewById(R.id.tv_camera);
                        tv_phoneImg.setText("拍照");

                        TextView tv_blum = (TextView) contentView.findViewById(R.id.tv_gallery);
                        tv_blum.setText("选择相册");

                        TextView tv_cancel = (TextView) contentView.findViewById(R.id.tv_cancel);

                        contentView.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
                                ClickTracker.onClick(arg0);
                                dissmisspopwindow();
                            }
                        });

                        tv_cancel.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
                                ClickTracker.onClick(arg0);
                                dissmisspopwindow();
                            }
                        });

                        // The temp file path and output URI are set when the popup opens, before
                        // the user chooses, so both are ready for the camera intent and for
                        // onActivityResult.
                        File storageDirectory = FileUtils.getImageFile(mContext, "tempimg.png");
                        templogobitmappath = storageDirectory.getAbsolutePath();
                        if (android.os.Build.VERSION.SDK_INT <= 23) {    //6.0 及以下时处理
                            mOutPutFileUri = Uri.fromFile(storageDirectory);
                        } else {
                            mOutPutFileUri = FileProvider.getUriForFile(mContext, ProviderUtil.getFileProviderName(mContext), storageDirectory);
                        }

                        tv_phoneImg.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
                                ClickTracker.onClick(arg0);
                                dissmisspopwindow();
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                intent.putExtra("return-data", true);
                                intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
                                intent.putExtra("noFaceDetection", true);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, mOutPutFileUri);

                                // From Android 6.0 the camera permission is checked at runtime; if
                                // it is missing, permission is requested with code 104 and the
                                // capture does not start on this tap.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    if (ContextCompat.checkSelfPermission(UserFeedbackActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) { //权限还没有授予，需要在这里写申请权限的代码
                                        requestPermissions(new String[]{Manifest.permission.CAMERA}, 104);
                                    } else {
                                        // Request code 0 marks a camera result, so
                                        // onActivityResult reads the image from
                                        // templogobitmappath.
                                        startActivityForResult(intent, 0);
                                    }
                                } else {
                                    startActivityForResult(intent, 0);
                                }
                            }
                        });

                        tv_blum.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
                                ClickTracker.onClick(arg0);
                                dissmisspopwindow();
                                Intent intent = new Intent();
                                intent.setType("image/*");
                                intent.setAction(Intent.ACTION_GET_CONTENT);
                                intent.putExtra("return-data", true);
                                intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, mOutPutFileUri);
                                // Request code 1 marks a gallery pick, whose path onActivityResult
                                // resolves from the returned intent.
                                startActivityForResult(intent, 1);
                            }
                        });

                        // The popup fills the screen and is anchored to the bottom of the tapped
                        // cell's window.
                        mPopupWindow.showAtLocation(arg0, Gravity.BOTTOM, 0, 0);
                    }
                });
            } else {
                ImageLoaderProvider.getLoader().displayRoundCornersImage(holder.gridimg_item_imageview, path);
                holder.gridimg_item_imageview.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
                        ClickTracker.onClick(arg0);
                        QUtils.hideSystemKeyBoard(mContext, arg0);
                        // For an uploaded image the same popup layout is reused, relabelled as
                        // "查看大图" (view the full image) and "删除" (delete).
                        View contentView = getLayoutInflater().inflate(R.layout.user_popup_img_select_menu, null);
                        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);//创建一个PopupWindow

                        mPopupWindow.setFocusable(true);
                        TextView tv_phoneImg = (TextView) contentView.findViewById(R.id.tv_camera);
                        tv_phoneImg.setText("查看大图");

                        TextView tv_blum = (TextView) contentView.findViewById(R.id.tv_gallery);
                        tv_blum.setText("删除");

                        TextView tv_cancel = (TextView) contentView.findViewById(R.id.tv_cancel);

                        contentView.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
                                ClickTracker.onClick(arg0);
                                dissmisspopwindow();
                            }
                        });

                        tv_cancel.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
                                ClickTracker.onClick(arg0);
                                dissmisspopwindow();
                            }
                        });

                        tv_phoneImg.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
                                ClickTracker.onClick(arg0);
                                dissmisspopwindow();
                                // Collects the full-size URL of every uploaded image, not just the
                                // tapped one, and passes the list to the image viewer route under
                                // the key "UserLoginEntity".
                                List<PhotoEntity> photos = new ArrayList<PhotoEntity>();

                                for (int i = 0; i < imgdrawables.size(); i++) {
                                    CompanyImage itemimage = imgdrawables.get(i);
                                    if (itemimage.getType() == 1) {
                                        PhotoEntity menu = new PhotoEntity();
                                        menu.setImageMax(itemimage.getImageMax());
                                        photos.add(menu);
                                    }
                                }


                                Bundle bundle = new Bundle();
                                bundle.putParcelableArrayList("UserLoginEntity", (ArrayList<? extends Parcelable>) photos);
                                BaseActivity.launchActivity("/image/show", bundle);

                            }
                        });

                        tv_blum.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
                                ClickTracker.onClick(arg0);
                                dissmisspopwindow();
                                // Removes the item at the position captured when this cell was
                                // bound, then appends a placeholder if none is left; for example,
                                // deleting one of 8 images gives 7 images plus an add button at
                                // the end.
                                imgdrawables.remove(position);
                                boolean isadd = false;
                                for (int i = 0; i < imgdrawables.size(); i++) {
                                    if (imgdrawables.get(i).getType() == 3) {
                                        isadd = true;
                                        break;
                                    }
                                }

                                if (!isadd) {
                                    CompanyImage menuitem = new CompanyImage(0, "", "");
                                    menuitem.setType(3);

                                    imgdrawables.add(menuitem);
                                }

                                // A new adapter is set so the grid redraws from the changed list.
                                gridAdapter = new GridAdapter();
                                gridView.setAdapter(gridAdapter);


                            }
                        });

                        mPopupWindow.showAtLocation(arg0, Gravity.BOTTOM, 0, 0);
                    }
                });
            }
            return view;
        }

        /**
         * Caches the cell's image view on the inflated view's tag so that recycled cells skip
         * findViewById.
         */
        public class ViewHolder {
            public ImageView gridimg_item_imageview;
        }
    }


}
