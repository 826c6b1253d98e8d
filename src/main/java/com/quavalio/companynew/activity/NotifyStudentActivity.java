/*
 * Shows the applicants of one part-time job, identified by the partJobId intent extra, and
 * notifies the selected ones by chat message or by SMS. getNotifiStuList fetches the list on a
 * worker thread and fills the adapter on the UI thread, while updataBtn keeps the selected count
 * in total, which gates both send buttons. The SMS path records how many sent reports it expects,
 * and the registered receiver counts them down while collecting the apply ids that went out. When
 * the last report arrives and at least one send succeeded, notifySuccess posts those ids to the
 * server and reloads the list. The receiver is registered in setupUI and unregistered in
 * onDestroy.
 */
package com.quavalio.companynew.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.gsm.SmsManager;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.applib.utils.HXPreferenceUtils;
import com.easemob.applib.vo.QtsUserInfoVO;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.quavalio.company.R;
import com.quavalio.companynew.BaseActivity;
import com.quavalio.company.lib.widget.LoadingProgress;
import com.quavalio.companynew.adapter.StudentAdapter;
import com.quavalio.companynew.mode2.NotifiStuMode;
import com.quavalio.companynew.model.BaseResult;
import com.quavalio.companynew.ui.view.AlertDialog;
import com.quavalio.companynew.utils.BaseUtils;
import com.quavalio.companynew.utils.BroadcastUtils;
import com.quavalio.companynew.utils.HttpFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements EMCallBack so each chat message sent in sendIM reports back to onSuccess or onError
 * on this activity.
 */
public class NotifyStudentActivity extends BaseActivity implements View.OnClickListener,EMCallBack {

    private ListView list_student;
    private StudentAdapter adapter;
    private TextView callTV;
    /**
     * Null until the first successful load, and replaced on every successful load after that.
     */
    private List<NotifiStuMode> stuLists;
    private TextView tv_selectall;//全选或者取消
    private ImageView select_iv;
    private TextView people_num;//已选人数
    private EditText content_et;
    /**
     * Number of selected students as last passed to updataBtn; while it is zero, both send buttons
     * only show a toast.
     */
    private int total;
    /**
     * True means the next tap on select_iv marks every student selected; false means the next tap
     * clears every selection.
     */
    private boolean flag = true;
    private long partJobId;
    /**
     * Comma-separated apply ids that notifySuccess sends to the server. sendMessage builds it from
     * recipients that have a mobile number, and the receiver then overwrites it with only the ids
     * whose send succeeded.
     */
    private String partJobApplyIds;
    /**
     * Sent reports still expected for the last SMS batch, and the apply ids reported as sent.
     */
    private int pendingReports;
    private List<String> sentApplyIds = new ArrayList<String>();

    private TextView sure_tv,cancle_tv;
    private AlertDialog dialog,systemdialog;
    /**
     * Shared by the PendingIntents built in sendMessage and the IntentFilter registered in
     * setupUI; both must use the same string or no sent report reaches the receiver.
     */
    private String SENT_SMS_ACTION = "SENT_SMS_ACTION";
    /**
     * Set by the button that opened the dialog, so sure_send knows whether to read the chat dialog
     * or the SMS dialog.
     */
    private boolean isIM;
    private LinearLayout no_data;
    private Button nojz_reload;
    private LoadingProgress progress;
    @Override
    public void setupUI(Bundle savedInstanceState) {
        setContentView(R.layout.notifi_stu_activity_layout);
        setTitle("通知学生");
        // Falls back to 0 when the extra is missing, and that value is passed to the server
        // unchanged.
        partJobId = getIntent().getLongExtra("partJobId",0);
        initView();
        getNotifiStuList(partJobId);
        // Pairs with the unregister call in onDestroy, so sent reports reach this activity only
        // while it exists.
        registerReceiver(sendMessage, new IntentFilter(SENT_SMS_ACTION));
    }

    /**
     * 获取学生名单
     * @param PartJobId
     */
    private void getNotifiStuList(final long PartJobId){
        // The request runs off the UI thread, and views are touched only inside runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final BaseResult baseResult = HttpFactory.getInstance().getNotifiStu(NotifyStudentActivity.this,PartJobId);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Closes the progress dialog opened by the reload button; on the first
                        // load no dialog exists yet and nothing happens.
                        dismiss();
                        // A null or unsuccessful result leaves the screen as it was.
                        if (baseResult != null && baseResult.isSuccess()){
                            stuLists = baseResult.toArray(NotifiStuMode.class);
                            // An empty list shows the no_data panel with its reload button in
                            // place of the list.
                            if (stuLists.size() >0){
                                no_data.setVisibility(View.GONE);
                                list_student.setVisibility(View.VISIBLE);
                                findViewById(R.id.view).setVisibility(View.VISIBLE);
                                findViewById(R.id.ll).setVisibility(View.VISIBLE);
                                adapter.setDatas(stuLists);
                                adapter.notifyDataSetChanged();
                            }else{
                                no_data.setVisibility(View.VISIBLE);
                                list_student.setVisibility(View.GONE);
                            }
                        }
                    }
                });
            }
        }).start();
    }

    private void initView() {
        list_student = (ListView) findViewById(R.id.list_student);
        adapter = new StudentAdapter(this);
        callTV = (TextView) findViewById(R.id.call_tv);
        list_student.setAdapter(adapter);
        findViewById(R.id.send_tv).setOnClickListener(this);
        tv_selectall = (TextView) findViewById(R.id.tv_selectall);
        people_num = (TextView) findViewById(R.id.people_num);
        //全选或者取消全选
        select_iv = (ImageView) findViewById(R.id.select_iv);
            select_iv.setOnClickListener(this);
        callTV.setOnClickListener(this);
        no_data = (LinearLayout) findViewById(R.id.no_data);
        ((TextView) findViewById(R.id.default_text)).setText("暂无相关通知学生");
        // The reload button inside the empty-state panel calls getNotifiStuList again through
        // onClick.
        nojz_reload = (Button) no_data.findViewById(R.id.nojz_reload);
        nojz_reload.setOnClickListener(this);
    }

    /**
     * Creates the dialog once and reuses it; show is skipped when it is already visible, so
     * repeated reloads do not stack dialogs.
     */
    private void showProgress() {
        if (progress == null) {
            progress = LoadingProgress.createDialog(this);
            progress.setCanceledOnTouchOutside(false);
            progress.setMessage("正在加载...");
        }

        if (!progress.isShowing())
            progress.show();
    }
    private void dismiss()
    {
        if (progress != null && progress.isShowing()){
            progress.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.nojz_reload:
                showProgress();
                getNotifiStuList(partJobId);
                break;
            case R.id.select_iv:
                if (flag){
                    // Marks every model selected directly and redraws the list.
                    for (int i = 0; i < stuLists.size(); i++) {
                        stuLists.get(i).setSelect(true);
                    }
                    adapter.notifyDataSetChanged();
                    flag = false;
                }else{
                    for (int i = 0; i < stuLists.size(); i++) {
                        stuLists.get(i).setSelect(false);
                    }
                    adapter.notifyDataSetChanged();
                    flag = true;
                }
                break;

            case R.id.send_tv:
                // Both buttons refuse to open their dialog until at least one student is counted
                // as selected.
                if (total == 0){
                    showToast("请选择通知对象");
                    break;
                }
                isIM = false;
                // Each dialog is built on first use and kept. Its cancel button clears the text,
                // so the next opening starts empty.
                if(dialog == null){
                    dialog = new AlertDialog(this);
                    dialog.getEditText0().setHint("请输入对学生通知的信息");
                    dialog.getEditText0().setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                    dialog.getEditText0().setLines(3);
                    dialog.getEditText0().setSingleLine(false);
                    dialog.setDisplayMsg("短信通知",null,true);
                    dialog.setPositive("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // sure_send reads isIM, set just above, to pick this dialog's text.
                            sure_send();
                        }
                    });
                    dialog.setNegative("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.getEditText0().setText("");
                            dialog.dismiss();
                        }
                    });
                }
                dialog.show();
                break;
            case R.id.call_tv:
                if (total == 0){
                    showToast("请选择通知对象");
                    break;
                }
                isIM = true;
                if(systemdialog == null){
                    systemdialog = new AlertDialog(this);
                    systemdialog.getEditText0().setHint("请输入对学生通知的信息");
                    systemdialog.getEditText0().setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                    systemdialog.getEditText0().setLines(3);
                    systemdialog.getEditText0().setSingleLine(false);
                    systemdialog.setDisplayMsg("系统通知",null,true);
                    systemdialog.setPositive("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            sure_send();
                        }
                    });
                    systemdialog.setNegative("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            systemdialog.getEditText0().setText("");
                            systemdialog.dismiss();
                        }
                    });
                }
                systemdialog.show();
                break;
            default:break;
        }
    }

    private void sure_send(){
        // Empty text keeps the dialog open and shows a toast; otherwise the text goes to the
        // chosen channel.
        if (isIM){
            //系统消息
            String sms_content = systemdialog.getEditText0().getText().toString();
            if(TextUtils.isEmpty(sms_content)){
                Toast.makeText(this, "短信内容不能为空", Toast.LENGTH_SHORT).show();
                return;
            }else{
                sendIM(sms_content);
            }

        } else{
            //短信消息
            String sms_content = dialog.getEditText0().getText().toString();
            if(TextUtils.isEmpty(sms_content)){
                Toast.makeText(this, "短信内容不能为空", Toast.LENGTH_SHORT).show();
                return;
            }else{
                sendMessage(sms_content);
            }
        }
    }

    /**
     * 通过环信向选中的学生发送系统通知
     * @param sms_content
     */
    private void sendIM(String sms_content) {
        // Clears the input before sending so the reused dialog opens empty next time.
        systemdialog.getEditText0().setText("");
        for (int i = 0; i < stuLists.size(); i++) {
            if (stuLists.get(i).isSelect()){
                NotifiStuMode mBean = stuLists.get(i);
                // Checked once per selected student; a login is requested whenever the chat SDK
                // reports no logged-in user.
                if (!DemoHXSDKHelper.getInstance().isLogined()) {
                    BaseUtils.loginToHuanxin(NotifyStudentActivity.this);
                }
                // 获取当前conversation对象
                EMConversation conversation = EMChatManager.getInstance().getConversation(mBean.getUserUuid());
                // 创建一个文本消息
                EMMessage message = EMMessage
                        .createSendMessage(EMMessage.Type.TXT);
                // 设置消息body
                TextMessageBody txtBody = new TextMessageBody(sms_content);
                message.addBody(txtBody);
                // 设置接收人
                message.setReceipt(mBean.getUserUuid());
                // These attributes travel with the body: a notice marker, the text again, and the
                // sender's and receiver's names and pictures.
                message.setAttribute("message.self.notice", "notice");
                message.setAttribute("message.self.desc", sms_content);
                // Sender name and avatar come from the stored current user info, read again for
                // each recipient.
                QtsUserInfoVO vo = HXPreferenceUtils.getInstance().getCurrentUserInfoInQts();
                message.setAttribute("message.from.name",vo.getQtsNickname() );
                message.setAttribute("message.from.pic", vo.getQtsAvatar());
                message.setAttribute("message.to.name", mBean.getName());
                message.setAttribute("message.to.pic", mBean.getUserLogo());
                // 把消息加入到此会话对象中
                conversation.addMessage(message);
                // 发送消息
                EMChatManager.getInstance().sendMessage(message, this);
            }
        }
        // Shown as soon as every message has been handed to sendMessage, before any onSuccess or
        // onError callback arrives.
        showToast("发送成功");
        if (systemdialog != null){
            systemdialog.dismiss();
        }
        BroadcastUtils.refrashHomeMessage(this);
    }

    /**
     * 向选中且有手机号的学生发送短信
     * @param sms_content
     */
    private void sendMessage(String sms_content) {
        // num and applyIds stay index-aligned: position i holds one recipient's mobile and apply
        // id, and the send loop pairs them into one PendingIntent.
        List<String> num = new ArrayList();
        List<String> applyIds = new ArrayList<String>();
        partJobApplyIds = null;
        for (int i = 0; i < stuLists.size(); i++) {
            if (stuLists.get(i).isSelect()){
                // Selected students without a mobile are skipped entirely, so they get no SMS and
                // their ids never reach the server.
                if(!BaseUtils.isEmpty(stuLists.get(i).getMobile())) {
                    num.add(stuLists.get(i).getMobile());
                    applyIds.add(String.valueOf(stuLists.get(i).getApplyId()));
                    // Each id gets a trailing comma: apply ids 11, 12 and 13 give "11,12,13,",
                    // which the substring below trims to "11,12,13".
                    if (TextUtils.isEmpty(partJobApplyIds)) {
                        partJobApplyIds = stuLists.get(i).getApplyId() + ",";
                    } else {
                        partJobApplyIds += stuLists.get(i).getApplyId() + ",";
                    }
                }
            }
        }
        // Skips the trim when no selected student had a mobile, which leaves partJobApplyIds null.
        if (!TextUtils.isEmpty(partJobApplyIds)) {
            partJobApplyIds = partJobApplyIds.substring(0, partJobApplyIds.length() - 1);
        }
        dialog.getEditText0().setText("");
        dialog.dismiss();
        SmsManager sms = SmsManager.getDefault();
        // One report is expected per recipient, so the counter starts at the recipient count. With
        // no recipients it is 0 and nothing is sent.
        pendingReports = num.size();
        // Ids from an earlier batch are cleared so that the receiver reports only this batch.
        sentApplyIds.clear();
        for (int i = 0; i < num.size(); i++) {
            String phone = num.get(i);
            // 建立自定义Action常数的Intent(给PendingIntent参数之用)
            Intent itSend = new Intent(SENT_SMS_ACTION);
            // The receiver reads this extra back to learn which recipient a report belongs to.
            itSend.putExtra("applyId", applyIds.get(i));
            // Each recipient gets its own request code and apply id, and only the last part of a
            // message carries the intent, so one report arrives per recipient.
            PendingIntent mSendPI = PendingIntent.getBroadcast(this, i, itSend, PendingIntent.FLAG_UPDATE_CURRENT);

            //发送短信
            if (sms_content.length() > 70) {
                // Texts longer than 70 characters are split with divideMessage and each part is
                // sent on its own; shorter texts go as one message.
                ArrayList<String> msgs = sms.divideMessage(sms_content);
                for (int j = 0; j < msgs.size(); j++) {
                    sms.sendTextMessage(phone, null, msgs.get(j), j == msgs.size() - 1 ? mSendPI : null, null);
                }
            } else {
                sms.sendTextMessage(phone, null, sms_content, mSendPI, null);
            }
        }

    }



    /**
     * Stores the selection count and updates the counter text and the select-all icon. The icon
     * shows checked only when every loaded student is selected, for example total 5 out of a
     * 5-item list; zero and partial counts show it unchecked.
     */
    public void updataBtn(int total){
        this.total = total;
        if (total == 0){
            people_num.setText("共0人");
            select_iv.setImageResource(R.drawable.ic_uncheck_stu);
        }else if (total == stuLists.size()){
            select_iv.setImageResource(R.drawable.ic_checked);
            people_num.setText("共"+total+"人");
        }else{
            select_iv.setImageResource(R.drawable.ic_uncheck_stu);
            people_num.setText("共"+total+"人");
        }
    }


    /**
     * Runs for each sent report. RESULT_OK records that recipient's apply id; once every report of
     * the batch has arrived, the recorded ids go to the server through notifySuccess.
     */
    private BroadcastReceiver sendMessage = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action =  intent.getAction();
            // Only this action is handled, matching the filter registered in setupUI.
            if (action.equals(SENT_SMS_ACTION)){
                switch(getResultCode())
                {
                    // Any result code other than RESULT_OK counts as a failure and is only
                    // toasted.
                    case Activity.RESULT_OK:{
                        sentApplyIds.add(intent.getStringExtra("applyId"));
                        Toast.makeText(NotifyStudentActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                    }
                    break;
                    default:
                        Toast.makeText(NotifyStudentActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                        break;
                }
                // Every report, success or failure, decrements the counter. With recipients 11, 12
                // and 13 where 12 fails, the counter falls from 3 to 0 over the three reports, and
                // the last one sends "11,13". If every send failed the list stays empty and the
                // server is not told.
                if (--pendingReports == 0 && !sentApplyIds.isEmpty()) {
                    partJobApplyIds = TextUtils.join(",", sentApplyIds);
                    notifySuccess();
                }
            }
        }
    };

    /**
     * 通知成功
     */
    private void notifySuccess(){
        // The request runs on a worker thread and reads partJobApplyIds as the receiver last set
        // it; on success the student list is reloaded on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final BaseResult baseResults = HttpFactory.getInstance().notifySucc(NotifyStudentActivity.this,partJobApplyIds);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (baseResults != null && baseResults.isSuccess()){
                            getNotifiStuList(partJobId);
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in setupUI.
        unregisterReceiver(sendMessage);
        super.onDestroy();
    }

    @Override
    public void onSuccess() {
        Log.e("","ssssssssssss");
        if (dialog != null){
            dialog.dismiss();
        }
        if (systemdialog != null){
            systemdialog.dismiss();
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        Log.e("e",String.valueOf(errorMessage));
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(NotifyStudentActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onProgress(int i, String s) {

    }
}
