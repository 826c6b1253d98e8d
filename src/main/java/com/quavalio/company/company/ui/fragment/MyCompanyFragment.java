/*
 * Shows the user's company binding state: a header with avatar and status texts, a three-column
 * grid of CompanyWillGetVO items, and an action button that calls presenter.gotoBind(). Data is
 * loaded through presenter.task(), reached from onViewCreated and onResume via the requestData
 * throttle, and directly after a successful bind or real-name result. The presenter answers
 * through showHeaderView, showActionBtn and showWillGet. The options menu offers an online help
 * contact.
 */
package com.quavalio.company.company.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.quavalio.company.company.Constants;
import com.quavalio.company.company.R;
import com.quavalio.company.company.component.MyCompanyItemDecoration;
import com.quavalio.company.company.contract.MyCompanyContract;
import com.quavalio.company.company.entity.CompanyInfoEntity;
import com.quavalio.company.company.presenter.MyCompanyPresenter;
import com.quavalio.company.lib.base.BaseSimpleFragment;
import com.quavalio.company.lib.log.QLogUtils;
import com.quavalio.company.lib.utils.QUtils;
import com.obdatix.mobile.qtsui.recycler.QuickAdapter;
import com.obdatix.mobile.qtsui.recycler.TitanRecyclerView;
import com.obdatix.mobile.qtsui.recycler.holder.AutoViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import app.common.image.ImageLoaderProvider;

import java.util.List;

/**
 * 我的企业Fragment
 */
public class MyCompanyFragment extends BaseSimpleFragment<MyCompanyContract.Presenter> implements MyCompanyContract.View {
    /**
     * Minimum gap in uptime milliseconds between two throttled loads.
     */
    public static final long DURATION = 1000;
    /**
     * Size of mRequestCount. With 2, requestData compares the current call against the one before
     * it.
     */
    public static final int COUNTS = 2;

    public View vHeader;
    public AppCompatTextView tvBindStatus;
    public AppCompatTextView tvBindDesc;
    public ImageView ivAvatar;
    public QuickAdapter<CompanyInfoEntity.CompanyWillGetVO> adapter;
    public AppCompatTextView tvAction;

    /**
     * Uptime stamps of the most recent requestData calls, oldest first; all zero until the first
     * call.
     */
    public long[] mRequestCount = new long[COUNTS];

    /**
     * Shifts the stamps left and stores now at the end, so slot 0 holds the previous call's time.
     * For example, after calls at 5000 and then 5600, the array is [5000, 5600]. Since 5600 - 5000
     * = 600 is not above 1000, the second load is skipped and only logged. This matters because
     * onViewCreated and then onResume both call here when the fragment first appears, and the
     * second call usually falls inside the window.
     */
    private void requestData() {
        System.arraycopy(mRequestCount, 1, mRequestCount, 0, mRequestCount.length - 1);
        mRequestCount[mRequestCount.length - 1] = SystemClock.uptimeMillis();
        if (SystemClock.uptimeMillis() - mRequestCount[0] > DURATION) {
            presenter.task();
        } else {
            QLogUtils.ui("重复请求");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only after a bind or real-name screen returns RESULT_OK with data. The call goes
        // straight to task, so the requestData window neither blocks nor records it.
        if (requestCode == Constants.RequestCode.BIND_COMPANY
                || requestCode == Constants.RequestCode.REAL_NAME_AUTH) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                presenter.task();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag, onCreateOptionsMenu and onOptionsItemSelected would not be called for
        // this fragment.
        setHasOptionsMenu(true);
        new MyCompanyPresenter(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.company_service_help, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.company_my_company_fragment, container, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        SensorsDataAutoTrackHelper.trackViewOnClick(this, item);

        if (item.getItemId() == R.id.action) {
            QUtils.contactToQiYuOnline(getContext());
        }
        // Returns true for every item, including ones other than R.id.action, so every selected
        // item is treated as handled.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        requestData();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vHeader = view.findViewById(R.id.vHeader);
        tvBindStatus = view.findViewById(R.id.tvBindStatus);
        tvBindDesc = view.findViewById(R.id.tvBindDesc);
        ivAvatar = view.findViewById(R.id.ivAvatar);
        TitanRecyclerView titanRecyclerView = view.findViewById(R.id.titan);
        tvAction = view.findViewById(R.id.tvAction);


        // Each row holds three items. Each cell loads willGetImg into its image view and sets
        // willGetMsg as its text.
        titanRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        titanRecyclerView.addItemDecoration(new MyCompanyItemDecoration());
        titanRecyclerView.setAdapter(adapter = new QuickAdapter<CompanyInfoEntity.CompanyWillGetVO>(R.layout.company_my_company_item_layout) {
            @Override
            public void bindView(AutoViewHolder viewHolder, int position, CompanyInfoEntity.CompanyWillGetVO item) {
                ImageView iv = viewHolder.getImageView(R.id.iv);
                AppCompatTextView tv = viewHolder.get(R.id.tv);
                ImageLoaderProvider.getLoader().displayImage(iv, item.willGetImg);
                tv.setText(item.willGetMsg);
            }
        });

        tvAction.setOnClickListener(v -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            presenter.gotoBind();
        });
        requestData();
    }

    @Override
    public void showActionBtn(boolean canAction, String desc) {
        tvAction.setVisibility(canAction ? View.VISIBLE : View.GONE);
        tvAction.setText(desc);
    }

    @Override
    public void showHeaderView(String bindDesc, int bindDescColor, String tvBindDesc, String headPic, @DrawableRes int bac) {
        vHeader.setBackgroundResource(bac);
        // An empty headPic leaves ivAvatar with whatever it already shows.
        if (!TextUtils.isEmpty(headPic)) {
            ImageLoaderProvider.getLoader().displayCircleImage(ivAvatar, headPic);
        }
        this.tvBindStatus.setText(bindDesc);
        // bindDescColor is a color resource id and needs a Context to resolve, so the color is
        // skipped while the fragment is detached; the texts are still set.
        if (getContext() != null) {
            this.tvBindStatus.setTextColor(ContextCompat.getColor(getContext(), bindDescColor));
        }
        this.tvBindDesc.setText(tvBindDesc);
    }

    @Override
    public void showWillGet(List<CompanyInfoEntity.CompanyWillGetVO> list) {
        // Replaces the whole grid content with the new list.
        adapter.setData(list);
    }
}
