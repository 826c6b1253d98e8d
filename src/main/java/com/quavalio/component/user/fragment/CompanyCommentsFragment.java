/*
 * Shows a company's applicant evaluations in a list, with a header holding a star bar and a total
 * score, using only the data handed in as a fragment argument. No network request is made here.
 * newInstance stores the entity, onCreate reads it back, and onCreateView builds the views once
 * and caches them. initView must run before initData, because initData fills the widgets and
 * adapter that initView creates. updateCompanyInfo swaps in a new entity and runs initData again
 * over the same views.
 */
package com.quavalio.component.user.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quavalio.company.lib.widget.FlexibleRatingBar;
import com.quavalio.component.user.R;
import com.quavalio.component.user.adapter.CompanyEvalAdapter;
import com.quavalio.component.user.model.CompanyHomeEvaluationsEntity;
import com.quavalio.component.user.model.CompanyHomePageEntity;
import com.quavalio.component.user.model.EvaluationStar;
import com.quavalio.component.user.widget.LoadMoreListView;

import java.util.List;

/**
 * Description: 公司评价
 **/
public class CompanyCommentsFragment extends CompanyHomeBaseFragment {

    public View rootView;
    public Activity context;
    public LoadMoreListView lvComments;
    public int pageSize;
    /**
     * Chooses whether initData replaces the adapter contents (page 1) or appends to them (any
     * other page), and whether an empty result shows the placeholder or a toast.
     */
    public int pageNo = 1;
    public long companyId;
    public CompanyHomePageEntity mCompanyInfoShow;
    public TextView tvNoData;
    public CompanyEvalAdapter companyEvalAdapter;
    public View header;
    public FlexibleRatingBar fbRatingStar;
    public TextView tvTotalScore;

    /**
     * The entity goes under the "companyInfo" key, which onCreate reads back, so the two keys must
     * match.
     */
    public static CompanyCommentsFragment newInstance(CompanyHomePageEntity companyInfo) {
        CompanyCommentsFragment fragment = new CompanyCommentsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("companyInfo", companyInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View getScrollableView() {
        return lvComments;
    }

    @Override
    public void pullToRefresh() {

    }

    @Override
    public void refreshComplete() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity is kept for the adapter built in initView and for the toast in
        // initData.
        context = getActivity();
        if (getArguments() != null) {
            mCompanyInfoShow = (CompanyHomePageEntity) getArguments().getSerializable("companyInfo");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated tree is cached in rootView, so inflation, initView and initData run once
        // per fragment instance and later view recreations reuse the same widgets and list
        // contents.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.user_frag_company_comments, container, false);
            header = inflater.inflate(R.layout.user_view_header_company_evalution, container, false);
            initView();
            initData();
        }

        // A cached view may still be attached to its previous container, and a view can have only
        // one parent, so it is detached before being returned for the new container.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }

        return rootView;
    }

    // 初始化视图
    private void initView() {
        pageSize = 10;
        tvNoData = rootView.findViewById(R.id.tv_no_data);
        tvTotalScore = header.findViewById(R.id.tv_total_score);
        fbRatingStar = header.findViewById(R.id.environment_star);
        lvComments = rootView.findViewById(R.id.base_list);
        lvComments.setDivider(null);
        if (header != null) {
            // The rating header becomes the list's first row and scrolls with the comments, so it
            // is added before the adapter is set.
            lvComments.addHeaderView(header);
            // Rows inside a ListView need AbsListView layout params, so the header is given full
            // width and its own content height.
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            header.setLayoutParams(layoutParams);
        }
        companyEvalAdapter = new CompanyEvalAdapter(context, true);
        lvComments.setAdapter(companyEvalAdapter);
        // Load-more stays off because every evaluation comes from the passed entity and there is
        // no further page to fetch.
        lvComments.setLoadAble(false);
    }

    // 用公司信息填充评价列表
    private void initData() {
        // With no entity at all, the placeholder text is shown as laid out and the rating header
        // is hidden.
        if (mCompanyInfoShow == null) {
            tvNoData.setVisibility(View.VISIBLE);
            header.setVisibility(View.GONE);
        } else {
            CompanyHomeEvaluationsEntity pagePartJobEvaluations = mCompanyInfoShow.pagePartJobEvaluations;
            List result = null;
            if (pagePartJobEvaluations != null) {
                result = pagePartJobEvaluations.getResults();
            }
            EvaluationStar evaluationStar = mCompanyInfoShow.evaluationStar;
            // A missing evaluations block and an empty result list are treated alike: on the first
            // page the no-comments text replaces the header, on a later page only a toast appears,
            // and load-more is switched off in both cases.
            if (result == null || result.size() == 0) {
                if (pageNo == 1) {
                    tvNoData.setText("--没有应聘者评论--");
                    tvNoData.setVisibility(View.VISIBLE);
                    header.setVisibility(View.GONE);
                } else {
                    Toast.makeText(context, "没有更多数据", Toast.LENGTH_SHORT).show();
                }
                if (lvComments != null) {
                    lvComments.setLoadAble(false);
                }
            } else {
                tvNoData.setVisibility(View.GONE);
                header.setVisibility(View.VISIBLE);
                // The first page replaces whatever the adapter held, so calling updateCompanyInfo
                // again does not duplicate rows. Later pages are appended.
                if (pageNo == 1) {
                    companyEvalAdapter.setData(result, 0L);
                } else {
                    companyEvalAdapter.addData(result);
                }
                if (lvComments != null) {
                    lvComments.loadComplete();
                }
                if (evaluationStar != null) {
                    // The star count is rounded up to a whole number of stars, while the text
                    // shows the exact value; for example, 4.2 gives 5 stars and the text "4.2".
                    fbRatingStar.setNumStars((int) Math.ceil(evaluationStar.getStarCount()));
                    tvTotalScore.setText(String.valueOf(evaluationStar.getStarCount()));
                }
            }
        }
    }




    //更新数据
    public void updateCompanyInfo(CompanyHomePageEntity info) {
        mCompanyInfoShow = info;
        initData();
    }
}
