/*
 * Shows and manages the applicant list for one part-time job, filtered by the resumeType and
 * partJobId read from the fragment arguments. Pages come from the presenter through refresh and
 * return through displayData, which fills the adapter, toggles the empty view and decides whether
 * load-more stays on. Adapter row actions arrive through the ResumeListItemCallback methods and
 * become presenter calls, pay-check requests, screen launches or popups. Batch mode shares the
 * mCheckItem set between the checkbox callback, the batch buttons and getCheckedList. Bus events
 * and presenter results call back into refresh or updateList to reload page one.
 */
package com.quavalio.company.resume.fragment;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.quavalio.company.lib.api.CommonApiOldService;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.bean.BatchPayBean;
import com.quavalio.company.lib.bean.QueuingJobInfoBean;
import com.quavalio.company.lib.bean.RecruitmentProblemOption;
import com.quavalio.company.lib.bean.ResumeEntity;
import com.quavalio.company.lib.event.PublishJobFinishRefreshEvent;
import com.quavalio.company.lib.event.RefreshListEvent;
import com.quavalio.company.lib.event.RejectEvent;
import com.quavalio.company.lib.event.ResumeEvaluationEvent;
import com.quavalio.company.lib.event.StartP2PSessionEvent;
import com.quavalio.company.lib.retrofitmanager.RESTResult;
import com.quavalio.company.lib.retrofitmanager.RxCallback;
import com.quavalio.company.lib.retrofitmanager.RxRetrofitClient;
import com.quavalio.company.lib.retrofitmanager.Utils;
import com.quavalio.company.lib.utils.Arith;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.ScreenUtils;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.quavalio.company.lib.widget.loadmorerecyclerview.AutoSwipeRefreshLayout;
import com.quavalio.company.lib.widget.loadmorerecyclerview.LoadMoreRecyclerView;
import com.quavalio.company.lib.widget.loadmorerecyclerview.WrapLinearLayoutManager;
import com.quavalio.company.lib.widget.popupwindow.PhoneAndSmsPopWindow;
import com.quavalio.company.resume.R;
import com.quavalio.company.resume.adapter.ResumeListAdapter;
import com.quavalio.company.resume.callback.ResumeFilterCallback;
import com.quavalio.company.resume.callback.ResumeListItemCallback;
import com.quavalio.company.resume.entity.ResumeListEntity;
import com.quavalio.company.resume.entity.ResumePartJobEntity;
import com.quavalio.company.resume.entity.ResumeProrityEntity;
import com.quavalio.company.resume.model.UnPassValidateEntity;
import com.quavalio.company.resume.presenter.ResumeOneJobPresenter;
import com.quavalio.company.resume.ui.ResumeDetailActivity;
import com.quavalio.company.resume.ui.ResumeRejectActivity;
import com.quavalio.company.resume.widget.OnTouchRelativeLayout;
import com.quavalio.company.resume.widget.ResumeFilterView;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;
import com.quavalio.company.lib.utils.RxBus;

import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * 兼职管理-单个兼职下的应聘管理
 */
public class ResumeOneJobFragment extends BaseResumeFragment<ResumeOneJobPresenter> implements ResumeListItemCallback {
  public LinearLayout llBatchInfo;
  public ImageView ivCheckAll;
  public TextView tvCheckAll;
  public Button btnBatchDiscard;
  public Button btnBatchPass;

  public View mNoDataView;
  public TextView tvNoData;

  /**
   * Mirrors the check-all icon: true while the icon shows checked, flipped by the check-all button
   * and recomputed in onCheckBoxClick and displayData.
   */
  public boolean isChecked;
  /**
   * One-shot guards against repeated taps; this class only ever sets them to false, so a later
   * request needs something else to set the public field back to true.
   */
  public boolean mDiscardClickable = true;
  public boolean mGetMobileClickable = true;
  public boolean mPassClickable = true;

  public TextView tvTitle;
  public TextView tvTips;
  public Dialog mDiscardDialog;
  public TextView tvConfirm, tvCancel;

  public PopupWindow mToGetPhoneWindow;

  public String companyRemark;
  public String userRemark;
  public String keyWord;
  public Integer sex;
  /**
   * Current page, starting at 1; refresh overwrites it and displayData compares it with totalCount
   * using a page size of 20.
   */
  public int pageNum = 1;
  public long partJobId;
  public String prorityKey;

  /**
   * Set handed over by the adapter in onCheckBoxClick; it stays null until the first checkbox
   * callback, and the batch buttons return early while it is null or empty.
   */
  public Set<ResumeEntity> mCheckItem;

  public ResumeFilterView mResumeFilterView;
  public AutoSwipeRefreshLayout mAutoSwipeRefreshLayout;
  public LoadMoreRecyclerView mLoadMoreRecyclerView;

  public ResumeListAdapter mResumeListAdapter;
  public WrapLinearLayoutManager mLinearLayoutManager;
  /**
   * Row index saved by onEvalClick so the evaluation event handler knows which entry to update; -1
   * means no row has been evaluated yet.
   */
  public int mClickedPosition = -1;//评价后更新数据position
  public int showType;
  public String partJobTitle;
  public Dialog mSignUsedOutDialog;

  public String mRecruitAssistantQA;
  public String mPhone;
  //拨打电话
  public PhoneAndSmsPopWindow mContactWindow;
  /**
   * Filled with partJobId and partJobTitle in parseIntent.
   */
  public QueuingJobInfoBean mQueuingJobInfo = new QueuingJobInfoBean();

  public int resumeType;//该Fragment的类型

  /**
   * Leaves showType out, so parseIntent reads 0 for it and resetFiler later clears the partJobId
   * passed here.
   */
  public static ResumeOneJobFragment newInstance(int resumeType, long partJobId) {
    ResumeOneJobFragment fragment = new ResumeOneJobFragment();
    Bundle args = new Bundle();
    args.putInt("resumeType", resumeType);
    args.putLong("partJobId", partJobId);
    fragment.setArguments(args);
    return fragment;
  }

  public static ResumeOneJobFragment newInstance(int resumeType, long partJobId, int showType, String partJobTitle) {
    ResumeOneJobFragment fragment = new ResumeOneJobFragment();
    Bundle args = new Bundle();
    args.putInt("resumeType", resumeType);
    args.putLong("partJobId", partJobId);
    args.putInt("showType", showType);
    args.putString("partJobTitle", partJobTitle);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onRegisterDisposable(CompositeDisposable disposables) {
    // Each subscription goes into the supplied CompositeDisposable, so all three end when that
    // container is disposed.
    super.onRegisterDisposable(disposables);
    //评价后更改列表数据
    disposables.add(
            RxBus.getInstance().toObservable(this, ResumeEvaluationEvent.class).subscribe(new Consumer<ResumeEvaluationEvent>() {
              @Override
              public void accept(ResumeEvaluationEvent resumeEvaluationEvent) throws Exception {
                // Writes the new status only if a row was recorded and that index still exists in
                // the adapter list, since a reload may have shrunk it. Only that one row is
                // redrawn.
                if (mClickedPosition >= 0 && resumeEvaluationEvent != null && mResumeListAdapter != null
                        && mResumeListAdapter.getResumeEntityList() != null && mResumeListAdapter.getResumeEntityList().size() > mClickedPosition
                        && mResumeListAdapter.getResumeEntityList().get(mClickedPosition) != null) {
                  mResumeListAdapter.getResumeEntityList().get(mClickedPosition).setStatus(resumeEvaluationEvent.getStatus());
                  mLoadMoreRecyclerView.notifyItemChanged(mClickedPosition);
                }
              }
            }));
    disposables.add(
            RxBus.getInstance().toObservable(this, RejectEvent.class).subscribe(new Consumer<RejectEvent>() {
              @Override
              public void accept(RejectEvent rejectEvent) throws Exception {
                // The value 1 matches the first argument onDiscardClick passes to
                // ResumeRejectActivity.launch. A reject from this screen therefore reloads page
                // one, and events with any other origin are ignored.
                if (rejectEvent != null && rejectEvent.getFrom() == 1) {
                  refresh(1);
                }
              }
            }));
    //刷新列表数据
    disposables.add(RxBus.getInstance().toObservable(this, RefreshListEvent.class).subscribe(new Consumer<RefreshListEvent>() {
      @Override
      public void accept(RefreshListEvent refreshListEvent) throws Exception {
        if (refreshListEvent != null) {
          refresh(1);
        }
      }
    }));
  }

  @Override
  public int getLayoutId() {
    return R.layout.resume_fragment_one_job;
  }

  @Override
  public void initView(View rootView) {
    // The queue-count header is always hidden here.
    rootView.findViewById(R.id.llQueueingCount).setVisibility(View.GONE);

    ((OnTouchRelativeLayout) rootView.findViewById(R.id.rl_root_view)).setDispatchListener(new OnTouchRelativeLayout.dispatchListener() {
      @Override
      public void onDispatch() {
        // Every touch dispatched through the root layout calls the adapter's closeItemContract,
        // before any child handles the touch.
        if (mResumeListAdapter != null) {
          mResumeListAdapter.closeItemContract();
        }
      }
    });

    llBatchInfo = rootView.findViewById(R.id.ll_batch_info);
    ivCheckAll = rootView.findViewById(R.id.iv_check_all);
    tvCheckAll = rootView.findViewById(R.id.tv_check_all);
    btnBatchDiscard = rootView.findViewById(R.id.btn_batch_discard);
    btnBatchPass = rootView.findViewById(R.id.btn_batch_pass);
    mNoDataView = rootView.findViewById(R.id.no_data_view);
    tvNoData = rootView.findViewById(R.id.tv_null_data);
    mResumeFilterView = rootView.findViewById(R.id.rfv_resume_filter_view);
    mResumeFilterView.hideJobFilter();
    mAutoSwipeRefreshLayout = rootView.findViewById(R.id.swipe_common);
    mLoadMoreRecyclerView = rootView.findViewById(R.id.rv_common);
    mAutoSwipeRefreshLayout.setColorSchemeResources(R.color.greenStandard);

    mLinearLayoutManager = new WrapLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
    mLoadMoreRecyclerView.setLayoutManager(mLinearLayoutManager);
    // Reads resumeType and showType from the fields, so parseIntent must already have filled them,
    // otherwise both are 0.
    mResumeListAdapter = new ResumeListAdapter(mContext, resumeType, this);
    mResumeListAdapter.hideJobName(showType); //按展示类型隐藏岗位名称
    mLoadMoreRecyclerView.setAdapter(mResumeListAdapter);
    mResumeListAdapter.setComputerMap(mComputerViews);
    // Load-more starts off; displayData turns it on only when more rows remain on the server.
    mLoadMoreRecyclerView.setLoadMore(false);

    mLoadMoreRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Every scroll state change sends message 1000 to the shared handler.
        mHandler.sendEmptyMessage(1000);
      }
    });

    // Type 50 hides batch discard and relabels the pass button, which then runs the pay-check flow
    // in its click listener. Types 30 and 50 preselect a filter tab, and every other type hides
    // the filter bar.
    if (resumeType == 50) {
      btnBatchDiscard.setVisibility(View.GONE);
      btnBatchPass.setText("确认支付");
      mResumeFilterView.setTypeStatus(1, true);
    } else if (resumeType == 30) {
      mResumeFilterView.setTypeStatus(0, true);
    } else {
      mResumeFilterView.setVisibility(View.GONE);
    }

    // Marks a load as in flight so load-more can't start before the first displayData clears the
    // flag.
    isRunning = true;
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    // Clears the filters before the first load so page one uses only partJobId, and the problem
    // options are fetched only for types 30 and 50.
    resetFiler();
    //异步加载资源
    if (resumeType == 30
            || resumeType == 50) {
      getPresenter().getProblems();
    }
    refresh(1);
  }

  @Override
  public void initEvent() {
    // Pull-to-refresh drops the current selection but stays in check mode. It reloads page one,
    // and for type 30 also reloads the part-job list and problem options; for type 50 it reloads
    // only the problem options.
    mAutoSwipeRefreshLayout.setOnRefreshListener(() -> {
      if (mResumeListAdapter.isCheckMode()) {
        isChecked = false;
        ivCheckAll.setImageResource(R.drawable.resume_radio_normal);
        mResumeListAdapter.clearAll();
      }
      refresh(1);
      if (resumeType == 30) {
        getPresenter().getPartJobList(resumeType);
        getPresenter().getProblems();
      } else if (resumeType == 50) {
        getPresenter().getProblems();
      }
    });

    mLoadMoreRecyclerView.setOnLoadMoreListener(() -> {
      // isRunning stays true from here until displayData runs, so extra scroll-end callbacks
      // during a load don't skip pages. For example, a second trigger while page 2 loads is
      // ignored instead of requesting page 3.
      if (!isRunning) {
        isRunning = true;
        pageNum++;
        refresh(pageNum);
      }
    });

    mResumeFilterView.setmFilterCallback(new ResumeFilterCallback() {
      @Override
      public void onPartJobClick(ResumePartJobEntity entity) {
        partJobId = entity.getPartJobId();
        refresh(1);
      }

      @Override
      public void onProrityClick(ResumeProrityEntity prorityEntity) {
        // Same effect as refresh(1): the page is reset to 1 and every stored filter goes with the
        // request.
        prorityKey = prorityEntity.getItemKey();
        pageNum = 1;
        getPresenter().loadResumeList(mRecruitAssistantQA, resumeType, companyRemark, userRemark, keyWord, sex, partJobId, prorityKey, pageNum);
      }

      @Override
      public void onExpand(Boolean isExpand) {
      }

      @Override
      public boolean onBatchClick() {
        // Returning false leaves check mode untouched when the list is empty. Otherwise check mode
        // toggles, the batch bar shows or hides with it, and the whole list is redrawn so
        // checkboxes appear or vanish.
        if (mResumeListAdapter.getItemCount() == 0) {
          return false;
        }
        if (mResumeListAdapter.isCheckMode()) {
          mResumeListAdapter.setCheckMode(false);
          llBatchInfo.setVisibility(View.GONE);
        } else {
          mResumeListAdapter.setCheckMode(true);
          llBatchInfo.setVisibility(View.VISIBLE);
        }
        mLoadMoreRecyclerView.notifyDataSetChanged();
        return true;
      }

      @Override
      public void onConditionClick(@Nullable Integer sex, @Nullable String userRemark, @Nullable String companyRemark, @Nullable String recruitAssistantQA) {
        // A null argument clears that filter, so the next load sends no value for it.
        ResumeOneJobFragment.this.sex = sex;
        ResumeOneJobFragment.this.userRemark = userRemark;
        ResumeOneJobFragment.this.companyRemark = companyRemark;
        mRecruitAssistantQA = recruitAssistantQA;
        refresh(1);
      }
    });

    ivCheckAll.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        ClickTracker.onClick(v);
        // Toggles between the adapter's selectAll and clearAll, updating the flag and the icon to
        // match.
        if (isChecked) {
          mResumeListAdapter.clearAll();
          isChecked = false;
          ivCheckAll.setImageResource(R.drawable.resume_radio_normal);
        } else {
          mResumeListAdapter.selectAll();
          isChecked = true;
          ivCheckAll.setImageResource(R.drawable.resume_radio_checked);
        }
        mLoadMoreRecyclerView.notifyDataSetChanged();
      }
    });

    btnBatchDiscard.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        ClickTracker.onClick(v);
        // Does nothing with no selection, and above 50 only shows the limit toast; exactly 50 is
        // still sent.
        if (mCheckItem == null || mCheckItem.size() == 0) {
          return;
        }
        if (mCheckItem.size() > 50) {
          getViewDelegate().showShortToast(R.string.resume_batch_limit);
          return;
        }
        // Joins the apply ids with commas, e.g. selections 11, 12 and 13 give "11,12,13". A single
        // selection yields "11" with no comma, which showDiscardDialog later treats as a single
        // discard.
        StringBuilder sb = new StringBuilder();
        for (ResumeEntity entity : mCheckItem) {
          if (sb.length() > 0) {
            sb.append(",");
          }
          sb.append(String.valueOf(entity.getPartJobApplyId()));
        }
        getPresenter().getDiscardInfo(sb.toString());
      }
    });

    btnBatchPass.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        ClickTracker.onClick(v);
        if (mCheckItem == null || mCheckItem.size() == 0) {
          return;
        }
        if (mCheckItem.size() > 50) {
          getViewDelegate().showShortToast(R.string.resume_batch_limit);
          return;
        }
        // Type 50 sends the selection to the pay check. Every other type sends a comma-joined id
        // string, built the same way as for discard, to batch pass.
        if (resumeType == 50) {
          onBatchPayClick(mCheckItem);
        } else {
          StringBuilder sb = new StringBuilder();
          for (ResumeEntity entity : mCheckItem) {
            if (sb.length() > 0) {
              sb.append(",");
            }
            sb.append(String.valueOf(entity.getPartJobApplyId()));
          }
          getPresenter().batchPassApply(sb.toString());
        }
      }
    });

    llBatchInfo.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // Consuming every touch stops taps on the batch bar from reaching the list beneath it.
        return true;
      }
    });
  }

  @Override
  public ResumeOneJobPresenter createPresenter() {
    return new ResumeOneJobPresenter();
  }

  @Override
  public void onResumeItemClick(ResumeEntity resumeEntity, int position) {
    if (resumeEntity == null) {
      return;
    }

    ResumeDetailActivity.launch(resumeEntity.getPartJobApplyId());
  }

  @Override
  public void onSms(String phone) {
    mPhone = phone;
    sendSMSOk();
  }

  @Override
  public void onChatClick(ResumeEntity resumeEntity, View rootView) {
    // With no user uuid, for example a null entry, a hint popup about getting the phone number is
    // shown instead of starting a chat session.
    if (resumeEntity == null || TextUtils.isEmpty(resumeEntity.getUserUuid())) {
      showGetPhoneHintWindow(rootView);
    } else {
      RxBus.getInstance().post(new StartP2PSessionEvent(
              resumeEntity.getUserUuid(), resumeEntity.getPartJobApplyId()));
    }
  }

  @Override
  public void onPhoneClick(String phone) {
    mPhone = phone;
    // Skips the popup when the fragment has no context or its activity is finishing or windowless,
    // but the number is still stored for later call or SMS attempts.
    if (getContext() == null || getActivity().isFinishing() || getActivity().getWindow() == null) {
      return;
    }
    showContactDialog(getView());
  }

  @Override
  public void onCall(String phone) {
    mPhone = phone;
    callOk();
  }

  @Override
  public void onGetMobileClick(long partJobApplyId) {
    if (mGetMobileClickable) {
      getPresenter().getMobile(partJobApplyId);
      mGetMobileClickable = false;
    }
  }

  @Override
  public void onPassClick(long partJobApplyId) {
    if (mPassClickable) {
      getPresenter().passApply(partJobApplyId);
      mPassClickable = false;
    }
  }

  @Override
  public void onDiscardClick(long partJobApplyId, int status) {
    // Status 50 goes to the reject screen with origin 1, which the RejectEvent subscription
    // answers with a reload. Any other status asks the presenter for discard info on this single
    // id.
    if (status == 50) {
      ResumeRejectActivity.launch(1, partJobApplyId);
    } else {
      getPresenter().getDiscardInfo(String.valueOf(partJobApplyId));
    }
  }

  @Override
  public void onCheckBoxClick(Set<ResumeEntity> checkItems) {
    mCheckItem = checkItems;
    String checkContent = "";
    // Type 50 shows the sum of getSalaryUnit over the selection, e.g. 30.0 and 45.5 give "75.5" in
    // the template. Other types show the selected count.
    if (resumeType == 50) {
      double totalMoney = 0.0;
      for (ResumeEntity entity : checkItems) {
        totalMoney = Arith.add(totalMoney, entity.getSalaryUnit());
      }
      if (getContext() != null && getContext().getResources() != null) {
        checkContent = String.format(getContext().getResources().getString(R.string.resume_batch_total), String.valueOf(totalMoney));
      }
    } else {
      if (getContext() != null && getContext().getResources() != null) {
        checkContent = String.format(getContext().getResources().getString(R.string.resume_batch_count), checkItems.size());
      }
    }
    tvCheckAll.setText(checkContent);
    // Exactly 50 selected marks check-all and warns about the limit. Otherwise check-all is set
    // only when every loaded row is selected, e.g. 20 of 20 but not 19 of 20.
    if (mCheckItem.size() == 50) {
      isChecked = true;
      ivCheckAll.setImageResource(R.drawable.resume_radio_checked);
      showShortToast(R.string.resume_batch_limit);
    } else if (mCheckItem.size() == mResumeListAdapter.getItemCount()) {
      isChecked = true;
      ivCheckAll.setImageResource(R.drawable.resume_radio_checked);
    } else {
      isChecked = false;
      ivCheckAll.setImageResource(R.drawable.resume_radio_normal);
    }
  }

  @Override
  public void onEvalClick(int position, ResumeEntity resumeEntity) {
    if (resumeEntity == null) {
      return;
    }

    String partJobApplyId = "" + resumeEntity.getPartJobApplyId();
    Bundle bundle = new Bundle();
    // Stored before launching so the ResumeEvaluationEvent handler can update this row when
    // evaluation finishes.
    mClickedPosition = position;
    bundle.putString("partJobApplyId",partJobApplyId);
    BaseActivity.launchActivity("/resume/evaluate",bundle);
  }

  @Override
  public void onContractClick(int position) {
    mLoadMoreRecyclerView.notifyItemChanged(position);
  }

  @Override
  public void onPayClick(ResumeEntity resumeEntity) {
    // Sends a single order to the pay check. On success the pay screen gets the applicant's logo,
    // name, job id, title and company remark; isFirstPay is 0.
    showloading("支付处理中…");
    List<BatchPayBean> orders = new ArrayList<>();
    BatchPayBean payBean = new BatchPayBean();
    payBean.setApplyId(resumeEntity.getPartJobApplyId());
    payBean.setMoney(1.0);
    orders.add(payBean);
    String params = JSON.toJSONString(orders);
    RxCallback<RESTResult> callback = new RxCallback<RESTResult>() {

      @Override
      public void onSuccess(RESTResult result) {
        if (result != null) {
          if (result.isSuccess()) {
            Bundle bundle = new Bundle();
            bundle.putInt("isFirstPay", 0);
            bundle.putString("studentLogo", resumeEntity.getUserLogo());
            bundle.putString("studentName", resumeEntity.getUserName());
            bundle.putString("partJobApplyId", String.valueOf(resumeEntity.getPartJobApplyId()));
            bundle.putString("jobId", String.valueOf(resumeEntity.getPartJobId()));
            bundle.putString("jobTitle", resumeEntity.getPartJobTitle());
            bundle.putString("jobDesc", resumeEntity.getCompanyRemark());
            BaseActivity.launchActivity("/user/pay/center/continue/pay", bundle);
          } else {
            showLongToast(result.getErrMsg());
            // After the error toast, error code 4036 opens the unpaid-list screen, but only if the
            // response also carries non-empty data.
            if (result.getErrCode() == 4036 && result.getData() != null && !TextUtils.isEmpty(result.getData().toString())) {
              BaseActivity.launchActivity("/user/pay/center/pay/not/list");
            }
          }
        } else {
          showLongToast("数据异常");
        }
      }

      @Override
      public void onError(Throwable e) {
        super.onError(e);
      }

      @Override
      public void onFinished() {
        // Runs after success or error, so the loading dialog opened at the start of this method is
        // always closed.
        dismissLoading();
      }
    };
    // bindToLifecycle ties the request to this fragment, so a late response is tied to the
    // fragment's lifecycle rather than arriving unchecked.
    RxRetrofitClient.getInstance().getRetrofit().create(CommonApiOldService.class)
            .checkOrder(params)
            .compose(Utils.normalSchedulers())
            .compose(ResumeOneJobFragment.this.bindToLifecycle())
            .subscribe(callback);
  }

  @Override
  public void getVirtualPhone(long partJobApplyId) {
    // Ids of zero or below are ignored, so no presenter request is made for them.
    if (partJobApplyId > 0) {
      getPresenter().getVirtualPhone(partJobApplyId);
    }
  }

  /**
   * Builds one order per selected entry, serialized to JSON for checkOrder. On success the pay
   * screen receives getCheckedList, which holds the same entries in adapter order.
   */
  private void onBatchPayClick(Set<ResumeEntity> checkItems) {
    List<BatchPayBean> orders = new ArrayList<>();
    for (ResumeEntity entity : checkItems) {
      BatchPayBean payBean = new BatchPayBean();
      payBean.setApplyId(entity.getPartJobApplyId());
      payBean.setMoney(1.0);
      orders.add(payBean);
    }
    String params = JSON.toJSONString(orders);
    RxCallback<RESTResult> callback = new RxCallback<RESTResult>() {

      @Override
      public void onSuccess(RESTResult result) {
        if (result != null) {
          if (result.isSuccess()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("applyList", getCheckedList());
            BaseActivity.launchActivity("/user/pay/center/group/pay", bundle);
          } else {
            showLongToast(result.getErrMsg());
            // Unlike the single pay path, code 4036 opens the unpaid list here without checking
            // the response data.
            if (result.getErrCode() == 4036) {
              BaseActivity.launchActivity("/user/pay/center/pay/not/list");
            }
          }
        } else {
          showLongToast("数据异常");
        }
      }

      @Override
      public void onFinished() {
        dismissLoading();
      }
    };
    RxRetrofitClient.getInstance().getRetrofit().create(CommonApiOldService.class)
            .checkOrder(params)
            .compose(Utils.normalSchedulers())
            .compose(ResumeOneJobFragment.this.bindToLifecycle())
            .subscribe(callback);
  }

  public void displayData(ResumeListEntity resumeListEntity, TrackPositionIdEntity trackPositionIdEntity) {
    // Cleared before the null check, so load-more becomes possible again even when no data came
    // back.
    isRunning = false;
    if (resumeListEntity == null) {
      return;
    }
    if (mResumeListAdapter != null) {
      mResumeListAdapter.setTrackPositionIdEntity(trackPositionIdEntity);
      mResumeListAdapter.clearContractItem();
      if (pageNum == 1) {//当前为第一页
        // An empty first page shows the empty view and returns early, so load-more and the filter
        // bar keep their previous state.
        if (resumeListEntity.getResults() == null || resumeListEntity.getResults().size() == 0) {
          showNoDataView();
          return;
        }
        mResumeListAdapter.setmResumeEntityList(resumeListEntity.getResults());
        mLoadMoreRecyclerView.notifyDataSetChanged();
      } else {//加载更多
        // An empty later page is skipped but still runs the paging check below, which switches
        // load-more off.
        if (resumeListEntity.getResults() != null && resumeListEntity.getResults().size() > 0) {
          mResumeListAdapter.addmResumeEntityList(resumeListEntity.getResults());
          mLoadMoreRecyclerView.notifyDataSetChanged();
        }
      }
    }
    dealStatuBar(resumeListEntity);

    // Assumes 20 rows per page. With 45 in total, page 2 covers 40 and keeps load-more on; page 3
    // covers 60 and turns it off.
    if (resumeListEntity.getTotalCount() > pageNum * 20) {
      mLoadMoreRecyclerView.setLoadMore(true);
    } else {
      mLoadMoreRecyclerView.setLoadMore(false);
    }

    // After more rows load, a selection that was "all" is no longer all, so the check-all icon is
    // reset. A selection of 50 keeps it checked because that is the batch limit.
    if (mCheckItem != null && mCheckItem.size() < mResumeListAdapter.getItemCount() && mCheckItem.size() < 50) {
      isChecked = false;
      ivCheckAll.setImageResource(R.drawable.resume_radio_normal);
    }
    reShow();
  }

  private void dealStatuBar(ResumeListEntity resumeListEntity) {
    mLoadMoreRecyclerView.setVisibility(View.VISIBLE);
    mNoDataView.setVisibility(View.GONE);
    // Only types 30 and 50 show the filter bar again; other types keep it hidden.
    if (resumeType == 30
            || resumeType == 50) {
      mResumeFilterView.setVisibility(View.VISIBLE);
    } else {
      mResumeFilterView.setVisibility(View.GONE);
    }
  }

  public void showNoDataView() {
    mLoadMoreRecyclerView.setVisibility(View.GONE);
    mNoDataView.setVisibility(View.VISIBLE);
    // Types other than 30, 50, 100 and 120 leave the empty-view text as the layout set it.
    switch (resumeType) {
      case 30:
        tvNoData.setText("没有待录取的应聘者");
        break;
      case 50:
        tvNoData.setText("没有待结算的应聘者");
        break;
      case 100:
        tvNoData.setText("没有已完成的应聘者");
        break;
      case 120:
        tvNoData.setText("没有已放弃的应聘者");
        break;
    }
  }

  /**
   * Walks the adapter list in order and keeps entries found in mCheckItem, so the result follows
   * display order. Matching uses Set.contains and so ResumeEntity's equals and hashCode. The walk
   * stops once every selected entry is found, and either collection being empty gives an empty
   * list.
   */
  public ArrayList<ResumeEntity> getCheckedList() {
    ArrayList<ResumeEntity> checkedList = new ArrayList<>();
    if (isEmpty(mCheckItem) || isEmpty(mResumeListAdapter.getResumeEntityList())) {
      return checkedList;
    } else {
      List<ResumeEntity> list = mResumeListAdapter.getResumeEntityList();
      for (ResumeEntity entity : list) {
        if (mCheckItem.contains(entity)) {
          checkedList.add(entity);
          if (checkedList.size() == mCheckItem.size()) {
            break;
          }
        }
      }
    }
    return checkedList;
  }

  private boolean isEmpty(Collection<?> list) {
    if (list == null || list.size() == 0) {
      return true;
    }
    return false;
  }

  /**
   * 显示获取手机号提示窗口
   *
   * @param rootView 父View
   */
  private void showGetPhoneHintWindow(View rootView) {
    // A fresh view is inflated and measured on every call, but the popup keeps the view it was
    // first built with.
    View view = LayoutInflater.from(getContext()).inflate(R.layout.resume_dialog_hint_get_phone, null);
    if (mToGetPhoneWindow == null) {
      mToGetPhoneWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
              ViewGroup.LayoutParams.WRAP_CONTENT, true);
      // Setting a background drawable together with outside-touchable lets a tap outside dismiss
      // the popup.
      mToGetPhoneWindow.setOutsideTouchable(true);
      mToGetPhoneWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
    // measure(0, 0) passes UNSPECIFIED specs, so the view reports its natural height.
    view.measure(0, 0);
    int measuredHeight = view.getMeasuredHeight();
    // Acts as a toggle: a second tap while the popup is open closes it.
    if (mToGetPhoneWindow.isShowing()) {
      mToGetPhoneWindow.dismiss();
    } else {
      // showAsDropDown places the popup below the anchor's bottom-left corner. The offsets shift
      // it 6dp right and up by its own height plus 16dp, so it appears just above the anchor.
      mToGetPhoneWindow.showAsDropDown(rootView, ScreenUtils.dp2px(getContext(), 6.0f),
              -measuredHeight - ScreenUtils.dp2px(getContext(), 16.0f));
    }
  }

  public void showDiscardDialog(UnPassValidateEntity unPassValidateEntity, String ids) {
    // The dialog is built only once, so title and tips come from the first entity; later calls
    // change only the confirm label and both click handlers.
    if (mDiscardDialog == null) {
      View view = getLayoutInflater().inflate(R.layout.resume_dialog_discard_apply, null);
      // The dialog is 280/375 of the screen width, e.g. 1080 px gives 806 px after integer
      // division.
      FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(getActivity()) * 280 / 375,
              FrameLayout.LayoutParams.WRAP_CONTENT);
      tvTitle = view.findViewById(R.id.tv_title);
      if (!TextUtils.isEmpty(unPassValidateEntity.title)) {
        tvTitle.setText(unPassValidateEntity.title);
      }
      tvTips = view.findViewById(R.id.tv_tips);
      if (!TextUtils.isEmpty(unPassValidateEntity.tips)) {
        tvTips.setText(unPassValidateEntity.tips);
      }
      tvConfirm = view.findViewById(R.id.resume_tv_confirm);
      tvCancel = view.findViewById(R.id.resume_tv_cancel);
      mDiscardDialog = new Dialog(getContext(), R.style.resume_translucentDialog);
      mDiscardDialog.setContentView(view, layoutParams);
      mDiscardDialog.setCanceledOnTouchOutside(false);
    }

    // Listeners are reattached on every call so confirm acts on the ids passed this time, not on
    // those from the first call.
    tvCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        ClickTracker.onClick(v);
        mDiscardDialog.dismiss();
      }
    });
    // Status 3 relabels confirm as a purchase prompt, but the action stays the same discard logic
    // below.
    if (unPassValidateEntity.status == 3) {
      tvConfirm.setText("购买报名单");
    } else {
      tvConfirm.setText("确定放弃");
    }
    tvConfirm.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        ClickTracker.onClick(v);
        if (!mDiscardClickable) {
          return;
        }
        if (!TextUtils.isEmpty(ids)) {
          // A comma means several ids and goes to batch unpass. A single id is parsed as a long;
          // if parsing fails the id stays 0 and nothing is sent, but the dialog still closes.
          if (ids.contains(",")) {//批量不通过
            getPresenter().batchUnPassApply(ids);
          } else {//单个不通过
            long id = 0;
            try {
              id = Long.parseLong(ids);
            } catch (Exception e) {
              e.printStackTrace();
            }
            if (id > 0) {
              getPresenter().unPassApply(id);
            }
          }
        }
        mDiscardDialog.dismiss();
        mDiscardClickable = false;
      }
    });
    mDiscardDialog.show();
  }

  public void showSignUseOut() {
    // Built only once, so the role key is read only on the first call. Role keys other than "1"
    // and "2" get the layout's default text and no click listener on the button.
    if (mSignUsedOutDialog == null) {
      View view = getLayoutInflater().inflate(R.layout.resume_dialog_sign_use_out, null);
      FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(getActivity()) * 280 / 375,
              FrameLayout.LayoutParams.WRAP_CONTENT);
      TextView tvMessage = view.findViewById(R.id.tv_dialog_message);
      TextView tvSignConfirm = view.findViewById(R.id.tv_confirm);
      //按账号角色显示不同的提示和按钮
      if ("2".equals(UserCacheUtils.getInstance(getContext()).getAccountRoleKey())) {
        tvMessage.setText("剩余报名单不足，无法获取电话，请联系负责人，在购买报名单后再尝试。");
        tvSignConfirm.setText("确定");
        tvSignConfirm.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            ClickTracker.onClick(v);
            mSignUsedOutDialog.dismiss();
          }
        });
      }
      if ("1".equals(UserCacheUtils.getInstance(getContext()).getAccountRoleKey())) {
        tvMessage.setText("剩余报名单不足，无法获取电话，请联在购买报名单后再尝试。");
        tvSignConfirm.setText("立即购买");
        tvSignConfirm.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            ClickTracker.onClick(v);
            BaseActivity.launchActivity("/user/center/sign");
            mSignUsedOutDialog.dismiss();
          }
        });
      }
      mSignUsedOutDialog = new Dialog(getContext(), R.style.resume_translucentDialog);
      mSignUsedOutDialog.setContentView(view, layoutParams);
      mSignUsedOutDialog.setCanceledOnTouchOutside(false);
    }
    mSignUsedOutDialog.show();
  }

  public void batchProcessSuccess() {
    // Clears both the selection set and the adapter's own selection, then shows the count text
    // with 0.
    mCheckItem.clear();
    isChecked = false;
    ivCheckAll.setImageResource(R.drawable.resume_radio_normal);
    mResumeListAdapter.clearAll();
    String checkContent = String.format(getContext().getResources().getString(R.string.resume_batch_count), mCheckItem.size());
    tvCheckAll.setText(checkContent);
  }

  public void updateList() {
    // Posts a refresh event so other subscribers reload, reloads page one here, and closes the
    // discard dialog if it is still open.
    PublishJobFinishRefreshEvent repostEvent = new PublishJobFinishRefreshEvent();
    repostEvent.setStatus(true);
    RxBus.getInstance().post(repostEvent);
    refresh(1);
    if (mDiscardDialog != null && mDiscardDialog.isShowing()) {
      mDiscardDialog.dismiss();
    }
  }

  public void refresh(int pageNum) {
    this.pageNum = pageNum;
    // Every load sends all current filters, so a filter cleared to null is sent as null rather
    // than kept from before.
    getPresenter().loadResumeList(mRecruitAssistantQA, resumeType, companyRemark, userRemark, keyWord, sex, partJobId, prorityKey, this.pageNum);
  }

  @Override
  public int getOptionsMenuId() {
    return 0;
  }

  @Override
  public void clickErrorRefresh() {

  }

  @Override
  public boolean registerEventBus() {
    return true;
  }

  @Override
  public void parseIntent() {
    Bundle bundle = getArguments();
    // Without arguments the type defaults to 30 and the title to a loading text. If the bundle
    // exists but lacks a key, getInt and getLong give 0 and getString gives null.
    resumeType = (bundle != null ? bundle.getInt("resumeType") : 30);
    partJobId = bundle != null ? bundle.getLong("partJobId") : 0;
    showType = bundle != null ? bundle.getInt("showType") : 0;
    partJobTitle = bundle != null ? bundle.getString("partJobTitle") : "加载中…";
    mQueuingJobInfo.partJobId = partJobId;
    mQueuingJobInfo.partJobName = partJobTitle;
  }

  public void preparePartJobList(List<ResumePartJobEntity> entityList) {
    // A null or empty list is ignored, so the filter keeps its previous part-job list.
    if (entityList != null && entityList.size() > 0) {
      mResumeFilterView.setmPartJobEntities(entityList);
    }
  }

  public void prepareProblems(List<RecruitmentProblemOption> problems) {
    // An empty list is still passed on; only null is ignored.
    if (problems != null) {
      mResumeFilterView.setProblemOptions(problems);
    }
  }

  /**
   * Leaves prorityKey and mRecruitAssistantQA untouched. partJobId is cleared only when showType
   * is 0, so a nonzero showType keeps the job from the arguments.
   */
  private void resetFiler() {
    companyRemark = null;
    userRemark = null;
    keyWord = null;
    sex = null;
    if (showType == 0) {
      partJobId = 0;
    }
  }

  private void showContactDialog(View rootView) {
    // Created once and reused; its chat action does nothing, while phone and SMS use whatever
    // mPhone holds when tapped.
    if (mContactWindow == null) {
      mContactWindow = new PhoneAndSmsPopWindow(getContext());
      mContactWindow.setClickListener(new PhoneAndSmsPopWindow.OnPhoneAndSmsClickListener() {
        @Override
        public void onPhoneClick() {
          callOk();
        }

        @Override
        public void onChatClick() {

        }

        @Override
        public void onSmsClick() {
          sendSMSOk();
        }
      });
    }
    mContactWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
  }

  private void sendSMSOk() {
    // Rejects an empty number or one containing "*", since such a number is masked and can't be
    // dialled or texted.
    if (TextUtils.isEmpty(mPhone) || mPhone.contains("*")) {
      showShortToast("电话号码格式错误");
      return;
    }
    QUtils.sendSMSOk(getActivity(),mPhone);
  }

  private void callOk() {
    if (TextUtils.isEmpty(mPhone) || mPhone.contains("*")) {
      showShortToast("电话号码格式错误");
      return;
    }
    QUtils.callOk(getActivity(),mPhone);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                         @NonNull int[] grantResults) {//权限申请结果回调
    // Request code 1 retries the call and 2 retries the SMS when the first result is granted;
    // other codes go to the superclass.
    switch (requestCode) {
      case 1:
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          callOk();
        } else {
          getViewDelegate().showShortToast(R.string.resume_call_denied);
        }
        break;
      case 2:
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          sendSMSOk();
        } else {
          getViewDelegate().showShortToast(R.string.resume_sms_denied);
        }
        break;
      default:
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        break;
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Fires a click on the filter view's mask when the fragment pauses, so whatever that click
    // handler does runs before the fragment leaves the foreground.
    if (mResumeFilterView != null && mResumeFilterView.viewMaskBg != null) {
      mResumeFilterView.viewMaskBg.performClick();
    }
  }
}
