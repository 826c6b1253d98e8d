/*
 * Loads one part-time job by the "partJobId" intent extra and renders it, fetching on a background
 * thread through HttpFactory and drawing on the UI thread. setupUI binds views through initView,
 * then getData stores a successful response in the shared detail field and calls addData, which
 * fills the page and runs initAuditFailHeader, initbuttomview, initJobData and initNeeds in that
 * order. When the job belongs to the signed-in company a bottom bar offers refresh, repost, pause
 * or resume, and finish. Pause, resume and finish confirm in a dialog, call the server, then
 * rewrite the shared status field, redraw the bar and broadcast the new status. Sharing, the map
 * link, the photo grid and expanding the description all read the same detail object.
 */
package com.quavalio.companynew.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalio.company.R;
import com.quavalio.companynew.BaseActivity;
import com.quavalio.companynew.adapter.DetailDateAdapter;
import com.quavalio.companynew.bean.JobPhoto;
import com.quavalio.companynew.constant.Constant;
import com.quavalio.companynew.mode2.WorkDetailMode;
import com.quavalio.companynew.model.BaseResult;
import com.quavalio.company.lib.widget.FlexibleRatingBar;
import com.quavalio.component.user.adapter.MyGridView;
import com.quavalio.company.lib.widget.NoScrollListView;
import com.quavalio.companynew.utils.BaseUtils;
import com.quavalio.companynew.utils.HttpFactory;
import com.quavalio.companynew.utils.ShareUtil;
import com.quavalio.companynew.utils.UserUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Suppressed because addData builds a SimpleDateFormat without an explicit Locale.
 */
@SuppressLint("SimpleDateFormat")
public class WorkDetailActivity extends BaseActivity {
	/**
	 * Null until getData gets a successful response; initbuttomview, shareclick and showLocation
	 * check it for null before use.
	 */
	private WorkDetailMode detail;// 岗位对象
	private ImageView share;// 分享
	/**
	 * Shows the openings left, job count minus entry count.
	 */
	private TextView jobCount_shengxia;
	private ImageView partJobLogo;// 头像
	private ImageView logo;// 公司头像
	private TextView partJobTitle;// 标题
	private TextView createTime;// 发布时间
	private TextView jobTime;// 工作时间
	private TextView workDate;// 工作日期
	/**
	 * Used only for SHORT_TERM jobs, one row per comma-separated date; other types show the whole
	 * string in workDate.
	 */
	private NoScrollListView listWorkDate;// 工作日期
	private TextView addressDetail;// 详细地址
	/**
	 * Hidden when there is no usable position, the same condition under which showLocation does
	 * nothing.
	 */
	private TextView addressDetail_map;// 地图位置
	private TextView salaryUnit;// 薪资
	private TextView jobDescription;// 工作描述
	private TextView welfare;// 福利
	private TextView bonus;// 提成
	private TextView jobCount;// 招聘人数
	private TextView entryDeadline;// 截止时间
	private TextView name;// 店铺名、公司名称
	private TextView clearingForm;// 结算单位
	private TextView viewCount;// 浏览人数
	private TextView evaluateStar;// 公司评分
	private FlexibleRatingBar company_ratingbar;// 公司打星
	/**
	 * Company card, shown only when the job belongs to a different company than the signed-in one.
	 */
	private RelativeLayout quavalio_detail_tocompanyinfo;// 点击头像
	/**
	 * Management bar, visible only when the job belongs to the signed-in company.
	 */
	private LinearLayout lly_bottom_bar;// 岗位管理按钮
	private MyGridView jobPhoto_grid;

	/**
	 * Icon and label pairs for the four management actions; initbuttomview wires each action on
	 * both views of the pair.
	 */
	private ImageView iv_reflesh;
	private ImageView iv_restart;
	private ImageView iv_pause;
	private ImageView iv_stop;

	private TextView tv_reflesh;
	private TextView tv_restart;
	private TextView tv_pause;
	private TextView tv_stop;

	/**
	 * Requirement rows; initNeeds sizes ll_ask by how many of the four are shown.
	 */
	private LinearLayout ll_needhealth;
	private LinearLayout ll_needsex;
	private LinearLayout ll_needheight;
	private LinearLayout ll_needinterview;
	private LinearLayout ll_ask;

	private ImageView img_sex;
	private TextView text_sex;

	/**
	 * Header shown only for a job whose status is JOB_AUDIT_FAIL.
	 */
	private TextView unapproved_reason;
	private TextView unapproved_tip;
	private RelativeLayout unapproved_layout;

	/**
	 * Error placeholder; getData always shows it and hides jzdetailRelativeLayout together, or the
	 * reverse.
	 */
	private LinearLayout jzdetail_nonet;
	private RelativeLayout jzdetailRelativeLayout;
	private Button default_button;
	private String TAG = "WorkDetailActivity";
	/**
	 * Zero when the extra is missing, in which case getData closes the screen.
	 */
	private long partJobId;
	private View relayout1;
	/**
	 * Screen width in pixels, read in setupUI and used by JobPhotoAdapter for the cell height.
	 */
	int screenWidth;
	/**
	 * Share service used by shareclick and by onActivityResult for SSO callbacks.
	 */
	UMSocialService mController;
	/**
	 * Copied from detail in addData, then overwritten locally after pause, resume or finish
	 * succeeds, so the bar reflects the change without reloading.
	 */
	String status;

	@Override
	public void setupUI(Bundle savedInstanceState) {
		setContentView(R.layout.quavalio_detail);
		setTitle(getString(R.string.work_detail_title));
		setRightGone();
		addressDetail_map = (TextView) findViewById(R.id.addressDetail_map);
		share = (ImageView) findTitleChildViewById(R.id.share_button);
		share.setImageResource(R.drawable.jz_share);
		share.setVisibility(View.VISIBLE);
		// Share does nothing until addData attaches shareclick, so it is never tapped with a null
		// detail.
		share.setOnClickListener(null);
		partJobId = getIntent().getLongExtra("partJobId", 0l);

		mController = ShareUtil.getUMSocialService(this);
		// The width is measured before getData so the photo adapter has it when the grid is
		// filled.
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		screenWidth = metric.widthPixels; // 屏幕宽度（像素）
		// initView must run first, because getData and its callbacks use the placeholder and
		// content views it finds.
		initView();
		getData();
	}

	/**
	 * Looks up every view once; the placeholder text set here is a network-failure message that
	 * getData may later replace with the server's error.
	 */
	private void initView() {
		((ImageView) findViewById(R.id.default_img)).setImageResource(R.drawable.cry);
		((TextView) findViewById(R.id.default_text)).setText("获取失败，请检查网络后重试");
		unapproved_layout = (RelativeLayout) findViewById(R.id.unapproved_layout);
		unapproved_reason = (TextView) findViewById(R.id.unapproved_reason);
		unapproved_tip = (TextView) findViewById(R.id.unapproved_tip);

		lly_bottom_bar = (LinearLayout) findViewById(R.id.lly_bottom_bar);
		jzdetail_nonet = (LinearLayout) findViewById(R.id.jzdetail_nonet);
		jzdetailRelativeLayout = (RelativeLayout) findViewById(R.id.jzdetailRelativeLayout);
		default_button = (Button) jzdetail_nonet.findViewById(R.id.nojz_reload);
		// The reload button simply repeats the whole fetch, including the network and id checks.
		default_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getData();
			}
		});
		relayout1 = findViewById(R.id.relayout1);
		partJobLogo = (ImageView) findViewById(R.id.partJobLogo);
		logo = (ImageView) findViewById(R.id.logo);
		partJobTitle = (TextView) findViewById(R.id.partJobTitle);
		salaryUnit = (TextView) findViewById(R.id.salaryUnit);
		clearingForm = (TextView) findViewById(R.id.clearingForm);
		viewCount = (TextView) findViewById(R.id.viewCount);
		createTime = (TextView) findViewById(R.id.createTime);
		addressDetail = (TextView) findViewById(R.id.addressDetail);
		workDate = (TextView) findViewById(R.id.workDate);
		listWorkDate = (NoScrollListView) findViewById(R.id.listWorkDate);
		jobTime = (TextView) findViewById(R.id.jobTime);
		jobCount = (TextView) findViewById(R.id.jobCount);
		entryDeadline = (TextView) findViewById(R.id.entryDeadline);
		bonus = (TextView) findViewById(R.id.bonus);
		welfare = (TextView) findViewById(R.id.welfare);
		jobCount_shengxia = (TextView) findViewById(R.id.jobCount_shengxia);
		jobDescription = (TextView) findViewById(R.id.jobDescription);
		name = (TextView) findViewById(R.id.name);
		evaluateStar = (TextView) findViewById(R.id.evaluateStar);
		partJobTitle = (TextView) findViewById(R.id.partJobTitle);
		partJobTitle = (TextView) findViewById(R.id.partJobTitle);
		company_ratingbar = (FlexibleRatingBar) findViewById(R.id.company_ratingbar);
		quavalio_detail_tocompanyinfo = (RelativeLayout) findViewById(R.id.quavalio_detail_tocompanyinfo);
		jobPhoto_grid = (MyGridView) findViewById(R.id.jobPhoto_grid);
		iv_reflesh = (ImageView) findViewById(R.id.iv_reflesh);
		iv_restart = (ImageView) findViewById(R.id.iv_restart);
		iv_pause = (ImageView) findViewById(R.id.iv_pause);
		iv_stop = (ImageView) findViewById(R.id.iv_stop);
		tv_reflesh = (TextView) findViewById(R.id.tv_reflesh);
		tv_restart = (TextView) findViewById(R.id.tv_restart);
		tv_pause = (TextView) findViewById(R.id.tv_pause);
		tv_stop = (TextView) findViewById(R.id.tv_stop);
		img_sex = (ImageView) findViewById(R.id.img_sex);
		text_sex = (TextView) findViewById(R.id.text_sex);
		ll_needhealth = (LinearLayout) findViewById(R.id.ll_needhealth);
		ll_needsex = (LinearLayout) findViewById(R.id.ll_needsex);
		ll_needheight = (LinearLayout) findViewById(R.id.ll_needheight);
		ll_needinterview = (LinearLayout) findViewById(R.id.ll_needinterview);
		ll_ask = (LinearLayout) findViewById(R.id.ll_ask);
	}

	private void initbuttomview() {
		// Any other company's job, or no detail at all, hides the bar and its divider and attaches
		// no listeners.
		if (detail == null || detail.getCompany().getCompanyId() != UserUtil.getCompanyId(this)) {
			lly_bottom_bar.setVisibility(View.GONE);
			findViewById(R.id.bottom_line).setVisibility(View.GONE);
			return;
		}
		// Three states: ongoing enables all four actions with pause labelled "暂停"; suspended
		// disables refresh and turns pause into start; any other status leaves only repost
		// enabled.
		if (status.equalsIgnoreCase(Constant.JOB_ONGOING)) {
			iv_reflesh.setImageResource(R.drawable.ic_job_reflesh);
			tv_reflesh.setTextColor(getResources().getColor(R.color.job_manage_unpress_text));
			iv_reflesh.setEnabled(true);
			tv_reflesh.setEnabled(true);

			iv_restart.setImageResource(R.drawable.ic_job_restart);
			tv_restart.setTextColor(getResources().getColor(R.color.job_manage_unpress_text));
			iv_restart.setEnabled(true);
			tv_restart.setEnabled(true);

			iv_pause.setImageResource(R.drawable.ic_job_pause);
			tv_pause.setTextColor(getResources().getColor(R.color.job_manage_unpress_text));
			tv_pause.setText("暂停");
			iv_pause.setEnabled(true);
			tv_pause.setEnabled(true);

			iv_stop.setImageResource(R.drawable.ic_job_canstop);
			tv_stop.setTextColor(getResources().getColor(R.color.job_manage_unpress_text));
			iv_stop.setEnabled(true);
			tv_stop.setEnabled(true);
		} else if (status.equalsIgnoreCase(Constant.JOB_SUSPENDED)) {
			iv_reflesh.setImageResource(R.drawable.ic_job_noreflesh);
			tv_reflesh.setTextColor(getResources().getColor(R.color.home_buttom_nocheck));
			iv_reflesh.setEnabled(false);
			tv_reflesh.setEnabled(false);

			iv_restart.setImageResource(R.drawable.ic_job_restart);
			tv_restart.setTextColor(getResources().getColor(R.color.job_manage_unpress_text));
			iv_restart.setEnabled(true);
			tv_restart.setEnabled(true);

			iv_pause.setImageResource(R.drawable.ic_job_start);
			tv_pause.setTextColor(getResources().getColor(R.color.job_manage_unpress_text));
			tv_pause.setText("开始");
			iv_pause.setEnabled(true);
			tv_pause.setEnabled(true);

			iv_stop.setImageResource(R.drawable.ic_job_canstop);
			tv_stop.setTextColor(getResources().getColor(R.color.job_manage_unpress_text));
			iv_stop.setEnabled(true);
			tv_stop.setEnabled(true);
		} else {
			tv_reflesh.setTextColor(getResources().getColor(R.color.home_buttom_nocheck));
			iv_reflesh.setImageResource(R.drawable.ic_job_noreflesh);
			iv_reflesh.setEnabled(false);
			tv_reflesh.setEnabled(false);

			iv_restart.setImageResource(R.drawable.ic_job_restart);
			tv_restart.setTextColor(getResources().getColor(R.color.job_manage_unpress_text));
			iv_restart.setEnabled(true);
			tv_restart.setEnabled(true);

			iv_pause.setImageResource(R.drawable.ic_job_nostart);
			tv_pause.setTextColor(getResources().getColor(R.color.home_buttom_nocheck));
			tv_pause.setText("开始");
			iv_pause.setEnabled(false);
			tv_pause.setEnabled(false);

			iv_stop.setImageResource(R.drawable.ic_job_stop);
			tv_stop.setTextColor(getResources().getColor(R.color.home_buttom_nocheck));
			iv_stop.setEnabled(false);
			tv_stop.setEnabled(false);
		}
		// Listeners are attached again on each call; the enabled flags set above decide which ones
		// respond to taps.
		iv_reflesh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Refresh is also refused in code for a finished job, beyond the disabled look.
				if (!status.equalsIgnoreCase(Constant.JOB_FINISHED)) {
					// 刷新排序
					refeshSort(partJobId);
				}
			}
		});
		tv_reflesh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!status.equalsIgnoreCase(Constant.JOB_FINISHED)) {
					// 刷新排序
					refeshSort(partJobId);
				}
			}
		});

		iv_restart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 重新发布
				resendpartJob(partJobId);
			}
		});
		tv_restart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 重新发布
				resendpartJob(partJobId);
			}
		});

		iv_pause.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The same control resumes a suspended job and pauses any other; in the third
				// state it is disabled.
				if (status.equalsIgnoreCase(Constant.JOB_SUSPENDED))
					cancelpausePart(partJobId);
				else
					pausePart(partJobId);
			}
		});
		tv_pause.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (status.equalsIgnoreCase(Constant.JOB_SUSPENDED))
					cancelpausePart(partJobId);
				else
					pausePart(partJobId);
			}
		});
		iv_stop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 结束
				finishPart(partJobId);
			}
		});
		tv_stop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 结束
				finishPart(partJobId);
			}
		});
	}

	/**
	 * Checks the network and the id on the UI thread, then fetches on a worker thread and switches
	 * back with runOnUiThread before touching any view.
	 */
	private void getData() {
		// Offline: toast, close any loading dialog and show the placeholder; no request is made.
		if (!BaseUtils.isNetWork(getApplicationContext())) {
			showToast(getString(R.string.net_work_msg));
			dismissProgressDialog();
			jzdetail_nonet.setVisibility(View.VISIBLE);
			jzdetailRelativeLayout.setVisibility(View.GONE);
			return;
		} else {
			// A zero id means no job was passed, so the screen closes at once.
			if (partJobId == 0) {
				showToast("未查到该条兼职");
				finish();
				return;
			}
			showLoading(getString(R.string.loading_msg));
			new Thread(new Runnable() {
				@Override
				public void run() {
					final BaseResult mBaseResult = HttpFactory.getInstance()
							.getJobDetail(WorkDetailActivity.this, partJobId + "");
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dismissProgressDialog();
							// A null result is treated as a lost connection and shows the
							// placeholder.
							if (mBaseResult == null) {
								showToast("与服务器失去连接，请检查网络后重试");
								jzdetail_nonet.setVisibility(View.VISIBLE);
								jzdetailRelativeLayout.setVisibility(View.GONE);
							} else {
								if (!mBaseResult.isSuccess()) {
									// Error code 4004 is handled as an expired login credential:
									// HttpFactory is told and the screen closes.
									if (mBaseResult.getErrCode() == 4004) {
										// 登录凭证失效
										HttpFactory.getInstance().setTokenErro(WorkDetailActivity.this);
										finish();
									} else {
										showToast(mBaseResult.getErrMsg());
										((TextView) findViewById(R.id.default_text))
												.setText(mBaseResult.getErrMsg() + "");
										jzdetail_nonet.setVisibility(View.VISIBLE);
										jzdetailRelativeLayout.setVisibility(View.GONE);
									}

									return;
								}
								jzdetail_nonet.setVisibility(View.GONE);
								jzdetailRelativeLayout.setVisibility(View.VISIBLE);
								// toObject can give null; addData then shows an error toast and
								// closes the screen.
								detail = mBaseResult.toObject(WorkDetailMode.class);
								addData();
							}
						}
					});
				}
			}).start();

		}
	}

	@TargetApi(16)
	private void addData() {

		// With no parsed detail nothing can be drawn, so the screen closes.
		if (detail == null) {
			showToast("数据异常，您可以联系我们的客服小助手");
			finish();
			return;
		}
		// status must be set before initbuttomview, which compares it against the job states.
		status = detail.getStatus();
		initAuditFailHeader();
		initbuttomview();
		initJobData();
		// Sharing is enabled only now that detail exists.
		share.setOnClickListener(shareclick);
		// 头像
		ImageLoader.getInstance().displayImage(detail.getPartJobLogo(), partJobLogo);
		// 标题
		partJobTitle.setText(detail.getPartJobTitle());
		// 单价
		salaryUnit.setText(detail.getSalaryTimeUnit().getChinese());
		// 浏览
		viewCount.setText("浏览：" + detail.getViewCount());
		// The map link is hidden when the address contains the "不限工作" text or the latitude is
		// exactly 0.0.
		if (detail.getAddressDetail().contains("不限工作") || detail.getLatitude() == 0.0) {
			addressDetail_map.setVisibility(View.GONE);
		} else
			addressDetail_map.setVisibility(View.VISIBLE);
		// 工作地点
		addressDetail.setText(detail.getAddressDetail() + "," + detail.getAddressBuilding());

		// 工作时间
		String time = detail.getJobTime().replaceAll(",", "   ");
		jobTime.setText(time);

		// Example: jobCount 10 and entryCount 3 gives "(剩余7名)".
		jobCount_shengxia.setText("(剩余" + (detail.getJobCount() - detail.getEntryCount()) + "名)");
		jobCount.setText(detail.getJobCount() + "");

		// 截止时间
		entryDeadline.setText(detail.getEntryDeadline());
		// 提成
		if (TextUtils.isEmpty(detail.getBonus()))
			bonus.setText("无提成");
		else
			bonus.setText(detail.getBonus());
		// 福利
		if (TextUtils.isEmpty(detail.getWelfare()))
			welfare.setText("无福利");
		else
			welfare.setText(detail.getWelfare());
		// 工作内容
		jobDescription.setText(detail.getJobDescription());
		int contentHeight = jobDescription.getHeight() - jobDescription.getPaddingBottom()
				- jobDescription.getPaddingTop();
		// The line count is known only after layout, so it is read in a posted runnable; a 20-line
		// description sets maxLines to 20, shows 10 lines and reveals the show-more control.
		jobDescription.post(new Runnable() {

			@Override
			public void run() {
				maxLines = jobDescription.getLineCount();
				if (maxLines > 15) {
					findViewById(R.id.show_more).setVisibility(View.VISIBLE);
					jobDescription.setMaxLines(10);
				}
			}
		});
		// Company details are shown only for jobs of another company, the reverse of the
		// management bar's rule.
		if (detail.getCompany().getCompanyId() != UserUtil.getCompanyId(this)) {
			// 公司logo
			ImageLoader.getInstance().displayImage(detail.getCompany().getLogo(), logo);
			name.setText(detail.getCompany().getName());
			company_ratingbar.setRating((float) detail.getCompany().getEvaluateStar());
			company_ratingbar.setEnabled(false);
			evaluateStar.setText(detail.getCompany().getEvaluateStar() + "");
			quavalio_detail_tocompanyinfo.setVisibility(View.VISIBLE);
		} else {
			quavalio_detail_tocompanyinfo.setVisibility(View.GONE);
		}

		// A whole amount drops its decimal part: 50.0 shows "50" plus the unit, 50.5 shows "50.5"
		// plus the unit; this replaces the unit-only text set earlier.
		if (detail.getSalaryUnit() % 1 == 0)
			salaryUnit.setText((int) (detail.getSalaryUnit()) + detail.getSalaryTimeUnit().getChinese());
		else
			salaryUnit.setText(detail.getSalaryUnit() + detail.getSalaryTimeUnit().getChinese());
		clearingForm.setText(detail.getClearingForm().getChinese() + "");

		// Creation time is expected as "yyyy-MM-dd HH:mm:ss"; if parsing fails the exception is
		// printed and createTime keeps its layout text.
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		try {
			Date d1 = sf.parse(detail.getCreateTime());
			Log.v(TAG, "d1   " + d1.getTime());
			long nowtime = new Date().getTime();
			// Whole hours by integer division: 30 hours shows "1天前", 5 hours "5小时前", and under one
			// hour or a future time gives "刚刚".
			long hours = (nowtime - d1.getTime()) / 1000 / 60 / 60;
			if (hours < 1) {
				createTime.setText("刚刚");
			} else if (hours < 24) {
				createTime.setText(hours + "小时前");
			} else {
				createTime.setText(hours / 24 + "天前");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Thumbnail and full-size URLs are appended in the same order, so a tapped cell's position
		// picks its full-size image.
		for (JobPhoto jPhoto : detail.getJobPhoto()) {
			jobPhotoMin.add(jPhoto.getJobPhotoMin());
			jobPhotoMax.add(jPhoto.getJobPhotoMax());
		}
		jobPhoto_grid.setAdapter(new JobPhotoAdapter());
		// With no photos the whole photo section is hidden.
		if (jobPhotoMin.size() == 0)
			relayout1.setVisibility(View.GONE);
		quavalio_detail_tocompanyinfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("companyId", detail.getCompany().getCompanyId());
				intent.setClass(WorkDetailActivity.this, CompanyHomeActivity.class);
				startActivity(intent);
			}
		});
		// Requirement rows are laid out last.
		initNeeds();
	}

	private void initNeeds() {
		// Counts the requirement rows made visible, to size ll_ask below.
		int widthindex = 0;
		if (detail.isNeedSex()) {
			ll_needsex.setVisibility(View.VISIBLE);
			widthindex++;
			// Only the exact values "女" and "男" change the icon and text; any other value keeps
			// the layout defaults.
			if (detail.getSexRequire().equals("女")) {
				img_sex.setImageDrawable(getResources().getDrawable(R.drawable.work_woman));
				text_sex.setText("女");
			} else if (detail.getSexRequire().equals("男")) {
				img_sex.setImageDrawable(getResources().getDrawable(R.drawable.work_man));
				text_sex.setText("男");
			}
		} else {
			ll_needsex.setVisibility(View.GONE);
		}
		if (detail.isNeedHealth()) {
			ll_needhealth.setVisibility(View.VISIBLE);
			widthindex++;
		} else
			ll_needhealth.setVisibility(View.GONE);
		if (detail.isNeedHeight()) {
			ll_needheight.setVisibility(View.VISIBLE);
			widthindex++;
		} else
			ll_needheight.setVisibility(View.GONE);
		if (detail.isNeedInterview()) {
			ll_needinterview.setVisibility(View.VISIBLE);
			widthindex++;
		} else
			ll_needinterview.setVisibility(View.GONE);

		// Each visible row takes a quarter of the screen: on a 1080 px screen with three rows
		// ll_ask becomes 810 px wide; with none its layout params are left unchanged.
		if (widthindex > 0) {
			LinearLayout.LayoutParams ll_ask_params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			ll_ask_params.width = BaseUtils.getScreenWidth(this) * widthindex / 4;
			ll_ask.setLayoutParams(ll_ask_params);
		}
	}

	private void initJobData() {
		// No time standard hides the whole date section.
		if (BaseUtils.isEmpty(detail.getJobTimeStandard())) {
			findViewById(R.id.date_layout).setVisibility(View.GONE);
			return;
		}
		// Any type other than SHORT_TERM, compared ignoring case, shows the string unsplit.
		if (!detail.getType().equalsIgnoreCase("SHORT_TERM")) {
			listWorkDate.setVisibility(View.GONE);
			workDate.setText(detail.getJobTimeStandard());
			workDate.setVisibility(View.VISIBLE);
		} else {
			// Example: "a,b,c" becomes three rows in the list.
			String[] mStrings = detail.getJobTimeStandard().split(",");
			DetailDateAdapter mAdapter = new DetailDateAdapter(this, mStrings);
			// If the adapter reports no rows the date section is hidden rather than left empty.
			if (mAdapter.getCount() == 0) {
				findViewById(R.id.date_layout).setVisibility(View.GONE);
			} else {
				listWorkDate.setAdapter(mAdapter);
			}

		}
	}

	private void initAuditFailHeader() {
		// Only the audit-fail status shows this header with the repost hint.
		if (detail.getStatus().equals(Constant.JOB_AUDIT_FAIL)) {
			unapproved_layout.setVisibility(View.VISIBLE);
			String str = "你可以点击下方重新发布按钮，重新发布兼职。";
			unapproved_tip.setText(str);
		}
	}

	public void change_by_phone(View view) {
		// Opens LoginActiviy.
		BaseUtils.startActivity(this, LoginActiviy.class);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a result with an SSO handler for its request code is passed on, and super is called
		// only in that case.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Builds title, logo and text from detail, configures sharing, opens the share panel and
	 * reports the share click without waiting for its result.
	 */
	View.OnClickListener shareclick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (detail != null) {
				// Example: "Waiter 50.0 " plus the unit's Chinese name; the raw double is used
				// here, not the trimmed form shown on the page.
				String title = detail.getPartJobTitle() + " " + detail.getSalaryUnit() + " "
						+ detail.getSalaryTimeUnit().getChinese();
				String logo = detail.getPartJobLogo();
				// Every "-100" in the logo URL is removed before it is passed to ShareUtil.
				if (logo.contains("-100"))
					logo = logo.replaceAll("-100", "");
				// The place is the building name, falling back to the address detail when the
				// building is empty.
				String content = "时间：" + detail.getJobTime() + "\n"
						+ "地点：" + (BaseUtils.isEmpty(detail.getAddressBuilding()) ? detail.getAddressDetail() : detail.getAddressBuilding());

				ShareUtil.setShareConfig(WorkDetailActivity.this, title, detail.getShareUrl(), content, logo);

				mController.openShare(WorkDetailActivity.this, false);
				new Thread(new Runnable() {
					@Override
					public void run() {
						// The share report runs on its own thread and its result is ignored.
						HttpFactory.getInstance().jobShareClick(WorkDetailActivity.this, partJobId + "");
					}
				}).start();

			}
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Unlike pause and finish, refreshing asks for no confirmation; checkResult decides success
	 * and only then a toast is shown.
	 */
	private void refeshSort(final long partJobId) {
		if (!BaseUtils.isNetWork(getApplicationContext())) {
			showToast("网络异常，请检查网络后重试");
			return;
		}
		showLoading2("正在刷新排序");
		new Thread(new Runnable() {
			@Override
			public void run() {
				final BaseResult mBaseResultString = HttpFactory.getInstance().refreshPartJob(WorkDetailActivity.this,
						partJobId + "");
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismissProgressDialog();
						if (HttpFactory.getInstance().checkResult(WorkDetailActivity.this, mBaseResultString)) {
							showToast("刷新成功");
						}

					}
				});
			}
		}).start();
	}

	/**
	 * The network is checked before the dialog, so an offline tap shows a toast and no dialog.
	 */
	private void pausePart(final long partJobId) {
		if (!BaseUtils.isNetWork(getApplicationContext())) {
			showToast("网络异常，请检查网络后重试");
			return;
		}
		AlertDialog.Builder build = new AlertDialog.Builder(this);
		build.setTitle("您确定要暂停该兼职吗？");
		build.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				showLoading2("正在暂停兼职");
				new Thread(new Runnable() {
					@Override
					public void run() {
						final BaseResult mBaseResult = HttpFactory.getInstance().suspendPartJob(WorkDetailActivity.this,
								partJobId + "");
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								dismissProgressDialog();
								if (HttpFactory.getInstance().checkResult(WorkDetailActivity.this, mBaseResult)) {
									showToast("暂停成功");
									// The local status changes only after checkResult passes, then
									// the bar is redrawn in the suspended state.
									status = Constant.JOB_SUSPENDED;
									initbuttomview();
									Intent intent = new Intent();
									intent.setAction(Constant.HomeManagerChangeStatus);
									intent.putExtra("status", status);
									intent.putExtra("partJobId", partJobId);
									// Broadcasts HomeManagerChangeStatus with the new status and
									// job id so receivers of that action can update their copy.
									sendBroadcast(intent);
								}
							}
						});
					}
				}).start();

			}

		});
		build.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		build.show();
	}

	private void cancelpausePart(final long partJobId) {
		if (!BaseUtils.isNetWork(getApplicationContext())) {
			showToast("网络异常，请检查网络后重试");
			return;
		}
		AlertDialog.Builder build = new AlertDialog.Builder(this);
		build.setTitle("您确定要取消暂停该兼职吗？");
		build.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				showLoading2("正在取消暂停兼职");
				new Thread(new Runnable() {
					@Override
					public void run() {
						final BaseResult mBaseResult = HttpFactory.getInstance()
								.cancelSuspendPartJob(WorkDetailActivity.this, partJobId + "");
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								dismissProgressDialog();
								if (HttpFactory.getInstance().checkResult(WorkDetailActivity.this, mBaseResult)) {
									showToast("操作成功");
									// Resuming puts the job back to ongoing, which re-enables all
									// four actions.
									status = Constant.JOB_ONGOING;
									initbuttomview();
									Intent intent = new Intent();
									intent.setAction(Constant.HomeManagerChangeStatus);
									intent.putExtra("status", status);
									intent.putExtra("partJobId", partJobId);
									sendBroadcast(intent);
								}
							}
						});
					}
				}).start();
			}

		});

		build.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}

		});
		build.show();
	}

	private void finishPart(final long partJobId) {
		if (!BaseUtils.isNetWork(getApplicationContext())) {
			showToast("网络异常，请检查网络后重试");
			return;
		}
		AlertDialog.Builder build = new AlertDialog.Builder(this);
		build.setTitle("您确定要结束该兼职吗？");
		build.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				showLoading2("正在结束兼职");
				new Thread(new Runnable() {
					@Override
					public void run() {

						final BaseResult mBaseResult = HttpFactory.getInstance().finishPartJob(WorkDetailActivity.this,
								partJobId + "");
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								dismissProgressDialog();
								if (HttpFactory.getInstance().checkResult(WorkDetailActivity.this, mBaseResult)) {
									showToast("操作成功");
									// A finished job leaves only repost enabled once the bar is
									// redrawn.
									status = Constant.JOB_FINISHED;
									initbuttomview();
									Intent intent = new Intent();
									intent.setAction(Constant.HomeManagerChangeStatus);
									intent.putExtra("status", status);
									intent.putExtra("partJobId", partJobId);
									sendBroadcast(intent);
								}
							}
						});
					}
				}).start();
			}

		});
		build.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		build.show();
	}

	/**
	 * No network check and no server call here; confirming opens RepeatReleasePartTimeActivity
	 * with the job id.
	 */
	private void resendpartJob(final long partJobId) {
		AlertDialog.Builder build = new AlertDialog.Builder(this);
		build.setTitle("您确定要重新发布兼职该兼职吗？");
		build.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 重新发布
				Intent intent = new Intent();
				intent.setClass(WorkDetailActivity.this, RepeatReleasePartTimeActivity.class);
				intent.putExtra("partJobId", partJobId);
				startActivity(intent);
			}

		});
		build.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		build.show();
	}

	public void showLocation(View view) {
		// Does nothing until detail is loaded or when the latitude is zero.
		if (detail == null || detail.getLatitude() == 0)
			return;
		Bundle mBundle = new Bundle();
		mBundle.putString("jobtitle", detail.getPartJobTitle());
		mBundle.putDouble("latitude", detail.getLatitude());
		mBundle.putDouble("longitude", detail.getLongitude());
		BaseUtils.startActivity(this, WorkMapActivity.class, mBundle);
	}

	public void to_ask(View view) {
		Bundle mBundle = new Bundle();
		// putSerializable requires WorkDetailMode to be Serializable; detail is passed as it is,
		// null if not yet loaded.
		mBundle.putSerializable("workdetail", detail);
		BaseUtils.startActivity(this, WorkAskDetailActivity.class, mBundle);
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	/**
	 * Filled by addData; jobPhotoMax holds the full-size images opened from the grid.
	 */
	List<String> jobPhotoMax = new ArrayList<String>();
	List<String> jobPhotoMin = new ArrayList<String>();

	/**
	 * Grid adapter over jobPhotoMin; each cell opens ImageActivity with every full-size URL and
	 * the tapped position.
	 */
	class JobPhotoAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return jobPhotoMin.size();
		}

		@Override
		public Object getItem(int position) {
			return jobPhotoMin.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new holder is built on each call, but for a recycled view it is replaced by the
			// one stored in the tag.
			ViewHolder viewholder = new ViewHolder();
			if (convertView == null) {
				convertView = LayoutInflater.from(WorkDetailActivity.this).inflate(R.layout.workdetailgridimg_item,
						null);
				viewholder.gridimg_item_imageview = (ImageView) convertView
						.findViewById(R.id.gridimg_item_imageview);
				// Square-ish cells: (screenWidth minus 50 dp) divided by 4, so 1080 px with 50 dp
				// at 150 px gives 232 px high.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						(screenWidth - BaseUtils.dp2px(getApplicationContext(), 50)) / 4);
				viewholder.gridimg_item_imageview.setLayoutParams(params);
				convertView.setTag(viewholder);
			} else {
				viewholder = (ViewHolder) convertView.getTag();
			}

			String imgpath = jobPhotoMin.get(position);
			ImageLoader.getInstance().displayImage(imgpath, viewholder.gridimg_item_imageview);
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Copies the full-size list into an array because the intent carries it as a
					// String[] extra.
					String[] pic = new String[jobPhotoMax.size()];
					for (int i = 0; i < jobPhotoMax.size(); i++) {
						pic[i] = jobPhotoMax.get(i);
					}
					Intent intent = new Intent();
					intent.setClass(WorkDetailActivity.this, ImageActivity.class);
					intent.putExtra("pic", pic);
					intent.putExtra("index", position);
					startActivity(intent);
				}
			});
			return convertView;
		}

		class ViewHolder {
			ImageView gridimg_item_imageview;
		}
	}

	/**
	 * False while the description is collapsed.
	 */
	private boolean stretching = false;
	private int maxLines;

	/**
	 * Expanding shows the maxLines counted in addData; collapsing uses 8 lines, not the 10 set
	 * when the description first loaded.
	 */
	public void stretch(View view) {

		if (!stretching) {
			jobDescription.setMaxLines(maxLines);
			((TextView) view).setText("点击收起");

		} else {
			jobDescription.setMaxLines(8);
			((TextView) view).setText("点击查看更多");
		}
		stretching = !stretching;
	}

	int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
	int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

}
