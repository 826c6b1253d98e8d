/*
 * Blocks a restricted account. The screen greets the user by the contact name cached in
 * UserCacheUtils and shows the reason passed in the "blackReason" extra. The back arrow is hidden
 * and the back key does nothing, so the user can only contact support or log out, which also
 * closes the screen.
 */
package com.quavalio.component.user.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.StringUtils;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.quavalio.component.user.R;
import com.quavalio.component.user.util.LoginUtils;

import tracking.click.ClickTracker;

/**
 * @Description: 黑名单用户
 */

@Route(path = "/user/main/blackAccount")
public class BlackAccountActivity extends BaseActivity {

    public TextView tvDesc,tvOut,tvQiyu;

    public String msg;

    @Override
    public int getLayoutId() {
        return R.layout.user_activity_black_account;
    }

    @Override
    public void initView(View view) {
        setTitle("账号受限");
        setIvBackVisibility(View.GONE);
        // Views are looked up on the activity rather than on the `view` argument.
        tvOut = (TextView) findViewById(R.id.tvOut);
        tvQiyu = (TextView) findViewById(R.id.tvQiyu);
        tvDesc = (TextView) findViewById(R.id.tvDesc);

        Bundle bm = getIntent().getExtras();
        if (bm != null) {
            // A missing "blackReason" extra falls back to an empty string. With no extras at all,
            // msg stays unset and only getNotNull guards it below.
            msg = bm.getString("blackReason", "");
        }
        String name = StringUtils.getNotNull(UserCacheUtils.getInstance(this).getChargeName());
        tvDesc.setText("您好，" + name + "\n" + StringUtils.getNotNull(msg));
        tvOut.setOnClickListener(this);
        tvQiyu.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        //禁掉返回按钮
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        super.onClick(v);
        if (v == tvQiyu){
            QUtils.contactToQiYuOnline(mContext);
        } else if (v == tvOut){
            // Logs the user out before closing, so finishing does not just return to the blocked
            // screen's caller while still signed in.
            LoginUtils.doLogout(mContext);
            finish();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void clickErrorRefresh() {

    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void registerReceiver() {

    }

    @Override
    public void unRegisterReceiver() {

    }
}
