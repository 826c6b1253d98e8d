/*
 * Lets a user reload and edit a previously submitted company verification, then hands it to a
 * second step. Setup registers a location receiver, inflates the layout and then chains three
 * loads, each continuing on the UI thread: the industry list from the server, the province, city
 * and area tables from the local database (downloaded and stored first when the province table is
 * empty), and the previously submitted company info, which fills the form and preselects industry,
 * city and area. Region choice goes through a popup of three linked wheels, whose live and
 * committed selections are kept in the select* and lastselect* fields. Name checks set two flags
 * that gate the next step, and toverffyInfo validates the form and starts
 * ReSubmitCompanyTwoActivity with every value as an extra.
 */
package com.quavalio.companynew.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.drawable.BitmapDrawable;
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
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.quavalio.company.R;
import com.quavalio.companynew.BaseActivity;
import com.quavalio.companynew.bean.AddressAreaBean;
import com.quavalio.companynew.bean.AddressProvinceBean;
import com.quavalio.companynew.bean.AddressTownBean;
import com.quavalio.companynew.constant.Constant;
import com.quavalio.companynew.db.DBUtil;
import com.quavalio.companynew.mode2.CompanyIndustry;
import com.quavalio.companynew.model.BaseResult;
import com.quavalio.companynew.model.CompanyInfo;
import com.quavalio.companynew.ui.wheel.OnWheelChangedListener;
import com.quavalio.companynew.ui.wheel.WheelView;
import com.quavalio.companynew.ui.wheel.adapter.ArrayWheelAdapter;
import com.quavalio.companynew.utils.BaseUtils;
import com.quavalio.companynew.utils.ContextUtil;
import com.quavalio.companynew.utils.FileUtil;
import com.quavalio.companynew.utils.HttpFactory;
import com.quavalio.companynew.utils.PhoneUtil;
import com.quavalio.companynew.utils.PhotoUtil;
import com.quavalio.companynew.utils.UserUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 认证企业第一步界面
 */
public class ReSubmitCompanyActivity extends BaseActivity implements OnClickListener, OnWheelChangedListener {
	private String TAG = "CreateCompanyActivity";
	private View view;

	private TextView tv_city, tv_district;
	private ImageView iv_city, iv_district;
	private ImageView iv_location;
	private EditText etv_street;// 详细地址
	private EditText createcompany_company_name, etv_company_introduction;
	private Button btn_company_toverifyinfo;
	private ImageView createcompany_logo;

	/**
	 * Set only in onActivityResult after a captured or picked image is compressed; logobitmappath
	 * is the saved copy passed to the next step, and a non-null bitmap with an empty path makes
	 * toverffyInfo refuse to continue.
	 */
	Bitmap logobitmap = null;
	String logobitmappath = "";

	/**
	 * Holds only the photo-source popup so dissmisspopwindow can close it from its own buttons;
	 * the region picker uses a separate local popup.
	 */
	PopupWindow mPopupWindow;

	/**
	 * Points at tempimg.png, rebuilt each time the logo popup opens, and passed as EXTRA_OUTPUT to
	 * both the camera and the gallery intent.
	 */
	private Uri mOutPutFileUri;

	/**
	 * First filled from the submitted info, then overwritten from the form in toverffyInfo just
	 * before they are sent on.
	 */
	int townId = 0;
	int areaId = 0;
	String name = "";
	String address = "";
	String introduction = "";

	/**
	 * The name as it was when verifycompany was last pressed; the next-step button compares
	 * against it ignoring case, and any difference clears both check flags so the new name is
	 * checked again.
	 */
	String lastcompanyname = "";

	/**
	 * Created with the activity so setupUI registers and onDestroy unregisters the same instance.
	 */
	private ReturnLocationAddr returnLocationAddr = new ReturnLocationAddr();

	// 公司名称检查是否已经存在的布局
	LinearLayout companynametips;
	/**
	 * Shown or hidden by toverffyInfo for each failed or passed field; companylocationtips is also
	 * hidden when a located address arrives.
	 */
	LinearLayout companycitytips;
	LinearLayout companylocationtips;
	LinearLayout companyintroductiontips;

	// 公司名称是是否ok
	private boolean companynameOK = false;
	/**
	 * Becomes true once a name check finishes, including a null server reply, in which case
	 * companynameOK keeps its previous value.
	 */
	private boolean companynamehasCheck = false;

	/**
	 * Cached region tables, reloaded by getlocaldata; the wheels show filtered subsets of them.
	 */
	List<AddressProvinceBean> allprovince = new ArrayList<AddressProvinceBean>();

	List<AddressTownBean> allcity = new ArrayList<AddressTownBean>();
	List<AddressAreaBean> allcityarea = new ArrayList<AddressAreaBean>();

	/**
	 * Rows currently shown on the city and district wheels, so wheel index i refers to element i;
	 * each is emptied with removeAll on itself and refilled from allcity or allcityarea.
	 */
	List<AddressTownBean> tempcitys = new ArrayList<AddressTownBean>();
	List<AddressAreaBean> tempcityareas = new ArrayList<AddressAreaBean>();

	/**
	 * Names written into tv_city and tv_district when the picker is confirmed.
	 */
	protected String mCurrentProviceName;
	protected String mCurrentCityName;
	protected String mCurrentDistrictName = "";
	private WheelView mViewProvince;
	private WheelView mViewCity;
	private WheelView mViewDistrict;
	/**
	 * Province names in the same order as allprovince, which lets updateCities use one wheel index
	 * into both.
	 */
	protected String[] mProvinceDatas;
	private Button mBtnConfirm;

	/**
	 * Live wheel selections; 0 means nothing chosen. They change as wheels turn and are copied to
	 * the lastselect* fields only on confirm.
	 */
	private int selectprovinceid = 0;
	private int selectcityid = 0;
	private int selectcityareaid = 0;

	/**
	 * Committed selections, used by toverffyInfo as townId and areaId and by setUpData to restore
	 * the wheels; 0 means none.
	 */
	private int lastselectcityid = 0;
	private int lastselectcityareaid = 0;

	Spinner company_industry;
	List<String> allindustry = new ArrayList<String>();
	List<CompanyIndustry> mIndustryList;
	/**
	 * Index into mIndustryList, valid because allindustry is built in the same order; starts at 0
	 * so the first industry is used if the spinner never reports a selection.
	 */
	int company_industry_position = 0;

	/**
	 * Values from the submitted info that this screen does not edit but passes unchanged to the
	 * next step.
	 */
	String authenticated = "";

	String bussinessLicence = "";
	String chargerName = "";
	int companyId = 0;
	String identityCard = "";
	String logo = "";
	String mobile = "";
	String position = "";

	/**
	 * Industry of the submitted info; chinese is matched against the loaded list to preselect the
	 * spinner.
	 */
	String key = "";
	String chinese = "";

	private Button verifycompany;

	/**
	 * File the camera writes into; replaced by the gallery file's path when the image comes from
	 * request 1.
	 */
	String templogobitmappath = "";

	/**
	 * Registers the receiver first so location results that arrive during loading still reach the
	 * form; initView must run before getcompanyindustry because every load callback writes into
	 * the bound views.
	 */
	@Override
	public void setupUI(Bundle arg0) {
		// 注册广播接收者，接收城市和位置定位的结果
		registerReceiver(returnLocationAddr, new IntentFilter(Constant.ReturnLocationAddr));
		// Kept in a field because popups are anchored to it and the keyboard is hidden against it.
		view = LayoutInflater.from(this).inflate(R.layout.resubmitcompany, null);
		setContentView(view);

		setTitle("修改公司信息");
		setRightGone();
		setBackViewGone();

		initView(view);

		getcompanyindustry();

	}

	/**
	 * Fetches industries on a worker thread and applies the reply on the UI thread. Only a
	 * successful, non-empty list fills the spinner and continues to getlocaldata, so an empty list
	 * ends the load chain without a message and leaves allindustry empty, which toverffyInfo later
	 * reports.
	 */
	private void getcompanyindustry() {
		if (!BaseUtils.isNetWork(getApplicationContext())) {
			showToast("网络异常，请检查网络后重试");
		} else {
			showLoading2("获取公司行业");
			new Thread(new Runnable() {

				@Override
				public void run() {
					final BaseResult mode = HttpFactory.getInstance().getCompanyIndustry(ReSubmitCompanyActivity.this);
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							dismissProgressDialog();
							if (mode != null && mode.isSuccess()) {
								mIndustryList = mode.toArray(CompanyIndustry.class);
								if (!BaseUtils.isEmpty(mIndustryList)) {

									// Display names are appended in list order, so spinner
									// position i corresponds to mIndustryList.get(i).
									for (int i = 0; i < mIndustryList.size(); i++) {
										allindustry.add(mIndustryList.get(i).getChinese());
									}

									SpinnerAdapter adapter = new ArrayAdapter<String>(ReSubmitCompanyActivity.this,
											R.layout.releaseparttimespinneritem, allindustry);

									company_industry.setAdapter(adapter);

									company_industry.setOnItemSelectedListener(new OnItemSelectedListener() {

										@Override
										public void onItemSelected(AdapterView<?> parent, View view, int position,
												long id) {
											company_industry_position = position;
										}

										@Override
										public void onNothingSelected(AdapterView<?> parent) {
										}
									});
									// Runs only after mIndustryList exists, because
									// getcompanyaudipinfo later walks it to preselect the
									// industry.
									getlocaldata();
								}

							} else {
								showToast("获取公司行业失败");
							}
						}
					});
				}
			}).start();
		}
	}

	/**
	 * Reads all three cached tables into the shared lists on each call, so the second call after a
	 * download sees the freshly stored rows.
	 */
	private void getlocaldata() {
		allprovince = DBUtil.getProvince2(this);
		allcity = DBUtil.getCity2(this);
		allcityarea = DBUtil.getCityArea2(this);

		// An empty province table means nothing is cached yet, so the tables are downloaded
		// instead. The downloaded rows are written to the database, and getAllCity calls this
		// method again once they are stored.
		if (allprovince.size() == 0) {
			getAllCity();
		} else {
			// Built only when provinces exist; the region picker reads this array, so it needs
			// this branch to have run. Example: provinces A and B give the array A, B.
			mProvinceDatas = new String[allprovince.size()];
			for (int i = 0; i < allprovince.size(); i++) {
				mProvinceDatas[i] = allprovince.get(i).getProvinceName();
			}

			// The submitted info is loaded after the regions so its town and area ids can be
			// turned into names.
			getcompanyaudipinfo();
		}
	}

	/**
	 * Fetches the last submitted info and fills the form. A town or area id found in the cached
	 * tables becomes both the live and committed selection, so toverffyInfo sends it even if the
	 * picker is never opened; an id not found leaves its label empty and the committed id at 0,
	 * which toverffyInfo flags through companycitytips.
	 */
	private void getcompanyaudipinfo() {
		if (!BaseUtils.isNetWork(getApplicationContext())) {
			showToast("网络异常，请检查网络后重试");
		} else {
			showLoading2("正在获取提交的审核信息");
			new Thread(new Runnable() {
				public void run() {
					final BaseResult mode = HttpFactory.getInstance().getVerifyInfo(ReSubmitCompanyActivity.this);
					runOnUiThread(new Runnable() {
						public void run() {
							dismissProgressDialog();
							if (mode == null || !mode.isSuccess()) {
								showToast("获取提交的审核信息失败");
							} else {
								CompanyInfo mCompanyInfo = mode.toObject(CompanyInfo.class);
								if (mCompanyInfo != null) {
									address = mCompanyInfo.getAddress();
									areaId = mCompanyInfo.getAreaId();
									authenticated = mCompanyInfo.getAuthenticated();
									bussinessLicence = mCompanyInfo.getBussinessLicence();
									chargerName = mCompanyInfo.getChargerName();
									companyId = mCompanyInfo.getCompanyId();
									identityCard = mCompanyInfo.getIdentityCard();
									introduction = mCompanyInfo.getIntroduction();
									logo = mCompanyInfo.getLogo();
									mobile = mCompanyInfo.getMobile();
									name = mCompanyInfo.getName();
									position = mCompanyInfo.getPosition();
									townId = mCompanyInfo.getTownId();

									// 公司行业
									key = mCompanyInfo.getKey();
									chinese = mCompanyInfo.getChinese();

									System.out.println("logo:" + logo);
									// The server logo stays in logo, and a non-empty logo lets
									// toverffyInfo continue without a newly picked image.
									ImageLoader.getInstance().displayImage(logo, createcompany_logo);

									createcompany_company_name.setText(name);

									UserUtil.setAuthenticated(ReSubmitCompanyActivity.this, authenticated);

									// Matches by display name ignoring case; setSelection makes
									// the spinner's listener record the index in
									// company_industry_position.
									for (int i = 0; i < mIndustryList.size(); i++) {
										String tempchinese = mIndustryList.get(i).getChinese();
										if (tempchinese.equalsIgnoreCase(chinese)) {
											company_industry.setSelection(i);
											break;
										}
									}

									// Example: a submitted townId of 12 matches the cached row
									// with townId 12, so its name is shown and both selection ids
									// become 12.
									for (int i = 0; i < allcity.size(); i++) {
										if (allcity.get(i).getTownId() == townId) {
											tv_city.setText(allcity.get(i).getTownName());
											lastselectcityid = townId;
											selectcityid = townId;
											break;
										}
									}

									for (int i = 0; i < allcityarea.size(); i++) {
										if (allcityarea.get(i).getAreaId() == areaId) {
											tv_district.setText(allcityarea.get(i).getAreaName());
											lastselectcityareaid = areaId;
											selectcityareaid = areaId;
											break;
										}
									}

									etv_street.setText(address);
									etv_company_introduction.setText(introduction);

								} else {
									showToast("获取提交的审核信息失败");
								}
							}
						}
					});
				}
			}).start();
		}
	}

	/**
	 * Downloads all three region tables in one call and, still on the worker thread, replaces each
	 * cached table only when its downloaded list is non-empty, so a reply missing one table keeps
	 * the older rows for it.
	 */
	private void getAllCity() {
		if (!BaseUtils.isNetWork(getApplicationContext())) {
			showToast("网络异常，请检查网络后重试");
		} else {
			showLoading2("正在获取省市区");
			new Thread(new Runnable() {

				@Override
				public void run() {
					final BaseResult result = HttpFactory.getInstance().getAllCity(ReSubmitCompanyActivity.this);

					if (result != null && result.isSuccess()) {
						List<AddressProvinceBean> allprovince = result.toArray(AddressProvinceBean.class,
								"provinceVOs");
						List<AddressTownBean> allcity = result.toArray(AddressTownBean.class, "townVOs");
						List<AddressAreaBean> allcityarea = result.toArray(AddressAreaBean.class, "areaVOs");

						System.out.println("------------" + new Date().getTime());

						if (!BaseUtils.isEmpty(allprovince)) {
							DBUtil.deleteProvince(ReSubmitCompanyActivity.this);
							DBUtil.insertProvinces(ReSubmitCompanyActivity.this, allprovince);
						}

						if (!BaseUtils.isEmpty(allcity)) {
							DBUtil.deleteCity(ReSubmitCompanyActivity.this);
							DBUtil.insertCities(ReSubmitCompanyActivity.this, allcity);
						}

						if (!BaseUtils.isEmpty(allcityarea)) {
							DBUtil.deleteCityArea(ReSubmitCompanyActivity.this);
							DBUtil.insertCityAreas(ReSubmitCompanyActivity.this, allcityarea);
						}

					}

					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (result != null && result.isSuccess()) {
								dismissProgressDialog();
								showToast("获取省市区成功");
								ContextUtil.startLocateBasedOnTime();
								// Re-enters getlocaldata only if provinces were actually stored;
								// otherwise getlocaldata would see an empty table and start
								// another download.
								if (DBUtil.getProvince2(ReSubmitCompanyActivity.this).size() > 0) {
									getlocaldata();
								}
							} else {
								dismissProgressDialog();
								showToast("很抱歉，获取省市区失败");
							}
						}
					});

				}
			}).start();
		}
	}

	/**
	 * Binds the views and click targets; the city and district labels and their arrows all reach
	 * onClick, which opens the same picker for each.
	 */
	private void initView(View view) {
		createcompany_logo = (ImageView) view.findViewById(R.id.createcompany_logo);
		createcompany_logo.setOnClickListener(this);

		createcompany_company_name = (EditText) view.findViewById(R.id.createcompany_company_name);

		tv_city = (TextView) view.findViewById(R.id.tv_city);
		iv_city = (ImageView) view.findViewById(R.id.iv_city);
		tv_district = (TextView) view.findViewById(R.id.tv_district);
		iv_district = (ImageView) view.findViewById(R.id.iv_district);

		tv_city.setOnClickListener(this);
		iv_city.setOnClickListener(this);
		tv_district.setOnClickListener(this);
		iv_district.setOnClickListener(this);

		iv_location = (ImageView) view.findViewById(R.id.iv_location);// 定位按钮
		iv_location.setOnClickListener(this);
		etv_street = (EditText) view.findViewById(R.id.etv_street);// 街道地址
		etv_company_introduction = (EditText) view.findViewById(R.id.etv_company_introduction);// 公司简介

		btn_company_toverifyinfo = (Button) view.findViewById(R.id.btn_company_toverifyinfo);

		companynametips = (LinearLayout) view.findViewById(R.id.companynametips);
		companycitytips = (LinearLayout) view.findViewById(R.id.companycitytips);
		companylocationtips = (LinearLayout) view.findViewById(R.id.companylocationtips);
		companyintroductiontips = (LinearLayout) view.findViewById(R.id.companyintroductiontips);

		btn_company_toverifyinfo.setOnClickListener(this);

		verifycompany = (Button) view.findViewById(R.id.verifycompany);

		verifycompany.setOnClickListener(this);

		company_industry = (Spinner) view.findViewById(R.id.company_industry);
	}

	/**
	 * The photo popup exists only after the logo has been tapped, hence the null check.
	 */
	private void dissmisspopwindow() {
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
		}
	}

	/**
	 * Dispatches the screen's clicks: locating, choosing a logo, checking the name, moving to the
	 * next step and opening the region picker.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Clears the street field and shows a hint; the located address comes back later through
		// ReturnLocationAddr.
		case R.id.iv_location:
			PhoneUtil.hideSystemKeyBoard(this, view);
			etv_street.setText("");
			etv_street.setHint("正在定位中...");
			ContextUtil.startLocateImmediately();// 马上进行定位
			break;
		case R.id.createcompany_logo:
			PhoneUtil.hideSystemKeyBoard(this, view);
			// A fresh full-screen popup is built on each tap; tapping its background area or
			// cancel closes it.
			View popview = getLayoutInflater().inflate(R.layout.choicepicpopwindow, null);
			mPopupWindow = new PopupWindow(popview, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			mPopupWindow.setFocusable(true);

			TextView choicepicpopwindow_camera = (TextView) popview.findViewById(R.id.choicepicpopwindow_camera);
			choicepicpopwindow_camera.setText("拍照");

			TextView choicepicpopwindow_photo = (TextView) popview.findViewById(R.id.choicepicpopwindow_photo);
			choicepicpopwindow_photo.setText("从相册中选择");

			TextView choicepicpopwindow_cancel = (TextView) popview.findViewById(R.id.choicepicpopwindow_cancel);

			popview.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					dissmisspopwindow();
				}
			});

			choicepicpopwindow_cancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					dissmisspopwindow();
				}
			});

			// The output file is prepared before a source is chosen; the camera writes here, and
			// onActivityResult reads this path for request 0.
			File file = PhotoUtil.getImageFile(this, "tempimg.png");
			templogobitmappath = file.getAbsolutePath();
			mOutPutFileUri = Uri.fromFile(file);

			choicepicpopwindow_camera.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					dissmisspopwindow();
					// Request code 0 marks a camera capture in onActivityResult.
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra("return-data", true);
					intent.putExtra("outputFormat", CompressFormat.PNG.toString());
					intent.putExtra("noFaceDetection", true); // no face detection
					intent.putExtra(MediaStore.EXTRA_OUTPUT, mOutPutFileUri);
					startActivityForResult(intent, 0);
				}
			});

			choicepicpopwindow_photo.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					dissmisspopwindow();
					// Request code 1 marks a gallery pick, whose file path onActivityResult reads
					// from the returned intent.
					Intent intent = new Intent();
					intent.setType("image/*");
					intent.setAction(Intent.ACTION_GET_CONTENT);
					intent.putExtra("return-data", true);
					intent.putExtra("outputFormat", CompressFormat.PNG.toString());
					intent.putExtra(MediaStore.EXTRA_OUTPUT, mOutPutFileUri);
					startActivityForResult(intent, 1);
				}
			});

			mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x90000000));
			mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

			break;
		// Only checks the name; recording lastcompanyname lets the next-step button tell whether
		// the checked name has since changed.
		case R.id.verifycompany:
			name = createcompany_company_name.getText().toString().trim();

			lastcompanyname = createcompany_company_name.getText().toString().trim();

			if (TextUtils.isEmpty(name)) {
				showToast("请输入企业名称");
				createcompany_company_name.requestFocus();
			} else {
				if (!BaseUtils.isNetWork(getApplicationContext())) {
					showToast("网络异常，请检查网络后重试");
				} else {
					showLoading2("正在验证公司名字");
					new Thread(new Runnable() {

						@Override
						public void run() {
							final BaseResult mode = HttpFactory.getInstance().verifyCompanyName(
									ReSubmitCompanyActivity.this, name, "0");
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									companynamehasCheck = true;
									dismissProgressDialog();
									if (mode == null) {
										showToast("服务器连接失败，请稍候再试");
									} else {
										showToast(mode.getErrMsg());
										if (mode.isSuccess()) {
											companynameOK = true;
										} else {
											companynameOK = false;
											// A token timeout opens the login screen on top of
											// this one.
											if (mode.getErrCode() == Constant.TokenTimeOut) {
												Intent intent = new Intent();
												intent.setClass(ReSubmitCompanyActivity.this, LoginActiviy.class);
												startActivity(intent);
											}
										}

									}
								}
							});

						}
					}).start();
				}
			}
			break;
		// Three outcomes: an unchanged, already checked name goes straight to its result;
		// otherwise the name is checked now and success calls toverffyInfo directly. Example:
		// after checking Foo, typing FOO keeps the old result, while typing Foo Ltd clears both
		// flags and checks again.
		case R.id.btn_company_toverifyinfo:
			name = createcompany_company_name.getText().toString().trim();
			if (!lastcompanyname.equalsIgnoreCase(name)) {
				companynamehasCheck = false;
				companynameOK = false;
			}

			if (companynamehasCheck) {
				if (!companynameOK) {
					showToast("该企业名称已经注册过了，请更换其他企业名字");
					createcompany_company_name.requestFocus();
				} else {
					toverffyInfo();
				}
			} else {
				if (TextUtils.isEmpty(name)) {
					showToast("请输入企业名称");
					createcompany_company_name.requestFocus();
				} else {
					if (!BaseUtils.isNetWork(getApplicationContext())) {
						showToast("网络异常，请检查网络后重试");
					} else {
						showLoading2("正在验证公司名字");
						new Thread(new Runnable() {

							@Override
							public void run() {
								final BaseResult mode = HttpFactory.getInstance().verifyCompanyName(
										ReSubmitCompanyActivity.this, name, "0");
								runOnUiThread(new Runnable() {

									@Override
									public void run() {
										dismissProgressDialog();
										companynamehasCheck = true;
										if (mode == null) {
											showToast("服务器连接失败，请稍候再试");
										} else {
											showToast(mode.getErrMsg());
											if (mode.isSuccess()) {
												companynameOK = true;
												toverffyInfo();
											} else {
												companynameOK = false;

												if (mode.getErrCode() == Constant.TokenTimeOut) {
													Intent intent = new Intent();
													intent.setClass(ReSubmitCompanyActivity.this, LoginActiviy.class);
													startActivity(intent);
												}
											}

										}

									}
								});

							}
						}).start();
					}
				}
			}
			break;
		// The four region views share one action.
		case R.id.tv_city:
			PhoneUtil.hideSystemKeyBoard(this, view);
			initPopuptWindow();
			break;
		case R.id.iv_city:
			PhoneUtil.hideSystemKeyBoard(this, view);
			initPopuptWindow();
			break;
		case R.id.tv_district:
			PhoneUtil.hideSystemKeyBoard(this, view);
			initPopuptWindow();
			break;
		case R.id.iv_district:
			PhoneUtil.hideSystemKeyBoard(this, view);
			initPopuptWindow();
			break;
		}
	}

	/**
	 * Runs every rule before deciding, so all tip layouts update together and each failure clears
	 * isgo. The logo rule accepts either a non-empty server logo or a picked bitmap with a saved
	 * path; for example, an empty logo and a null bitmap show the missing-logo toast.
	 */
	private void toverffyInfo() {
		boolean isgo = true;

		if (allindustry.size() == 0) {
			showToast("未获取到公司行业");
			isgo = false;
		}

		name = createcompany_company_name.getText().toString().trim();
		address = etv_street.getText().toString().trim();

		introduction = etv_company_introduction.getText().toString().trim();

		// Uses the committed ids, so turning the wheels without confirming has no effect here.
		townId = lastselectcityid;
		areaId = lastselectcityareaid;

		if (TextUtils.isEmpty(logo)) {
			if (logobitmap == null) {
				showToast("您还没有选择企业logo");
				isgo = false;
			} else {
				if (TextUtils.isEmpty(logobitmappath)) {
					showToast("企业logo保存失败");
					isgo = false;
				}
			}
		}

		if (TextUtils.isEmpty(name)) {
			companynametips.setVisibility(View.VISIBLE);
			isgo = false;
		} else {
			companynametips.setVisibility(View.GONE);
		}

		// Either id at 0 means no region was committed or resolved from the submitted info.
		if (townId == 0 || areaId == 0) {
			companycitytips.setVisibility(View.VISIBLE);
			isgo = false;
		} else {
			companycitytips.setVisibility(View.GONE);
		}

		if (TextUtils.isEmpty(address)) {
			companylocationtips.setVisibility(View.VISIBLE);
			isgo = false;
		} else {
			companylocationtips.setVisibility(View.GONE);
		}

		if (TextUtils.isEmpty(introduction)) {
			companyintroductiontips.setVisibility(View.VISIBLE);
			isgo = false;
		} else {
			companyintroductiontips.setVisibility(View.GONE);
		}

		if (isgo) {
			// mIndustryList is non-null here because allindustry is only filled after it is
			// loaded, and an empty allindustry has already cleared isgo.
			String industry = mIndustryList.get(company_industry_position).getKey();
			Intent intent_CertificatedInformation = new Intent();
			intent_CertificatedInformation.setClass(this, ReSubmitCompanyTwoActivity.class);
			intent_CertificatedInformation.putExtra("logo", logo);
			intent_CertificatedInformation.putExtra("logobitmappath", logobitmappath);
			intent_CertificatedInformation.putExtra("townId", townId);
			intent_CertificatedInformation.putExtra("areaId", areaId);
			intent_CertificatedInformation.putExtra("name", name);
			intent_CertificatedInformation.putExtra("address", address);
			intent_CertificatedInformation.putExtra("introduction", introduction);
			intent_CertificatedInformation.putExtra("industry", industry);

			intent_CertificatedInformation.putExtra("bussinessLicence", bussinessLicence);
			intent_CertificatedInformation.putExtra("chargerName", chargerName);
			intent_CertificatedInformation.putExtra("identityCard", identityCard);
			intent_CertificatedInformation.putExtra("mobile", mobile);
			intent_CertificatedInformation.putExtra("position", position);
			intent_CertificatedInformation.putExtra("companyId", companyId);

			// Request code 300; onActivityResult finishes this screen when that step returns
			// result code 100.
			startActivityForResult(intent_CertificatedInformation, 300);
		}

	}

	/**
	 * Builds a new picker each time it opens; the wheels report turns through onChanged. Touching
	 * outside dismisses it without committing, leaving the lastselect* ids unchanged.
	 */
	protected void initPopuptWindow() {
		View popupWindow_view = getLayoutInflater().inflate(R.layout.province_city_area, null, false);
		// 创建省市区的wheelview
		mViewProvince = (WheelView) popupWindow_view.findViewById(R.id.id_province);
		mViewCity = (WheelView) popupWindow_view.findViewById(R.id.id_city);
		mViewDistrict = (WheelView) popupWindow_view.findViewById(R.id.id_district);
		mBtnConfirm = (Button) popupWindow_view.findViewById(R.id.btn_confirm);

		mViewProvince.addChangingListener(this);
		mViewCity.addChangingListener(this);
		mViewDistrict.addChangingListener(this);

		mBtnConfirm.setOnClickListener(this);

		setUpData();// 设置wheelview初始化数据

		final PopupWindow popupWindow = new PopupWindow(popupWindow_view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

		// The same button as mBtnConfirm, so this listener replaces the one set above and confirm
		// never reaches onClick.
		Button btn_confirm = (Button) popupWindow_view.findViewById(R.id.btn_confirm);
		btn_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				popupWindow.dismiss();
				// A zero live id falls back to the first listed city or area, when one exists.
				if (tempcitys.size() > 0) {
					if (selectcityid == 0) {
						selectcityid = tempcitys.get(0).getTownId();
						mCurrentCityName = tempcitys.get(0).getTownName();
					}
				}
				if (tempcityareas.size() > 0) {
					if (selectcityareaid == 0) {
						mCurrentDistrictName = tempcityareas.get(0).getAreaName();
						selectcityareaid = tempcityareas.get(0).getAreaId();
					}
				}

				// Commits the live selection; from here toverffyInfo and the next setUpData use
				// these ids.
				lastselectcityid = selectcityid;
				lastselectcityareaid = selectcityareaid;

				tv_city.setText(mCurrentCityName);
				tv_district.setText(mCurrentDistrictName);

			}
		});

	}

	/**
	 * Result 100 for request 300 finishes this screen. Otherwise, on RESULT_OK, the image path is
	 * taken from the camera file or, for request 1, from the gallery reply, then compressed with
	 * 360 and 640, shown, and saved as logo.png. Clearing logo after a successful save makes
	 * toverffyInfo require the new bitmap instead of the server image; any exception only shows a
	 * toast.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 300 && resultCode == 100) {
			finish();

		} else {
			if (resultCode == RESULT_OK) {
				try {
					if (requestCode == 1) {
						templogobitmappath = PhotoUtil.GetPhotoPath(this, data);
					}

					logobitmap = PhotoUtil.CompresPhoto(templogobitmappath, 360, 640);

					createcompany_logo.setImageBitmap(logobitmap);

					File file = FileUtil.saveBitmap(this, logobitmap, "logo.png");
					if (file != null) {
						logobitmappath = file.getPath();
						System.out.println("logobitmappath :" + logobitmappath);
						logo="";
					}
				} catch (Exception e) {
					Log.e("Exception", e.getMessage(), e);
					showToast("企业logo保存失败");
				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Unregisters the receiver that setupUI registered.
	 */
	@Override
	protected void onDestroy() {
		// 取消广播接收者
		unregisterReceiver(returnLocationAddr);
		super.onDestroy();
	}

	/**
	 * A province turn rebuilds cities and, through updateCities, areas; a city turn rebuilds
	 * areas; a district turn reads the id at the current index. Example: with no areas the wheel
	 * shows one blank item, index 0 is not below size 0, so the id stays 0 and the district name
	 * keeps its previous value.
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == mViewProvince) {
			updateCities();
		} else if (wheel == mViewCity) {
			updateAreas();
		} else if (wheel == mViewDistrict) {
			int pCurrent = mViewDistrict.getCurrentItem();
			selectcityareaid = 0;
			if (tempcityareas.size() > pCurrent) {
				selectcityareaid = tempcityareas.get(pCurrent).getAreaId();
			}
			Log.v(TAG, " selectcityid  " + selectcityid);
			Log.v(TAG, " mCurrentCityName  " + mCurrentCityName);
			Log.v(TAG, " selectcityareaid  " + selectcityareaid);
			for (int i = 0; i < tempcityareas.size(); i++) {
				AddressAreaBean citycrea = tempcityareas.get(i);

				if (citycrea.getAreaId() == selectcityareaid) {
					mCurrentDistrictName = citycrea.getAreaName();
					break;
				}
			}
			Log.v(TAG, " mCurrentDistrictName  " + mCurrentDistrictName);
		}

	}

	/**
	 * Fills the province wheel, then either resets to the current province's first city and area
	 * or restores the committed selection. On the first opening after loading saved info
	 * selectprovinceid is still 0, because getcompanyaudipinfo sets only city and area ids, so the
	 * reset branch runs.
	 */
	private void setUpData() {
		mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(this, mProvinceDatas));
		mViewProvince.setVisibleItems(7);
		mViewCity.setVisibleItems(7);
		mViewDistrict.setVisibleItems(7);
		Log.v(TAG, "selectprovinceid  " + selectprovinceid);

		if (selectprovinceid == 0 || lastselectcityid == 0 || lastselectcityareaid == 0) {
			updateCities();
			updateAreas();
		} else {

			// The province is found through the committed city's row, then its wheel index is
			// found by name in mProvinceDatas.
			for (int i = 0; i < allcity.size(); i++) {
				if (allcity.get(i).getTownId() == lastselectcityid) {
					selectprovinceid = allcity.get(i).getProviceId();
					break;
				}
			}

			for (int i = 0; i < allprovince.size(); i++) {
				AddressProvinceBean province = allprovince.get(i);
				if (province.getProvinceId() == selectprovinceid) {

					String name = province.getProvinceName();

					for (int j = 0; j < mProvinceDatas.length; j++) {
						if (name.equalsIgnoreCase(mProvinceDatas[j])) {
							mViewProvince.setCurrentItem(j);
							break;
						}
					}
					break;
				}
			}

			if (lastselectcityid != 0) {
				tempcitys.removeAll(tempcitys);

				for (int i = 0; i < allcity.size(); i++) {
					AddressTownBean city = allcity.get(i);
					if (city.getProviceId() == selectprovinceid) {
						tempcitys.add(city);
					}
				}

				String[] cities = new String[tempcitys.size()];
				for (int i = 0; i < tempcitys.size(); i++) {
					cities[i] = tempcitys.get(i).getTownName();
				}

				// A blank entry keeps at least one wheel item; tempcitys stays empty, so index 0
				// maps to no city.
				if (cities.length == 0) {
					cities = new String[] { "" };
				}

				Log.v(TAG, "cities  length  " + cities.length);

				mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));

				for (int i = 0; i < tempcitys.size(); i++) {
					Log.v(TAG, "tempcitys.get(i).getTownId()   " + tempcitys.get(i).getTownId() + "  selectcityid  "
							+ selectcityid);
					if (tempcitys.get(i).getTownId() == lastselectcityid) {
						Log.v(TAG, "\tmViewCity.setCurrentItem(i);  \t " + i);
						mViewCity.setCurrentItem(i);
						selectcityid = lastselectcityid;
						break;
					}
				}

			}

			if (lastselectcityareaid != 0) {
				tempcityareas.removeAll(tempcityareas);
				for (int i = 0; i < allcityarea.size(); i++) {
					AddressAreaBean citycrea = allcityarea.get(i);
					if (citycrea.getTownId() == lastselectcityid) {
						tempcityareas.add(citycrea);
					}
				}

				String[] areas = new String[tempcityareas.size()];
				for (int i = 0; i < tempcityareas.size(); i++) {
					areas[i] = tempcityareas.get(i).getAreaName();
				}

				if (areas.length == 0) {
					areas = new String[] { "" };
				}

				mViewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(this, areas));

				for (int i = 0; i < tempcityareas.size(); i++) {
					if (tempcityareas.get(i).getAreaId() == lastselectcityareaid) {
						Log.v(TAG, "\tmViewDistrict.setCurrentItem(i);  \t " + i);
						mViewDistrict.setCurrentItem(i);
						selectcityareaid = lastselectcityareaid;
						break;
					}
				}

			}
		}
	}

	/**
	 * The province index is valid for both mProvinceDatas and allprovince since they share order.
	 * Example: index 2 with province id 15 fills tempcitys with every city whose province id is
	 * 15, selects the first, resets the city wheel to 0, then rebuilds areas.
	 */
	private void updateCities() {
		Log.v(TAG, "updateCities  ");
		int pCurrent = mViewProvince.getCurrentItem();
		mCurrentProviceName = mProvinceDatas[pCurrent];
		selectprovinceid = allprovince.get(pCurrent).getProvinceId();

		tempcitys.removeAll(tempcitys);

		for (int i = 0; i < allcity.size(); i++) {
			AddressTownBean city = allcity.get(i);
			if (city.getProviceId() == selectprovinceid) {
				tempcitys.add(city);
			}
		}

		Log.v(TAG, "tempcitys   " + tempcitys.size());

		if (tempcitys.size() > 0) {
			selectcityid = tempcitys.get(0).getTownId();
			mCurrentCityName = tempcitys.get(0).getTownName();
		}

		String[] cities = new String[tempcitys.size()];
		for (int i = 0; i < tempcitys.size(); i++) {
			cities[i] = tempcitys.get(i).getTownName();
		}

		if (cities.length == 0) {
			cities = new String[] { "" };
		}

		mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
		mViewCity.setCurrentItem(0);

		updateAreas();
	}

	/**
	 * Clears selectcityid first and sets it only when the city index lies inside tempcitys, then
	 * lists the areas of that city and preselects the first; with no areas, selectcityareaid and
	 * the district name keep their old values.
	 */
	private void updateAreas() {
		Log.v(TAG, "updateAreas  ");
		int pCurrent = mViewCity.getCurrentItem();
		selectcityid = 0;
		if (tempcitys.size() > pCurrent) {
			mCurrentCityName = tempcitys.get(pCurrent).getTownName();
			selectcityid = tempcitys.get(pCurrent).getTownId();
		}
		tempcityareas.removeAll(tempcityareas);
		for (int i = 0; i < allcityarea.size(); i++) {
			AddressAreaBean citycrea = allcityarea.get(i);

			if (citycrea.getTownId() == selectcityid) {
				tempcityareas.add(citycrea);
			}
		}

		Log.v(TAG, "tempcityareas   " + tempcityareas.size());

		if (tempcityareas.size() > 0) {
			mCurrentDistrictName = tempcityareas.get(0).getAreaName();
			selectcityareaid = tempcityareas.get(0).getAreaId();
		}

		String[] areas = new String[tempcityareas.size()];
		for (int i = 0; i < tempcityareas.size(); i++) {
			areas[i] = tempcityareas.get(i).getAreaName();
		}

		if (areas.length == 0) {
			areas = new String[] { "" };
		}

		mViewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(this, areas));
		mViewDistrict.setCurrentItem(0);
	}

	/**
	 * Receives located addresses; an empty value or one containing the text null shows a failure
	 * toast, otherwise the street field, address and location tip are updated, and toverffyInfo
	 * later reads the address back from the field.
	 */
	class ReturnLocationAddr extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String addr = intent.getStringExtra("addr");
			if (BaseUtils.isEmpty(addr) || addr.contains("null")) {
				showToast("定位失败，请检查网络是否连接正常");
			} else {
				etv_street.setText(addr);
				address = addr;
				companylocationtips.setVisibility(View.GONE);
			}
		}
	}
}
