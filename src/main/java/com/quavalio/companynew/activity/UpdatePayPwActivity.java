/*
 * First step of changing the payment password: the user enters the current six digits, and the
 * server checks them before the next step opens. A hidden EditText feeds builder through the text
 * watcher, delete key-ups remove the last digit, and six ImageViews show one dot per digit. The
 * button turns green at six digits. On a successful check, UpdatePayPw2Activity starts for a
 * result with the old password, and a RESULT_OK reply to request code 1 closes this screen too.
 * Each pause wipes the entered digits, so a return here starts from an empty entry.
 */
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
import android.widget.TextView;
import android.widget.Toast;

import com.quavalio.company.R;
import com.quavalio.companynew.BaseActivity;
import com.quavalio.companynew.model.BaseResult;
import com.quavalio.companynew.utils.BaseUtils;
import com.quavalio.companynew.utils.HttpFactory;

/** 修改支付密码 */
public class UpdatePayPwActivity extends BaseActivity {
  protected EditText pw_edit;
  private ImageView oneIv, twoIv, threeIv, fourIv, fiveIv, sixIv;
  private TextView pay_pw_tv;
  protected Button next_pwd_btn;
  /**
   * Digits entered so far, at most six; onPause replaces it with a new, empty instance.
   */
  protected StringBuilder builder;
  protected ImageView[] imageViews;

  @Override
  public void setupUI(Bundle savedInstanceState) {
    setContentView(R.layout.activity_update_pw1);
    setTitle("修改密码");
    builder = new StringBuilder();
    initView();
  }

  public void initView() {
    next_pwd_btn = (Button) findViewById(R.id.next_pwd_btn);
    next_pwd_btn.setText("下一步");
    pay_pw_tv = (TextView) findViewById(R.id.pay_pw_tv);
    pay_pw_tv.setText("请输入原密码");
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
          // Moves typed characters into builder until six are held, then empties the field;
          // emptying calls this again with no text, which this check skips.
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
          // Only delete key-ups are consumed, so one press removes one digit.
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
      // This runs after each append, so len is at least 1 and the newest digit's dot is index
      // len-1.
      imageViews[len - 1].setVisibility(View.VISIBLE);
    }
    if (len == 6) {
      next_pwd_btn.setClickable(true);
      next_pwd_btn.setBackgroundResource(R.drawable.heightgreen_shape);
      next_pwd_btn.setTextColor(getResources().getColor(R.color.white));
    }
  }

  private void delTextValue() {
    String patternStr = builder.toString();
    int len = patternStr.length();
    if (len != 0) {
      // Example: for "123456", len is 6, so the sixth char is removed, dot 5 is hidden, and the
      // button is disabled since 5 is below 6.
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

  /**
   * Checks the old password with the server before moving on. builder is read once on the UI
   * thread, and that same value is checked and passed as "oldPassword".
   */
  public void toNext(View view) {
    final String password = builder.toString();
    new Thread(
        new Runnable() {
          @Override
          public void run() {
            final BaseResult baseResult = HttpFactory.getInstance().validatePayPassword(UpdatePayPwActivity.this, password);
            runOnUiThread(
                new Runnable() {

                  @Override
                  public void run() {
                    if (baseResult.isSuccess()) {
                      Bundle bundle = new Bundle();
                      bundle.putString("oldPassword", password);
                      // Request code 1 is what onActivityResult checks before closing this screen
                      // when the next step succeeds.
                      BaseUtils.startActivityForResult(UpdatePayPwActivity.this, UpdatePayPw2Activity.class, bundle, 1);
                    } else {
                      Toast.makeText(UpdatePayPwActivity.this, baseResult.getErrMsg(), Toast.LENGTH_SHORT).show();
                    }
                  }
                });
          }
        })
        .start();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any result other than RESULT_OK, such as a back press from the next step, resets the dots
    // and disables the button. onPause has already cleared the digits and grayed the button text.
    if (resultCode == RESULT_OK) {
      if (requestCode == 1) {
        finish();
      }
    }else{
      for(int i = 0;i<6;i++){
        imageViews[i].setVisibility(View.INVISIBLE);
      }
      next_pwd_btn.setClickable(false);
      next_pwd_btn.setBackgroundResource(R.drawable.sp_gray_solid_corners_pw);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // This also runs when the next step opens, after the old password was put in the bundle, so
    // dropping the buffer loses nothing that is still needed. Setting empty text fires the watcher
    // with no text, which it ignores, so no digit is appended.
    builder = new StringBuilder();
    pw_edit.setText("");
    for (int i = 0; i < 6; i++) {
      imageViews[i].setVisibility(View.INVISIBLE);
    }
    next_pwd_btn.setClickable(false);
    next_pwd_btn.setBackgroundResource(R.drawable.sp_gray_solid_corners_pw);
    next_pwd_btn.setTextColor(getResources().getColor(R.color.time_color));
  }
}
