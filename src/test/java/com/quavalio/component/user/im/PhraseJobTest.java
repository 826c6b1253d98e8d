/*
 * Drives the phrase management page under Robolectric, using the inherited login, seed and await
 * helpers. Each test logs in its own account, builds PhraseManageActivity and acts on it either
 * directly or through its views. It then checks the adapter's data set, a reopened page, or the
 * list the server returns. The page saves when its toolbar's right button is tapped, so tests wait
 * for the page to finish before reopening it or reading the server. The row helper forces a layout
 * so RecyclerView view holders exist before they are clicked.
 */
package com.quavalio.component.user.im;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.quavalio.component.user.AccountJobSupport;
import com.quavalio.component.user.R;
import com.quavalio.component.user.phrase.PhraseManageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 1 (common phrases): a phrase added on the phrase page is saved on the server and listed when
 * the page opens again; an edited and a deleted phrase are saved as the new list.
 */
@RunWith(RobolectricTestRunner.class)
public class PhraseJobTest extends AccountJobSupport {

    @Test
    public void addedPhraseIsSavedAndListed() throws Exception {
        // Each test uses its own mobile number and company name, so the phrases one test creates
        // don't mix with another test's list.
        login("13800009203", "常用语测试公司");

        ActivityController<PhraseManageActivity> first = Robolectric.buildActivity(PhraseManageActivity.class).setup();
        PhraseManageActivity page = first.get();
        // The page is confirmed live before any call is made into it.
        await(() -> !page.isDestroyed());
        // onAddClick takes the text directly, so no input dialog is involved, and the adapter
        // holds the phrase before any save.
        page.onAddClick("您好，方便电话沟通吗");
        assertEquals(1, page.mPhraseAdapter.getDataSet().size());
        // The right toolbar button saves the list and closes the page. Waiting on isFinishing
        // stops the second page from opening before the save is done.
        page.findViewById(R.id.toolbar_right).performClick();
        await(page::isFinishing);
        first.pause().stop().destroy();

        ActivityController<PhraseManageActivity> second = Robolectric.buildActivity(PhraseManageActivity.class).setup();
        PhraseManageActivity again = second.get();
        // The reopened page fills its list after setup, so the test waits for the one entry rather
        // than asserting at once.
        await(() -> again.mPhraseAdapter.getDataSet().size() == 1);
        assertEquals("您好，方便电话沟通吗", again.mPhraseAdapter.getDataSet().get(0).getCommonTerm());
        second.pause().stop().destroy();
    }

    @Test
    public void samePhraseIsNotAddedTwice() throws Exception {
        login("13800009205", "常用语测试公司二");

        ActivityController<PhraseManageActivity> controller = Robolectric.buildActivity(PhraseManageActivity.class).setup();
        PhraseManageActivity page = controller.get();
        // The same text is added twice. The second add is refused with the toast checked below, so
        // the list stays at one entry.
        page.onAddClick("请准时到岗");
        page.onAddClick("请准时到岗");
        assertEquals(1, page.mPhraseAdapter.getDataSet().size());
        assertEquals("已存在常用语", ShadowToast.getTextOfLatestToast());
        controller.pause().stop().destroy();
    }

    /**
     * Drains the main looper so pending adapter updates land, then measures and lays out the list
     * in a 1080x1920 frame. Without a layout pass, findViewHolderForAdapterPosition returns null
     * and reading itemView would throw.
     */
    private static View row(RecyclerView rv, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void editedAndDeletedPhrasesAreSavedAsTheNewList() throws Exception {
        String token = login("15040000061", "常用语编辑测试公司");
        // Two phrases are seeded through the server API before the page opens, so the page starts
        // from a known list of two.
        seed.call("imCenter/company/app/common/term/add", token, "commonTerm", "您好");
        seed.call("imCenter/company/app/common/term/add", token, "commonTerm", "请带上简历");
        ActivityController<PhraseManageActivity> controller = Robolectric.buildActivity(PhraseManageActivity.class).setup();
        PhraseManageActivity page = controller.get();
        await(() -> page.mPhraseAdapter.getDataSet().size() == 2);
        RecyclerView rv = page.findViewById(R.id.rv);

        // The edit button opens the phrase window. Setting its text and pressing its button
        // replaces row 0's phrase.
        row(rv, 0).findViewById(R.id.phrase_edit).performClick();
        page.mPhraseWindow.mEditText.setText("您好，什么时候方便面试");
        page.mPhraseWindow.mButton.performClick();
        View second = row(rv, 1);
        // The delete action only reveals the row's delete button. The test waits for the adapter
        // to report a showing view holder before tapping that button.
        second.findViewById(R.id.phrase_delete_action).performClick();
        await(() -> page.mPhraseAdapter.getShowingViewHolder() != null);
        second.findViewById(R.id.phrase_delete).performClick();
        page.findViewById(R.id.toolbar_right).performClick();
        await(page::isFinishing);
        controller.pause().stop().destroy();

        // The server's stored list is read back. A single entry holding the edited text shows that
        // both the edit and the delete were saved.
        JsonArray saved = seed.call("imCenter/company/app/common/term/list", token).getAsJsonArray();
        assertEquals(1, saved.size());
        assertEquals("您好，什么时候方便面试", saved.get(0).getAsJsonObject().get("commonTerm").getAsString());
    }
}
