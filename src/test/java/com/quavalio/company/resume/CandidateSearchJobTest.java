/*
 * Drives the candidate search screen for one seeded job with two applicants. It types a keyword
 * into the search field, presses the search label, and then waits until the result fragment lists
 * exactly the matching names. All three searches are read from the same result fragment, and the
 * final assertion checks that the fragment is still in place after a search that matches nobody.
 */
package com.quavalio.company.resume;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.quavalio.company.JobSupport;
import com.quavalio.company.resume.fragment.CandidateListFragment;
import com.quavalio.company.resume.ui.CandidateSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Candidate search (/resume/search): candidates of a job by name, searched again with another keyword. */
@RunWith(RobolectricTestRunner.class)
public class CandidateSearchJobTest extends JobSupport {

    /** Job: search a job's candidates by name; a second keyword replaces the results; no match shows nothing. */
    @Test
    public void searchCandidatesByName() throws Exception {
        String token = login(seed, "15110000002", "候选人搜索一号公司");
        long job = seed.publishJob(token, "咖啡店员");
        seed.apply(job, "王小明", "15110000201");
        seed.apply(job, "李小红", "15110000202");

        // the list's search row opens /resume/search with the job's id
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CandidateSearchActivity.class).putExtra("partJobId", String.valueOf(job));
        CandidateSearchActivity page = keep(Robolectric.buildActivity(CandidateSearchActivity.class, intent).setup());

        // A two-character part of one name must match that applicant alone; the second keyword
        // must then replace that list rather than add to it.
        search(page, "小明");
        CandidateListFragment results = (CandidateListFragment) page.getSupportFragmentManager().findFragmentById(R.id.fl_result);
        await(() -> CandidateFilterListJobTest.names(results).equals(List.of("王小明")));

        search(page, "李");
        await(() -> CandidateFilterListJobTest.names(results).equals(List.of("李小红")));

        search(page, "赵");
        await(() -> CandidateFilterListJobTest.names(results).isEmpty());
        // The fragment looked up before the searches must still occupy fl_result, so a new search
        // swaps data inside it rather than replacing the fragment.
        assertEquals(results, page.getSupportFragmentManager().findFragmentById(R.id.fl_result));
    }

    /**
     * Sets the keyword, taps the search label and idles the main looper, so work posted by the
     * click runs before the caller starts waiting.
     */
    private static void search(CandidateSearchActivity page, String keyword) {
        ((EditText) page.findViewById(R.id.et_search)).setText(keyword);
        page.findViewById(R.id.tv_search).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
