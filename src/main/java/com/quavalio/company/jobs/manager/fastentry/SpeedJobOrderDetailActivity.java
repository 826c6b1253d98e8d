/*
 * Shows the detail of one speed-induction order, fetched from the server by the id passed in the
 * launch bundle. parseIntent reads `speedInductionId` and closes the page when it is zero.
 * initView binds the views and the description toggle. initData starts getOrderDetail, which posts
 * the id and hands the parsed entity to displayData. displayData fills the text views, colours the
 * status label by its key and, after layout, caps a long description at three lines with the
 * toggle shown.
 */
package com.quavalio.company.jobs.manager.fastentry;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.jobs.R;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.bean.SpeedOrderDetailEntity;
import com.quavalio.company.lib.constant.QtsConstant;
import com.quavalio.company.lib.retrofitmanager.HttpManager;
import com.quavalio.company.lib.retrofitmanager.RESTResult;
import com.quavalio.company.lib.retrofitmanager.RxCallback;

import tracking.click.ClickTracker;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/jobs/speed/orderDetail", name = "极速入职订单详情")
public class SpeedJobOrderDetailActivity extends BaseActivity {

    /**
     * Read from the launch extras under the key "speedInductionId"; zero means it was absent, and
     * parseIntent then finishes the page.
     */
    public long speedInductionId;

    public TextView tv_speed_title;

    public TextView tv_speed_count;

    public TextView tv_speed_description;

    /**
     * An ImageView despite its prefix. displayData makes it visible only when the description
     * wraps past three lines, and clicking it swaps its arrow image.
     */
    public ImageView tv_speed_toggle;

    public TextView tv_speed_status;

    public TextView tv_speed_time;

    public TextView tv_speed_cost;

    /**
     * Starts true to match the three-line cap that displayData applies. The toggle listener flips
     * it on every click, so it always tells which state the next click leaves.
     */
    public boolean isCollapse = true;

    /**
     * A null entity leaves every view as laid out. Text fields are set straight from the entity's
     * getters.
     */
    private void displayData(SpeedOrderDetailEntity speedOrderEntity) {
        if (speedOrderEntity != null) {
            tv_speed_title.setText(speedOrderEntity.getTitle());
            tv_speed_count.setText(speedOrderEntity.getPositionNumDesc());
            tv_speed_description.setText(speedOrderEntity.getPositionDesc());

            // With a null status, both the status text and its colour are left untouched.
            if (speedOrderEntity.getStatus() != null) {
                tv_speed_status.setText(speedOrderEntity.getStatus().getValue());
                // Keys "1" to "4" each pick their own colour. Any other key still sets the status
                // text but keeps the label's existing colour.
                switch (speedOrderEntity.getStatus().getKey()) {
                    case "1":
                        tv_speed_status.setTextColor(ContextCompat.getColor(mContext, R.color.c_ffc100));
                        break;
                    case "2":

                        tv_speed_status.setTextColor(ContextCompat.getColor(mContext, R.color.greenStandard));
                        break;
                    case "3":
                        tv_speed_status.setTextColor(ContextCompat.getColor(mContext, R.color.gray9));
                        break;
                    case "4":
                        tv_speed_status.setTextColor(ContextCompat.getColor(mContext, R.color.c_ff666e));
                        break;
                    default:
                        break;
                }
            }

            tv_speed_time.setText(speedOrderEntity.getCreateTime());
            tv_speed_cost.setText(speedOrderEntity.getApplyNumDesc());

            // Collapse long descriptions to three lines once laid out
            tv_speed_description.post(new Runnable() {
                @Override
                public void run() {
                    // The check runs inside post so that the text has been laid out and the line
                    // count reflects wrapping. For example, five wrapped lines are cut to three
                    // and the toggle appears. Three or fewer lines change nothing.
                    if (tv_speed_description.getLineCount() > 3) {
                        tv_speed_description.setMaxLines(3);
                        tv_speed_toggle.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Sends the current speedInductionId as the form field "speedInductionId". The only result
     * handling is in onSuccess; onFinished does nothing.
     */
    private void getOrderDetail() {
        RxCallback<RESTResult> callback = new RxCallback<RESTResult>() {
            @Override
            public void onSuccess(RESTResult o) {
                // A null result or null data is ignored silently. Only a non-null result with
                // isSuccess false shows the server's message.
                if (o != null && o.getData() != null) {
                    if (o.isSuccess()) {
                        // The data object is turned back into a string and parsed into the entity,
                        // so its JSON shape must match SpeedOrderDetailEntity.
                        SpeedOrderDetailEntity speedOrderEntity = RESTResult.toObject(o.getData().toString(), SpeedOrderDetailEntity.class);
                        displayData(speedOrderEntity);
                    } else {
                        showShortToast(o.getMsg());
                    }

                }
            }

            @Override
            public void onFinished() {

            }
        };

        Map<String, String> map = new HashMap<>();
        map.put("speedInductionId", String.valueOf(speedInductionId));
        HttpManager.RxPost(mContext, QtsConstant.USER_SPEED_ORDER_DETAIL, map,
                callback, true);

    }


    /**
     * Puts the id under the same key that parseIntent reads, then routes to this page's path.
     */
    public static void launch(long speedInductionId) {
        Bundle bundle = new Bundle();
        bundle.putLong("speedInductionId", speedInductionId);
        launchActivity("/jobs/speed/orderDetail", bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_activity_speed_order_detail;
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void initData(Bundle bundle) {
        getOrderDetail();
    }

    @Override
    public void initView(View view) {
        setTitle("订单详情");
        tv_speed_title = findViewById(R.id.tv_speed_title);
        tv_speed_count = findViewById(R.id.tv_speed_count);
        tv_speed_description = findViewById(R.id.tv_speed_description);
        tv_speed_toggle = findViewById(R.id.tv_speed_toggle);
        tv_speed_status = findViewById(R.id.tv_speed_status);
        tv_speed_time = findViewById(R.id.tv_speed_time);
        tv_speed_cost = findViewById(R.id.tv_speed_cost);

        tv_speed_toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                if (isCollapse) {
                    // Integer.MAX_VALUE lifts the line cap so the full description shows.
                    tv_speed_description.setMaxLines(Integer.MAX_VALUE);
                    tv_speed_toggle.setImageResource(R.drawable.toggle_up);
                    isCollapse = false;

                } else {
                    tv_speed_description.setMaxLines(3);
                    tv_speed_toggle.setImageResource(R.drawable.toggle_down);
                    isCollapse = true;
                }
            }
        });
    }

    @Override
    public void parseIntent() {
        super.parseIntent();
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (null != bundle) {
                speedInductionId = bundle.getLong("speedInductionId");
            }
        }

        // Catches every way the id can be missing: no intent, no extras, or no key (getLong then
        // returns 0), as well as an explicit 0.
        if (speedInductionId == 0) {
            showShortToast(getResources().getString(R.string.lib_page_params_err));
            finish();
        }

    }

    @Override
    public void registerReceiver() {

    }

    @Override
    public void unRegisterReceiver() {

    }

    @Override
    public void clickErrorRefresh() {

    }

}
