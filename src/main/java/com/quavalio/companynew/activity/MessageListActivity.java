/*
 * Shows a paged list of push messages, either system reminders or general notifications depending
 * on the "from" extra. Each page is fetched on a background thread, and the result is merged into
 * allmsg on the UI thread before the adapter is refreshed. Pull-to-refresh and reload set pageNo
 * back to 0, and load-more increments it. A response whose page no longer equals pageNo is
 * dropped. Tapping an item routes by its message type to another screen, and the clear action
 * deletes every loaded message in one request.
 */
package com.quavalio.companynew.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quavalio.company.R;
import com.quavalio.companynew.BaseActivity;
import com.quavalio.companynew.adapter.MessageAdapter;
import com.quavalio.companynew.bean.MessageBean;
import com.quavalio.companynew.bean.ValueBean;
import com.quavalio.companynew.constant.Constant;
import com.quavalio.companynew.model.BaseResult;
import com.quavalio.company.lib.widget.XListView;
import com.quavalio.companynew.utils.ActivityUtil;
import com.quavalio.companynew.utils.BaseUtils;
import com.quavalio.companynew.utils.BroadcastUtils;
import com.quavalio.companynew.utils.ContextUtil;
import com.quavalio.companynew.utils.HttpFactory;
import com.quavalio.companynew.utils.UserUtil;
import com.quavalio.component.user.util.XListViewUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 通知---消息列表,系统消息列表
 */
public class MessageListActivity extends BaseActivity{
	private ImageView default_img;
	TextView default_text;
	private XListView list_main;
	private MessageAdapter mAapter;
	private String from;
	/**
	 * Zero-based page index. It is set back to 0 by refresh, reload and clear, and raised by
	 * load-more. Pending responses are also checked against it.
	 */
	private int pageNo = 0;
	/**
	 * Holds all loaded pages. A page-0 result replaces the contents, and later pages are appended.
	 */
	List<MessageBean> allmsg = new ArrayList<MessageBean>();
	private BaseResult mBaseResult;
	LinearLayout nonet;
	Button reload_button;
	/**
	 * Message types that open the signup sheet for the item's dataId. The list is filled once in
	 * setupUI.
	 */
	private List<String> signList = new ArrayList<String>();
	@Override
	public void setupUI(Bundle arg0) {
		setContentView(R.layout.hometakestuapplyfragment);
		// "system" selects system reminders. Any other value, including the "" default, gives the
		// general list with the clear action.
		from = this.getIntent().getExtras().getString("from", "");
		if ("system".equals(from)) {
			setTitle("系统提醒");
			setRightGone();
		} else {
			// Opening the general list resets the stored message-center count to zero.
			UserUtil.setmessageCenterCount(this,0);
			setRightText("清空");
			setTitle("通知");
			setRightViewGone();
			setRightTextClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Joins the ids of the loaded messages only. For ids 5 and 9 the loop builds
					// "5,9,", and the substring drops the trailing comma to give "5,9".
					String idlist = "";
					if(!BaseUtils.isEmpty(allmsg)){
						showLoading2("正在删除");
						if (!BaseUtils.isEmpty(allmsg)) {
							for (MessageBean messageBean : allmsg) {
								idlist = idlist+messageBean.getPushMessageId()+",";
							}
							idlist = idlist.substring(0,idlist.length()-1);
							new DeleteMessageTask().execute(""+idlist);
						}
					}
				}
			});
		}
		nonet = (LinearLayout) findViewById(R.id.nojz);
		reload_button = (Button) nonet.findViewById(R.id.nojz_reload);
		default_text = (TextView) findViewById(R.id.default_text);
		default_img = (ImageView) findViewById(R.id.default_img);
		initView();
		// When offline, the no-network panel is shown here. initData below still runs and shows
		// its own no-network state.
		if (!BaseUtils.isNetWork(getApplicationContext())) {
			showToast(getString(R.string.net_work_msg));
			dismissProgressDialog();
			nonet.setVisibility(View.VISIBLE);
			list_main.setVisibility(View.GONE);
		}
			// Reload starts again from page 0 and re-enables load-more. setNoNet and setNoData
			// later replace this listener with their own.
			reload_button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					pageNo = 0;
					list_main.setPullLoadEnable(true);
					showLoading2("数据加载中....");
					initData();
				}
			});
			showLoading("加载数据中...");
			signList.add(Constant.TO_ACCEPT);
			signList.add(Constant.REMIND_COMPANY);
			signList.add(Constant.ALREADY_ACCEPT);
			signList.add(Constant.TO_WORK);
			signList.add(Constant.ALREADY_WORK);
			signList.add(Constant.TO_SETTLEMENT);
			signList.add(Constant.ALREADY_SETTLEMENT);
			signList.add(Constant.TO_EVALUATION);
			signList.add(Constant.COMPLETE_EVALUATION);
			signList.add(Constant.COMPLETE);
			signList.add(Constant.APPLY_PASS_FAIL);
			signList.add(Constant.APPLY_FAIL);
			signList.add(Constant.TO_CANCEL);
			signList.add(Constant.TO_CONFIRM);
			signList.add(Constant.REMIND_COMPANY_PAY);
			signList.add(Constant.CANCEL);
			signList.add(Constant.DEFAULTED);
			signList.add(Constant.PUSH_NEW_SIGN_UP);
			signList.add(Constant.CONFIRM_TO_WORK);
			signList.add(Constant.PUSH_CANCEL_SIGN_UP);
			signList.add(Constant.PUSH_REMIND_COMPANY_ADMIT);
			signList.add(Constant.PUSH_TO_CANCEL);
			signList.add(Constant.PUSH_TO_CONFIRM);
			signList.add(Constant.PART_JOB_APPLY_EXPIRED_REMIND);
			initData();
	}

	private void initView() {
		list_main = (XListView) findViewById(R.id.xlistview);
		// Load-more stays off until a response shows there are more pages.
		list_main.setPullLoadEnable(false);
		list_main.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				pageNo = 0;
				initData();
				list_main.setRefreshTime(BaseUtils.formatDate(getString(R.string.date_format), new Date()));
			}

			@Override
			public void onLoadMore() {
				pageNo++;
				initData();
			}
		});
		list_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Header rows of the XListView are counted in position, so they are subtracted
				// before indexing allmsg.
				position = position - list_main.getHeaderViewsCount();
				// Taps on a header, or past the end of allmsg, are ignored.
				if(position >= 0 && !BaseUtils.isEmpty(allmsg) && allmsg.size() >= position + 1){
					int dataId = allmsg.get(position).getDataId();
					String type = allmsg.get(position).getType();
					// The company verification messages lead to a screen chosen by the stored
					// authentication status. AUDITING is matched with endsWith, the other statuses
					// with a case-insensitive equality check.
					if(type.equalsIgnoreCase(Constant.PUSH_COMPANY_VERIFY_PASS) || type.equalsIgnoreCase(Constant.PUSH_COMPANY_VERIFY_FAIL)){
						Intent intent = new Intent();
						String auth = UserUtil.getAuthenticated(MessageListActivity.this);
						if(auth.endsWith(Constant.AUDITING)){
							intent.setClass(MessageListActivity.this, CreateCompanyAuditingActivity.class);
						}else if(auth.equalsIgnoreCase(Constant.AUDIT_SUCCESS)){
							intent.setClass(MessageListActivity.this, CreateCompanyAuditSuccessActivity.class);
						}else if(auth.equalsIgnoreCase(Constant.AUDIT_FAIL)){
							intent.setClass(MessageListActivity.this, CreateCompanyAuditFailureActivity.class);
						}else{
							intent.setClass(MessageListActivity.this, CreateCompanyActivity.class);
						}
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}else if(type.equalsIgnoreCase(Constant.PUSH_COMPANY_ACCOUNT_BLACK)){
						Intent intent = new Intent();
						intent.setClass(MessageListActivity.this, SystemHintActivity.class);
						intent.putExtra("dataId", allmsg.get(position).getDataId());
						startActivity(intent);
					}else if(type.equalsIgnoreCase(Constant.PUSH_COMPANY_ACCOUNT_WHITE)){
						// Switches the main tab to the first one only if the main activity exists,
						// then opens MainActivity and closes this list.
						if(MainActivity.mTabHost != null && ContextUtil.mainActivity != null){
							MainActivity.mTabHost.setCurrentTab(0);
						}
						startActivity(new Intent(MessageListActivity.this, MainActivity.class));
						finish();
					}else if(type.equalsIgnoreCase(Constant.PUSH_PART_JOB_VERIFY_FAIL)
							|| type.equalsIgnoreCase("PART_JOB_VERIFY_PASS")){
						ActivityUtil.toWorkDetailActivity(MessageListActivity.this,allmsg.get(position).getDataId());
					}else if(type.equalsIgnoreCase("NOTIFICATION_TO_CONTROLLER")){
						grangelActivity(allmsg.get(position));
					}else if(type.equalsIgnoreCase("PUSH_LINK_TEMPLATE")){
						Bundle mBundle = new Bundle();
						mBundle.putString("webUrl", allmsg.get(position).getTargetUrl());
						mBundle.putString("title", allmsg.get(position).getTitle());
						Intent notificationIntent = new Intent();
						notificationIntent.putExtras(mBundle);
						notificationIntent.setClass(MessageListActivity.this , WebViewActivity.class);
						startActivity(notificationIntent);
					}else if(signList.contains(type)){
						if (!BaseUtils.isNetWork(MessageListActivity.this)) {
							Toast.makeText(MessageListActivity.this, "请检查您的网络后重试", Toast.LENGTH_SHORT).show();
						} else {
							Bundle mBundle = new Bundle();
							mBundle.putLong("partJobApplyId",dataId);// 兼职报名id
							BaseUtils.startActivity(MessageListActivity.this, SignupSheetBaseActivity.class, mBundle);
						}
					}
				}
			}
		});
	}

	private void initData() {
		if (!BaseUtils.isNetWork(getApplicationContext())) {
			dismissProgressDialog();
			setNoNet();
		} else {
			// The requested page is captured so the UI callback can compare it with pageNo at
			// arrival. For example, load-more asks for page 2, then a refresh sets pageNo to 0.
			// When the page-2 reply arrives, 2 != 0, so it is discarded.
			final int page = pageNo;
			new Thread(new Runnable() {
				public void run() {
					final BaseResult result;
					if (from.equals("system")) {
						// 系统通知
						result = HttpFactory.getInstance().getSystemMessages(MessageListActivity.this,
								page);
					} else {
						// 消息通知
						result = HttpFactory.getInstance().getMsgList(MessageListActivity.this, page);
					}
					runOnUiThread(new Runnable() {
						public void run() {
							if (page != pageNo) {
								return;
							}
							mBaseResult = result;
							dismissProgressDialog();
							// Ends the refresh or load-more animation for every response that is
							// kept.
							XListViewUtil.endload(list_main);
							if (mBaseResult == null) {
								showToast("与服务器失去连接，请稍后重试");
								setNoNet();
							} else {
								// Error code 4004 is handed to the token error handling, and any
								// other failure shows the server message.
								if (!mBaseResult.isSuccess()) {
									// 判断是否是错误码字段
									if (mBaseResult.getErrCode() == 4004) {
										// 触发自动登陆失败的机制
										HttpFactory.getInstance().setTokenErro( MessageListActivity.this);
									}else {
										showToast(mBaseResult.getErrMsg());
									}
								}else {
									List<MessageBean> mBeans = mBaseResult.toArray(MessageBean.class, "pushMessages");
									// An empty page turns off load-more. On page 0 it also shows
									// the no-data panel, while on later pages it only shows a
									// toast.
									if (BaseUtils.isEmpty(mBeans)) {
										// 后面无数据
										list_main.setPullLoadEnable(false);
										if (pageNo == 0) {
											showToast("您还没有收到消息");
											setNoData();
										}else {
											showToast("没有更多消息");
										}
									} else {
										if (pageNo == 0) {
											allmsg.clear();
											allmsg.addAll(mBeans);
										} else {
											allmsg.addAll(mBeans);
										}
										int total = mBaseResult.getAsJsonObject().getIntValue(
												"totalPageNum");
										// totalPageNum is a count and pageNo is zero-based, so the
										// last page is total - 1. With total 3, pages 0 and 1
										// enable load-more and page 2 disables it.
										if ((pageNo) < total - 1) {
											list_main.setPullLoadEnable(true);
										}else{
											list_main.setPullLoadEnable(false);
										}
										addData();
									}
								}
							}
						}
					});
				}
			}).start();
		}
	}

	private void addData() {
		setVisibile();
		// The adapter is built on the first data after start or after a clear. Only then is the
		// first message id saved as the last system id, and only for the system list.
		if (mAapter == null) {
			mAapter = new MessageAdapter(this, allmsg);
			if (!BaseUtils.isEmpty(allmsg) &&"system".equals(from)) {
				UserUtil.setLastSystemId(MessageListActivity.this, allmsg.get(0).getPushMessageId());
			}
			list_main.setAdapter(mAapter);
		} else {
			mAapter.notifyDataSetChanged();
		}
	}

	/**
	 * Shows the network error panel. Its reload listener does not reset pageNo, so a retry asks
	 * for the same page again.
	 */
	private void setNoNet() {
		default_img.setImageResource(R.drawable.cry);
		reload_button.setText("刷新试试");
		default_text.setText("网络异常，请检查网络后重试");
		reload_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showLoading2("数据加载中....");
				initData();
			}
		});
		setGone();
	}

	/**
	 * Shows the empty panel. Its reload listener sets pageNo to 0 before fetching.
	 */
	private void setNoData() {
		default_img.setImageResource(R.drawable.nojz);
		reload_button.setText("刷新试试");
		default_text.setText("您还没有收到消息");
		reload_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showLoading2("数据加载中....");
				pageNo = 0;
				initData();
			}
		});
		setGone();
	}

	private void setGone() {
		nonet.setVisibility(View.VISIBLE);
		list_main.setVisibility(View.GONE);
	}

	private void setVisibile() {
		nonet.setVisibility(View.GONE);
		list_main.setVisibility(View.VISIBLE);
	}

	/**
	 * Deletes messages from one comma-separated id string. On success it clears the list and drops
	 * the adapter, so the next addData builds a new one, and it shows the empty panel.
	 */
	private class DeleteMessageTask extends AsyncTask<String, Void, BaseResult> {
		@Override
		protected BaseResult doInBackground(String... arg0) {
			BaseResult mode = HttpFactory.getInstance().delMsg(MessageListActivity.this, ""+arg0[0]);
			return mode;
		}

		@Override
		protected void onPostExecute(BaseResult mode) {
			dismissProgressDialog();
			if (mode == null) {
				showToast("清除失败,请重试");
			} else {
				if (!mode.isSuccess()) {
					showToast(mode.getErrMsg());
				} else {
					// 成功
					pageNo = 0;
					allmsg.clear();
					mAapter = null;
					default_text.setText("您还没有收到消息");
					nonet.setVisibility(View.VISIBLE);
					list_main.setVisibility(View.GONE);
				}
			}
		}

	}
	/**
	 * Returns null for null or empty input. It returns an empty list when the key is absent or
	 * parsing throws, and otherwise the array under key parsed into clazz objects.
	 */
	public <T> List<T> toArray(String data, Class<T> clazz, String key){
		ArrayList<T> list;
		if(data != null && !data.equals("")){
			try {
				JSONObject obj = JSON.parseObject(data);
				//判断有没有key字段 如果有则返回列表 如果没有返回空列表
				if(obj.containsKey(key)){
					JSONArray arr = obj.getJSONArray(key);
					list = (ArrayList<T>) JSON.parseArray(arr.toJSONString(), clazz);
				}else{
					list = new ArrayList<T>();
				}
			}catch (Exception e) {
				Log.d("fastjson解析错误", e.getMessage());
				list = new ArrayList<T>();
			}
		}else{
			list = null;
		}
		return list;
	}
	private void grangelActivity(MessageBean messageBean) {
		//跳转地址和参数不能为空
		if(BaseUtils.isEmpty(messageBean.getTargetUrl()) || BaseUtils.isEmpty(messageBean.getParam())){
			return;
		}
		// param is expected to be a JSON array and is wrapped under "data" so toArray can read it.
		// For example, [{"key":"id","type":"int","value":"7"}] becomes {"data":[...]}.
		String param = "{\"data\":" + messageBean.getParam() + "}";
		List<ValueBean> list = toArray(param, ValueBean.class,"data");
		// Nothing happens when the parameter list is empty or could not be parsed. Otherwise the
		// target activity is set from targetUrl as a class name.
		if(!BaseUtils.isEmpty(list)){
			Intent mIntent = new Intent();
			mIntent.setClassName(this , messageBean.getTargetUrl());
			// For a MainActivity target, the first value is sent by broadcast as the page index to
			// switch to.
			if(messageBean.getTargetUrl().contains("MainActivity")){
				// 发送广播到MainActivity切换页面
				BroadcastUtils.changeMainActivityIndex(getApplicationContext(), Integer.parseInt(list.get(0).getValue()));
			}else if(messageBean.getTargetUrl().contains("HomaTake")){
				mIntent.setClass(this , MainActivity.class);
				BroadcastUtils.changeMainActivityIndex(this, 1);
				BroadcastUtils.changeHomeTakeActivity(this, Integer.parseInt(list.get(0).getValue()));
			}else{
				Bundle mBundle = new Bundle();
				for (ValueBean mBean : list) {
					// Each entry becomes an extra typed by its type field: "int" and "double" are
					// parsed, and any other type is put as a string.
					if(mBean.getType().equalsIgnoreCase("int")){
						mBundle.putInt(mBean.getKey(), Integer.parseInt(mBean.getValue()));
					}else if(mBean.getType().equalsIgnoreCase("double")){
						mBundle.putDouble(mBean.getKey(), Double.parseDouble(mBean.getValue()));
					}else {
						mBundle.putString(mBean.getKey(), mBean.getValue());
					}
				}
				mIntent.putExtras(mBundle);
			}
			// After the target starts, this list finishes, which also sets result 103.
			mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(mIntent);
			finish();
		}
	}
	@Override
	public void finish() {
		// Every close of this screen, including the routing paths that call finish, returns result
		// code 103 to the caller.
		setResult(103);
		super.finish();
	}
	
}
