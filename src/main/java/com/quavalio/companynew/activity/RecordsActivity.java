/*
 * Shows the company's wallet transaction records in a paged pull-to-refresh list. getData fetches
 * page pageNum of pageSize records on a background thread and applies them on the UI thread.
 * Refresh resets to page 0 and replaces the list, while load-more advances the page and appends.
 * Load-more stays enabled only after a full page arrives, and a failed request rolls pageNum back.
 */
package com.quavalio.companynew.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.quavalio.company.R;
import com.quavalio.companynew.BaseActivity;
import com.quavalio.companynew.adapter.TradeRecordAdapter;
import com.quavalio.companynew.mode2.RecordDetailMode;
import com.quavalio.companynew.model.BaseResult;
import com.quavalio.company.lib.widget.XListView;
import com.quavalio.companynew.utils.BaseUtils;
import com.quavalio.companynew.utils.HttpFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 交易记录
 *
 */
public class RecordsActivity extends BaseActivity {

	private XListView xlistview;
	private TradeRecordAdapter adapter;

	/**
	 * Zero-based page index shared by refresh and load-more and read by the request thread when it
	 * runs.
	 */
	private int pageNum = 0;
	private int pageSize = 10; // 每页数目

	@Override
	public void setupUI(Bundle savedInstanceState) {
		setContentView(R.layout.activity_records);
		setTitle("交易记录");
		showLoading("");
		initView();
		getData();
	}

	private void initView() {
		xlistview = (XListView) findViewById(R.id.xlistview);
		// Load-more starts disabled and is enabled only after a full page is received.
		xlistview.setPullLoadEnable(false);
		xlistview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						adapter.clickItem(position);
					}
				});
		xlistview.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				pageNum = 0;
				getData();
			}

			@Override
			public void onLoadMore() {
				pageNum++;
				showLoading2("正在加载...");
				getData();
			}
		});
	}

	/**
	 * 请求网络数据
	 */
	private void getData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final BaseResult baseResult = HttpFactory.getInstance()
						.getCompanyWalletBillsAll(RecordsActivity.this, pageNum,
								pageSize);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismissProgressDialog();
						if (baseResult.isSuccess()) {
							List<RecordDetailMode> list = baseResult.toArray(
									RecordDetailMode.class, "bills");
							xlistview.stopRefresh();
							xlistview.stopLoadMore();
							// The adapter is created on the first successful reply and attached to
							// the list.
							if (adapter == null) {
								adapter = new TradeRecordAdapter(
										RecordsActivity.this);
								adapter.setList(list);
								xlistview.setAdapter(adapter);
							}
							// An empty page clears the list only when it is page 0, and always
							// turns off load-more.
							if (BaseUtils.isEmpty(list)) {
								if (pageNum == 0) {
									adapter.setList(new ArrayList<RecordDetailMode>());
									adapter.notifyDataSetChanged();
								}
								Toast.makeText(RecordsActivity.this,
										"没有更多信息", Toast.LENGTH_SHORT).show();
								xlistview.setPullLoadEnable(false);
							} else {
								if (pageNum == 0) {
									adapter.setList(list);
									adapter.notifyDataSetChanged();
								} else {
									adapter.addList(list);
									adapter.notifyDataSetChanged();
								}
								// With pageSize 10, a page of 10 enables load-more, while a page
								// of 7 means no more data and disables it.
								if (list.size() < pageSize) {
									xlistview.setPullLoadEnable(false);
								} else {
									xlistview.setPullLoadEnable(true);
								}
							}
						} else {
							xlistview.stopRefresh();
							xlistview.stopLoadMore();
							// Stepping back lets the next load-more request the same page again
							// instead of skipping it.
							if (pageNum > 0) {
								pageNum--;
							}
							Toast.makeText(RecordsActivity.this,
									baseResult.getErrMsg(), Toast.LENGTH_SHORT)
									.show();
						}
					}
				});
			}
		}).start();
	}

}
