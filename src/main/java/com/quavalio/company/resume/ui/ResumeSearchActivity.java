/*
 * Runs a resume keyword search: pressing Enter with a non-empty keyword, pulling to refresh, or
 * scrolling to load more all go through getSearchResult, which asks ResumeService for one page of
 * twenty and either replaces the list (page 1) or appends to it. The fields keyWord, pageNum and
 * partJobId are shared between these triggers and the request, so each trigger sets them before
 * calling it. Row callbacks from ResumeListAdapter open the detail screen, start a chat or show a
 * hint popup, or store a number in mPhone. callOk and sendSMSOk read mPhone when they run, so the
 * callbacks that set it always do so first. Permission results for request codes 1 and 2 retry the
 * call or the SMS.
 */
package com.quavalio.company.resume.ui;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.lib.bean.ResumeEntity;
import com.quavalio.company.lib.bean.VirtualPhoneEntity;
import com.quavalio.company.lib.event.StartP2PSessionEvent;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.quavalio.company.lib.retrofitmanager.RESTResult;
import com.quavalio.company.lib.retrofitmanager.RxCallback;
import com.quavalio.company.lib.retrofitmanager.RxRetrofitClient;
import com.quavalio.company.lib.retrofitmanager.Utils;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.ScreenUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.lib.widget.loadmorerecyclerview.AutoSwipeRefreshLayout;
import com.quavalio.company.lib.widget.loadmorerecyclerview.LoadMoreRecyclerView;
import com.quavalio.company.lib.widget.loadmorerecyclerview.WrapLinearLayoutManager;
import com.quavalio.company.lib.widget.popupwindow.PhoneAndSmsPopWindow;
import com.quavalio.company.resume.R;
import com.quavalio.company.resume.adapter.ResumeListAdapter;
import com.quavalio.company.resume.callback.ResumeListItemCallback;
import com.quavalio.company.resume.entity.ResumeListEntity;
import com.quavalio.company.resume.service.ResumeService;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.qtsrouterapi.route.qtsrouter.QtsRouter;
import com.quanovan.mobile.qtscore.base.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import com.quavalio.company.lib.utils.RxBus;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * The route path here must match the string that launch passes to QtsRouter in both of its
 * branches.
 */
@Route(path = "/resume/center/search", name = "简历搜索")
public class ResumeSearchActivity extends BaseActivity implements ResumeListItemCallback {

    public EditText edKeyWords;
    public ImageView ivSearchDelete;
    public TextView tvCancel;
    public AutoSwipeRefreshLayout mAutoSwipeRefreshLayout;
    public LoadMoreRecyclerView mLoadMoreRecyclerView;
    public WrapLinearLayoutManager mLinearLayoutManager;

    public View mNoDataView;
    public ImageView ivNoDataImg;
    public TextView tvNoData;

    public ResumeListAdapter mResumeListAdapter;
    public ResumeService mResumeService;

    public String companyRemark;
    public String userRemark;
    public String keyWord;
    public Integer sex;
    public Long partJobId;
    public int pageNum = 1;

    public PopupWindow mToGetPhoneWindow;
    public String mPhone;
    public PhoneAndSmsPopWindow mContactWindow;

    /**
     * With a non-null id the value goes into the bundle under "partJobId", the key onCreate reads;
     * with null no extras are sent and onCreate leaves partJobId null.
     */
    public static void launch(Long partJobId) {
        if (partJobId != null) {
            Bundle bundle = new Bundle();
            bundle.putLong("partJobId", partJobId);
            QtsRouter.newInstance("/resume/center/search").withBundle(bundle).navigation();
        } else {
            QtsRouter.newInstance("/resume/center/search").navigation();
        }
    }

    @Override

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.resume_activity_search);
        if (null != getIntent()) {
            Bundle extras = getIntent().getExtras();
            // Bundle.getLong returns 0 when the key is absent, so extras that lack "partJobId"
            // yield 0 here rather than null.
            partJobId = extras != null ? extras.getLong("partJobId") : null;
        }
        // A zero id, whether passed in or produced by the missing key, is turned back into null,
        // so the search request sends no job filter instead of the id 0.
        if (partJobId != null && partJobId == 0) {
            partJobId = null;
        }
        initView();
        initEvent();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
            int[] grantResults) {
        switch (requestCode) {
            // 权限请求结果：电话权限
            case 1:
                // grantResults can be empty when the permission request is interrupted, so the
                // length is checked before index 0 is read.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callOk();
                } else {
                    ToastUtils.showShortToast(R.string.resume_call_denied);
                }
                break;
            // 权限请求结果：短信权限
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    sendSMSOk();
                } else {
                    ToastUtils.showShortToast(R.string.resume_sms_denied);
                }
                break;
            default:
                // Codes other than 1 and 2 are handed to the base class unchanged.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    public void initView() {
        edKeyWords = findViewById(R.id.content_text);
        ivSearchDelete = findViewById(R.id.iv_search_delete);
        tvCancel = findViewById(R.id.tv_cancel);
        mAutoSwipeRefreshLayout = findViewById(R.id.swipe_common);
        mLoadMoreRecyclerView = findViewById(R.id.rv_common);

        mAutoSwipeRefreshLayout.setColorSchemeResources(R.color.greenStandard);
        mLinearLayoutManager = new WrapLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mLoadMoreRecyclerView.setLayoutManager(mLinearLayoutManager);
        mResumeListAdapter = new ResumeListAdapter(this, 9, this);
        mLoadMoreRecyclerView.setAdapter(mResumeListAdapter);
        // Load-more stays off until a successful page reports a totalCount larger than the rows
        // fetched so far.
        mLoadMoreRecyclerView.setLoadMore(false);

        mNoDataView = findViewById(R.id.no_data_view);
        ivNoDataImg = findViewById(R.id.iv_null_data_img);
        tvNoData = findViewById(R.id.tv_null_data);

        ivNoDataImg.setImageResource(R.drawable.resume_search_no_data_img);
        tvNoData.setText("暂无结果，换个词试试吧～");

        View toolBar = findViewById(R.id.toolbar);
        // The toolbar is hidden only when the layout contains one; the cancel button and the
        // keyword box take its place.
        if (toolBar != null) {
            toolBar.setVisibility(View.GONE);
        }
    }

    public void initEvent() {
        tvCancel.setOnClickListener(v -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            finish();
        });

        edKeyWords.setOnKeyListener((v, keyCode, event) -> {
            // Only ACTION_DOWN is handled, so one Enter press starts one search and not a second
            // one on key-up.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                keyWord = edKeyWords.getText().toString();
                if (!TextUtils.isEmpty(keyWord)) {
                    QUtils.hideSystemKeyBoard(this, edKeyWords);
                    // Resetting to page 1 makes the result replace the list instead of appending
                    // to it.
                    pageNum = 1;
                    getSearchResult();
                } else {
                    ToastUtils.showShortToast("请输入要搜索的内容");
                }
            }
            // Returning false lets the EditText go on with its own handling of the key.
            return false;
        });

        edKeyWords.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the text becomes empty the delete icon turns INVISIBLE, which keeps its
                // space, and hideNoDataView shows the list again with whatever rows it already
                // held.
                if (s.toString().length() > 0) {
                    ivSearchDelete.setVisibility(View.VISIBLE);
                } else {
                    ivSearchDelete.setVisibility(View.INVISIBLE);
                    hideNoDataView();
                }
            }
        });

        ivSearchDelete.setOnClickListener(v -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            // setText("") fires afterTextChanged with empty text, which hides the icon and the
            // no-data view; keyWord is also cleared, so a later pull-to-refresh sends a null
            // keyword.
            edKeyWords.setText("");
            keyWord = null;
        });

        // A refresh does not read the edit box again; it reuses the last keyWord that was
        // submitted with Enter.
        mAutoSwipeRefreshLayout.setOnRefreshListener(() -> {
            pageNum = 1;
            getSearchResult();
        });

        mLoadMoreRecyclerView.setOnLoadMoreListener(() -> {
            // pageNum is advanced before the request, so inside the callback pageNum already names
            // the page that was asked for.
            pageNum++;
            getSearchResult();
        });
    }

    @Override
    public void onResumeItemClick(ResumeEntity resume, int position) {
        if (resume != null) {
            ResumeDetailActivity.launch(resume.getPartJobApplyId());
        }
    }

    @Override
    public void onCheckBoxClick(Set<ResumeEntity> entities) {

    }

    @Override
    public void onContractClick(int expPosition) {
        // Only the tapped row is redrawn, not the whole list.
        mLoadMoreRecyclerView.notifyItemChanged(expPosition);
    }

    @Override
    public void onPhoneClick(String mobile) {
        // The number is stored before the popup opens because the popup's call and SMS buttons
        // read mPhone when they are tapped.
        mPhone = mobile;
        showContactDialog(getWindow().getDecorView());
    }

    @Override
    public void onEvalClick(int position, ResumeEntity resume) {

    }

    @Override
    public void onPayClick(ResumeEntity resume) {

    }

    @Override
    public void onGetMobileClick(long partJobId) {

    }

    @Override
    public void onPassClick(long partJobId) {

    }

    @Override
    public void onDiscardClick(long partJobId, int position) {

    }

    @Override
    public void onChatClick(ResumeEntity resume, View anchor) {
        // A chat session event is posted only when the resume has a user uuid and isExpendGoods is
        // true; in every other case, a null resume included, the hint popup is shown next to the
        // tapped view.
        if (resume != null && !TextUtils.isEmpty(resume.getUserUuid()) && resume.isExpendGoods()) {
            RxBus.getInstance().post(new StartP2PSessionEvent(resume.getUserUuid(), resume.getPartJobApplyId()));
        } else {
            showGetPhoneHintWindow(anchor);
        }
    }

    @Override
    public void onCall(String mobile) {
        // The number is stored and dialed at once, with no call/SMS choice popup.
        mPhone = mobile;
        callOk();
    }

    @Override
    public void onSms(String mobile) {
        mPhone = mobile;
        sendSMSOk();
    }

    private void getSearchResult() {
        showLoadingDialog();
        // onFinished clears both the pull-to-refresh spinner and the loading dialog that this
        // method opened.
        RxCallback mRxCallback = new RxCallback<RESTResult>() {
            @Override
            public void onFinished() {
                mAutoSwipeRefreshLayout.setRefreshing(false);
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(RESTResult result) {
                if (result != null && result.isSuccess()) {
                    // The data is turned into a string and parsed into ResumeListEntity; when
                    // parsing yields null the callback stops, and the list and load-more state
                    // stay as they were.
                    ResumeListEntity resumeListEntity = RESTResult.toObject(result.getData().toString(), ResumeListEntity.class);
                    if (resumeListEntity == null) return;
                    if (mResumeListAdapter != null) {
                        mResumeListAdapter.clearContractItem();
                        // Page 1 replaces the adapter's list. An empty page 1 shows the no-data
                        // view and returns before load-more is updated. A later page is appended
                        // only when it holds rows, and an empty later page still falls through to
                        // the load-more check below.
                        if (pageNum == 1) {
                            if (resumeListEntity.getResults() == null || resumeListEntity.getResults().size() == 0) {
                                showNoDataView();
                                return;
                            }
                            mResumeListAdapter.setmResumeEntityList(resumeListEntity.getResults());
                            mLoadMoreRecyclerView.notifyDataSetChanged();
                        } else if (resumeListEntity.getResults() != null && resumeListEntity.getResults().size() > 0) {
                            mResumeListAdapter.addmResumeEntityList(resumeListEntity.getResults());
                            mLoadMoreRecyclerView.notifyDataSetChanged();
                        }
                    }

                    hideNoDataView();
                    // Twenty must match the page size in the request below. With totalCount 45:
                    // page 2 gives 45 > 40, so load-more stays on; page 3 gives 45 > 60, which is
                    // false, so it turns off.
                    if (resumeListEntity.getTotalCount() > pageNum * 20) {
                        mLoadMoreRecyclerView.setLoadMore(true);
                    } else {
                        mLoadMoreRecyclerView.setLoadMore(false);
                    }
                }
            }
        };

        // The Retrofit service is built on the first search and reused by every later one.
        if (mResumeService == null) {
            mResumeService = RxRetrofitClient.getInstance().getRetrofit().create(ResumeService.class);
        }
        // The argument order is the remark fields, keyword, sex, job filter, page number and page
        // size 20.
        mResumeService.getResumeSearchList(companyRemark, userRemark, keyWord, sex, partJobId, pageNum, 20)
                .compose(Utils.normalSchedulers())
                .compose(bindToLifecycle())
                .subscribe(mRxCallback);
    }

    private void hideNoDataView() {
        // The list and the no-data view are always switched together, so exactly one of them is
        // visible.
        mLoadMoreRecyclerView.setVisibility(View.VISIBLE);
        mNoDataView.setVisibility(View.GONE);
    }

    private void showNoDataView() {
        mLoadMoreRecyclerView.setVisibility(View.GONE);
        mNoDataView.setVisibility(View.VISIBLE);
    }

    @Override
    public void finish() {
        super.finish();
        // The keyboard is hidden here so that both the cancel button and any other finish() call
        // close it.
        QUtils.hideSystemKeyBoard(this, edKeyWords);
    }

    //    打电话
    private void callOk() {
        // Empty numbers and any number containing '*' are rejected with a format-error toast
        // instead of being dialed.
        if (!TextUtils.isEmpty(mPhone) && !mPhone.contains("*")) {
            QUtils.callOk(this, mPhone);
        } else {
            ToastUtils.showShortToast("电话号码格式错误");
        }
    }

    //    发短信
    private void sendSMSOk() {
        // Uses the same check as callOk: an empty number or one containing '*' is not sent to the
        // SMS screen.
        if (!TextUtils.isEmpty(mPhone) && !mPhone.contains("*")) {
            QUtils.sendSMSOk(this, mPhone);
        } else {
            ToastUtils.showShortToast("电话号码格式错误");
        }
    }

    //    电话/短信选择弹窗
    private void showContactDialog(View root) {
        // The popup is built once and reused. Its listener calls callOk and sendSMSOk, which read
        // mPhone when tapped, so a reused popup always acts on the most recently stored number.
        if (mContactWindow == null) {
            mContactWindow = new PhoneAndSmsPopWindow(this);
            mContactWindow.setClickListener(new PhoneAndSmsPopWindow.OnPhoneAndSmsClickListener() {
                @Override
                public void onPhoneClick() {
                    callOk();
                }

                @Override
                public void onSmsClick() {
                    sendSMSOk();
                }

                @Override
                public void onChatClick() {

                }
            });
        }
        // The root passed in is the window's decor view, so the popup sits at the bottom of the
        // whole screen.
        mContactWindow.showAtLocation(root, Gravity.BOTTOM, 0, 0);
    }

    private void showGetPhoneHintWindow(View anchor) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.resume_dialog_hint_get_phone, null);
        if (mToGetPhoneWindow == null) {
            mToGetPhoneWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mToGetPhoneWindow.setOutsideTouchable(true);
            mToGetPhoneWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // measure(0, 0) passes UNSPECIFIED specs, so the height is the layout's natural height,
        // read before the popup is placed.
        contentView.measure(0, 0);
        int h = contentView.getMeasuredHeight();
        // A second tap while the hint is showing dismisses it instead of showing it again.
        if (mToGetPhoneWindow.isShowing()) {
            mToGetPhoneWindow.dismiss();
        } else {
            // The popup is shifted 6dp right and moved up by its own height plus 16dp from the
            // anchor's bottom edge. For example, with h = 120px at density 3, the y offset is -120
            // - 48 = -168px.
            mToGetPhoneWindow.showAsDropDown(anchor, ScreenUtils.dp2px(this, 6),
                    -h - ScreenUtils.dp2px(this, 16));
        }
    }

    @Override
    public void getVirtualPhone(long partJobApplyId) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("partJobApplyId", partJobApplyId);
        paramsMap.put("userId", "");
        DiscipleHttp.create(ResumeService.class)
                .getVirtualPhoneNum(paramsMap)
                .compose(new DefaultTransformer<>(this))
                .compose(bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showLoadingDialog();
                    }
                })
                .subscribe(new ToastObserver<BaseResponse<VirtualPhoneEntity>>(this) {
                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse<VirtualPhoneEntity> virtualPhoneEntityBaseResponse) {
                        if (virtualPhoneEntityBaseResponse != null) {
                            // The returned virtual number goes through onCall, so it is stored in
                            // mPhone and dialed, and it is rejected if it contains '*'.
                            onCall(virtualPhoneEntityBaseResponse.getData().virtualPhone);
                        }
                    }
                });
    }

}
