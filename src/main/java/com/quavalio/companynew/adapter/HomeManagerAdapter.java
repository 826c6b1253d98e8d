/*
 * Binds a list of part-time job records to the rows of a list shown by HomeManagerActivity. Each
 * row shows applicant counts for five stages, a circular progress of worked count against job
 * count, and a set of action buttons. The images, colours and enabled flags of those buttons
 * depend on the record's status string. A click either calls a method on the owning activity with
 * the record's partJobId, or starts another activity with that id in its extras. Data arrives
 * through setList, which replaces the list, or addlist, which appends to it; both then ask the
 * list view to redraw.
 */
package com.quavalio.companynew.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalio.company.R;
import com.quavalio.companynew.activity.HomeManagerActivity;
import com.quavalio.companynew.activity.HomeManagerDetailActivity;
import com.quavalio.companynew.activity.InviteActivity;
import com.quavalio.companynew.activity.NotifyStudentActivity;
import com.quavalio.companynew.activity.WorkDetailActivity;
import com.quavalio.companynew.bean.ManagerBean;
import com.quavalio.companynew.constant.Constant;
import com.quavalio.companynew.ui.view.CircleProcess;
import com.quavalio.companynew.utils.BaseUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 兼职管理
 */
public class HomeManagerAdapter extends BaseAdapter {

	/**
	 * Serves three roles: context for inflating rows, source of resources, and target of the row
	 * callbacks (refeshSort, resendpartJob, pausePart, cancelpausePart, finishPart).
	 */
	private HomeManagerActivity activity;
	/**
	 * Starts as an empty list, but setList stores the caller's list reference itself. After that,
	 * addlist and the caller work on the same object.
	 */
	private List<ManagerBean> mList = new ArrayList<ManagerBean>();

	/**
	 * Width of each of the five statistic cells: (screen width minus 26dp) divided by 4, using
	 * integer division. Example: a 1080px screen at density 3 gives (1080 - 78) / 4 = 250px per
	 * cell, so the five cells total 1250px, more than the screen width.
	 */
	LinearLayout.LayoutParams params;
    /**
     * Width is (int)(screen width / 4.8) times 5. On a 1080px screen that is 225 * 5 = 1125px.
     */
    FrameLayout.LayoutParams  layoutParams;

	public HomeManagerAdapter(HomeManagerActivity activity) {
		this.activity = activity;
		// The display size is read once here, so both widths stay fixed for the life of this
		// adapter even if the display size later changes.
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		params=new LinearLayout.LayoutParams((dm.widthPixels-BaseUtils.dp2px(activity,26))/4, ViewGroup.LayoutParams.MATCH_PARENT);
		layoutParams =new FrameLayout.LayoutParams((int)(dm.widthPixels/4.8)*5, ViewGroup.LayoutParams.MATCH_PARENT);


	}

	@Override
	public int getCount() {
		// Guards against a list set to null through setList, so the view then shows no rows.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		// With a null list this returns null. A position outside the list still throws from
		// List.get.
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(final int position) {
		// The id is just the position, so ids do not stay with a record when items are inserted or
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder viewholder;
		// Views are inflated and their children looked up only when there is no recycled row. The
		// holder is stored in the view's tag so later binds skip findViewById.
		if (convertView == null) {
			viewholder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.home_manager_item2, parent, false);
			viewholder.hori_layout= (LinearLayout) convertView.findViewById(R.id.hori_layout);
			viewholder.waitenroll_layout= (LinearLayout) convertView.findViewById(R.id.waitenroll_layout);
			viewholder.tv_waitenroll= (TextView) convertView.findViewById(R.id.tv_waitenroll);
			// The cell width from the constructor is applied only at inflation. Recycled rows keep
			// the width they already have.
			viewholder.waitenroll_layout.setLayoutParams(params);
            viewholder.waitwork_layout= (LinearLayout) convertView.findViewById(R.id.waitwork_layout);
			viewholder.tv_waitwork= (TextView) convertView.findViewById(R.id.tv_waitwork);
            viewholder.waitwork_layout.setLayoutParams(params);
            viewholder.wait_evaluate_layout= (LinearLayout) convertView.findViewById(R.id.wait_evaluate_layout);
			viewholder.tv_wait_evaluate= (TextView) convertView.findViewById(R.id.tv_wait_evaluate);
            viewholder.wait_evaluate_layout.setLayoutParams(params);
            viewholder.total_count_layout= (LinearLayout) convertView.findViewById(R.id.total_count_layout);
			viewholder.total_circle_process= ( CircleProcess) convertView.findViewById(R.id.total_circle_process);
            viewholder.total_count_layout.setLayoutParams(params);
            viewholder.no_enroll_layout= (LinearLayout) convertView.findViewById(R.id.no_enroll_layout);
			viewholder.tv_noenroll= (TextView) convertView.findViewById(R.id.tv_noenroll);
            viewholder.no_enroll_layout.setLayoutParams(params);
			viewholder.niv_logo = (ImageView) convertView.findViewById(R.id.niv_logo);
			viewholder.iv_job_recruit_state = (ImageView) convertView.findViewById(R.id.iv_job_recruit_state);
			viewholder.tv_job_title = (TextView) convertView.findViewById(R.id.tv_job_title);
			viewholder.share_rl = (RelativeLayout) convertView.findViewById(R.id.share_rl);
			viewholder.iv_reflesh = (ImageView) convertView.findViewById(R.id.iv_reflesh);
			viewholder.tv_reflesh = (TextView) convertView.findViewById(R.id.tv_reflesh);
			viewholder.iv_restart = (ImageView) convertView.findViewById(R.id.iv_restart);
			viewholder.tv_restart = (TextView) convertView.findViewById(R.id.tv_restart);
			viewholder.iv_pause = (ImageView) convertView.findViewById(R.id.iv_pause);
			viewholder.tv_pause = (TextView) convertView.findViewById(R.id.tv_pause);
			viewholder.iv_stop = (ImageView) convertView.findViewById(R.id.iv_stop);
			viewholder.tv_stop = (TextView) convertView.findViewById(R.id.tv_stop);

			viewholder.waitenroll_text= (TextView) convertView.findViewById(R.id.waitenroll_text);
			viewholder.waitwork_text= (TextView) convertView.findViewById(R.id.waitwork_text);
			viewholder.wait_evaluate_text= (TextView) convertView.findViewById(R.id.wait_evaluate_text);
			viewholder.total_count_text= (TextView) convertView.findViewById(R.id.total_count_text);
			viewholder.no_enroll_text= (TextView) convertView.findViewById(R.id.no_enroll_text);
			viewholder.derived_iv=(ImageView) convertView.findViewById(R.id.derived_iv);
			viewholder.promition_ll = (RelativeLayout) convertView.findViewById(R.id.promition_ll);
			viewholder.derived_rl = (RelativeLayout) convertView.findViewById(R.id.derived_rl);
			viewholder.line = (TextView) convertView.findViewById(R.id.line);
			viewholder.invition_iv= (ImageView) convertView.findViewById(R.id.invition_iv);

			viewholder.line_up= (TextView) convertView.findViewById(R.id.line_up);


			convertView.setTag(viewholder);
		} else {
			// A recycled row still shows the previous record's texts, images and enabled states.
			// Everything below must overwrite them for the new record.
			viewholder = (ViewHolder) convertView.getTag();
		}
		// Reads the list directly, so position must lie inside the current list.
		final ManagerBean part = mList.get(position);

	     // Concatenation turns each numeric count into text before it is handed to setText.
	     viewholder.tv_waitenroll.setText(part.getToAcceptCount()+"");
		viewholder.tv_waitwork.setText(part.getToWorkCount()+"");
		viewholder.tv_wait_evaluate.setText(part.getToSettlementCount()+"");
		viewholder.tv_noenroll.setText(part.getFailAcceptCount()+"");
        // Both counts are written straight into the progress view's fields before its angle is
        // set.
        viewholder.total_circle_process.applyAndAdmitNum=part.getWorkedCount();
        viewholder.total_circle_process.recruitNum=part.getJobCount();
		// Converts the worked/job ratio into degrees, then truncates. Example: 3 worked of 8 gives
		// 0.375 * 360 = 135. If the job count is 0, the double division yields Infinity, which
		// casts to Integer.MAX_VALUE; 0 of 0 yields NaN, which casts to 0. A worked count above
		// the job count gives more than 360.
		int ProcessValue=(int) (part.getWorkedCount()*1.0/(part.getJobCount()*1.0)* 360);
		viewholder.total_circle_process.setmProcessValue(ProcessValue);

		// The queue label appears only for a positive advance-apply count. Otherwise it is hidden
		// with GONE, so a recycled row cannot keep a stale label.
		if(part.getAdvanceApplyCount()>0){
			viewholder.line_up.setText("排队中（"+part.getAdvanceApplyCount()+"人）");
			viewholder.line_up.setVisibility(View.VISIBLE);
		}else{
			viewholder.line_up.setVisibility(View.GONE);
		}

		// The status must be non-null, because each comparison calls equalsIgnoreCase on it. A
		// status matching none of the four constants changes none of the button views, so they
		// keep whatever the recycled row last set.
		final String status = part.getStatus();
		// Ongoing job: every action is enabled and the pause slot is labelled as pause.
		if ((status.equalsIgnoreCase(Constant.JOB_ONGOING))) {
			viewholder.derived_iv.setImageResource(R.drawable.derived_icon);
			viewholder.derived_rl.setEnabled(true);
			viewholder.invition_iv.setImageResource(R.drawable.promition_icon);
			viewholder.promition_ll.setEnabled(true);
			viewholder.iv_job_recruit_state.setImageResource(R.drawable.ic_job_recruit_state_doing);
			viewholder.iv_reflesh.setImageResource(R.drawable.ic_job_reflesh);
			viewholder.tv_reflesh.setTextColor(activity.getResources().getColor(R.color.job_manage_unpress_text));
			viewholder.iv_reflesh.setEnabled(true);
			viewholder.tv_reflesh.setEnabled(true);
			viewholder.iv_restart.setImageResource(R.drawable.ic_job_restart);
			viewholder.tv_restart.setTextColor(activity.getResources().getColor(R.color.job_manage_unpress_text));
			viewholder.iv_restart.setEnabled(true);
			viewholder.tv_restart.setEnabled(true);

			viewholder.iv_pause.setImageResource(R.drawable.ic_job_pause);
			viewholder.tv_pause.setTextColor(activity.getResources().getColor(R.color.job_manage_unpress_text));
			viewholder.tv_pause.setText("暂停");
			viewholder.iv_pause.setEnabled(true);
			viewholder.tv_pause.setEnabled(true);

			viewholder.iv_stop.setImageResource(R.drawable.ic_job_canstop);
			viewholder.tv_stop.setTextColor(activity.getResources().getColor(R.color.job_manage_unpress_text));
			viewholder.iv_stop.setEnabled(true);
			viewholder.tv_stop.setEnabled(true);
		} else if(status.equalsIgnoreCase(Constant.JOB_SUSPENDED)){
			viewholder.invition_iv.setImageResource(R.drawable.promition_icon1);
			viewholder.promition_ll.setEnabled(false);

			viewholder.derived_iv.setImageResource(R.drawable.derived_icon);
			viewholder.derived_rl.setEnabled(true);
			viewholder.iv_job_recruit_state.setImageResource(R.drawable.ic_job_recruit_state_pause);
			viewholder.iv_reflesh.setImageResource(R.drawable.ic_job_noreflesh);
			viewholder.tv_reflesh.setTextColor(activity.getResources().getColor(R.color.home_buttom_nocheck));
			viewholder.iv_reflesh.setEnabled(false);
			viewholder.tv_reflesh.setEnabled(false);

			viewholder.iv_restart.setImageResource(R.drawable.ic_job_restart);
			viewholder.tv_restart.setTextColor(activity.getResources().getColor(R.color.job_manage_unpress_text));
			viewholder.iv_restart.setEnabled(true);
			viewholder.tv_restart.setEnabled(true);

			viewholder.iv_pause.setImageResource(R.drawable.ic_job_start);
			viewholder.tv_pause.setTextColor(activity.getResources().getColor(R.color.job_manage_unpress_text));
			viewholder.tv_pause.setText("开始");
			viewholder.iv_pause.setEnabled(true);
			viewholder.tv_pause.setEnabled(true);

			viewholder.iv_stop.setImageResource(R.drawable.ic_job_canstop);
			viewholder.tv_stop.setTextColor(activity.getResources().getColor(R.color.job_manage_unpress_text));
			viewholder.iv_stop.setEnabled(true);
			viewholder.tv_stop.setEnabled(true);
		}else if(status.equalsIgnoreCase(Constant.JOB_FINISHED)){
			//活动结束
			viewholder.promition_ll.setEnabled(false);
			// Finished job: only the derived area and restart stay enabled. Refresh, start and
			// stop are greyed out and disabled.
			viewholder.invition_iv.setImageResource(R.drawable.promition_icon1);
			viewholder.derived_rl.setEnabled(true);
			viewholder.derived_iv.setImageResource(R.drawable.derived_icon);

			viewholder.iv_job_recruit_state.setImageResource(R.drawable.ic_job_recruit_state_end);

			viewholder.tv_reflesh.setTextColor(activity.getResources().getColor(R.color.home_buttom_nocheck));
			viewholder.iv_reflesh.setImageResource(R.drawable.ic_job_noreflesh);
			viewholder.iv_reflesh.setEnabled(false);
			viewholder.tv_reflesh.setEnabled(false);
			viewholder.iv_restart.setImageResource(R.drawable.ic_job_restart);
			viewholder.tv_restart.setTextColor(activity.getResources().getColor(R.color.job_manage_unpress_text));
			viewholder.iv_restart.setEnabled(true);
			viewholder.tv_restart.setEnabled(true);

			viewholder.iv_pause.setImageResource(R.drawable.ic_job_nostart);
			viewholder.tv_pause.setTextColor(activity.getResources().getColor(R.color.home_buttom_nocheck));
			viewholder.tv_pause.setText("开始");
			viewholder.iv_pause.setEnabled(false);
			viewholder.tv_pause.setEnabled(false);

			viewholder.iv_stop.setImageResource(R.drawable.ic_job_stop);
			viewholder.tv_stop.setTextColor(activity.getResources().getColor(R.color.home_buttom_nocheck));
			viewholder.iv_stop.setEnabled(false);
			viewholder.tv_stop.setEnabled(false);
		}else if(status.equalsIgnoreCase(Constant.JOB_AUDIT_FAIL)){
			// Audit-failed job: like the finished case, but the derived area is also disabled and
			// shows its alternate icon, leaving restart as the only enabled action.
			viewholder.promition_ll.setEnabled(false);
			viewholder.invition_iv.setImageResource(R.drawable.promition_icon1);
			viewholder.derived_rl.setEnabled(false);
			viewholder.derived_iv.setImageResource(R.drawable.derived_icon2);

			viewholder.iv_job_recruit_state.setImageResource(R.drawable.ic_job_recruit_state_unapproved);

			viewholder.tv_reflesh.setTextColor(activity.getResources().getColor(R.color.home_buttom_nocheck));
			viewholder.iv_reflesh.setImageResource(R.drawable.ic_job_noreflesh);
			viewholder.iv_reflesh.setEnabled(false);
			viewholder.tv_reflesh.setEnabled(false);
			viewholder.iv_restart.setImageResource(R.drawable.ic_job_restart);
			viewholder.tv_restart.setTextColor(activity.getResources().getColor(R.color.job_manage_unpress_text));
			viewholder.iv_restart.setEnabled(true);
			viewholder.tv_restart.setEnabled(true);

			viewholder.iv_pause.setImageResource(R.drawable.ic_job_nostart);
			viewholder.tv_pause.setTextColor(activity.getResources().getColor(R.color.home_buttom_nocheck));
			viewholder.tv_pause.setText("开始");
			viewholder.iv_pause.setEnabled(false);
			viewholder.tv_pause.setEnabled(false);

			viewholder.iv_stop.setImageResource(R.drawable.ic_job_stop);
			viewholder.tv_stop.setTextColor(activity.getResources().getColor(R.color.home_buttom_nocheck));
			viewholder.iv_stop.setEnabled(false);
			viewholder.tv_stop.setEnabled(false);
		}
		// The logo loads asynchronously into the recycled ImageView, using the record's logo
		// address.
		ImageLoader.getInstance().displayImage(part.getPartJobLogo(),viewholder.niv_logo);
		viewholder.tv_job_title.setText(part.getPartJobTitle());
		// These values are captured by the listeners below. All listeners are reassigned on every
		// bind, so a recycled row's clicks act on the record now shown, not the one it held
		// before.
		final long partJobId = part.getPartJobId();
		final long classificationId = part.getClassificationId();
        // The position is used as the log tag.
        Log.v(position+"","partJobId  "+partJobId);
		Log.v(position+"","classificationId  "+classificationId);
		// The status check blocks refresh for finished jobs even if the click reaches this
		// listener. It does not block audit-failed jobs, which rely on the view being disabled.
		viewholder.iv_reflesh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!status.equalsIgnoreCase(Constant.JOB_FINISHED)) {
					activity.refeshSort(partJobId);
				}
			}
		});
		viewholder.tv_reflesh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!status.equalsIgnoreCase(Constant.JOB_FINISHED)) {
					activity.refeshSort(partJobId);
				}
			}
		});

		// Restart is enabled in every status branch and passes both the job id and its
		// classification id to the activity.
		viewholder.iv_restart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.resendpartJob(partJobId, classificationId);
			}
		});

		viewholder.tv_restart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.resendpartJob(partJobId, classificationId);
			}
		});
		viewholder.iv_pause.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The pause slot toggles on the status captured at bind time: suspended jobs are
				// resumed through cancelpausePart, all others are paused. The choice only changes
				// after the list is updated and the row is bound again.
				if (status.equalsIgnoreCase(Constant.JOB_SUSPENDED)) {
					activity.cancelpausePart(partJobId);
				} else {
					activity.pausePart(partJobId);
				}
			}
		});
		viewholder.tv_pause.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (status.equalsIgnoreCase(Constant.JOB_SUSPENDED)) {
					activity.cancelpausePart(partJobId);
				} else {
					activity.pausePart(partJobId);
				}
			}
		});
		// Stop calls finishPart whatever the status. In the finished and audit-failed branches
		// these views are set disabled instead.
		viewholder.iv_stop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finishPart(partJobId);
			}
		});
		viewholder.tv_stop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finishPart(partJobId);
			}
		});

		// The state icon and the title both open the job detail screen, passing the id and the
		// status string under the keys "partJobId" and "status".
		viewholder.iv_job_recruit_state.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(activity, WorkDetailActivity.class);
				intent.putExtra("partJobId", partJobId);
				intent.putExtra("status", status);
				activity.startActivity(intent);
			}
		});
		viewholder.tv_job_title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(activity, WorkDetailActivity.class);
				intent.putExtra("partJobId", partJobId);
				intent.putExtra("status", status);
				activity.startActivity(intent);
			}
		});

		viewholder.share_rl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Reads the id from the captured record at click time, not from the partJobId
				// local.
				Intent intent = new Intent(activity,NotifyStudentActivity.class);
				Bundle bundle = new Bundle();
				bundle.putLong("partJobId", part.getPartJobId());
				intent.putExtras(bundle);
				activity.startActivity(intent);
			}
		});
		// Opens the invite screen for this job. The view is enabled only in the ongoing branch.
		viewholder.promition_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(activity, InviteActivity.class);
				Bundle bundle = new Bundle();
				bundle.putLong("partJobId", partJobId);
				mIntent.putExtras(bundle);
				activity.startActivity(mIntent);
			}
		});
		// The position is stored as the derived area's tag; no click listener for that area is set
		// in this method.
		viewholder.derived_rl.setTag(position);
		// Same id as partJobId above. The detail-screen extras below use the key "PartJobId" with
		// a capital P, unlike the other screens, so the receiving activity must read that exact
		// key.
		final  long  PartJobId=part.getPartJobId();
		final  String  title=part.getPartJobTitle();

		// Each of the five statistic cells logs its own analytics event, then opens the same
		// detail screen. Only defaultposition differs: 0 for waiting-enroll, 1 for waiting-work, 2
		// for waiting-evaluate, 3 for the total, and 4 for not-enrolled.
		viewholder.waitenroll_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The string passed here is the event id recorded by the analytics library for
				// this cell.
				MobclickAgent.onEvent(activity, "administration:1001");
				Intent intent = new Intent();
				intent.setClass(activity, HomeManagerDetailActivity.class);
				intent.putExtra("PartJobId", PartJobId);
				intent.putExtra("title", title);
				intent.putExtra("defaultposition",0);

				activity.startActivity(intent);
			}
		});
		viewholder.waitwork_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				MobclickAgent.onEvent(activity, "administration:1002");
				Intent intent = new Intent();
				intent.setClass(activity, HomeManagerDetailActivity.class);
				intent.putExtra("PartJobId", PartJobId);
				intent.putExtra("title", title);
				intent.putExtra("defaultposition",1);
				activity.startActivity(intent);
			}
		});

		viewholder.wait_evaluate_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				MobclickAgent.onEvent(activity, "administration:1003");
				Intent intent = new Intent();
				intent.setClass(activity, HomeManagerDetailActivity.class);
				intent.putExtra("PartJobId", PartJobId);
				intent.putExtra("title", title);
				intent.putExtra("defaultposition",2);

				activity.startActivity(intent);
			}
		});


		viewholder.total_count_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				MobclickAgent.onEvent(activity, "administration:1004");
				Intent intent = new Intent();
				intent.setClass(activity, HomeManagerDetailActivity.class);
				intent.putExtra("PartJobId", PartJobId);
				intent.putExtra("title", title);
				intent.putExtra("defaultposition",3);

				activity.startActivity(intent);
			}
		});



		viewholder.no_enroll_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				MobclickAgent.onEvent(activity, "administration:1005");
				Intent intent = new Intent();
				intent.setClass(activity, HomeManagerDetailActivity.class);
				intent.putExtra("PartJobId", PartJobId);
				intent.putExtra("title", title);
				intent.putExtra("defaultposition",4);
				activity.startActivity(intent);
			}
		});



		return convertView;
	}

	/**
	 * Appends to whatever list is current. If setList stored a caller's list, that caller's list
	 * grows too, and a list that cannot be modified throws here.
	 */
	public void addlist(List<ManagerBean> mJoPpreviews) {
		mList.addAll(mJoPpreviews);
		notifyDataSetChanged();
	}

	/**
	 * Replaces the list reference without copying it, so later changes the caller makes to that
	 * list appear at the next redraw.
	 */
	public void setList(List<ManagerBean> mJoPpreviews) {
		this.mList = mJoPpreviews;
		notifyDataSetChanged();
	}

	/**
	 * Holds each row's child views, found once at inflation and reused on every later bind of that
	 * row.
	 */
	class ViewHolder {
		LinearLayout hori_layout;
		LinearLayout waitenroll_layout;
		LinearLayout waitwork_layout;
		LinearLayout wait_evaluate_layout;
		LinearLayout total_count_layout;
		LinearLayout no_enroll_layout;
		CircleProcess total_circle_process;

		/**
		 * 待报名
		 */
		TextView waitenroll_text;
		TextView tv_waitenroll;

		/**
		 * 待上班
		 */
		TextView waitwork_text;
		TextView tv_waitwork;

		/**
		 * 待评价
		 */
		TextView wait_evaluate_text;
		TextView tv_wait_evaluate;

		/**
		 * 已录取/包括已上班(累积）
		 */
		TextView total_count_text;

		/**
		 * 未录取
		 */
		TextView no_enroll_text;
		TextView tv_noenroll;

		RelativeLayout derived_rl;
		RelativeLayout promition_ll;

		TextView line;
		TextView line_up;


		/**
		 * logo
		 */
		ImageView niv_logo;
		/**
		 * 招聘状态
		 */
		ImageView iv_job_recruit_state;
		/**
		 * 兼职标题
		 */
		TextView tv_job_title;

		/**
		 * 分享
		 */
		RelativeLayout share_rl;

		/**
		 * 刷新
		 */
		ImageView iv_reflesh;
		TextView tv_reflesh;
		ImageView iv_restart;
		TextView tv_restart;
		ImageView iv_pause;
		TextView tv_pause;
		ImageView iv_stop;
		TextView tv_stop;
		ImageView derived_iv;
		ImageView invition_iv;
	}
}
