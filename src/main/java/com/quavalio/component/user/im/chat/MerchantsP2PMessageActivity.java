/*
 * Hosts a one-to-one chat screen. The start methods pack a ChatInfo and job-related extras into an
 * Intent. parseIntent then checks for extras, a logged-in IM user and a chat id, and hands the
 * whole extras bundle to a ChatFragment placed in the empty_view container. Activity results for
 * request code 11 and permission results are passed on to that fragment. View tracking is set up
 * on the first resume and resumed on every resume.
 */
package com.quavalio.component.user.im.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.event.StartP2PSessionEvent;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.component.user.R;
import com.obdatix.common.dataengine.datautil.EventEntityCompat;
import com.obdatix.common.dataengine.viewtracker.TraceTagHelper;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import shared.sdk.module.im.ImLoginManager;

public class MerchantsP2PMessageActivity extends BaseActivity {
    public static final String TAG = MerchantsP2PMessageActivity.class.getSimpleName();
    public ChatFragment mChatFragment;
    public ChatInfo mChatInfo;

    /**
     * A null context or chatInfo makes this a silent no-op. NEW_TASK lets a non-Activity context
     * start the screen, and SINGLE_TOP reuses an instance already on top instead of stacking
     * another.
     */
    public static void start(Context context, ChatInfo chatInfo, long partJobApplyId) {
        if (context == null || chatInfo == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("chatInfo", chatInfo);
        intent.putExtra("partJobApplyId", partJobApplyId);
        intent.setClass(context, MerchantsP2PMessageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Only the id and type are set on the new ChatInfo. The job and recommendation fields travel
     * as separate extras and reach ChatFragment through the bundle that parseIntent forwards.
     */
    public static void start(Context context, StartP2PSessionEvent event) {
        if (context == null || event == null) {
            return;
        }
        ChatInfo info = new ChatInfo();
        info.setId(event.getContactId());
        // 1: single (C2C) chat
        info.setType(1);
        Intent intent = new Intent();
        intent.putExtra("chatInfo", info);
        intent.putExtra("partJobApplyId", event.getPartJobApplyId());
        intent.putExtra("partJobId", event.partJobId);
        intent.putExtra("partJobTitle", event.partJobTitle);
        intent.putExtra("recommendUserId", event.recommendUserId);
        intent.putExtra("recommendType", event.recommendType);
        intent.setClass(context, MerchantsP2PMessageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_activity;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * The checks run in this order: missing extras, then an empty IM login user, then a missing
     * ChatInfo or empty id. Each one finishes before any fragment is created, so mChatFragment
     * stays null in those cases.
     */
    @Override
    public void parseIntent() {
        Bundle bundle = getIntent().getExtras();
        if (null == bundle) {
            finish();
            return;
        }
        if (TextUtils.isEmpty(ImLoginManager.getLoginUser())) {
            ToastUtils.showShortToast("请重新登录");
            finish();
            return;
        }
        mChatInfo = (ChatInfo) bundle.getSerializable("chatInfo");
        if (mChatInfo == null || TextUtils.isEmpty(mChatInfo.getId())) {
            ToastUtils.showShortToastSafe("会话id为空，请稍后重试");
            finish();
            return;
        }
        mChatFragment = new ChatFragment();
        // The full extras bundle becomes the fragment's arguments, so every extra set by start is
        // visible to ChatFragment.
        mChatFragment.setArguments(bundle);
        // commitAllowingStateLoss lets the replace go through even after the activity state has
        // been saved, where commit would throw.
        getSupportFragmentManager().beginTransaction().replace(
                R.id.empty_view, mChatFragment).commitAllowingStateLoss();
    }

    @Override
    public void clickErrorRefresh() {

    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void registerReceiver() {

    }

    @Override
    public void unRegisterReceiver() {

    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // forward request code 11 results to the chat fragment
        if (requestCode == 11) {
            // Results with no data Intent are dropped, as are all other request codes. The null
            // check covers the case where parseIntent finished early.
            if (data == null) {
                return;
            }
            if (mChatFragment != null) {
                mChatFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mChatFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // trackerHelper is inherited from BaseActivity and is built only on the first resume. The
        // resume call below relies on initTraceData having set it.
        if (trackerHelper == null) {
            initTraceData();
        }
        trackerHelper.resume();

    }


    /**
     * initTrackerHelp runs first because pepareDataAndReport is called on trackerHelper right
     * after. The phone, wechat and job-info rows share the values 1202 and 1001 and differ only in
     * the third value (1, 2, 3).
     */
    private void initTraceData() {
        initTrackerHelp(findViewById(R.id.empty_view));
        trackerHelper.pepareDataAndReport();
        TraceTagHelper.INSTANCE.makeTag(findViewById(R.id.page_title_right_group), "rightGrouop", EventEntityCompat.getEventEntity(1202L, 1006L, 1L), true);
        TraceTagHelper.INSTANCE.makeTag(findViewById(R.id.phrase_input_layout), "phraseInput", EventEntityCompat.getEventEntity(1202L, 1007L, 1L), true);
        TraceTagHelper.INSTANCE.makeTag(findViewById(R.id.ll_phone), "llPhone", EventEntityCompat.getEventEntity(1202L, 1001L, 1L), true);
        TraceTagHelper.INSTANCE.makeTag(findViewById(R.id.ll_wechat), "llWechat", EventEntityCompat.getEventEntity(1202L, 1001L, 2L), true);
        TraceTagHelper.INSTANCE.makeTag(findViewById(R.id.ll_job_info), "llJobInfo", EventEntityCompat.getEventEntity(1202L, 1001L, 3L), true);
    }
}
