/*
 * Second step of resubmitting a company's verification data: it takes the first step's values
 * (name, address, town and area ids, introduction, industry, logo, company id) and the current
 * contact and image data from Intent extras, shows them, and lets the user replace the
 * business-licence or hand-held ID-card image from the camera or the gallery. Each image's popup
 * records which slot is being replaced in top_or and the shared temp file in mOutPutFileUri, and
 * onActivityResult reads both to load a compressed bitmap into that slot. On submit the fields are
 * validated, any new bitmaps are saved to files, and everything is posted on a background thread.
 * The reply is handled on the UI thread; success stores the logo and auditing state and finishes
 * with result code 100.
 */
package com.quavalio.companynew.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavalio.company.R;
import com.quavalio.companynew.BaseActivity;
import com.quavalio.companynew.constant.Constant;
import com.quavalio.companynew.model.BaseResult;
import com.quavalio.companynew.utils.FileUtil;
import com.quavalio.companynew.utils.HttpFactory;
import com.quavalio.companynew.utils.PhoneUtil;
import com.quavalio.companynew.utils.PhotoUtil;
import com.quavalio.companynew.utils.UserUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * 重新提交公司第二步(认证信息)
 */
public class ReSubmitCompanyTwoActivity extends BaseActivity implements
		View.OnClickListener {
	private String TAG = "ReSubmitCompanyTwoActivity";
	/**
	 * Both ids default to 0 when the extra is missing, and are sent as text, e.g. townId 0 becomes
	 * "0".
	 */
	int townId = 0;
	int areaId = 0;
	String name = "";
	String address = "";
	String introduction = "";//介绍
	int companyId = 0;// 公司id
	String chargerName = "";// 负责人
	String position = "";// 职位
	String mobile = "";// 负责人电话

	/**
	 * Sent with the post, and on success stored as the logo ahead of logo whenever it is
	 * non-empty.
	 */
	String logobitmappath;// logo路径
	String industry = "";// 行业
	/**
	 * bussinessLicence and identityCard hold the current image addresses; they are used for
	 * display and for the "image present" check, while the post sends business_license_path and
	 * identity_card_path, which stay "" unless a new bitmap was chosen.
	 */
	String bussinessLicence = "";// 营业执照(需要传地址)
	String identityCard = "";// 手持身份证照片
	String business_license_path = "";// 营业执照(需要传地址)
	String identity_card_path = "";// 手持身份证照片
	String logo = "";// logo

	/**
	 * Set only in onActivityResult; non-null means the user picked a replacement image for that
	 * slot.
	 */
	Bitmap business_license_bitmap;// 营业执照
	Bitmap identity_card_bitmap;// 手持身份证照片
	PopupWindow mPopupWindow;

	LinearLayout etv_company_positiontips;
	EditText etv_chargerName;
	LinearLayout etv_chargerNametips;
	TextView tv_chargermobile;
	LinearLayout etv_chargermobiletips;
	EditText etv_company_position;
	ImageView niv_business_license;// 营业执照
	ImageView niv_identity_card;// 身份证照片
	Button btn_company_verify_submit;

	View view;

	/**
	 * Path of the shared "tempimg.png" file given to the camera; a gallery result replaces it with
	 * the picked image's path.
	 */
	String templogobitmappath = "";
	private Uri mOutPutFileUri;
	/**
	 * Slot being replaced: 1 for the business licence, 2 for the ID card, 0 before any choice;
	 * read in onActivityResult.
	 */
	private int top_or;

	@Override
	public void setupUI(Bundle savedInstanceState) {
		// getStringExtra returns null for a missing key, so the "" defaults above can become null;
		// the later checks use TextUtils.isEmpty, which accepts null.
		Intent data = getIntent();
		logobitmappath = data.getStringExtra("logobitmappath");
		townId = data.getIntExtra("townId", 0);
		areaId = data.getIntExtra("areaId", 0);
		name = data.getStringExtra("name");
		address = data.getStringExtra("address");
		introduction = data.getStringExtra("introduction");
		industry = data.getStringExtra("industry");
		bussinessLicence = data.getStringExtra("bussinessLicence");
		chargerName = data.getStringExtra("chargerName");
		identityCard = data.getStringExtra("identityCard");
		mobile = data.getStringExtra("mobile");
		position = data.getStringExtra("position");
		companyId = data.getIntExtra("companyId", 0);
		logo = data.getStringExtra("logo");

		Log.v(TAG, "logobitmappath  " + logobitmappath);
		Log.v(TAG, "townId  " + townId);
		Log.v(TAG, "areaId  " + areaId);
		Log.v(TAG, "name  " + name);
		Log.v(TAG, "address  " + address);
		Log.v(TAG, "introduction  " + introduction);
		Log.v(TAG, "industry  " + industry);
		Log.v(TAG, "bussinessLicence  " + bussinessLicence);
		Log.v(TAG, "bussinessLicence  " + bussinessLicence);
		Log.v(TAG, "identityCard  " + identityCard);
		Log.v(TAG, "mobile  " + mobile);
		Log.v(TAG, "position  " + position);
		Log.v(TAG, "companyId  " + companyId);
		// Kept in the view field because the popups use it as their anchor and the keyboard is
		// hidden against it.
		view = LayoutInflater.from(this).inflate(
				R.layout.createcompanycertificatedinformation, null);
		setContentView(view);
		setTitle("认证资料");
		setRightGone();
		initView(view);
	}

	private void initView(View view) {
		niv_business_license = (ImageView) view
				.findViewById(R.id.niv_business_license);// 营业执照
		niv_identity_card = (ImageView) view
				.findViewById(R.id.niv_identity_card);// 身份证照片
		niv_business_license.setOnClickListener(this);
		niv_identity_card.setOnClickListener(this);

		etv_chargerName = (EditText) view.findViewById(R.id.etv_chargerName);
		etv_chargerNametips = (LinearLayout) view
				.findViewById(R.id.etv_chargerNametips);
		tv_chargermobile = (TextView) view.findViewById(R.id.tv_chargermobile);
		etv_chargermobiletips = (LinearLayout) view
				.findViewById(R.id.etv_chargermobiletips);
		etv_company_position = (EditText) view
				.findViewById(R.id.etv_company_position);
		etv_company_positiontips = (LinearLayout) view
				.findViewById(R.id.etv_company_positiontips);

		btn_company_verify_submit = (Button) view
				.findViewById(R.id.btn_company_verify_submit);
		btn_company_verify_submit.setOnClickListener(this);
		tv_chargermobile.setText(mobile);
		etv_chargerName.setText(chargerName);
		etv_company_position.setText(position);

		// Shows the existing images from the addresses passed in, so an unchanged image still
		// appears and still passes the submit check.
		ImageLoader.getInstance().displayImage(bussinessLicence,
				niv_business_license);
		ImageLoader.getInstance().displayImage(identityCard, niv_identity_card);
	}

	/**
	 * mPopupWindow is replaced each time an image is tapped, so this dismisses only the most
	 * recent popup.
	 */
	private void dissmisspopwindow() {
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Builds a full-screen popup; a tap on its background or on cancel just dismisses it.
		case R.id.niv_business_license:// 营业执照
			PhoneUtil.hideSystemKeyBoard(this, view);
			View popView = getLayoutInflater().inflate(
					R.layout.choicepicpopwindow, null);
			mPopupWindow = new PopupWindow(popView, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			mPopupWindow.setFocusable(true);

			TextView choicepicpopwindow_camera = (TextView) popView
					.findViewById(R.id.choicepicpopwindow_camera);
			choicepicpopwindow_camera.setText("拍照");
			TextView choicepicpopwindow_photo = (TextView) popView
					.findViewById(R.id.choicepicpopwindow_photo);
			choicepicpopwindow_photo.setText("从相册中选择");
			TextView choicepicpopwindow_cancel = (TextView) popView
					.findViewById(R.id.choicepicpopwindow_cancel);

			popView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					dissmisspopwindow();
				}
			});
			choicepicpopwindow_cancel
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							dissmisspopwindow();
						}
					});

			// The temp file is chosen when the popup opens, before the user picks camera or
			// gallery, so both intents get the same output URI.
			File file = PhotoUtil.getImageFile(this, "tempimg.png");
			templogobitmappath = file.getAbsolutePath();
			mOutPutFileUri = Uri.fromFile(file);

			choicepicpopwindow_camera
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dissmisspopwindow();
							// Must be set before the activity starts, since onActivityResult uses
							// it to decide which slot receives the image.
							top_or = 1;

							Intent intent = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra("return-data", true);
							intent.putExtra("outputFormat", CompressFormat.PNG
									.toString());
							intent.putExtra("noFaceDetection", true);
							intent.putExtra(MediaStore.EXTRA_OUTPUT,
									mOutPutFileUri);
							// Request code 0 means the camera wrote to mOutPutFileUri; request
							// code 1 (gallery) means the path must be read from the returned
							// Intent.
							startActivityForResult(intent, 0);
						}
					});
			choicepicpopwindow_photo
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dissmisspopwindow();
							top_or = 1;

							Intent intent = new Intent();
							intent.setType("image/*");
							intent.setAction(Intent.ACTION_GET_CONTENT);
							intent.putExtra("return-data", true);
							intent.putExtra("outputFormat", CompressFormat.PNG
									.toString());
							intent.putExtra(MediaStore.EXTRA_OUTPUT,
									mOutPutFileUri);
							startActivityForResult(intent, 1);
						}
					});
			mPopupWindow.setBackgroundDrawable(new ColorDrawable(
					0x90000000));
			mPopupWindow.showAtLocation(ReSubmitCompanyTwoActivity.this.view,
					Gravity.BOTTOM, 0, 0);
			break;
		// Same flow as the licence case, but marks slot 2 so the result fills
		// identity_card_bitmap.
		case R.id.niv_identity_card:// 身份证照片
			PhoneUtil.hideSystemKeyBoard(this, view);
			View view1 = getLayoutInflater().inflate(
					R.layout.choicepicpopwindow, null);
			mPopupWindow = new PopupWindow(view1, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			mPopupWindow.setFocusable(true);

			TextView choicepicpopwindow_camera1 = (TextView) view1
					.findViewById(R.id.choicepicpopwindow_camera);
			choicepicpopwindow_camera1.setText("拍照");
			TextView choicepicpopwindow_photo1 = (TextView) view1
					.findViewById(R.id.choicepicpopwindow_photo);
			choicepicpopwindow_photo1.setText("从相册中选择");
			TextView choicepicpopwindow_cancel1 = (TextView) view1
					.findViewById(R.id.choicepicpopwindow_cancel);

			view1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					dissmisspopwindow();
				}
			});
			choicepicpopwindow_cancel1
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							dissmisspopwindow();
						}
					});

			File file1 = PhotoUtil.getImageFile(this, "tempimg.png");
			templogobitmappath = file1.getAbsolutePath();
			mOutPutFileUri = Uri.fromFile(file1);

			choicepicpopwindow_camera1
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dissmisspopwindow();
							top_or = 2;

							Intent intent = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra("return-data", true);
							intent.putExtra("outputFormat", CompressFormat.PNG
									.toString());
							intent.putExtra("noFaceDetection", true);
							intent.putExtra(MediaStore.EXTRA_OUTPUT,
									mOutPutFileUri);
							startActivityForResult(intent, 0);
						}
					});
			choicepicpopwindow_photo1
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dissmisspopwindow();
							top_or = 2;

							Intent intent = new Intent();
							intent.setType("image/*");
							intent.setAction(Intent.ACTION_GET_CONTENT);
							intent.putExtra("return-data", true);
							intent.putExtra("outputFormat", CompressFormat.PNG
									.toString());
							intent.putExtra(MediaStore.EXTRA_OUTPUT,
									mOutPutFileUri);
							startActivityForResult(intent, 1);
						}
					});
			mPopupWindow.setBackgroundDrawable(new ColorDrawable(
					0x90000000));
			mPopupWindow.showAtLocation(ReSubmitCompanyTwoActivity.this.view,
					Gravity.BOTTOM, 0, 0);
			break;
		case R.id.btn_company_verify_submit:

			// Failures only clear isgo rather than stopping, so every empty-field tip is shown in
			// one pass.
			boolean isgo = true;
			chargerName = etv_chargerName.getText().toString().trim();
			position = etv_company_position.getText().toString().trim();
			// The mobile number comes from a TextView filled from the extras, then must be
			// non-empty and pass PhoneUtil.isMobileNO.
			mobile = tv_chargermobile.getText().toString().trim();

			if (TextUtils.isEmpty(chargerName)) {
				etv_chargerNametips.setVisibility(View.VISIBLE);
				isgo = false;
			} else {
				etv_chargerNametips.setVisibility(View.GONE);
			}

			if (TextUtils.isEmpty(mobile)) {
				tv_chargermobile.requestFocus();
				isgo = false;
				showToast("请输入手机号码");
			} else if (!PhoneUtil.isMobileNO(mobile)) {
				tv_chargermobile.requestFocus();
				isgo = false;
				showToast("请输入正确的手机号码");
			}

			if (TextUtils.isEmpty(position)) {
				etv_company_positiontips.setVisibility(View.VISIBLE);
				isgo = false;
			} else {
				etv_company_positiontips.setVisibility(View.GONE);
			}

			// An image counts as present if it has an existing address or a new bitmap. These
			// checks break out at once, before isgo is tested, and the licence is checked first,
			// so with both missing only the licence toast shows.
			if (TextUtils.isEmpty(bussinessLicence)
					&& business_license_bitmap == null) {
				showToast("请上传营业执照");
				break;
			} else if (TextUtils.isEmpty(identityCard)
					&& identity_card_bitmap == null) {
				showToast("请上传手持身份证照片");
				break;
			}

			if (isgo) {
				// Only new bitmaps are written to files; otherwise the paths stay "" and only the
				// other fields are posted.
				if (business_license_bitmap != null) {
					File licensesavefile = FileUtil.saveBitmap(this,
							business_license_bitmap, "business_license_bitmap.png");
					business_license_path = licensesavefile.getPath();
				}
				if (identity_card_bitmap != null) {
					File cardsavefile = FileUtil
							.saveBitmap(this, identity_card_bitmap, "identity_card_bitmap.png");
					identity_card_path = cardsavefile.getPath();
				}

				showLoading2("正在提交审核");
				// The post runs off the UI thread; name and address are written to UserUtil before
				// the reply is examined, so they are stored whatever the outcome.
				new Thread(new Runnable() {
					@Override
					public void run() {
						final BaseResult mode = HttpFactory.getInstance()
								.postSecondCompany(
										ReSubmitCompanyTwoActivity.this, name,
										townId + "", areaId + "", address,
										chargerName, introduction, position,
										mobile, industry, logobitmappath,
										business_license_path,
										identity_card_path, companyId + "");
						UserUtil.setName(ReSubmitCompanyTwoActivity.this, name);
						UserUtil.setAddress(ReSubmitCompanyTwoActivity.this,
								address);
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								dismissProgressDialog();
								// A null reply is treated as a connection failure; a token-timeout
								// error code opens the login screen; any other error shows the
								// server's message.
								if (mode == null) {
									showToast("服务器连接失败");
								} else if (!mode.isSuccess()) {
									if (mode.getErrCode() == Constant.TokenTimeOut) {
										showToast("用户过期,请重新登录");
										Intent intent = new Intent();
										intent.setClass(
												ReSubmitCompanyTwoActivity.this,
												LoginActiviy.class);
										startActivity(intent);
									} else {
										showToast(mode.getErrMsg());
									}
								} else {
									// A logo path passed in from the first step wins; otherwise
									// the existing logo address is kept.
									if (!TextUtils.isEmpty(logobitmappath)) {
										UserUtil.setLogo(
												ReSubmitCompanyTwoActivity.this, logobitmappath);
									} else if (!TextUtils.isEmpty(logo)) {
										UserUtil.setLogo(
												ReSubmitCompanyTwoActivity.this, logo);
									}
									UserUtil.setAuthenticated(
											ReSubmitCompanyTwoActivity.this,
											Constant.AUDITING);
									// Result code 100 tells the calling screen the resubmission
									// went through and the company is now under audit.
									setResult(100);
									finish();
								}
							}
						});
					}
				}).start();
			}
			break;
		}
	}

	/*
	 * 选择相片后返回图像
	 * 
	 * @see android.app.Activity#onActivityResult(int, int,
	 * android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// top_or is not reset after a result, so the RESULT_OK check is what keeps a cancelled
		// pick from touching a slot. For a gallery pick (request code 1) the path is resolved from
		// data; for the camera, templogobitmappath already points at the written file.
		if (resultCode == RESULT_OK && top_or == 1) {
			try {
				if (requestCode == 1) {
					templogobitmappath = PhotoUtil.GetPhotoPath(this, data);
				}
				// The photo is loaded through CompresPhoto with 360 and 640; if anything throws,
				// it is logged and the slot keeps its previous bitmap.
				business_license_bitmap = PhotoUtil.CompresPhoto(
						templogobitmappath, 360, 640);
				niv_business_license.setImageBitmap(business_license_bitmap);
			} catch (Exception e) {
				Log.e("Exception", e.getMessage(), e);
			}
		}
		// Same handling for the ID-card slot.
		if (resultCode == RESULT_OK && top_or == 2) {
			try {
				if (requestCode == 1) {
					templogobitmappath = PhotoUtil.GetPhotoPath(this, data);
				}
				identity_card_bitmap = PhotoUtil.CompresPhoto(templogobitmappath,
						360, 640);
				niv_identity_card.setImageBitmap(identity_card_bitmap);
			} catch (Exception e) {
				Log.e("Exception", e.getMessage(), e);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
