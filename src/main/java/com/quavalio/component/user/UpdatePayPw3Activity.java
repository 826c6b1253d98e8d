/*
 * Final screen of the pay-password change: it collects the new password a second time, checks it
 * against the first entry and submits the change. parseIntent reads newPayPwdFirst and oldPassword
 * from the extras. Digit entry works as on the earlier screens: builder holds up to six digits,
 * and the dot images and button reflect its length. toNext reports a mismatch, or calls
 * updatePayPassword with the new and old passwords. On success it opens the result screen, returns
 * RESULT_OK and finishes. An UpdatePayPwdSuccess event on RxBus also closes the screen.
 */
package com.quavalio.component.user;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.obdatix.lib.qtsrouterapi.route.util.BundleUtil;

import com.quavalio.company.lib.utils.RxBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * launch builds its route from this same path string, so the two must change together.
 */
@Route(path = "/user/pay/center/update/password3", name = "修改密码")
public class UpdatePayPw3Activity extends BaseActivity {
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
     * Dot images in entry order, index i for digit i + 1.
     */
    public ImageView[] imageViews;
    /**
     * Digits of the second entry, at most six; unlike the sibling screens, it is created in
     * initView.
     */
    public StringBuilder builder;
    /**
     * First entry of the new password, read in parseIntent with an empty-string default, and
     * compared against builder in toNext.
     */
    public String newPayPwdFirst;
    /**
     * Current password carried over from the first screen; it is sent as the second argument of
     * updatePayPassword.
     */
    public String oldPassword;
    /**
     * Error row shown by toNext when the two entries differ.
     */
    public LinearLayout pwd_error_ll;

    public TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Stops the nested call that s.delete below triggers once the field is empty.
            if (s.toString().length() == 0) {
                return;
            }

            String input = s.toString();
            // Takes input characters until builder holds six; any extra characters in the same
            // change are discarded.
            for (int i = 0; i < input.length() && builder.length() < 6; i++) {
                builder.append(input.charAt(i));
                setTextValue();
            }
            // Empties the field so the next keystroke arrives as fresh input and builder alone
            // keeps the digits.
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
            // Handles only the release of the delete key and consumes it, so one press removes one
            // digit.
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
        // Called after each append, so index is between 1 and 6 and index - 1 picks the newest
        // digit's dot.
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
        int delIndex = builder.toString().length();
        if (delIndex == 0) {
            return;
        }
        // Trims builder to six and treats the length as six, which keeps the imageViews index
        // within the six dots.
        if (delIndex > 6) {
            builder.setLength(6);
            delIndex = 6;
        }
        if (delIndex > 0 && delIndex <= 6) {
            builder.delete(delIndex - 1, delIndex);
        }
        // Hides the dot of the digit just removed. Example: length 4 drops to 3 and fourIv is
        // hidden.
        imageViews[delIndex - 1].setVisibility(View.INVISIBLE);

        // Any length under six makes the button unclickable and gray again.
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
        builder = new StringBuilder();
        pwd_error_ll = (LinearLayout) findViewById(R.id.pwd_error_ll);
        next_pwd_btn = (Button) findViewById(R.id.next_pwd_btn);
        next_pwd_btn.setText("确定");
        pay_pw_tv = (TextView) findViewById(R.id.pay_pw_tv);
        pay_pw_tv.setText("请再次输入密码");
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
        launchActivity("/user/pay/center/update/password3", bundle);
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
    }

    public void toNext(View v) {
        // Exact string comparison. Example: a first entry of "123456" and a second of "123465"
        // shows the toast and the error row and returns; builder is kept as typed.
        if (!newPayPwdFirst.equals(builder.toString())) {
            showLongToast("新密码两次输入不一致");
            pwd_error_ll.setVisibility(View.VISIBLE);
            return;
        }
        RxCallback callback = new RxCallback<RESTResult>() {
            @Override
            public void onSuccess(RESTResult result) {
                // A null result gets a generic message; a result that is not a success shows the
                // server's error message.
                if (result != null) {
                    if (result.isSuccess()) {
                        Bundle bundle = new Bundle();
                        // This key tells PayRechargeResultActivity which outcome to display.
                        bundle.putString("key", "updatepw_success");
                        PayRechargeResultActivity.launch(bundle);
                        // UpdatePayPw2Activity finishes and passes RESULT_OK on when it receives
                        // this, closing the chain.
                        setResult(Activity.RESULT_OK);
                        finish();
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
        // The new password goes first and the old password second. bindToLifecycle ties the
        // request to this activity, so the callback does not outlive it.
        RxRetrofitClient.getInstance().getRetrofit().create(AccountApiOldService.class)
                .updatePayPassword(builder.toString(), oldPassword)
                .compose(Utils.<RESTResult>normalSchedulers())
                .compose(this.<RESTResult>bindToLifecycle())
                .subscribe(callback);
    }

    @Override
    public void parseIntent() {
        super.parseIntent();
        Bundle bundle = getIntent().getExtras();
        newPayPwdFirst = BundleUtil.parse(bundle, "newPayPwdFirst", "");
        // Both values default to the empty string when the extra is absent.
        oldPassword = BundleUtil.parse(bundle, "oldPassword", "");
    }

    @Override
    public void onRegisterDisposable(CompositeDisposable eventDisposables) {
        super.onRegisterDisposable(eventDisposables);
        // Closes this screen when an UpdatePayPwdSuccess event is posted; the subscription is
        // handed to the base class container for disposal.
        eventDisposables.add(RxBus.getInstance().toObservable(this, UpdatePayPwdSuccess.class).subscribe(new Consumer<UpdatePayPwdSuccess>() {
            @Override
            public void accept(UpdatePayPwdSuccess updatePayPwdSuccess) throws Exception {
                finish();
            }
        }));
    }
}
