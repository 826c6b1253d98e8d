package com.quavalio.component.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavalio.company.ScreenSteps;
import com.quavalio.company.StartSupport;
import com.quavalio.company.resume.ui.ResumeDetailActivity;
import com.quavalio.component.user.applyform.ApplyFormsHistoryBillActivity;
import com.quavalio.component.user.applyform.BuyApplyFormsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Job (apply-form history): a combo bought from the wallet and a candidate's phone got with one form show in
 * the buy screen's 历史记录; a date range a year back drops them, today's shows them again; the kind 购买 shows the
 * purchase alone.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplyFormsHistoryJobTest extends AccountJobSupport {

    @Test
    public void historyListsThePurchaseAndThePhoneAndFiltersByKind() throws Exception {
        long apply = seed.apply(publishedJob("13700009461", "报名单记录公司", "展会引导员"), "周一", "13700009462");
        // the first combo (100 forms) bought and paid from the topped-up wallet, as the buy screen's pay sheet does
        seed.call("qtbCompanyCenter/app/wallet/password/set", token, "password", "135790");
        String topUp = seed.call("qtbCompanyCenter/app/wallet/deposit/alipay", token, "money", "300").getAsJsonObject().get("orderId").getAsString();
        seed.call("_stub/order/paid", null, "orderId", topUp);
        String combo = seed.call("memberCenter/companyApp/member/buyCombo", token, "comboId", "1").getAsJsonObject().get("tradeOrderId").getAsString();
        seed.call("qtbCompanyCenter/app/trader/order/pay/tradeOrder", token, "tradeOrderId", combo, "password", "135790");

        // the candidate's phone from their resume: 获取电话, then 获取 on the dialog (one form used)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResumeDetailActivity.class).putExtra("partJobApplyId", apply);
        ResumeDetailActivity resume = keep(Robolectric.buildActivity(ResumeDetailActivity.class, intent).setup());
        await(() -> ScreenSteps.findText(resume.getWindow().getDecorView(), "获取电话") != null);
        ScreenSteps.tapText(resume.getWindow().getDecorView(), "获取电话");
        View ask = resume.mGetPhoneDialog.getWindow().getDecorView();
        await(() -> ScreenSteps.findText(ask, "获取") != null);
        ScreenSteps.tapText(ask, "获取");
        await(() -> "13700009462".equals(resume.mDetailEntity.getMobile()));

        // the buy screen's 历史记录: both records under their month
        ApplyFormsHistoryBillActivity history = historyFromTheBuyScreen();
        View screen = history.getWindow().getDecorView();
        await(() -> ScreenSteps.findText(screen, "获取电话：周一") != null && ScreenSteps.findText(screen, "招聘套餐1") != null);
        assertNotNull(ScreenSteps.findText(screen, "-1份"));
        assertNotNull(ScreenSteps.findText(screen, "+100份"));
        // each record's row is padded and ends in a separating line
        ViewGroup row = (ViewGroup) ScreenSteps.findText(screen, "-1份").getParent();
        assertTrue(row.getPaddingLeft() > 0 && row.getChildAt(row.getChildCount() - 1).getBackground() != null);

        // 所有日期: the start and (after 结束时间) the end a year back on the year wheel; 确定 drops today's records
        Calendar yearAgo = Calendar.getInstance();
        String year = yearAgo.get(Calendar.YEAR) + "年";
        yearAgo.add(Calendar.YEAR, -1);
        ScreenSteps.tapText(screen, "所有日期");
        View dates = history.popupWindowStartAndEndDate.getContentView();
        // the wheels enlarge (16sp, mdpi) today's year and day, the ones at their centres
        String day = String.format("%02d日", Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        assertEquals(16f, ((TextView) ScreenSteps.findText(dates, year)).getTextSize(), 0f);
        assertEquals(16f, ((TextView) ScreenSteps.findText(dates, day)).getTextSize(), 0f);
        dragWheel(dates, year, 1);
        ScreenSteps.tapText(dates, "结束时间");
        dragWheel(dates, year, 1);
        ScreenSteps.tapText(dates, "确定");
        await(() -> ScreenSteps.findText(screen, "无历史报名单记录哦～") != null);
        // 选定日期: the end (still on the wheel) and then the start back to this year; 确定 shows today's records again
        ScreenSteps.tapText(screen, "选定日期");
        dragWheel(dates, year, -1);
        ScreenSteps.tapText(dates, new SimpleDateFormat("yyyy-MM-dd").format(yearAgo.getTime()));
        dragWheel(dates, year, -1);
        ScreenSteps.tapText(dates, "确定");
        await(() -> ScreenSteps.findText(screen, "获取电话：周一") != null && ScreenSteps.findText(screen, "招聘套餐1") != null);

        // 购买 in the kind filter, its list on a solid background: the purchase alone
        ScreenSteps.tapText(screen, "全部分类");
        assertEquals(255, history.popwindowType.mRv.getBackground().getAlpha());
        ScreenSteps.tapText(history.popwindowType.getContentView(), "购买");
        await(() -> ScreenSteps.findText(screen, "获取电话：周一") == null && ScreenSteps.findText(screen, "招聘套餐1") != null);
    }

    @Test
    public void cancelWhileOnTheEndDateLetsTheWheelsEditTheStartAgain() throws Exception {
        login("13700009463", "报名单日期公司");
        ApplyFormsHistoryBillActivity history = historyFromTheBuyScreen();
        View screen = history.getWindow().getDecorView();

        // 结束时间 picked, then 取消: the sheet opens again on the start date, and its year wheel moves the start
        ScreenSteps.tapText(screen, "所有日期");
        View dates = history.popupWindowStartAndEndDate.getContentView();
        ScreenSteps.tapText(dates, "结束时间");
        ScreenSteps.tapText(dates, "取消");
        ScreenSteps.tapText(screen, "所有日期");
        Calendar yearAgo = Calendar.getInstance();
        String year = yearAgo.get(Calendar.YEAR) + "年";
        yearAgo.add(Calendar.YEAR, -1);
        dragWheel(dates, year, 1);
        assertNotNull(ScreenSteps.findText(dates, new SimpleDateFormat("yyyy-MM-dd").format(yearAgo.getTime())));
        assertNotNull(ScreenSteps.findText(dates, "结束时间"));
    }

    /** A finger's drag on the wheel that shows the word, up by the given number of its items (down if negative). */
    private static void dragWheel(View popup, String word, int items) {
        View wheel = (View) ScreenSteps.findText(popup, word).getParent().getParent();
        float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f, up = items * 40 * wheel.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y - up, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y - up, 0));
    }

    /** The buy screen's 历史记录 opens the history of bought and used forms. */
    private ApplyFormsHistoryBillActivity historyFromTheBuyScreen() throws Exception {
        StartSupport.routerOnThisApp();
        StartSupport.clearStarted();
        BuyApplyFormsActivity buy = open(Robolectric.buildActivity(BuyApplyFormsActivity.class).setup());
        ScreenSteps.tapText(buy.getWindow().getDecorView(), "历史记录");
        return open(Robolectric.buildActivity(ApplyFormsHistoryBillActivity.class,
                StartSupport.nextStarted(ApplyFormsHistoryBillActivity.class)).setup());
    }
}
