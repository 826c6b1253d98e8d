/*
 * Loads an earlier part-time job posting so the company can edit it and carry it into the second
 * publishing step. setupUI builds the form, then reads the open cities from the local database,
 * fetching them first if that is empty. It also requests the init info for the classification:
 * settlement forms, salary units and tip words. Only after that succeeds does it fetch the earlier
 * job, because the form needs the spinner lists to select the job's values. Photos live in allimgs
 * and are shown through GridAdapter, while the date, time, address and camera or gallery screens
 * report back through onActivityResult. The next button validates the form and packs every value
 * into a Bundle for the next screen.
 */
package com.quavalio.companynew.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.quavalio.company.R;
import com.quavalio.companynew.BaseActivity;
import com.quavalio.companynew.adapter.TimeWheelListAdapter;
import com.quavalio.companynew.bean.GuideStudyBean;
import com.quavalio.companynew.bean.JobPhoto;
import com.quavalio.companynew.bean.MapBean2;
import com.quavalio.companynew.bean.OpenCity;
import com.quavalio.companynew.bean.ReleaseTipWordBean;
import com.quavalio.companynew.constant.RequestCodeUtils;
import com.quavalio.companynew.db.DBUtil;
import com.quavalio.companynew.mode2.PartJobInitInfoMode;
import com.quavalio.companynew.mode2.RepeatPartjobInfoMode;
import com.quavalio.companynew.model.BaseResult;
import com.quavalio.companynew.model.RepeatReleasePartTimeImage;
import com.quavalio.component.user.adapter.MyGridView;
import com.quavalio.companynew.ui.view.wheel.OnWheelChangedListener;
import com.quavalio.companynew.ui.view.wheel.OnWheelScrollListener;
import com.quavalio.companynew.ui.view.wheel.WheelView;
import com.quavalio.companynew.utils.ActivityUtil;
import com.quavalio.companynew.utils.BaseUtils;
import com.quavalio.companynew.utils.ContextUtil;
import com.quavalio.companynew.utils.FileUtil;
import com.quavalio.companynew.utils.HttpFactory;
import com.quavalio.companynew.utils.PhoneUtil;
import com.quavalio.companynew.utils.PhotoUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 公司端  重新发布兼职
 */
public class RepeatReleasePartTimeActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {
	private String TAG = "ReleasePartTimeActivity";

	/**
	 * Starts as the intent's value and goes into the init-info request. It is then replaced by the
	 * earlier job's classification and passed on to the next step.
	 */
	private long classificationId;
	private String classificationname;
	View view;
	private TextView releaseCity;
	EditText etv_ticheng;
	EditText etv_work_content;
	TextView unitPart1;
	TextView unitPart2;
	LinearLayout wageUnitLayout;
	PopupWindow mPopupWindow;
	protected String[] mProvinceDatas;
	// 标题提示
	LinearLayout titletips;
	TextView titletips_tv;
	// 工资提示
	LinearLayout wagetips;
	TextView wagetips_tv;
	// 提成奖金提示
	LinearLayout tichengtips;
	TextView tichengtips_tv;
	// 福利提示
	LinearLayout fulitips;
	TextView fulitips_tv;
	// 工资结算方式
	LinearLayout clearformtips;
	TextView clearformtips_tv;
	// 工作地点和街道提示
	LinearLayout work_placetips, streettips;
	TextView work_placetips_tv, streettips_tv;

	// 工作时间提示
	LinearLayout work_timetips;
	TextView work_timetips_tv;

	// 招聘人数提示
	LinearLayout recruit_numstips;
	TextView recruit_numstips_tv;

	// 工作内容
	LinearLayout work_contenttips;
	TextView work_contenttips_tv;

	private Button releaseparttime2;
	ImageView niv_job_logo;

	EditText etv_job_title;// 兼职标题
	EditText etv_wage;// 工资
	Spinner wage_unit;
	Spinner pay_clearform;
	TextView tv_city;// 地址
	EditText tv_city_street;
	ImageView iv_location;
	TextView tv_work_time;// 工作时间
	TextView tv_work_date;// 工作日期
	EditText etv_recruit_nums;// 招聘人数
	RadioGroup rg_gender_request;
	RadioButton rb_no_gender_request;
	RadioButton rb_male_request;
	RadioButton rb_female_request;
	EditText etv_fuli;// 福利
	MyGridView gv_releaseparttime_image;

	/**
	 * These fields mirror the earlier job as getresendpartJob parses it. The onClick submit branch
	 * sends them on unchanged unless a picker or the form has replaced them.
	 */
	String addressBuilding;
	String addressDetail;
	String classificationName;
	String clearingForm;
	int entryCount;
	/**
	 * Starts as an empty string but is overwritten by whatever the earlier job returns.
	 */
	String entryDeadline = "";
	String healthRequire;
	String heightRequire;
	boolean needInterview;
	String interviewAddress;
	String interviewTime;
	int jobCount;
	String jobDescription;
	String jobTime;
	String jobTimeStandard;
	String type;
	String partJobLogo;
	String partJobTitle;
	String salaryTimeUnit;
	double salaryUnit;
	String sexRequire;
	String welfare;
	String bonus;
	double latitude;
	double longitude;
	/**
	 * areaId comes from the earlier job or the address picker. townId is the publish-to city, set
	 * from the job, the city wheel or the toggle.
	 */
	int areaId;
	int townId;
	/**
	 * True when the posting targets one city from the wheel, false for any city. The toggle in the
	 * city popup always holds the inverse of this value.
	 */
	private boolean townRequire;

	String contactMobile;
	String contacter;

	/**
	 * Set by the address picker and sent back to it on the next visit. When true, addressDetail is
	 * replaced by the no-fixed-address marker.
	 */
	private boolean isnoadr = false;


	/**
	 * Both lists are filled once from the init info and back the two spinners. The positions below
	 * index into them, so the Bundle lookups in onClick depend on them being filled first.
	 */
	private List<String> allclearingForm = new ArrayList<String>();
	private List<String> allsalaryTimeUnit = new ArrayList<String>();
	// 以下是软件盘提示词
	private List<ReleaseTipWordBean> allwords = new ArrayList<ReleaseTipWordBean>();
	/**
	 * Written by the spinner listeners and by the matching loops that restore the earlier job's
	 * values.
	 */
	int wage_unit_position = 0;
	int clearingForm_position = 0;

	/**
	 * Grid contents, where type 1 is a server URL, type 2 is a local file saved by this screen and
	 * type 3 is the add placeholder. At most one placeholder exists, always last, and it is
	 * dropped once the grid holds eight pictures.
	 */
	private List<RepeatReleasePartTimeImage> allimgs = new ArrayList<RepeatReleasePartTimeImage>();
	private GridAdapter gridAdapter = new GridAdapter();

	/**
	 * Empty until the user picks a new logo. On submit an empty value falls back to the image
	 * loader's disk-cache file for partJobLogo.
	 */
	String logobitmappath = "";// logo的路径

	/**
	 * Adapter for the picture grid. It reads the allimgs field on every call, so handlers can
	 * replace the list and then call notifyDataSetChanged.
	 */
	class GridAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return allimgs.size();
		}

		@Override
		public Object getItem(int position) {
			return allimgs.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh holder is created on every call, but the one stored as the tag replaces it
			// when a view is recycled.
			ViewHolder viewholder = new ViewHolder();
			RepeatReleasePartTimeImage image = allimgs.get(position);
			int type = image.getType();
			if (convertView == null) {
				convertView = LayoutInflater.from(RepeatReleasePartTimeActivity.this).inflate(
						R.layout.gridimg_item_releaseparttime, null);
				viewholder.gridimg_item_imageview = (ImageView) convertView.findViewById(R.id.gridimg_item_imageview);
				viewholder.gridimg_item_imageview_delete = (ImageView) convertView
						.findViewById(R.id.gridimg_item_imageview_delete);
				convertView.setTag(viewholder);
			} else
				viewholder = (ViewHolder) convertView.getTag();

			// Type 1 loads from its URL and type 2 is decoded from its file on every bind. Any
			// other type shows the add icon with no delete button.
			if (type == 1) {
				ImageLoader.getInstance().displayImage(image.getPath(), viewholder.gridimg_item_imageview);
				viewholder.gridimg_item_imageview_delete.setVisibility(View.VISIBLE);
			} else if (type == 2) {
				Bitmap localbit = FileUtil.getLoacalBitmap(image.getPath());
				viewholder.gridimg_item_imageview.setImageBitmap(localbit);
				viewholder.gridimg_item_imageview_delete.setVisibility(View.VISIBLE);
			} else {
				viewholder.gridimg_item_imageview.setImageResource(R.drawable.addimg_releaseparttime);
				viewholder.gridimg_item_imageview_delete.setVisibility(View.GONE);
			}

			// The listener captures this cell's position, so it removes whichever item sits at
			// that index when clicked.
			viewholder.gridimg_item_imageview_delete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 删除当前图片，本地图片同时删除文件
					List<RepeatReleasePartTimeImage> tempallimgs = new ArrayList<RepeatReleasePartTimeImage>();
					for (int i = 0; i < allimgs.size(); i++) {
						if (i != position) {
							tempallimgs.add(allimgs.get(i));
						} else {
							// Only type 2 files were saved by this screen, so only those are
							// removed from disk. Server pictures just leave the list.
							if (allimgs.get(i).getType() == 2) {
								File file = new File(allimgs.get(i).getPath());
								if (file.exists())
									file.delete();
							}
						}
					}
					// The list is rebuilt and reassigned rather than edited in place. The adapter
					// sees the change because it always reads the field.
					allimgs = tempallimgs;

					// Deleting from a full grid leaves no placeholder behind. For example, with
					// eight pictures, deleting one leaves seven, so a placeholder is appended to
					// make eight items.
					boolean isadd = true;
					for (int i = 0; i < allimgs.size(); i++) {
						int type = allimgs.get(i).getType();
						if (type == 3) {
							isadd = false;
							break;
						}
					}
					if (allimgs.size() < 8 && isadd) {
						RepeatReleasePartTimeImage image = new RepeatReleasePartTimeImage(3, "", false);
						allimgs.add(image);
					}
					gridAdapter.notifyDataSetChanged();
				}
			});

			// Only the trailing placeholder opens the chooser. Every other cell gets a null
			// listener, so a recycled view does not keep an old chooser handler.
			if (position == allimgs.size() - 1 && allimgs.get(position).getType() == 3) {
				viewholder.gridimg_item_imageview.setOnClickListener(new View.OnClickListener() {// 点击进入相册

							@Override
							public void onClick(View v) {
								// Hides the keyboard through the root view before the full-screen
								// chooser covers it.
								PhoneUtil.hideSystemKeyBoard(RepeatReleasePartTimeActivity.this, view);
								View view1 = getLayoutInflater().inflate(R.layout.choicepicpopwindow, null);
								mPopupWindow = new PopupWindow(view1, LinearLayout.LayoutParams.MATCH_PARENT,
										LinearLayout.LayoutParams.MATCH_PARENT);
								mPopupWindow.setFocusable(true);
								TextView choicepicpopwindow_camera = (TextView) view1
										.findViewById(R.id.choicepicpopwindow_camera);
								choicepicpopwindow_camera.setText("拍照");
								TextView choicepicpopwindow_photo = (TextView) view1
										.findViewById(R.id.choicepicpopwindow_photo);
								choicepicpopwindow_photo.setText("从相册中选择");
								TextView choicepicpopwindow_cancel = (TextView) view1
										.findViewById(R.id.choicepicpopwindow_cancel);

								// Tapping anywhere on the chooser's backdrop closes it, just like
								// the cancel entry does.
								view1.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View arg0) {
										dissmisspopwindow();
									}
								});

								choicepicpopwindow_cancel.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View arg0) {
										dissmisspopwindow();
									}
								});

								// The camera writes into this file. onActivityResult reads it back
								// through templogobitmappath when the request code is not 1.
								File file = PhotoUtil.getImageFile(getApplicationContext(), "tempimg.png");
								templogobitmappath = file.getAbsolutePath();
								mOutPutFileUri = Uri.fromFile(file);
								choicepicpopwindow_camera.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View arg0) {
										dissmisspopwindow();
										// top_or 1 tells onActivityResult that the picture is a
										// job photo rather than the logo.
										top_or = 1;
										// 激活相机
										Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
										intent.putExtra("return-data", true);
										intent.putExtra("outputFormat", CompressFormat.PNG.toString());
										intent.putExtra("noFaceDetection", true);
										intent.putExtra(MediaStore.EXTRA_OUTPUT, mOutPutFileUri);
										// 开启一个带有返回值的Activity，请求码为0
										startActivityForResult(intent, 0);
									}
								});

								choicepicpopwindow_photo.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View arg0) {
										dissmisspopwindow();
										top_or = 1;
										/* 开启Pictures画面Type设定为image */
										Intent intent_logo = new Intent();
										intent_logo.setType("image/*");
										intent_logo.putExtra("return-data", true);
										intent_logo.putExtra("outputFormat", CompressFormat.PNG.toString());
										intent_logo.putExtra(MediaStore.EXTRA_OUTPUT, mOutPutFileUri);
										// Request code 1 marks a gallery pick, whose path
										// onActivityResult resolves from the returned intent.
										intent_logo.setAction("android.intent.action.GET_CONTENT");
										/* 取得相片后返回本画面 */
										startActivityForResult(intent_logo,1);
									}
								});

								mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x90000000));
								// Anchored to the root view at the bottom. The MATCH_PARENT size
								// makes the chooser cover the whole screen.
								mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
							}
						});
			} else {
				viewholder.gridimg_item_imageview.setOnClickListener(null);
			}
			return convertView;
		}

		class ViewHolder {
			ImageView gridimg_item_imageview;
			ImageView gridimg_item_imageview_delete;
		}
	}

	/**
	 * Set just before the camera or gallery launches: 1 means a job photo and 2 means the logo.
	 * onActivityResult branches on it.
	 */
	private int top_or;

	/**
	 * Shared by both choosers and always points at the temp capture file.
	 */
	private Uri mOutPutFileUri;

	/**
	 * Both bitmaps are kept so onDestroy can recycle them.
	 */
	Bitmap bitmap;// 显示图片所用的
	Bitmap logobitmap;// logo图片所用

	/**
	 * initView must run first because the city popup, the local data load and the network
	 * callbacks all write into its views. getpartJobinitinfo starts the chain that ends with the
	 * earlier job being filled in.
	 */
	@Override
	public void setupUI(Bundle arg0) {

		// Defaults to 0 when the intent has no id. It is sent to the server when fetching the
		// earlier job.
		partJobId =getIntent().getLongExtra("partJobId",0);
		classificationId = getIntent().getLongExtra("classificationId",0);
		classificationname = getIntent().getStringExtra("classificationname");

		view = LayoutInflater.from(this).inflate(R.layout.repeatreleaseparttime, null);
		setContentView(view);
		initGuiStudy();
		setTitle("发布兼职");
		setRightGone();

		initView(view);
		setCancelOutSide();
		initCityPopup();
		getlocaldata();
		getpartJobinitinfo();
	}

	//-------------------------------------------------------------------------城市和工作日期，时间空间
	private PopupWindow cityPopup;

	//工作城市弹出框
	private WheelView cityWheelView;// 所在地区
	/**
	 * Rebuilt on every wheel change so the selected index is drawn at maxTextSize and the others
	 * at minTextSize.
	 */
	private TimeWheelListAdapter cityAdapter;
	private int maxTextSize = 18;
	private int minTextSize = 12;
	private int currentCityIndex = 0;

	private ToggleButton mToggl;// 是否开启选择开市开关

	// 打开所在地区的WheeView
	List<OpenCity> allcity =new ArrayList<OpenCity>();
	List<String> tempcitys = new ArrayList<String>();

	/**
	 * Builds the publish-to city popup once. The wheel shows tempcitys, and both its change and
	 * scroll-end events go to setStartHourTextViewSize.
	 */
	private void initCityPopup() {
		View popupView = getLayoutInflater().inflate(R.layout.popup_release_job_city, null);
		cityWheelView = (WheelView) popupView.findViewById(R.id.startHourWheelView);
		cityPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		cityPopup.setFocusable(true);
		cityPopup.setOutsideTouchable(true);
		cityPopup.setBackgroundDrawable(new ColorDrawable(0));
		cityPopup.setAnimationStyle(R.style.popupWindowAnimationToDown);
		// Built on tempcitys as it stands when the popup is created. Later changes rebuild the
		// adapter from the same list.
		cityAdapter = new TimeWheelListAdapter(this, tempcitys, currentCityIndex, maxTextSize, minTextSize);
		cityWheelView.setViewAdapter(cityAdapter);
		cityWheelView.setCurrentItem(currentCityIndex);
		cityWheelView.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				setStartHourTextViewSize(wheel, cityAdapter);
			}
		});
		cityWheelView.addScrollingListener(new OnWheelScrollListener() {

			@Override
			public void onScrollingStarted(WheelView wheel) {
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				setStartHourTextViewSize(wheel, cityAdapter);
			}
		});

		mToggl = (ToggleButton) popupView.findViewById(R.id.toggleBtn);
		// Checked means publish to any city. Unchecking takes the town under the wheel, so with
		// currentCityIndex 2 townId becomes allcity.get(2)'s town.
		mToggl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				townRequire = !b;
				if(b){
					releaseCity.setText("发布到: 不限");
				}else{
					townId = allcity.get(currentCityIndex).getTownId();
					releaseCity.setText("发布到: " + allcity.get(currentCityIndex).getTownName());

				}
			}
		});
	}

	/**
	 * Saves the wheel's index and rebuilds the adapter so the new item is enlarged. townId and the
	 * label follow the wheel only while townRequire is true, so the any-city choice is not
	 * overwritten by scrolling.
	 */
	public void setStartHourTextViewSize(WheelView wheel, TimeWheelListAdapter adapter) {
		// 首先保存着当前选中的城市索引，然后重新给cityAdapter赋值
		currentCityIndex = wheel.getCurrentItem();
		cityAdapter = new TimeWheelListAdapter(this, tempcitys, currentCityIndex, maxTextSize, minTextSize);
		cityWheelView.setViewAdapter(cityAdapter);
		cityWheelView.setCurrentItem(currentCityIndex);

			if(townRequire) {
			townId = allcity.get(currentCityIndex).getTownId();
			releaseCity.setText("发布到: "+allcity.get(currentCityIndex).getTownName());
			}
	}
	//先读取城市数据
	private void getlocaldata() {
		// Reads the open cities from DBUtil. When the database has none it fetches them, and this
		// method runs again after a successful fetch.
		allcity.removeAll(allcity);
		allcity = DBUtil.getOpenCity(this);
		if (BaseUtils.isEmpty(allcity)) {
			getOpenCity();
		} else {
			for (OpenCity openCity : allcity) {
				tempcitys.add(openCity.getTownName());
			}
			//如果本地有数据就可以定位
			ContextUtil.startLocateBasedOnTime();
			// Called here before the init info has arrived on the database path. allwords is still
			// empty then, so the call sets nothing.
			setsmartwords();
			showtowncity();
		}
	}

	// Moves the wheel and the label to the earlier job's town. The cities and the earlier job load
	// side by side, so this runs when either arrives; until both are in it finds nothing.
	private void showtowncity() {
		// The town is matched by id. When townRequire is false nothing moves and the label keeps
		// its any-city text.
		if (townRequire) {
			for (int i = 0; i < allcity.size(); i++) {
				if (allcity.get(i).getTownId() == townId) {
					currentCityIndex = i;
					releaseCity.setText("发布到："+allcity.get(i).getTownName());
					if( cityWheelView != null )
						cityWheelView.setCurrentItem(currentCityIndex);
					break;
				}
			}
		}
	}

	//点击选择所在地
	public void to_selectcity(View v) {
		// cityPopup is created in initCityPopup; the null check covers a call before that has run.
		if (cityPopup != null) {
			cityPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		}
	}


	/**
	 * Runs the request on a worker thread and returns to the UI thread to close the dialog. On
	 * success it reruns getlocaldata, which rereads DBUtil; on failure the city list stays empty.
	 */
	private void getOpenCity() {
		showLoading2("正在开通城市");
		new Thread(new Runnable() {

			@Override
			public void run() {
				final BaseResult mBaseResult = HttpFactory.getInstance().getOpenCity(RepeatReleasePartTimeActivity.this);

				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						dismissProgressDialog();
						if (mBaseResult != null && mBaseResult.isSuccess()) {
							getlocaldata();

						}

					}
				});
			}
		}).start();
	}

	//-------------------------------------------------------------------------城市和工作日期，时间空间  END

	/**
	 * 设置智能提示词
	 */
	private void setsmartwords() {
		// For each tip word, the field named by getFieldName gets the default word as its hint and
		// the smart word as its text. This runs after the spinners are filled and before
		// getresendpartJob, so the earlier job's values then overwrite these texts.
		for (int i = 0; i < allwords.size(); i++) {
			ReleaseTipWordBean word = allwords.get(i);
			String fieldName = word.getFieldName();
			String defaultWord = word.getDefaultWord();
			String smartWord = word.getSmartWord();
			if (fieldName.equalsIgnoreCase("bonus")) {
				// 这里是提成
				etv_ticheng.setHint(defaultWord);
				etv_ticheng.setText(smartWord);
			} else if (fieldName.equalsIgnoreCase("welfare")) {
				// 福利
				etv_fuli.setHint(defaultWord);
				etv_fuli.setText(smartWord);
			} else if (fieldName.equalsIgnoreCase("jobDescription")) {
				etv_work_content.setText(smartWord);
				etv_work_content.setHint(defaultWord);
			} else if (fieldName.equalsIgnoreCase("jobCount")) {
				// 招聘人数
				etv_recruit_nums.setText(smartWord);
				etv_recruit_nums.setHint(defaultWord);
			} else if (fieldName.equalsIgnoreCase("jobTime")) {
				// 这里是工作时间
				tv_work_time.setText(smartWord);
				tv_work_time.setHint(defaultWord);
			} else if (fieldName.equalsIgnoreCase("jobTimeStandard")) {
				// 工作日期
				tv_work_date.setText(smartWord);
				tv_work_date.setHint(defaultWord);
			} else if (fieldName.equalsIgnoreCase("addressDetail") || fieldName.equalsIgnoreCase("addressBuilding")) {
				// 暂时不提供
			} else if (fieldName.equalsIgnoreCase("title")) {
				etv_job_title.setText(smartWord);
				etv_job_title.setHint(defaultWord);
			} else if (fieldName.equalsIgnoreCase("salaryUnit")) {
				// For salaryUnit the default word is matched case-insensitively against the
				// settlement forms. The first match selects that settlement spinner entry.
				for (int j = 0; j < allclearingForm.size(); j++) {
					String string = allclearingForm.get(j);
					if (defaultWord.equalsIgnoreCase(string)) {
						clearingForm_position = j;
						pay_clearform.setSelection(clearingForm_position);
						break;
					}
				}
				// 先把输入框默认填上
				etv_wage.setHint(defaultWord);
				etv_wage.setText(smartWord);
			}
		}
	}


	/**
	 * Runs only after the init info is in, because selecting the salary unit and settlement form
	 * needs the spinner lists. On success it copies the job into the fields and fills every
	 * control, and a null result shows a failure toast.
	 */
	private void getresendpartJob() {
		if (!BaseUtils.isNetWork(getApplicationContext())) {
			showToast("网络异常，请检查网络后重试");
		} else {
			showLoading2("正在获取重新发布兼职信息");
			new Thread(new Runnable() {
				@Override
				public void run() {
					final BaseResult result = HttpFactory.getInstance().getResendPartJobinfo(RepeatReleasePartTimeActivity.this,partJobId);
					// Parsed on the worker thread. It stays null when the request returns nothing,
					// and that case is handled as a failure below.
					final RepeatPartjobInfoMode mode  = result == null ? null : result.toObject(RepeatPartjobInfoMode.class);

					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							dismissProgressDialog();
							if (result == null) {
								showToast("获取重新发布兼职信息失败");
							} else {
								if (result.isSuccess()) {

									addressBuilding =mode.getAddressBuilding();
									townId =mode.getTownId();
									addressDetail =mode.getAddressDetail();
									classificationId=mode.getClassificationVO().getClassificationId();
									classificationName=mode.getClassificationVO().getClassificationName();
									clearingForm=mode.getClearingForm().getChinese();
									entryCount=mode.getEntryCount();
									entryDeadline=mode.getEntryDeadline();
									healthRequire=mode.getHealthRequire();
									heightRequire=mode.getHeightRequire();
									needInterview=mode.isNeedInterview();
									interviewAddress=mode.getInterviewAddress();
									interviewTime=mode.getInterviewTime();
									jobCount=mode.getJobCount();
									jobDescription=mode.getJobDescription();
									type=mode.getType();
									partJobLogo =mode.getPartJobLogo();
									partJobTitle=mode.getPartJobTitle();
									salaryTimeUnit=mode.getSalaryTimeUnit().getChinese();
									salaryUnit=mode.getSalaryUnit();
									sexRequire=mode.getSexRequire();
									welfare=mode.getWelfare();
									bonus=mode.getBonus();
									latitude=mode.getLatitude();
									longitude=mode.getLongitude();
									areaId=mode.getAreaId();
									townRequire=mode.isTownRequire();
									workTownId=	mode.getWorkTownId();

									// Both URL lists are kept, but only jobPhotoMin entries are
									// added to the grid further down.
									for(JobPhoto photo:mode.getJobPhotoMap()){
										jobPhotoMax.add(photo.getJobPhotoMax());
										jobPhotoMin.add(photo.getJobPhotoMin());
									}
									contactMobile = mode.getContactMobile();
									contacter =  mode.getContacter();

									// 设置控件值
									ImageLoader.getInstance().displayImage(partJobLogo, niv_job_logo);
									etv_job_title.setText(partJobTitle);
									// The double is shown as Java prints it, so a wage of 120
									// appears as "120.0".
									etv_wage.setText(salaryUnit + "");
									boolean findSalaryUnit = false;
									for (int i = 0; i < allsalaryTimeUnit.size(); i++) {
										// Entries are built as "元/" plus a unit, so the part after
										// the slash is compared. The bare "其它" entry has one part
										// and is compared whole.
										String[] allSalaryUnitArray = allsalaryTimeUnit.get(i).split("/");
										if (allSalaryUnitArray.length == 2) {
											if (salaryTimeUnit.equalsIgnoreCase(allSalaryUnitArray[1])) {
												wage_unit_position = i;
												wage_unit.setSelection(wage_unit_position);
												findSalaryUnit = true;
												break;
											}
										} else if (allSalaryUnitArray.length == 1) {
											if (salaryTimeUnit.equalsIgnoreCase(allSalaryUnitArray[0])) {
												wage_unit_position = i;
												wage_unit.setSelection(wage_unit_position);
												findSalaryUnit = true;
												break;
											}
										}
									}
									// When no entry matches, the last spinner entry is selected.
									if (!findSalaryUnit) {
										wage_unit_position = allsalaryTimeUnit.size() - 1;
										wage_unit.setSelection(wage_unit_position);
									}
									etv_ticheng.setText(bonus);
									etv_fuli.setText(welfare);
									// The settlement form must match an entry exactly, ignoring
									// case. With no match the previous position stays.
									for (int i = 0; i < allclearingForm.size(); i++) {
										if (allclearingForm.get(i).equalsIgnoreCase(clearingForm)) {
											clearingForm_position = i;
											pay_clearform.setSelection(clearingForm_position);
											break;
										}
									}
									Log.e("require", townRequire + "");
									if (mToggl != null) {
										// A checked toggle means publish to any city, so it takes
										// the inverse of townRequire. setChecked only runs the
										// toggle listener when the state actually changes.
										// showtowncity then moves the wheel and the label to the
										// server's town.
										mToggl.setChecked( !townRequire );
									}
									// Called after townRequire and townId are set here, so the
									// wheel and label can now find the job's town.
									showtowncity();
									tv_city.setText(addressDetail);
									// An empty address, or the "不限工作地址" marker, hides the location
									// icon.
									if (TextUtils.isEmpty(addressDetail) || "不限工作地址".equals(addressDetail)) {
										iv_location.setVisibility(View.GONE);
									} else {
										iv_location.setVisibility(View.VISIBLE);
									}
									tv_city_street.setText(addressBuilding);
									etv_recruit_nums.setText(jobCount + "");
									// Any value other than the two single-gender strings checks
									// the no-requirement button.
									if (sexRequire.equalsIgnoreCase("男")) {
										rb_no_gender_request.setChecked(false);
										rb_male_request.setChecked(true);
										rb_female_request.setChecked(false);
									} else if (sexRequire.equalsIgnoreCase("女")) {
										rb_no_gender_request.setChecked(false);
										rb_male_request.setChecked(false);
										rb_female_request.setChecked(true);
									} else {
										rb_no_gender_request.setChecked(true);
										rb_male_request.setChecked(false);
										rb_female_request.setChecked(false);
									}
									etv_work_content.setText(jobDescription);
									// The grid becomes the server pictures followed by one
									// placeholder. This rebuilds the placeholder-last layout that
									// the add handler in onActivityResult relies on.
									for (int i = 0; i < jobPhotoMin.size(); i++) {
										RepeatReleasePartTimeImage image = new RepeatReleasePartTimeImage(1, jobPhotoMin.get(i), true);
										allimgs.add(image);
									}
									RepeatReleasePartTimeImage image = new RepeatReleasePartTimeImage(3, "", false);
									allimgs.add(image);
									gridAdapter.notifyDataSetChanged();

								} else {
									showToast(result.getErrMsg());
								}
							}
						}
					});
				}
			}).start();
		}
	}

	/**
	 * Taken from the earlier job, replaced by the address picker and passed straight through to
	 * the next step.
	 */
	private long workTownId;

	/**
	 * Binds every view and listener. The two spinners start non-clickable and are enabled only
	 * once getpartJobinitinfo gives them adapters.
	 */
	private void initView(View view) {
		releaseCity = (TextView) view.findViewById(R.id.releaseCity);
		titletips = (LinearLayout) view.findViewById(R.id.titletips);
		titletips_tv = (TextView) view.findViewById(R.id.titletips_tv);
		wagetips = (LinearLayout) view.findViewById(R.id.wagetips);
		wagetips_tv = (TextView) view.findViewById(R.id.wagetips_tv);
		tichengtips = (LinearLayout) view.findViewById(R.id.tichengtips);
		tichengtips_tv = (TextView) view.findViewById(R.id.tichengtips_tv);
		fulitips = (LinearLayout) view.findViewById(R.id.fulitips);
		fulitips_tv = (TextView) view.findViewById(R.id.fulitips_tv);
		clearformtips = (LinearLayout) view.findViewById(R.id.clearformtips);
		clearformtips_tv = (TextView) view.findViewById(R.id.clearformtips_tv);
		work_placetips = (LinearLayout) view.findViewById(R.id.work_placetips);
		work_placetips_tv = (TextView) view.findViewById(R.id.work_placetips_tv);
		streettips = (LinearLayout) view.findViewById(R.id.streettips);
		streettips_tv = (TextView) view.findViewById(R.id.streettips_tv);
		work_timetips = (LinearLayout) view.findViewById(R.id.work_timetips);
		work_timetips_tv = (TextView) view.findViewById(R.id.work_timetips_tv);
		recruit_numstips = (LinearLayout) view.findViewById(R.id.recruit_numstips);
		recruit_numstips_tv = (TextView) view.findViewById(R.id.recruit_numstips_tv);
		work_contenttips = (LinearLayout) view.findViewById(R.id.work_contenttips);
		work_contenttips_tv = (TextView) view.findViewById(R.id.work_contenttips_tv);
		releaseparttime2 = (Button) view.findViewById(R.id.releaseparttime2);
		niv_job_logo = (ImageView) view.findViewById(R.id.niv_job_logo);
		etv_job_title = (EditText) view.findViewById(R.id.etv_job_title);
		etv_wage = (EditText) view.findViewById(R.id.etv_wage);
		wage_unit = (Spinner) view.findViewById(R.id.wage_unit);
		wage_unit.setClickable(false);
		wageUnitLayout = (LinearLayout) view.findViewById(R.id.wageUnitLayout);
		unitPart1 = (TextView) view.findViewById(R.id.unitPart1);
		unitPart2 = (TextView) view.findViewById(R.id.unitPart2);
		pay_clearform = (Spinner) view.findViewById(R.id.pay_clearform);
		pay_clearform.setClickable(false);
		tv_city = (TextView) view.findViewById(R.id.tv_city);
		tv_city_street = (EditText) view.findViewById(R.id.tv_city_street);
		iv_location = (ImageView) view.findViewById(R.id.iv_location);
		// The location icon shares the activity's onClick, but the switch has no case for its id.
		iv_location.setOnClickListener(this);
		tv_work_time = (TextView) view.findViewById(R.id.tv_work_time);
		tv_work_date = (TextView) view.findViewById(R.id.tv_work_date);
		etv_recruit_nums = (EditText) view.findViewById(R.id.etv_recruit_nums);
		rg_gender_request = (RadioGroup) view.findViewById(R.id.rg_gender_request);
		rb_no_gender_request = (RadioButton) view.findViewById(R.id.rb_no_gender_request);
		rb_male_request = (RadioButton) view.findViewById(R.id.rb_male_request);
		rb_female_request = (RadioButton) view.findViewById(R.id.rb_female_request);
		etv_work_content = (EditText) view.findViewById(R.id.etv_work_content);
		etv_ticheng = (EditText) view.findViewById(R.id.etv_ticheng);
		etv_fuli = (EditText) view.findViewById(R.id.etv_fuli);
		gv_releaseparttime_image = (MyGridView) view.findViewById(R.id.gv_releaseparttime_image);
		niv_job_logo.setOnClickListener(this);
		tv_city.setOnClickListener(this);
		releaseparttime2.setOnClickListener(this);
		gv_releaseparttime_image.setAdapter(gridAdapter);
		// 标题最多12个字符
		etv_job_title.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Holds the latest text so afterTextChanged can check its length.
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (temp.length() > 12) {
					Toast.makeText(RepeatReleasePartTimeActivity.this, "标题最多可输入12个字符", Toast.LENGTH_SHORT).show();
					String str = temp.toString().substring(0, 12);
					etv_job_title.setText(str);
					etv_job_title.setSelection(str.length());
				}
			}
		});
		// Focus on these fields shows the matching tip panel in onFocusChange. Only some of them
		// have a case there.
		etv_job_title.setOnFocusChangeListener(this);
		etv_wage.setOnFocusChangeListener(this);
		tv_city_street.setOnFocusChangeListener(this);
		etv_recruit_nums.setOnFocusChangeListener(this);
		etv_work_content.setOnFocusChangeListener(this);
		etv_ticheng.setOnFocusChangeListener(this);
		etv_fuli.setOnFocusChangeListener(this);
		// Clicks anywhere on the unit row open the wage-unit spinner.
		wageUnitLayout.setOnClickListener(this);
		tv_work_time.setOnClickListener(this);
		tv_work_date.setOnClickListener(this);

	}

	List<String> jobPhotoMax=new ArrayList<>();
	List<String>jobPhotoMin=new ArrayList<>();


	long partJobId=0;
	/**
	 * Starts as the init info's logo URL and is cleared once the user saves a new logo file. The
	 * next step gets the URL and the file path side by side.
	 */
	String logoUrl="";
	/**
	 * Path of the shared capture file. onDestroy deletes it.
	 */
	String templogobitmappath = "";

	/**
	 * Fetches the classification's settlement forms, salary units and tip words on a worker
	 * thread. On the UI thread it fills the spinners, applies the smart words and starts
	 * getresendpartJob. A failed result closes the screen.
	 */
	private void getpartJobinitinfo() {
		if (!BaseUtils.isNetWork(getApplicationContext())) {
			showToast("网络异常，请检查网络后重试");
		} else {
			showLoading2("正在获取兼初始化信息");
			new Thread(new Runnable() {
				@Override
				public void run() {
					final BaseResult result = HttpFactory.getInstance().getReleaseInitInfo(RepeatReleasePartTimeActivity.this,classificationId);
					final PartJobInitInfoMode mode = result.toObject(PartJobInitInfoMode.class);

					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							dismissProgressDialog();
							// Without init info the form cannot be built, so the screen shows the
							// server message and finishes.
							if (!result.isSuccess()) {
								showToast(result.getErrMsg());
								finish();
								return;
							}

							logoUrl = mode.getPartJobLogo();
							ImageLoader.getInstance().displayImage(logoUrl, niv_job_logo);

							List<MapBean2> clearingforms = mode.getClearingForms();
							for (MapBean2 bean : clearingforms) {
								allclearingForm.add(bean.getValue());
							}
							List<MapBean2> salaryTimeUnits = mode.getSalaryTimeUnits();
							// Every unit except "其它" is shown as a rate, so a value "天" becomes
							// "元/天".
							for (MapBean2 bean : salaryTimeUnits) {
								if (bean.getValue().equalsIgnoreCase("其它")) {
									allsalaryTimeUnit.add(bean.getValue());
								} else {
									allsalaryTimeUnit.add("元/" + bean.getValue());
								}
							}
							// Replaced by the server's list. It feeds setsmartwords, getsuitWord
							// and the next step.
							allwords = mode.getWords();
							Log.v(TAG, "allwords  " + allwords.size());

							// 填充arr_salary工资结算单位
							if (!BaseUtils.isEmpty(allsalaryTimeUnit)) {
								SpinnerAdapter adapter = new ArrayAdapter<String>(RepeatReleasePartTimeActivity.this,
										R.layout.releaseparttimespinneritem, allsalaryTimeUnit);
								wage_unit.setClickable(true);
								wage_unit.setAdapter(adapter);
								// Splits the chosen entry for the two labels beside the wage.
								// "元/天" gives "元  /  " and "天"; a single-part entry keeps "元  /  "
								// in front of the whole entry.
								wage_unit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

									@Override
									public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
										wage_unit_position = position;
										String unit = allsalaryTimeUnit.get(position);
										String[] unitArray = unit.split("/");
										// 只有一个说明只有元或者是 其它
										if (unitArray.length == 2) {
											unitPart2.setVisibility(View.VISIBLE);
											unitPart1.setText(unitArray[0] + "  /  ");
											unitPart2.setText(unitArray[1]);
										} else {
											unitPart1.setText("元  /  ");
											unitPart2.setText(unitArray[0]);
											unitPart2.setVisibility(View.VISIBLE);
										}
									}

									@Override
									public void onNothingSelected(AdapterView<?> parent) {

									}
								});
							}
							// 填充pay_clearform结算方式
							if (!BaseUtils.isEmpty(allclearingForm)) {
								SpinnerAdapter adapter = new ArrayAdapter<String>(RepeatReleasePartTimeActivity.this,
										R.layout.releaseparttimespinneritem, allclearingForm);
								pay_clearform.setClickable(true);
								pay_clearform.setAdapter(adapter);
								pay_clearform.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

									@Override
									public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
										// Stores the index used for the settlement form in the
										// Bundle.
										clearingForm_position = position;
									}

									@Override
									public void onNothingSelected(AdapterView<?> parent) {

									}
								});
							}

							// The smart words fill the form first so the earlier job's values,
							// applied next, take precedence.
							setsmartwords();
							getresendpartJob();
						}
					});
				}
			}).start();
		}
	}

	/**
	 * Closes whichever chooser was last stored in mPopupWindow. The grid and logo choosers share
	 * this field.
	 */
	private void dissmisspopwindow() {
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
		}
	}

	/**
	 * Handles the address, logo, wage-unit, date, time and next-step clicks. The child screens
	 * report back through onActivityResult.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.tv_city:// 填写工作地点

			PhoneUtil.hideSystemKeyBoard(RepeatReleasePartTimeActivity.this, view);
			String cityName;
			// The address picker opens at the city under the wheel, or at BaseUtils.getCityName
			// when no cities are loaded.
			if (!BaseUtils.isEmpty(allcity)) {
				cityName = allcity.get(currentCityIndex).getTownName();
			} else {
				cityName = BaseUtils.getCityName(this);
			}
			ActivityUtil.toSelectAddress(this, latitude, longitude, isnoadr, cityName);
			break;
		case R.id.niv_job_logo:
			PhoneUtil.hideSystemKeyBoard(RepeatReleasePartTimeActivity.this, view);
			View view1 = getLayoutInflater().inflate(R.layout.choicepicpopwindow, null);
			mPopupWindow = new PopupWindow(view1, LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			mPopupWindow.setFocusable(true);
			TextView choicepicpopwindow_camera = (TextView) view1.findViewById(R.id.choicepicpopwindow_camera);
			choicepicpopwindow_camera.setText("拍照");
			TextView choicepicpopwindow_photo = (TextView) view1.findViewById(R.id.choicepicpopwindow_photo);
			choicepicpopwindow_photo.setText("从相册中选择");
			TextView choicepicpopwindow_cancel = (TextView) view1.findViewById(R.id.choicepicpopwindow_cancel);

			view1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					dissmisspopwindow();
				}
			});

			choicepicpopwindow_cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					dissmisspopwindow();
				}
			});

			// Same temp file name as the grid chooser. top_or, not the path, tells the results
			// apart.
			File file = PhotoUtil.getImageFile(getApplicationContext(), "tempimg.png");
			templogobitmappath = file.getAbsolutePath();
			mOutPutFileUri = Uri.fromFile(file);
			choicepicpopwindow_camera.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dissmisspopwindow();
					// top_or 2 sends the result to the logo branch of onActivityResult.
					top_or = 2;
					// 激活相机
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra("return-data", true);
					intent.putExtra("outputFormat", CompressFormat.PNG.toString());
					intent.putExtra("noFaceDetection", true);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, mOutPutFileUri);
					// 开启一个带有返回值的Activity，请求码为0
					startActivityForResult(intent, 0);
				}
			});

			choicepicpopwindow_photo.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					dissmisspopwindow();
					top_or = 2;
					/* 开启Pictures画面Type设定为image */
					Intent intent_logo = new Intent();
					intent_logo.setType("image/*");
					intent_logo.setAction("android.intent.action.GET_CONTENT");
					intent_logo.putExtra("return-data", true);
					intent_logo.putExtra("outputFormat", CompressFormat.PNG.toString());
					intent_logo.putExtra(MediaStore.EXTRA_OUTPUT, mOutPutFileUri);
					/* 取得相片后返回本画面 */
					startActivityForResult(intent_logo, 1);
				}
			});

			mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x90000000));
			mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.wageUnitLayout:
			// 如果点击的是下面的单位，主要需要弹出来Spinner
			wage_unit.performClick();
			break;
		case R.id.tv_work_date:// 选择工作日期
			// When a jobTimeStandard tip word exists, eight tip panels are hidden; the work-time
			// and work-content panels are left as they are.
			ReleaseTipWordBean wordDate = getsuitWord("jobTimeStandard");
			if (wordDate != null) {
				titletips.setVisibility(View.GONE);
				wagetips.setVisibility(View.GONE);
				tichengtips.setVisibility(View.GONE);
				fulitips.setVisibility(View.GONE);
				clearformtips.setVisibility(View.GONE);
				work_placetips.setVisibility(View.GONE);
				streettips.setVisibility(View.GONE);
				recruit_numstips.setVisibility(View.GONE);
			}
			// Passes the current date type and work-date text so the date screen can start from
			// them.
			ActivityUtil.toSelectDate(this, type, jobTimeStandard);
			break;
		case R.id.tv_work_time:
			// 选择工作时间
			ReleaseTipWordBean wordtime = getsuitWord("jobTime");
			if (wordtime != null) {
				titletips.setVisibility(View.GONE);
				wagetips.setVisibility(View.GONE);
				tichengtips.setVisibility(View.GONE);
				fulitips.setVisibility(View.GONE);
				clearformtips.setVisibility(View.GONE);
				work_placetips.setVisibility(View.GONE);
				streettips.setVisibility(View.GONE);
				recruit_numstips.setVisibility(View.GONE);
			}
			// Passes the current work time to the time screen.
			ActivityUtil.toSelectTime(this,jobTime);
			break;
		// Checks run in form order, and each failure shows a toast and breaks out of the switch,
		// so nothing is sent. Only a full pass reaches toRepeatPublicTwo.
		case R.id.releaseparttime2:// 进入第二步
			String title = etv_job_title.getText().toString().trim();
			String wage = etv_wage.getText().toString().trim();
			String work_time = tv_work_time.getText().toString().trim();
			String number = etv_recruit_nums.getText().toString().trim();
			String work_content = etv_work_content.getText().toString().trim();
			String ticheng = etv_ticheng.getText().toString().trim();
			String fuli = etv_fuli.getText().toString().trim();
			String work_date = tv_work_date.getText().toString();
			addressBuilding = tv_city_street.getText().toString().trim();
			if (TextUtils.isEmpty(title)) {
				showToast("请输入兼职标题");
				etv_job_title.requestFocus();
				break;
			}

			if (TextUtils.isEmpty(wage)) {
				showToast("请输入工资");
				etv_wage.requestFocus();
				break;
			}

			// The wage must parse as either a decimal or an integer.
			if (PhoneUtil.isdouble(wage) || PhoneUtil.isint(wage)) {
			} else {
				showToast("请输入正确的整数或者小数");
				etv_wage.requestFocus();
				break;
			}

			double wagedouble;
			if (PhoneUtil.isdouble(wage)) {
				wagedouble = Double.parseDouble(wage);
			} else {
				// An integer wage is widened, so "120" becomes 120.0.
				wagedouble = Integer.parseInt(wage) * 1.0f;
			}

			// Checks the addressDetail field set by the earlier job or the picker, not the text
			// shown in tv_city.
			if (TextUtils.isEmpty(addressDetail)) {
				showToast("请选择工作地点");
				break;
			}

			if (TextUtils.isEmpty(work_time)) {
				showToast("请选择工作时间");
				break;
			}

			// The date text is not trimmed, unlike the other inputs.
			if (BaseUtils.isEmpty(work_date)) {
				showToast("请选择工作日期");
				break;
			}

			if (TextUtils.isEmpty(number)) {
				showToast("请输入招聘人数");
				etv_recruit_nums.requestFocus();
				break;
			}

			if (PhoneUtil.isint(number)) {
			} else {
				showToast("请输入正确的数字");
				etv_recruit_nums.requestFocus();
				break;
			}

			int numberint = Integer.parseInt(number);
			// Both bounds are inclusive, so 1 and 50 pass while 0 and 51 are rejected.
			if (numberint <= 50 && numberint >= 1) {
			} else {
				showToast("兼职人数必须为1-50人");
				etv_recruit_nums.requestFocus();
				break;
			}

			if (TextUtils.isEmpty(work_content)) {
				showToast("请输入工作内容");
				etv_work_content.requestFocus();
				break;
			}
			Bundle mbundle = new Bundle();
			// Without a newly picked logo, the next step gets the image loader's cached file for
			// the earlier job's logo.
			if (TextUtils.isEmpty(logobitmappath)) {
				logobitmappath =
						com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiskCache().get(partJobLogo).getPath();
			}

			mbundle.putSerializable("allwords", (Serializable) allwords);
			mbundle.putSerializable("allimgs", (Serializable) allimgs);
			mbundle.putString("logoUrl", logoUrl);
			mbundle.putString("logobitmappath", logobitmappath);
			mbundle.putInt("townId", townId);
			mbundle.putInt("areaId", areaId);
			mbundle.putString("title", title);
			mbundle.putDouble("wage", wagedouble);
			mbundle.putString("work_time", work_time);
			mbundle.putInt("number", numberint);
			mbundle.putString("work_content", work_content);
			mbundle.putString("ticheng", ticheng);
			mbundle.putString("fuli", fuli);
			mbundle.putString("jobTimeStandard",work_date);
			mbundle.putString("type",type);

			mbundle.putDouble("latitude", latitude);
			mbundle.putDouble("longitude", longitude);
			mbundle.putString("addressDetail", addressDetail);
			mbundle.putString("addressBuilding", addressBuilding);
			// Sends the spinner text at the saved positions, so both lists must hold those
			// indexes.
			mbundle.putString("clearingForm", allclearingForm.get(clearingForm_position));
			mbundle.putString("wage_unit", allsalaryTimeUnit.get(wage_unit_position));
			mbundle.putLong("classificationId", classificationId);
			mbundle.putString("healthRequire", healthRequire);
			mbundle.putString("heightRequire", heightRequire);
			mbundle.putBoolean("needInterview", needInterview);
			mbundle.putString("interviewAddress", interviewAddress);
			mbundle.putString("interviewTime", interviewTime);

			mbundle.putString("entryDeadline", entryDeadline);

			mbundle.putString("contactMobile",contactMobile);
			mbundle.putString("contacter",contacter);

			// The unit labels are passed exactly as shown beside the wage.
			mbundle.putString("unitPart1", unitPart1.getText().toString());
			mbundle.putString("unitPart2", unitPart2.getText().toString());

			mbundle.putBoolean("townRequire", townRequire);
			mbundle.putLong("workTownId",workTownId);

			Log.v(TAG, " clearingForm_position    " + clearingForm_position);
			Log.v(TAG, " wage_unit_position\t\t  " + wage_unit_position);
			Log.e("乐趣ire", townRequire+"0000000000000000000000000");
			// Only the no-requirement and male ids are tested. Any other checked id falls to the
			// female branch.
			int checkid = rg_gender_request.getCheckedRadioButtonId();
			if (checkid == R.id.rb_no_gender_request) {
				mbundle.putString("sexRequire", "男女不限");
			} else if (checkid == R.id.rb_male_request) {
				mbundle.putString("sexRequire", "男");
			} else {
				mbundle.putString("sexRequire", "女");
			}

			// The next step reports back with RequestCodeUtils.PUBLIC_JOB_TWO, handled at the top
			// of onActivityResult.
			ActivityUtil.toRepeatPublicTwo(this, mbundle);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 100 from the second step closes this screen as well. Only the other branch
		// calls super.
		if (requestCode == RequestCodeUtils.PUBLIC_JOB_TWO && resultCode == 100) {
			finish();
		} else {

			// top_or 2 means the logo. It is compressed with 300, 300 and saved as logo.png, and
			// logoUrl is cleared so the new file is used.
			if (resultCode == RESULT_OK && top_or == 2) {
				try {
					// A gallery pick (code 1) gives its path through the returned intent. The
					// camera result is read from the temp capture file.
					if (requestCode == 1){
						bitmap = PhotoUtil.CompresPhoto(PhotoUtil.GetPhotoPath(this,data), 300, 300);
					}else
						bitmap = PhotoUtil.CompresPhoto(templogobitmappath, 300, 300);
					niv_job_logo.setImageBitmap(bitmap);
					File file_logo = FileUtil.saveBitmap(this, bitmap, "logo.png");
					if (file_logo != null) {
						logobitmappath = file_logo.getPath();
						logoUrl = "";
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			} else if (resultCode == RESULT_OK && top_or == 1) {
				// top_or 1 means a job photo, compressed with 480, 480 and appended to the grid.
				try {
					//拍照压缩
					if (requestCode == 1)
						logobitmap = PhotoUtil.CompresPhoto(PhotoUtil.GetPhotoPath(this,data), 480, 480);
					else
						logobitmap = PhotoUtil.CompresPhoto(templogobitmappath,480,480);
					// A timestamp name gives each photo its own file, so later photos do not
					// overwrite earlier ones still in allimgs.
					File file = FileUtil.saveBitmap(this, logobitmap,
							new Date().getTime() + ".png");
					if (file != null) {
						// This local variable shadows the field, so adding a job photo leaves the
						// logo path untouched.
						String logobitmappath = file.getPath();
						RepeatReleasePartTimeImage image = new RepeatReleasePartTimeImage(2, logobitmappath, true);
						List<RepeatReleasePartTimeImage> tempallimgs = new ArrayList<RepeatReleasePartTimeImage>();
						// Skips the last item, which is the placeholder because only the trailing
						// placeholder opens the chooser. The new photo takes its place.
						for (int i = 0; i < allimgs.size() - 1; i++) {
							tempallimgs.add(allimgs.get(i));
						}
						tempallimgs.add(image);
						// A new placeholder is added only while under eight items. Seven items
						// plus the new photo makes eight, so none is added.
						if (tempallimgs.size() < 8) {
							RepeatReleasePartTimeImage imageadd = new RepeatReleasePartTimeImage(3, "", false);
							tempallimgs.add(imageadd);
						}
						allimgs = tempallimgs;
					}
					gridAdapter.notifyDataSetChanged();
				} catch (Exception e) {
					Log.e("Exception", e.getMessage(), e);
				}

			} else if (requestCode == RequestCodeUtils.TO_SELECT_DATE&&resultCode == RequestCodeUtils.TO_SELECT_DATE) {
					// Stores the returned date type and work date and shows the date. Both are
					// passed back to the date screen on the next visit.
					String dateType = data.getStringExtra("dateType");
					String timeStandard = data.getStringExtra("jobTimeStandard");
					type=dateType;
					jobTimeStandard = timeStandard;
					tv_work_date.setText(jobTimeStandard);
			} else if (requestCode == RequestCodeUtils.TO_SELECT_TIME&&resultCode == RequestCodeUtils.TO_SELECT_TIME) {
				if (data != null) {
					String time = data.getStringExtra("jobTime");
					// An empty time from the time screen keeps the previous value.
					if (!BaseUtils.isEmpty(time)) {
						jobTime=time;
						tv_work_time.setText(jobTime);
					}
				}
			}else if (resultCode == RequestCodeUtils.TO_SELECT_ADDRESS && requestCode == RequestCodeUtils.TO_SELECT_ADDRESS) {
				// Replaces the location data from the picker. A no-fixed-address result swaps in
				// the marker text and hides the icon, the same rule getresendpartJob applies.
				Bundle mBundle = data.getExtras();
				if (mBundle != null) {
					addressDetail = mBundle.getString("adrname");
					latitude = mBundle.getDouble("latitude");
					longitude = mBundle.getDouble("longitude");
					isnoadr = mBundle.getBoolean("isnoadr");
					areaId = mBundle.getInt("areaId", 0);
					workTownId = mBundle.getLong("workTownId",0);
					// The street field is overwritten only when the picker returns a non-empty
					// detail, so typed text survives otherwise.
					if (!BaseUtils.isEmpty(mBundle.getString("adrDetail", ""))) {
						tv_city_street.setText(mBundle.getString("adrDetail", ""));
					}
					iv_location.setVisibility(View.VISIBLE);
					if (isnoadr) {
						addressDetail = "不限工作地址";
						iv_location.setVisibility(View.GONE);
					}
					tv_city.setText(addressDetail);
				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Deletes the temp capture file and recycles both bitmaps. Saved logo and photo files stay on
	 * disk, since allimgs and the Bundle refer to them.
	 */
	@Override
	protected void onDestroy() {
		if (!TextUtils.isEmpty(templogobitmappath)) {
			File file = new File(templogobitmappath);
			if (file.exists())
				file.delete();
		}

		if (logobitmap != null) {
			logobitmap.recycle();
			logobitmap = null;
		}

		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}

		super.onDestroy();
	}

	/**
	 * Set by the title watcher's onTextChanged, which always runs before its afterTextChanged.
	 */
	private CharSequence temp;

	/**
	 * On gaining focus, shows the focused field's tip when its tip word has a non-empty default
	 * tip, and hides the other panels. Fields with no tip word, or no case here, leave the panels
	 * as they are.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			switch (v.getId()) {
			case R.id.etv_work_content:
				// 工作内容
				ReleaseTipWordBean wordjobDescription = getsuitWord("jobDescription");
				if (wordjobDescription != null) {
					String defaultTipjobDescription = wordjobDescription.getDefaultTip();
					if (!TextUtils.isEmpty(defaultTipjobDescription)) {
						work_contenttips.setVisibility(View.VISIBLE);
						work_contenttips_tv.setText(defaultTipjobDescription);
					} else {
						work_contenttips.setVisibility(View.GONE);
					}
					titletips.setVisibility(View.GONE);
					wagetips.setVisibility(View.GONE);
					tichengtips.setVisibility(View.GONE);
					fulitips.setVisibility(View.GONE);
					clearformtips.setVisibility(View.GONE);
					work_placetips.setVisibility(View.GONE);
					streettips.setVisibility(View.GONE);
					work_timetips.setVisibility(View.GONE);
					recruit_numstips.setVisibility(View.GONE);
				}
				break;
			case R.id.etv_job_title:
				// 兼职标题输入框
				ReleaseTipWordBean word = getsuitWord("title");
				if (word != null) {
					String defaultTip = word.getDefaultTip();
					if (!TextUtils.isEmpty(defaultTip)) {
						titletips.setVisibility(View.VISIBLE);
						titletips_tv.setText(defaultTip);
					} else {
						titletips.setVisibility(View.GONE);
					}

					wagetips.setVisibility(View.GONE);
					tichengtips.setVisibility(View.GONE);
					fulitips.setVisibility(View.GONE);
					clearformtips.setVisibility(View.GONE);
					work_placetips.setVisibility(View.GONE);
					streettips.setVisibility(View.GONE);
					work_timetips.setVisibility(View.GONE);
					recruit_numstips.setVisibility(View.GONE);
					work_contenttips.setVisibility(View.GONE);
				}
				break;
			case R.id.etv_wage:
				// 兼职工资
				ReleaseTipWordBean wordwage = getsuitWord("salaryUnit");
				if (wordwage != null) {

					String defaultTipwage = wordwage.getDefaultTip();
					if (!TextUtils.isEmpty(defaultTipwage)) {
						wagetips.setVisibility(View.VISIBLE);
						wagetips_tv.setText(defaultTipwage);
					}

					tichengtips.setVisibility(View.GONE);
					titletips.setVisibility(View.GONE);
					// Sets the wage panel's visibility again after the loop, so an empty tip hides
					// it.
					wagetips.setVisibility(TextUtils.isEmpty(defaultTipwage) ? View.GONE : View.VISIBLE);
					fulitips.setVisibility(View.GONE);
					clearformtips.setVisibility(View.GONE);
					work_placetips.setVisibility(View.GONE);
					streettips.setVisibility(View.GONE);
					work_timetips.setVisibility(View.GONE);
					recruit_numstips.setVisibility(View.GONE);
					work_contenttips.setVisibility(View.GONE);
				}
				break;
			case R.id.etv_ticheng:
				// 提成奖金输入框
				ReleaseTipWordBean wordbonus = getsuitWord("bonus");
				if (wordbonus != null) {
					String defaultTipbonus = wordbonus.getDefaultTip();
					if (!TextUtils.isEmpty(defaultTipbonus)) {
						tichengtips.setVisibility(View.VISIBLE);
						tichengtips_tv.setText(defaultTipbonus);
					} else {
						tichengtips.setVisibility(View.GONE);
					}

					titletips.setVisibility(View.GONE);
					wagetips.setVisibility(View.GONE);
					fulitips.setVisibility(View.GONE);
					clearformtips.setVisibility(View.GONE);
					work_placetips.setVisibility(View.GONE);
					streettips.setVisibility(View.GONE);
					work_timetips.setVisibility(View.GONE);
					recruit_numstips.setVisibility(View.GONE);
					work_contenttips.setVisibility(View.GONE);
				}
				break;
			case R.id.etv_fuli:
				// 福利
				ReleaseTipWordBean wordwelfare = getsuitWord("welfare");
				if (wordwelfare != null) {
					String defaultTipwelfare = wordwelfare.getDefaultTip();
					if (!TextUtils.isEmpty(defaultTipwelfare)) {
						fulitips.setVisibility(View.VISIBLE);
						fulitips_tv.setText(defaultTipwelfare);
					} else {
						fulitips.setVisibility(View.GONE);
					}

					titletips.setVisibility(View.GONE);
					wagetips.setVisibility(View.GONE);
					tichengtips.setVisibility(View.GONE);
					clearformtips.setVisibility(View.GONE);
					work_placetips.setVisibility(View.GONE);
					streettips.setVisibility(View.GONE);
					work_timetips.setVisibility(View.GONE);
					recruit_numstips.setVisibility(View.GONE);
					work_contenttips.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Returns the first tip word whose field name matches, ignoring case, or null when none does.
	 */
	private ReleaseTipWordBean getsuitWord(String fieldName) {
		ReleaseTipWordBean returnword = null;
		for (int i = 0; i < allwords.size(); i++) {
			ReleaseTipWordBean word = allwords.get(i);
			if (fieldName.equalsIgnoreCase(word.getFieldName())) {
				returnword = word;
				break;
			}
		}
		return returnword;
	}

	/**
	 * Shows a one-time guide pointing at the publish-to city option. The flag is saved before the
	 * guide starts, so it will not show again.
	 */
	private void initGuiStudy() {
		Log.e("first", "true");
		if (!BaseUtils.getGuideClassOpened(this, "releasePart")) {

			ArrayList<GuideStudyBean> guilist = new ArrayList<GuideStudyBean>();
			GuideStudyBean bean = new GuideStudyBean();
			// Horizontal bounds are in dp, based on the screen width. On a 360 dp screen left is
			// 360/3 - 12 = 108 and right is 360*2/3 + 12 = 252.
			bean.setLeft((BaseUtils.px2dp(this, BaseUtils.getScreenWidth(this)))/3-12);
			bean.setTop(163);
			bean.setRight((BaseUtils.px2dp(this, BaseUtils.getScreenWidth(this)))*2/3+12);
			bean.setBottom(196);
			bean.setDrawtype(2);
			bean.setDirection("centerBlow");
			bean.setTxt("发布到可以选择“不限城市”");
			bean.setTxtLeft(0);
			bean.setTxtTop(193);
			bean.setTxtRight(0);
			bean.setTxtBottom(0);

			guilist.add(bean);

			BaseUtils.setGuideClassOpened(this, "releasePart");
			Bundle guistudy = new Bundle();
			guistudy.putSerializable("list", guilist);
			BaseUtils.startActivity(this,GuiStudyActivity.class,guistudy);
		}
	}
}
