/*
 * Collects what is needed to create a company: a logo image, a name checked with the server, an
 * industry, a city and district, a street address and an introduction. It then passes them to
 * CreateCompanyCertificatedInformationActivity. Setup first loads industries on a background
 * thread. On success it loads the province, city and area lists from the local database, or from
 * the server when the database has no provinces, and then starts location. Location results arrive
 * as a broadcast that fills the street field and can preselect the city and district. The
 * three-wheel picker narrows cities by province id and areas by town id into tempcitys and
 * tempcityareas, and its confirm button commits the choice into lastselectcityid and
 * lastselectcityareaid, which toverffyInfo reads. The name check result is cached in two flags
 * that reset when the name text changes.
 */
package com.quavalio.companynew.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.quavalio.companynew.ui.view.AlertDialog2;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks for the logo, name check, city and district views, location icon and next button.
 * Through OnWheelChangedListener it also receives changes from the three picker wheels.
 */
public class CreateCompanyActivity extends BaseActivity implements OnClickListener, OnWheelChangedListener {
	private String TAG = "CreateCompanyActivity";
	private View view;
	/**
	 * 拍照popupwindow
	 */
	PopupWindow mPopupWindow;
	/**
	 * 输出Uri用于存放拍照的photo
	 */
	private Uri mOutPutFileUri;
	private ImageView createcompany_logo;// 公司logo
	private EditText createcompany_company_name;
	private ImageView iv_city;
	private TextView tv_city;
	private ImageView iv_district;
	private TextView tv_district;
	private ImageView iv_location;
	private EditText etv_street;
	private EditText etv_company_introduction;
	private Button btn_company_toverifyinfo;
	LinearLayout companynametips;
	LinearLayout companycitytips;
	LinearLayout companylocationtips;
	LinearLayout companyintroductiontips;
	/**
	 * Filled once the industry request succeeds. Entry i backs spinner position i + 1, because
	 * position 0 holds the placeholder text.
	 */
	List<CompanyIndustry> mCompanyIndustry;
	

	/**
	 * toverffyInfo needs both a non-null bitmap and a non-empty path. The path points at the saved
	 * logo file and is passed to the next screen.
	 */
	Bitmap logobitmap = null;// logo bitmap
	String logobitmappath = "";// logo path
	/**
	 * A value of 0 means nothing was chosen. Both ids are copied from the last confirmed picker
	 * values when validation starts.
	 */
	long townId = 0;// 城市ID
	long areaId = 0;// 城市区域id
	String name = "";
	String address = "";
	String introduction = "";// 公司介绍
	/**
	 * Holds the name as it stood when the verify button was last pressed. The next button compares
	 * it without case to decide whether the cached check result still applies.
	 */
	String lastcompanyname="";

	/**
	 * Registered at the start of setupUI and unregistered in onDestroy, so it only receives
	 * broadcasts while this screen exists.
	 */
	private ReturnLocationAddr returnLocationAddr = new ReturnLocationAddr();
	/**
	 * Only meaningful when companynamehasCheck is true. Both flags are cleared when the typed name
	 * no longer matches lastcompanyname.
	 */
	private boolean companynameOK = false;// 当前输入的公司名字是否可用
	private boolean companynamehasCheck = false;// 已经检测了公司名字是否可用
	/**
	 * The three full lists come from the database or the server. Each city carries a province id
	 * and each area carries a town id, and these ids are what link the levels.
	 */
	List<AddressProvinceBean> allprovince = new ArrayList<AddressProvinceBean>();// 所有省份
	List<AddressTownBean> allcity = new ArrayList<AddressTownBean>();// 所有城市
	List<AddressAreaBean> allcityarea = new ArrayList<AddressAreaBean>();// 所有城市区域
	/**
	 * Rebuilt by updateCities and setUpData from allcity for the selected province. The confirm
	 * button takes its first entry as the default city.
	 */
	List<AddressTownBean> tempcitys = new ArrayList<AddressTownBean>();// 当前选中省份下的所有城市
	/**
	 * Rebuilt by updateAreas and setUpData from allcityarea for the selected city. When it is
	 * empty, confirming clears the district name and id.
	 */
	List<AddressAreaBean> tempcityareas = new ArrayList<AddressAreaBean>();// 当前选中城市下的所有地区
	/**
	 * 当前省的名称
	 */
	protected String mCurrentProviceName;
	/**
	 * 当前市的名称
	 */
	protected String mCurrentCityName;
	/**
	 * 当前区的名称
	 */
	protected String mCurrentDistrictName = "";
	/**
	 * 已经选择的省
	 */
	private int selectprovinceid = 0;
	/**
	 * 已经选择的市
	 */
	private int selectcityid = 0;
	/**
	 * 已经选择的城市地区
	 */
	private int selectcityareaid = 0;

	/**
	 * 最后已经选择的市
	 */
	private int lastselectcityid = 0;
	/**
	 * 最后已经选择的城市地区
	 */
	private int lastselectcityareaid = 0;

	/**
	 * 省的WheelView控件
	 */
	private WheelView mViewProvince;
	/**
	 * 市的WheelView控件
	 */
	private WheelView mViewCity;
	/**
	 * 区的WheelView控件
	 */
	private WheelView mViewDistrict;
	/**
	 * 所有的省
	 */
	protected String[] mProvinceDatas;

	/**
	 * Reassigned each time the picker opens. The listener set here is replaced by the one that
	 * initPopuptWindow sets later on the same button, so confirm clicks never reach onClick.
	 */
	private Button mBtnConfirm;

	/**
	 * Built lazily by initDialog on the first name conflict and reused after that.
	 */
	private AlertDialog2 mAlertDialog;

	private Button verifycompany;
	
	/**
	 * Index 0 is the placeholder text. An empty list means industries were never loaded, and
	 * toverffyInfo refuses to continue in that case.
	 */
	List<String> allindustry = new ArrayList<String>();// 所有行业的名称
	Spinner company_industry;
	
	/**
	 * The spinner position: 0 is the placeholder, and position p maps to mCompanyIndustry.get(p -
	 * 1).
	 */
	int company_industry_position = 0;
	/**
	 * Fields are looked up in initView before getcompanyindustry runs, because its UI-thread
	 * callback fills the company_industry spinner.
	 */
	public void setupUI(Bundle savedInstanceState) {

		// Registering before any location request starts means the address broadcast cannot arrive
		// while no receiver is listening.
		registerReceiver(returnLocationAddr, new IntentFilter(Constant.ReturnLocationAddr));
		view = LayoutInflater.from(this).inflate(R.layout.createcompany, null);
		setContentView(view);
		setTitle("创建公司");
		setRightGone();

		initView(view);
		getcompanyindustry();//先获取公司的行业
		
		// Restores the draft that toverffyInfo saved on an earlier pass, so a user returning to
		// this screen sees the previous name, introduction and logo.
		name=UserUtil.getCreateCompanyname(CreateCompanyActivity.this);
		introduction=UserUtil.getCreateCompanyintro(CreateCompanyActivity.this);
		logobitmappath=UserUtil.getCreateCompanylogo(CreateCompanyActivity.this);
		createcompany_company_name.setText(name);
		etv_company_introduction.setText(introduction);
		// The logo is reloaded only when a path was saved. With no saved path, logobitmap stays
		// null and validation asks for a logo.
		if (!TextUtils.isEmpty(logobitmappath)) {
			logobitmap = BitmapFactory.decodeFile(logobitmappath);
			createcompany_logo.setImageBitmap(logobitmap);
		}

	}
	/**
	 * 获取公司行业
	 */
	private void getcompanyindustry() {

		// Without a network, neither the industries nor the address data load. Both allindustry
		// and mProvinceDatas stay empty, so the picker and validation have nothing to work with.
		if (!BaseUtils.isNetWork(getApplicationContext())) {
			showToast("网络异常，请检查网络后重试");
		} else {
			showLoading2("获取公司行业");
			// The request runs off the main thread, and runOnUiThread moves the result handling
			// back to the thread that owns the views.
			new Thread(new Runnable() {
				public void run() {
					final BaseResult mode = HttpFactory.getInstance().getCompanyIndustry(CreateCompanyActivity.this);
					runOnUiThread(new Runnable() {
						public void run() {
							dismissProgressDialog();
							if (mode != null && mode.isSuccess()) {

								
								// The placeholder goes in first so that server entries start at
								// spinner position 1.
								allindustry.add("请选择行业");
								// The saved industry key is matched against each entry's key. For
								// example, a match at i = 2 selects position 3, and no match
								// leaves defaultposition at -1, which selects the placeholder at
								// position 0.
								String industry=UserUtil.getCreateCompanyindustry(CreateCompanyActivity.this);
								int defaultposition=-1;
								mCompanyIndustry = mode.toArray(CompanyIndustry.class);
								for (int i = 0; i < mCompanyIndustry.size(); i++) {
									allindustry.add(mCompanyIndustry.get(i).getChinese());
									if (industry.equals(mCompanyIndustry.get(i).getKey())) {
										defaultposition=i;
									}
								}
								SpinnerAdapter adapter = new ArrayAdapter<String>(CreateCompanyActivity.this, R.layout.simple_text_spinner,
										allindustry);
								company_industry.setAdapter(adapter);
								// Only the position is kept. The CompanyIndustry entry is looked
								// up from it when the user moves to the next screen.
								company_industry.setOnItemSelectedListener(new OnItemSelectedListener() {
									@Override
									public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
										company_industry_position=position;
									}
									@Override
									public void onNothingSelected(AdapterView<?> parent) {

									}
								});
								// 第0项是"请选择行业"，所以行业下标要加1
								company_industry.setSelection(defaultposition+1);
								// Address data loads only after industries succeed. A failed
								// industry request therefore also leaves the picker without
								// provinces.
								getlocaldata();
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
	 * 从数据库获取所有的地址
	 */
	private void getlocaldata() {
		// The rows are read from the database in the same order as they were inserted.
		// mProvinceDatas is built from allprovince in that order, so wheel index i matches
		// allprovince.get(i).
		allprovince = DBUtil.getProvince2(this);
		allcity = DBUtil.getCity2(this);
		allcityarea = DBUtil.getCityArea2(this);
		if (!BaseUtils.isEmpty(allcity)) {
			// Towns named Taiwan, Hong Kong SAR or Macau SAR get a synthetic area named "all
			// areas" with area id 0, so their district wheel is not empty. These entries exist
			// only in memory and are rebuilt on every load.
			for (AddressTownBean citycrea : allcity) {
				if (citycrea.getTownName().equals("台湾") || citycrea.getTownName().equals("香港特别行政区")
						|| citycrea.getTownName().equals("澳门特别行政区")) {
					AddressAreaBean addressAreaBean = new AddressAreaBean();
					addressAreaBean.setTownId(citycrea.getTownId());
					addressAreaBean.setAreaName("所有地区");
					addressAreaBean.setAreaId(0);
					allcityarea.add(addressAreaBean);
				}
			}
		}
		// An empty province table is the signal to download every level from the server and store
		// it.
		if (allprovince.size() == 0) {
			getAllCity();
		} else {
			mProvinceDatas = new String[allprovince.size()];
			for (int i = 0; i < allprovince.size(); i++) {
				mProvinceDatas[i] = allprovince.get(i).getProvinceName();
			}
			// ReturnLocationAddr dismisses this progress dialog when a location broadcast arrives.
			showLoading2("正在定位");
			ContextUtil.startLocateBasedOnTime();
		}
	}

	/**
	 * 从服务器获取全国所有的省市区并保存到数据库
	 */
	private void getAllCity() {
		if (!BaseUtils.isNetWork(getApplicationContext())) {
			showToast("网络异常，请检查网络后重试");
		} else {
			showLoading2("正在获取省市区");
			new Thread(new Runnable() {
				public void run() {
					// The response holds three arrays, under the keys provinceVOs, townVOs and
					// areaVOs, which become the three lists.
					final BaseResult result = HttpFactory.getInstance().getAllCity(CreateCompanyActivity.this);
					runOnUiThread(new Runnable() {
						public void run() {
							if (result != null && result.isSuccess()) {
								dismissProgressDialog();
								showToast("获取省市区成功");
								allprovince = result.toArray(AddressProvinceBean.class, "provinceVOs");
								allcity = result.toArray(AddressTownBean.class, "townVOs");
								allcityarea = result.toArray(AddressAreaBean.class, "areaVOs");

								// Each table is cleared and refilled only when its new list is
								// non-empty, so an empty reply leaves the stored rows in place.
								if (!BaseUtils.isEmpty(allprovince)) {
									DBUtil.deleteProvince(CreateCompanyActivity.this);
									DBUtil.insertProvinces(CreateCompanyActivity.this, allprovince);
								}
								if (!BaseUtils.isEmpty(allcity)) {
									DBUtil.deleteCity(CreateCompanyActivity.this);
									DBUtil.insertCities(CreateCompanyActivity.this, allcity);
								}
								if (!BaseUtils.isEmpty(allcityarea)) {
									DBUtil.deleteCityArea(CreateCompanyActivity.this);
									DBUtil.insertCityAreas(CreateCompanyActivity.this, allcityarea);
								}
								// The synthetic "all areas" entries are added after the database
								// insert, so they are never stored and getlocaldata has to add
								// them again.
								if (!BaseUtils.isEmpty(allcity)) {

									for (AddressTownBean citycrea : allcity) {
										if (citycrea.getTownName().equals("台湾") || citycrea.getTownName().equals("香港特别行政区")
												|| citycrea.getTownName().equals("澳门特别行政区")) {
											AddressAreaBean addressAreaBean = new AddressAreaBean();
											addressAreaBean.setTownId(citycrea.getTownId());
											addressAreaBean.setAreaName("所有地区");
											addressAreaBean.setAreaId(0);
											allcityarea.add(addressAreaBean);
										}
									}
								}
								// Province names are rebuilt in allprovince order, which keeps
								// wheel indexes and list indexes aligned.
								mProvinceDatas = new String[allprovince.size()];
								for (int i = 0; i < allprovince.size(); i++) {
									mProvinceDatas[i] = allprovince.get(i).getProvinceName();
								}
								ContextUtil.startLocateBasedOnTime();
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
	 * Looks up the form views and routes the logo, the city and district views, the location icon,
	 * and the verify and next buttons to onClick. The spinner gets its adapter later, once
	 * industries load.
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
		iv_location = (ImageView) view.findViewById(R.id.iv_location);
		iv_location.setOnClickListener(this);
		etv_street = (EditText) view.findViewById(R.id.etv_street);
		etv_company_introduction = (EditText) view.findViewById(R.id.etv_company_introduction);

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
	 * Safe to call before any photo popup has been created, because it checks for null first.
	 */
	private void dissmisspopwindow() {
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
		}
	}

	/**
	 * Holds the file path that the camera writes to. It is set each time the photo popup opens
	 * and, for a gallery pick, replaced by the picked image's path in onActivityResult.
	 */
	String templogobitmappath = "";

	/**
	 * Each case is keyed by view id. The logo, verify and next cases contain nested listeners and
	 * background work that finish after this method returns.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		// Builds a full-screen popup with camera, gallery and cancel choices. A new popup is
		// created on every tap.
		case R.id.createcompany_logo:
			PhoneUtil.hideSystemKeyBoard(CreateCompanyActivity.this, view);
			View choicepicpopwindow = getLayoutInflater().inflate(R.layout.choicepicpopwindow, null);
			mPopupWindow = new PopupWindow(choicepicpopwindow, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			mPopupWindow.setFocusable(true);

			TextView choicepicpopwindow_camera = (TextView) choicepicpopwindow
					.findViewById(R.id.choicepicpopwindow_camera);
			choicepicpopwindow_camera.setText("拍照");
			TextView choicepicpopwindow_photo = (TextView) choicepicpopwindow.findViewById(R.id.choicepicpopwindow_photo);
			choicepicpopwindow_photo.setText("从相册中选择");
			TextView choicepicpopwindow_cancel = (TextView) choicepicpopwindow
					.findViewById(R.id.choicepicpopwindow_cancel);
			// A tap anywhere on the dimmed background outside the three choices closes the popup.
			choicepicpopwindow.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dissmisspopwindow();
				}
			});
			// The target file is prepared before either choice is made. The camera writes to it
			// directly, and onActivityResult later reads templogobitmappath for request code 0.
			File file= PhotoUtil.getImageFile(this, "tempimg.png");
			templogobitmappath=file.getAbsolutePath();
			mOutPutFileUri=Uri.fromFile(file);
			choicepicpopwindow_cancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dissmisspopwindow();
				}
			});
			choicepicpopwindow_camera.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dissmisspopwindow();
					// Request code 0 marks a camera capture. EXTRA_OUTPUT points the camera at the
					// prepared file, so the result intent does not need to carry the image.
					Intent takePictureFromCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					takePictureFromCameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
					takePictureFromCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mOutPutFileUri);
					takePictureFromCameraIntent.putExtra("return-data", true);
					takePictureFromCameraIntent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
					takePictureFromCameraIntent.putExtra("noFaceDetection", true); 
					startActivityForResult(takePictureFromCameraIntent, 0);
				}
			});
			choicepicpopwindow_photo.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dissmisspopwindow();
					// Request code 1 marks a gallery pick. onActivityResult resolves the file path
					// from the returned intent through PhotoUtil.GetPhotoPath.
					Intent photoPickerIntent = new Intent();
					photoPickerIntent.setType("image/*");
					photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);
					photoPickerIntent.putExtra(MediaStore.EXTRA_OUTPUT, mOutPutFileUri);
					photoPickerIntent.putExtra("return-data", true);
					photoPickerIntent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
					startActivityForResult(photoPickerIntent, 1);
				}
			});
			// Dims what lies behind the popup with a translucent black background.
			mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x90000000));
			mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
			break;
		// Checks the name on the server without leaving the screen. lastcompanyname records the
		// checked text so that later edits can be detected.
		case R.id.verifycompany:
			name = createcompany_company_name.getText().toString().trim();
			lastcompanyname=createcompany_company_name.getText().toString().trim();
			if (TextUtils.isEmpty(name)) {
				showToast("请输入企业名称");
				createcompany_company_name.requestFocus();
			} else {
				if (!BaseUtils.isNetWork(getApplicationContext())) {
					showToast("网络异常，请检查网络后重试");
				} else {
					showLoading2("正在验证公司名字");
					new Thread(new Runnable() {
						public void run() {
							final BaseResult mode = HttpFactory.getInstance().verifyCompanyName(
									CreateCompanyActivity.this, name, "0");
							runOnUiThread(new Runnable() {
								public void run() {
									// The check counts as done even when the server could not be
									// reached.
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
											// A token timeout is handed to
											// HttpFactory.setTokenErro. Any other failure is
											// treated as a name already in use and opens the
											// conflict dialog.
											if (mode.getErrCode() == Constant.TokenTimeOut) {
												HttpFactory.getInstance().setTokenErro(CreateCompanyActivity.this);
											} else {
												if (mAlertDialog == null) {
													initDialog();
												}
												mAlertDialog.show();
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
		// All four city and district views open the same picker. initPopuptWindow rebuilds it from
		// the current selection fields each time.
		case R.id.tv_city:
			PhoneUtil.hideSystemKeyBoard(CreateCompanyActivity.this, view);
			initPopuptWindow();
			break;
		case R.id.iv_city:
			PhoneUtil.hideSystemKeyBoard(CreateCompanyActivity.this, view);
			initPopuptWindow();
			break;
		case R.id.tv_district:
			PhoneUtil.hideSystemKeyBoard(CreateCompanyActivity.this, view);
			initPopuptWindow();
			break;
		case R.id.iv_district:
			PhoneUtil.hideSystemKeyBoard(CreateCompanyActivity.this, view);
			initPopuptWindow();
			break;
		// Clears the street field and shows a waiting hint. The address returns through the
		// ReturnLocationAddr broadcast, which refills the field.
		case R.id.iv_location:
			PhoneUtil.hideSystemKeyBoard(CreateCompanyActivity.this, view);
			etv_street.setText("");
			etv_street.setHint("正在定位中...");
			Log.v(TAG, "发送定位服务");
			ContextUtil.startLocateImmediately();
			break;
		// Proceeds right away when a cached successful check still matches the typed name.
		// Otherwise it runs the name check first and, on success, continues into toverffyInfo.
		case R.id.btn_company_toverifyinfo:// 验证信息
			name = createcompany_company_name.getText().toString().trim();
			// Editing the name after a check, in any way except letter case, throws the cached
			// result away and forces a new server check.
			if(!lastcompanyname.equalsIgnoreCase(name)){
				companynamehasCheck=false;
				companynameOK=false;
			}
			if (companynamehasCheck) {
				if (companynameOK) {
					toverffyInfo();
				} else {
					showToast("该企业名称已经注册过了，请更换其他企业名字");
					if (mAlertDialog == null) {
						initDialog();
					}
					mAlertDialog.show();
					createcompany_company_name.requestFocus();
				}
			}else{
				if (TextUtils.isEmpty(name)) {
					showToast("请输入企业名称");
					createcompany_company_name.requestFocus();
				} else {

					if (!BaseUtils.isNetWork(getApplicationContext())) {
						showToast("网络异常，请检查网络后重试");
					} else {
						// Same request as the verify button, but a successful result goes straight
						// into toverffyInfo.
						new Thread(new Runnable() {
							public void run() {
								final BaseResult mode = HttpFactory.getInstance().verifyCompanyName(
										CreateCompanyActivity.this, name, "0");
								runOnUiThread(new Runnable() {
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
													HttpFactory.getInstance().setTokenErro(CreateCompanyActivity.this);
												} else {
													if (mAlertDialog == null) {
														initDialog();
													}
													mAlertDialog.show();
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
		default:
			break;
		}
	}

	/**
	 * The positive button opens online customer service through BaseUtils.contactToMCOnline and
	 * closes the dialog. The negative button is given no listener.
	 */
	private void initDialog() {
		mAlertDialog = new AlertDialog2(CreateCompanyActivity.this);
		mAlertDialog.setIvIcon(R.drawable.name_warn);
		mAlertDialog.setDisplayMsg("该公司名称已被注册", "贵公司的名称已被注册，如有疑问请联系客服", true);
		mAlertDialog.setPositive("立即联系客服", new OnClickListener() {
			@Override
			public void onClick(View v) {
				BaseUtils.contactToMCOnline(CreateCompanyActivity.this);
				mAlertDialog.dismiss();
			}
		});
		mAlertDialog.setNegative("取消", null);
	}

	// 开始验证公司信息
	private void toverffyInfo() {
		boolean isgo = true;
		
		// An empty industry list means the industry request never succeeded, so the spinner cannot
		// be mapped to a CompanyIndustry.
		if(allindustry.size()==0){
			showToast("未获取到公司行业");
		}else{
			name = createcompany_company_name.getText().toString().trim();
			address = etv_street.getText().toString().trim();
			introduction = etv_company_introduction.getText().toString().trim();
			// These are the last values confirmed in the picker or set by the location receiver.
			// Wheel moves that were never confirmed do not count.
			townId = lastselectcityid;
			areaId = lastselectcityareaid;
			// The checks run in order and only the first failure is reported. The name failure is
			// the only one that also reveals its tips layout.
			if (logobitmap == null) {
				showToast("您还没有选择企业logo");
			} else if (TextUtils.isEmpty(logobitmappath)) {
				showToast("企业logo保存失败");
			} else if (TextUtils.isEmpty(name)) {
				showToast("请输入公司名称");
				companynametips.setVisibility(View.VISIBLE);
			}  else if (company_industry_position==0) {
				showToast("请选择公司行业");
			} else if (townId == 0) {
				showToast("请选择公司地址");
			} else if (TextUtils.isEmpty(address)) {
				showToast("请填写公司详细地址");
			} else if (TextUtils.isEmpty(introduction)) {
				showToast("请填写公司简介");
			}  else if (isgo) {
				// The spinner position is shifted back by one to skip the placeholder. For
				// example, position 3 selects mCompanyIndustry.get(2).
				if( !BaseUtils.isEmpty(mCompanyIndustry)){
					CompanyIndustry mIndustry=mCompanyIndustry.get(company_industry_position-1);
					// Saves the draft that setupUI restores the next time this screen is created.
					UserUtil.setCreateCompanyname(CreateCompanyActivity.this, name);
					UserUtil.setCreateCompanyindustry(CreateCompanyActivity.this, mIndustry.getKey());
					UserUtil.setCreateCompanyintro(CreateCompanyActivity.this, introduction);
					UserUtil.setCreateCompanylogo(CreateCompanyActivity.this, logobitmappath);
					Intent intent_CertificatedInformation = new Intent();
					intent_CertificatedInformation.setClass(CreateCompanyActivity.this,
							CreateCompanyCertificatedInformationActivity.class);
					intent_CertificatedInformation.putExtra("logobitmappath", logobitmappath);

					intent_CertificatedInformation.putExtra("townId", townId);
					intent_CertificatedInformation.putExtra("areaId", areaId);
					intent_CertificatedInformation.putExtra("name", name);
					intent_CertificatedInformation.putExtra("address", address);
					intent_CertificatedInformation.putExtra("introduction", introduction);
					intent_CertificatedInformation.putExtra("industry", mIndustry.getKey());
					// Request code 300 is checked in onActivityResult, where a result code of 100
					// from the next screen closes this one as well.
					startActivityForResult(intent_CertificatedInformation, 300);
				}
			}	
		}
	}

	/**
	 * 初始化省市区联动选择窗
	 */
	protected void initPopuptWindow() {
		// The picker views are inflated again on every open, so the wheel fields always point at
		// the newest popup.
		View popupWindow_view = getLayoutInflater().inflate(R.layout.province_city_area, null, false);
		mViewProvince = (WheelView) popupWindow_view.findViewById(R.id.id_province);
		mViewCity = (WheelView) popupWindow_view.findViewById(R.id.id_city);
		mViewDistrict = (WheelView) popupWindow_view.findViewById(R.id.id_district);
		mBtnConfirm = (Button) popupWindow_view.findViewById(R.id.btn_confirm);
		mViewProvince.addChangingListener(this);
		mViewCity.addChangingListener(this);
		mViewDistrict.addChangingListener(this);
		mBtnConfirm.setOnClickListener(this);
		// Fills the wheels before the popup is shown, so that restored positions are already in
		// place when it appears.
		setUpData();

		final PopupWindow popupWindow = new PopupWindow(popupWindow_view, WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		Button btn_confirm = (Button) popupWindow_view.findViewById(R.id.btn_confirm);
		btn_confirm.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				popupWindow.dismiss();
				// When the wheels were never moved, selectcityid or selectcityareaid can still be
				// 0. In that case the first city or area of the current lists becomes the choice.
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
				// A city without areas clears any district left from an earlier choice, so no old
				// area id is committed.
				if (tempcityareas.size() == 0) {
					mCurrentDistrictName = "";
					selectcityareaid = 0;
				}
				// Only confirming commits the choice. These two fields are what toverffyInfo and
				// the next setUpData read.
				lastselectcityid = selectcityid;
				lastselectcityareaid = selectcityareaid;
				tv_city.setText(mCurrentCityName);
				tv_district.setText(mCurrentDistrictName);
			}

		});

	}

	/**
	 * Request 1 resolves the picked image's path, while request 0 reuses the camera file prepared
	 * when the popup opened. Both then pass through the same compress, show and save steps.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent intentdata) {
		if (resultCode == RESULT_OK) {
			try {
				if (requestCode == 1) {
					templogobitmappath = PhotoUtil.GetPhotoPath(this, intentdata);
				}
				// Loads the image through PhotoUtil.CompresPhoto with the bounds 360 and 640, and
				// shows the result right away.
				logobitmap = PhotoUtil.CompresPhoto(templogobitmappath, 360, 640);
				createcompany_logo.setImageBitmap(logobitmap);
				// logobitmappath changes only when the save returns a file. On a null return the
				// new bitmap is shown, the path still names the earlier logo, and an empty path
				// makes validation report the save failure.
				File file = FileUtil.saveBitmap(this, logobitmap, "logo.png");
				if (file != null) {
					logobitmappath = file.getPath();
				}
			} catch (Exception e) {
				// On failure the error is logged and shown, the earlier logo path is kept, and the
				// logo saved at that path is shown again.
				Log.e("Exception", e.getMessage(), e);
				showToast("企业logo保存失败");
				logobitmap = TextUtils.isEmpty(logobitmappath) ? null : BitmapFactory.decodeFile(logobitmappath);
				if (logobitmap != null) {
					createcompany_logo.setImageBitmap(logobitmap);
				} else {
					createcompany_logo.setImageResource(R.drawable.addimg);
				}
			}
		}
		// A result code of 100 for request 300 closes this screen as well, after the company
		// details have been submitted.
		if (requestCode == 300 && resultCode == 100) {
			finish();
		}
		super.onActivityResult(requestCode, resultCode, intentdata);
	}

	protected void onDestroy() {
		unregisterReceiver(returnLocationAddr);
		super.onDestroy();
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == mViewProvince) {
			updateCities();
		} else if (wheel == mViewCity) {
			updateAreas();
		} else if (wheel == mViewDistrict) {
			// The wheel index picks the area. For example, index 2 with three areas takes the
			// third area's id. An index past the end, or an empty list, leaves the id at 0 and
			// keeps the old district name.
			int pCurrent = mViewDistrict.getCurrentItem();
			selectcityareaid = 0;
			if (tempcityareas.size() > pCurrent) {
				selectcityareaid = tempcityareas.get(pCurrent).getAreaId();
			}
			if (tempcityareas.size() == 0) {
				selectcityareaid = 0;
			}
			// The name is found again by id. When two areas share the same id, the last one wins.
			for (int i = 0; i < tempcityareas.size(); i++) {
				AddressAreaBean citycrea = tempcityareas.get(i);
				int areaid = citycrea.getAreaId();
				if (areaid == selectcityareaid) {
					mCurrentDistrictName = citycrea.getAreaName();
				}
			}
			Log.v(TAG, " mCurrentDistrictName  " + mCurrentDistrictName);
		}
	}

	/**
	 * 设置省市区的数据并绑定到控件上
	 */
	private void setUpData() {
		mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(this, mProvinceDatas));
		mViewProvince.setVisibleItems(7);
		mViewCity.setVisibleItems(7);
		mViewDistrict.setVisibleItems(7);

		Log.v(TAG, "selectprovinceid  " + selectprovinceid);
		// selectprovinceid is set by updateCities or by the location receiver, so after a location
		// result the picker opens at the located city.
		if (selectprovinceid == 0 || lastselectcityid == 0) {
			updateCities();
			updateAreas();
		} else {
			// The province is found by id in allprovince, and its wheel index is then found by
			// comparing names in mProvinceDatas.
			for (int i = 0; i < allprovince.size(); i++) {
				AddressProvinceBean province = allprovince.get(i);
				int provinceid = province.getProvinceId();
				if (provinceid == selectprovinceid) {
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
					int provinceid = city.getProviceId();
					if (provinceid == selectprovinceid) {
						tempcitys.add(city);
					}
				}
				String[] cities = new String[tempcitys.size()];
				for (int i = 0; i < tempcitys.size(); i++) {
					cities[i] = tempcitys.get(i).getTownName();
				}
				// An empty list gets one blank entry so the wheel adapter always has at least one
				// item.
				if (cities.length == 0) {
					cities = new String[] { "" };
				}
				Log.v(TAG, "cities  length  " + cities.length);
				mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
				// The city wheel moves only when the confirmed town is among this province's
				// cities. If it is not, selectcityid keeps its earlier value.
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

				// Both branches build the district list for the confirmed city. The branch for no
				// confirmed area also resets the wheel to index 0 when that list is empty.
				if (lastselectcityareaid != 0) {
					tempcityareas.removeAll(tempcityareas);
					for (int i = 0; i < allcityarea.size(); i++) {
						AddressAreaBean citycrea = allcityarea.get(i);
						int areaid = citycrea.getTownId();
						if (areaid == lastselectcityid) {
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
				} else if (lastselectcityareaid == 0) {
					tempcityareas.removeAll(tempcityareas);
					for (int i = 0; i < allcityarea.size(); i++) {
						AddressAreaBean citycrea = allcityarea.get(i);
						int areaid = citycrea.getTownId();
						if (areaid == lastselectcityid) {
							tempcityareas.add(citycrea);
						}
					}
					String[] cities2 = new String[tempcityareas.size()];
					for (int i = 0; i < tempcityareas.size(); i++) {
						cities2[i] = tempcityareas.get(i).getAreaName();
					}
					if (cities2.length == 0) {
						cities2 = new String[] { "" };
						mViewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(this, cities2));
						mViewDistrict.setCurrentItem(0);
					} else {
						mViewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(this, cities2));
					}

					// With lastselectcityareaid at 0, this match succeeds only for a synthetic
					// "all areas" entry, whose id is also 0.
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
	}

	/**
	 * 根据当前的省，更新市WheelView的信息
	 */
	private void updateCities() {
		Log.v(TAG, "updateCities  ");
		int pCurrent = mViewProvince.getCurrentItem();
		if (mProvinceDatas != null) {
			if (allprovince.size() > pCurrent) {
				mCurrentProviceName = mProvinceDatas[pCurrent];// 确定数据选中的省
				selectprovinceid = allprovince.get(pCurrent).getProvinceId();
				tempcitys.removeAll(tempcitys);
				for (int i = 0; i < allcity.size(); i++) {
					AddressTownBean city = allcity.get(i);
					int provinceid = city.getProviceId();
					if (provinceid == selectprovinceid) {
						tempcitys.add(city);
					}
				}
				Log.v(TAG, "tempcitys   " + tempcitys.size());
				// The first city becomes the default, so a province change alone is enough to give
				// a usable city.
				if (tempcitys.size() > 0) {
					selectcityid = tempcitys.get(0).getTownId();// 确定数据选中的市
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
				// The city wheel is reset to index 0 before updateAreas runs, because updateAreas
				// reads the wheel's current item.
				mViewCity.setCurrentItem(0);
				updateAreas();// 根据选中的市更新区的数据
			}
		}

	}

	/**
	 * 根据当前的市，更新区WheelView的信息
	 */
	private void updateAreas() {
		Log.v(TAG, "updateAreas  ");
		int pCurrent = mViewCity.getCurrentItem();
		if (tempcitys.size() > pCurrent) {
			mCurrentCityName = tempcitys.get(pCurrent).getTownName();
			selectcityid = tempcitys.get(pCurrent).getTownId();
			tempcityareas.removeAll(tempcityareas);
			for (int i = 0; i < allcityarea.size(); i++) {
				AddressAreaBean citycrea = allcityarea.get(i);
				int areaid = citycrea.getTownId();
				if (areaid == selectcityid) {
					tempcityareas.add(citycrea);
				}
			}
			Log.v(TAG, "tempcityareas   " + tempcityareas.size());
			// The first area becomes the default. When there are none, selectcityareaid keeps its
			// old value until the confirm button clears it.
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
	}

	/**
	 * Handles the located address: it fills the street field and, when the stored ids allow it,
	 * presets the picker and the city and district labels.
	 */
	class ReturnLocationAddr extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			dismissProgressDialog();
			String addr = intent.getStringExtra("addr");
			// An empty address, or one that contains the text "null", counts as a failed location.
			if (BaseUtils.isEmpty(addr) || addr.contains("null")) {
				showToast("定位失败，请检查网络是否连接正常");
			} else {
				etv_street.setText(addr);
				address = addr;
				// The town and area ids are read back through UserUtil, and the province id is
				// looked up from the town in the database.
				int townId=UserUtil.gettownId(CreateCompanyActivity.this);
				int areaId=UserUtil.getareaId(CreateCompanyActivity.this);
				if(townId!=0){
					int proviceId=DBUtil.getproviceId(CreateCompanyActivity.this, townId);
					// The picker is preset only when province, town and area are all non-zero. A
					// result without an area id fills the street field but leaves the city and
					// district choice unchanged.
					if((proviceId!=0)&&(townId!=0)&&(areaId!=0)){
						lastselectcityid =townId;
						lastselectcityareaid =areaId;
						selectprovinceid=proviceId;
						selectcityareaid = areaId;
						selectcityid =townId;
						// The names are looked up by id. If a lookup returns null, the earlier
						// name stays and is shown again.
						AddressTownBean city=DBUtil.getCity2(CreateCompanyActivity.this,lastselectcityid);
						AddressAreaBean area=DBUtil.getCityArea2(CreateCompanyActivity.this, lastselectcityareaid);
						if (city != null) {
							mCurrentCityName =city.getTownName();
						} 
						if (area != null) {
							mCurrentDistrictName = area.getAreaName();
						}
						tv_city.setText(mCurrentCityName);
						tv_district.setText(mCurrentDistrictName);
					}
				}
				// A successful address hides the location tips layout, whether or not the city and
				// district were also set.
				companylocationtips.setVisibility(View.GONE);
			}
		}
	}
}
