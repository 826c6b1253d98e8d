/*
 * Drives the company verification form, and the pages that follow it, against the seeded server,
 * using the login, seed and await helpers that AccountJobSupport provides. The form test taps 下一步
 * first without a person in charge and then with one, and polls the server's oauthInfo record
 * until the saved name appears. The logo test makes the camera and crop apps resolvable, answers
 * each started activity for result in turn, and rewrites the app's own image file between the two
 * answers. The last two tests count MainActivity starts with mainScreensStarted, which drains the
 * started-activity queue, so each count covers only the starts since the previous drain or clear.
 */
package com.quavalio.component.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.quavalio.company.ScreenSteps;
import com.quavalio.company.StartSupport;
import com.quavalio.company.jobs.publish.ui.ChooseJobTypeActivity;
import com.quavalio.company.lib.bean.AreasBean;
import com.quavalio.company.lib.bean.ProvinceBean;
import com.quavalio.company.lib.bean.TownsBean;
import com.quavalio.company.lib.utils.FileUtils;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.quavalio.company.ui.MainActivity;
import com.quavalio.component.user.auth.SubmitInfoSuccessActivity;
import com.quavalio.component.user.auth.ui.CompanyAuthActivity;
import com.quavalio.component.user.auth.ui.ZhiMaCreditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Job 3 (company verification): the form loads the server's industries, is filled in and saved; the
 * server records the company's info and puts it to the audit.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyAuthJobTest extends AccountJobSupport {

    @Test
    public void filledFormIsRecordedByTheServer() throws Exception {
        // The token that register returns is the one seed.call uses later to read this account's
        // record from the server.
        String token = seed.register("13800009302", "123456");
        login(token);

        CompanyAuthActivity page = Robolectric.buildActivity(CompanyAuthActivity.class).setup().get();
        // Waits for both the server's industry list and the industry popup, because the popup's
        // listener is called directly below and the popup is null until it is built.
        await(() -> page.mAllIndustry.size() > 0 && page.pwCompanyIndustry != null);

        page.edtName.setText("认证测试公司");
        // Picks the first industry by calling the popup's item listener with position 0, without
        // going through the popup's views.
        page.pwCompanyIndustry.listener.onPopupWindowItemClick(0);
        TownsBean town = new TownsBean();
        town.setTownId(1);
        town.setTownName("北京");
        AreasBean area = new AreasBean();
        area.setAreaId(2);
        area.setAreaName("朝阳区");
        // Hands an address picker result straight to the page: the province bean is empty, and
        // only the town and the area carry ids and names.
        page.onAddressSelected(new ProvinceBean(), town, area);
        page.edtAddress.setText("建国路1号");
        // without the person in charge the form stops before any request
        ScreenSteps.findText(page.getWindow().getDecorView(), "下一步").performClick();
        // The toast is polled instead of asserted at once; String.valueOf turns a missing toast
        // into "null" rather than throwing.
        await(() -> "请输入您的姓名".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        page.edtMananger.setText("张三");
        ScreenSteps.findText(page.getWindow().getDecorView(), "下一步").performClick();
        // A one-slot array lets the lambda below keep the last record it read, because a lambda
        // can only capture effectively final locals.
        JsonObject[] info = new JsonObject[1];
        await(() -> {
            try {
                info[0] = seed.call("companyCenter/companyApp/oauthInfo", token).getAsJsonObject();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // The condition stays false until the record has a non-null name equal to the one
            // typed, so a record without a name, or with an older one, keeps the poll going.
            return info[0].has("name") && !info[0].get("name").isJsonNull() && "认证测试公司".equals(info[0].get("name").getAsString());
        });
        // Once the name matches, the same read is checked for the address and the person in charge
        // typed into the form.
        assertEquals("建国路1号", info[0].get("address").getAsString());
        assertEquals("张三", info[0].get("chargerName").getAsString());
        // the form carries a logo, so the company goes to the platform's audit, not verified
        assertEquals("2", info[0].getAsJsonObject("authenticated").get("key").getAsString());
    }

    /** A logo from the camera goes through the phone's crop tool, handed the app's own file (a content address) to write. */
    @Test
    public void cameraLogoIsCroppedIntoTheAppsFileAndUploaded() throws Exception {
        // Camera permission is granted before the page is built, because the 拍照 tap below is
        // expected to start the capture intent directly.
        login(seed.register("13967341201", "123456"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CompanyAuthActivity page = Robolectric.buildActivity(CompanyAuthActivity.class).setup().get();
        // Only the industry list is awaited here, since the industry popup plays no part in this
        // test.
        await(() -> page.mAllIndustry.size() > 0);
        // the phone's camera app
        shadowOf(page.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), new ResolveInfo());

        // Tapping the logo opens mPhotoPopupWindow, and its 拍照 entry starts the capture for
        // result.
        page.findViewById(R.id.iv_company_logo).performClick();
        ScreenSteps.tapText(page.mPhotoPopupWindow.getContentView(), "拍照");
        // This pops the capture request, and its intent is kept so that the result can be answered
        // to it later.
        ShadowActivity.IntentForResult camera = shadowOf(page).getNextStartedActivityForResult();
        // The output URI that the page put into the capture intent becomes the crop intent's data,
        // so the crop resolver registered below matches what the page sends.
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the app's picture file, which its file provider's address stands for
        File file = FileUtils.getImageFile(page, CompanyAuthActivity.TEMP_SELECTED_IMGE_FILE_NAME);
        // The result below carries no data, so the 900x900 PNG written here is the only photo the
        // page can find.
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(900, 900, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // the phone's crop tool
        shadowOf(page.getPackageManager()).addResolveInfoForIntent(
                new Intent("com.android.camera.action.CROP").setDataAndType(photo, "image/*"), new ResolveInfo());
        // Answering the capture with RESULT_OK is expected to make the page start the crop tool,
        // whose request is popped next.
        shadowOf(page).receiveResult(camera.intent, Activity.RESULT_OK, null);

        ShadowActivity.IntentForResult crop = shadowOf(page).getNextStartedActivityForResult();
        Uri cropped = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The crop output handed to the crop tool must be a content URI, not a file URI.
        assertEquals("content", cropped.getScheme());
        // The crop's output is written into the same file as a 720x720 PNG before the crop result
        // is answered.
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(720, 720, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(page).receiveResult(crop.intent, Activity.RESULT_OK, null);
        // The upload counts as done once mLogoUrl is set; the assertion message prints the URL,
        // which must contain the /files/ path.
        await(() -> page.mLogoUrl != null);
        assertTrue(page.mLogoUrl, page.mLogoUrl.contains("/files/"));
    }

    @Test
    public void theSubmitSuccessPageOpensTheMainScreenOnlyWhenLeft() throws Exception {
        // This login overload takes a mobile and a company name, unlike the
        // register-then-login-with-token form used above.
        login("13967602401", "资料提交测试公司");
        // The router is pointed at this app and the started list is cleared, so only starts coming
        // from this page are counted.
        StartSupport.routerOnThisApp();
        StartSupport.clearStarted();
        ActivityController<SubmitInfoSuccessActivity> controller = Robolectric.buildActivity(SubmitInfoSuccessActivity.class).setup();
        SubmitInfoSuccessActivity page = controller.get();
        // 联系客服 opens the service page over it: the page stops, and stays
        ScreenSteps.tapText(page.getWindow().getDecorView(), "联系客服");
        controller.pause().stop();
        assertEquals(0, mainScreensStarted());
        // After coming back, the title bar's back button is tapped and the page destroyed, and
        // exactly one MainActivity start must follow.
        controller.restart().resume();
        page.findViewById(R.id.iv_universal_title_back).performClick();
        controller.pause().stop().destroy();
        assertEquals(1, mainScreensStarted());
    }

    @Test
    public void theCreditAuthPageStaysInTheBackgroundAndLeavesToTheJobsOnce() throws Exception {
        // The account is registered with whatever StartSupport.password makes of the plain
        // password, while the login form below types the plain one.
        String token = seed.register("13967602501", StartSupport.password("123456"));
        seed.verifyCompany(token, "芝麻认证测试公司");
        StartSupport.firstStart();
        Bundle extras = new Bundle();
        extras.putBoolean("isLaunch", true);
        extras.putInt("loginType", 1);
        UserLoginActivity login = open(Robolectric.buildActivity(UserLoginActivity.class, new Intent().putExtras(extras)).setup());
        View form = login.userPasswordLoginFragment.getView();
        ((EditText) form.findViewById(R.id.ed_login_phone)).setText("13967602501");
        ((EditText) form.findViewById(R.id.ed_login_password)).setText("123456");
        ((CheckBox) login.findViewById(R.id.cb_login_tips)).setChecked(true);
        form.findViewById(R.id.btn_login).performClick();
        // Login counts as finished once the cached getNeedAuthZMXY flag reads true.
        await(() -> UserCacheUtils.getInstance(RuntimeEnvironment.getApplication()).getNeedAuthZMXY());
        // the job type screen asks the verified company for its credit auth
        open(Robolectric.buildActivity(ChooseJobTypeActivity.class).setup().windowFocusChanged(true));
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The list is cleared just before 去认证 is tapped, so nextStarted returns the intent started
        // by that tap.
        StartSupport.clearStarted();
        ScreenSteps.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去认证");
        // The credit page is built from the intent that the dialog's tap started, so it gets the
        // extras the app passed.
        ActivityController<ZhiMaCreditActivity> controller = Robolectric.buildActivity(ZhiMaCreditActivity.class,
                StartSupport.nextStarted(ZhiMaCreditActivity.class)).setup();
        ZhiMaCreditActivity page = controller.get();
        // the app goes to the background and comes back: the page is still there
        controller.pause().stop();
        assertFalse(page.isFinishing());
        controller.restart().resume();
        // A full back press: a key down followed by a key up.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        controller.pause().stop().destroy();
        // Back followed by destroy must lead to exactly one MainActivity start.
        assertEquals(1, mainScreensStarted());
    }

    /** The main screens started since the last look (the router starts them after its interceptor's thread). */
    private static int mainScreensStarted() throws InterruptedException {
        int count = 0;
        // Polls for a fixed second, idling the main looper every 20 ms, so starts posted late from
        // another thread are still caught; each call therefore takes about a second.
        for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            // Drains every started intent and counts only those aimed at MainActivity; the other
            // intents are consumed and discarded.
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (MainActivity.class.getName().equals(next.getComponent().getClassName())) {
                    count++;
                }
            }
        }
        return count;
    }
}
