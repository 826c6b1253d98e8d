/*
 * Lets the user pick a company for certification. Tapping the name field opens the company search;
 * the chosen CompanyEntity comes back through onActivityResult and fills the field. The action
 * button then routes to the bind-company page with that entity's name and id. companyEntity is the
 * state shared between the result handler and the button, and the button does nothing until a
 * search result has set it and the field holds text.
 */
package com.quavalio.company.company.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalio.company.company.Constants;
import com.quavalio.company.company.R;
import com.quavalio.company.company.entity.CompanyEntity;
import com.quavalio.company.lib.activity.AbsBackActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import tracking.click.ClickTracker;

@Route(path = "/company/bind_select_name", name = "公司认证")
public class FillCompanyNameActivity extends AbsBackActivity {
    public EditText edtCompanyName;
    public AppCompatTextView tvAction;

    /**
     * Set only by a SEARCH_COMPANY result; it stays null when the field is filled from the
     * companyName extra, which leaves the action button inert.
     */
    public CompanyEntity companyEntity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.company_bind_fill_name_activity);
        setTitle("公司认证");
        setToolbarNavigationIcon(R.drawable.ic_arrow_back);
        // Views are looked up after setContentView so findViewById can resolve them.
        bindViewId();
    }

    private void bindViewId() {
        edtCompanyName = findViewById(R.id.edtCompanyName);
        tvAction = findViewById(R.id.tvAction);
        tvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                // An empty field returns early with no feedback to the user.
                if (null == edtCompanyName.getText() || TextUtils.isEmpty(edtCompanyName
                        .getText().toString())) {
                    return;
                }
                // Text that was prefilled or typed without a search result leaves companyEntity
                // null, so the click does nothing.
                if (null == companyEntity) {
                    return;
                }
                // The name and id extras are read by the bind-company page, which hands its intent
                // extras to BindCompanyFragment; this page then closes at once.
                ARouter.getInstance().build("/company/bind_company")
                        .withString("bind_org_name", companyEntity.name)
                        .withLong("bind_org_third_id", companyEntity.id)
                        .navigation(FillCompanyNameActivity.this, Constants.RequestCode.BIND_COMPANY);
                finish();
            }
        });
        // 点击输入框跳转到公司搜索页
        edtCompanyName.setOnClickListener(v -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            // SEARCH_COMPANY ties the returned entity to the case handled in onActivityResult.
            ARouter.getInstance().build("/company/company_search")
                    .navigation(FillCompanyNameActivity.this, Constants.RequestCode.SEARCH_COMPANY);
        });

        edtCompanyName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // setText from the intent or from a search result also fires this, so the button
                // state follows every text change.
                tvAction.setEnabled(null != s && !TextUtils.isEmpty(s.toString()));
            }
        });
        // Runs after the watcher is registered, so a prefilled name enables the action button
        // straight away.
        if (null != getIntent() && getIntent().hasExtra("companyName")) {
            edtCompanyName.setText(getIntent().getStringExtra("companyName"));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, which keeps any earlier companyEntity and text.
        if (resultCode != RESULT_OK) {
            return;
        }

        // Only SEARCH_COMPANY is handled; other request codes fall through the switch unchanged.
        switch (requestCode) {
            case Constants.RequestCode.SEARCH_COMPANY: {
                if (null == data) {
                    return;
                }
                // A result without the company_entity extra sets companyEntity to null, clearing
                // an earlier pick, and shows a data-error toast.
                companyEntity = data.getParcelableExtra("company_entity");
                if (null != companyEntity) {
                    edtCompanyName.setText(companyEntity.name);
                } else {
                    ToastUtil.toastShortMessage("数据异常");
                }
                break;
            }
        }
    }
}
