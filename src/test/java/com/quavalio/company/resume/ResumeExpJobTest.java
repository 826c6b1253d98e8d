/*
 * Seeds an applicant who applied to two jobs, opens the resume of the later application and taps
 * 查看全部经历. It then builds the experience screen from the intent the router captured for that tap.
 * The earlier job must appear as a row in that screen's list, and that same row must show today's
 * date as month and day.
 */
package com.quavalio.company.resume;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import com.quavalio.company.JobSupport;
import com.quavalio.company.ScreenSteps;
import com.quavalio.company.StartSupport;
import com.quavalio.company.resume.ui.ResumeDetailActivity;
import com.quavalio.company.resume.ui.ResumeUserExpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

/** An applicant's work experience (/resume/center/detail/exp), opened from their resume. */
@RunWith(RobolectricTestRunner.class)
public class ResumeExpJobTest extends JobSupport {

    /** Job: the resume's 查看全部经历 lists the applicant's earlier job with the company, under the screen's title. */
    @Test
    public void allExperienceFromTheResume() throws Exception {
        long earlier = publishedJob("15230000001", "经历一号科技公司", "展会引导员");
        seed.apply(earlier, "郑七", "15230000101");
        long apply = seed.apply(seed.publishJob(token, "奶茶店店员"), "郑七", "15230000101");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResumeDetailActivity.class).putExtra("partJobApplyId", apply);
        ResumeDetailActivity detail = keep(Robolectric.buildActivity(ResumeDetailActivity.class, intent).setup());
        // The resume must have loaded the requested application before the tap, or the button
        // could act on an empty entity.
        await(() -> detail.mDetailEntity.getPartJobApplyId() == apply);
        // Routing is pointed at this app and the captured starts are emptied, so nextStarted
        // returns the intent this tap produced.
        StartSupport.routerOnThisApp();
        StartSupport.clearStarted();
        ScreenSteps.tapText(detail.getWindow().getDecorView(), "查看全部经历");

        ResumeUserExpActivity exp = keep(Robolectric.buildActivity(ResumeUserExpActivity.class,
                StartSupport.nextStarted(ResumeUserExpActivity.class)).setup());
        View screen = exp.getWindow().getDecorView();
        await(() -> ScreenSteps.findText(screen, "展会引导员") != null);
        View row = exp.mRv.findContainingItemView(ScreenSteps.findText(screen, "展会引导员"));
        // The date is searched inside the job's row, not the whole screen, so it must belong to
        // that entry.
        assertNotNull(ScreenSteps.findText(row, new SimpleDateFormat("MM月dd").format(new Date())));
        assertNotNull(ScreenSteps.findText(screen, "工作经历"));
    }
}
