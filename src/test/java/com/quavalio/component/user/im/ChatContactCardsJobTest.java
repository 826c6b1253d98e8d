/*
 * Checks how MerchantsP2PMessageActivity shows custom cards sent by a candidate, and what their
 * buttons do on the test server. The test publishes a job, creates an application and opens the
 * chat for it. It then delivers three JSON cards in turn through the IM SDK; after each one,
 * lastRow lays out the list and returns the newest row. The mark card's button is checked through
 * processStatus on the application, and the swap card's button through phoneAsked on the contact
 * status. @Before and @After log into and out of IM around the test.
 */
package com.quavalio.component.user.im;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quavalio.company.lib.utils.PreferenceHolder;
import com.quavalio.component.user.AccountJobSupport;
import com.quavalio.component.user.R;
import com.quavalio.component.user.im.chat.MerchantsP2PMessageActivity;
import com.quanovan.mobile.qtstim.modules.chat.QChatLayout;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import shared.sdk.module.im.ImLoginManager;

/**
 * Chat with a candidate, the contact cards: the candidate's contact-select card (117) asks to swap
 * phones, the contact card (120) offers the number to dial, and the "did you reach them" card (119)
 * marks the candidate on the application (candidate mark, jobApplyCenter/applyCompanyApp/v2/mark).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatContactCardsJobTest extends AccountJobSupport {

    @Before
    public void imLogin() {
        PreferenceHolder.INSTANCE.putString(ImLoginManager.KEY_IM_ACCOUNT, "c15120000001");
        PreferenceHolder.INSTANCE.putString(ImLoginManager.KEY_IM_SIG, "sig");
        ImLoginManager.login();
    }

    @After
    public void imLogout() {
        ImLoginManager.logout();
    }

    @Test
    public void contactCardsShowAndTheMarkCardMarksTheCandidate() throws Exception {
        String token = login("15120000001", "联系卡片测试公司");
        long job = seed.publishJob(token, "门店导购");
        long apply = seed.apply(job, "周小明", "15120000101");
        String peer = "u15120000101";

        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setId(peer);
        chatInfo.setType(1);
        Intent intent = new Intent().putExtra("chatInfo", chatInfo).putExtra("partJobApplyId", apply).putExtra("partJobId", job);
        MerchantsP2PMessageActivity page = open(Robolectric.buildActivity(MerchantsP2PMessageActivity.class, intent).setup());
        QChatLayout chat = page.findViewById(R.id.chat_layout);

        // the candidate's contact card: a phone number, offered to dial
        deliver(peer, "{\"type\":120,\"content\":\"周小明的电话：15120000101\",\"contactWay\":5,\"contact\":\"15120000101\",\"jobApplyId\":"
                + apply + ",\"partJobId\":" + job + "}");
        // Card 120 shows its content text and an action labelled 拨打号码 for dialing the number.
        RecyclerView.ViewHolder info = lastRow(chat);
        assertEquals("周小明的电话：15120000101", ((TextView) info.itemView.findViewById(R.id.content)).getText().toString());
        assertEquals("拨打号码", ((TextView) info.itemView.findViewById(R.id.action)).getText().toString());

        // the "did you reach them" card: "reached" marks the candidate as contacted
        deliver(peer, "{\"type\":119,\"content\":\"是否已联系上周小明？\",\"partJobApplyId\":\"" + apply + "\",\"partJobId\":\"" + job + "\"}");
        // In card 119 the application and job ids are quoted strings, while cards 120 and 117
        // carry them as numbers.
        RecyclerView.ViewHolder mark = lastRow(chat);
        TextView title = mark.itemView.findViewById(R.id.tv_title);
        assertEquals("是否已联系上周小明？", title.getText().toString());
        TextView reached = mark.itemView.findViewById(R.id.tv_has_contact);
        reached.performClick();
        // Clicking tv_has_contact marks the application on the server, and the wait ends when its
        // processStatus reads 17000.
        await(() -> processStatus(token, apply) == 17000);

        // the contact-select card: "swap phones" sends the company's phone and asks for the candidate's
        seed.call("imCenter/company/app/updatecontactno", token, "telephone", "15120000001", "telephoned", "1");
        // The company phone is set just before this card, so bt_left has a number to send; the
        // wait then checks the server's todayMobileClick for this peer.
        deliver(peer, "{\"type\":117,\"title\":\"想和你交换联系方式\",\"content\":\"选择交换方式\",\"contactWay\":5,\"partJobId\":" + job + "}");
        RecyclerView.ViewHolder select = lastRow(chat);
        assertEquals("想和你交换联系方式", ((TextView) select.itemView.findViewById(R.id.title_item_tv)).getText().toString());
        select.itemView.findViewById(R.id.bt_left).performClick();
        await(() -> phoneAsked(token, peer));
    }

    /**
     * Encodes the JSON as UTF-8 bytes and delivers it as a custom message from peer into the
     * one-to-one conversation.
     */
    private static void deliver(String peer, String json) {
        V2TIMManager.deliverC2CMessage(peer, V2TIMManager.getMessageManager().createCustomMessage(json.getBytes(StandardCharsets.UTF_8)));
    }

    private static RecyclerView.ViewHolder lastRow(QChatLayout chat) {
        RecyclerView list = chat.getMessageLayout();
        list.measure(0, 0);
        // The 100000 pixel height lets every row be laid out, so a view holder exists for the last
        // adapter position. With a screen-sized height, a long chat could leave that row off
        // screen and return null.
        list.layout(0, 0, 1080, 100000);
        return list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1);
    }

    /**
     * Returns todayMobileClick from the contact status between the company and peer. Checked
     * exceptions are rethrown unchecked so the method can be used inside an await lambda.
     */
    private static boolean phoneAsked(String token, String peer) {
        try {
            return seed.call("imCenter/company/app/query/contactstatus", token, "toTengxunAccountId", peer)
                    .getAsJsonObject().get("todayMobileClick").getAsBoolean();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Reads processStatus from the application detail, rethrowing any failure as a
     * RuntimeException so it can be called inside await.
     */
    private static int processStatus(String token, long apply) {
        try {
            JsonObject a = seed.call("jobApplyCenter/applyCompanyApp/detail", token, "partJobApplyId", String.valueOf(apply)).getAsJsonObject();
            return a.get("processStatus").getAsInt();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
