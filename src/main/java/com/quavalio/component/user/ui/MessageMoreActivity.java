/*
 * Lets the user block, unblock or report another chat user, whose id arrives as an intent extra
 * keyed by TAG. The switch's starting state comes from checkBlack. Its listener is attached only
 * after that check completes, so setting the starting state never sends a request. Toggling calls
 * the add or delete request. A failure flips the switch back while mRevertingSwitch is set, and a
 * success sends a block broadcast.
 */
package com.quavalio.component.user.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.lib.activity.BaseBackActivity;
import com.quavalio.company.lib.dataengine.util.QTraceDataUtil;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.component.user.R;
import com.quavalio.component.user.popup.ComplainWindow;
import com.obdatix.mobile.qtsui.item.QtsItemSwitch;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

import shared.sdk.module.im.ImLoginManager;
import shared.sdk.module.im.callback.BlackCheckCallback;
import shared.sdk.module.im.callback.BlackOperationCallback;
import shared.sdk.module.im.util.BlockBroadcastSender;

/**
 * 私信更多
 * 拉黑和举报
 */
@Route(path = "/message/more", name = "更多消息")
public class MessageMoreActivity extends BaseBackActivity {
    /**
     * Also serves as the intent extra key for the other user's id.
     */
    public static final String TAG = MessageMoreActivity.class.getSimpleName();
    public String mId;
    public ComplainWindow mComplainWindow;
    public View mRootView;
    public QtsItemSwitch mQtsItemSwitch;
    /**
     * True only while onError flips the switch back, so that flip sends no new request and is not
     * tracked.
     */
    private boolean mRevertingSwitch;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_more);
        initView();
    }

    private void initView() {
        if (getIntent() != null) {
            mId = getIntent().getStringExtra(TAG);
        }

        // Without an id, the screen shows a toast and closes before any view is bound.
        if (TextUtils.isEmpty(mId)) {
            ToastUtils.showShortToast("数据错误");
            finish();
            return;
        }
        mRootView = findViewById(R.id.rootView);

        setTitle("更多");

        mQtsItemSwitch = findViewById(R.id.black_switch);
        findViewById(R.id.complain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                // Created once, using the application context, and reused on later taps.
                if (mComplainWindow == null) {
                    mComplainWindow = new ComplainWindow(getApplication());
                }
                // Keeps a second tap from showing the window twice.
                if (!mComplainWindow.isShowing()) {
                    mComplainWindow.showAtLocation(mRootView, Gravity.TOP, 0, 0);
                }
                // Reports the same event ids as the switch, with a last value of 4 here against 2
                // and 3 for the switch.
                QTraceDataUtil.INSTANCE.traceClickEvent(1202L, 1007L, 4L);
            }
        });
        // Stays up until checkBlack calls onComplete.
        showLoadingDialog();
        ImLoginManager.checkBlack(mId, new BlackCheckCallback() {
            @Override
            public void onBlack(String userId) {
                // Called only when the user is on the block list; otherwise the switch keeps its
                // layout default.
                mQtsItemSwitch.setSwitchChecked(true);
            }

            @Override
            public void onComplete() {
                dismissLoadingDialog();
                mQtsItemSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                        if (mRevertingSwitch) {
                            return;
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView,isChecked);
                        ClickTracker.onCheckedChanged(this, buttonView, isChecked);
                        BlackOperationCallback callback = new BlackOperationCallback() {
                            @Override
                            public void onError(int code, String msg) {
                                ToastUtils.showShortToast("操作失败");
                                mRevertingSwitch = true;
                                // setChecked calls this listener again; the flag makes that call
                                // return at once.
                                buttonView.setChecked(!isChecked);
                                mRevertingSwitch = false;
                            }

                            @Override
                            public void onSuccess() {
                                ToastUtils.showShortToast("操作成功");
                                BlockBroadcastSender.sendBlockBroadcast(MessageMoreActivity.this);
                            }
                        };
                        // Checked adds the user to the block list, and unchecked removes them;
                        // both share one callback.
                        if (isChecked) {
                            ImLoginManager.addBlackList(mId, callback);
                        } else {
                            ImLoginManager.deleteBlackList(mId, callback);
                        }
                        // Sent as soon as the request starts, whatever its outcome.
                        QTraceDataUtil.INSTANCE.traceClickEvent(1202L, 1007L, isChecked ? 2L : 3L);
                    }
                });
            }
        });
    }
}
