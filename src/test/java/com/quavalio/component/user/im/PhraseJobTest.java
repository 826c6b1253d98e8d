package com.quavalio.component.user.im;

import static org.junit.Assert.assertEquals;

import com.quavalio.component.user.AccountJobSupport;
import com.quavalio.component.user.R;
import com.quavalio.component.user.phrase.PhraseManageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 1 (common phrases): a phrase added on the phrase page is saved on the server and listed when
 * the page opens again.
 */
@RunWith(RobolectricTestRunner.class)
public class PhraseJobTest extends AccountJobSupport {

    @Test
    public void addedPhraseIsSavedAndListed() throws Exception {
        login("13800009203", "常用语测试公司");

        PhraseManageActivity page = Robolectric.buildActivity(PhraseManageActivity.class).setup().get();
        await(() -> !page.isDestroyed());
        page.onAddClick("您好，方便电话沟通吗");
        assertEquals(1, page.mPhraseAdapter.getDataSet().size());
        page.findViewById(R.id.toolbar_right).performClick();
        await(page::isFinishing);

        PhraseManageActivity again = Robolectric.buildActivity(PhraseManageActivity.class).setup().get();
        await(() -> again.mPhraseAdapter.getDataSet().size() == 1);
        assertEquals("您好，方便电话沟通吗", again.mPhraseAdapter.getDataSet().get(0).getCommonTerm());
    }

    @Test
    public void samePhraseIsNotAddedTwice() throws Exception {
        login("13800009205", "常用语测试公司二");

        PhraseManageActivity page = Robolectric.buildActivity(PhraseManageActivity.class).setup().get();
        page.onAddClick("请准时到岗");
        page.onAddClick("请准时到岗");
        assertEquals(1, page.mPhraseAdapter.getDataSet().size());
        assertEquals("已存在常用语", ShadowToast.getTextOfLatestToast());
    }
}
