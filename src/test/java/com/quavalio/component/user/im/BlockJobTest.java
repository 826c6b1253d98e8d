/*
 * Tests blocking a chat partner from MessageMoreActivity through the IM SDK. The test logs into
 * the company account, stores an IM account and sig under ImLoginManager's keys and logs into IM,
 * then opens the more page for peer u9206. Turning black_switch on and then off is checked by
 * reading the SDK's black list through blocked().
 */
package com.quavalio.component.user.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.obdatix.mobile.qtsui.item.QtsItemSwitch;
import com.quavalio.company.lib.utils.PreferenceHolder;
import com.quavalio.component.user.AccountJobSupport;
import com.quavalio.component.user.R;
import com.quavalio.component.user.ui.MessageMoreActivity;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import shared.sdk.module.im.ImLoginManager;

/**
 * Job 1 (block a candidate): the switch on the chat's "more" page puts the candidate on the IM
 * block list and takes them off again.
 */
@RunWith(RobolectricTestRunner.class)
public class BlockJobTest extends AccountJobSupport {

    /**
     * Logging out after each test leaves IM signed out when the next test starts.
     */
    @After
    public void imLogout() {
        ImLoginManager.logout();
    }

    /**
     * Collects the user ids on the SDK's black list. The ids are added inside the callback, so the
     * returned list holds them only if onSuccess has run by the time getBlackList returns; onError
     * leaves it empty.
     */
    private static List<String> blocked() {
        List<String> ids = new ArrayList<>();
        V2TIMManager.getFriendshipManager().getBlackList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> list) {
                for (V2TIMFriendInfo info : list) {
                    ids.add(info.getUserID());
                }
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        return ids;
    }

    @Test
    public void switchBlocksAndUnblocks() throws Exception {
        login("13800009206", "拉黑测试公司");
        // The IM account and sig are written under ImLoginManager's keys before
        // ImLoginManager.login is called.
        PreferenceHolder.INSTANCE.putString(ImLoginManager.KEY_IM_ACCOUNT, "c13800009206");
        PreferenceHolder.INSTANCE.putString(ImLoginManager.KEY_IM_SIG, "sig");
        ImLoginManager.login();

        // The peer's IM id travels to the more page under MessageMoreActivity.TAG.
        Intent intent = new Intent().putExtra(MessageMoreActivity.TAG, "u9206");
        ActivityController<MessageMoreActivity> controller = Robolectric.buildActivity(MessageMoreActivity.class, intent).setup();
        MessageMoreActivity page = controller.get();
        QtsItemSwitch blackSwitch = page.findViewById(R.id.black_switch);

        blackSwitch.setSwitchChecked(true);
        assertTrue(blocked().contains("u9206"));
        // The 操作成功 toast is checked after blocking only; unblocking is judged by the black list
        // alone.
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

        blackSwitch.setSwitchChecked(false);
        assertTrue(!blocked().contains("u9206"));
        controller.pause().stop().destroy();
    }
}
