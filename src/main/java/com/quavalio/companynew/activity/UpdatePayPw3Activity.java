/*
 * Last step of changing the payment password: the user enters the new six digits again, and they
 * must equal "newPayPwdFirst" from the intent. A hidden EditText feeds builder through the text
 * watcher, delete key-ups remove the last digit, and six ImageViews show one dot per digit. The
 * button turns green at six digits. toNext checks the match, then sends the new password together
 * with "oldPassword" from a worker thread. Success opens ChargeResultActivity, returns RESULT_OK
 * and finishes.
 */
package com.quavalio.companynew.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavalio.company.R;
import com.quavalio.companynew.BaseActivity;
import com.quavalio.companynew.model.BaseResult;
import com.quavalio.companynew.utils.BaseUtils;
import com.quavalio.companynew.utils.HttpFactory;

public class UpdatePayPw3Activity extends BaseActivity {
  private EditText pw_edit;
  private ImageView oneIv, twoIv, threeIv, fourIv, fiveIv, sixIv;
  private TextView pay_pw_tv;
  private Button next_pwd_btn;
  private StringBuilder builder;
  private ImageView[] imageViews;
  private LinearLayout pwd_error_ll;
  /**
   * Both default to "" when missing from the extras; newPayPwdFirst is the value the re-entry must
   * equal.
   */
  private String newPayPwdFirst, oldPassword;

  @Override
  public void setupUI(Bundle savedInstanceState) {
    newPayPwdFirst = getIntent().getExtras().getString("newPayPwdFirst", "");
    oldPassword = getIntent().getExtras().getString("oldPassword", "");
    setContentView(R.layout.activity_update_pw1);
    setTitle("修改密码");
    builder = new StringBuilder();
    initView();
  }

  public void initView() {
    pwd_error_ll = (LinearLayout) findViewById(R.id.pwd_error_ll);
    next_pwd_btn = (Button) findViewById(R.id.next_pwd_btn);
    // The layout is the same one the first step uses, so the button and prompt texts are set for
    // this step here.
    next_pwd_btn.setText("确定");
    pay_pw_tv = (TextView) findViewById(R.id.pay_pw_tv);
    pay_pw_tv.setText("请再次输入密码");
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

        @Override
        public void afterTextChanged(Editable s) {
          // Moves typed characters into builder until six are held, then clears the field; the
          // clear calls this again with empty text, which is skipped. Example: with two stored,
          // "1234" fills builder to six and drops nothing, while "12345" drops the '5'.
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
          // Only delete key-ups are consumed, so each press removes exactly one digit.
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
      // len is at least 1 here because this runs after an append; the newest digit's dot is index
      // len-1.
      imageViews[len - 1].setVisibility(View.VISIBLE);
    }
    if (len == 6) {
      // Reaching six enables and restyles the button; delTextValue reverses this as soon as a
      // digit is removed.
      next_pwd_btn.setClickable(true);
      next_pwd_btn.setBackgroundResource(R.drawable.heightgreen_shape);
      next_pwd_btn.setTextColor(getResources().getColor(R.color.white));
    }
  }

  private void delTextValue() {
    String patternStr = builder.toString();
    int len = patternStr.length();
    // Example: for "12345", len is 5, so the last char is deleted, dot 4 is hidden and the button
    // returns to gray since 4 is below 6.
    if (len != 0) {
      if (len > 0 && len <= 6) {
        builder.delete(len - 1, len);
      }
      imageViews[len - 1].setVisibility(View.INVISIBLE);
      if (builder.toString().length() < 6) {
        next_pwd_btn.setClickable(false);
        next_pwd_btn.setBackgroundResource(R.drawable.sp_gray_solid_corners_pw);
        next_pwd_btn.setTextColor(getResources().getColor(R.color.time_color));
      }
    }
  }

  public void toNext(View view) {
    // A mismatch keeps the entered digits and reveals the error row so the user can correct them.
    if (!newPayPwdFirst.equals(builder.toString())) {
      showToast("新密码两次输入不一致");
      pwd_error_ll.setVisibility(View.VISIBLE);
      return;
    }
    new Thread(
            new Runnable() {
              @Override
              public void run() {
                final BaseResult baseResult =
                    HttpFactory.getInstance()
                        .updatePayPassword(UpdatePayPw3Activity.this, builder.toString(), oldPassword);

                runOnUiThread(
                    new Runnable() {

                      @Override
                      public void run() {
                        if (baseResult.isSuccess()) {
                          Bundle bundle = new Bundle();
                          // The result screen receives "updatepw_success" under "key"; RESULT_OK
                          // then goes to the activity that started this one for a result.
                          bundle.putString("key", "updatepw_success");
                          BaseUtils.startActivity(UpdatePayPw3Activity.this, ChargeResultActivity.class, bundle);
                          setResult(RESULT_OK);
                          finish();
                        } else {
                          Toast.makeText(UpdatePayPw3Activity.this, baseResult.getErrMsg(), Toast.LENGTH_SHORT).show();
                        }
                      }
                    });
              }
            })
        .start();
  }
}
