/*
 * Changes the account's principal phone number. The user enters a new mobile number, requests a
 * verification code for it, and then submits the code with the principal's name and position. Both
 * buttons go through onClick, which checks connectivity and validates the inputs on the UI thread.
 * It then makes the HttpFactory request on a new thread and posts the outcome back with
 * runOnUiThread. The old number is read once from UserUtil in setupUI and is sent with both
 * requests. A successful submit that returns a token rewrites the stored account data, re-sends
 * the push client id and logs in again before finishing.
 */
package com.quavalio.companynew.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.quavalio.company.R;
import com.quavalio.companynew.BaseActivity;
import com.quavalio.companynew.mode2.UpdataPrincipal;
import com.quavalio.companynew.model.BaseResult;
import com.quavalio.companynew.utils.BaseUtils;
import com.quavalio.companynew.utils.BroadcastUtils;
import com.quavalio.companynew.utils.HttpFactory;
import com.quavalio.companynew.utils.PhoneUtil;
import com.quavalio.companynew.utils.UserUtil;

public class ChangePrincipalActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The currently stored phone number. It is shown read-only and sent as the old number to both
     * server calls.
     */
    String phone = "";
    TextView changeprincipal_oldphone, changeprincipal_getverifynum;
    EditText changeprincipal_newphone;
    EditText changeprincipal_verifycode;
    EditText changeprincipal_name;
    Button changeprincipal_submit;
    EditText changeprincipal_position;

    @Override
    public void setupUI(Bundle savedInstanceState) {
        View view = LayoutInflater.from(this).inflate(R.layout.changeprincipal, null);
        setContentView(view);
        // 设置标题
        setTitle("更换登录帐号(负责人)");
        // 设置右侧布局是否显示
        setRightGone();
        initView(view);

        phone = UserUtil.getPhoneNum(this);

        changeprincipal_oldphone.setText(phone);
    }

    private void initView(View view) {
        changeprincipal_oldphone = (TextView) view.findViewById(R.id.changeprincipal_oldphone);
        changeprincipal_newphone = (EditText) view.findViewById(R.id.changeprincipal_newphone);
        changeprincipal_getverifynum = (TextView) view.findViewById(R.id.changeprincipal_getverifynum);
        changeprincipal_verifycode = (EditText) view.findViewById(R.id.changeprincipal_verifycode);
        changeprincipal_name = (EditText) view.findViewById(R.id.changeprincipal_name);
        changeprincipal_submit = (Button) view.findViewById(R.id.changeprincipal_submit);
        changeprincipal_position = (EditText)view.findViewById(R.id.changeprincipal_position);
        changeprincipal_getverifynum.setOnClickListener(this);
        changeprincipal_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.changeprincipal_getverifynum:
                if (!BaseUtils.isNetWork(getApplicationContext())) {
                    showToast("网络异常，请检查网络后重试");
                    return;
                }
                final String phonenum = changeprincipal_newphone.getText().toString().trim();
                // A validation failure focuses the offending field and breaks out of the switch,
                // so no request is made.
                if (!PhoneUtil.isMobileNO(phonenum)) {
                    showToast("请输入正确的手机号码");
                    changeprincipal_newphone.requestFocus();
                    break;
                }

                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        // The code request carries both the old and the new number. No loading
                        // dialog is shown for it.
                        final BaseResult mode = HttpFactory.getInstance().getChangeMobileVerifyCode(
                                ChangePrincipalActivity.this, phone, phonenum);
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // Success and a failure with a server message both toast
                                // getErrMsg, so the user sees the server's text either way. Only a
                                // null result gets the local failure message.
                                if (mode == null) {
                                    showToast("请求验证码失败");
                                } else if (!mode.isSuccess()) {
                                    showToast(mode.getErrMsg());
                                } else {
                                    showToast(mode.getErrMsg());
                                }
                            }
                        });
                    }
                }).start();

                break;
            case R.id.changeprincipal_submit:

                if (!BaseUtils.isNetWork(getApplicationContext())) {
                    showToast("网络异常，请检查网络后重试");
                    return;
                }

                // The number is re-read and re-validated here because the field can change after
                // the code was requested.
                final String phonenum111 = changeprincipal_newphone.getText().toString().trim();
                if (!PhoneUtil.isMobileNO(phonenum111)) {
                    showToast("请输入正确的手机号码");
                    changeprincipal_newphone.requestFocus();
                    break;
                }

                // Checks run in the order phone, code, name, position, and the first failing check
                // stops the submit.
                final String inputverifycode = changeprincipal_verifycode.getText().toString().trim();
                if (BaseUtils.isEmpty(inputverifycode)) {
                    showToast("请输入验证码");
                    changeprincipal_verifycode.requestFocus();
                    break;
                }

                final String principal_name = changeprincipal_name.getText().toString().trim();
                if (TextUtils.isEmpty(principal_name)) {
                    showToast("请输入负责人名字");
                    changeprincipal_name.requestFocus();
                    break;
                }
                final String position = changeprincipal_position.getText().toString().trim();
                if (TextUtils.isEmpty(position)) {
                    showToast("请输入负责人职位");
                    changeprincipal_position.requestFocus();
                    break;
                }

                // Every branch of the UI callback below dismisses this dialog first.
                showLoading2("正在修改负责人");
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        final BaseResult mode = HttpFactory.getInstance().setChangeMobile(
                                ChangePrincipalActivity.this, phone, phonenum111, inputverifycode,
                                principal_name,position);
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                dismissProgressDialog();
                                if (mode == null) {
                                    showToast("修改失败，请稍候再试");
                                } else if (!mode.isSuccess()) {
                                    showToast(mode.getErrMsg());
                                } else {
                                    showToast(mode.getErrMsg());
                                    // The token comes from the raw JSON, and the account fields
                                    // come from UpdataPrincipal's company object. The stored
                                    // fields are updated only when the token is non-empty, but
                                    // finish runs on any successful result.
                                    String token = mode.getAsJsonObject().getString("token");
                                    UpdataPrincipal up = mode.toObject(UpdataPrincipal.class);
                                    if (!BaseUtils.isEmpty(token)) {
                                        UserUtil.setToken(ChangePrincipalActivity.this, token);
                                        UserUtil.setchargerName(ChangePrincipalActivity.this, up.getCompanyVo().getChargerName());
                                        UserUtil.setAddress(ChangePrincipalActivity.this, up.getCompanyVo().getAddress());
                                        UserUtil.setName(ChangePrincipalActivity.this, up.getCompanyVo().getName());
                                        UserUtil.setPhoneNum(ChangePrincipalActivity.this, up.getCompanyVo().getMobile());
                                        UserUtil.setLogo(ChangePrincipalActivity.this, up.getCompanyVo().getLogo());
                                        // These run after the new token and company fields are
                                        // stored, so the push id upload, loginToHuanxin and the
                                        // login broadcast all see the updated account.
                                        setClientId();
                                        BaseUtils.loginToHuanxin(ChangePrincipalActivity.this);
                                        BroadcastUtils.loginCast(ChangePrincipalActivity.this);
                                    }
                                    finish();
                                }
                            }
                        });

                    }
                }).start();
                break;
            default:
                break;
        }

    }

    /**
     * Sends a push id to the server on a background thread. If none is stored, it asks PushManager
     * for the client id and saves it when that is non-null. It then sends whatever UserUtil holds
     * afterwards, which may still be empty.
     */
    private void setClientId() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String pushId = UserUtil.getpushId(getApplicationContext());
                if (BaseUtils.isEmpty(pushId)) {
                    String clientId = PushManager.getInstance().getClientid(ChangePrincipalActivity.this);
                    if (clientId != null) {
                        UserUtil.setpushId(ChangePrincipalActivity.this, clientId);
                    }
                }
                HttpFactory.getInstance().setGTClientId(ChangePrincipalActivity.this,UserUtil.getpushId(ChangePrincipalActivity.this));

            }
        }).start();
    }
}
