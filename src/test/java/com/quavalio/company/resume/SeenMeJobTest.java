/*
 * Runs one end-to-end job against the seeded stub server. Seed calls publish jobs, record looks
 * and file one application. The test then opens the main screen on the "seen me" segment for one
 * job and drives its list and dialogs. The helpers read the server's process status for the
 * application, force a layout before reading a row, and find a dialog that is showing. Every check
 * that depends on a load, a click or a server call goes through await, since these finish
 * asynchronously.
 */
package com.quavalio.company.resume;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavalio.company.JobSupport;
import com.quavalio.company.ui.MainActivity;
import com.quavalio.company.resume.fragment.SeenMeStateFragment;
import com.quavalio.company.resume.widget.CandidateHasContactDialog;
import com.quavalio.company.resume.widget.CandidateSuitableDialog;
import com.quavalio.company.resume.widget.ContactCandidateDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** "Seen me": the seekers who opened the company's jobs; one who applied is called and marked. */
@RunWith(RobolectricTestRunner.class)
public class SeenMeJobTest extends JobSupport {

    /** Job: see who looked at the jobs, call one who applied, mark them contacted and suitable. */
    @Test
    public void seenMeListCallAndMark() throws Exception {
        // login returns the company's token, which the later seed and detail calls need.
        String token = login(seed, "15110000003", "看过我一号公司");
        long job = seed.publishJob(token, "传单派发员");
        // This stub call records only a look; this seeker never applies, so their row has no call
        // button.
        seed.call("_stub/job/seen", null, "partJobId", String.valueOf(job), "mobile", "15110000301", "userName", "周一");
        seed.call("_stub/job/seen", null, "partJobId", String.valueOf(job), "mobile", "15110000302", "userName", "吴二");
        // Only the second seeker applies, and the returned application id is what processStatus
        // queries.
        long apply = seed.apply(job, "吴二", "15110000302");
        long other = seed.publishJob(token, "展会引导员");
        // A look at a second job; the screen is opened for the first job only, so the chart counts
        // 2 people, not 3.
        seed.call("_stub/job/seen", null, "partJobId", String.valueOf(other), "mobile", "15110000303", "userName", "郑三");

        // a push opens the main screen's home tab on its "seen me" segment, for one job
        ActivityController<MainActivity> main = mainScreen();
        // tabIndex 0 picks the home tab, pageSegmentIndex 2 the "seen me" segment, and partJobId
        // limits the list to the first job.
        main.newIntent(new Intent().putExtra("tabIndex", 0).putExtra("pageSegmentIndex", 2).putExtra("partJobId", job));
        SeenMeStateFragment seenMe = CandidateFilterListJobTest.segment(main, SeenMeStateFragment.class);
        RecyclerView list = seenMe.requireView().findViewById(R.id.recyclerView);
        // on top, the chart of the last 7 days' looks; then the seekers, the newest look first
        await(() -> rowText(list, 1, R.id.tv_candidate_name).equals("吴二") && rowText(list, 2, R.id.tv_candidate_name).equals("周一"));
        assertEquals("近7天共有2人看过你的职位", rowText(list, 0, R.id.resume_chart_speed_tips));
        assertEquals("刚刚看过", rowText(list, 2, R.id.if_seen_time));
        // The seeker who did not apply shows the not-applied label and has no call button.
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.tv_not_apply).getVisibility());
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.tv_call).getVisibility());

        // the one who applied can be called: the contact dialog dials the number the server gives, in the phone's dialer
        shadowOf(main.get().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_DIAL, android.net.Uri.parse("tel:15110000302")), new android.content.pm.ResolveInfo());
        // Position 1 is the applicant, the only row whose call button is visible.
        row(list, 1).findViewById(R.id.tv_call).performClick();
        ContactCandidateDialog contact = shown(ContactCandidateDialog.class);
        contact.findViewById(R.id.tv_contact).performClick();
        await(() -> shown(CandidateHasContactDialog.class) != null);
        // getNextStartedActivity removes the intent it returns, so it is read once and checked
        // twice.
        Intent dial = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:15110000302", dial.getDataString());
        // The server's status for the application changes once the contact goes through; await
        // polls the detail call until it does.
        await(() -> processStatus(token, apply) == 13000);

        // contacted, then suitable: the server keeps each mark
        shown(CandidateHasContactDialog.class).findViewById(R.id.tv_has_contact).performClick();
        // The suitable dialog comes only after the contacted mark, so both are waited for
        // together.
        await(() -> processStatus(token, apply) == 17000 && shown(CandidateSuitableDialog.class) != null);
        shown(CandidateSuitableDialog.class).findViewById(R.id.fl_fit).performClick();
        await(() -> processStatus(token, apply) == 18000);
    }

    /**
     * Any failure of the call or of the JSON path returns -1. That keeps await's condition false
     * and polling instead of throwing.
     */
    private static int processStatus(String token, long apply) {
        try {
            return seed.call("jobApplyCenter/applyCompanyApp/detail", token, "partJobApplyId", String.valueOf(apply))
                    .getAsJsonObject().get("processStatus").getAsInt();
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Null when the position has no bound view holder, for example before layout or off screen.
     */
    private static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static String rowText(RecyclerView list, int position, int id) {
        // Measures and lays the list out at a fixed 1080 by 1920 on every read, so view holders
        // exist for the rows asked about.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = row(list, position);
        TextView text = row == null ? null : row.findViewById(id);
        // A missing row or view gives "", so equality checks inside await fail quietly instead of
        // throwing.
        return text == null ? "" : String.valueOf(text.getText());
    }

    /**
     * getShownDialogs can still hold dismissed dialogs, so isShowing filters them out. Returns the
     * first match of the type, or null.
     */
    private static <T extends Dialog> T shown(Class<T> type) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) {
                return type.cast(d);
            }
        }
        return null;
    }
}
