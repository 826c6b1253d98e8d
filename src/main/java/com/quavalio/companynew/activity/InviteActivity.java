/*
 * Shows one page of students the server suggests for a part-time job and lets the employer invite
 * each of them. setupUI reads the job id from the intent and, when it is present, binds the views
 * and calls initData. initData fetches one page on a worker thread and applies it on the UI
 * thread. The title's right-hand action advances the page and fetches again, while the retry
 * button fetches the current page again. inviteStudent posts an invitation for the row whose index
 * is in the clicked view's tag. mlist is the list the adapter shows, and both background paths
 * read it.
 */
package com.quavalio.companynew.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalio.company.R;
import com.quavalio.companynew.BaseActivity;
import com.quavalio.companynew.adapter.InvateAdapter;
import com.quavalio.companynew.bean.StudentBean;
import com.quavalio.companynew.model.BaseResult;
import com.quavalio.company.lib.widget.XListView;
import com.quavalio.companynew.utils.BaseUtils;
import com.quavalio.companynew.utils.HttpFactory;

import java.util.ArrayList;
import java.util.List;

public class InviteActivity extends BaseActivity {
	/**
	 * Comes from the "partJobId" extra; 0 counts as missing, so setupUI closes the screen before
	 * any view is bound.
	 */
	private long partJobId;
	private XListView xlistview;
	private ReloadListener reloadListener;
	 /**
	  * Sent to the server as the page number; it starts at 0 and only grows.
	  */
	 private int page;
	 private InvateAdapter mAdapter;
	 /**
	  * The adapter is built on this list, which is cleared and refilled in place so the adapter
	  * keeps the same reference.
	  */
	 private List<StudentBean> mlist = new ArrayList<StudentBean>();
	 private View loading_layout;
		private View nojz;
		private ImageView default_img;
		private TextView default_text;
		private TextView total_num_tv;
		private Button nojz_reload;
		
	@Override
	public void setupUI(Bundle arg0) {
		setContentView(R.layout.home_take_pend_employ_fragment);
		setTitle("邀请学生报名");
		setRightText("换一批");
		partJobId=getIntent().getLongExtra("partJobId", 0L);
		if(partJobId==0){
			showToast("参数丢失");
			finish();
		}else{
			// The listener must exist before initView attaches it to the retry button.
			reloadListener = new ReloadListener();
			initView();
			initData();
		}
	}
       
	private void initView(){
		loading_layout=findViewById(R.id.loading_layout);
		xlistview=(XListView)findViewById(R.id.xlistview);
		findViewById(R.id.last_num).setVisibility(View.GONE);
		findViewById(R.id.notice_layout).setVisibility(View.VISIBLE);
		nojz = findViewById(R.id.nojz);
		total_num_tv=(TextView)findViewById(R.id.total_num_tv);
		total_num_tv.setText("提示：每天最多可发出20次邀请函，看准点！");
		default_img = (ImageView) findViewById(R.id.default_img);
		default_text = (TextView) findViewById(R.id.default_text);
		nojz_reload = (Button) findViewById(R.id.nojz_reload);
		nojz_reload.setOnClickListener(reloadListener);
		// 换一批：加载下一页
		setRightTextClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 page++;
				 showLoading2("正在加载...");
				 initData();
			}
		});
		// Both pull gestures are off, so paging happens only through the title's right-hand
		// action.
		xlistview.setPullLoadEnable(false);
		xlistview.setPullRefreshEnable(false);
	}
	
	private void initData(){
		// With no network, the loading view and dialog are hidden and the no-network state is
		// shown, and no request is sent.
		if(!BaseUtils.isNetWork(this)){
			loading_layout.setVisibility(View.GONE);
			dismissProgressDialog();
			setNoNet();
		}else{
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Runs on a worker thread and reads page at that moment, so two quick taps of
					// the right-hand action can skip a page.
					final BaseResult result=HttpFactory.getInstance().inviteStudentList(InviteActivity.this, ""+partJobId, page);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							   Log.e("data:", result.getData());
							   loading_layout.setVisibility(View.GONE);
							   dismissProgressDialog();
							   // Only a result that passes checkResult goes on; otherwise this
							   // callback just hides the loading view and dialog.
							   if(HttpFactory.getInstance().checkResult(InviteActivity.this, result)){
								   if(!result.isSuccess()){
									   showToast(result.getErrMsg());
								   }else{
									   // The list is made visible before the users array is
									   // checked, so setNoData has to hide it again when nothing
									   // arrives.
									   xlistview.setVisibility(View.VISIBLE);
					            	   nojz.setVisibility(View.GONE);
										// An empty or missing users array leaves the previous page
										// on screen, or shows the no-data view when no page has
										// been shown yet. The list is replaced only when the server
										// returns at least one student.
										if(!BaseUtils.isEmpty(result.toArray(StudentBean.class, "users"))){
											mlist.clear();
											mlist.addAll(result.toArray(StudentBean.class, "users"));
											if(mAdapter==null){
												mAdapter=new InvateAdapter(InviteActivity.this, mlist);
												xlistview.setAdapter(mAdapter);
											}else{
												mAdapter.notifyDataSetChanged();
											}
										}else if(mAdapter==null){
											setNoData();
										}
								   }
							   }
						}
					});		
				}
			}).start();
		}
	}
	
	private void setNoNet() {
		dismissProgressDialog();
		xlistview.setVisibility(View.GONE);
		nojz.setVisibility(View.VISIBLE);
		default_text.setText("您的网络开小差了，请检查网络后重试");
		default_img.setImageResource(R.drawable.cry);
		nojz_reload.setText("点击重试");
	}
	private void setErr() {
		dismissProgressDialog();
		xlistview.setVisibility(View.GONE);
		nojz.setVisibility(View.VISIBLE);
		default_text.setText("与服务器失去连接，请稍后重试");
		default_img.setImageResource(R.drawable.cry);
		nojz_reload.setText("点击重试");
	}
	
	private void setNoData() {
		dismissProgressDialog();
		xlistview.setVisibility(View.GONE);
		nojz.setVisibility(View.VISIBLE);
		default_text.setText("暂时没有匹配到学生");
		default_img.setImageResource(R.drawable.nojz);
		nojz_reload.setText("点击重试");
	}
	
	class ReloadListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			showLoading2("正在加载...");
			initData();
		}

	}
	
	/**
	 * Expects the clicked view's tag to hold the row's index in mlist.
	 */
	public void inviteStudent(View v){
		final int position=(Integer)v.getTag();
		if(!BaseUtils.isNetWork(this)){
			showToast("您的网络开小差了，请检查网络后重试");
			return;
		}
		// Checks the index before starting the request; with 5 students, position 5 shows "数据丢失"
		// and sends nothing.
		if(!BaseUtils.isEmpty(mlist)&&mlist.size()>position){
			showLoading2("正在提交邀请...");
		}else{
			showToast("数据丢失");
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
		       final BaseResult mResult = HttpFactory.getInstance().inviteStudent(InviteActivity.this, ""+partJobId, mlist.get(position).getUserId());
		    	runOnUiThread(new Runnable(){
					public void run(){
						    dismissProgressDialog();
							if(HttpFactory.getInstance().checkResult(InviteActivity.this, mResult)){
								// The server's message is shown whether or not the invitation
								// succeeded.
								showToast(mResult.getErrMsg());
								if(mResult.isSuccess()){
									// Marks only that row as invited and redraws it through the
									// adapter.
									mlist.get(position).setInvited(true);
									mAdapter.notifyDataSetChanged();
								}
							}
					}
				});						
			}
		}).start();
	}
}
