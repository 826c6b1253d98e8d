/*
 * Shows a tip and one action button whose label, click handler and tip text are all supplied by
 * the presenter. onCreate builds the presenter from saved state or launch extras, inflates the
 * layout and calls showTask. The presenter then fills the views through showSpecialColorWithTip
 * and showActionButton.
 */
package com.quavalio.company.jobs.publish.ui;

import android.os.Bundle;
import android.text.Spannable;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.jobs.R;
import com.quavalio.company.jobs.publish.contract.FirstPostJobSuccessContract;
import com.quavalio.company.jobs.publish.presenter.FirstPostJobSuccessPresenter;
import com.quavalio.company.lib.base.AbsActivity;

/**
 * 首次发布成功页
 *
 */
@Deprecated
@Route(path = "/publish/firstPostJobSuccess", name = "首次发布成功页")
public class FirstPostJobSuccessActivity extends AbsActivity implements FirstPostJobSuccessContract.View {

    public FirstPostJobSuccessContract.Presenter mPresenter;
    public AppCompatTextView tvTip;
    public Button btnCer;
    public AppCompatTextView tvCerTip;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mPresenter is set only in setPresenter, so the constructor must call it before showTask
        // at the end of onCreate.
        new FirstPostJobSuccessPresenter(this, savedInstanceState == null ? getIntent().getExtras() : savedInstanceState);
        setContentView(R.layout.publish_first_post_job_success_activity);
        initView();
        mPresenter.showTask();
    }

    private void initView() {
        tvTip = findViewById(R.id.tvTip);
        tvCerTip = findViewById(R.id.tvCerTip);
        btnCer = findViewById(R.id.btnCer);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The presenter writes its state first. On recreation, onCreate passes that bundle to the
        // next presenter.
        mPresenter.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void showSpecialColorWithTip(Spannable chooseJobTypeTip) {
        tvTip.setText(chooseJobTypeTip);
    }

    @Override
    public void showActionButton(String text, View.OnClickListener onClickListener, String tip) {
        btnCer.setText(text);
        btnCer.setOnClickListener(onClickListener);
        tvCerTip.setText(tip);
    }

    @Override
    public void setPresenter(FirstPostJobSuccessContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public FragmentActivity getActivity() {
        return FirstPostJobSuccessActivity.this;
    }
}
