/*
 * Middle screen of the pay-password change: it collects a six-digit new password and forwards it
 * to UpdatePayPw3Activity, together with the old password from its intent extras. The text watcher
 * moves each typed character out of the password field and into builder. setTextValue then shows
 * one dot image per digit and enables the button at six, and delTextValue undoes both. The screen
 * finishes when a later screen returns RESULT_OK or when an UpdatePayPwdSuccess event arrives on
 * RxBus.
 */
package com.quavalio.component.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.widget.QtbPwdEditText;
import com.quavalio.component.user.event.UpdatePayPwdSuccess;
import com.obdatix.lib.qtsrouterapi.route.util.BundleUtil;

import com.quavalio.company.lib.utils.RxBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * The path must stay equal to the string used in launch, since launch navigates by path.
 */
@Route(path = "/user/pay/center/update/password2", name = "修改密码")
public class UpdatePayPw2Activity extends BaseActivity {
    public Button next_pwd_btn;
    public TextView pay_pw_tv;
    public QtbPwdEditText pw_edit;
    public ImageView oneIv;
    public ImageView twoIv;
    public ImageView threeIv;
    public ImageView fourIv;
    public ImageView fiveIv;
    public ImageView sixIv;
    /**
     * Position i holds the dot for digit i + 1; the array is filled in initView after the six
     * views are found.
     */
    public ImageView[] imageViews;
    /**
     * Holds the digits entered so far. Only the watcher loop appends to it, and that loop stops at
     * six, so its length stays between zero and six. It is created in initData.
     */
    public StringBuilder builder;

    public TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Besides skipping empty input, this return ends the nested call that the s.delete
            // below causes when it empties the field.
            if (s.toString().length() == 0) {
                return;
            }

            String input = s.toString();
            // Appends one character at a time until six are held. Example: pasting "12345678" into
            // an empty builder appends six characters, shows dots one to six and enables the
            // button; "78" is dropped.
            for (int i = 0; i < input.length() && builder.length() < 6; i++) {
                builder.append(input.charAt(i));
                setTextValue();
            }
            // Clearing the field leaves builder as the only copy of the digits.
            s.delete(0, s.length());
        }
    };
    public QtbPwdEditText.OnDelKeyEventListener mOnDelListener = new QtbPwdEditText.OnDelKeyEventListener() {
        @Override
        public void onDeleteClick() {
            delTextValue();
        }
    };
    public View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            // Reacts only on key release and consumes it, so a single press removes one digit.
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    delTextValue();
                    return true;
                }
            }
            return false;
        }
    };

    /**
     * 设置输入的数据
     */
    private void setTextValue() {
        // Runs right after an append, so index is at least 1 and index - 1 is the dot of the
        // newest digit.
        int index = builder.toString().length();

        if (index <= 6) {
            imageViews[index - 1].setVisibility(View.VISIBLE);
        }
        if (index == 6) {
            next_pwd_btn.setClickable(true);
            next_pwd_btn.setBackgroundResource(R.drawable.shape_radius_green_btn_bg);
            next_pwd_btn.setTextColor(getResources().getColor(R.color.white));
        }
    }

    private void delTextValue() {
        // The length before deletion picks the dot to hide. Example: with six digits, the sixth is
        // removed, sixIv is hidden and the button is disabled again.
        int delIndex = builder.toString().length();
        if (delIndex == 0) {
            return;
        }
        if (delIndex > 0) {
            builder.delete(delIndex - 1, delIndex);
        }
        if (delIndex <= 6) {
            imageViews[delIndex - 1].setVisibility(View.INVISIBLE);
        }

        // Below six digits the button goes back to unclickable with the gray style that
        // setTextValue replaced.
        if (builder.toString().length() < 6) {
            next_pwd_btn.setClickable(false);
            next_pwd_btn.setBackgroundResource(R.drawable.sp_gray_solid_corners_pw);
            next_pwd_btn.setTextColor(getResources().getColor(R.color.gray6));
        }
    }


    @Override
    public boolean registerEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        // All three password screens share this layout; initView sets the button and prompt text
        // that tell them apart.
        return R.layout.activity_update_pw1;
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void initView(View view) {
        setTitle("修改密码");
        next_pwd_btn = (Button) findViewById(R.id.next_pwd_btn);
        next_pwd_btn.setText("确定");
        pay_pw_tv = (TextView) findViewById(R.id.pay_pw_tv);
        pay_pw_tv.setText("请输入新密码");
        pw_edit = (QtbPwdEditText) findViewById(R.id.pw_et);


        oneIv = (ImageView) findViewById(R.id.oneIv);
        twoIv = (ImageView) findViewById(R.id.twoIv);
        threeIv = (ImageView) findViewById(R.id.threeIv);
        fourIv = (ImageView) findViewById(R.id.fourIv);
        fiveIv = (ImageView) findViewById(R.id.fiveIv);
        sixIv = (ImageView) findViewById(R.id.sixIv);
        pw_edit.addTextChangedListener(mTextWatcher);
        pw_edit.setDelKeyEventListener(mOnDelListener);
        imageViews = new ImageView[]{oneIv, twoIv, threeIv, fourIv, fiveIv, sixIv};
    }

    public static void launch(Bundle bundle) {
        launchActivity("/user/pay/center/update/password2", bundle);
    }

    @Override
    public void registerReceiver() {

    }

    @Override
    public void unRegisterReceiver() {

    }

    @Override
    public void clickErrorRefresh() {

    }

    @Override
    public void initData(Bundle bundle) {
        builder = new StringBuilder();
    }

    public void toNext(View v) {
        // A missing oldPassword extra becomes the empty-string default.
        Bundle bundle = getIntent().getExtras();
        String oldPassword = BundleUtil.parse(bundle, "oldPassword", "");

        Bundle bundles = new Bundle();
        bundles.putString("oldPassword", oldPassword);
        bundles.putString("newPayPwdFirst", builder.toString());
        // The next screen reads "oldPassword" and "newPayPwdFirst" under exactly these keys in its
        // parseIntent.
        UpdatePayPw3Activity.launch(bundles);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes a success from the next screen back to the screen before this one, so the whole
        // chain closes.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onRegisterDisposable(CompositeDisposable eventDisposables) {
        super.onRegisterDisposable(eventDisposables);
        // The subscription goes into the container supplied by the base class, so it is disposed
        // together with the other event subscriptions.
        eventDisposables.add(RxBus.getInstance().toObservable(this, UpdatePayPwdSuccess.class).subscribe(new Consumer<UpdatePayPwdSuccess>() {
            @Override
            public void accept(UpdatePayPwdSuccess updatePayPwdSuccess) throws Exception {
                finish();
            }
        }));
    }
}
