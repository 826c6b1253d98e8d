package com.quavalio.companynew.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.quavalio.company.R;
import com.quavalio.companynew.utils.BaseUtils;

/**
 * First step of setting the payment password (also after a forgotten one): six digits, typed
 * once on UpdatePayPwActivity's keypad. The next step (SettingBalancePw2Activity) asks for them
 * again as "firstPassword" and gets the "verifyCode" extra of a forgotten-password reset along.
 */
public class SettingBalancePwActivity extends UpdatePayPwActivity {

  @Override
  public void setupUI(Bundle savedInstanceState) {
    setContentView(R.layout.activity_set_balance_pw);
    setTitle("设置支付密码");
    builder = new StringBuilder();
    initView();
  }

  /** This layout has no prompt; its own button (sure_pwd_btn) is the one the keypad enables. */
  @Override
  public void initView() {
    next_pwd_btn = (Button) findViewById(R.id.sure_pwd_btn);
    next_pwd_btn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (builder.length() == 6) {
          toNext(v);
        }
      }
    });
    pw_edit = (EditText) findViewById(R.id.pw_et);
    pw_edit.addTextChangedListener(mTextWatcher);
    pw_edit.setOnKeyListener(keyListener);
    imageViews =
        new ImageView[] {
          (ImageView) findViewById(R.id.oneIv), (ImageView) findViewById(R.id.twoIv),
          (ImageView) findViewById(R.id.threeIv), (ImageView) findViewById(R.id.fourIv),
          (ImageView) findViewById(R.id.fiveIv), (ImageView) findViewById(R.id.sixIv)
        };
  }

  /**
   * Goes on to the confirmation with the digits as "firstPassword".
   */
  @Override
  public void toNext(View view) {
    Bundle bundle = new Bundle();
    if (getIntent().getExtras() != null) {
      bundle.putAll(getIntent().getExtras());
    }
    bundle.putString("firstPassword", builder.toString());
    BaseUtils.startActivityForResult(SettingBalancePwActivity.this, SettingBalancePw2Activity.class, bundle, 1);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // A password set closes this step too (in super) and tells the screen that opened it; otherwise
    // the digits are typed again.
    if (resultCode == RESULT_OK && requestCode == 1) {
      setResult(RESULT_OK);
    }
    super.onActivityResult(requestCode, resultCode, data);
  }
}
