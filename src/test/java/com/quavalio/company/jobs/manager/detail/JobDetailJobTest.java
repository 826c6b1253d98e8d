package com.quavalio.company.jobs.manager.detail;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavalio.company.JobSupport;
import com.quavalio.company.ScreenSteps;
import com.quavalio.company.StartSupport;
import com.quavalio.company.jobs.manager.fastentry.SpeedRecruitIntrosActivity;
import com.quavalio.company.jobs.ui.SpeedRecruitActivity;
import com.quavalio.company.jobs.ui.SpeedRecruitHistoryActivity;
import com.quavalio.company.resume.ui.ResumeMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 3: manage a job from its detail page: it shows the job from the server with its salary, pausing
 * suspends it there and starting it again puts it back to recruiting; its 加速招聘 lists the paid services.
 */
@RunWith(RobolectricTestRunner.class)
public class JobDetailJobTest extends JobSupport {

    @Test
    public void pauseAndRestartFromTheDetail() throws Exception {
        long job = publishedJob("13700006666", "职位管理测试公司", "餐厅服务员");
        JobDetailActivity page = jobPage(JobDetailActivity.class, job);
        View screen = page.getWindow().getDecorView();
        StartSupport.await(() -> "餐厅服务员".equals(page.tvJobTitle.getText().toString()));
        // the salary it was published with: 150 a day
        assertEquals("150", page.tvJobSalaryNum.getText().toString());
        assertEquals("元/天", page.tvSalaryUnit.getText().toString());

        ScreenSteps.tapText(screen, "暂停招聘");
        await(() -> status(job) == 2);
        // paused, the detail offers 开始招聘
        StartSupport.await(() -> ScreenSteps.findText(screen, "开始招聘") != null);
        ScreenSteps.tapText(screen, "开始招聘");
        await(() -> status(job) == 3);
    }

    /**
     * Admitted applicants wait to be settled, confirmed at work or not: the detail's 待结算 counts them, 已完成 the paid
     * one its tab lists, and 招聘进度 every admitted one.
     */
    @Test
    public void admittedCountAsToSettle() throws Exception {
        long job = publishedJob("13700006668", "待结算测试公司", "仓库理货员");
        long admitted = seed.apply(job, "李四", "13900000011"), worked = seed.apply(job, "王五", "13900000012"), paid = seed.apply(job, "赵六", "13900000013");
        for (long apply : new long[]{admitted, worked, paid}) {
            seed.call("jobApplyCenter/applyCompanyApp/pass", token, "partJobApplyId", String.valueOf(apply));
        }
        seed.call("partJobApply/confirm/work", token, "partJobApplyId", String.valueOf(worked));
        seed.call("partJobApply/confirm/work", token, "partJobApplyId", String.valueOf(paid));
        seed.call("jobApplyCenter/applyCompanyApp/payOfflineBatch", token, "partJobApplyIds", String.valueOf(paid));
        StartSupport.routerOnThisApp();
        JobDetailActivity page = jobPage(JobDetailActivity.class, job);
        View screen = page.getWindow().getDecorView();
        StartSupport.await(() -> "仓库理货员".equals(page.tvJobTitle.getText().toString()));
        assertEquals("2", ((TextView) ((ViewGroup) ScreenSteps.findText(screen, "待结算").getParent()).getChildAt(0)).getText().toString());
        assertEquals("1", ((TextView) ((ViewGroup) ScreenSteps.findText(screen, "已完成").getParent()).getChildAt(0)).getText().toString());
        assertEquals("3/5", page.tvProgressNum.getText().toString());

        StartSupport.clearStarted();
        ScreenSteps.tapText(screen, "已完成");
        View done = keep(Robolectric.buildActivity(ResumeMainActivity.class, StartSupport.nextStarted(ResumeMainActivity.class)).setup()).getWindow().getDecorView();
        StartSupport.await(() -> ScreenSteps.findText(done, "赵六") != null);
    }

    /** 加速招聘 lists the services; a row opens its screen for the job; 购买记录 lists the quick recruit bought for it. */
    @Test
    public void speedRecruitFromTheDetail() throws Exception {
        long job = publishedJob("13700006667", "加速招聘测试公司", "咖啡店员");
        // 10 clicks of quick recruit bought with apply forms, as its exchange dialog buys them
        creditApplyForms(20);
        seed.call("prometheus/cpc/exchangeAndOpen", token, "partJobId", String.valueOf(job), "clickCnt", "10");
        StartSupport.loggedIn(token);
        JobDetailActivity page = jobPage(JobDetailActivity.class, job);
        StartSupport.await(() -> ScreenSteps.findText(page.getWindow().getDecorView(), "加速招聘") != null);
        StartSupport.clearStarted();
        ScreenSteps.tapText(page.getWindow().getDecorView(), "加速招聘");

        SpeedRecruitActivity list = keep(Robolectric.buildActivity(SpeedRecruitActivity.class, StartSupport.nextStarted(SpeedRecruitActivity.class)).setup());
        View services = list.getWindow().getDecorView();
        StartSupport.await(() -> ScreenSteps.findText(services, "尊贵展位") != null && ScreenSteps.findText(services, "极速入职") != null);
        // the first visit's guides over the rows, tapped away
        ScreenSteps.tapText(services, "点击这里可查看服务详情");
        ScreenSteps.tapText(services, "原<快速招聘>升级啦，新服务<排名优先>将大大提升职位的排名，为您带来更多意向求职访客");
        ScreenSteps.tapText(services, "点击这里可查看服务详情");
        ScreenSteps.tapText(services, "排名优先");
        SpeedRecruitIntrosActivity intro = keep(Robolectric.buildActivity(SpeedRecruitIntrosActivity.class, StartSupport.nextStarted(SpeedRecruitIntrosActivity.class)).setup());
        StartSupport.await(() -> ScreenSteps.findText(intro.getWindow().getDecorView(), "开启") != null);

        ScreenSteps.tapText(services, "购买记录");
        SpeedRecruitHistoryActivity history = keep(Robolectric.buildActivity(SpeedRecruitHistoryActivity.class, StartSupport.nextStarted(SpeedRecruitHistoryActivity.class)).setup());
        StartSupport.await(() -> ScreenSteps.findText(history.getWindow().getDecorView(), "10次点击") != null);
    }

    private int status(long job) {
        try {
            return seed.call("jobCenter/companyApp/partJob/detail", token, "partJobId", String.valueOf(job)).getAsJsonObject().get("status").getAsInt();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
