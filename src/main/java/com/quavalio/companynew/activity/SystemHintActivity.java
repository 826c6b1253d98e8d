/*
 * Shows the reason behind a system notice. An "errMsg" from the intent is shown directly; with
 * none but a positive "dataId", the reason is fetched from the server on a worker thread and shown
 * on the main thread. The rl panel holds the reason and the nojz panel holds the empty or offline
 * state. A successful fetch or a 4004 result shows one panel and hides the other, while any other
 * failure only shows a toast.
 */
package com.quavalio.companynew.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavalio.company.R;
import com.quavalio.companynew.BaseActivity;
import com.quavalio.companynew.model.BaseResult;
import com.quavalio.companynew.utils.HttpFactory;

public class SystemHintActivity extends BaseActivity implements View.OnClickListener {

  private TextView reason_tv;
  private LinearLayout nojz;
  private RelativeLayout rl;
  private ImageView cry;
  private TextView default_text;
  private Button nojz_reload;
  /**
   * Id of the notice whose reason is fetched; 0 when the intent has no "dataId".
   */
  private int dataId;

  @Override
  public void setupUI(Bundle savedInstanceState) {
    setContentView(R.layout.activity_system_hint);
    setTitle("系统提示");
    Intent intent = getIntent();
    String errMsg = intent.getStringExtra("errMsg");
    dataId = intent.getIntExtra("dataId", 0);
    reason_tv = (TextView) findViewById(R.id.reason_tv);
    nojz = (LinearLayout) findViewById(R.id.nojz);
    rl = (RelativeLayout) findViewById(R.id.rl);
    cry = (ImageView) findViewById(R.id.default_img);
    default_text = ((TextView) findViewById(R.id.default_text));
    nojz_reload = (Button) findViewById(R.id.nojz_reload);
    nojz_reload.setOnClickListener(this);
    // The fetch needs both an absent message and a positive id; any other combination shows errMsg
    // as given.
    if (TextUtils.isEmpty(errMsg) && dataId > 0) {
      getErrMsg();
    } else {
      rl.setVisibility(View.VISIBLE);
      reason_tv.setText("原因：" + errMsg);
      nojz.setVisibility(View.GONE);
    }
  }

  /**
   * 请求消息详情中Reson
   */
  private void getErrMsg() {
    new Thread(
        new Runnable() {

          @Override
          public void run() {
            final BaseResult mBaseResult = HttpFactory.getInstance().getErrMsg(SystemHintActivity.this, dataId);
            runOnUiThread(
                new Runnable() {

                  @Override
                  public void run() {
                    if (mBaseResult.isSuccess()) {
                      // The reason is the "reason" entry of the result's JSON object, cast to
                      // String.
                      String reason = (String) mBaseResult.getAsJsonObject().get("reason");
                      rl.setVisibility(View.VISIBLE);
                      nojz.setVisibility(View.GONE);
                      reason_tv.setText("原因：" + reason);
                    }
                    // Error code 4004 turns the empty-state panel into a login prompt and relabels
                    // its button, whose click in onClick opens the login screen; other failures
                    // only show the server's message.
                    if (!mBaseResult.isSuccess() && mBaseResult.getErrCode() == 4004) {
                      Toast.makeText(SystemHintActivity.this, "请重新登录", Toast.LENGTH_LONG).show();
                      nojz.setVisibility(View.VISIBLE);
                      default_text.setText("您已离线，请重新登录");
                      nojz_reload.setText("立即登录");
                      cry.setImageResource(R.drawable.cry);
                      rl.setVisibility(View.GONE);
                    } else if (!mBaseResult.isSuccess()) {
                      showToast(mBaseResult.getErrMsg());
                    }
                  }
                });
          }
        })
        .start();
  }

  @Override
  public void onClick(View view) {
    if (view.getId() == R.id.nojz_reload) {
      startActivity(new Intent(this, LoginActiviy.class));
    }
  }

}
