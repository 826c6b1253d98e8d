/*
 * Lets the user edit the company introduction passed in through the "introduction" intent extra
 * and save it to the server. Tapping the right-hand title-bar text checks connectivity, shows a
 * loading dialog, sends the trimmed text through HttpFactory on a background thread, and then
 * returns to the UI thread to close the dialog. On success the saved text is handed back to the
 * caller and the screen finishes. On failure the screen stays open and shows the server's error
 * message if there is one.
 */
package com.quavalio.companynew.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.quavalio.company.R;
import com.quavalio.companynew.BaseActivity;
import com.quavalio.companynew.model.BaseResult;
import com.quavalio.companynew.utils.BaseUtils;
import com.quavalio.companynew.utils.HttpFactory;

public class ChangeCompanyHomeIntroActivity extends BaseActivity {
    private View view;
    private EditText companyIntroET;
    /**
     * Starts empty but setupUI overwrites it with the intent extra, which may be null. After a
     * save it holds the trimmed text that was sent.
     */
    private String introduction = "";

    @Override
    public void setupUI(Bundle savedInstanceState) {
        introduction = getIntent().getStringExtra("introduction");
        view = LayoutInflater.from(this).inflate(R.layout.activity_change_company_home_intro, null);
        setContentView(view);
        companyIntroET = (EditText) findViewById(R.id.companyIntroET);
        companyIntroET.setText(introduction);
        setTitle("公司简介");
        setRightViewGone();
        setRightText("保存");
        setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!BaseUtils.isNetWork(getApplicationContext())) {
                    showToast("请检查您的网络");
                } else {
                    setCancelOutSide();
                    showLoading2("正在修改公司介绍");
                    // Read on the UI thread before the worker starts, so the request and the
                    // result intent both use this same trimmed value.
                    introduction = companyIntroET.getText().toString().trim();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            final BaseResult resultString = HttpFactory.getInstance().resetCompanyIntroduction(ChangeCompanyHomeIntroActivity.this, introduction);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissProgressDialog();
                                    // A null result and an unsuccessful one both keep the activity
                                    // open. A null result shows no toast at all.
                                    boolean success = resultString != null && resultString.isSuccess();
                                    if (success) {
                                        Intent intent = new Intent();
                                        intent.putExtra("introduction", introduction);
                                        // The caller reads the new text from the "introduction"
                                        // extra under result code 0.
                                        setResult(0, intent);
                                        finish();
                                    } else if (resultString != null && !TextUtils.isEmpty(resultString.getErrMsg())) {
                                        showToast(resultString.getErrMsg());
                                    }
                                }
                            });
                        }
                    }).start();
                }
            }
        });
    }


}
