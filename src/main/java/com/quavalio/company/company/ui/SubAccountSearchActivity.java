/*
 * Searches sub-accounts as the user types and lists the matches. A text change posts
 * SEARCH_KEYWORD to mHandler after a 200 ms pause, the keyboard Done action posts it at once, and
 * onResume calls requestData directly. All three paths go through requestData, which throttles
 * with the mRequestCount window before searchSubAccount sends the query. showData displays a
 * response only if the trimmed keyword still matches the text box. Tapping a result opens the edit
 * screen unless the account is marked as the user's own.
 */
package com.quavalio.company.company.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.company.R;
import com.quavalio.company.company.adapter.SubAccountAdapter;
import com.quavalio.company.company.entity.QueryDepartmentListEntity;
import com.quavalio.company.company.entity.SubAccountEntity;
import com.quavalio.company.company.service.CompanyService;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.quavalio.company.lib.log.QLogUtils;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.StringUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.mobile.qtsui.recycler.TitanRecyclerView;
import com.obdatix.mobile.qtsui.recycler.internal.ItemClickSupport;
import com.quanovan.mobile.qtscore.base.mvp.AbsActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

/**
 * 功能描述：子账号搜索
 */
@Route(path = "/company/sub_account/search", name = "子账号搜索")
public class SubAccountSearchActivity extends AbsActivity {

    /**
     * One message code is shared by the typing debounce, the keyboard action and the throttle
     * retry, so removeMessages with it cancels whichever of them is pending.
     */
    public final int SEARCH_KEYWORD = 100;
    /**
     * Created without a Looper, so it is bound to the thread that constructs the activity, the
     * main thread, which lets requestData update views.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SEARCH_KEYWORD:
                    requestData();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Holds the times of the last COUNTS requests, oldest first. With COUNTS 2 and calls at uptime
     * 5000 and 5600, the window becomes [5000, 5600]. Since 5600 - 5000 = 600 is not over
     * DURATION, the second search is retried after DURATION. Slots start at 0, so the first call passes once
     * uptime exceeds 1000 ms.
     */
    public long[] mRequestCount = new long[COUNTS];
    /**
     * Size of the throttle window; with 2, each request is compared with the one recorded just
     * before it.
     */
    public static final int COUNTS = 2;//请求次数
    /**
     * A request is deferred when the oldest time in the window is no more than this many
     * milliseconds old.
     */
    public static final long DURATION = 1000;//规定有效时间

    public TitanRecyclerView trvSearchResult;
    public EditText edtKeyword;
    public TextView tvEmpty;
    public ImageView ivClear;
    public ImageView ivBack;

    public SubAccountAdapter mAdapter;
    /**
     * Only a non-empty result replaces this value, so item clicks index into the list the adapter
     * is currently showing.
     */
    public QueryDepartmentListEntity mSearchResultList;

    /**
     * 打开搜索
     */
    public static void launch() {
        BaseActivity.launchActivity("/company/sub_account/search");
    }

    private void initEditText() {
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                // Clearing the text triggers afterTextChanged with empty input, which hides both
                // the list and the empty message.
                edtKeyword.setText("");
            }
        });
        edtKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A message that is already queued is not removed here; if it still fires,
                // searchSubAccount finds the box empty and sends nothing.
                if (s == null || TextUtils.isEmpty(s.toString())) {
                    //搜索内容列表为空
                    trvSearchResult.setVisibility(View.GONE);
                    tvEmpty.setVisibility(View.GONE);

                } else {
                    //动态搜索 （停顿 200ms）
                    mHandler.removeMessages(SEARCH_KEYWORD);
                    mHandler.sendEmptyMessageDelayed(SEARCH_KEYWORD, 200);
                }
            }
        });
        edtKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //键盘搜索
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    QUtils.hideSystemKeyBoard(SubAccountSearchActivity.this, v);
                    mHandler.removeMessages(SEARCH_KEYWORD);
                    // Skips the 200 ms delay but still goes through the throttle in requestData.
                    mHandler.sendEmptyMessage(SEARCH_KEYWORD);
                    return true;
                }
                return false;
            }

        });
    }

    private void requestData() {
        // Shifts the window one slot to the left, dropping the oldest time, then records this call
        // in the last slot; the call is recorded even when it ends up deferred.
        System.arraycopy(mRequestCount, 1, mRequestCount, 0, mRequestCount.length - 1);
        mRequestCount[mRequestCount.length - 1] = SystemClock.uptimeMillis();
        if (SystemClock.uptimeMillis() - mRequestCount[0] > DURATION) {
            searchSubAccount();
        } else {
            QLogUtils.ui("重复请求");
            // Removing first keeps at most one retry queued. The retry records its own time:
            // called at t and retried at t+1001, the window holds t and t+1001, a gap of 1001,
            // which is over DURATION, so it searches unless another call came in between.
            mHandler.removeMessages(SEARCH_KEYWORD);
            mHandler.sendEmptyMessageDelayed(SEARCH_KEYWORD, DURATION + 1);
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_common_search_activity);
        trvSearchResult = (TitanRecyclerView) findViewById(R.id.rv_result);
        tvEmpty = (TextView) findViewById(R.id.tv_show_empty);
        edtKeyword = (EditText) findViewById(R.id.et_search_keyword);
        ivClear = (ImageView) findViewById(R.id.iv_cleard);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        trvSearchResult.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SubAccountAdapter(this);
        trvSearchResult.setAdapter(mAdapter);
        // Positions are checked against mSearchResultList rather than the adapter. An out-of-range
        // position does nothing, while a null entity or one marked own shows the 不可操作 toast.
        trvSearchResult.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int position, long id) {
                if (mSearchResultList != null && !QUtils.isEmpty(mSearchResultList.results)) {
                    if (position < mSearchResultList.results.size()) {
                        SubAccountEntity subAccountEntity = mSearchResultList.results.get(position);
                        if (subAccountEntity != null && !subAccountEntity.own) {
                            SubAccountCrudActivity.launchEdit(subAccountEntity.accountDepartmentRefId, subAccountEntity.organizationDepartmentId);
                        } else {
                            ToastUtils.showLongToast("不可操作");
                        }
                    }
                }
            }
        });

        initEditText();
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-runs the current search on return, e.g. after editing an account. This is deferred if
        // a request ran within the last second, and retried once that second has passed.
        requestData();
    }

    public void searchSubAccount() {
        // Emptiness is checked on the raw text but the keyword is trimmed afterwards, so a box
        // holding only spaces sends an empty keyword.
        if (edtKeyword != null && edtKeyword.getText() != null && !TextUtils.isEmpty(edtKeyword.getText().toString())) {
            String keyword = edtKeyword.getText().toString().trim();
            // bindToLifecycle ties the request to the activity lifecycle, so the subscription is
            // disposed at the matching lifecycle event.
            DiscipleHttp.create(CompanyService.class).queryAccountList(1, 200, keyword)
                    .compose(new DefaultTransformer<>(this))
                    .compose(bindToLifecycle())
                    .subscribe(new ToastObserver<BaseResponse<QueryDepartmentListEntity>>(SubAccountSearchActivity.this) {
                        @Override
                        public void onNext(BaseResponse<QueryDepartmentListEntity> response) {
                            // Drops stale responses: if a search for "ab" returns after the box
                            // reads "abc", its result is ignored and the result of the later
                            // request is shown instead.
                            if (edtKeyword != null && edtKeyword.getText() != null
                                    && keyword.equals(edtKeyword.getText().toString().trim())) {
                                showData(response.getData());
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    public void showData(QueryDepartmentListEntity searchResultList) {
        // A null, missing or empty result list switches to the empty message, and
        // mSearchResultList keeps its previous value.
        if (searchResultList != null && searchResultList.results != null && searchResultList.results.size() > 0) {
            mSearchResultList = searchResultList;
            trvSearchResult.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);
            mAdapter.setData(searchResultList.results);
        } else {
            trvSearchResult.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
            // The message quotes the untrimmed box text, and the same text is passed to
            // changeKeywordColor together with the green colour.
            String emptyContent = "未找到标题含“" + edtKeyword.getText().toString() + "”相关账号 可能原因：本公司无相关账号、本账号无相关账号的 查询管理权限";
            tvEmpty.setText(StringUtils.changeKeywordColor(getResources().getColor(R.color.greenStandard), emptyContent, edtKeyword.getText().toString()));
        }
    }

}
