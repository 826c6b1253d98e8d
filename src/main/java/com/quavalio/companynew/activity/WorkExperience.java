/*
 * Lists a user's part-time job application records in an XListView, page by page, using
 * getUserApplyList for the userId extra. Pull-to-refresh resets pageNum to 0; load-more increments
 * it; getdata reads it on a background thread and applies the result on the UI thread. Rows build
 * up in mList, which HadAdapter shows. A shared panel, nojz, stands in for the list when there is
 * no network or no data, and its button is re-bound for each case.
 */
package com.quavalio.companynew.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalio.company.R;
import com.quavalio.companynew.BaseActivity;
import com.quavalio.companynew.adapter.HadAdapter;
import com.quavalio.companynew.mode2.UserEvalutionMode;
import com.quavalio.companynew.model.BaseResult;
import com.quavalio.company.lib.widget.XListView;
import com.quavalio.companynew.utils.BaseUtils;
import com.quavalio.companynew.utils.HttpFactory;
import com.quavalio.component.user.util.XListViewUtil;

import java.util.ArrayList;
import java.util.List;

public class WorkExperience extends BaseActivity {
    View view;
    XListView xlistview;
    LinearLayout nojz;
    Button default_button;
    ImageView default_img;
    TextView default_text;
    List<UserEvalutionMode> mList = new ArrayList<UserEvalutionMode>();
    HadAdapter mAdapter;
    /**
     * Zero-based page index, shared by the listeners and the response callback. An error
     * decrements it so a later load-more retries the same page.
     */
    int pageNum = 0;
    /**
     * Stays 0 when the intent has no userId extra.
     */
    long userId = 0l;

    @Override
    public void setupUI(Bundle savedInstanceState) {
        userId = getIntent().getLongExtra("userId", 0l);
        view = LayoutInflater.from(this).inflate(R.layout.hometakestuapplyfragment, null);
        setContentView(view);
        showLoading("");
        setTitle("工作经历");
        setRightGone();
        initview();
        getdata();
    }

    private void initview() {
        xlistview = (XListView) view.findViewById(R.id.xlistview);
        nojz = (LinearLayout) view.findViewById(R.id.nojz);
        default_button = (Button) nojz.findViewById(R.id.nojz_reload);
        default_img = (ImageView) nojz.findViewById(R.id.default_img);
        default_text = (TextView) nojz.findViewById(R.id.default_text);
        // This reload action is replaced whenever setNoNet or setNoData re-binds the button.
        default_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                pageNum = 0;
                getdata();
            }
        });
        // Load-more stays off until a response reports further pages.
        xlistview.setPullLoadEnable(false);
        xlistview.setPullRefreshEnable(true);
        xlistview.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                pageNum = 0;
                getdata();
            }

            @Override
            public void onLoadMore() {
                pageNum++;
                getdata();
            }
        });
    }

    private void getdata() {
        if (!BaseUtils.isNetWork(getApplicationContext())) {
            setNoNet();
            dismissProgressDialog();
            return;
        }
        // The page is fixed here. The callback drops the response if pageNum has changed since.
        // For example, load-more sets page 1, then a refresh sets 0 before page 1 returns, so the
        // page 1 response is ignored.
        final int page = pageNum;
        new Thread(new Runnable() {

            @Override
            public void run() {
                final BaseResult mBaseResult = HttpFactory.getInstance().getUserApplyList(
                        WorkExperience.this, userId + "", page);
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (page != pageNum) {
                            return;
                        }
                        dismissProgressDialog();
                        XListViewUtil.endload(xlistview);
                        // A null result is treated as a lost connection and shows the no-network
                        // panel.
                        if (mBaseResult == null) {
                            showToast("与服务器失去连接，请稍后重试");
                            setNoNet();
                        } else if (!mBaseResult.isSuccess()) {
                            // Error code 4004 hands off to setTokenErro and closes this screen;
                            // other errors show the server message.
                            if (mBaseResult.getErrCode() == 4004) {
                                HttpFactory.getInstance().setTokenErro(WorkExperience.this);
                                finish();
                            } else {
                                showToast(mBaseResult.getErrMsg());
                                if (pageNum > 0) {
                                    pageNum--;
                                }
                            }
                        } else {
                            List<UserEvalutionMode> modes = mBaseResult.toArray(
                                    UserEvalutionMode.class, "partJobApplyVOs");
                            // An empty first page shows the empty panel, while an empty later page
                            // only shows a toast and keeps the rows already loaded.
                            if (BaseUtils.isEmpty(modes)) {
                                if (pageNum == 0) {
                                    setNoData();
                                } else {
                                    showToast("没有更多的兼职记录");
                                }
                            } else {
                                // Page 0 replaces the list; later pages are appended.
                                if (pageNum == 0) {
                                    mList.clear();
                                }
                                mList.addAll(modes);
                                addData();
                                setTitle("工作经历("
                                        + mBaseResult.getAsJsonObject().getIntValue("totalCount")
                                        + ")");
                            }
                            // totalPageNum is a count, while pageNum is zero-based. With
                            // totalPageNum 3, pages 0 and 1 keep load-more on, and page 2 turns it
                            // off.
                            if (pageNum + 1 < mBaseResult.getAsJsonObject().getIntValue(
                                    "totalPageNum")) {
                                xlistview.setPullLoadEnable(true);
                            } else {
                                xlistview.setPullLoadEnable(false);
                            }
                        }
                    }
                });

            }
        }).start();
    }

    private void addData() {
        // The adapter is created once over mList itself, so later pages only need
        // notifyDataSetChanged after mList is changed in place.
        if (BaseUtils.isEmpty(mList)) {
            setNoData();
        } else {
            setListVisible();
            if (mAdapter == null) {
                mAdapter = new HadAdapter(this, mList);
                xlistview.setAdapter(mAdapter);
            } else {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    private void setNoNet() {
        default_button.setText("点击重试");
        default_img.setImageResource(R.drawable.cry);
        default_text.setText("网络异常，请检查网络后重试");
        // This retry keeps the current pageNum, unlike the no-data retry, which goes back to page
        // 0.
        default_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showLoading2("正在加载...");
                getdata();
            }
        });
        xlistview.setVisibility(View.GONE);
        nojz.setVisibility(View.VISIBLE);
    }

    private void setNoData() {
        default_button.setText("刷新试试");
        default_img.setImageResource(R.drawable.nojz);
        default_text.setText("暂无兼职信息");
        default_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showLoading2("正在加载...");
                pageNum = 0;
                getdata();
            }
        });
        xlistview.setVisibility(View.GONE);
        nojz.setVisibility(View.VISIBLE);
    }

    private void setListVisible() {
        xlistview.setVisibility(View.VISIBLE);
        nojz.setVisibility(View.GONE);
    }

}
