/*
 * First screen of the pay-password change: it collects the current six-digit pay password and has
 * the server validate it before moving on. The text watcher moves digits from the password field
 * into builder. setTextValue shows one dot per digit and enables the button at six, and
 * delTextValue reverses that. toNext sends builder to validatePayPassword and, on success,
 * launches UpdatePayPw2Activity with the digits as oldPassword. onPause wipes the entry, and the
 * screen finishes on RESULT_OK in onActivityResult or on an UpdatePayPwdSuccess event.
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
import com.quavalio.company.lib.retrofitmanager.RESTResult;
import com.quavalio.company.lib.retrofitmanager.RxCallback;
import com.quavalio.company.lib.retrofitmanager.RxRetrofitClient;
import com.quavalio.company.lib.retrofitmanager.Utils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.lib.widget.QtbPwdEditText;
import com.quavalio.component.user.event.UpdatePayPwdSuccess;
import com.quavalio.component.user.http.AccountApiOldService;

import com.quavalio.company.lib.utils.RxBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * launch uses this path string, so both must match.
 */
@Route(path = "/user/pay/center/update/password", name = "修改密码")
public class UpdatePayPwActivity extends BaseActivity {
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
     * Dot images, where position i shows digit i + 1; assigned at the end of initView.
     */
    public ImageView[] imageViews;
    /**
     * Digits of the current password, capped at six by the watcher loop; created in initData and
     * replaced with an empty one in onPause.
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
            // Also ends the nested call made when s.delete below, or pw_edit.setText("") in
            // onPause, leaves the field empty.
            if (s.toString().length() == 0) {
                return;
            }

            String input = s.toString();
            // Example: typing "7" with five digits held appends it, shows sixIv and enables the
            // button; later input is ignored while six are held.
            for (int i = 0; i < input.length() && builder.length() < 6; i++) {
                builder.append(input.charAt(i));
                setTextValue();
            }
            // The field is only a pass-through; builder keeps the real entry.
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
            // Handles the delete key on release only and returns true so the event counts as
            // handled.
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
        // Always called after an append, so index - 1 is never negative and points at the newest
        // digit's dot.
        int index = builder.toString().length();

        if (index <= 6) {
            imageViews[index - 1].setVisibility(View.VISIBLE);
        }
        // Exactly six digits turn the button clickable with the green background and white text.
        if (index == 6) {
            next_pwd_btn.setClickable(true);
            next_pwd_btn.setBackgroundResource(R.drawable.shape_radius_green_btn_bg);
            next_pwd_btn.setTextColor(getResources().getColor(R.color.white));
        }
    }

    private void delTextValue() {
        // Because builder never exceeds six, any nonzero length passes both checks below. Example:
        // length 3 becomes 2 and threeIv is hidden.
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

        // Going under six restores the gray, unclickable button.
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
        // This screen's button text and prompt differ from the two later screens, which share the
        // same layout.
        next_pwd_btn.setText("下一步");
        pay_pw_tv = (TextView) findViewById(R.id.pay_pw_tv);
        pay_pw_tv.setText("请输入原密码");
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

    /**
     * Needs no extras because this screen starts the flow.
     */
    public static void launch() {
        launchActivity("/user/pay/center/update/password");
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
        // A null result or a result that is not a success shows a toast and keeps the user on this
        // screen with the digits entered.
        RxCallback callback = new RxCallback<RESTResult>() {
            @Override
            public void onSuccess(RESTResult result) {
                if (result != null) {
                    if (result.isSuccess()) {
                        Bundle bundle = new Bundle();
                        // The digits are copied into the bundle before the launch; the onPause
                        // that follows the launch resets builder, so reading it later would give
                        // an empty string.
                        bundle.putString("oldPassword", builder.toString());
                        UpdatePayPw2Activity.launch(bundle);
                    } else {
                        ToastUtils.showLongToast(result.getErrMsg());
                    }
                } else {
                    ToastUtils.showLongToast("数据异常");
                }
            }

            @Override
            public void onFinished() {

            }
        };
        // The request is bound to this activity's lifecycle, so its callback stops once the
        // activity is destroyed.
        RxRetrofitClient.getInstance().getRetrofit().create(AccountApiOldService.class)
                .validatePayPassword(builder.toString())
                .compose(Utils.<RESTResult>normalSchedulers())
                .compose(this.<RESTResult>bindToLifecycle())
                .subscribe(callback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from later screens means the password changed, so this screen closes too.
        if (resultCode == Activity.RESULT_OK) {
            finish();
        } else {
            // Any other result hides all six dots and disables the button; builder and the text
            // color are left as onPause set them.
            for (int i = 0; i < 6; i++) {
                imageViews[i].setVisibility(View.INVISIBLE);
            }
            next_pwd_btn.setClickable(false);
            next_pwd_btn.setBackgroundResource(R.drawable.sp_gray_solid_corners_pw);
        }
    }

    @Override
    public void onRegisterDisposable(CompositeDisposable eventDisposables) {
        super.onRegisterDisposable(eventDisposables);
        // Finishes on an UpdatePayPwdSuccess event; the base class container owns and disposes the
        // subscription.
        eventDisposables.add(RxBus.getInstance().toObservable(this, UpdatePayPwdSuccess.class).subscribe(new Consumer<UpdatePayPwdSuccess>() {
            @Override
            public void accept(UpdatePayPwdSuccess updatePayPwdSuccess) throws Exception {
                finish();
            }
        }));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the entry on every pause means coming back shows an empty field and no stale
        // digits.
        builder = new StringBuilder();
        // This triggers the watcher with empty text, which returns at once, so builder stays
        // empty.
        pw_edit.setText("");
        for (int i = 0; i < 6; i++) {
            imageViews[i].setVisibility(View.INVISIBLE);
        }
        next_pwd_btn.setClickable(false);
        next_pwd_btn.setBackgroundResource(R.drawable.sp_gray_solid_corners_pw);
        next_pwd_btn.setTextColor(getResources().getColor(R.color.gray6));
    }
}
