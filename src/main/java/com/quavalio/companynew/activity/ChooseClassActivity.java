/*
 * Loads the sub-classifications of the classification id passed in the intent and shows them in a
 * grid, with a list of part-time jobs from the same response below it. The request runs on a plain
 * background thread, and each view update is posted back with runOnUiThread. Picking a grid cell
 * logs an analytics event and opens the release screen for that classification. Picking a list row
 * opens that job's detail screen. A receiver registered in setupUI and removed in onDestroy closes
 * the screen when a release-success broadcast arrives.
 */
package com.quavalio.companynew.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.quavalio.company.R;
import com.quavalio.companynew.BaseActivity;
import com.quavalio.companynew.adapter.ChooseClassGridAdapter;
import com.quavalio.companynew.adapter.PartJobAdapter;
import com.quavalio.companynew.bean.PartJob2ClassificationBean;
import com.quavalio.companynew.bean.PartJobBean;
import com.quavalio.companynew.constant.Constant;
import com.quavalio.companynew.model.BaseResult;
import com.quavalio.component.user.adapter.MyGridView;
import com.quavalio.company.lib.widget.NoScrollListView;
import com.quavalio.companynew.utils.ActivityUtil;
import com.quavalio.companynew.utils.BaseUtils;
import com.quavalio.companynew.utils.HttpFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ChooseClassActivity extends BaseActivity{
	private ReleaseParttimesUCCESS releaseParttimesUCCESS=new ReleaseParttimesUCCESS();
	MyGridView classGridView;
	NoScrollListView parttime_showlist;
	private PartJobAdapter mAdapter;
	private List<PartJob2ClassificationBean> allClass;
	int classificationId;
	@Override
	public void setupUI(Bundle savedInstanceState) {
		// Registered before anything else so a success broadcast is caught for the whole life of
		// the screen. It must stay paired with the unregisterReceiver call in onDestroy.
		registerReceiver(releaseParttimesUCCESS,new IntentFilter(Constant.ReleaseParttimeSuccess));
		View view=LayoutInflater.from(this).inflate(R.layout.chooseclass, null);
		setContentView(view);
		setTitle("选择分类");
		setRightGone();
		// Defaults to 0 when the extra is missing. It is sent to the request as a string, so 12
		// becomes "12".
		classificationId=getIntent().getIntExtra("classificationId", 0);
		classGridView=(MyGridView)view.findViewById(R.id.classGridView);
		parttime_showlist=(NoScrollListView)view.findViewById(R.id.parttime_showlist);
		mAdapter = new PartJobAdapter(this);
		parttime_showlist.setAdapter(mAdapter);
		parttime_showlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// List positions count any header rows, so those are subtracted before asking the
				// adapter for the id. Only a positive id opens the detail screen.
				long partJobId = mAdapter.getItemId(position-parttime_showlist.getHeaderViewsCount());
				if(partJobId > 0) {
					ActivityUtil.toWorkDetailActivity(ChooseClassActivity.this, partJobId);
				}
			}
		});
		getjob2();
	}
	
	private void getjob2(){
		// Without a network only a toast is shown and no request is made, so the grid and list
		// stay empty.
		if(!BaseUtils.isNetWork(getApplicationContext())){
			showToast("网络异常，请检查网络后重试");
		}else{
			showLoading2("正在获取兼职分类");
			new Thread(new Runnable() {
				@Override
				public void run() {
					final BaseResult result = HttpFactory.getInstance().getSecondTagById(ChooseClassActivity.this, String.valueOf(classificationId));
					if(result!=null){
						//返回二级分类名称
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								dismissProgressDialog();
								// Declared final so the click listener below can read it. Two
								// arrays from the same response fill the views: "classifications"
								// fills the grid and "partJobs" fills the job list.
								final List<PartJob2ClassificationBean> allClass=result.toArray(PartJob2ClassificationBean.class,"classifications");
								ChooseClassGridAdapter adapter=new ChooseClassGridAdapter(ChooseClassActivity.this, allClass);
								classGridView.setAdapter(adapter);
								classGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
									@Override
									public void onItemClick(AdapterView<?> parent,
											View view, int position, long id) {
										// The event id is the prefix plus the chosen id, so
										// classification 7 logs "classificationId7".
										MobclickAgent.onEvent(ChooseClassActivity.this, "classificationId"+allClass.get(position).getClassificationId());
										ActivityUtil.ToReleasePartTime(ChooseClassActivity.this,allClass.get(position).getClassificationId());
									}
								});
								mAdapter.setData(result.toArray(PartJobBean.class,
										"partJobs"));
							}
						});
					}else{
						// A null result only closes the loading dialog, and nothing is retried.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								dismissProgressDialog();
							}
						});
					}
				}
			}).start();
		}
	}
	
	class ReleaseParttimesUCCESS extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	}
	
	@Override
	protected void onDestroy() {
		unregisterReceiver(releaseParttimesUCCESS);
		super.onDestroy();
	}
}
