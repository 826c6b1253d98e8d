/*
 * Robolectric tests of the job-publishing flows: step two fed from a hand-built intent,
 * republishing a finished job from the job list, the full path from the release tab through the
 * class choice and the pickers, and the long-term descriptions on the date screen. Each child
 * screen is built from the intent its parent started, and its result is handed back with
 * receiveResult, as the system would deliver an activity result. Publishing is confirmed through
 * HttpFactory calls such as companyJobList, getPartJobList and getResendPartJobinfo. Navigation
 * and dialogs reuse the static helpers of ManageJobsTest.
 */
package com.quavalio.companynew.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quavalio.company.R;
import com.quavalio.company.ScreenSteps;
import com.quavalio.companynew.CompanyNewTestSupport;
import com.quavalio.companynew.utils.ContextUtil;
import com.quavalio.companynew.utils.HttpFactory;
import com.quavalio.companynew.utils.UserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import server.Seed;

/** Job 3: publish a part-time job (step two, after the class, dates, times and address of step one). */
@RunWith(RobolectricTestRunner.class)
@Config(application = ContextUtil.class)
public class PublishJobTest {

    /**
     * Builds step two from hand-made extras, fills its own fields, publishes, and polls until the
     * company's job list contains the title.
     */
    @Test
    public void publishPartTimeJob() throws Exception {
        Seed seed = CompanyNewTestSupport.server();
        CompanyNewTestSupport.logIn(seed, "13800005555", "secret5", "Blue Cafe");

        // what step one hands on (its pictures go through ContextUtil)
        ContextUtil.setImgpaths(new ArrayList<String>());
        // Tomorrow is now plus 86,400,000 ms (24 hours), formatted in the default time zone as
        // yyyy-MM-dd with Locale.US so the digits are ASCII.
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() + 86400000L));
        // The extras copy what step one passes on; optional fields are sent as empty strings.
        Intent stepOne = new Intent().putExtra("title", "Weekend barista").putExtra("wage", 25.0)
                .putExtra("wage_unit", "元/时").putExtra("clearingForm", "日结").putExtra("classificationId", 101)
                .putExtra("townId", 1).putExtra("areaId", 101).putExtra("number", 3).putExtra("work_content", "make coffee")
                .putExtra("addressDetail", "2 River Street").putExtra("jobTimeStandard", tomorrow)
                .putExtra("work_time", "09:00-17:00").putExtra("type", "SHORT_TERM").putExtra("logoUrl", "")
                .putExtra("sexRequire", "").putExtra("ticheng", "").putExtra("fuli", "");
        ReleasePartTimeTwoActivity stepTwo = Robolectric.buildActivity(ReleasePartTimeTwoActivity.class, stepOne).setup().get();
        // The radio choices are picked by their visible words.
        ScreenSteps.findText(stepTwo.getWindow().getDecorView(), "不需要面试").performClick();
        ScreenSteps.findText(stepTwo.getWindow().getDecorView(), "无身高要求").performClick();
        ((TextView) stepTwo.findViewById(R.id.tv_job_deadlineday)).setText(tomorrow);
        ((EditText) stepTwo.findViewById(R.id.chargename)).setText("Zhao");
        ((EditText) stepTwo.findViewById(R.id.chargephone)).setText("13800005555");
        // Publishing is asynchronous, so the check below polls.
        ScreenSteps.findText(stepTwo.getWindow().getDecorView(), "发布").performClick();
        // Polls this company's job list until the new title appears in its data.
        CompanyNewTestSupport.await(() -> HttpFactory.getInstance()
                .companyJobList(stepTwo, String.valueOf(UserUtil.getCompanyId(stepTwo)), "").getData().contains("Weekend barista"));
        // The all-jobs list for this account must also be fetched successfully.
        assertTrue(HttpFactory.getInstance().getPartJobList(stepTwo, 0, 20, 0).isSuccess());
    }

    @Test
    public void finishedJobIsRepublishedFromTheJobList() throws Exception {
        Seed seed = CompanyNewTestSupport.server();
        // The token returned by logIn is needed for the direct seed calls below.
        String token = CompanyNewTestSupport.logIn(seed, "15080000301", "secret31", "Harbor Cafe");
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() + 86400000L));
        // a long-term description the company added on an earlier publish
        seed.call("longTermDescription/add", token, "desc", "每周三天");
        // a long-term job this app published earlier to one city (杭州), with a health certificate required, now finished
        long jobId = seed.call("partJob/publish", token, "title", "Dish washer", "classificationId", "101", "salaryUnit", "20",
                "salaryTimeUnit", "HOUR", "clearingForm", "DAY", "townId", "1", "townRequire", "true", "areaId", "101", "addressDetail", "5 Dock Road",
                "jobTime", "09:00-17:00", "sexRequire", "男女不限", "needInterview", "false", "heightRequire", "无要求",
                "healthRequire", "要求", "needHealth", "true", "entryDeadline", tomorrow + " 18:00", "contacter", "Zhao", "contactMobile", "15080000301",
                "jobCount", "3", "jobDescription", "wash dishes", "type", "LONG_TERM", "jobTimeStandard", "长期有效")
                .getAsJsonObject().get("partJobId").getAsLong();
        // Finishing the job makes its row offer "重新发布".
        seed.call("partJob/finish", token, "partJobId", String.valueOf(jobId));

        // the job list is the home shell's manager tab
        HomeManagerActivity manager = ManageJobsTest.manageTab();
        // Clearing earlier starts lets the read below return the intent of the republish step.
        CompanyNewTestSupport.clearStarted();
        ManageJobsTest.tapInRow(manager, "Dish washer", "重新发布");
        ManageJobsTest.confirm("重新发布");
        Intent toRepeat = org.robolectric.Shadows.shadowOf(manager).getNextStartedActivity();
        // The confirmed dialog must start the republish version of step one.
        assertEquals(RepeatReleasePartTimeActivity.class.getName(), toRepeat.getComponent().getClassName());

        // step one comes filled from the finished job; its next step carries it on
        RepeatReleasePartTimeActivity stepOne = Robolectric.buildActivity(RepeatReleasePartTimeActivity.class, toRepeat).setup().get();
        EditText title = (EditText) stepOne.findViewById(R.id.etv_job_title);
        // The title is filled asynchronously from the finished job.
        CompanyNewTestSupport.await(() -> "Dish washer".contentEquals(title.getText()));
        // the city it goes to shows once the open cities have come too (they load beside the finished job)
        CompanyNewTestSupport.await(() -> ScreenSteps.findText(stepOne.getWindow().getDecorView(), "发布到：杭州") != null);
        // The title is renamed so the republished job can be told apart from the finished one on
        // the server.
        title.setText("Night washer");
        // the dates open on the job's long-term tab: the platform's descriptions and the company's own; another is picked
        CompanyNewTestSupport.clearStarted();
        // Tapping the dates opens the date screen with the job's data in its intent.
        stepOne.findViewById(R.id.tv_work_date).performClick();
        Intent toDates = org.robolectric.Shadows.shadowOf(stepOne).getNextStartedActivity();
        ReleaseJobDateSelectActivity dates = Robolectric.buildActivity(ReleaseJobDateSelectActivity.class, toDates).setup().get();
        // Pager item 1 must be current, so the screen opens on the long-term tab.
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) dates.findViewById(R.id.viewPager)).getCurrentItem());
        // The company's own description, added at the start of the test, loads asynchronously.
        CompanyNewTestSupport.await(() -> ScreenSteps.findText(dates.findViewById(R.id.totalTagWrapperLayout), "每周三天") != null);
        // The platform's "长期有效" is listed beside the company's own description.
        assertTrue(ScreenSteps.findText(dates.findViewById(R.id.totalTagWrapperLayout), "长期有效") != null);
        // The company's description is picked instead of the job's original one.
        ScreenSteps.findText(dates.findViewById(R.id.totalTagWrapperLayout), "每周三天").performClick();
        // right_text confirms the pick and sets the date screen's result.
        dates.findViewById(R.id.right_text).performClick();
        // The date screen's result code and intent are handed to step one as the system would
        // deliver them.
        org.robolectric.Shadows.shadowOf(stepOne).receiveResult(toDates, org.robolectric.Shadows.shadowOf(dates).getResultCode(),
                org.robolectric.Shadows.shadowOf(dates).getResultIntent());
        // No time screen is built here: a result with code 20 and a jobTime extra is handed back
        // for the intent the tap started.
        stepOne.findViewById(R.id.tv_work_time).performClick();
        org.robolectric.Shadows.shadowOf(stepOne).receiveResult(org.robolectric.Shadows.shadowOf(stepOne).getNextStartedActivity(), 20,
                new Intent().putExtra("jobTime", "09:00-17:00"));
        ScreenSteps.findText(stepOne.getWindow().getDecorView(), "下一步").performClick();
        Intent toStepTwo = org.robolectric.Shadows.shadowOf(stepOne).getNextStartedActivity();
        // "下一步" must lead to the republish version of step two.
        assertEquals(RepeatReleasePartTimeTwoActivity.class.getName(), toStepTwo.getComponent().getClassName());

        RepeatReleasePartTimeTwoActivity stepTwo = Robolectric.buildActivity(RepeatReleasePartTimeTwoActivity.class, toStepTwo).setup().get();
        // step two comes filled too (no interview, the health certificate, deadline, person in charge)
        assertEquals("Zhao", ((EditText) stepTwo.findViewById(R.id.chargename)).getText().toString());
        // The found view is cast to RadioButton, so the health certificate option must be a
        // checked radio button.
        assertTrue(((RadioButton) ScreenSteps.findText(stepTwo.getWindow().getDecorView(), "需要健康证")).isChecked());
        ScreenSteps.findText(stepTwo.getWindow().getDecorView(), "发布").performClick();
        // The new title must show up in this company's job list.
        CompanyNewTestSupport.await(() -> HttpFactory.getInstance()
                .companyJobList(stepTwo, String.valueOf(UserUtil.getCompanyId(stepTwo)), "").getData().contains("Night washer"));
        // the republished job keeps the picked description, as a republish of it would read it
        long republished = 0;
        // Scans all jobs for the row titled "Night washer". If none matches, the id stays 0.
        for (com.google.gson.JsonElement row : com.google.gson.JsonParser.parseString(HttpFactory.getInstance().getPartJobList(stepTwo, 0, 20, 0).getData())
                .getAsJsonArray()) {
            if ("Night washer".equals(row.getAsJsonObject().get("partJobTitle").getAsString())) {
                republished = row.getAsJsonObject().get("partJobId").getAsLong();
            }
        }
        // Reads the new job back through the republish endpoint, which is the data a later
        // republish would start from.
        com.quavalio.companynew.mode2.RepeatPartjobInfoMode again = HttpFactory.getInstance().getResendPartJobinfo(stepTwo, republished)
                .toObject(com.quavalio.companynew.mode2.RepeatPartjobInfoMode.class);
        // The long-term type carries over from the finished job.
        assertEquals("LONG_TERM", again.getType());
        // the hourly job is republished by the hour
        assertEquals("HOUR", again.getSalaryTimeUnit().getKey());
        // The picked description replaced the original "长期有效".
        assertEquals("每周三天", again.getJobTimeStandard());
        // The health requirement was kept from the finished job.
        assertEquals("要求", again.getHealthRequire());
        dates.finish();
        stepOne.finish();
        stepTwo.finish();
        manager.finish();
    }

    @Test
    public void publishFromTheClassChoiceThroughTheDateTimeAndAddressPickers() throws Exception {
        Seed seed = CompanyNewTestSupport.server();
        CompanyNewTestSupport.logIn(seed, "15080000302", "secret32", "Tide Kiosk");

        // the release tab's top class (once the home shell has read the company's verification), then its class choice
        ManageJobsTest.homeShell();
        // The release tab is built only after homeShell has stored the verification state.
        HomeReleaseActivity release = Robolectric.buildActivity(HomeReleaseActivity.class).setup().get();
        // Each clearStarted here makes the next getNextStartedActivity return the intent started
        // by the following tap.
        CompanyNewTestSupport.clearStarted();
        // tapItem clicks the grid item, which is what starts the class choice.
        tapItem(release, R.id.home_release_gridview, "促销");
        Intent toClasses = org.robolectric.Shadows.shadowOf(release).getNextStartedActivity();
        ChooseClassActivity classes = Robolectric.buildActivity(ChooseClassActivity.class, toClasses).setup().get();
        CompanyNewTestSupport.clearStarted();
        tapItem(classes, R.id.classGridView, "超市促销");
        Intent toStepOne = org.robolectric.Shadows.shadowOf(classes).getNextStartedActivity();
        // Step one is built from the intent that picking the sub-class started.
        ReleasePartTimeActivity stepOne = Robolectric.buildActivity(ReleasePartTimeActivity.class, toStepOne).setup().get();
        android.widget.Spinner clearing = (android.widget.Spinner) stepOne.findViewById(R.id.pay_clearform);
        // The clearing-form choices load asynchronously, so the test waits for at least two before
        // choosing.
        CompanyNewTestSupport.await(() -> clearing.getAdapter() != null && clearing.getAdapter().getCount() > 1);
        // Index 1 is selected with animation turned off.
        clearing.setSelection(1, false);
        ((EditText) stepOne.findViewById(R.id.etv_job_title)).setText("Kiosk helper");
        ((EditText) stepOne.findViewById(R.id.etv_wage)).setText("30");
        ((EditText) stepOne.findViewById(R.id.etv_recruit_nums)).setText("2");
        ((EditText) stepOne.findViewById(R.id.etv_work_content)).setText("sell drinks");
        // the city to publish to, on its wheel
        stepOne.findViewById(R.id.releaseCity).performClick();
        // The city wheel lives in the newest popup window and uses the startHourWheelView id.
        com.quavalio.companynew.ui.view.wheel.WheelView cities = (com.quavalio.companynew.ui.view.wheel.WheelView)
                org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.startHourWheelView);
        // Chooses the last city; for example, with 5 cities the index is 4.
        cities.setCurrentItem(cities.getViewAdapter().getItemsCount() - 1);

        // dates: every weekend day on the short-term calendar
        stepOne.findViewById(R.id.tv_work_date).performClick();
        Intent toDates = org.robolectric.Shadows.shadowOf(stepOne).getNextStartedActivity();
        ReleaseJobDateSelectActivity dates = Robolectric.buildActivity(ReleaseJobDateSelectActivity.class, toDates).setup().get();
        // "周末" picks every weekend day on the date screen's calendar.
        ScreenSteps.findText(dates.getWindow().getDecorView(), "周末").performClick();
        dates.findViewById(R.id.right_text).performClick();
        // The date screen's result is handed back to step one's pending request.
        org.robolectric.Shadows.shadowOf(stepOne).receiveResult(toDates, org.robolectric.Shadows.shadowOf(dates).getResultCode(),
                org.robolectric.Shadows.shadowOf(dates).getResultIntent());
        // times: any time of day
        stepOne.findViewById(R.id.tv_work_time).performClick();
        Intent toTimes = org.robolectric.Shadows.shadowOf(stepOne).getNextStartedActivity();
        ReleaseJobTimeSelectActivity times = Robolectric.buildActivity(ReleaseJobTimeSelectActivity.class, toTimes).setup().get();
        // "不限工作时间" is tapped and then confirmed with "确定" to set the time screen's result.
        ScreenSteps.tapText(times.getWindow().getDecorView(), "不限工作时间");
        ScreenSteps.tapText(times.getWindow().getDecorView(), "确定");
        org.robolectric.Shadows.shadowOf(stepOne).receiveResult(toTimes, org.robolectric.Shadows.shadowOf(times).getResultCode(),
                org.robolectric.Shadows.shadowOf(times).getResultIntent());
        // address: the map (no place found on the map stand-in), no fixed place
        stepOne.findViewById(R.id.tv_city).performClick();
        Intent toMap = org.robolectric.Shadows.shadowOf(stepOne).getNextStartedActivity();
        SelectAdrMapActivity map = Robolectric.buildActivity(SelectAdrMapActivity.class, toMap).setup().get();
        // "不限工作地点" on the map screen sets a result without picking a place.
        com.quavalio.company.ScreenSteps.findText(map.getWindow().getDecorView(), "不限工作地点").performClick();
        // The map result is passed back in the same way as the date and time results.
        org.robolectric.Shadows.shadowOf(stepOne).receiveResult(toMap, org.robolectric.Shadows.shadowOf(map).getResultCode(),
                org.robolectric.Shadows.shadowOf(map).getResultIntent());

        ScreenSteps.findText(stepOne.getWindow().getDecorView(), "下一步").performClick();
        Intent toStepTwo = org.robolectric.Shadows.shadowOf(stepOne).getNextStartedActivity();
        // With every field filled, "下一步" must start the regular step two.
        assertEquals(ReleasePartTimeTwoActivity.class.getName(), toStepTwo.getComponent().getClassName());
        ReleasePartTimeTwoActivity stepTwo = Robolectric.buildActivity(ReleasePartTimeTwoActivity.class, toStepTwo).setup().get();
        // The deadline is set to tomorrow in the same format as the first test.
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() + 86400000L));
        ((TextView) stepTwo.findViewById(R.id.tv_job_deadlineday)).setText(tomorrow);
        ScreenSteps.findText(stepTwo.getWindow().getDecorView(), "不需要面试").performClick();
        ScreenSteps.findText(stepTwo.getWindow().getDecorView(), "无身高要求").performClick();
        ((EditText) stepTwo.findViewById(R.id.chargename)).setText("Qin");
        ((EditText) stepTwo.findViewById(R.id.chargephone)).setText("15080000302");
        ScreenSteps.findText(stepTwo.getWindow().getDecorView(), "发布").performClick();
        // Polls until the new title appears in this company's job list.
        CompanyNewTestSupport.await(() -> HttpFactory.getInstance()
                .companyJobList(stepTwo, String.valueOf(UserUtil.getCompanyId(stepTwo)), "").getData().contains("Kiosk helper"));
        // the published job keeps the picked dates and times, and the form's defaults: either sex, no health certificate
        String job = HttpFactory.getInstance().getPartJobList(stepTwo, 0, 20, 0).getData();
        // The list JSON is passed as the failure message so it is printed if the check fails.
        org.junit.Assert.assertTrue(job, job.contains("不限工作时间"));
        // This account publishes only this job in the test, so the first row of the all-jobs list
        // is taken as the new job.
        long published = com.google.gson.JsonParser.parseString(job).getAsJsonArray().get(0).getAsJsonObject().get("partJobId").getAsLong();
        com.quavalio.companynew.mode2.RepeatPartjobInfoMode info = HttpFactory.getInstance().getResendPartJobinfo(stepTwo, published)
                .toObject(com.quavalio.companynew.mode2.RepeatPartjobInfoMode.class);
        // Sex and health requirements were never touched, so the form's defaults are stored.
        assertEquals("男女不限", info.getSexRequire());
        assertEquals("无要求", info.getHealthRequire());
        stepTwo.finish();
        stepOne.finish();
        classes.finish();
        release.finish();
    }

    @Test
    public void classFormThatCannotLoadShowsTheServerMessageAndCloses() throws Exception {
        Seed seed = CompanyNewTestSupport.server();
        CompanyNewTestSupport.logIn(seed, "13967567018", "secret18", "Dune Kiosk");
        ManageJobsTest.homeShell();
        HomeReleaseActivity release = Robolectric.buildActivity(HomeReleaseActivity.class).setup().get();
        CompanyNewTestSupport.clearStarted();
        tapItem(release, R.id.home_release_gridview, "促销");
        // The class choice is built from the intent the release tab started.
        ChooseClassActivity classes = Robolectric.buildActivity(ChooseClassActivity.class,
                org.robolectric.Shadows.shadowOf(release).getNextStartedActivity()).setup().get();
        // The sub-class must already be shown before the block, so the class screen itself loaded
        // without error.
        CompanyNewTestSupport.await(() -> ScreenSteps.findText(classes.findViewById(R.id.classGridView), "超市促销") != null);
        // the platform blocks the account before the class is picked
        seed.call("_stub/account/black", null, "mobile", "13967567018", "reason", "多次发布虚假职位");
        CompanyNewTestSupport.clearStarted();
        // The pick happens after the block, so loading step one's form is what fails.
        tapItem(classes, R.id.classGridView, "超市促销");
        ReleasePartTimeActivity stepOne = Robolectric.buildActivity(ReleasePartTimeActivity.class,
                org.robolectric.Shadows.shadowOf(classes).getNextStartedActivity()).setup().get();
        // Step one must close itself when the server refuses the form.
        CompanyNewTestSupport.await(stepOne::isFinishing);
        // The last toast must show exactly the block reason given to the server.
        assertEquals("多次发布虚假职位", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        classes.finish();
        release.finish();
    }

    @Test
    public void ownDescriptionDeletedAsTheDatesScreenIsLeftDoesNotCrash() throws Exception {
        Seed seed = CompanyNewTestSupport.server();
        String token = CompanyNewTestSupport.logIn(seed, "13975036001", "secret36", "Elm Kiosk");
        seed.call("longTermDescription/add", token, "desc", "每周两天");
        // A thread-safe list is used because the handler can run on other threads while the test
        // reads the list.
        java.util.List<Throwable> crashes = new java.util.concurrent.CopyOnWriteArrayList<>();
        // The previous default handler is kept so it can be restored at the end.
        Thread.UncaughtExceptionHandler printing = Thread.getDefaultUncaughtExceptionHandler();
        // Uncaught errors from any thread are collected here instead of being printed.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> crashes.add(error));
        org.robolectric.android.controller.ActivityController<ReleaseJobDateSelectActivity> opened =
                Robolectric.buildActivity(ReleaseJobDateSelectActivity.class).setup();
        android.view.View tags = opened.get().findViewById(R.id.totalTagWrapperLayout);
        CompanyNewTestSupport.await(() -> ScreenSteps.findText(tags, "每周两天") != null);
        ScreenSteps.tapText(opened.get().getWindow().getDecorView(), "编辑");
        // The tag is the parent of the matched text, and its child at index 1 is tapped below as
        // the delete icon.
        android.view.ViewGroup tag = (android.view.ViewGroup) ScreenSteps.findText(tags, "每周两天").getParent();
        // the server stand-in is held (its lock) while the delete icon is tapped and the screen left with back
        java.lang.reflect.Field running = server.ApiServer.class.getDeclaredField("running");
        java.lang.reflect.Field state = server.ApiServer.class.getDeclaredField("state");
        running.setAccessible(true);
        state.setAccessible(true);
        // While this monitor is held, any server code that synchronizes on the same object waits.
        // So the delete tap, the back press and the destroy all finish before the server can
        // answer.
        synchronized (state.get(running.get(null))) {
            tag.getChildAt(1).performClick();
            opened.get().findViewById(R.id.title_back_btn).performClick();
            // The screen is driven all the way to destroyed while the server reply is still held
            // back.
            opened.pause().stop().destroy();
        }
        // After the lock is released, the test waits until the server's tag list no longer
        // contains the deleted description.
        CompanyNewTestSupport.await(() -> !HttpFactory.getInstance().getLongTermTags(RuntimeEnvironment.getApplication()).getData().contains("每周两天"));
        // The sleep and the looper idle let any late reply and its posted callbacks run against
        // the destroyed screen.
        Thread.sleep(500);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        Thread.setDefaultUncaughtExceptionHandler(printing);
        // An empty list prints as "[]", so any caught crash fails this check.
        assertEquals("[]", crashes.toString());
    }

    @Test
    public void ownDescriptionIsTypedAsText() throws Exception {
        Seed seed = CompanyNewTestSupport.server();
        CompanyNewTestSupport.logIn(seed, "13975046001", "secret46", "Ash Kiosk");
        ReleaseJobDateSelectActivity dates = Robolectric.buildActivity(ReleaseJobDateSelectActivity.class).setup().get();
        // "添加" opens a dialog whose edit_text0 field takes the new description.
        ScreenSteps.tapText(dates.getWindow().getDecorView(), "添加");
        EditText description = (EditText) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.edit_text0);
        // a text class, so the keyboard opens for it
        assertEquals(android.text.InputType.TYPE_CLASS_TEXT, description.getInputType() & android.text.InputType.TYPE_MASK_CLASS);
        // Only the input type's class bits are compared, masked with TYPE_MASK_CLASS.
        dates.finish();
    }

    @Test
    public void pickedDescriptionAndEditModeOutlastTheBackground() throws Exception {
        Seed seed = CompanyNewTestSupport.server();
        String token = CompanyNewTestSupport.logIn(seed, "13981000001", "secret81", "Fir Kiosk");
        seed.call("longTermDescription/add", token, "desc", "每周四天");
        org.robolectric.android.controller.ActivityController<ReleaseJobDateSelectActivity> opened =
                Robolectric.buildActivity(ReleaseJobDateSelectActivity.class).setup();
        android.view.View screen = opened.get().getWindow().getDecorView();
        android.view.View tags = opened.get().findViewById(R.id.totalTagWrapperLayout);
        CompanyNewTestSupport.await(() -> ScreenSteps.findText(tags, "每周四天") != null);
        // The description is picked first, and then edit mode is turned on.
        ScreenSteps.tapText(tags, "每周四天");
        ScreenSteps.tapText(screen, "编辑");
        // The current view is kept, so the test can detect when the list is rebuilt.
        android.view.View shown = ScreenSteps.findText(tags, "每周四天");
        // the user goes to another app and comes back: the descriptions load again
        opened.pause().stop().restart().start().resume();
        // A different view instance for the same text means the descriptions were loaded again
        // after the return from the background.
        CompanyNewTestSupport.await(() -> ScreenSteps.findText(tags, "每周四天") != shown);
        ScreenSteps.tapText(screen, "完成");
        // After "完成", the "编辑" button must show again, so edit mode was still on after the reload.
        assertTrue(ScreenSteps.findText(screen, "编辑") != null);
        opened.get().findViewById(R.id.right_text).performClick();
        // The confirmed result carries the picked description under "jobTimeStandard", which shows
        // the pick survived the reload.
        assertEquals("每周四天", org.robolectric.Shadows.shadowOf(opened.get()).getResultIntent().getStringExtra("jobTimeStandard"));
    }

    /** Taps the item of the screen's grid that shows the word, once it is on screen, as a user taps it. */
    private static void tapItem(android.app.Activity screen, int gridId, String word) throws InterruptedException {
        // Waits for the word first, because grid items can be filled asynchronously.
        android.widget.GridView grid = (android.widget.GridView) screen.findViewById(gridId);
        CompanyNewTestSupport.await(() -> ScreenSteps.findText(grid, word) != null);
        android.view.View item = ScreenSteps.findText(grid, word);
        // Climbs from the matched text to the grid's direct child, which is the whole item.
        while (item.getParent() != grid) {
            item = (android.view.View) item.getParent();
        }
        // Clicks through the grid with the item's position and id 0, so the grid's item click
        // listener runs.
        grid.performItemClick(item, grid.getPositionForView(item), 0);
    }
}
