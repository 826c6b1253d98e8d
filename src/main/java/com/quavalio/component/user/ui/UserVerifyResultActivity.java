/*
 * Shows the result of an account review from two intent extras, a status code and a reason text.
 * Status 1 shows the in-review image and hides the resubmit button. Status 2 shows the failure
 * text and image, shows the button and records a statistics action. With no extras the status
 * field stays 0, and neither branch runs. Tapping resubmit routes back to
 * /user/main/VerifyContainer and closes this screen.
 */
package com.quavalio.component.user.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.statistics.StatisticsUtils;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.StringUtils;
import com.quavalio.component.user.R;
import com.obdatix.lib.qtsrouterapi.route.util.BundleUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

@Route(path = "/user/main/VerifyResult", name = "认证结果")
public class UserVerifyResultActivity extends BaseActivity {

    /**
     * These keys match the "status" and "reason" extras that VerifyContainerActivity writes.
     */
    public static final String STATUS = "status";
    public static final String REASON = "reason";

    public TextView tvStatus;
    public TextView tvDesc;
    public TextView tvSubmit;
    public ImageView ivStatus;

    public final int STATUS_ING = 1;//审核中
    public final int STATUS_FAIL = 2;//审核失败

    //审核状态，1：审核中，2：审核失败
    public int status;
    public String accountAuditFailReason;

    @Override
    public int getLayoutId() {
        return R.layout.user_activity_user_verify_result;
    }

    @Override
    public void registerReceiver() {

    }

    @Override
    public void unRegisterReceiver() {

    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void initView(View rootView) {
        tvStatus = rootView.findViewById(R.id.tvStatus);
        tvDesc = rootView.findViewById(R.id.tvDesc);
        tvSubmit = rootView.findViewById(R.id.tvSubmit);
        ivStatus= rootView.findViewById(R.id.ivStatus);

        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            // STATUS_ING and an empty string are passed to BundleUtil.parse as fallback values.
            status = BundleUtil.parse(bundle, STATUS, STATUS_ING);
            accountAuditFailReason = BundleUtil.parse(bundle, REASON,"");
        }
        // accountAuditFailReason is still null when there are no extras; it goes through
        // StringUtils.getNotNull before it is displayed.
        tvDesc.setText(StringUtils.getNotNull(accountAuditFailReason));
        // The literal cases 1 and 2 match STATUS_ING and STATUS_FAIL. Any other value, such as 0
        // when extras are absent, leaves the layout's default image and text.
        switch (status) {
            case 1:
                ivStatus.setImageResource(R.drawable.user_verify_result_ing);
                // INVISIBLE hides the button but keeps its space in the layout.
                tvSubmit.setVisibility(View.INVISIBLE);
                break;
            case 2:
                tvStatus.setText("审核未通过");
                ivStatus.setImageResource(R.drawable.user_verify_result_failure);
                tvSubmit.setVisibility(View.VISIBLE);
                StatisticsUtils.simpleStatisticsAction("P0330004");
                break;
        }
        tvSubmit.setOnClickListener(this);
        setTitle("实名认证","咨询客服", R.color.greenStandard, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QUtils.contactToQiYuOnline(mContext);
            }
        });
    }

    @Override
    public void clickErrorRefresh() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        super.onClick(v);
        // Resubmitting goes through the container, which fetches the status again and picks the
        // next screen.
        if(v == tvSubmit){
            StatisticsUtils.simpleStatisticsAction("C0330003");
            ARouter.getInstance().build("/user/main/VerifyContainer").navigation();
            finish();
        }
    }
}
