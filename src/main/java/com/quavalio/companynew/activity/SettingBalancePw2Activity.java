/*
 * Second step of setting a six-digit payment password: the user enters the digits again, and they
 * must match "firstPassword" from the intent. A hidden EditText feeds typed characters into
 * builder through the text watcher, which empties the field after each change, while the key
 * listener removes the last digit. The six ImageViews show one dot per stored digit. At six digits
 * the confirm button gets a click handler that compares both entries and, on a match, sends the
 * password from a worker thread: a plain set, or a forgotten-password reset when a "verifyCode"
 * extra is present. Success opens ChargeResultActivity, returns RESULT_OK and finishes.
 */
package com.quavalio.companynew.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.quavalio.company.R;
import com.quavalio.companynew.BaseActivity;
import com.quavalio.companynew.model.BaseResult;
import com.quavalio.companynew.utils.BaseUtils;
import com.quavalio.companynew.utils.HttpFactory;

public class SettingBalancePw2Activity extends BaseActivity {
  private EditText pw_edit;
  private ImageView oneIv, twoIv, threeIv, fourIv, fiveIv, sixIv;
  private Button sure_pwd_btn;
  /**
   * Digits from the first step; this value is what the server receives once the re-entry matches
   * it.
   */
  private String firstPassword = "";// 第一次设置支付密码
  /**
   * Digits entered so far, capped at six by the text watcher; its length decides which dots are
   * shown and whether the button is active.
   */
  private StringBuilder builder;
  /**
   * Dots in entry order; index i is visible while builder holds more than i digits.
   */
  private ImageView[] imageViews;

  @Override
  public void setupUI(Bundle savedInstanceState) {
    firstPassword = getIntent().getStringExtra("firstPassword");
    // Without the first entry there is nothing to compare against, so the screen closes before any
    // layout is set; finish() does not stop this method, hence the return.
    if (BaseUtils.isEmpty(firstPassword)) {
      showToast("参数错误");
      finish();
      return;
    }
    setContentView(R.layout.activity_set_balance_pw);
    builder = new StringBuilder();
    setTitle("再次设置支付密码");
    initView();
  }

  public void initView() {
    pw_edit = (EditText) findViewById(R.id.pw_et);
    oneIv = (ImageView) findViewById(R.id.oneIv);
    twoIv = (ImageView) findViewById(R.id.twoIv);
    threeIv = (ImageView) findViewById(R.id.threeIv);
    fourIv = (ImageView) findViewById(R.id.fourIv);
    fiveIv = (ImageView) findViewById(R.id.fiveIv);
    sixIv = (ImageView) findViewById(R.id.sixIv);
    sure_pwd_btn = (Button) findViewById(R.id.sure_pwd_btn);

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

        @Override
        public void afterTextChanged(Editable s) {
          // Each character in the field moves into builder until six are stored, and the rest are
          // dropped. Example: with four stored and "789" pasted, '7' and '8' are appended, showing
          // dots 4 and 5, and '9' is discarded. Emptying the field calls this method again with
          // empty text, which this length check skips.
          if (s.toString().length() != 0) {
            String input = s.toString();
            for (int i = 0; i < input.length() && builder.length() < 6; i++) {
              builder.append(input.charAt(i));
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
          // Only the key-up of delete is handled and consumed, so one press removes one digit; the
          // watcher keeps the field empty, so the key-down that passes through has nothing to
          // remove.
          boolean isDel = false;
          if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_UP) {
            delTextValue();
            isDel = true;
          } else {
            isDel = false;
          }
          return isDel;
        }
      };

  private void setTextValue() {
    String patternStr = builder.toString();
    int len = patternStr.length();
    if (len <= 6) {
      // This runs right after an append, so len is at least 1 and the dot for the newest digit is
      // index len-1.
      imageViews[len - 1].setVisibility(View.VISIBLE);
    }
    if (len == 6) {
      sure_pwd_btn.setClickable(true);
      sure_pwd_btn.setBackgroundResource(R.drawable.heightgreen_shape);
      sure_pwd_btn.setTextColor(getResources().getColor(R.color.white));
      // The click handler is installed only once six digits exist; a later return to six replaces
      // it with a new one.
      sure_pwd_btn.setOnClickListener(
          new View.OnClickListener() {

            @Override
            public void onClick(View v) {
              // Both entries must match exactly; on a mismatch the user stays here with the digits
              // kept, so they can be corrected.
              if (!firstPassword.equals(builder.toString())) {
                Toast.makeText(SettingBalancePw2Activity.this, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
                return;
              }
              new Thread(
                      new Runnable() {
                        @Override
                        public void run() {
                          // A missing or empty "verifyCode" selects the first-time set call; a
                          // non-empty one selects the forgotten-password call, which sends it
                          // along with the password.
                          final String verifyCode = getIntent().getExtras().getString("verifyCode", "");
                          if (TextUtils.isEmpty(verifyCode)) {
                            final BaseResult baseResult =
                                HttpFactory.getInstance()
                                    .setPayPassword(SettingBalancePw2Activity.this, firstPassword);
                            // The network call runs on this worker thread; the result is handled
                            // back on the main thread, where views may be touched.
                            runOnUiThread(
                                new Runnable() {

                                  @Override
                                  public void run() {
                                    if (baseResult.isSuccess()) {
                                      Bundle bundle = new Bundle();
                                      bundle.putString("key", "setpwd_success");
                                      BaseUtils.startActivity(SettingBalancePw2Activity.this, ChargeResultActivity.class, bundle);
                                      // RESULT_OK goes to the activity that started this one for a
                                      // result, before this screen closes.
                                      setResult(RESULT_OK);
                                      finish();
                                    } else {
                                      Toast.makeText(SettingBalancePw2Activity.this, baseResult.getErrMsg(), Toast.LENGTH_SHORT)
                                          .show();
                                    }
                                  }
                                });
                          } else {
                            final BaseResult baseResult =
                                HttpFactory.getInstance()
                                    .forgetPayPassword(SettingBalancePw2Activity.this, firstPassword, verifyCode);
                            runOnUiThread(
                                new Runnable() {

                                  @Override
                                  public void run() {
                                    if (baseResult.isSuccess()) {
                                      Bundle bundle = new Bundle();
                                      bundle.putString("key", "setpwd_success");
                                      BaseUtils.startActivity(SettingBalancePw2Activity.this, ChargeResultActivity.class, bundle);
                                      setResult(RESULT_OK);
                                      finish();
                                    } else {
                                      Toast.makeText(SettingBalancePw2Activity.this, baseResult.getErrMsg(), Toast.LENGTH_SHORT)
                                          .show();
                                    }
                                  }
                                });
                          }

                        }
                      })
                  .start();
            }
          });
    }
  }

  private void delTextValue() {
    String patternStr = builder.toString();
    int len = patternStr.length();
    // Nothing happens on an empty buffer. Example: for "1234", len is 4, so index 3 is removed
    // leaving "123", dot 3 is hidden, and with fewer than six digits the button turns gray and
    // unclickable.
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
}
