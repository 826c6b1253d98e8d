/*
 * Collects feedback text, a contact phone and up to eight locally saved photos, then submits them
 * in one request. The photo grid is driven by imgdrawables: entries of type 2 are compressed
 * copies saved to local files, and at most one type 3 entry is the "add" tile, kept at the end of
 * the list. Tapping the add tile offers camera or gallery, and onActivityResult compresses the
 * picked image, saves it and rebuilds the list. Tapping a photo offers a full-screen view or
 * removal. Saved copies are deleted after a successful submit and again in onDestroy.
 */
package com.quavalio.companynew.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavalio.company.R;
import com.quavalio.companynew.BaseActivity;
import com.quavalio.companynew.bean.CompanyImage;
import com.quavalio.companynew.model.BaseResult;
import com.quavalio.component.user.adapter.MyGridView;
import com.quavalio.companynew.utils.BaseUtils;
import com.quavalio.companynew.utils.FileUtil;
import com.quavalio.companynew.utils.HttpFactory;
import com.quavalio.companynew.utils.PhoneUtil;
import com.quavalio.companynew.utils.PhotoUtil;
import com.quavalio.companynew.utils.UserUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FeebackActivity extends BaseActivity {
	private View view;
	private EditText etv_content;//意见
	private MyGridView gv_relative_image;
	private EditText ev_feeback_phone;//联系电话
	/**
	 * Uri of the camera output file; it is refreshed every time the add tile's popup opens.
	 */
	private Uri mOutPutFileUri;
	private String TAG="FeebackActivity";
	// type 2: picked local image, type 3: "add image" placeholder
	private List<CompanyImage> imgdrawables = new ArrayList<CompanyImage>();
	/**
	 * The adapter reads imgdrawables at call time, so replacing the list in onActivityResult is
	 * picked up by notifyDataSetChanged without a new adapter.
	 */
	private GridAdapter gridAdapter = new GridAdapter();
	PopupWindow mPopupWindow;
	/**
	 * Absolute path of the file the camera writes to; onActivityResult reads it for any request
	 * code other than 1.
	 */
	String templogobitmappath ="";
	@Override
	public void setupUI(Bundle arg0) {
		view = LayoutInflater.from(FeebackActivity.this).inflate(
				R.layout.activity_feedback, null);
		setContentView(view);
		setTitle("意见反馈");
		setRightText("提交");
		setRightTextClickListener(new SumbitFeeback());
		initView(view);
		// The grid starts with only the add tile, so an empty form shows a single "add" cell.
		CompanyImage imgadd = new CompanyImage(0, "", "");
		imgadd.setType(3);
		imgdrawables.add(imgadd);
		gv_relative_image.setAdapter(gridAdapter);
		// Pre-fills the contact field with the phone number returned by UserUtil; the user can
		// still edit it before submitting.
		String mobile=UserUtil.getPhoneNum(this);
		ev_feeback_phone.setText(mobile);
	}
	private void initView(View view) {
		etv_content = (EditText) view.findViewById(R.id.etv_content);
		gv_relative_image = (MyGridView) view.findViewById(R.id.gv_relative_image);
		ev_feeback_phone=(EditText) view.findViewById(R.id.ev_feeback_phone);
	}
	private void dissmisspopwindow() {
		if (mPopupWindow != null)
			mPopupWindow.dismiss();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (resultCode == RESULT_OK) {
			try{
				String filePath;
				// Request 1 comes from the gallery, whose result intent must be resolved to a file
				// path; request 0 comes from the camera, which wrote straight to
				// templogobitmappath via EXTRA_OUTPUT.
				if (requestCode == 1) {
					filePath = PhotoUtil.GetPhotoPath(this, data);
				} else {
					filePath = templogobitmappath;

				}
				// The millisecond timestamp prefixes the saved file name, so successive picks do
				// not overwrite each other's copies.
				long nowtime=new Date().getTime();
				// Scales the source down, passing 360 and 640 to PhotoUtil, before FileUtil saves
				// it under a .png name.
				Bitmap photo = PhotoUtil.CompresPhoto(filePath, 360, 640);

				File file=FileUtil.saveBitmap(FeebackActivity.this, photo,
						nowtime+"feed.png");
				if (file!=null) {
					String logobitmappath = file.getPath();
					CompanyImage da = new CompanyImage(0, "", "");
					da.setType(2);
					da.setLocalpath(logobitmappath);
					// Rebuilds the list from the type 2 entries only, dropping the add tile, so
					// the new photo lands after the existing ones and the tile can be re-appended
					// last.
					List<CompanyImage> tempimgdrawables = new ArrayList<CompanyImage>();
					for (int i = 0; i < imgdrawables.size(); i++) {
						if (imgdrawables.get(i).getType() == 2)
							tempimgdrawables.add(imgdrawables.get(i));
					}

					tempimgdrawables.add(da);
					// Only photos are counted at this point. Example: with 6 photos plus the new
					// one the size is 7 and the add tile returns; with 7 plus the new one it is 8
					// and the tile is left out, which caps the grid at eight photos.
					if (tempimgdrawables.size() < 8) {
						CompanyImage imgadd = new CompanyImage(0, "", "");
						imgadd.setType(3);
						tempimgdrawables.add(imgadd);
					}
					imgdrawables = tempimgdrawables;
					gridAdapter.notifyDataSetChanged();
				}

			}catch (Exception e){
				Log.e("Exception", e.getMessage(), e);
				showToast("图片添加失败，请重试");
			}

		}
		// Forwarded for every result, including cancelled ones, which skip the block above.
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	protected void onDestroy() {
		// Removes the compressed copies still listed; after a successful submit they were already
		// deleted, so the exists check skips them.
		for(int i=0;i<imgdrawables.size();i++){
			if(imgdrawables.get(i).getType()==2)
			{
				File file=new File(imgdrawables.get(i).getLocalpath());
				if(file.exists()){
					file.delete();
				}
			}
		}
		Log.v(TAG,"onDestroy");
		super.onDestroy();
	}



	class GridAdapter extends BaseAdapter {

		class ViewHolder {
			ImageView gridimg_item_imageview;
		}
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

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			Log.v(TAG,"position   "+position);
			View v = convertView;
			final CompanyImage image = imgdrawables.get(position);
			ViewHolder viewholder;
			// Reuses the recycled row's ImageView through the ViewHolder tag, inflating
			// gridimg_item only when no view is passed in.
			if (convertView == null) {
				viewholder = new ViewHolder();
				v = LayoutInflater.from(FeebackActivity.this).inflate(
						R.layout.gridimg_item, null);
				viewholder.gridimg_item_imageview = (ImageView) v
						.findViewById(R.id.gridimg_item_imageview);
				v.setTag(viewholder);
			} else {
				viewholder = (ViewHolder) v.getTag();
			}
			final int type = image.getType();
			final String localpath = image.getLocalpath();

			// Listeners are set on every bind, replacing whatever a recycled view carried for
			// another position.
			if (type == 3) {
				viewholder.gridimg_item_imageview.setImageResource(R.drawable.addimg);
				viewholder.gridimg_item_imageview
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								PhoneUtil.hideSystemKeyBoard(FeebackActivity.this,
										view);
								// Each tap inflates a fresh full-screen popup and stores it in
								// mPopupWindow, so dissmisspopwindow closes the latest one.
								View popView = getLayoutInflater()
										.inflate(
												R.layout.choicepicpopwindow,
												null);
								mPopupWindow = new PopupWindow(popView,
										ViewGroup.LayoutParams.MATCH_PARENT,
										ViewGroup.LayoutParams.MATCH_PARENT);
								mPopupWindow.setFocusable(true);
								TextView choicepicpopwindow_camera = (TextView) popView
										.findViewById(R.id.choicepicpopwindow_camera);
								choicepicpopwindow_camera.setText("拍照");
								TextView choicepicpopwindow_photo = (TextView) popView
										.findViewById(R.id.choicepicpopwindow_photo);
								choicepicpopwindow_photo.setText("从相册中选择");
								TextView choicepicpopwindow_cancel = (TextView) popView
										.findViewById(R.id.choicepicpopwindow_cancel);
								// Tapping the dimmed area around the choices closes the popup.
								popView.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										dissmisspopwindow();
									}
								});
								choicepicpopwindow_cancel
										.setOnClickListener(new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												dissmisspopwindow();
											}
										});
								// The target file is chosen before the user picks camera or
								// gallery, so templogobitmappath and mOutPutFileUri are ready when
								// the camera result arrives.
								File file = PhotoUtil.getImageFile(FeebackActivity.this,"tempimg.png");
								templogobitmappath=file.getAbsolutePath();
								mOutPutFileUri = Uri.fromFile(file);
								choicepicpopwindow_camera
										.setOnClickListener(new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												dissmisspopwindow();
												Intent intent = new Intent(
														MediaStore.ACTION_IMAGE_CAPTURE);
												intent.putExtra("return-data", true);
												intent.putExtra("outputFormat",
														Bitmap.CompressFormat.PNG
																.toString());
												intent.putExtra("noFaceDetection", true); // no face detection
												intent.putExtra(MediaStore.EXTRA_OUTPUT,
														mOutPutFileUri);
												// Request code 0 marks a camera capture for
												// onActivityResult.
												startActivityForResult(intent, 0);
											}
										});
								choicepicpopwindow_photo
										.setOnClickListener(new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												dissmisspopwindow();
												Intent intent_logo = new Intent();

												intent_logo.setType("image/*");
												intent_logo.setAction(Intent.ACTION_GET_CONTENT);
												intent_logo.putExtra("return-data", true);
												intent_logo.putExtra("outputFormat",
														Bitmap.CompressFormat.PNG
																.toString());
												intent_logo.putExtra(MediaStore.EXTRA_OUTPUT,
														mOutPutFileUri);
												// Request code 1 marks a gallery pick, resolved
												// through PhotoUtil.GetPhotoPath.
												startActivityForResult(intent_logo, 1);
											}
										});
								// Partially transparent black backdrop behind the choices.
								mPopupWindow.setBackgroundDrawable(new ColorDrawable(
										0x90000000));
								mPopupWindow.showAtLocation(view,
										Gravity.BOTTOM, 0, 0);
							}
						});
			} else {
				// Decodes the saved compressed copy at full size on every bind.
				Bitmap bm = BitmapFactory.decodeFile(localpath);
				viewholder.gridimg_item_imageview.setImageBitmap(bm);
				viewholder.gridimg_item_imageview
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								PhoneUtil.hideSystemKeyBoard(FeebackActivity.this,
										view);
								View popView = getLayoutInflater()
										.inflate(
												R.layout.choicepicpopwindow,
												null);
								mPopupWindow = new PopupWindow(popView,
										ViewGroup.LayoutParams.MATCH_PARENT,
										ViewGroup.LayoutParams.MATCH_PARENT);
								mPopupWindow.setFocusable(true);
								TextView choicepicpopwindow_camera = (TextView) popView
										.findViewById(R.id.choicepicpopwindow_camera);
						        choicepicpopwindow_camera.setText("查看大图");
								TextView choicepicpopwindow_photo = (TextView) popView
										.findViewById(R.id.choicepicpopwindow_photo);
								choicepicpopwindow_photo.setText("删除");
								TextView choicepicpopwindow_cancel = (TextView) popView
										.findViewById(R.id.choicepicpopwindow_cancel);
								popView.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										dissmisspopwindow();
									}
								});
								choicepicpopwindow_cancel
										.setOnClickListener(new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												dissmisspopwindow();
											}
										});
								choicepicpopwindow_camera
										.setOnClickListener(new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												dissmisspopwindow();

												// Builds the path array from type 2 entries in list
												// order; since photos always precede the add tile,
												// position is also the photo's index in pic.
												List<CompanyImage> tempimgdrawables = new ArrayList<CompanyImage>();
												for (int i = 0; i < imgdrawables
														.size(); i++) {
													if (imgdrawables.get(i)
															.getType() == 2)
														tempimgdrawables
																.add(imgdrawables.get(i));

												}
												String[] pic = new String[tempimgdrawables
														.size()];
												for (int i = 0; i < tempimgdrawables.size(); i++) {
													pic[i] = tempimgdrawables.get(i)
															.getLocalpath();
												}
												Intent intent = new Intent();
												intent.setClass(FeebackActivity.this,
														ImageActivity.class);
												intent.putExtra("pic", pic);// 图片
												intent.putExtra("index", position);
												intent.putExtra("is_local", true);
												startActivity(intent);
											}
										});
								choicepicpopwindow_photo
										.setOnClickListener(new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												dissmisspopwindow();
												// position is the index captured at bind time. After
												// removal, the add tile is re-appended at the end if
												// it had been dropped at the eight-photo cap.
												imgdrawables.remove(position);
												boolean isexistadd = false;
												for (int i = 0; i < imgdrawables
														.size(); i++) {
													if (imgdrawables.get(i)
															.getType() == 3) {
														isexistadd = true;
														break;
													}
												}
												if (!isexistadd) {
													CompanyImage imgadd = new CompanyImage(
															0, "", "");
													imgadd.setType(3);
													imgdrawables.add(imgadd);
												}
												gridAdapter.notifyDataSetChanged();
											}
										});
								mPopupWindow.setBackgroundDrawable(new ColorDrawable(
										0x90000000));
								mPopupWindow.showAtLocation(view,
										Gravity.BOTTOM, 0, 0);
						}
						});
			}
			return v;
		}


	}


	class SumbitFeeback implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Validation runs in order: non-empty content, non-empty phone, phone format, then
			// network; the first failure shows a message and stops.
			final String content = etv_content.getText().toString().trim();//提交意见
			if (TextUtils.isEmpty(content)) {
				showToast("请输入意见或建议");
				etv_content.requestFocus();
			}else{
				final String phone=ev_feeback_phone.getText().toString().trim();//联系电话
				if(TextUtils.isEmpty(phone)){
					showToast("联系电话不能为空");
					ev_feeback_phone.requestFocus();
				}else{
					if(!PhoneUtil.isMobileNO(phone)){
						showToast("请输入正确格式的联系电话");
						ev_feeback_phone.requestFocus();
					}else{
						if (!BaseUtils.isNetWork(getApplicationContext())) {
							showToast("网络异常，请检查网络后重试");
							return;
						}
						// The upload runs on a worker thread, and only type 2 entries are sent, so
						// the add tile never reaches the request.
						showLoading2("正在提交建议反馈");
						new Thread(new Runnable() {
							@Override
							public void run() {
								final List<String> imgpaths = new ArrayList<String>();
								for (int i = 0; i < imgdrawables.size(); i++) {
									if (imgdrawables.get(i).getType() == 2)
										imgpaths.add(imgdrawables.get(i).getLocalpath());
								}
								final BaseResult mode = HttpFactory.getInstance()
										.CompanyFeedback(FeebackActivity.this, content,phone,
												imgpaths);
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										dismissProgressDialog();
										// A null result is treated as a lost connection, separate
										// from a server-side error.
										if (mode == null) {
											showToast("与服务器失去连接，请稍候再试");
										} else {
											if (!mode.isSuccess()) {
												// Error code 4004 is handed to
												// HttpFactory.setTokenErro instead of showing the
												// message.
												if (mode.getErrCode() == 4004)
													HttpFactory.getInstance().setTokenErro(
															FeebackActivity.this);
												else
													showToast(mode.getErrMsg());
											} else {
												// On success the server message is shown, the
												// uploaded copies are deleted and the screen closes.
												showToast(mode.getErrMsg());
												for (int i = 0; i < imgpaths.size(); i++) {
													File file = new File(imgpaths
															.get(i));
													if (file.exists()) {
														file.delete();
													}
												}
												finish();
											}
										}
									}
								});

							}
						}).start();
					}
				}
			}
		}
	}
}
