/*
 * Takes ResumeEntity records passed under the "applyList" extra and shows them in a
 * ChangePayAdapter list, with the sum of their salary amounts below it. Submitting returns the
 * same list under the same key with RESULT_OK, so the caller reads the result the same way it
 * built the input.
 */
package com.quavalio.component.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.bean.ResumeEntity;
import com.quavalio.company.lib.utils.Arith;
import com.quavalio.component.user.adapter.ChangePayAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Describe 发放明细调整薪资
 */
@Route(name = "修改薪资", path = "/user/pay/center/change/salary")
public class ChangePayActivity extends BaseActivity {

    public ListView main_list;
    public TextView count_money;
    public List<ResumeEntity> applyBeanList;

    public static void launch(Bundle bundle) {
        BaseActivity.launchActivity("/user/pay/center/change/salary", bundle);
    }

    @Override
    public void parseIntent() {
        super.parseIntent();
        Intent intent = getIntent();
        // A missing intent or extra shows an error toast and closes the page, so later steps never
        // see a null list.
        if (intent == null) {
            showLongToast("参数异常");
            finish();
            return;
        }

        Serializable serializable = intent.getSerializableExtra("applyList");
        if (serializable == null) {
            showLongToast("参数异常");
            finish();
            return;
        }
        List<Object> ListObjects = (List<Object>) serializable;
        applyBeanList = new ArrayList<>();
        // Only ResumeEntity elements are copied; anything else in the passed list is dropped
        // without notice.
        for (Object object : ListObjects) {
            if (object instanceof ResumeEntity) {
                applyBeanList.add((ResumeEntity) object);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_pay;
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void initView(View view) {
        setTitle("薪资修改");
        main_list = findViewById(R.id.main_list);
        count_money = findViewById(R.id.count_money);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The total TextView is handed to the adapter too, and changeCount then fills in the
        // starting total.
        main_list.setAdapter(new ChangePayAdapter(this, applyBeanList, count_money));
        changeCount();
    }

    public void submit(View view) {
        Intent intent = new Intent();
        intent.putExtra("applyList", (Serializable) applyBeanList);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void clickErrorRefresh() {
    }

    @Override
    public void registerReceiver() {

    }

    @Override
    public void unRegisterReceiver() {

    }

    /**
     * Adds each entry's getSalaryUnit with Arith.add and prints the sum followed by 元. For
     * example, 100.5 and 200 give "300.5元", and an empty list shows "0.0元".
     */
    private void changeCount() {
        double sum = 0;
        for (ResumeEntity applyBean : applyBeanList) {
            sum = Arith.add(sum, applyBean.getSalaryUnit());
        }
        count_money.setText(sum + "元");
    }


}
