/*
 * Shows a privileges screen whose three View-taking handlers each open WebViewActivity on a page
 * with the user's token appended, using request code 100. When any of them returns RESULT_OK, this
 * screen closes itself as well.
 */
package com.quavalio.companynew.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quavalio.company.R;
import com.quavalio.companynew.BaseActivity;
import com.quavalio.companynew.utils.BaseUtils;
import com.quavalio.companynew.utils.UserUtil;

public class PrivilegeActivity extends BaseActivity{
    @Override
    public void setupUI(Bundle savedInstanceState) {
        setContentView(R.layout.privilege_activity);
        setTitle("认证特权");
        setRightGone();
    }

    public void toWeb(View v){
        Bundle mBundle = new Bundle();
        // The token is fetched again at each click, so the page always receives the current value
        // from UserUtil.
        mBundle.putString("webUrl", "https://static.company.example/baoxiantequan?token="+ UserUtil.getToken(this));
        BaseUtils.startActivityForResult(this, WebViewActivity.class, mBundle , 100);
    }

    public void toMeiqia(View v){
        Bundle mBundle = new Bundle();
        mBundle.putString("webUrl", "https://static.company.example/jianzhiguwen?token="+ UserUtil.getToken(this));
        BaseUtils.startActivityForResult(this, WebViewActivity.class, mBundle , 100);
    }

    public void toRelease(View v){
        Bundle mBundle = new Bundle();
        mBundle.putString("webUrl", "https://static.company.example/mianfeifabu?token="+ UserUtil.getToken(this));
        BaseUtils.startActivityForResult(this, WebViewActivity.class, mBundle , 100);
    }

    /**
     * The request code is not checked, since all three launches share 100.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode==RESULT_OK){
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
