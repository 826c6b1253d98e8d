/*
 * Collects the certification details for a new company and submits them for verification. setupUI
 * takes the company basics from Intent extras, restores any draft photos, charger name and
 * position saved by an earlier submit, and fills the phone field. Tapping either image opens a
 * camera-or-gallery chooser and records in top_or which image the result is for, so that
 * onActivityResult can decode the returned photo into the matching bitmap. Submitting validates
 * the form, saves both bitmaps to files, posts everything on a worker thread and, on success,
 * stores the returned company data and moves on to the auditing screen.
 */
package com.quavalio.companynew.activity;

import android.app.Activity;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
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
import com.quavalio.companynew.utils.ActivityUtil;
import com.quavalio.companynew.utils.BaseUtils;
import com.quavalio.companynew.utils.FileUtil;
import com.quavalio.companynew.utils.HttpFactory;
import com.quavalio.companynew.utils.PhoneUtil;
import com.quavalio.companynew.utils.PhotoUtil;
import com.quavalio.companynew.utils.UserUtil;

import java.io.File;

public class CreateCompanyCertificatedInformationActivity extends BaseActivity
		implements OnClickListener {

	/**
	 * Set to 1 when a source is picked for the licence and 2 for the ID card; onActivityResult
	 * uses it to pick the target. It starts at 0, so no result is handled until a source has been
	 * picked.
	 */
	private int top_or;//表示是营业执照和身份证的上传
	View view;
	ImageView niv_business_license;
	ImageView niv_identity_card;
	EditText etv_chargerName;
	LinearLayout etv_chargerNametips;
	EditText tv_chargermobile;
	LinearLayout etv_chargermobiletips;
	EditText etv_company_position;
	LinearLayout etv_company_positiontips;
	Button btn_company_verify_submit;
	private  String TAG="CreateCompanyCertificatedInformationActivity";

	/**
	 * Filled from extras in setupUI and sent as strings, e.g. townId 12 is posted as "12".
	 */
	long townId = 0l;
	long areaId = 0l;
	String name = "";
	String address = "";
	String introduction = "";
	String chargerName = "";
	String position = "";
	String mobile = "";
	String industry = "";
	/**
	 * Taken from the "logobitmappath" extra; it is sent with the verification request and used as
	 * the stored logo when the server returns an empty "logo".
	 */
	String logobitmappath;
	/**
	 * For camera results this is the temp file the camera wrote to; for gallery results
	 * (requestCode 1) onActivityResult replaces it with the path PhotoUtil.GetPhotoPath resolves
	 * from the returned data.
	 */
	String templogobitmappath="";

	/**
	 * Holds only the most recent chooser, since each image tap creates a new one;
	 * dissmisspopwindow closes that one.
	 */
	PopupWindow mPopupWindow;
	@Override
	public void setupUI(Bundle savedInstanceState) {
		// Extras are read first, and mobile is read before initView, because initView copies
		// mobile into the phone field.
		Intent data = this.getIntent();
		this.logobitmappath= data.getStringExtra("logobitmappath");
		System.out.println("logobitmappath1:"+logobitmappath);
		this.townId = data.getLongExtra("townId", 0);
		this.areaId = data.getLongExtra("areaId", 0);
		this.name = data.getStringExtra("name");
		this.address = data.getStringExtra("address");
		this.introduction = data.getStringExtra("introduction");
		this.industry = data.getStringExtra("industry");


		mobile = UserUtil.getPhoneNum(this);
		Log.v(TAG, "mobile  " + mobile);

		view = LayoutInflater.from(this).inflate(
				R.layout.createcompanycertificatedinformation, null);
		setContentView(view);
		setTitle("认证资料");
		setRightGone();

		initView(view);
		// Paths saved by an earlier submit are decoded straight into the bitmap fields, so the
		// submit check passes without picking the photos again; an empty path leaves the bitmap
		// null, and submit then asks for that image.
		String businesslicense=UserUtil.getCreateCompanybusinesslicense(this);
		String identitycard=UserUtil.getCreateCompanyidentitycard(this);
		chargerName=UserUtil.getCreateCompanychargename(this);
		position=UserUtil.getCreateCompanychargeposition(this);
		if (!TextUtils.isEmpty(businesslicense)) {
			business_license_bitmap = BitmapFactory.decodeFile(businesslicense);
			niv_business_license.setImageBitmap(business_license_bitmap);
		}
		if (!TextUtils.isEmpty(identitycard)) {
			identity_card_bitmap = BitmapFactory.decodeFile(identitycard);
			niv_identity_card.setImageBitmap(identity_card_bitmap);
		}
		etv_chargerName.setText(chargerName);
		etv_company_position.setText(position);
	}

	/**
	 * Binds the views and registers this activity as the click handler for both images and the
	 * submit button, which routes them through onClick by view id.
	 */
	private void initView(View view) {
		niv_business_license = (ImageView) view
				.findViewById(R.id.niv_business_license);
		niv_identity_card = (ImageView) view.findViewById(R.id.niv_identity_card);
		niv_business_license.setOnClickListener(this);
		niv_identity_card.setOnClickListener(this);
		
		etv_chargerName = (EditText) view.findViewById(R.id.etv_chargerName);
		etv_chargerNametips=(LinearLayout)view.findViewById(R.id.etv_chargerNametips);
		tv_chargermobile = (EditText) view.findViewById(R.id.tv_chargermobile);
		etv_chargermobiletips=(LinearLayout)view.findViewById(R.id.etv_chargermobiletips);
		etv_company_position = (EditText) view.findViewById(R.id.etv_company_position);
		etv_company_positiontips=(LinearLayout)view.findViewById(R.id.etv_company_positiontips);
		
		btn_company_verify_submit = (Button) view
				.findViewById(R.id.btn_company_verify_submit);
		btn_company_verify_submit.setOnClickListener(this);

		tv_chargermobile.setText(mobile);
	}
	  //关闭相机和相册的引用
    private void dissmisspopwindow(){
    	if(mPopupWindow!=null){
			mPopupWindow.dismiss();
    	}
    }
	@Override
	public void onClick(View v) {
		// Both image cases build the same chooser and differ only in the target image view and the
		// top_or value (1 or 2) set when a source is picked.
		switch (v.getId()) {
		/**
		 * 上传营业执照
		 */
		case R.id.niv_business_license:
			// The keyboard is hidden before the full-screen popup is shown over the root view.
			PhoneUtil.hideSystemKeyBoard(this, view);
			View contentView = getLayoutInflater().inflate(R.layout.choicepicpopwindow, null);
			// The popup fills the screen, so the click listener on contentView dismisses it when
			// the user taps outside the three buttons.
			mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			mPopupWindow.setFocusable(true);
			TextView tv_camera = (TextView) contentView.findViewById(R.id.choicepicpopwindow_camera);
			tv_camera.setText("拍照");
			TextView tv_photo = (TextView) contentView.findViewById(R.id.choicepicpopwindow_photo);
			tv_photo.setText("从相册中选择");
			TextView tv_cancel = (TextView) contentView.findViewById(R.id.choicepicpopwindow_cancel);
			contentView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					//关闭相机和相册的引用
					dissmisspopwindow();
				}
			});
			tv_cancel.setOnClickListener(new OnClickListener() {    //关闭相机和相册的引用
				@Override
				public void onClick(View v) {
					//关闭相机和相册的引用
					dissmisspopwindow();
				}
			});
			
			// The temp file and its URI are prepared before the user chooses, so the camera intent
			// can carry them as EXTRA_OUTPUT; both images reuse the name "tempimg.png", so each
			// capture overwrites the last, while already decoded bitmaps stay in memory.
			File file= PhotoUtil.getImageFile(this, "tempimg.png");
			templogobitmappath=file.getAbsolutePath();
			 mOutPutFileUri=Uri.fromFile(file);
			tv_camera.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					//关闭相机和相册的引用
					dissmisspopwindow();
					// top_or is set only when a source is picked, so cancelling the chooser leaves
					// the previous target unchanged.
					top_or=1;
					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					intent.putExtra(MediaStore.EXTRA_OUTPUT, mOutPutFileUri);
			         intent.putExtra("return-data", true); 
			         intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
			         intent.putExtra("noFaceDetection", true); // no face detection
			        // Request code 0 marks a camera result, which onActivityResult reads from
			        // templogobitmappath; code 1 marks a gallery result, whose path is resolved
			        // from the returned data.
			        startActivityForResult(intent,0);
				}
			});
			tv_photo.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					//关闭相机和相册的引用
					dissmisspopwindow();
					top_or=1;
					
					  Intent innerIntent = new Intent(); // "android.intent.action.GET_CONTENT"
					  innerIntent.setType("image/*");
					  innerIntent.setAction(Intent.ACTION_GET_CONTENT);
					  innerIntent.putExtra(MediaStore.EXTRA_OUTPUT, mOutPutFileUri);
					  innerIntent.putExtra("return-data", true);
					  
					  innerIntent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
				      
				      startActivityForResult(innerIntent, 1);
					
				}
			});
			mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x90000000));
			mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.niv_identity_card:
			PhoneUtil.hideSystemKeyBoard(this, view);
			View contentView1 = getLayoutInflater().inflate(R.layout.choicepicpopwindow, null);
			mPopupWindow = new PopupWindow(contentView1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			mPopupWindow.setFocusable(true);
			TextView tv_camera1 = (TextView) contentView1.findViewById(R.id.choicepicpopwindow_camera);
			tv_camera1.setText("拍照");
			TextView tv_photo1 = (TextView) contentView1.findViewById(R.id.choicepicpopwindow_photo);
			tv_photo1.setText("从相册中选择");

			TextView tv_cancel1 = (TextView) contentView1.findViewById(R.id.choicepicpopwindow_cancel);
			File file1= PhotoUtil.getImageFile(this, "tempimg.png");
			templogobitmappath=file1.getAbsolutePath();
			 mOutPutFileUri=Uri.fromFile(file1);
			contentView1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					//关闭相机和相册的引用
					dissmisspopwindow();
				}
			});
			tv_cancel1.setOnClickListener(new OnClickListener() {    //关闭相机和相册的引用
				@Override
				public void onClick(View v) {
					//关闭相机和相册的引用
					dissmisspopwindow();
				}
			});
			tv_camera1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					//关闭相机和相册的引用
					dissmisspopwindow();
					top_or=2;
					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					intent.putExtra(MediaStore.EXTRA_OUTPUT, mOutPutFileUri);
			         intent.putExtra("return-data", true); 
			         intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
			         intent.putExtra("noFaceDetection", true); // no face detection
			     intent.putExtra(MediaStore.EXTRA_OUTPUT, mOutPutFileUri);
			        startActivityForResult(intent,0);
			}
			});
			tv_photo1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					//关闭相机和相册的引用
					dissmisspopwindow();
					top_or=2;

					  Intent innerIntent = new Intent(); 
					  innerIntent.setType("image/*");
					  innerIntent.setAction(Intent.ACTION_GET_CONTENT);
					  
					  innerIntent.putExtra(MediaStore.EXTRA_OUTPUT, mOutPutFileUri);
					  innerIntent.putExtra("return-data", true);		  
					  innerIntent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
				      
				      startActivityForResult(innerIntent, 1);

				}
			});
			mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x90000000));
			mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
			break;
			
		// Checks run in order: name, mobile not empty, mobile format, position, licence bitmap, ID
		// bitmap. The first failure shows its toast and breaks, so only one message appears; e.g.
		// an empty name with everything else valid shows only the name prompt.
		case R.id.btn_company_verify_submit:// 认证
			boolean isgo=true;
			System.out.println("logobitmappath:"+logobitmappath);
			chargerName = etv_chargerName.getText().toString().trim();
			position = etv_company_position.getText().toString().trim();
			mobile = tv_chargermobile.getText().toString().trim();
			if (TextUtils.isEmpty(chargerName)) {
				showToast("请输入负责人名称");
				break;
			}
			if (TextUtils.isEmpty(mobile)) {
				tv_chargermobile.requestFocus();
				showToast("请输入手机号码");
				break;
			}
			if (!PhoneUtil.isMobileNO(mobile)) {
				tv_chargermobile.requestFocus();
				showToast("请输入正确的手机号码");
				break;
			}
			
			
			if (TextUtils.isEmpty(position)) {
				showToast("请输入职位");
				break;
			}
			
			if (business_license_bitmap==null) {
				showToast("请上传营业执照");
				break;
			}
			if (identity_card_bitmap==null) {
				showToast("请上传手持身份证照片");
				break;
			}
			
			if (isgo) {
				// Both bitmaps are written under fixed file names for the upload; if either save
				// returns null, the method returns without a message or any request.
				final File licensesavefile=FileUtil.saveBitmap(this, business_license_bitmap, "business_license_bitmap.png");
				final File cardsavefile=FileUtil.saveBitmap(this, identity_card_bitmap, "identity_card_bitmap.png");
				if (licensesavefile == null || cardsavefile == null) {
					return;
				}
				// Drafts are saved before the request is sent, so setupUI can restore them whether
				// or not the submit succeeds.
				UserUtil.setCreateCompanybusinesslicense(this, licensesavefile.getPath());
				UserUtil.setCreateCompanyidentitycard(this, cardsavefile.getPath());
				UserUtil.setCreateCompanychargename(this, chargerName);
				UserUtil.setCreateCompanychargeposition(this, position);
				setCancelOutSide();
				showLoading2("正在提交审核");
				// The request runs on a worker thread, and its result is handled through
				// runOnUiThread because that handling shows toasts and starts activities.
				new Thread(new Runnable() {
					public void run() {
						final BaseResult mode = HttpFactory.getInstance()
								.postVerifyCompany(
										CreateCompanyCertificatedInformationActivity.this,
										name, "" + townId, "" + areaId,
										address, chargerName, introduction,
										position, mobile, industry,logobitmappath,
										licensesavefile.getPath(),
										cardsavefile.getPath());
						// Name and address are stored whatever the result, including when mode is
						// null.
						UserUtil.setName(CreateCompanyCertificatedInformationActivity.this,name);
						UserUtil.setAddress(CreateCompanyCertificatedInformationActivity.this,address);

						runOnUiThread(new Runnable() {
							public void run() {
								dismissProgressDialog();
								// A null result means no response was obtained; a TokenTimeOut
								// error code is passed to HttpFactory.setTokenErro; any other
								// failure shows the server's message.
								if (mode == null) {
									showToast("服务器连接失败");
								} else if (!mode.isSuccess()) {
									if(mode.getErrCode()==Constant.TokenTimeOut){
										HttpFactory.getInstance()
										.setTokenErro(
												CreateCompanyCertificatedInformationActivity.this);
									}else{
										showToast(mode.getErrMsg());
									}
								} else {
									System.out.println("logobitmappath:"+logobitmappath);
									// The server's "logo" is stored when it is not empty,
									// otherwise the local logobitmappath.
									UserUtil.setLogo(
											CreateCompanyCertificatedInformationActivity.this,
											BaseUtils.isEmpty(mode.getAsJsonObject().getString("logo"))?logobitmappath:mode.getAsJsonObject().getString("logo"));
									UserUtil.setAuthenticated(
											CreateCompanyCertificatedInformationActivity.this, mode
													.getAsJsonObject()
													.getString("authenticated"));
									UserUtil.setCompanyId(
											CreateCompanyCertificatedInformationActivity.this,
											mode.getAsJsonObject().getIntValue(
													"companyId"));
									UserUtil.setchargerName(CreateCompanyCertificatedInformationActivity.this,chargerName);
									
									// After storing the returned fields, the auditing screen is
									// opened, this activity finished, the Huanxin login started
									// and the Constant.LoginBroadcast action broadcast.
									setResult(100);
									ActivityUtil
											.ToAuditing(CreateCompanyCertificatedInformationActivity.this);
									finish();
									
									BaseUtils.loginToHuanxin(CreateCompanyCertificatedInformationActivity.this);
									
									Intent loginbroadcastintent=new Intent();
									loginbroadcastintent.setAction(Constant.LoginBroadcast);
									sendBroadcast(loginbroadcastintent);
									setResult(Activity.RESULT_OK);
								}
							}
						});
					}
				}).start();
				
			}
			break;
		}
	}

	/**
	 * These stay null until setupUI decodes a draft or onActivityResult sets them; submit requires
	 * both to be non-null.
	 */
	Bitmap business_license_bitmap;
	Bitmap identity_card_bitmap;
		private Uri mOutPutFileUri;
	@Override
	protected void onActivityResult( int requestCode,  int resultCode, Intent data) {
		// Only RESULT_OK results are used, so a cancelled camera or gallery keeps the previous
		// image. The photo is compressed by PhotoUtil.CompresPhoto with 360 and 640; an exception
		// is logged and leaves the image as it was.
		if (resultCode == Activity.RESULT_OK&&top_or==1) {
			try {
					if (requestCode==1) {
						
						templogobitmappath=PhotoUtil.GetPhotoPath(this,data);
						
					}
				business_license_bitmap=PhotoUtil.CompresPhoto(templogobitmappath, 360, 640);
				niv_business_license.setImageBitmap(business_license_bitmap);
				
			} catch (Exception e) {
		        Log.e("Exception", e.getMessage(),e);
			}
		}
		if (resultCode == Activity.RESULT_OK&&top_or==2) {
			try {
					if (requestCode==1) {
						
						templogobitmappath=PhotoUtil.GetPhotoPath(this,data);
						
					}
				identity_card_bitmap=PhotoUtil.CompresPhoto(templogobitmappath, 360, 640);
				niv_identity_card.setImageBitmap(identity_card_bitmap);
				
			} catch (Exception e) {
		        Log.e("Exception", e.getMessage(),e);
			}
		}
		// The base class receives every result after this method's own handling.
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
