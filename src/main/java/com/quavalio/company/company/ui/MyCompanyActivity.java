/*
 * Hosts MyCompanyFragment under the my-company route and forwards activity results to it through
 * the fragment field. The fragment is created without arguments, so nothing from the launching
 * intent reaches it.
 */
package com.quavalio.company.company.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.company.R;
import com.quavalio.company.company.ui.fragment.MyCompanyFragment;
import com.quavalio.company.lib.activity.BaseBackActivity;

@Route(path = "/company/my_company", name = "我的公司（未关联）")
public class MyCompanyActivity extends BaseBackActivity {
    public MyCompanyFragment fragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.core_activity);
        setTitle(R.string.company_my_company_title);
        fragment = new MyCompanyFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.core_fragment_container, fragment)
                .commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // fragment is set in onCreate, which runs before any result is delivered to this activity.
        fragment.onActivityResult(requestCode, resultCode, data);
    }
}
