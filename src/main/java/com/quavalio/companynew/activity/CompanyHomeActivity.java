/*
 * Shows one company's profile page: its name, rating, logo, background, job list, evaluations,
 * introduction and photo gallery. setupUI registers a receiver, binds the views and then calls
 * getdata, which loads the company on a worker thread and fills every section back on the UI
 * thread. The owner, meaning the viewed company is the user's own and the saved role is
 * FATHER_ACCOUNT, can also open the edit screen and replace the background. That replacement runs
 * through a popup, then camera or gallery, then crop, then compression and upload, with each step
 * chained by request codes in onActivityResult. Choosing a store through AccountAddressActivity
 * reloads the job list for that store, a broadcast refreshes the gallery and logo, and touch
 * events on the scroll view drive a Handler that fades in the title bar.
 */
package com.quavalio.companynew.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalio.company.R;
import com.quavalio.companynew.BaseActivity;
import com.quavalio.companynew.adapter.CompanyQuavalioAdapter;
import com.quavalio.companynew.adapter.EvalutionAdapter;
import com.quavalio.companynew.bean.CompanyAccountBean;
import com.quavalio.companynew.bean.CompanyImage;
import com.quavalio.companynew.bean.EvaluationBean;
import com.quavalio.companynew.bean.GuideStudyBean;
import com.quavalio.companynew.bean.PartJobBean;
import com.quavalio.companynew.constant.RequestCodeUtils;
import com.quavalio.companynew.mode2.AccountsMode;
import com.quavalio.companynew.mode2.CompanyInfoMode;
import com.quavalio.companynew.model.BaseResult;
import com.quavalio.company.lib.widget.FlexibleRatingBar;
import com.quavalio.company.lib.widget.NoScrollListView;
import com.quavalio.companynew.ui.view.ReboundScrollView;
import com.quavalio.companynew.ui.view.RoundAngleImageView;
import com.quavalio.companynew.utils.ActivityUtil;
import com.quavalio.companynew.utils.BaseUtils;
import com.quavalio.companynew.utils.FileUtil;
import com.quavalio.companynew.utils.HttpFactory;
import com.quavalio.companynew.utils.PhotoUtil;
import com.quavalio.companynew.utils.UserUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CompanyHomeActivity extends BaseActivity {
	/**
	 * Log tag for this screen.
	 */
	private String TAG = "CompanyHomeActivity";
	private TextView right_tv;
	TextView companyhome_name;
	FlexibleRatingBar companyhome_ratingbar;
	TextView companyhome_score;
	ImageView companyhome_logo;// 头像View
	View companyhome_parttimecount;
	NoScrollListView companyhome_parttime_showlist;
	RelativeLayout companyhome_showallparttime;
	FlexibleRatingBar companyhome_pfbar;
	TextView companyhome_pf;
	NoScrollListView companyhome_pinjialist;
	RelativeLayout companyhome_showallpinjia;
	TextView companyhome_intro;
	View view;
	private TextView title_name;// 标题栏中间的View，用于设置滚动后的中间内容
	private RelativeLayout title_ll;// 标题栏的背景颜色
	/**
	 * Id of the company being shown. It is read from the intent extra (0 if absent) and
	 * overwritten with the server's value once loading finishes. It is compared with copmanyId to
	 * gate the owner-only features.
	 */
	int companyId;
	String name;// 公司名
	double companyStarCount;// 公司星级
	String industrykey, industrychinese, position;
	String address;
	int areaId;
	String authenticated;
	String chargerName;
	String logo = "";// logo
	String mobile;
	int townId;
	String introduction = "";
	private List<PartJobBean> partJobs;
	private CompanyQuavalioAdapter mAdapter;
	List<EvaluationBean> allPartJobEvaluation = new ArrayList<>();
	private PopupWindow mPopupWindow;// 相机弹框、
	private Bitmap logoBitmap;// 裁剪后的背景图的bitmap对象
	private String tempLogoBitmapPath;
	private Uri mOutPutFileUri;// 拍摄保存的路径
	private File file;// 上传的背景图文件
	private ImageView company_bg;// 背景图
	List<CompanyImage> allCompanyImage = new ArrayList<>();// 所有图片
	private LinearLayout ll_gallery;
	private HorizontalScrollView hsv_photo;
	/**
	 * Listens for the "returncompanyimage" action. It is registered in setupUI and unregistered in
	 * onDestroy, so the two calls must stay paired.
	 */
	ImageChangeBrocast imageChangeBrocast = new ImageChangeBrocast();
	private ReboundScrollView round_scrool;// 滚动控件
	private int height;// 当高度为height的时候标题栏要全部改变背景颜色为绿色
	private TextView account_name;// 门店
	private ImageView colse_img;// 删除当前门店按钮
	/**
	 * Stores returned by the server; null or empty hides the store selector. The selected store is
	 * this list's entry at modes.getIndex().
	 */
	private List<CompanyAccountBean> accounts = new ArrayList<>();
	/**
	 * Carries the store list to AccountAddressActivity and remembers the chosen index; -1 means no
	 * store is selected and all jobs are shown.
	 */
	private AccountsMode modes = new AccountsMode();// 存放全部门店
	/**
	 * Total from the server's job page. It decides whether the job list is shown at all, and the
	 * "show all" row appears once it is at least 5.
	 */
	int partJobtotalCount;// 总的兼职
	private LinearLayout comment_ll;
	private RelativeLayout company_intro_iv;
	int copmanyId;// 自己公司的Id

	/**
	 * Order matters: the layout must be set before initView looks up views, and height must be
	 * computed before the scroll Handler divides by it.
	 */
	@Override
	public void setupUI(Bundle arg0) {
		// 注册公司图片改变广播
		registerReceiver(imageChangeBrocast, new IntentFilter("returncompanyimage"));
		// 获取传递过来的参数
		companyId = getIntent().getIntExtra("companyId", 0);
		// 获取自己公司的ID
		copmanyId = UserUtil.getCompanyId(CompanyHomeActivity.this);
		view = LayoutInflater.from(this).inflate(R.layout.companyhome, null);
		setContentView(view);
		// Hides the base activity's own title bar, because this layout draws its own title_ll that
		// fades in over the header.
		setTitleVisibility(View.GONE);
		initView();
		initGuiStudy();
		// Scroll distance in pixels at which the title bar becomes fully opaque. For example,
		// 210dp is 420px on a 2.0-density screen.
		height = BaseUtils.dp2px(CompanyHomeActivity.this, 210);
		getdata();
	}

	/**
	 * Loads the company profile off the main thread and then fills every section on the UI thread.
	 * With no network it only shows a toast and leaves the page unfilled.
	 */
	private void getdata() {
		if (!BaseUtils.isNetWork(getApplicationContext())) {
			showToast("请检查您的网络");
		} else {
			showLoading("正在加载公司信息");
			new Thread(new Runnable() {
				public void run() {
					// The network call runs on a plain thread. A null result, or a failed
					// conversion to CompanyInfoMode, shows "lost connection" below.
					BaseResult result = HttpFactory.getInstance().getCompanyInfo(CompanyHomeActivity.this, String.valueOf(companyId));
					final CompanyInfoMode mode = result == null ? null : result.toObject(CompanyInfoMode.class);
					runOnUiThread(new Runnable() {
						public void run() {
							dismissProgressDialog();
							if (mode == null) {
								showToast("与服务器失去连接");
								return;
							}
							// The role is saved in both branches so that initView's owner check
							// can read it the next time this screen opens. Only FATHER_ACCOUNT
							// gets the "修改" edit action.
							if ("FATHER_ACCOUNT".equals(mode.getAccountRole())) {
								setRightText("修改");
								UserUtil.setAccountRole(CompanyHomeActivity.this, mode.getAccountRole());
							} else {
								setRightGone();
								UserUtil.setAccountRole(CompanyHomeActivity.this, mode.getAccountRole());
							}
							address = mode.getAddress();
							areaId = mode.getAreaId();
							authenticated = mode.getAuthenticated();
							chargerName = mode.getChargerName();
							// companyId is replaced by the server's value, so later job and
							// evaluation requests use that value rather than the intent extra.
							companyId = mode.getCompanyId();
							companyStarCount = mode.getCompanyStarCount();
							// A missing industry object becomes empty strings instead of failing
							// on getKey or getChinese.
							industrykey = mode.getIndustry() != null ? mode.getIndustry().getKey() : "";
							industrychinese = mode.getIndustry() != null ? mode.getIndustry().getChinese() : "";
							logo = mode.getLogo();
							mobile = mode.getMobile();
							name = mode.getName();
							position = mode.getPosition();
							townId = mode.getTownId();
							introduction = mode.getIntroduction();
							accounts = mode.getAccountAuthrizedManagers();// 得到全部门店
							partJobtotalCount = mode.getPagePartJobs() == null ? 0 : mode.getPagePartJobs().getTotalCount();// 兼职的总数

							// 公司的相关图片
							allCompanyImage = mode.getCompanyImage();
							// A missing evaluation page becomes an empty list, so the size checks
							// below never see null.
							allPartJobEvaluation = mode.getPagePartJobEvaluations() != null ? mode.getPagePartJobEvaluations().getPartJobEvaluations() : new ArrayList<EvaluationBean>();

							ImageLoader.getInstance().displayImage(logo, companyhome_logo);

							// 设置公司背景
							if (!BaseUtils.isEmpty(mode.getBackgroundImage())) {
								// If the background fails to load or is cancelled, the default
								// image is used, so the header is never left blank.
								ImageLoader.getInstance().displayImage(mode.getBackgroundImage(), company_bg, new ImageLoadingListener() {

									@Override
									public void onLoadingStarted(String arg0, View arg1) {
									}

									@Override
									public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
										company_bg.setImageResource(R.drawable.mine_bg750);
									}

									@Override
									public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
									}

									@Override
									public void onLoadingCancelled(String arg0, View arg1) {
										company_bg.setImageResource(R.drawable.mine_bg750);
									}
								});
							} else {
								company_bg.setImageResource(R.drawable.mine_bg750);
							}

							companyhome_name.setText(name);
							// A positive score fills both rating bars and both labels with text
							// such as "4.5分". Concatenating a double gives "4.0分" for a score of
							// 4. Zero or less shows "暂无" with empty bars.
							if (companyStarCount > 0) {
								companyhome_score.setTextColor(getResources().getColor(R.color.tv_com_verify_state_doing));
								companyhome_score.setText(companyStarCount + "分");
								companyhome_ratingbar.setRating((float) companyStarCount);
								companyhome_ratingbar.setEnabled(false);
								companyhome_pfbar.setRating((float) companyStarCount);
								companyhome_pfbar.setEnabled(false);
								companyhome_pf.setText(companyStarCount + "分");
								companyhome_pf.setTextColor(getResources().getColor(R.color.tv_com_verify_state_doing));
							} else {
								companyhome_score.setText("暂无");
								companyhome_score.setTextColor(getResources().getColor(R.color.etv_com_verify_value));
								companyhome_ratingbar.setRating(0f);
								companyhome_pfbar.setRating(0f);
								companyhome_pf.setText("暂无");
								companyhome_pf.setTextColor(getResources().getColor(R.color.etv_com_verify_value));
							}
							companyhome_ratingbar.setEnabled(false);
							// The adapter gets the server's first page of jobs. The "show all" row
							// appears when the total count is 5 or more, for example 7 total →
							// visible and 3 total → hidden.
							if (partJobtotalCount > 0) {
								partJobs = new ArrayList<>();
								partJobs = mode.getPagePartJobs().getPartJobs();
								mAdapter.setDatas(partJobs);
								companyhome_parttime_showlist.setVisibility(View.VISIBLE);
								if (partJobtotalCount >= 5) {
									companyhome_showallparttime.setVisibility(View.VISIBLE);// 显示查看全部兼职
								} else {
									companyhome_showallparttime.setVisibility(View.GONE);// 隐藏查看全部兼职
								}
							} else {
								companyhome_parttime_showlist.setVisibility(View.GONE);
								companyhome_showallparttime.setVisibility(View.GONE);
							}

							Log.e("size", (accounts == null ? 0 : accounts.size()) + "w");
							// 如果获取的门店为空
							if (BaseUtils.isEmpty(accounts)) {
								companyhome_parttimecount.setVisibility(View.GONE);// 门店选择
							} else {
								companyhome_parttimecount.setVisibility(View.VISIBLE);// 门店选择
							}
							// 全部兼职的点击效果
							companyhome_showallparttime.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View arg0) {
									String accountId = "";
									// If a store was picked, its account id filters the full job
									// list. Otherwise the id stays empty and all jobs are listed.
									if (modes != null && accounts != null) {
										if (modes.getIndex() > -1)
											accountId = accounts.get(modes.getIndex()).getCompanyAccountId();
									}
									ActivityUtil.toShowAllJob(CompanyHomeActivity.this, companyId, accountId);
								}
							});

							// An empty introduction gets an owner-specific prompt pointing at the
							// "修改" button, and the expand arrow is hidden. A non-empty one shows
							// the arrow only when it wraps to 6 or more lines.
							if (TextUtils.isEmpty(introduction)) {
								// 判断是否是自己的公司
								if (companyId == copmanyId) {
									companyhome_intro.setText("天呐，还没有公司简介，快点击右上角的“修改”");
								} else {
									companyhome_intro.setText("暂无公司简介");
								}
								company_intro_iv.setVisibility(View.GONE);
							} else {
								companyhome_intro.setText(introduction);
								if (companyhome_intro.getLineCount() >= 6) {
									companyhome_intro.setEllipsize(TextUtils.TruncateAt.END);
									company_intro_iv.setVisibility(View.VISIBLE);
								} else {
									company_intro_iv.setVisibility(View.GONE);
								}
							}
							// Each image gets its own wrapper from insertImage. removeAllViews
							// first keeps a reload from appending duplicate thumbnails.
							if (allCompanyImage == null || allCompanyImage.size() == 0) {
								hsv_photo.setVisibility(View.GONE);
								ll_gallery.setVisibility(View.GONE);
							} else {
								hsv_photo.setVisibility(View.VISIBLE);
								ll_gallery.setVisibility(View.VISIBLE);
								ll_gallery.removeAllViews();
								for (int i = 0; i < allCompanyImage.size(); i++) {
									ll_gallery.addView(insertImage(allCompanyImage.get(i).getImageMax(), i));
								}
							}
							// 若全部评价大于0则显示评价否则隐藏
							if (allPartJobEvaluation.size() == 0) {
								companyhome_pinjialist.setVisibility(View.GONE);
								companyhome_showallpinjia.setVisibility(View.GONE);
								comment_ll.setVisibility(View.GONE);
							} else {
								comment_ll.setVisibility(View.VISIBLE);
								companyhome_pinjialist.setVisibility(View.VISIBLE);
								if (allPartJobEvaluation.size() >= 5) {
									companyhome_showallpinjia.setVisibility(View.VISIBLE);
								} else {
									companyhome_showallpinjia.setVisibility(View.GONE);
								}
								companyhome_pinjialist.setAdapter(new EvalutionAdapter(CompanyHomeActivity.this, allPartJobEvaluation));
							}
							// Opens the full evaluation list only once a real company id is known,
							// not the default 0.
							companyhome_showallpinjia.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View arg0) {
									if (companyId != 0) {
										ActivityUtil.toEvalutionList(CompanyHomeActivity.this, companyId);
									}
								}
							});
							// After filling, the page returns to the top and the title bar is
							// reset to transparent to match scroll position 0.
							mAdapter.notifyDataSetChanged();
							// 滚动到顶部
							round_scrool.smoothScrollTo(0, 0);
							// 设置标题栏为透明
							title_ll.setBackgroundColor(Color.TRANSPARENT);
						}
					});
				}
			}).start();
		}
	}

	/**
	 * Binds views and installs the listeners that do not depend on loaded data. It runs before
	 * getdata, so the fields the listeners read, such as logo and accounts, still hold their
	 * defaults until loading finishes.
	 */
	private void initView() {
		comment_ll = (LinearLayout) findViewById(R.id.comment_ll);
		company_intro_iv = (RelativeLayout) findViewById(R.id.company_intro_iv);
		title_ll = (RelativeLayout) findViewById(R.id.title_ll);
		title_name = (TextView) findViewById(R.id.title_name);
		right_tv = (TextView) findViewById(R.id.right_tv);
		round_scrool = (ReboundScrollView) findViewById(R.id.round_scrool);
		// The owner check uses the role saved by an earlier load, because getdata has not returned
		// yet at this point.
		if (companyId == copmanyId && UserUtil.getAccountRole(CompanyHomeActivity.this).equalsIgnoreCase("FATHER_ACCOUNT")) {

			right_tv.setVisibility(View.VISIBLE);
			right_tv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					ActivityUtil.toChangeCompany(CompanyHomeActivity.this, logo, introduction, allCompanyImage);
				}
			});
		} else {
			setRightGone();
		}
		// These lookups go through the inflated root view, while the title and gallery views above
		// and below use the activity's findViewById. Both resolve inside the same content view.
		companyhome_name = (TextView) view.findViewById(R.id.companyhome_name);
		companyhome_ratingbar = (FlexibleRatingBar) view.findViewById(R.id.companyhome_ratingbar);
		companyhome_score = (TextView) view.findViewById(R.id.companyhome_score);
		companyhome_logo = (ImageView) view.findViewById(R.id.companyhome_logo);
		companyhome_parttimecount = view.findViewById(R.id.companyhome_parttimecount);
		companyhome_parttime_showlist = (NoScrollListView) view.findViewById(R.id.companyhome_parttime_showlist);
		companyhome_showallparttime = (RelativeLayout) view.findViewById(R.id.companyhome_showallparttime);
		companyhome_pfbar = (FlexibleRatingBar) view.findViewById(R.id.companyhome_pfbar);
		companyhome_pf = (TextView) view.findViewById(R.id.companyhome_pf);
		companyhome_pinjialist = (NoScrollListView) view.findViewById(R.id.companyhome_pinjialist);
		companyhome_showallpinjia = (RelativeLayout) view.findViewById(R.id.companyhome_showallpinjia);
		companyhome_intro = (TextView) view.findViewById(R.id.companyhome_intro);
		company_bg = (ImageView) view.findViewById(R.id.company_bg);
		account_name = (TextView) view.findViewById(R.id.account_name);
		colse_img = (ImageView) view.findViewById(R.id.colse_img);
		// Built empty here. getdata and getPartJob later give it data through setDatas.
		mAdapter = new CompanyQuavalioAdapter(this);
		companyhome_parttime_showlist.setAdapter(mAdapter);
		// 单击事件（兼职）
		companyhome_parttime_showlist.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Header rows are subtracted from the clicked position so it matches an adapter
				// index. The adapter's item id is then passed on as the job id.
				long partJobId = mAdapter
						.getItemId(position - companyhome_parttime_showlist.getHeaderViewsCount());
				// 兼职详情
				ActivityUtil.toWorkDetailActivity(CompanyHomeActivity.this, partJobId);
			}
		});
		hsv_photo = (HorizontalScrollView) findViewById(R.id.hsv_photo);
		ll_gallery = (LinearLayout) findViewById(R.id.ll_gallery);
		// Opens the store picker only when stores exist. The result comes back to onActivityResult
		// under TO_ACCOUNT_ADDRESS.
		companyhome_parttimecount.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				if (!BaseUtils.isEmpty(accounts)) {
					Bundle mBundle = new Bundle();
					modes.setmList(accounts);
					mBundle.putSerializable("accounts", modes);
					BaseUtils.startActivityForResult(CompanyHomeActivity.this, AccountAddressActivity.class, mBundle, RequestCodeUtils.TO_ACCOUNT_ADDRESS);
				}

			}
		});
		// 点击删除当前选中的门店
		colse_img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// Clearing the store resets the label, forgets the selection with index -1 and
				// reloads jobs with "0" as the account id.
				account_name.setText("查看全部门店");
				colse_img.setVisibility(View.GONE);
				modes.setIndex(-1);
				getPartJob("0");
			}
		});
		// Only the owner can tap the background to open the picture-source popup.
		if (companyId == copmanyId && UserUtil.getAccountRole(CompanyHomeActivity.this).equalsIgnoreCase("FATHER_ACCOUNT")) {
			// 点击背景图更换背景
			company_bg.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					showOrDismiss();
				}
			});
		}
		// 滚动时改变标题栏背景色
		round_scrool.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Each touch step refreshes the title at once. On finger release a second refresh
				// is queued 300ms later, so the colour also reflects where the scroll settles
				// after release.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					mHanhler.sendEmptyMessageDelayed(1, 300);
				} else {
					mHanhler.sendEmptyMessage(1);
				}
				// Returning false lets the scroll view still handle the touch itself.
				return false;
			}
		});
	}

	// 插入图片到view
	private View insertImage(String urlpath, int postion) {
		// Wraps one thumbnail. The 150dp container centres a 140dp rounded image, which leaves a
		// 5dp gap on each side between thumbnails.
		LinearLayout l = null;
		RoundAngleImageView img = null;
		l = new LinearLayout(getApplicationContext());
		l.setLayoutParams(new ViewGroup.LayoutParams(BaseUtils.dp2px(this, 150), BaseUtils.dp2px(this, 150)));
		l.setGravity(Gravity.CENTER);
		img = new RoundAngleImageView(getApplicationContext());
		img.setRoundWidth(8, 8);
		img.setScaleType(ScaleType.FIT_XY);
		img.setLayoutParams(new ViewGroup.LayoutParams(BaseUtils.dp2px(this, 140), BaseUtils.dp2px(this, 140)));
		// postion is captured so that a tap opens the viewer on this image.
		ImageLoader.getInstance().displayImage(urlpath, img);
		img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The URL array is rebuilt from allCompanyImage at tap time, so it follows any
				// list the broadcast receiver has swapped in.
				String pic[] = new String[allCompanyImage.size()];
				for (int i = 0; i < allCompanyImage.size(); i++) {
					pic[i] = allCompanyImage.get(i).getImageMax();
				}
				Intent mIntent = new Intent();
				mIntent.setClass(CompanyHomeActivity.this, ImageActivity.class);
				mIntent.putExtra("pic", pic);
				mIntent.putExtra("index", postion);
				startActivity(mIntent); // 启动
			}
		});
		l.addView(img);
		return l;
	}

	/**
	 * Unregisters the receiver that setupUI registered; unregistering without a matching register
	 * throws.
	 */
	@Override
	protected void onDestroy() {
		unregisterReceiver(imageChangeBrocast);
		super.onDestroy();
	}

	/**
	 * 滚动改变标题栏
	 */
	private Handler mHanhler = new Handler() {
		// Maps the scroll offset to the title bar's opacity. With height 420px, a scroll of 210px
		// gives alpha 210*255/420 = 127 (integer division), so the green is half visible. Past
		// height the bar is fully green and shows the company name when it is non-empty.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int lastY = round_scrool.getScrollY();// 得到当前滚动的距离
			if (lastY <= height) {// 判断滚动的距离是否已经达到最大值
				title_name.setText("公司主页");
				title_ll.setBackgroundColor(Color.argb(lastY * 255 / height, 46, 185, 114));
			} else {
				if (!BaseUtils.isEmpty(name)) {
					title_name.setText(name);
				}
				title_ll.setBackgroundColor(Color.argb(255, 46, 185, 114));
			}
		}
	};

	@SuppressWarnings("deprecation")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// The first two cases need the result code to equal the request code. Any other
		// combination falls to the image flow, which acts only on RESULT_OK.
		if (requestCode == RequestCodeUtils.TO_CHANGE_COMPANY && resultCode == RequestCodeUtils.TO_CHANGE_COMPANY) {// 改变公司简介之后返回的结果
			introduction = intent.getStringExtra("introduction");
			companyhome_intro.setText(introduction);
		} else if (requestCode == RequestCodeUtils.TO_ACCOUNT_ADDRESS && resultCode == RequestCodeUtils.TO_ACCOUNT_ADDRESS) {// 门店返回
			// The picker returns an index into accounts. It is stored in modes so the "show all
			// jobs" button filters by the same store.
			int index = intent.getIntExtra("index", 0);
			colse_img.setVisibility(View.VISIBLE);
			account_name.setText(accounts.get(index).getCompanyName());
			modes.setIndex(index);
			getPartJob(accounts.get(index).getCompanyAccountId());
		} else {
			if (resultCode == RESULT_OK) {
				// Request 0 is the camera, whose photo was written to mOutPutFileUri and is
				// cropped in place through request 5.
				if (requestCode == 0)// 如果是直接从相机获取
					try {
						cropImage();
					} catch (Exception e) {
						e.printStackTrace();
					}
				else if (requestCode == 1) {// 从相册中选择
					// Request 1 is the gallery. The chosen image's URI is cropped into
					// mOutPutFileUri through request 6.
					if (intent == null)
						return;
					try {
						Uri uri = intent.getData();
						cropImage2(uri);
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					// Every other request code reaches here, including the crop results 5 and 6.
					// The cropped file at tempLogoBitmapPath is read and compressed with 400 and
					// 180 as its limits.
					try {
						// 裁剪之后从文件中读取并压缩
						logoBitmap = PhotoUtil.CompresPhoto(tempLogoBitmapPath, 400, 180);
						// A millisecond timestamp prefix gives each saved upload file a distinct
						// name.
						long nowtime = new Date().getTime();
						String tempPath = nowtime + "" + "temp.png";
						file = FileUtil.saveBitmap(CompanyHomeActivity.this, logoBitmap, tempPath);
						if (file != null) {
							showLoading2("正在修改公司背景");
							// Copied into a final local because the worker thread needs an
							// effectively final reference.
							final File uploadFile = file;
							new Thread(new Runnable() {
								@Override
								public void run() {
									final BaseResult mode = HttpFactory.getInstance().changeCompanyBg(CompanyHomeActivity.this, uploadFile);
									// The upload copy is deleted as soon as the request returns,
									// whether or not it succeeded.
									uploadFile.delete();
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											dismissProgressDialog();
											if (mode == null) {
												showToast("与服务器失去连接");
											} else {
												showToast(mode.getErrMsg());
												// The server message is always shown. The header
												// changes to the new bitmap only when the server
												// reports success.
												if (mode.isSuccess()) {
													company_bg.setImageBitmap(logoBitmap);
												}
											}
										}
									});
								}
							}).start();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		// The base class also sees every result after the branches above.
		super.onActivityResult(requestCode, resultCode, intent);
	}

	/**
	 * Opens the full introduction screen, passing the current text under "content".
	 */
	public void to_company_content(View view) {
		Bundle mBundle = new Bundle();
		mBundle.putString("content", introduction);
		BaseUtils.startActivity(CompanyHomeActivity.this, CompanyIntrodceActivity.class, mBundle);
	}

	/**
	 * 获取该公司的兼职
	 */
	private void getPartJob(final String companyAccountId) {
		// Fetches the jobs for one store account, or for all stores when "0" is passed, and
		// replaces the list shown.
		new Thread(new Runnable() {
			public void run() {
				final BaseResult mBaseResult = HttpFactory.getInstance()
						.companyJobList(CompanyHomeActivity.this, companyId + "",
								companyAccountId);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						dismissProgressDialog();
						// The result is used only when checkResult passes and the server reports
						// success. Otherwise the current list stays as it is.
						if (HttpFactory.getInstance().checkResult(CompanyHomeActivity.this, mBaseResult)) {
							if (mBaseResult.isSuccess()) {
								List<PartJobBean> comJobs = mBaseResult.toArray(PartJobBean.class,
										"partJobs");
								if (!BaseUtils.isEmpty(comJobs)) {
									companyhome_parttime_showlist.setVisibility(View.VISIBLE);
									// The same list instance is cleared and refilled, so the
									// adapter keeps its reference.
									if (partJobs == null)
										partJobs = new ArrayList<>();
									partJobs.clear();
									// At most 5 jobs are shown. For example, 8 returned → the
									// first 5 are shown and "show all" appears; 5 returned → all 5
									// are shown and "show all" is hidden.
									if (comJobs.size() > 5) {
										for (int i = 0; i < 5; i++)
											partJobs.add(comJobs.get(i));
										companyhome_showallparttime.setVisibility(View.VISIBLE);
									} else {
										partJobs.addAll(comJobs);
										companyhome_showallparttime.setVisibility(View.GONE);
									}
									// An empty result hides the list and the "show all" row
									// instead of showing an empty list.
									mAdapter.setDatas(partJobs);
								} else {
									companyhome_parttime_showlist.setVisibility(View.GONE);
									companyhome_showallparttime.setVisibility(View.GONE);
								}
								mAdapter.notifyDataSetChanged();
							}
						}
					}
				});
			}
		}).start();
		// 滚动到顶部
		round_scrool.smoothScrollTo(0, 0);
		// 设置标题栏为透明
		title_ll.setBackgroundColor(Color.TRANSPARENT);
	}

	/**
	 * Handles the "returncompanyimage" broadcast: it replaces the gallery list, rebuilds the
	 * thumbnails and swaps the logo only when a non-empty logo URL is sent.
	 */
	class ImageChangeBrocast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent data) {
			// The extra is expected to hold a serialized List of CompanyImage; a null extra hides
			// the gallery.
			allCompanyImage = (List<CompanyImage>) data.getSerializableExtra("allCompanyImage");
			if (BaseUtils.isEmpty(allCompanyImage)) {
				hsv_photo.setVisibility(View.GONE);
				ll_gallery.setVisibility(View.GONE);
			} else {
				hsv_photo.setVisibility(View.VISIBLE);
				ll_gallery.setVisibility(View.VISIBLE);
				ll_gallery.removeAllViews();
				for (int i = 0; i < allCompanyImage.size(); i++) {
					ll_gallery.addView(insertImage(allCompanyImage.get(i).getImageMax(), i));
				}
			}
			if (!BaseUtils.isEmpty(data.getStringExtra("logo"))) {
				logo = data.getStringExtra("logo");
				ImageLoader.getInstance().displayImage(logo, companyhome_logo);
			}
		}
	}

	/**
	 * 弹出选择背景图的窗口
	 */
	private void showOrDismiss() {
		// The popup is built once and reused, and later calls only toggle whether it is visible.
		if (mPopupWindow == null) {
			View view = getLayoutInflater().inflate(R.layout.choicepicpopwindow, null);
			mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			mPopupWindow.setFocusable(true);
			TextView choicepicpopwindow_camera = (TextView) view.findViewById(R.id.choicepicpopwindow_camera);
			choicepicpopwindow_camera.setText("拍照");
			TextView choicepicpopwindow_photo = (TextView) view.findViewById(R.id.choicepicpopwindow_photo);
			choicepicpopwindow_photo.setText("从相册中选择");
			TextView choicepicpopwindow_cancel = (TextView) view.findViewById(R.id.choicepicpopwindow_cancel);
			// One fixed temporary file is shared by the whole image flow. The camera writes to it,
			// both crops output to it, and onActivityResult reads it back through
			// tempLogoBitmapPath.
			File f = PhotoUtil.getImageFile(this, "tempimg.png");
			tempLogoBitmapPath = f.getAbsolutePath();
			mOutPutFileUri = Uri.fromFile(f);
			// Tapping the dimmed area outside the choices closes the popup.
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					mPopupWindow.dismiss();
				}
			});
			choicepicpopwindow_cancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					mPopupWindow.dismiss();
				}
			});
			choicepicpopwindow_camera.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					mPopupWindow.dismiss();

					Intent intent = new Intent();
					// 指定开启系统相机的Action
					intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra("return-data", true);
					intent.putExtra("outputFormat", CompressFormat.PNG.toString());
					intent.putExtra("noFaceDetection", true);
					// EXTRA_OUTPUT makes the camera save the full photo into the temporary file
					// that cropImage then reads.
					intent.putExtra(MediaStore.EXTRA_OUTPUT, mOutPutFileUri);
					startActivityForResult(intent, 0);// 打开相机
				}
			});
			choicepicpopwindow_photo.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					mPopupWindow.dismiss();
					Intent intent_logo = new Intent();
					intent_logo.setType("image/*");
					// The gallery result arrives as a content URI in the returned intent and is
					// read in onActivityResult under request 1.
					intent_logo.putExtra(MediaStore.EXTRA_OUTPUT, mOutPutFileUri);
					intent_logo.putExtra("return-data", false);
					intent_logo.putExtra("outputFormat", CompressFormat.PNG.toString());
					intent_logo.setAction(Intent.ACTION_GET_CONTENT);
					startActivityForResult(intent_logo, 1);
				}
			});
			// 实例化一个ColorDrawable颜色为半透明
			ColorDrawable dw = new ColorDrawable(0x90000000);
			mPopupWindow.setBackgroundDrawable(dw);
		}
		// Tapping the background again while the popup is open closes it.
		if (mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		} else
			mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Runs after super.finish. It frees the compressed bitmap and marks the last upload file for
	 * deletion when the VM exits.
	 */
	@Override
	public void finish() {
		super.finish();
		if (logoBitmap != null)
			logoBitmap.recycle();
		if (file != null)
			file.deleteOnExit();
	}

	/**
	 * Shows the feature guide only the first time this screen opens. It is marked as opened before
	 * the guide starts, so it is never queued twice.
	 */
	private void initGuiStudy() {
		if (!BaseUtils.getGuideClassOpened(CompanyHomeActivity.this,
				CompanyHomeActivity.class.getSimpleName())) {

			ArrayList<GuideStudyBean> guilist = new ArrayList<>();

			GuideStudyBean bean = new GuideStudyBean();
			bean.setLeft(3);
			bean.setTop(3);
			// The right edge is the screen width converted to dp minus 3, matching the 3 used for
			// left, so the highlight spans the full width.
			bean.setRight(BaseUtils.px2dp(CompanyHomeActivity.this,
					BaseUtils.getScreenWidth(CompanyHomeActivity.this)) - 3);
			bean.setBottom(213);
			bean.setDrawtype(2);
			bean.setDirection("righttop");
			bean.setTxt("点击公司主页，背景图片可以更换哦");
			bean.setTxtLeft(0);
			bean.setTxtTop(215);
			bean.setTxtRight(5);
			bean.setTxtBottom(0);
			guilist.add(bean);
			BaseUtils.setGuideClassOpened(CompanyHomeActivity.this,
					CompanyHomeActivity.class.getSimpleName());
			Bundle bunde = new Bundle();
			bunde.putSerializable("list", guilist);
			BaseUtils.startActivity(CompanyHomeActivity.this,
					GuiStudyActivity.class, bunde);
		}

	}

	/**
	 * Crops the camera photo, reading it from mOutPutFileUri and writing the result back to the
	 * same URI. The result returns under request code 5.
	 */
	private void cropImage() {
		Intent in = new Intent("com.android.camera.action.CROP");
		// Sets the camera file as the crop source.
		in.setDataAndType(mOutPutFileUri, "image/*");
		in.putExtra("crop", "true");
		in.putExtra("outputX", 400);
		in.putExtra("outputY", 180);
		in.putExtra("aspectX", 3);
		in.putExtra("aspectY", 2);
		// The crop output overwrites the source file, which onActivityResult then loads through
		// tempLogoBitmapPath.
		in.putExtra("output", mOutPutFileUri);
		in.putExtra("return-data", false);
		in.putExtra("outputFormat", CompressFormat.JPEG.toString());
		in.putExtra("noFaceDetection", true);
		startActivityForResult(in, 5);
	}

	/**
	 * Crops a gallery image into mOutPutFileUri and asks for PNG output. The result returns under
	 * request code 6 and is handled like request 5.
	 */
	private void cropImage2(Uri mUri) {
		Intent in = new Intent("com.android.camera.action.CROP");
		in.setDataAndType(mUri, "image/*");
		in.putExtra("crop", "true");
		in.putExtra("outputX", 400);
		in.putExtra("outputY", 180);
		in.putExtra("aspectX", 3);
		in.putExtra("aspectY", 2);
		// Writes the crop result to the same temporary file, so both sources end at one path for
		// compression and upload.
		in.putExtra("output", mOutPutFileUri);
		in.putExtra("return-data", false);
		in.putExtra("outputFormat", CompressFormat.PNG.toString());
		in.putExtra("noFaceDetection", true);
		startActivityForResult(in, 6);
	}
}
