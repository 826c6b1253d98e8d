/*
 * Fragment that lets the user pick a job category from up to three stacked lists: parent, child,
 * and a third level inside llThird. onCreate reads jobType and thiPos from the arguments and asks
 * ReleaseJobSubVM for categories. When the LiveData delivers them, setupCategory flags the id path
 * saved in mCategoryList, setCategoryBean builds the three CategoryAdapters, and the first parent
 * is clicked. Picking a parent fills the child list, and picking a child that has children fills
 * and reveals the third list. A leaf gets a dash-joined id path and root id and name, then goes to
 * the IReleaseJobCallBack. A ChangeCategoryEvent on RxBus for the same job type replaces the saved
 * path and reloads the categories.
 */
package com.quavalio.company.jobs.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.quavalio.company.jobs.R;
import com.quavalio.company.jobs.adapter.CategoryAdapter;
import com.quavalio.company.jobs.event.ChangeCategoryEvent;
import com.quavalio.company.jobs.interfaces.IReleaseJobCallBack;
import com.quavalio.company.jobs.presenter.ReleaseJobSubVM;
import com.quavalio.company.jobs.service.JobsService;
import com.quavalio.company.lib.bean.JobCategoryBean;
import com.quavalio.company.lib.bean.JobsDetailEntity;
import com.quavalio.company.lib.bean.ReleaseJobTemplateEntity;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.obdatix.common.dataengine.datautil.EventEntityCompat;
import com.obdatix.common.dataengine.datautil.TraceDataUtil;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;
import com.obdatix.lib.base.mvvm.BaseViewModelFragment;
import com.quanovan.gartefen.entity.EventEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tracking.click.ClickTracker;
import io.reactivex.functions.Consumer;
import org.jetbrains.annotations.NotNull;
import com.quavalio.company.lib.utils.RxBus;

public class ReleaseJobCategorySubFragment extends BaseViewModelFragment {
    public RecyclerView rvParent, rvChild, rvThird;
    public CategoryAdapter parentAdapter;
    public CategoryAdapter childAdapter;
    public CategoryAdapter thirdAdapter;
    public RecyclerView.LayoutManager mLmParent, mLmChild, mLmThird;
    public Context mContext;
    public ReleaseJobSubVM mReleaseJobSubVM;
    /**
     * Request code held as a public field.
     */
    public int SEARCH_CODE = 1005;
    public TabLayout mTabLayout;
    public ViewPager2 mViewPager2;
    /**
     * Job type read from the arguments. The value returned by courseType() is treated as the
     * course type in several branches.
     */
    public long mJobType = 0;
    /**
     * Parent and child that were last opened. Leaf clicks read them to build the jobEvent path and
     * the root id and name.
     */
    public JobCategoryBean mFirstBean, mSecondBean;
    public LinearLayout llThird;
    public FrameLayout outside;
    public View contentView;
    public IReleaseJobCallBack releaseJobCallBack;
    /**
     * Passed unchanged to every CategoryAdapter this fragment creates.
     */
    public long mThiPos = 0;
    /**
     * Id path [first, second, third] from the last matching ChangeCategoryEvent. setupCategory
     * reads index n at depth n.
     */
    public List<Integer> mCategoryList = new ArrayList<>();
    /**
     * Limits this instance to one RxBus subscription, because initObserver runs on every
     * onViewCreated and the fragment can outlive its view.
     */
    private boolean mBusSubscribed = false;


    public ReleaseJobCategorySubFragment() {
    }

    /**
     * Job type and thiPos go into the arguments so onCreate can read them. The callback is held
     * only in the field, so any instance built another way must have it set, or checkModeType
     * drops selections.
     */
    public static ReleaseJobCategorySubFragment getInstance(long jobType, long thiPos, IReleaseJobCallBack releaseJobCallBack) {
        ReleaseJobCategorySubFragment releaseJobCategorySubFragment = new ReleaseJobCategorySubFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("jobType", jobType);
        bundle.putLong("thiPos", thiPos);
        releaseJobCategorySubFragment.setArguments(bundle);
        releaseJobCategorySubFragment.setReleaseJobCallBack(releaseJobCallBack);
        return releaseJobCategorySubFragment;
    }

    public void setReleaseJobCallBack(IReleaseJobCallBack releaseJobCallBack){
        this.releaseJobCallBack = releaseJobCallBack;
    }

    public void show() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Searches categories by name. The course type is sent as jobType "0" and any other type as
     * its own value, so mJobType 118000000 sends jobType=0 and 7 sends 7.
     */
    private void getCategoryItem(String name) {
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        if (mJobType == courseType()) {
            params.put("jobType", "0");
        } else {
            params.put("jobType", String.valueOf(mJobType));
        }
        DiscipleHttp.create(JobsService.class).searchCategory(params).compose(new DefaultTransformer<>(mContext))
                .subscribe(new BaseObserver<BaseResponse<List<JobCategoryBean>>>(mContext) {
                               @Override
                               public void onError(Throwable e) {
                                   super.onError(e);
                               }

                               @Override
                               public void onComplete() {

                               }

                               @Override
                               public void onNext(@NotNull BaseResponse<List<JobCategoryBean>> listBaseResponse) {

                               }
                           }

                );
    }

    private int courseType() {
        return 118000000;
    }

    /**
     * Hands a chosen leaf to the callback. With no callback set, the selection is dropped.
     */
    private void checkModeType(JobCategoryBean bean) {
        if (releaseJobCallBack != null)
            releaseJobCallBack.onNext(bean);
    }

    public void setJobDetailBean(JobsDetailEntity detailEntity) {

    }

    public void setTemplateBean(JobCategoryBean categoryBean, ReleaseJobTemplateEntity templateEntity) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.jobs_frag_publish_step1_sub;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the no-arg constructor is used directly, and then mJobType and
        // mThiPos stay 0.
        if (getArguments() != null) {
            mJobType = getArguments().getLong("jobType");
            mThiPos = getArguments().getLong("thiPos");
        }
        mContext = getContext();
        mReleaseJobSubVM = getViewModel(ReleaseJobSubVM.class);
        // Loading starts before the view exists. The observer registered in onViewCreated picks up
        // the result, since LiveData delivers its latest value when an observer attaches.
        mReleaseJobSubVM.getCategory(mJobType);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rvParent = view.findViewById(R.id.rvParent);
        rvChild = view.findViewById(R.id.rvChild);
        rvThird = view.findViewById(R.id.rvThird);
        outside = view.findViewById(R.id.outside);
        llThird = view.findViewById(R.id.llThird);

        // Each list gets its own vertical manager so the observer and the select callbacks can
        // scroll each list on its own.
        mLmParent = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mLmChild = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mLmThird = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rvParent.setLayoutManager(mLmParent);
        rvChild.setLayoutManager(mLmChild);
        rvThird.setLayoutManager(mLmThird);

        outside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Tapping outside hides the third level, which also shows the parent fragment's
                // tab layout again.
                showThird(View.GONE);
            }
        });

        // Runs after the views and managers exist, because the observer uses rvParent, mLmParent
        // and the adapters built from them.
        initObserver();
    }

    private void initObserver() {
        mReleaseJobSubVM.getCategoryLD().observe(getViewLifecycleOwner(), data -> {
            // The path is flagged before the adapters are rebuilt, so onClientSelect can see
            // isClient_select. getPos is -1 when no top-level id matched, and then nothing
            // scrolls.
            int getPos = setupCategory(data, 0);
            setCategoryBean(data);
            if (getPos >= 0) {
                mLmParent.scrollToPosition(getPos );
            }
        });

        // Later view creations re-attach only the LiveData observer, which is tied to the new view
        // lifecycle.
        if (mBusSubscribed)
            return;
        mBusSubscribed = true;

        RxBus.getInstance().toObservable(this, ChangeCategoryEvent.class).subscribe(new Consumer<ChangeCategoryEvent>() {
            @Override

            public void accept(ChangeCategoryEvent event) throws Exception {
                // A first id of 0 carries no path and the event is ignored.
                if (event.getFirstId() == 0)
                    return;
                // Events for another job type are ignored. A match replaces the path and reloads,
                // so the observer reapplies it; an event with jobType 3 and ids 5, 12, 40 on a
                // jobType 3 fragment sets mCategoryList to [5, 12, 40].
                if (mJobType == event.getJobType()) {
                    mCategoryList.clear();
                    mCategoryList.add(event.getFirstId());
                    mCategoryList.add(event.getSecondId());
                    mCategoryList.add(event.getThirdId());
                    mReleaseJobSubVM.getCategory(mJobType);
                }

            }
        });

    }

    /**
     * Walks mCategoryList one depth at a time and flags each matching bean. For example, with the
     * path [5, 12, 40] and id 5 at index 3 of the top list, it recurses into the children of 5 for
     * 12, then into those for 40, and returns 3. It returns -1 when the path is shorter than the
     * depth, data is null or no id matches.
     */
    private int setupCategory(List<JobCategoryBean> data, int position) {
        if (position < mCategoryList.size() && data != null) {
            int realId = mCategoryList.get(position);
            for (int i = 0; i < data.size(); i++) {
                JobCategoryBean bb = data.get(i);
                if (bb.getId() == realId) {
                    // Recurses before flagging this bean. Only the first match at each level is
                    // marked, and the index from deeper levels is discarded.
                    setupCategory(bb.getChildren(), position + 1);
                    bb.setClient_select(true);
                    return i;
                }
            }
        }
        return -1;
    }

    private void setCategoryBean(List<JobCategoryBean> detailEntity) {
        // Null or empty data is ignored, leaving any existing adapters in place.
        if (detailEntity != null && detailEntity.size() > 0) {
            parentAdapter = new CategoryAdapter(detailEntity, mThiPos);
            rvParent.setAdapter(parentAdapter);

            // Child and third adapters start empty and are filled from the click callbacks, with
            // category types 1 and 2.
            childAdapter = new CategoryAdapter(null, mThiPos);
            childAdapter.setCategoryType(1);
            rvChild.setAdapter(childAdapter);

            thirdAdapter = new CategoryAdapter(null, mThiPos);
            thirdAdapter.setCategoryType(2);
            rvThird.setAdapter(thirdAdapter);
            parentAdapter.notifyDataSetChanged();
            parentAdapter.setOnCategoryClick(new CategoryAdapter.onCategoryClick() {
                @Override
                public void onClick(int position, JobCategoryBean bean) {

                    // A parent with children replaces the child list and clears its selection. A
                    // childless parent reaches the callback only for the course type, with
                    // jobEvent set to its own id and itself as root.
                    if (bean.getChildren() != null && bean.getChildren().size() > 0) {
                        childAdapter.clearSelectItem();
                        mFirstBean = bean;
                        childAdapter.setData(bean.getChildren());
                        childAdapter.setSelectFirstCategoryBean(mFirstBean);
                        childAdapter.notifyDataSetChanged();


                    } else {//最后一级
                        if (mJobType == courseType()) {
                            bean.setJobEvent(bean.getId() + "");
                            bean.setClient_rootId(bean.getId());
                            checkModeType(bean);
                        }
                    }

                }

                @Override
                public void onClientSelect(JobCategoryBean bean) {
                    if (bean.getChildren() != null && bean.getChildren().size() > 0) {
                        childAdapter.clearSelectItem();
                        mFirstBean = bean;
                        childAdapter.setData(bean.getChildren());
                        childAdapter.setSelectFirstCategoryBean(mFirstBean);
                        childAdapter.notifyDataSetChanged();
                        // Unlike onClick, this scrolls the child list to the first flagged child
                        // when setupCategory marked this parent.
                        if (bean.isClient_select() && bean.getChildren() != null) {
                            for (int i = 0; i < bean.getChildren().size(); i++) {
                                if (bean.getChildren().get(i).isClient_select()) {
                                    mLmChild.scrollToPosition(i);
                                    break;
                                }
                            }
                        }

                    }

                }
            });
            childAdapter.setOnCategoryClick(new CategoryAdapter.onCategoryClick() {
                @Override
                public void onClick(int position, JobCategoryBean bean) {

                    // A child with children reveals the third list and fills it, remembering this
                    // child as the second level.
                    if (bean.getChildren() != null && bean.getChildren().size() > 0) {
                        showThird(View.VISIBLE);
                        mSecondBean = bean;
                        thirdAdapter.clearSelectItem();
                        thirdAdapter.setData(bean.getChildren());
                        thirdAdapter.setSelectFirstCategoryBean(mFirstBean);
                        thirdAdapter.setSelectSecondCategoryBean(mSecondBean);
                        thirdAdapter.notifyDataSetChanged();
                    } else {
                        if (mFirstBean != null) {
                            // jobEvent is parent id, a dash, then own id, so parent 5 and child 12
                            // give "5-12". Without a stored parent, the bean is forwarded with no
                            // path or root set.
                            bean.setJobEvent((mFirstBean.getId() + "-" + bean.getId()));
                            bean.setClient_rootId(mFirstBean.getId());
                            bean.setClient_rootName(mFirstBean.getName());
                        }
                        checkModeType(bean);
                    }

                }

                @Override
                public void onClientSelect(JobCategoryBean bean) {

                    if (bean.getChildren() != null && bean.getChildren().size() > 0) {
                        showThird(View.VISIBLE);
                        mSecondBean = bean;
                        thirdAdapter.clearSelectItem();
                        thirdAdapter.setData(bean.getChildren());
                        thirdAdapter.setSelectFirstCategoryBean(mFirstBean);
                        thirdAdapter.setSelectSecondCategoryBean(mSecondBean);
                        thirdAdapter.notifyDataSetChanged();
                        // Scrolls the third list to the flagged grandchild when this child lies on
                        // the saved path.
                        if (bean.isClient_select() && bean.getChildren() != null) {
                            for (int i = 0; i < bean.getChildren().size(); i++) {
                                if (bean.getChildren().get(i).isClient_select()) {
                                    mLmThird.scrollToPosition(i);
                                    break;
                                }
                            }
                        }
                    }
                }
            });
            thirdAdapter.setOnCategoryClick(new CategoryAdapter.onCategoryClick() {
                @Override
                public void onClick(int position, JobCategoryBean bean) {
                    if (mFirstBean != null && mSecondBean != null) {
                        // Third-level leaves get a three-part path, so 5, 12 and 40 give
                        // "5-12-40", with the parent as root. Both stored beans must be present,
                        // or the bean is forwarded without them.
                        bean.setJobEvent((mFirstBean.getId() + "-" + mSecondBean.getId() + "-" + bean.getId()));
                        bean.setClient_rootId(mFirstBean.getId());
                        bean.setClient_rootName(mFirstBean.getName());
                    }
                    checkModeType(bean);
                }

                @Override
                public void onClientSelect(JobCategoryBean bean) {

                }


            });
            // Done last, once all listeners exist, so the child list opens on the first parent.
            detailEntity.get(0).setSelect(true);
            parentAdapter.triggerClick(0, detailEntity.get(0));
        }

    }

    private void showThird(int visible) {
        // Any value other than VISIBLE counts as hiding. The parent ReleaseJobCategoryFragment's
        // tab layout is toggled opposite to the third level, and other parents are left alone.
        if (visible == View.VISIBLE) {
            llThird.setVisibility(View.VISIBLE);
            if (getParentFragment() != null && getParentFragment() instanceof ReleaseJobCategoryFragment) {
                ((ReleaseJobCategoryFragment) getParentFragment()).isShowTabLayout(false);
            }
        } else {
            llThird.setVisibility(View.GONE);
            if (getParentFragment() != null && getParentFragment() instanceof ReleaseJobCategoryFragment) {
                ((ReleaseJobCategoryFragment) getParentFragment()).isShowTabLayout(true);
            }
        }

    }

    @Override
    public void onVisibilityChanged(boolean visible) {

        super.onVisibilityChanged(visible);
        if (visible) {
            // Logs an exposure event with ids 2001, 1003 and 1 each time the fragment becomes
            // visible.
            EventEntity entity = EventEntityCompat.getEventEntity(2001L, 1003L, 1L);
            // The course type reports business type 4; other job types report the value cast to
            // int.
            if (mJobType == (118000000)) {
                entity.businessType = 4;
            } else {
                entity.businessType = (int) mJobType;
            }
            TraceDataUtil.INSTANCE.traceExposureEvent(entity);
        }
    }


    public void clearThirdCategory() {

        // The null check allows calls before onViewCreated. Hiding happens only when the third
        // level is showing, so the tab layout is not toggled needlessly.
        if (llThird != null && llThird.getVisibility() == View.VISIBLE)
            showThird(View.GONE);
    }
}
