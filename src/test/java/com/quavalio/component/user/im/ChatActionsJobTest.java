/*
 * Runs chat actions in MerchantsP2PMessageActivity against the test server and the IM SDK. @Before
 * logs into IM with a fixed account and sig, @After logs out, and each test logs in its own
 * company account. openChat builds the chat from a ChatInfo plus application and job ids, last
 * reads the newest message shown, and row finds a laid-out list row by its text. Both location
 * tests share locationAskedInChatWith, which turns on location messages on the permission pages,
 * opens the chat and taps 常用语 and then 位置. The map request that follows is taken from the chat's
 * started activities.
 */
package com.quavalio.component.user.im;

import static com.quavalio.company.ScreenSteps.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.quavalio.company.init.RootInitManager;
import com.quavalio.company.lib.base.BaseApplication;
import com.quavalio.company.lib.utils.PreferenceHolder;
import com.quavalio.component.user.AccountJobSupport;
import com.quavalio.component.user.R;
import com.quavalio.component.user.im.chat.MerchantsP2PMessageActivity;
import com.quavalio.component.user.im.entity.LocationMessage;
import com.quanovan.mobile.qtstim.modules.chat.QChatLayout;
import com.selbevan.qpermission.page.PermissionDetailActivity;
import com.selbevan.qpermission.page.PermissionManagerActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.TipsMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import shared.sdk.module.im.ImLoginManager;

/**
 * Job 1 (chat with a candidate), the chat's actions: ask the candidate for their phone (exchange of
 * contact details), report a chat partner, share a location (through the map page, once the
 * permission pages let the chat use the location; a map that can't locate stops its spinner).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActionsJobTest extends AccountJobSupport {

    @Before
    public void imLogin() {
        PreferenceHolder.INSTANCE.putString(ImLoginManager.KEY_IM_ACCOUNT, "c15040000010");
        PreferenceHolder.INSTANCE.putString(ImLoginManager.KEY_IM_SIG, "sig");
        ImLoginManager.login();
    }

    @After
    public void imLogout() {
        ImLoginManager.logout();
    }

    /**
     * Starts the chat with the candidate's IM id, the application id and the job id as extras; the
     * location helper passes 0 for both ids.
     */
    private static ActivityController<MerchantsP2PMessageActivity> openChat(String imId, long applyId, long jobId) {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setId(imId);
        chatInfo.setType(1);
        Intent intent = new Intent().putExtra("chatInfo", chatInfo).putExtra("partJobApplyId", applyId).putExtra("partJobId", jobId);
        return Robolectric.buildActivity(MerchantsP2PMessageActivity.class, intent).setup();
    }

    /**
     * Returns the last message in the chat adapter's data source, or null while none is shown, so
     * callers can wait on it without an index error.
     */
    private static MessageInfo last(QChatLayout chat) {
        List<MessageInfo> shown = chat.getMessageLayout().getAdapter().getDataSource();
        return shown.isEmpty() ? null : shown.get(shown.size() - 1);
    }

    /** The row of the list that shows the text in its view of that id. */
    private static View row(RecyclerView list, int id, String text) {
        // Measuring and laying out on a 1080 by 1920 area makes the RecyclerView create its child
        // views; before that getChildCount is zero. Only rows inside that height are checked, and
        // each child must hold a TextView with the given id. If nothing matches, an AssertionError
        // names the text.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text.contentEquals(((TextView) list.getChildAt(i).findViewById(id)).getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void phoneAskedForInTheChatIsRequestedOnceADay() throws Exception {
        String token = login("15040000011", "换电话测试公司");
        // The company's phone is set on the server, with telephone and telephoned 1, before the
        // chat is opened.
        seed.call("imCenter/company/app/updatecontactno", token, "telephone", "15040000011", "telephoned", "1");
        long job = seed.publishJob(token, "促销员");
        long apply = seed.apply(job, "陈七", "15040000012");
        // The candidate's IM id is read from the application detail, field userTencentUuId, so the
        // chat opens with the peer the server links to this application.
        String imId = seed.call("jobApplyCenter/applyCompanyApp/detail", token, "partJobApplyId", String.valueOf(apply))
                .getAsJsonObject().get("userTencentUuId").getAsString();
        ActivityController<MerchantsP2PMessageActivity> controller = openChat(imId, apply, job);
        QChatLayout chat = controller.get().findViewById(R.id.chat_layout);
        TextView phone = controller.get().findViewById(R.id.tv_phone);
        // Clicking while tv_phone is still disabled would test a disabled action, so the test
        // waits until it is enabled.
        await(() -> phone.isEnabled());

        controller.get().findViewById(R.id.ll_phone).performClick();

        // After the request the label reads 电话申请中 and the view is disabled, which stops a second
        // request; todayMobileClick on the server confirms the request was recorded.
        await(() -> "电话申请中".equals(phone.getText().toString()));
        assertFalse(phone.isEnabled());
        MessageInfo tip = last(chat);
        // The newest message is a custom tips message of type 1005 whose text is 已向对方申请电话.
        assertEquals(1005, tip.getCustomCommonMessage().getType());
        assertEquals("已向对方申请电话", tip.getCustomCommonMessage().getRealMessage(TipsMessage.class).getTips());
        assertTrue(seed.call("imCenter/company/app/query/contactstatus", token, "toTengxunAccountId", imId)
                .getAsJsonObject().get("todayMobileClick").getAsBoolean());
        controller.pause().stop().destroy();
    }

    @Test
    public void partnerReportedWithAReasonClosesTheReportPage() throws Exception {
        login("15040000021", "举报测试公司");
        Intent intent = new Intent().putExtra("imAccount", "u15040000022");
        ActivityController<AccuseActivity> controller = Robolectric.buildActivity(AccuseActivity.class, intent).setup();
        AccuseActivity page = controller.get();
        ListView reasons = page.findViewById(R.id.list_view);
        // The reasons load after setup, so the test waits until the list holds its three entries
        // before choosing one.
        await(() -> reasons.getAdapter() != null && reasons.getAdapter().getCount() == 3);

        // performItemClick with a null view selects position 0, the first reason, and
        // tv_universal_right then submits it.
        reasons.performItemClick(null, 0, 0);
        page.findViewById(R.id.tv_universal_right).performClick();

        await(page::isFinishing);
        // The toast text is compared exactly, including the line breaks around 举报成功.
        assertEquals("\n举报成功\n", ShadowToast.getTextOfLatestToast());
        controller.destroy();
    }

    @Test
    public void locationPickedOnTheMapIsSentIntoTheChat() throws Exception {
        login("15040000031", "位置测试公司");
        // The title and latitude asserted below match these properties, and all three are cleared
        // at the end of the test.
        System.setProperty("quavalio.location.lat", "30.2741");
        System.setProperty("quavalio.location.lng", "120.1551");
        System.setProperty("quavalio.location.name", "西湖文化广场");
        ActivityController<MerchantsP2PMessageActivity> controller = locationAskedInChatWith("u15040000032");
        QChatLayout chat = controller.get().findViewById(R.id.chat_layout);
        ShadowActivity shadow = shadowOf(controller.get());
        // Tapping 位置 starts the map for a result, so the test waits until the chat has a pending
        // start-for-result and then takes its intent.
        await(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        assertEquals(GaodeMapActivity.class.getName(), request.intent.getComponent().getClassName());
        // The map page is built from the chat's own request intent, and right_text is pressed only
        // after currentLoc is set.
        ActivityController<GaodeMapActivity> map = Robolectric.buildActivity(GaodeMapActivity.class, request.intent).setup();
        await(() -> map.get().currentLoc != null);
        map.get().findViewById(R.id.right_text).performClick();
        // Robolectric does not route the result back on its own, so the map's result code and
        // intent are handed to the chat through receiveResult before the map is destroyed.
        shadow.receiveResult(request.intent, shadowOf(map.get()).getResultCode(), shadowOf(map.get()).getResultIntent());
        map.destroy();

        // The wait ends once the newest item is a custom message of type 101; its origin data is
        // then parsed as a LocationMessage.
        await(() -> last(chat) != null && last(chat).getCustomCommonMessage() != null
                && last(chat).getCustomCommonMessage().getType() == 101);
        LocationMessage sent = JSON.parseObject(last(chat).getCustomCommonMessage().getOriginData(), LocationMessage.class);
        assertEquals("西湖文化广场", sent.title);
        assertEquals(30.2741, sent.latitude, 1e-6);
        assertEquals(MessageInfo.MSG_STATUS_SEND_SUCCESS, last(chat).getStatus());
        controller.pause().stop().destroy();
        System.clearProperty("quavalio.location.lat");
        System.clearProperty("quavalio.location.lng");
        System.clearProperty("quavalio.location.name");
    }

    @Test
    public void mapThatCannotLocateStopsWaitingAndSaysSo() throws Exception {
        login("15040000049", "定位失败测试公司");
        // no position: the location service answers a network error
        ActivityController<MerchantsP2PMessageActivity> controller = locationAskedInChatWith("u15040000042");
        ShadowActivity shadow = shadowOf(controller.get());
        await(() -> shadow.peekNextStartedActivityForResult() != null);
        // The map opens from the chat's request as in the success test, but no location properties
        // are set.
        ActivityController<GaodeMapActivity> map = Robolectric.buildActivity(GaodeMapActivity.class,
                shadow.getNextStartedActivityForResult().intent).setup();

        // The network-error toast marks the failed locate; after it the progress dialog must be
        // hidden and currentLoc still null, so the page is not left waiting.
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("网络异常，请检测您的网络"));
        assertFalse(map.get().progressDialog.isShowing());
        assertTrue(map.get().currentLoc == null);
        map.pause().stop().destroy();
        controller.pause().stop().destroy();
    }

    /**
     * The permission pages let the chat send the location (定位消息); then the chat with peer asks
     * for it through the 位置 item of the panel that 常用语 opens.
     */
    private ActivityController<MerchantsP2PMessageActivity> locationAskedInChatWith(String peer) throws Exception {
        // Both location permissions are granted at the system level; the switches on the
        // permission pages below are the app's own, separate setting.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // a new process agreeing to the privacy terms: the init items load the app's permission config
        RootInitManager.mainlyInitManager = null;
        RootInitManager.secondaryInitManager = null;
        BaseApplication app = (BaseApplication) BaseApplication.getInstance();
        app.afterPermissionGranted(app);
        // Clicking the 位置 row in the permission manager starts the detail page for a result, and
        // that intent is used to build PermissionDetailActivity.
        PermissionManagerActivity permissions = open(Robolectric.buildActivity(PermissionManagerActivity.class).setup());
        row(permissions.findViewById(R.id.permission_rv), R.id.permission, "位置").performClick();
        PermissionDetailActivity location = open(Robolectric.buildActivity(PermissionDetailActivity.class,
                shadowOf(permissions).getNextStartedActivityForResult().intent).setup());
        assertEquals("位置", ((TextView) location.findViewById(R.id.permission_title)).getText().toString());
        // In the detail page, the section_switch of the row titled 定位消息 is clicked to turn
        // location messages on before the chat opens.
        row(location.findViewById(R.id.permission_rv), R.id.section_title, "定位消息").findViewById(R.id.section_switch).performClick();
        ActivityController<MerchantsP2PMessageActivity> controller = openChat(peer, 0, 0);
        QChatLayout chat = controller.get().findViewById(R.id.chat_layout);
        // 位置 only appears after 常用语 is tapped, so the test waits for it in the input layout before
        // clicking it.
        findText(chat.getInputLayout(), "常用语").performClick();
        await(() -> findText(chat.getInputLayout(), "位置") != null);
        findText(chat.getInputLayout(), "位置").performClick();
        return controller;
    }
}
