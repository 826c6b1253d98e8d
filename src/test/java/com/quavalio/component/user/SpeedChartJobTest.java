/*
 * Opens the speed-up detail and its two chart fragments against seeded exposures. It checks the
 * totals, the today and daily charts and their 5-minute views, pausing and starting, and that the
 * charts show their job when made anew. Each test publishes a job, usually starts a speed-up on
 * it, and records exposures at chosen times through the stub. It then waits on the fragments,
 * found by their container ids, because each chart loads on its own. Tests that count by day set
 * the default time zone to Asia/Shanghai and restore it in finally, so the test's midnight and
 * 5-minute steps line up with the app's.
 */
package com.quavalio.component.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.LineDataSet;
import com.quavalio.company.StartSupport;
import com.quavalio.component.user.fragment.EveryDayChartFragment;
import com.quavalio.component.user.fragment.TodayChartFragment;
import com.quavalio.component.user.ui.AccelerateDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Job 6 (speed-up a job), the results: a running speed-up's detail screen (the speed-up list's
 * /user/center/flowPointDetail) shows the job's exposure, today's exposure in 5-minute steps with the
 * speed-up's run drawn over it, and the daily chart with today highlighted as a speed-up day, whose
 * "分时段" opens the day's 5-minute chart; pausing there pauses the speed-up and records the run.
 * A speed-up short of its points stays paused when started from the detail (7066), its charts empty.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeedChartJobTest extends AccountJobSupport {
    /**
     * One step of the today chart, in milliseconds: 300000.
     */
    private static final long FIVE_MINUTES = 5 * 60 * 1000L;

    @Test
    public void detailShowsTodaysAndDailyExposureOfTheSpeedUp() throws Exception {
        // the app's users and its charts' day arithmetic are on China time
        TimeZone zone = TimeZone.getDefault();
        // Calendar.getInstance below uses this zone, so the computed midnight is China midnight.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            StartSupport.routerOnThisApp();
            String token = login("15140000101", "曝光图表公司");
            long job = seed.publishJob(token, "周末理货员");
            // Buys the points the speed-up spends and marks the order paid, so the speed-up runs;
            // the last test skips this and its speed-up stays paused.
            long order = seed.call("companyCenter/common/card/buy", token, "payMethod", "1", "count", "200", "price", "200")
                    .getAsJsonObject().getAsJsonObject("thirdPayOrderVO").get("id").getAsLong();
            seed.call("_stub/order/paid", null, "orderId", String.valueOf(order));
            seed.call("prometheus/jobSpeed/speed", token, "partJobId", String.valueOf(job), "speedType", "1",
                    "startType", "1", "endType", "1", "targetAmount", "100", "targetPvTotal", "0");
            // six exposures today: 25 and 12 minutes ago (before the speed-up), and three now
            long now = System.currentTimeMillis();
            Calendar midnight = Calendar.getInstance();
            midnight.set(Calendar.HOUR_OF_DAY, 0);
            midnight.set(Calendar.MINUTE, 0);
            midnight.set(Calendar.SECOND, 0);
            midnight.set(Calendar.MILLISECOND, 0);
            int lastStep = 0;
            for (long ago : new long[]{25, 12, 12, 0, 0, 0}) {
                // Clamped to today's midnight so every exposure falls on today. At 00:10, for
                // example, 25 minutes ago would be 23:45 the day before, so it is recorded at
                // 00:00 instead.
                long t = Math.max(midnight.getTimeInMillis(), now - ago * 60000);
                seed.call("_stub/job/view", null, "partJobId", String.valueOf(job), "time", String.valueOf(t));
                // Counts the exposures in the same 5-minute step as now by comparing whole steps
                // since the epoch. The three at 0 minutes always count. Exposures 12 minutes back
                // are at least two steps earlier, so they count only when clamped into the day's
                // first step: at 00:03 all six count, otherwise lastStep is 3.
                lastStep += t / FIVE_MINUTES == now / FIVE_MINUTES ? 1 : 0;
            }

            Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccelerateDetailActivity.class).putExtra("partJobId", job);
            AccelerateDetailActivity page = open(Robolectric.buildActivity(AccelerateDetailActivity.class, intent).setup());
            // All four conditions are needed: the fragment, its view, the visible total and the
            // line data each appear at different moments while the chart loads.
            await(() -> page.getSupportFragmentManager().findFragmentById(R.id.fl_today_chart) != null
                    && page.getSupportFragmentManager().findFragmentById(R.id.fl_today_chart).getView() != null
                    && page.getSupportFragmentManager().findFragmentById(R.id.fl_today_chart).getView().findViewById(R.id.tvTodayCount).getVisibility() == View.VISIBLE
                    && ((LineChart) page.getSupportFragmentManager().findFragmentById(R.id.fl_today_chart).getView().findViewById(R.id.viewChart)).getData() != null);
            assertEquals("周末理货员", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
            // The job's total counts all six exposures, the two from before the speed-up included.
            assertEquals("6", ((TextView) page.findViewById(R.id.tv_total_pv)).getText().toString());
            assertEquals("加速中", ((TextView) page.findViewById(R.id.tv_speed_status)).getText().toString());

            // today: the exposure curve (a start point, then each 5 minutes from the first exposure) and the run over it
            View today = page.getSupportFragmentManager().findFragmentById(R.id.fl_today_chart).getView();
            assertEquals("今日累计6", ((TextView) today.findViewById(R.id.tvTodayCount)).getText().toString());
            LineChart curve = today.findViewById(R.id.viewChart);
            // Data set 0 is the exposure curve; its y values must sum to the day's six exposures
            // however they are split into steps, and a second data set must be present besides it.
            LineDataSet exposure = (LineDataSet) curve.getData().getDataSetByIndex(0);
            float sum = 0;
            for (int i = 0; i < exposure.getEntryCount(); i++) {
                sum += exposure.getEntryForIndex(i).getY();
            }
            assertEquals(6f, sum, 0f);
            assertEquals(2, curve.getData().getDataSetCount());
            // tvTodayPv shows the latest step's count, the lastStep worked out above.
            assertEquals("曝光" + lastStep, ((TextView) today.findViewById(R.id.tvTodayPv)).getText().toString());

            // every day: one bar, today's, in the colour of a day with a speed-up
            Fragment everyDay = page.getSupportFragmentManager().findFragmentById(R.id.fl_everyday_chart);
            // The daily chart loads separately, so it is awaited on its own total.
            await(() -> "曝光6".equals(((TextView) everyDay.getView().findViewById(R.id.tvDayPv)).getText().toString()));
            BarChart bars = everyDay.getView().findViewById(R.id.viewChart);
            BarDataSet days = (BarDataSet) bars.getData().getDataSetByIndex(0);
            // A single bar, because the job has exposures only today.
            assertEquals(1, days.getEntryCount());
            assertEquals(Color.parseColor("#045957"), days.getEntryForIndex(0).getNormalColor());
            // the chosen day's 5-minute results
            everyDay.getView().findViewById(R.id.tvTimeSwitch).performClick();
            String lastStepPv = "曝光" + lastStep;
            // The 5-minute chart of the chosen day, today, ends on the same latest-step count.
            await(() -> lastStepPv.equals(((TextView) everyDay.getView().findViewById(R.id.tvChartPv)).getText().toString()));
            assertEquals(View.VISIBLE, everyDay.getView().findViewById(R.id.flHistoryDailyChart).getVisibility());

            // pausing the speed-up from the detail
            TextView pause = page.findViewById(R.id.tv_speed_bt);
            assertEquals("暂停加速", pause.getText().toString());
            // The pause is checked three ways: the status text, the server's speedStatus 2, and a
            // history row for the ended run.
            pause.performClick();
            await(() -> "已暂停".equals(((TextView) page.findViewById(R.id.tv_speed_status)).getText().toString()));
            assertEquals(2, seed.call("prometheus/jobSpeed/list", token).getAsJsonObject().getAsJsonArray("results").get(0)
                    .getAsJsonObject().get("speedStatus").getAsInt());
            LinearLayout history = page.findViewById(R.id.ll_history);
            // The history row is awaited until its text no longer holds the running status, which
            // shows the run has ended.
            await(() -> history.getChildCount() == 1 && !((TextView) history.getChildAt(0)).getText().toString().contains("加速中"));
            // the run saw the three exposures since it started
            assertTrue(((TextView) history.getChildAt(0)).getText().toString().endsWith("曝光3"));
        } finally {
            // Restored even when an assertion fails, so later tests in the JVM keep their zone.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void recreatedDetailShowsOnePairOfChartsOfTheJob() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            StartSupport.routerOnThisApp();
            String token = login("15140000103", "重建图表公司");
            long job = seed.publishJob(token, "夜班保安");
            // No points are bought, so this speed-up stays paused; the test only checks which job
            // the charts show.
            seed.call("prometheus/jobSpeed/speed", token, "partJobId", String.valueOf(job), "speedType", "1",
                    "startType", "1", "endType", "1", "targetAmount", "100", "targetPvTotal", "0");
            // One exposure now, so the job's day total is 1.
            seed.call("_stub/job/view", null, "partJobId", String.valueOf(job), "time", String.valueOf(System.currentTimeMillis()));

            Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccelerateDetailActivity.class).putExtra("partJobId", job);
            ActivityController<AccelerateDetailActivity> controller = Robolectric.buildActivity(AccelerateDetailActivity.class, intent).setup();
            open(controller);
            await(() -> controller.get().getSupportFragmentManager().findFragmentById(R.id.fl_everyday_chart) != null);
            // the screen turned: the detail comes again to the screen made anew
            controller.recreate();
            AccelerateDetailActivity page = controller.get();
            // the restored charts show their last answer until the detail replaces them with the job's
            await(() -> {
                if (!"夜班保安".equals(((TextView) page.findViewById(R.id.tv_title)).getText().toString())) {
                    return false;
                }
                Fragment everyDay = page.getSupportFragmentManager().findFragmentById(R.id.fl_everyday_chart);
                return everyDay != null && everyDay.getView() != null
                        && "曝光1".equals(((TextView) everyDay.getView().findViewById(R.id.tvDayPv)).getText().toString());
            });
            // Counts the fragments in the two chart containers. Exactly 2 means the new detail
            // reused or replaced the restored charts and did not add a second pair.
            int charts = 0;
            for (Fragment f : page.getSupportFragmentManager().getFragments()) {
                charts += f.getId() == R.id.fl_today_chart || f.getId() == R.id.fl_everyday_chart ? 1 : 0;
            }
            assertEquals(2, charts);
            // the day's 5-minute chart is the job's
            View everyDay = page.getSupportFragmentManager().findFragmentById(R.id.fl_everyday_chart).getView();
            everyDay.findViewById(R.id.tvTimeSwitch).performClick();
            // The 5-minute chart must load this job too; its total is the single exposure.
            await(() -> "曝光1".equals(((TextView) everyDay.findViewById(R.id.tvChartPv)).getText().toString()));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void dayWithoutExposureShowsItsEmptyChartAndADayWithExposureItsCurve() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            StartSupport.routerOnThisApp();
            String token = login("13971000101", "空白分时公司");
            long job = seed.publishJob(token, "早班收银员");
            seed.call("prometheus/jobSpeed/speed", token, "partJobId", String.valueOf(job), "speedType", "1",
                    "startType", "1", "endType", "1", "targetAmount", "100", "targetPvTotal", "0");
            // seen once yesterday, not yet today
            seed.call("_stub/job/view", null, "partJobId", String.valueOf(job), "time", String.valueOf(System.currentTimeMillis() - 24 * 3600 * 1000L));

            Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccelerateDetailActivity.class).putExtra("partJobId", job);
            AccelerateDetailActivity page = open(Robolectric.buildActivity(AccelerateDetailActivity.class, intent).setup());
            // Today is selected when the chart opens, so its total reads 0 while yesterday holds
            // the one exposure.
            await(() -> page.getSupportFragmentManager().findFragmentById(R.id.fl_everyday_chart) != null
                    && page.getSupportFragmentManager().findFragmentById(R.id.fl_everyday_chart).getView() != null
                    && "曝光0".equals(((TextView) page.getSupportFragmentManager().findFragmentById(R.id.fl_everyday_chart)
                    .getView().findViewById(R.id.tvDayPv)).getText().toString()));
            View everyDay = page.getSupportFragmentManager().findFragmentById(R.id.fl_everyday_chart).getView();
            // The empty view is fetched once and checked twice: shown for today, gone for
            // yesterday.
            View empty = everyDay.findViewById(R.id.llTodayEmptyChart);
            // today, chosen at first, has no 5-minute results
            everyDay.findViewById(R.id.tvTimeSwitch).performClick();
            await(() -> empty.getVisibility() == View.VISIBLE);
            // Behind the empty view the day chart is INVISIBLE, not GONE.
            assertEquals(View.INVISIBLE, everyDay.findViewById(R.id.viewDayChart).getVisibility());
            // yesterday's bar, then its 5-minute results: the curve without the empty view over it
            BarChart bars = everyDay.findViewById(R.id.viewChart);
            // getXMin is the earliest bar, yesterday's. Passing true notifies the chart's
            // selection listener, so the day total switches to yesterday's without a touch.
            bars.highlightValue(bars.getData().getXMin(), 0, true);
            assertEquals("曝光1", ((TextView) everyDay.findViewById(R.id.tvDayPv)).getText().toString());
            everyDay.findViewById(R.id.tvTimeSwitch).performClick();
            await(() -> "曝光1".equals(((TextView) everyDay.findViewById(R.id.tvChartPv)).getText().toString()));
            assertEquals(View.GONE, empty.getVisibility());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void chartsMadeAnewByTheSystemShowTheirJob() throws Exception {
        // No speed-up and no time zone change: only the charts' own loading is tested.
        String token = login("13971000102", "重建日图公司");
        long job = seed.publishJob(token, "周末导购");
        seed.call("_stub/job/view", null, "partJobId", String.valueOf(job), "time", String.valueOf(System.currentTimeMillis()));

        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        // The fragments are added straight to a plain host, with tags, so they can be found again
        // after the host is rebuilt.
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, TodayChartFragment.Companion.newInstance(job, null), "today")
                .add(android.R.id.content, EveryDayChartFragment.Companion.newInstance(job, null), "everyDay").commitNow();
        // the app in the background is ended by the system and opened again: the charts made anew from what it kept
        Bundle kept = new Bundle();
        // The host's state is saved into kept before it is destroyed; setup(kept) on a fresh
        // controller then restores the fragments from it.
        host.pause().saveInstanceState(kept).stop().destroy();
        FragmentActivity again = open(Robolectric.buildActivity(FragmentActivity.class).setup(kept));
        // The restored fragments are new instances found by their tags, and each must load this
        // job's data on its own.
        Fragment today = again.getSupportFragmentManager().findFragmentByTag("today");
        Fragment everyDay = again.getSupportFragmentManager().findFragmentByTag("everyDay");
        await(() -> "曝光1".equals(((TextView) everyDay.getView().findViewById(R.id.tvDayPv)).getText().toString()));
        await(() -> "今日累计1".equals(((TextView) today.getView().findViewById(R.id.tvTodayCount)).getText().toString()));
    }

    @Test
    public void pausedSpeedUpShortOfPointsStaysPausedWithEmptyCharts() throws Exception {
        StartSupport.routerOnThisApp();
        String token = login("15140000102", "暂停加速公司");
        long job = seed.publishJob(token, "仓库分拣员");
        // no points: the speed-up waits paused, and nobody has seen the job yet
        seed.call("prometheus/jobSpeed/speed", token, "partJobId", String.valueOf(job), "speedType", "1",
                "startType", "1", "endType", "1", "targetAmount", "100", "targetPvTotal", "0");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccelerateDetailActivity.class).putExtra("partJobId", job);
        AccelerateDetailActivity page = open(Robolectric.buildActivity(AccelerateDetailActivity.class, intent).setup());
        await(() -> page.getSupportFragmentManager().findFragmentById(R.id.fl_everyday_chart) != null
                && page.getSupportFragmentManager().findFragmentById(R.id.fl_everyday_chart).getView() != null
                && page.getSupportFragmentManager().findFragmentById(R.id.fl_everyday_chart).getView().findViewById(R.id.llEmptyChart).getVisibility() == View.VISIBLE
                // the two charts ask separately: wait for today's answer too
                && page.getSupportFragmentManager().findFragmentById(R.id.fl_today_chart).getView()
                .findViewById(R.id.llTodayEmptyChart).getVisibility() == View.VISIBLE);
        // The screen reports the speed-up as paused from the start.
        assertEquals("已暂停", ((TextView) page.findViewById(R.id.tv_speed_status)).getText().toString());

        TextView start = page.findViewById(R.id.tv_speed_bt);
        assertEquals("开启加速", start.getText().toString());
        // Starting is refused: a toast reports the points are short, and both the server's
        // speedStatus 2 and the status text stay paused.
        start.performClick();
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("职位点卡不足"));
        assertEquals(2, seed.call("prometheus/jobSpeed/list", token).getAsJsonObject().getAsJsonArray("results").get(0)
                .getAsJsonObject().get("speedStatus").getAsInt());
        assertEquals("已暂停", ((TextView) page.findViewById(R.id.tv_speed_status)).getText().toString());
    }
}
