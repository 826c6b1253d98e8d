package com.quavalio.company.jobs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quavalio.company.JobSupport;
import com.quavalio.company.ScreenSteps;
import com.quavalio.company.StartSupport;
import com.quavalio.company.jobs.entity.ReleaseStep4Entity;
import com.quavalio.company.jobs.manager.detail.JobDetailActivity;
import com.quavalio.company.jobs.publish.ui.PublishSuccessTips2020Activity;
import com.quavalio.company.lib.adapter.SelectCityAdapter;
import com.quavalio.company.lib.bean.JobCategoryBean;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.quavalio.company.lib.widget.popupwindow.SelectedWorkSpacePopupWindow;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 1 (publish a job): the publish screen's steps in order (job type, category with its
 * template from the server, title and description, salary, time and place) send the job, and the
 * account then has it, with what was entered, on the server; the success tips follow, and the job's
 * detail shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class JobPublishJobTest extends JobSupport {
    @Test
    public void publishThroughTheSteps() throws Exception {
        String token = JobSearchJobTest.login(seed, "13700002201");
        // a company that has published before: the category step shows its tip above the list
        seed.publishJob(token, "超市促销员");
        JobPublishActivity page = throughStep3(1, "周末餐厅服务员");
        // the tip shows once the company's center info (its own request) has come back
        await(() -> page.releaseJobStep1NewFragment.mNewTips.getVisibility() == View.VISIBLE);

        ReleaseStep4Entity step4 = new ReleaseStep4Entity();
        step4.peopleNum = "5";
        step4.cycleType = 2;
        step4.jobDate = "周末";
        step4.jobTime = "不限";
        step4.publishTownId = 1;
        step4.addressDetail = "西湖区文三路100号";
        step4.contactWay = "1";
        step4.contactNo = "13700002201";
        ((ReleaseJobStep4Fragment) page.fragments.get(4)).iReleaseJobCallBack.onNext(step4);

        JsonObject job = published(token, "周末餐厅");
        assertEquals("周末餐厅服务员", job.get("title").getAsString());
        assertEquals("150", job.get("salaryUnit").getAsString());
        assertEquals("201", job.get("leafNodeId").getAsString());
        assertEquals("5", job.get("jobCount").getAsString());
        assertEquals("西湖区文三路100号", job.get("addressDetail").getAsString());

        // the success tips stay open: a new company has no apply forms yet, the page offers buying them
        PublishSuccessTips2020Activity tips = keep(Robolectric.buildActivity(PublishSuccessTips2020Activity.class,
                StartSupport.nextStarted(PublishSuccessTips2020Activity.class)).setup());
        assertFalse(tips.isFinishing());
        assertEquals("周末餐厅服务员 招聘中", tips.tvSuccessTips.getText().toString());
        assertEquals(View.VISIBLE, tips.llApplysNotEnough.getVisibility());

        // the job's detail shows its category, head count and settlement
        JobDetailActivity detail = jobPage(JobDetailActivity.class, job.get("partJobId").getAsLong());
        await(() -> "周末餐厅服务员".equals(detail.tvJobTitle.getText().toString()));
        assertEquals("餐厅服务员 | 5人 | 日结", detail.tvJobDesc.getText().toString());
    }

    /** An on-site category (mode 2) without a town or coordinates is held at the last step and nothing is sent. */
    @Test
    public void onSiteJobWithoutPlaceIsNotSent() throws Exception {
        String token = JobSearchJobTest.login(seed, "13700002202");
        JobPublishActivity page = throughStep3(2, "门店导购员");

        ReleaseStep4Entity step4 = new ReleaseStep4Entity();
        step4.peopleNum = "3";
        step4.jobTime = "不限";
        ((ReleaseJobStep4Fragment) page.fragments.get(4)).iReleaseJobCallBack.onNext(step4);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("未检查到城市或者地址信息，请确认工作地点", ShadowToast.getTextOfLatestToast());
        assertEquals(4, page.currentIndex);
        assertEquals(0, seed.call("jobCenter/companyApp/partJob/manage/match", token, "keyword", "门店导购").getAsJsonArray().size());
    }

    /** A benefit picked at the salary step and unpicked after coming back from the last step is not sent. */
    @Test
    public void benefitUnpickedOnTheWayBackIsNotSent() throws Exception {
        String token = JobSearchJobTest.login(seed, "13700002204");
        JobPublishActivity page = throughStep3(1, "周末传菜员");
        ReleaseJobStep3Fragment step3 = (ReleaseJobStep3Fragment) page.fragments.get(3);
        ReleaseJobStep4Fragment step4 = (ReleaseJobStep4Fragment) page.fragments.get(4);
        // back to the salary step: 包餐 picked, on; back again: 包餐 unpicked, on
        for (int i = 0; i < 2; i++) {
            ScreenSteps.findText(step4.getView(), "上一步").performClick();
            assertEquals(3, page.currentIndex);
            ScreenSteps.tapText(step3.getView(), "包餐");
            ScreenSteps.findText(step3.getView(), "下一步").performClick();
            assertEquals(4, page.currentIndex);
        }

        ReleaseStep4Entity params = new ReleaseStep4Entity();
        params.peopleNum = "2";
        params.cycleType = 2;
        params.jobDate = "周末";
        params.jobTime = "不限";
        params.publishTownId = 1;
        params.addressDetail = "西湖区文三路100号";
        params.contactWay = "1";
        params.contactNo = "13700002204";
        step4.iReleaseJobCallBack.onNext(params);
        // the job carries no benefit
        assertFalse(String.valueOf(published(token, "周末传菜员").get("welfare")).contains("包餐"));
    }

    /**
     * The main screen fetches the cities at its start; the place popup lists them and a job placed
     * anywhere in one of them carries its town.
     */
    @Test
    public void placeInACityOfTheListGivesTheJobItsTown() throws Exception {
        String token = JobSearchJobTest.login(seed, "13700002203");
        UserCacheUtils cache = UserCacheUtils.getInstance(RuntimeEnvironment.getApplication());
        cache.setAllTownsUpdateTime("");
        mainScreen();
        await(() -> !TextUtils.isEmpty(cache.getAllTownsUpdateTime()));

        JobPublishActivity page = throughStep3(1, "展会服务员");
        ReleaseJobStep4Fragment step4 = (ReleaseJobStep4Fragment) page.fragments.get(4);
        step4.etPlace.performClick();
        SelectedWorkSpacePopupWindow place = step4.mSelectedWorkspacePopupWindow;
        place.tvSelectCity.performClick();
        RecyclerView cities = place.rvSelectCity;
        cities.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        cities.layout(0, 0, 1080, 4000);
        List<String> names = new ArrayList<>();
        View shanghai = null;
        for (int i = 0; i < cities.getChildCount(); i++) {
            RecyclerView.ViewHolder row = cities.getChildViewHolder(cities.getChildAt(i));
            if (row instanceof SelectCityAdapter.CityViewHolder) {
                TextView name = ((SelectCityAdapter.CityViewHolder) row).tvCityName;
                names.add(name.getText().toString());
                shanghai = "上海".contentEquals(name.getText()) ? name : shanghai;
            }
        }
        assertEquals(Arrays.asList("北京", "杭州", "上海"), names);
        shanghai.performClick();
        place.rlCity.performClick();

        step4.mStep4Params.peopleNum = "2";
        step4.mStep4Params.cycleType = 2;
        step4.mStep4Params.jobDate = "周末";
        step4.mStep4Params.jobTime = "不限";
        step4.mStep4Params.contactWay = "1";
        step4.mStep4Params.contactNo = "13700002203";
        step4.iReleaseJobCallBack.onNext(step4.mStep4Params);
        assertEquals("上海", published(token, "展会服务员").getAsJsonObject("publishTown").get("townName").getAsString());
    }

    /** Without the location permission, tapping the place popup's 请打开定位权限 row asks for it. */
    @Test
    public void locationRowAsksForThePermission() throws Exception {
        JobSearchJobTest.login(seed, "13700002205");
        JobPublishActivity page = throughStep3(1, "会展引导员");
        ReleaseJobStep4Fragment step4 = (ReleaseJobStep4Fragment) page.fragments.get(4);
        step4.etPlace.performClick();
        // the system's permission dialog is an outside app
        PackageManager packages = page.getPackageManager();
        shadowOf(packages).addResolveInfoForIntent(new Intent(PackageManager.ACTION_REQUEST_PERMISSIONS)
                .setPackage(packages.getPermissionControllerPackageName()), new ResolveInfo());
        ScreenSteps.tapText(step4.mSelectedWorkspacePopupWindow.getContentView(), "请打开定位权限");
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION),
                Arrays.asList(shadowOf(page).getLastRequestedPermission().requestedPermissions));
    }

    /** The company's first job whose title holds the keyword, once the server has it. */
    private static JsonObject published(String token, String keyword) throws InterruptedException {
        JsonArray found = new JsonArray();
        await(() -> {
            try {
                found.addAll(seed.call("jobCenter/companyApp/partJob/manage/match", token, "keyword", keyword).getAsJsonArray());
                return found.size() > 0;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        return found.get(0).getAsJsonObject();
    }

    /** The category step's list, as a user picks 餐厅服务员: its parent 服务员 first, then the leaf. */
    static void pickCategory(JobPublishActivity page) throws Exception {
        View list = page.releaseJobStep1NewFragment.contentView;
        await(() -> ScreenSteps.findText(list, "服务员") != null);
        ScreenSteps.tapText(list, "服务员");
        await(() -> ScreenSteps.findText(list, "餐厅服务员") != null);
        ScreenSteps.tapText(list, "餐厅服务员");
    }

    /** Job type, category (with the given mode) and its template, title and description, salary. */
    private static JobPublishActivity throughStep3(int mode, String title) throws Exception {
        JobPublishActivity page = keep(Robolectric.buildActivity(JobPublishActivity.class).setup());

        // step 0: part-time
        ReleaseJobStep0Fragment step0 = (ReleaseJobStep0Fragment) page.fragments.get(0);
        await(() -> step0.contentView != null);
        ScreenSteps.findText(step0.contentView, "兼职").performClick();
        assertEquals(1, page.currentIndex);

        // step 1: the leaf "餐厅服务员" of the server's category tree; the template request moves on.
        // The server's categories are all mode 1: an on-site one is handed on as its list row would.
        if (mode == 1) {
            pickCategory(page);
        } else {
            JobCategoryBean leaf = new JobCategoryBean();
            leaf.setId(201);
            leaf.setParentId(2);
            leaf.setName("餐厅服务员");
            leaf.setMode(mode);
            leaf.setLeaf(true);
            page.releaseJobStep1NewFragment.releaseJobCallBack.onNext(leaf);
        }
        await(() -> page.currentIndex == 2 && page.jobTemplate != null);

        ReleaseJobStep2Fragment step2 = (ReleaseJobStep2Fragment) page.fragments.get(2);
        step2.etJobTitle.setText(title);
        step2.etJobContent.setText("负责点餐、传菜和餐后整理，周末两天，包一顿工作餐。");
        ScreenSteps.findText(step2.getView(), "下一步").performClick();
        assertEquals(3, page.currentIndex);

        // step 3: a fixed salary of 150 a day (the template's preset unit), paid daily
        ReleaseJobStep3Fragment step3 = (ReleaseJobStep3Fragment) page.fragments.get(3);
        ScreenSteps.findText(step3.getView(), "固定薪资").performClick();
        step3.salaryEdit.setText("150");
        ScreenSteps.findText(step3.getView(), "下一步").performClick();
        assertEquals(4, page.currentIndex);

        return page;
    }
}
