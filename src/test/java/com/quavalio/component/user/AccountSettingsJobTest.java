/*
 * Runs the settings screens under Robolectric against the server reached through seed, with each
 * test logging in under its own phone number and company. A test builds an activity with
 * Robolectric.buildActivity(...).setup(), acts on its views by visible text through ScreenSteps,
 * and polls with await until a toast, dialog or view shows up. It then checks the outcome on the
 * server through seed. Stub calls under _stub publish a version, add help questions, pass a job's
 * review or record a WeChat scan. Each test destroys its activity controller when it ends.
 */
package com.quavalio.component.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quavalio.company.ScreenSteps;
import com.quavalio.company.lib.constant.BaseParamsConstants;
import com.quavalio.component.user.popup.AccountLogoutTipsDialog;
import com.quavalio.component.user.popup.LogoutConfirmDialog;
import com.quavalio.component.user.ui.WeChatNotifySettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Job 2 (settings): cache clearing, the version check of "about", the help centre, the contacts
 * shown to candidates, account deletion and its conditions, WeChat notices.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsJobTest extends AccountJobSupport {

    @Test
    public void cacheClearingEmptiesTheImageCacheAndReportsTheSpace() throws Exception {
        login("15050000101", "缓存测试公司");
        // image_manager_disk_cache under the application's cache folder is the folder Glide uses
        // by default for its disk cache, so a file put there counts as a cached image.
        File glide = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache");
        glide.mkdirs();
        File cached = new File(glide, "picture.0");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // A 4096-byte file gives the clearing something to delete and a non-zero size to
            // report.
            out.write(new byte[4096]);
        }
        // Glide is a singleton of the JVM: a new process starts it on this Application's cache folder
        com.bumptech.glide.Glide.tearDown();
        ActivityController<UserSettingActivity> c = Robolectric.buildActivity(UserSettingActivity.class).setup();
        ScreenSteps.findText(c.get().getWindow().getDecorView(), "清除缓存").performClick();
        // Either toast is accepted: the first reports the space freed, the second says nothing
        // needed clearing. The test passes whatever size gets computed, and the real check is the
        // file's removal awaited next.
        await(() -> ShadowToast.getTextOfLatestToast() != null && (ShadowToast.getTextOfLatestToast().startsWith("已成功为您腾出")
                || ShadowToast.getTextOfLatestToast().equals("您的应用很干净")));
        // The deletion can finish after the toast, so it gets its own wait.
        await(() -> !cached.exists());
        c.destroy();
    }

    @Test
    public void aboutShowsTheNewerVersion() throws Exception {
        login("15050000102", "版本测试公司");
        ActivityController<UserAboutActivity> c = Robolectric.buildActivity(UserAboutActivity.class).setup();
        try {
            // The publish runs after the screen is set up but before the tap, so the version check
            // that the tap starts sees release 99.0.0.
            seed.call("_stub/version/publish", null, "version", "99.0.0", "sourceUrl", url + "files/app-99.apk",
                    "updateContent", "新增报名者筛选");
            ScreenSteps.findText(c.get().getWindow().getDecorView(), "检查更新").performClick();
            await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            // The dialog's new_version_info shows the updateContent sent with the release.
            assertEquals("新增报名者筛选", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.new_version_info)).getText().toString());
        } finally {
            // The publish call with no fields sits in finally, so it runs even after a failed
            // assertion.
            seed.call("_stub/version/publish", null);
            c.destroy();
        }
    }

    @Test
    public void aPackageTheServerDoesNotHaveFailsToDownload() throws Exception {
        login("15050000108", "下载测试公司");
        ActivityController<UserAboutActivity> c = Robolectric.buildActivity(UserAboutActivity.class).setup();
        try {
            // The sourceUrl names files/app-99.apk, which the test takes to be missing on the
            // server, so the download started by 立即更新 has to fail.
            seed.call("_stub/version/publish", null, "version", "99.0.0", "sourceUrl", url + "files/app-99.apk",
                    "updateContent", "新增报名者筛选");
            ScreenSteps.findText(c.get().getWindow().getDecorView(), "检查更新").performClick();
            await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            ScreenSteps.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即更新").performClick();
            // the download's messages reach the screen a second after each step
            await(() -> {
                // Each poll moves the main looper's clock on by a second, so messages posted with
                // a delay run and the failure toast can appear.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                return "下载失败".equals(ShadowToast.getTextOfLatestToast());
            });
        } finally {
            seed.call("_stub/version/publish", null);
            c.destroy();
        }
    }

    @Test
    public void helpCentreListsAndSearchesTheQuestions() throws Exception {
        login("15050000103", "帮助测试公司");
        // Both questions are seeded before the activity starts, so its first load lists them.
        seed.call("_stub/commonProblem", null, "kind", "apply", "title", "怎样给报名者结算工资", "content", "在订单中批量结算");
        seed.call("_stub/commonProblem", null, "kind", "apply", "title", "报名者联系不上怎么办", "content", "可在聊天中查看联系方式");
        ActivityController<UserHelpCenterActivity> c = Robolectric.buildActivity(UserHelpCenterActivity.class).setup();
        UserHelpCenterActivity page = c.get();
        View screen = page.getWindow().getDecorView();
        await(() -> ScreenSteps.findText(screen, "怎样给报名者结算工资") != null && ScreenSteps.findText(screen, "报名者联系不上怎么办") != null);
        // a question opens its answer under it
        assertNull(ScreenSteps.findText(screen, "在订单中批量结算"));
        ScreenSteps.tapText(screen, "怎样给报名者结算工资");
        await(() -> ScreenSteps.findText(screen, "在订单中批量结算") != null);
        ((EditText) page.findViewById(R.id.content_text)).setText("结算");
        await(() -> ScreenSteps.findText(screen, "报名者联系不上怎么办") == null);
        assertNotNull(ScreenSteps.findText(screen, "怎样给报名者结算工资"));
        c.destroy();
    }

    @Test
    public void contactsShownToCandidatesAreSaved() throws Exception {
        String token = login("15050000104", "联系方式测试公司");
        ActivityController<FillContactsActivity> c = Robolectric.buildActivity(FillContactsActivity.class).setup();
        FillContactsActivity page = c.get();
        // Waiting until the phone field holds the login number keeps the screen's own load from
        // overwriting the edits made next.
        await(() -> "15050000104".equals(page.edtPhone.getText().toString()));
        page.edtPhone.setText("15050000114");
        page.edtWechat.setText("wx15050");
        page.qisWechatSwitch.setSwitchChecked(true);
        // tv_universal_right saves the contacts, and the activity finishes once the save is done.
        page.findViewById(R.id.tv_universal_right).performClick();
        await(page::isFinishing);
        JsonObject saved = seed.call("imCenter/company/app/getcontactno", token).getAsJsonObject();
        assertEquals("15050000114", saved.get("telephone").getAsString());
        assertEquals("wx15050", saved.get("wechatNumber").getAsString());
        // A value of 1 matches the WeChat switch turned on. telephoned is expected to stay 0
        // because the phone switch is never touched.
        assertEquals(1, saved.get("wechatNumbered").getAsInt());
        assertEquals(0, saved.get("telephoned").getAsInt());
        c.destroy();
    }

    @Test
    public void accountWithARecruitingJobIsNotDeleted() throws Exception {
        String token = login("15050000105", "注销条件测试公司");
        long job = seed.publishJob(token, "仓库分拣员");
        // Passing the review puts the published job into recruitment, which is what blocks the
        // deletion.
        seed.call("_stub/job/review", null, "partJobId", String.valueOf(job), "pass", "true");
        ActivityController<UserSubAccountSecurityActivity> c = Robolectric.buildActivity(UserSubAccountSecurityActivity.class).setup();
        ScreenSteps.findText(c.get().getWindow().getDecorView(), "注销账号").performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof AccountLogoutTipsDialog && ShadowDialog.getLatestDialog().isShowing());
        // The first entry of the tips dialog's list gives the reason the deletion is refused.
        assertEquals("还有在招的职位，请先下线",
                ((AccountLogoutTipsDialog) ShadowDialog.getLatestDialog()).mAdapter.getDataSet().get(0).getMessage());
        // The old token still works, so the account was not deleted.
        assertTrue(seed.post("companyCenter/companyApp/myCenter", token).get("success").getAsBoolean());
        c.destroy();
    }

    @Test
    public void accountIsDeletedWhenItMeetsTheConditions() throws Exception {
        String token = login("15050000106", "注销测试公司");
        ActivityController<UserSubAccountSecurityActivity> c = Robolectric.buildActivity(UserSubAccountSecurityActivity.class).setup();
        ScreenSteps.findText(c.get().getWindow().getDecorView(), "注销账号").performClick();
        // Without a recruiting job, the confirmation dialog appears instead of the tips dialog.
        await(() -> ShadowDialog.getLatestDialog() instanceof LogoutConfirmDialog && ShadowDialog.getLatestDialog().isShowing());
        ((LogoutConfirmDialog) ShadowDialog.getLatestDialog()).confirmTv.performClick();
        await(c.get()::isFinishing);
        // After deletion the app's stored token is set to the empty string.
        assertEquals("", BaseParamsConstants.TOKEN);
        // Both the old token and a fresh login with the account's mobile are refused, so the
        // account is gone on the server.
        assertFalse(seed.post("companyCenter/companyApp/myCenter", token).get("success").getAsBoolean());
        assertFalse(seed.post("companyCenter/companyAccountApp/login", null, "mobile", "15050000106", "password", "123456")
                .get("success").getAsBoolean());
        c.destroy();
    }

    @Test
    public void weChatNoticesAreBoundByTheQrCodeAndClosedInSettings() throws Exception {
        login("15050000107", "微信通知测试公司");
        ActivityController<WeChatNotifySettingActivity> qr = Robolectric.buildActivity(WeChatNotifySettingActivity.class).setup();
        await(qr.get().mSave::isEnabled);
        qr.destroy();

        // The stub scan binds this mobile to WeChat. The settings screen built afterwards should
        // then read 已开启 on its 微信通知 row.
        seed.call("_stub/wx/scan", null, "mobile", "15050000107", "wxName", "小李");
        ActivityController<UserSettingActivity> c = Robolectric.buildActivity(UserSettingActivity.class).setup();
        // the row 微信通知 shows its state, and a tap on it closes the notices
        android.view.View row = (android.view.View) ScreenSteps.findText(c.get().getWindow().getDecorView(), "微信通知").getParent();
        await(() -> ScreenSteps.findText(row, "已开启") != null);
        ScreenSteps.findText(row, "已开启").performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull(sheet);
        await(() -> ScreenSteps.findText(sheet.getWindow().getDecorView(), "关闭") != null);
        ScreenSteps.tapText(sheet.getWindow().getDecorView(), "关闭");
        await(() -> ScreenSteps.findText(row, "去开启") != null);
        // BaseParamsConstants.TOKEN is the current login's token, and the server must report
        // WeChat as no longer bound.
        assertFalse(seed.call("companyCenter/companyApp/is/auth/wx", BaseParamsConstants.TOKEN).getAsJsonObject().get("isAuthWX").getAsBoolean());
        c.destroy();
    }
}
