/*
 * Shows a company wallet screen with the balance, a notice, a paged list of transaction records,
 * and entry points to charging and to the pay-password screens. getData starts two background
 * threads. One fetches wallet detail and fills the list header and settedPassword. The other
 * fetches the first page of bills and installs a fresh adapter. Each thread hands its result back
 * through runOnUiThread. Pull-to-refresh and load-more share pageNum and go through loadMore,
 * while settedPassword decides whether charging and the popup menu's password entries open their
 * screens or send the user to password setup first.
 */
package com.quavalio.companynew.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.quavalio.company.R;
import com.quavalio.companynew.BaseActivity;
import com.quavalio.companynew.adapter.RecordAapter;
import com.quavalio.companynew.mode2.CompanyWalletMode;
import com.quavalio.companynew.mode2.RecordDetailMode;
import com.quavalio.companynew.model.BaseResult;
import com.quavalio.companynew.ui.view.AlertDialog;
import com.quavalio.company.lib.widget.XListView;
import com.quavalio.companynew.utils.BaseUtils;
import com.quavalio.companynew.utils.HttpFactory;
import com.quavalio.companynew.utils.UserUtil;

import java.util.List;

public class BalanceActivity extends BaseActivity {

    private LinearLayout ll_content, ll_load;
    private ImageView more_iv;
    private TextView balance_tv;
    private TextView hint, warm_tip_tv;
    private XListView record_lv;

    private RecordAapter adapter;                     // 交易记录适配器
    /**
     * Zero-based page index shared by getData, onRefresh and onLoadMore; 0 means the next loadMore
     * result replaces the list instead of appending.
     */
    private int pageNum = 0;
    /**
     * Sent as the page size and also used as the "more pages" threshold: a page of 10 rows turns
     * pull-to-load on, a page of 7 turns it off.
     */
    private int pageSize = 10;
    /**
     * Starts false and becomes true from the wallet response or from an OK result of request 100;
     * while false, the charge button and the update/reset menu entries lead to password setup or a
     * toast instead.
     */
    private boolean settedPassword;             // 是否设置了密码


    @Override
    public void setupUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_balance);
        setTitle("您的余额");

        // Inflated with no parent so it can be added as a list header; balance, hint and notice
        // live in this header and are looked up on it, while ll_load and record_lv come from the
        // activity layout.
        View view = LayoutInflater.from(this).inflate(R.layout.balance_list_head,null);
        ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
        ll_load = (LinearLayout) findViewById(R.id.ll_load);
        balance_tv = (TextView) view.findViewById(R.id.balance_tv);
        hint = (TextView) view.findViewById(R.id.hint);
        warm_tip_tv = (TextView) view.findViewById(R.id.warm_tip_tv);
        record_lv = (XListView) findViewById(R.id.record_lv);
        // Load-more stays off until loadMore receives a full page.
        record_lv.setPullLoadEnable(false);
        record_lv.addHeaderView(view);
        adapter = new RecordAapter(this);
        record_lv.setAdapter(adapter);
        record_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (adapter != null && !BaseUtils.isEmpty(adapter.getData())) {
                    // The header shifts positions: with one header, position 1 maps to index 0 and
                    // position 0 (the header) gives -1, which the next check rejects.
                    int headCount = record_lv.getHeaderViewsCount();
                    int index = position - headCount;
                    // 点击头部或底部时不跳转
                    if (index < 0 || index >= adapter.getData().size()) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    // The clicked record is passed as a Serializable under the key "recordDetail".
                    bundle.putSerializable("recordDetail", adapter.getData().get(index));
                    BaseUtils.startActivity(BalanceActivity.this, DetailRecordActivity.class, bundle);
                }
            }
        });

        record_lv.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Resetting to 0 makes loadMore replace the adapter's rows rather than append to
                // them.
                pageNum = 0;
                loadMore();
            }

            @Override
            public void onLoadMore() {
                // The counter moves before the request because loadMore reads pageNum when it
                // is called.
                pageNum++;
                loadMore();
            }
        });

        more_iv = (ImageView) findViewById(R.id.right_imageview);
        more_iv.setVisibility(View.VISIBLE);
        more_iv.setImageResource(R.drawable.balance_more);
        more_iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final View views = LayoutInflater.from(BalanceActivity.this).inflate(R.layout.set_balance_pw2, null);
                // The popup fills the screen over a half-transparent black background; being
                // focusable, it takes key input, and outside touches do not dismiss it.
                final PopupWindow mPopWindow = new PopupWindow(views, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mPopWindow.setFocusable(true);
                mPopWindow.setOutsideTouchable(false);
                mPopWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));

                views.findViewById(R.id.update_pw).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both password entries need a set password; every branch dismisses the
                        // popup afterwards.
                        if (!settedPassword) {
                            Toast.makeText(BalanceActivity.this, "请先点击中间+号，进行支付密码设置", Toast.LENGTH_SHORT).show();
                        } else {
                            BaseUtils.startActivity(BalanceActivity.this, UpdatePayPwActivity.class);
                        }
                        mPopWindow.dismiss();
                    }
                });

                views.findViewById(R.id.reset_pw).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!settedPassword) {
                            Toast.makeText(BalanceActivity.this, "请先点击中间+号，进行支付密码设置", Toast.LENGTH_SHORT).show();
                        } else {
                            BaseUtils.startActivity(BalanceActivity.this, ResetPayPwActivity.class);
                        }
                        mPopWindow.dismiss();
                    }
                });

                views.findViewById(R.id.cancle_tv).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPopWindow.dismiss();
                    }
                });

                // Anchored just below the title bar, like the setup popup in setPwPopWindow.
                mPopWindow.showAsDropDown(getTitleView());
            }
        });

        // First load runs once all views and listeners are wired.
        getData();
    }

    private void getData() {
        // Resetting here means the first bills request, and later load-more steps, count from page
        // 0.
        pageNum = 0;
        // The loading panel replaces the header content until the wallet request finishes, whether
        // it succeeds or fails.
        ll_load.setVisibility(View.VISIBLE);
        ll_content.setVisibility(View.GONE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 获取钱包余额
                final BaseResult baseResult = HttpFactory.getInstance().getWalletDetail(BalanceActivity.this);
                final CompanyWalletMode mode = baseResult.toObject(CompanyWalletMode.class);
                if (baseResult.isSuccess()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ll_load.setVisibility(View.GONE);
                            ll_content.setVisibility(View.VISIBLE);
                            // The balance is stored through UserUtil and then read back for
                            // display, so the text shows the stored value.
                            UserUtil.setWalletBalance(BalanceActivity.this, "" + mode.getBalance());
                            balance_tv.setText("" + UserUtil.getWalletBalance(BalanceActivity.this));
                            warm_tip_tv.setText(mode.getNotice());
                            // Written on the UI thread, the same thread where toBalanceIv and the
                            // menu handlers read it.
                            BalanceActivity.this.settedPassword = mode.isPasswordSetted();
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ll_load.setVisibility(View.GONE);
                            ll_content.setVisibility(View.VISIBLE);
                            Toast.makeText(BalanceActivity.this, baseResult.getErrMsg(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();

        // 获取交易记录
        new Thread(new Runnable() {
            @Override
            public void run() {
                // pageNum is read when this thread runs, not when getData was called.
                final BaseResult baseResult = HttpFactory.getInstance().getCompanyWalletBillsDone(BalanceActivity.this, pageNum, pageSize);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!baseResult.isSuccess()) {
                            Toast.makeText(BalanceActivity.this, baseResult.getErrMsg(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Rows come from the "bills" array of the response.
                        List<RecordDetailMode> list = baseResult.toArray(RecordDetailMode.class, "bills");
                        // An empty page only shows the hint and keeps the current adapter; a
                        // non-empty page swaps in a new adapter, which later loadMore calls then
                        // update; pull-to-load is left as it was in both cases.
                        if (BaseUtils.isEmpty(list)) {
                            hint.setVisibility(View.VISIBLE);
                        } else {
                            hint.setVisibility(View.GONE);
                            adapter = new RecordAapter(BalanceActivity.this);
                            adapter.setData(list);
                            record_lv.setAdapter(adapter);
                        }
                    }
                });
            }
        }).start();

    }

    /**
     * With a password set, opens ChargeActivity with request 200, whose OK result reloads the
     * screen in onActivityResult; otherwise a dialog offers to start password setup.
     */
    public void toBalanceIv(View v) {
        // 判断是否设置支付密码
        if (settedPassword) {

            BaseUtils.startActivityForResult(this, ChargeActivity.class, 200);

        } else {
            final AlertDialog dialog = new AlertDialog(BalanceActivity.this);
            dialog.setDisplayMsg("提示", "第一次使用青团宝请设置密码", false);
            dialog.setNegative("取消", new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }

            });
            dialog.setPositive("设置", new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is closed before the setup popup opens, so the two never show at
                    // once.
                    dialog.dismiss();
                    setPwPopWindow();
                }

            });
            dialog.show();
        }
    }

    /**
     * Offers password setup: the confirm entry opens SettingBalancePwActivity with request 100,
     * whose OK result marks the password as set.
     */
    private void setPwPopWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.set_balance_pw, null);
        final PopupWindow mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(false);
        mPopWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
        mPopWindow.setAnimationStyle(R.style.popupWindowAnimationToDown);

        view.findViewById(R.id.setting_pw_tv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the new activity starts, so it is gone on return.
                mPopWindow.dismiss();
                BaseUtils.startActivityForResult(BalanceActivity.this, SettingBalancePwActivity.class, 100);
            }
        });

        view.findViewById(R.id.cancle_pw_tv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });

        mPopWindow.showAsDropDown(getTitleView());
    }

    /**
     * 刷新或加载更多交易记录
     */
    public void loadMore() {
        // Snapshotting the page fixes both the page requested and the replace-or-append choice,
        // even if pageNum changes before the response arrives.
        final int page = pageNum;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final BaseResult baseResult = HttpFactory.getInstance().getCompanyWalletBillsDone(BalanceActivity.this, page, pageSize);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Both indicators are stopped whichever gesture started the request.
                        record_lv.stopRefresh();
                        record_lv.stopLoadMore();
                        if (baseResult.isSuccess()) {
                            List<RecordDetailMode> list = baseResult.toArray(RecordDetailMode.class, "bills");
                            if (BaseUtils.isEmpty(list)) {
                                // An empty page ends paging; the toast appears only past the first
                                // page, and an empty first page keeps the old rows and hint state.
                                record_lv.setPullLoadEnable(false);
                                if (page != 0) {
                                    showToast("没有更多数据");
                                }
                            } else {
                                hint.setVisibility(View.GONE);
                                // Page 0 comes from a refresh and replaces the rows; later pages
                                // append.
                                if (page == 0) {
                                    adapter.setData(list);
                                } else {
                                    adapter.addData(list);
                                }
                                adapter.notifyDataSetChanged();
                                // A full page suggests more may follow: with pageSize 10, 10 rows
                                // enable pull-to-load and 4 rows disable it.
                                if (!BaseUtils.isEmpty(list) && list.size() >= pageSize) {
                                    record_lv.setPullLoadEnable(true);
                                } else {
                                    record_lv.setPullLoadEnable(false);
                                }
                            }
                        } else {
                            // On failure the message is shown and pull-to-load is turned off.
                            Toast.makeText(BalanceActivity.this, baseResult.getErrMsg(), Toast.LENGTH_SHORT).show();
                            record_lv.setPullLoadEnable(false);
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 设置支付密码成功回调
        if (requestCode == 100 && resultCode == RESULT_OK) {
            // Only the flag changes here; the balance and records are not reloaded.
            settedPassword = true;
        } else if (requestCode == 200 && resultCode == RESULT_OK) {
            // 充值成功，刷新页面
            getData();
        }
    }
}
