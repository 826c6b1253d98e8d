/*
 * Shows the company's job list with a status filter, pull-to-refresh and load-more, and lets the
 * user re-edit jobs whose review was rejected. The presenter is created in onActivityCreated and
 * hands itself back through setPresenter; from then on every reload goes through mPresenter.task
 * with the key of mSelectStatus. Reloads come from the title's filter popup, swipe refresh,
 * onResume, and the two RxBus events subscribed in registerEB. The presenter then calls back into
 * showView, addView, showTipsBar, showBanner and the progress methods. The reject flow is a chain
 * of calls: a list click stores the job, the presenter returns the reason, the dialog's edit
 * button asks for the job detail, and republishEntity opens the publish page.
 */
package com.quavalio.company.jobs.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quavalio.company.jobs.JobsConstant;
import com.quavalio.company.jobs.R;
import com.quavalio.company.jobs.adapter.JobsMainAdapter;
import com.quavalio.company.jobs.contract.JobsMainContract;
import com.quavalio.company.jobs.entity.JobsBannerEntity;
import com.quavalio.company.jobs.entity.JobsContentEntity;
import com.quavalio.company.jobs.manager.popupwindow.CenterMenuListPopupWindow;
import com.quavalio.company.jobs.presenter.JobsMainFragmentPresenter;
import com.quavalio.company.jobs.publish.model.JobsListTopTipEntity;
import com.quavalio.company.lib.base.AbsFragment;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.bean.JobsDetailEntity;
import com.quavalio.company.lib.event.GetAuthStatusSuccess;
import com.quavalio.company.lib.event.PublishJobFinishRefreshEvent;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.lib.utils.ViewUtil;
import com.quavalio.company.lib.widget.dialog.QtsAlertDialog;
import com.obdatix.lib.qtsrouterapi.route.qtsrouter.QtsRouter;
import com.obdatix.mobile.qtsui.recycler.TitanRecyclerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import com.quavalio.company.lib.utils.RxBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import tracking.click.ClickTracker;

import java.util.ArrayList;

public class JobsMainFragment extends AbsFragment implements JobsMainContract.View {
    public static final int JOB_STATUS_UNPUBLISHED = 1;
    public static final int JOB_STATUS_UNAUTH = 2;
    public static final int JOB_STATUS_LESS_APPLY_FORMS = 3;
    public static final int JOB_STATUS_UNBIND = 4;
    public static final int JOB_STATUS_WECHAT_NOTIFY = 5;

    public JobsMainAdapter mAdapter;
    public Context mContext;
    public SwipeRefreshLayout swipe;
    public TitanRecyclerView trvList;
    public JobsMainContract.Presenter mPresenter;
    /**
     * 筛选菜单
     */
    public CenterMenuListPopupWindow mFilterMenu;
    /**
     * Current filter; its key is what every task call sends. It starts as key 0, the first menu
     * entry.
     */
    public CenterMenuListPopupWindow.KeyValue mSelectStatus;
    public CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Kept between the reject-reason click and the dialog's edit button, because
     * showJobRejectReason only receives the reason text.
     */
    public JobsContentEntity.Results mClickedRejectJob;
    public TextView tvTitle;
    public ImageView ivSearchJobs;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.jobs_main_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipe = view.findViewById(R.id.srl_root);
        trvList = view.findViewById(R.id.trv_list);
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads with the currently selected filter key, so a refresh keeps the active
                // filter.
                mPresenter.task(mSelectStatus.key);
            }
        });
        swipe.setColorSchemeResources(R.color.greenStandard);
        tvTitle = view.findViewById(R.id.tv_title);
        ivSearchJobs = view.findViewById(R.id.iv_search_jobs);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so swipe, trvList, tvTitle and ivSearchJobs are already bound
        // when they are used below.
        mContext = getActivity();
        registerEB();

        mSelectStatus = new CenterMenuListPopupWindow.KeyValue(0, "全部职位");
        mAdapter = new JobsMainAdapter(mContext);
        mAdapter.setJobItemClickListener(new JobsMainAdapter.JobsItemClickListener() {
            @Override
            public void onRejectReasonClick(JobsContentEntity.Results results) {
                if (results != null) {
                    mClickedRejectJob = results;
                    // The reason is fetched by id. The presenter answers through
                    // showJobRejectReason.
                    mPresenter.getRejectReason(results.getPartJobId());
                }
            }
        });
        mAdapter.setEmptyView(ViewUtil.getEmptyViewWithDesc(getContext(), trvList, "暂无数据"));
        trvList.setAdapter(mAdapter);
        trvList.setOnLoadMoreListener(new TitanRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPresenter.loadMore();
            }
        });
        tvTitle.setText(mSelectStatus.value);
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                ClickTracker.onClick(view);
                // The guard skips a second show while the popup is open. The isFinishing check
                // avoids showing a popup on an activity window that is going away.
                if (mFilterMenu != null && !mFilterMenu.isShowing()) {
                    if (!getActivity().isFinishing()) {
                        mFilterMenu.showAtLocation(swipe, Gravity.TOP, 0, 0);
                    }
                }
            }
        });
        ivSearchJobs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                ClickTracker.onClick(view);
                QtsRouter.newInstance("/jobs/searchjobs").navigation();
            }
        });
        mFilterMenu = new CenterMenuListPopupWindow(mContext, new CenterMenuListPopupWindow.MenuItemClickListener() {
            @Override
            public void onItemClick(CenterMenuListPopupWindow.KeyValue select) {
                if (select != null) {
                    // Picking the entry that is already active does nothing. For example, with key
                    // 0 active, choosing key 0 again triggers no reload.
                    if (mSelectStatus != null && mSelectStatus.key != select.key) {
                        mSelectStatus = select;
                        tvTitle.setText(mSelectStatus.value);
                        mPresenter.task(mSelectStatus.key);
                    }
                }

            }
        }, mSelectStatus);
        // Menu entries are matched by key, not by position: key 5 is listed before key 4, so
        // position and key differ for the last two rows.
        ArrayList<CenterMenuListPopupWindow.KeyValue> data = new ArrayList<>();
        data.add(new CenterMenuListPopupWindow.KeyValue(0, "全部职位"));
        data.add(new CenterMenuListPopupWindow.KeyValue(1, "招聘中"));
        data.add(new CenterMenuListPopupWindow.KeyValue(2, "暂停中"));
        data.add(new CenterMenuListPopupWindow.KeyValue(3, "已结束"));
        data.add(new CenterMenuListPopupWindow.KeyValue(5, "审核中"));
        data.add(new CenterMenuListPopupWindow.KeyValue(4, "审核驳回"));

        mFilterMenu.setData(data);
        // the presenter hands itself back through setPresenter
        new JobsMainFragmentPresenter(this);
        // Initial load. It depends on the constructor above having already set mPresenter through
        // setPresenter; without that, this call would throw a NullPointerException.
        mPresenter.task(mSelectStatus.key);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null && mSelectStatus != null) {
            // Reloads each time the fragment returns to the foreground, including right after the
            // first load. It uses the two-argument overload with false, while the other reload
            // paths use the one-argument form.
            mPresenter.task(mSelectStatus.key, false);
        }
    }

    /**
     * 注册事件
     */
    public void registerEB() {
        // Both subscriptions go into mCompositeDisposable so that onDestroy can end them together.
        // Only a publish event whose getStatus() is true causes a reload.
        mCompositeDisposable.add(RxBus.getInstance().toObservable(this, PublishJobFinishRefreshEvent.class)
                .subscribe(new Consumer<PublishJobFinishRefreshEvent>() {
                    @Override
                    public void accept(PublishJobFinishRefreshEvent event) throws Exception {
                        if (event != null && event.getStatus()) {
                            if (mPresenter != null && mSelectStatus != null) {
                                mPresenter.task(mSelectStatus.key);
                            }
                        }
                    }
                }));

        // An auth status success event reloads the list unconditionally, as long as the presenter
        // and filter exist.
        mCompositeDisposable.add(RxBus.getInstance().toObservable(this, GetAuthStatusSuccess.class)
                .subscribe(new Consumer<GetAuthStatusSuccess>() {
                    @Override
                    public void accept(GetAuthStatusSuccess status) throws Exception {
                        if (mPresenter != null && mSelectStatus != null) {
                            mPresenter.task(mSelectStatus.key);
                        }
                    }
                }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCompositeDisposable != null) {
            // Disposing here stops bus events from reaching the fragment after it is destroyed.
            mCompositeDisposable.dispose();
        }
    }


    @Override
    public void setPresenter(JobsMainContract.Presenter presenter) {
        this.mPresenter = presenter;
    }


    @Override
    public void addView(JobsContentEntity data) {
        // Appends one load-more page. A null or empty page adds nothing, so the end of the list is
        // signalled only through setHasMore.
        if (data != null && data.getResults() != null && data.getResults().size() > 0) {
            mAdapter.addDataEnd(data.getResults());
        }
    }

    @Override
    public void hideProgress(boolean pullToRefresh) {
        // The flag chooses the indicator: the swipe spinner for pull-to-refresh, otherwise the
        // base class's loading dialog. showProgress uses the same rule.
        if (pullToRefresh) {
            swipe.setRefreshing(false);
        } else {
            dismissLoading();
        }

    }

    @Override
    public void setHasMore(boolean has) {
        mAdapter.setHasMore(has);
    }


    @Override
    public void showProgress(boolean pullToRefresh) {
        if (pullToRefresh) {
            swipe.setRefreshing(true);
        } else {
            showLoading();
        }
    }

    /**
     * 展示顶部tips区
     *
     * @param tipsEntity tips数据
     */
    @Override
    public void showTipsBar(JobsListTopTipEntity tipsEntity) {
        if (tipsEntity != null) {
            // When status is 1, the current rows are replaced by a single blank Results entry,
            // matching the placeholder that showView puts at index 0. Any other status keeps the
            // rows. The tips are passed to the adapter in both cases.
            if (1 == tipsEntity.status) {
                ArrayList<JobsContentEntity.Results> resultsEntityList = new ArrayList<>();
                resultsEntityList.add(new JobsContentEntity.Results());
                mAdapter.setData(resultsEntityList);
            }
            mAdapter.setTips(tipsEntity);
        }

    }

    @Override
    public void showBanner(JobsBannerEntity focusesEntity) {
        if (focusesEntity != null) mAdapter.setBannerRes(focusesEntity.focuses);
    }

    /**
     * 显示职位列表
     *
     * @param data 职位列表数据
     */
    @Override
    public void showView(JobsContentEntity data) {
        if (data != null) {
            // A null results list is replaced with an empty one, so the placeholder can still be
            // inserted and the list shows only that row.
            if (data.getResults() == null) {
                data.setResults(new ArrayList<>());
            }
            // A blank Results entry is inserted at index 0 of the entity's own list before it
            // reaches the adapter. For example, 3 jobs from the server become 4 adapter rows, with
            // the placeholder first. A null entity clears the adapter instead.
            data.getResults().add(0, new JobsContentEntity.Results());
            mAdapter.setData(data.getResults());
        } else {
            mAdapter.clearData();
        }
    }

    /**
     * 展示审核驳回原因
     *
     * @param reason 展示驳回原因
     */
    @Override
    public void showJobRejectReason(final String reason) {
        // The dialog offers two exits: contacting customer service, or editing the rejected job.
        // Each button dismisses the dialog after it acts.
        final QtsAlertDialog dialog = new QtsAlertDialog(mContext).setDisplayMsg("您的职位审核被驳回", reason, false);
        dialog.setNegative("咨询客服", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                QUtils.contactToQiYuOnline(mContext);
                dialog.dismiss();
            }
        });
        dialog.setPositive("修改", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                if (mClickedRejectJob != null) {
                    // Republishing uses the job stored by the list click, with the rejectPublish
                    // type. If nothing was stored, the dialog simply closes.
                    mPresenter.rePublishJob(mClickedRejectJob.getPartJobId(), JobsConstant.PublishType.rejectPublish);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void republishEntity(JobsDetailEntity entity, JobsConstant.PublishType publishType) {
        if (entity == null) {
            ToastUtils.showShortToast("获取兼职信息失败");
        } else {
            // Both cases open the same route with the same extras, and only offLine differs: job
            // line type 1 sends 0 and type 2 sends 1. Any other type opens nothing.
            switch (entity.getJobLineType()) {
                // 线上职位
                case 1: {
                    Bundle bundle = new Bundle();
                    bundle.putInt("offLine", 0);
                    bundle.putParcelable("JobsEntity", entity);
                    bundle.putString("partJobId", String.valueOf(entity.getPartJobId()));
                    bundle.putSerializable("publishType", publishType);
                    BaseActivity.launchActivity("/jobs/publish_job", bundle);
                    break;
                }
                // 线下职位
                case 2: {
                    Bundle bundle = new Bundle();
                    bundle.putInt("offLine", 1);
                    bundle.putParcelable("JobsEntity", entity);
                    bundle.putString("partJobId", String.valueOf(entity.getPartJobId()));
                    bundle.putSerializable("publishType", publishType);
                    BaseActivity.launchActivity("/jobs/publish_job", bundle);
                    break;
                }
            }
        }
    }
}
