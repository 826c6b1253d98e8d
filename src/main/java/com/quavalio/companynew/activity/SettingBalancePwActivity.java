package com.quavalio.companynew.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.quavalio.company.R;
import com.quavalio.companynew.BaseActivity;
import com.quavalio.companynew.utils.BaseUtils;

/**
 * First step of setting the payment password (also after a forgotten one): six digits, typed
 * once. The next step (SettingBalancePw2Activity) asks for them again as "firstPassword" and gets
 * the "verifyCode" extra of a forgotten-password reset along.
 */
public class SettingBalancePwActivity extends BaseActivity {
  private EditText pw_edit;
  private ImageView oneIv, twoIv, threeIv, fourIv, fiveIv, sixIv;
  private Button sure_pwd_btn;
  private StringBuilder builder;
  private ImageView[] imageViews;

  @Override
  public void setupUI(Bundle savedInstanceState) {
    setContentView(R.layout.activity_set_balance_pw);
    setTitle("设置支付密码");
    builder = new StringBuilder();
    initView();
  }

  public void initView() {
    sure_pwd_btn = (Button) findViewById(R.id.sure_pwd_btn);
    sure_pwd_btn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (builder.length() == 6) {
          toNext(v);
        }
      }
    });
    pw_edit = (EditText) findViewById(R.id.pw_et);
    oneIv = (ImageView) findViewById(R.id.oneIv);
    twoIv = (ImageView) findViewById(R.id.twoIv);
    threeIv = (ImageView) findViewById(R.id.threeIv);
    fourIv = (ImageView) findViewById(R.id.fourIv);
    fiveIv = (ImageView) findViewById(R.id.fiveIv);
    sixIv = (ImageView) findViewById(R.id.sixIv);

    pw_edit.addTextChangedListener(mTextWatcher);
    pw_edit.setOnKeyListener(keyListener);
    imageViews =
        new ImageView[] {
          oneIv, twoIv, threeIv, fourIv, fiveIv, sixIv
        };
  }

  TextWatcher mTextWatcher =
      new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        // The field is only an input source. Each change moves into builder and the field is
        // cleared. Input beyond six digits is dropped, and the empty callback caused by clearing
        // is ignored.
        @Override
        public void afterTextChanged(Editable s) {
          if (s.toString().length() != 0) {
            if (builder.length() < 6) {
              builder.append(s.toString());
              setTextValue();
            }
            s.delete(0, s.length());
          }
        }
      };

  View.OnKeyListener keyListener =
      new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
          boolean isDel = false;
          // Delete is handled on key-up only and consumed, so each press removes exactly one
          // digit.
          if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_UP) {
            delTextValue();
            isDel = true;
          } else {
            isDel = false;
          }
          return isDel;
        }
      };

  /**
   * Shows the dot for the newest digit, for example imageViews[0] after the first one. At six
   * digits the button becomes clickable.
   */
  private void setTextValue() {
    String patternStr = builder.toString();
    int len = patternStr.length();
    if (len <= 6) {
      imageViews[len - 1].setVisibility(View.VISIBLE);
    }
    if (len == 6) {
      sure_pwd_btn.setClickable(true);
      sure_pwd_btn.setBackgroundResource(R.drawable.heightgreen_shape);
      sure_pwd_btn.setTextColor(getResources().getColor(R.color.white));
    }
  }

  /**
   * Removes the last digit and hides its dot. Any count below six disables the button again.
   */
  private void delTextValue() {
    String patternStr = builder.toString();
    int len = patternStr.length();
    if (len != 0) {
      if (len > 0 && len <= 6) {
        builder.delete(len - 1, len);
      }
      imageViews[len - 1].setVisibility(View.INVISIBLE);
      if (builder.toString().length() < 6) {
        sure_pwd_btn.setClickable(false);
        sure_pwd_btn.setBackgroundResource(R.drawable.sp_gray_solid_corners_pw);
        sure_pwd_btn.setTextColor(getResources().getColor(R.color.time_color));
      }
    }
  }

  /**
   * Goes on to the confirmation with the digits as "firstPassword".
   */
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
    super.onActivityResult(requestCode, resultCode, data);
    // A password set closes this step too and tells the screen that opened it; otherwise the
    // digits are typed again.
    if (resultCode == RESULT_OK) {
      if (requestCode == 1) {
        setResult(RESULT_OK);
        finish();
      }
    } else {
      for (int i = 0; i < 6; i++) {
        imageViews[i].setVisibility(View.INVISIBLE);
      }
      sure_pwd_btn.setClickable(false);
      sure_pwd_btn.setBackgroundResource(R.drawable.sp_gray_solid_corners_pw);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    builder = new StringBuilder();
    pw_edit.setText("");
  }
}
