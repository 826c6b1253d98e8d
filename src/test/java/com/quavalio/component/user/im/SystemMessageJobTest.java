package com.quavalio.component.user.im;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.quavalio.component.user.AccountJobSupport;
import com.quavalio.component.user.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 2 (system messages): the notice the server sent (company verified) is listed.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemMessageJobTest extends AccountJobSupport {

    @Test
    public void systemMessageListLoads() throws Exception {
        login("13800009204", "通知测试公司");

        MessageListActivity page = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        await(() -> !page.allmsg.isEmpty());
        assertEquals("公司认证通过", page.allmsg.get(0).title);
        page.list_main.measure(0, 0);
        page.list_main.layout(0, 0, 1080, 1920);
        TextView content = page.list_main.getChildAt(page.list_main.getHeaderViewsCount()).findViewById(R.id.tv_content);
        assertEquals(page.allmsg.get(0).content, content.getText().toString());
    }
}
