package com.quavalio.companynew.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quavalio.company.R;
import com.quavalio.companynew.utils.BaseUtils;

/**
 * Second step of changing the payment password: the new password, typed once on the first step's
 * keypad. The next step (UpdatePayPw3Activity) asks for it again with the old one ("oldPassword"
 * extra).
 */
public class UpdatePayPw2Activity extends UpdatePayPwActivity {
  private String oldPassword = "";

  @Override
  public void setupUI(Bundle savedInstanceState) {
    oldPassword = getIntent().getExtras().getString("oldPassword", "");
    super.setupUI(savedInstanceState);
    ((TextView) findViewById(R.id.pay_pw_tv)).setText("请输入新密码");
  }

  /**
   * Goes on to the confirmation with the new password as "newPayPwdFirst".
   */
  @Override
  public void toNext(View view) {
    Bundle bundle = new Bundle();
    bundle.putString("newPayPwdFirst", builder.toString());
    bundle.putString("oldPassword", oldPassword);
    BaseUtils.startActivityForResult(UpdatePayPw2Activity.this, UpdatePayPw3Activity.class, bundle, 1);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // A changed password closes this step too (in super) and tells the first step; otherwise the
    // new password is typed again.
    if (resultCode == RESULT_OK && requestCode == 1) {
      setResult(RESULT_OK);
    }
    super.onActivityResult(requestCode, resultCode, data);
  }
}
