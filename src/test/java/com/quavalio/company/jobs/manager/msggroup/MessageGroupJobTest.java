/*
 * Both tests seed a company, a published job and its applicants on the server. They open
 * MessageGroupActivity with the job id and a type extra of 1, and wait until the list holds the
 * seeded number of applicants. Selection goes through the select-all icon and is read back from
 * the adapter. Sending opens a popup with a text field and a 发送 button, and the outcome is seen
 * only as a toast. The second test checks that a refresh after selecting drops the earlier choice.
 */
package com.quavalio.company.jobs.manager.msggroup;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.quavalio.company.JobSupport;
import com.quavalio.company.ScreenSteps;
import com.quavalio.company.jobs.R;
import com.quavalio.company.lib.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 4: message a job's applicants. The group message screen lists the job's applicants from the
 * server; all are chosen and the message goes to them.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageGroupJobTest extends JobSupport {

    @Test
    public void sendsAMessageToTheChosenApplicants() throws Exception {
        String token = login(seed, "13700004444", "群发测试公司");
        long job = seed.publishJob(token, "超市促销员");
        seed.apply(job, "李四", "13900004441");
        seed.apply(job, "王五", "13900004442");
        // The application is cast to BaseApplication and used only as the Intent's context.
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();

        Intent intent = new Intent(app, MessageGroupActivity.class).putExtra("partJobId", job).putExtra("MessageGroupActType", 1);
        MessageGroupActivity page = keep(Robolectric.buildActivity(MessageGroupActivity.class, intent).setup());
        // The list loads asynchronously, so both applicants must be present before select-all is
        // pressed. Otherwise fewer would be chosen.
        await(() -> page.mData.size() == 2);

        page.findViewById(R.id.iv_msg_group_all_selected).performClick();
        assertEquals(2, page.mAdapter.getSelected().size());
        ScreenSteps.findText(page.layBottom, "消息群发").performClick();
        View popup = page.mMsgGroupPopupWindow.getContentView();
        // The test waits until the popup has been laid out, with a height above zero, before it
        // types into the popup's field.
        await(() -> popup.getHeight() > 0);
        ((EditText) popup.findViewById(R.id.et_msg)).setText("明天上午九点到店面试");
        ScreenSteps.findText(popup, "发送").performClick();
        // Success shows only as the 操作成功 toast; the message stored on the server is not read back.
        await(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aRefreshedListStartsWithNoneChosen() throws Exception {
        String token = login(seed, "13700004445", "群发刷新测试公司");
        long job = seed.publishJob(token, "商场导购");
        seed.apply(job, "赵六", "13900004451");
        seed.apply(job, "孙七", "13900004452");
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();

        Intent intent = new Intent(app, MessageGroupActivity.class).putExtra("partJobId", job).putExtra("MessageGroupActType", 1);
        MessageGroupActivity page = keep(Robolectric.buildActivity(MessageGroupActivity.class, intent).setup());
        await(() -> page.mData.size() == 2);
        page.findViewById(R.id.iv_msg_group_all_selected).performClick();
        // Before the refresh, the tip reads 全选 followed by the selected count, here 共2人.
        assertEquals("全选 共2人", page.tvTips.getText().toString());

        // a third applicant, then the list is pulled down: no row is chosen, so nothing can be sent
        seed.apply(job, "周八", "13900004453");
        // Calling onRefresh reloads from the server; waiting for three rows confirms that the new
        // applicant arrived.
        page.onRefresh();
        await(() -> page.mData.size() == 3);
        assertEquals(0, page.mAdapter.getSelected().size());
        // With nothing selected, the count part is dropped, leaving 全选 followed by a single space.
        assertEquals("全选 ", page.tvTips.getText().toString());
        ScreenSteps.findText(page.layBottom, "消息群发").performClick();
        // Sending with no selection is answered by a toast saying that no applicant has been
        // chosen.
        await(() -> "还未选择需要通知的应聘者".equals(ShadowToast.getTextOfLatestToast()));
    }
}
