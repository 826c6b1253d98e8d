/*
 * Drives three candidate screens against a seeded server, and each test logs in its own company
 * first. The recommend test seeds another company's job with an applicant so that applicant shows
 * up under recommended talent. It taps that row, builds ResumeCandidateActivity from the intent
 * the row started, and checks the resume fields, the chat button's contrast and the member
 * prompt's layout. The evaluation test pays a worker offline, submits an evaluation, and compares
 * the text the server stored with the page. The last test recreates MainActivity and checks which
 * home-tab segments exist and which one shows.
 */
package com.quavalio.company.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quavalio.company.JobSupport;
import com.quavalio.company.ScreenSteps;
import com.quavalio.company.StartSupport;
import com.quavalio.company.lib.widget.dialog.QtsNormalNewDialog;
import com.quavalio.company.resume.entity.ResumeRecommend;
import com.quavalio.company.resume.fragment.HomeFragment;
import com.quavalio.company.resume.fragment.ResumeRecommedFragment;
import com.quavalio.company.resume.ui.ResumeCandidateActivity;
import com.quavalio.company.resume.ui.ResumeDetailActivity;
import com.quavalio.company.resume.ui.ResumeEvaluationActivity;
import com.quavalio.company.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Recommended talent and a candidate's detail; evaluating a worker. Against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CandidateJobTest extends JobSupport {

    /** Job: recommended talent lists a seeker of the platform; the detail shows the resume; chatting needs a membership. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // the prompt's card and words at their real widths
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void recommendedTalentDetailBehindMemberGate() throws Exception {
        // The seeker who should appear in this company's recommendations comes from another
        // company's job; the logged-in company only posts a job of its own.
        String other = seed.register("15020000001", "123456");
        seed.verifyCompany(other, "推荐人才一号公司");
        seed.apply(seed.publishJob(other, "奶茶店员"), "郑七", "15020000101");
        String token = login(seed, "15020000002", "推荐人才二号公司");
        seed.publishJob(token, "咖啡店员");

        // the main screen's home tab, its recommend segment; a row opens /resume/center/candidate
        StartSupport.routerOnThisApp();
        ActivityController<MainActivity> main = mainScreen();
        // The recommend segment is clicked first, and segment() then waits until a
        // ResumeRecommedFragment has a view.
        main.get().findViewById(R.id.tv_segment_recommend).performClick();
        ResumeRecommedFragment recommend = CandidateFilterListJobTest.segment(main, ResumeRecommedFragment.class);
        // Rows load after the segment appears, so the test polls until 郑七 is in the adapter's
        // data.
        ResumeJobTest.await(() -> find(recommend) != null);
        RecyclerView rows = recommend.rvRecommed;
        int row = recommend.resumeAdapter.getDatas().indexOf(find(recommend));
        // Scrolling to the row, then measuring and laying out the list at 1080 by 2000 px, binds a
        // holder for that row, so findViewHolderForAdapterPosition has a view to click.
        rows.scrollToPosition(row);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 2000);
        // Earlier starts are cleared so that nextStarted returns the intent this click starts.
        StartSupport.clearStarted();
        rows.findViewHolderForAdapterPosition(row).itemView.performClick();
        Intent intent = StartSupport.nextStarted(ResumeCandidateActivity.class);
        // The page is built from the exact intent the row started, so it receives the extras the
        // app sends.
        ActivityController<ResumeCandidateActivity> controller = Robolectric.buildActivity(ResumeCandidateActivity.class, intent);
        ResumeCandidateActivity page = controller.setup().get();
        // The test waits for both the name and the visible chat button, so the resume has loaded
        // before its fields are read.
        ResumeJobTest.await(() -> "郑七".contentEquals(page.tvName.getText()) && page.tvOk.getVisibility() == View.VISIBLE);
        assertEquals("女", page.tvGender.getText().toString());
        assertEquals("浙江大学", page.tvSchool.getText().toString());

        // 立即沟通's white word is drawn on its fill, not on the white page (white on white is 1:1)
        TextView ok = (TextView) ScreenSteps.findText(page.getWindow().getDecorView(), "立即沟通");
        // The button's fill is composited over white, so a translucent fill is judged by the color
        // it actually shows; a contrast above 1.5 rules out a white word on a button that looks
        // white.
        int behind = ColorUtils.compositeColors(((GradientDrawable) ok.getBackground()).getColor().getDefaultColor(), Color.WHITE);
        assertTrue(ColorUtils.calculateContrast(ok.getCurrentTextColor(), behind) > 1.5);

        // not a member: the chat stays closed and the upgrade prompt shows, its two choices side by side
        ok.performClick();
        // The prompt does not appear at once on the click, so the test polls gate() until it
        // shows.
        ResumeJobTest.await(() -> gate() != null);
        QtsNormalNewDialog gate = gate();
        assertEquals("直聊机会不足", gate.tvTitle.getText().toString());
        View upgrade = ScreenSteps.findText(gate.getWindow().getDecorView(), "升级会员");
        View later = ScreenSteps.findText(gate.getWindow().getDecorView(), "明天再来");
        int[] at = new int[2], laterAt = new int[2];
        upgrade.getLocationOnScreen(at);
        later.getLocationOnScreen(laterAt);
        // The same top and a different left mean the two choices sit in one row.
        assertEquals(at[1], laterAt[1]);
        assertTrue(at[0] != laterAt[0]);
        // its close icon (关闭) is at the card's top right, above the choices; tapping it closes the prompt
        ArrayList<View> closes = new ArrayList<>();
        // The close icon has no text, so it is found by its content description 关闭.
        gate.getWindow().getDecorView().findViewsWithText(closes, "关闭", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        View close = closes.get(0), card = (View) close.getParent();
        int[] closeAt = new int[2], cardAt = new int[2];
        close.getLocationOnScreen(closeAt);
        card.getLocationOnScreen(cardAt);
        assertTrue(closeAt[1] < at[1]);
        // The icon's right edge must lie within a quarter of the card's width from the card's
        // right edge; for example, a 600 px card allows a gap of under 150 px.
        assertTrue(cardAt[0] + card.getWidth() - closeAt[0] - close.getWidth() < card.getWidth() / 4);
        close.performClick();
        assertFalse(gate.isShowing());
        controller.destroy();
    }

    /** Job: a worker paid offline is evaluated from the resume's evaluate screen. */
    @Test
    public void paidWorkerEvaluated() throws Exception {
        String token = login(seed, "15020000003", "评价一号科技公司");
        long apply = seed.apply(seed.publishJob(token, "传单派发员"), "冯八", "15020000103");
        // The application is passed before it is paid offline, so the detail page is expected to
        // reach status 100 with the evaluate button shown.
        seed.call("jobApplyCenter/applyCompanyApp/pass", token, "partJobApplyId", String.valueOf(apply));
        seed.call("jobApplyCenter/applyCompanyApp/payOfflineBatch", token, "partJobApplyIds", String.valueOf(apply));

        ActivityController<ResumeDetailActivity> resume = Robolectric.buildActivity(ResumeDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ResumeDetailActivity.class).putExtra("partJobApplyId", apply)).setup();
        // Both conditions are polled because the detail loads from the server after setup.
        ResumeJobTest.await(() -> resume.get().mDetailEntity.getStatus() == 100 && resume.get().tvEval.getVisibility() == View.VISIBLE);

        // its evaluate button opens /resume/evaluate with the id as a string
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResumeEvaluationActivity.class)
                .putExtra("partJobApplyId", String.valueOf(apply));
        // Building the page from this intent skips the click, so the extra has to stay a string to
        // match what the button sends.
        ActivityController<ResumeEvaluationActivity> controller = Robolectric.buildActivity(ResumeEvaluationActivity.class, intent);
        ResumeEvaluationActivity page = controller.setup().get();
        // untouched, the bar shows the five stars that are sent
        assertEquals(5f, ((RatingBar) page.findViewById(R.id.frb_evaluation)).getRating(), 0f);
        // One tag is picked before submitting, and the page finishing marks the submit as done.
        ScreenSteps.tapText(page.getWindow().getDecorView(), "准时");
        ScreenSteps.tapText(page.getWindow().getDecorView(), "提交");
        ResumeJobTest.await(page::isFinishing);

        // Back on the detail page, the evaluate button hides once the evaluation exists.
        ResumeJobTest.await(() -> resume.get().tvEval.getVisibility() == View.GONE);
        JsonObject evaluation = seed.call("partJobEvaluation/info/230", token, "partJobApplyId", String.valueOf(apply)).getAsJsonObject();
        // The first evaluation text on the page must equal the evaluationDesc the server stored,
        // so the page and the server agree on the description.
        assertEquals(((TextView) page.findViewById(R.id.tv_evaluation_first)).getText().toString(), evaluation.get("evaluationDesc").getAsString());
        resume.destroy();
        controller.destroy();
    }

    /** Job: the home tab's picked segment stays picked, each opened segment once, when the main screen is recreated (rotation). */
    @Test
    public void pickedSegmentKeptOnRecreate() throws Exception {
        login(seed, "13982000001", "分段重建一号公司");
        StartSupport.routerOnThisApp();
        ActivityController<MainActivity> main = mainScreen();
        ScreenSteps.tapText(main.get().getWindow().getDecorView(), "推荐候选人");
        CandidateFilterListJobTest.segment(main, ResumeRecommedFragment.class);

        // recreate() rebuilds the activity as a rotation does, and the wait is for the rebuilt
        // screen to show the segment title again.
        main.recreate();
        ResumeJobTest.await(() -> ScreenSteps.findText(main.get().getWindow().getDecorView(), "推荐候选人") != null);
        HomeFragment home = null;
        // The loop keeps the last HomeFragment found among the activity's fragments.
        for (Fragment page : main.get().getSupportFragmentManager().getFragments()) {
            home = page instanceof HomeFragment ? (HomeFragment) page : home;
        }
        List<String> shown = new ArrayList<>(), all = new ArrayList<>();
        // Every segment under the home tab is listed whether hidden or not, so a segment added
        // twice after recreation would appear twice in all.
        for (Fragment segment : home.getChildFragmentManager().getFragments()) {
            all.add(segment.getClass().getSimpleName());
            if (!segment.isHidden()) {
                shown.add(segment.getClass().getSimpleName());
            }
        }
        // Sorting removes any dependence on fragment order: exactly one HasApplyFragment and one
        // ResumeRecommedFragment must exist, and only the recommend one is shown.
        all.sort(null);
        assertEquals(List.of("HasApplyFragment", "ResumeRecommedFragment"), all);
        assertEquals(List.of("ResumeRecommedFragment"), shown);
    }

    /**
     * Returns the first dialog of the prompt's type that is still showing, or null, so callers can
     * poll for it.
     */
    private static QtsNormalNewDialog gate() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof QtsNormalNewDialog && d.isShowing()) {
                return (QtsNormalNewDialog) d;
            }
        }
        return null;
    }

    /**
     * Returns null while the adapter is not set or 郑七 is not yet among the loaded recommendations.
     */
    private static ResumeRecommend find(ResumeRecommedFragment page) {
        if (page.resumeAdapter == null) {
            return null;
        }
        for (ResumeRecommend r : page.resumeAdapter.getDatas()) {
            if ("郑七".equals(r.getName())) {
                return r;
            }
        }
        return null;
    }

}
