/*
 * Each test registers its own phone numbers on the server, logs in, drives one certification
 * screen with Robolectric, and then checks either the screen's state or what the server recorded.
 * Screens are built directly and fed results through onActivityResult, so no real picker, camera
 * or crop tool is involved. Where a screen starts another, the started intent is taken from the
 * shadow application and opened by hand. All tests share one server address, set once for the
 * class.
 */
package com.quavalio.company.company.ui;

import static com.quavalio.company.company.ui.CompanyJobSupport.await;
import static com.quavalio.company.company.ui.CompanyJobSupport.login;
import static com.quavalio.company.company.ui.CompanyJobSupport.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quavalio.company.ScreenSteps;
import com.quavalio.company.StartSupport;
import com.quavalio.company.company.R;
import com.quavalio.company.company.entity.CompanyEntity;
import com.quavalio.company.company.ui.fragment.UploadBusinessLicenseFragment;
import com.quavalio.company.lib.bean.AreasBean;
import com.quavalio.company.lib.bean.ProvinceBean;
import com.quavalio.company.lib.bean.TownsBean;
import com.quavalio.company.lib.utils.FileUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;

import server.Seed;

/**
 * Job 1: certify the company. Search a company by name and take it into the name form; bind to it
 * with a proof picture; create a new one; upload a business licence.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyCertifyJobTest {
    /**
     * Set once before any test and read by each test to build its own Seed.
     */
    private static String url;

    @BeforeClass
    public static void startServer() throws Exception {
        // The support class starts the server and hands back its address, which every Seed in this
        // class is built on.
        url = CompanyJobSupport.startServer();
    }

    @Test
    public void searchTakesTheCompanyIntoTheNameForm() throws Exception {
        // The owner's account verifies the company so the search has a row to find; a second
        // number is the one that logs in and searches.
        Seed seed = new Seed(url);
        String owner = seed.register("13800007810", "123456");
        long companyId = seed.verifyCompany(owner, "搜索测试星河公司");
        login(seed.register("13800007811", "123456"));

        // setup() runs the search screen through create, start and resume, so its fragment's views
        // exist before text is typed.
        CompanySearchActivity search = Robolectric.buildActivity(CompanySearchActivity.class).setup().get();
        search.fragment.etSearch.setText("星河");
        // Typing starts the search; the loop runs the main looper until the adapter holds at least
        // one answer.
        await(() -> search.fragment.adapter.getDataCount() > 0);
        RecyclerView list = search.fragment.titan;
        // Rows are only created when the list is laid out, so without this measure and layout
        // getChildAt(0) would be null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(0).findViewById(R.id.tvCompanyName);
        assertEquals("搜索测试星河公司", ((android.widget.TextView) row).getText().toString());
        row.performClick();
        // Tapping a row ends the search screen and leaves the picked company in its result intent.
        assertTrue(search.isFinishing());
        Intent picked = shadowOf(search).getResultIntent();

        FillCompanyNameActivity form = Robolectric.buildActivity(FillCompanyNameActivity.class).setup().get();
        // Replays the search screen's result into the form, as the system would deliver it when
        // the search closes.
        form.onActivityResult(1004, Activity.RESULT_OK, picked);
        CompanyEntity entity = form.companyEntity;
        assertNotNull(entity);
        assertEquals(companyId, entity.id);
        assertEquals("搜索测试星河公司", form.edtCompanyName.getText().toString());
        // Once a company is taken, its name fills the field and "next" becomes tappable.
        assertTrue(form.tvAction.isEnabled());

        // "next" opens the bind screen of the picked company and leaves the form
        StartSupport.routerOnThisApp();
        // Drops intents started earlier, so the next started screen is the one this tap starts.
        StartSupport.clearStarted();
        form.tvAction.performClick();
        // Skips any other screen started on the way and returns the bind screen's intent.
        Intent bind = StartSupport.nextStarted(BindCompanyActivity.class);
        assertTrue(form.isFinishing());
        org.robolectric.android.controller.ActivityController<BindCompanyActivity> bindPage = Robolectric.buildActivity(BindCompanyActivity.class, bind).setup();
        assertEquals("搜索测试星河公司", bindPage.get().fragment.tvCompanyName.getText().toString());
        // The id travels in the intent, so the bind screen knows which company the proof is for.
        assertEquals(companyId, bind.getLongExtra("bind_org_third_id", -1));
        // Closed here because nothing else in this class destroys screens after a test.
        bindPage.destroy();
    }

    @Test
    public void aNameNoCompanyHasLeavesNoEarlierRow() throws Exception {
        Seed seed = new Seed(url);
        seed.verifyCompany(seed.register("13800007816", "123456"), "搜索测试春江公司");
        login(seed.register("13800007817", "123456"));

        CompanySearchActivity search = Robolectric.buildActivity(CompanySearchActivity.class).setup().get();
        search.fragment.etSearch.setText("春江");
        // The first search must have shown rows, or the empty check below would prove nothing.
        await(() -> search.fragment.adapter.getDataCount() > 0);
        // typed on to a name no company has: the rows of "春江" go
        search.fragment.etSearch.setText("春江花月夜");
        // Waits for the longer name's search to finish; checking the count earlier could still see
        // the old rows.
        await(() -> search.fragment.progressBar.getVisibility() == View.GONE);
        assertEquals(0, search.fragment.adapter.getDataCount());
    }

    @Test
    public void bindSendsTheProofForTheCompany() throws Exception {
        Seed seed = new Seed(url);
        long companyId = seed.verifyCompany(seed.register("13800007812", "123456"), "绑定测试晨光公司");
        login(seed.register("13800007813", "123456"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindCompanyActivity.class)
                .putExtra("bind_org_name", "绑定测试晨光公司").putExtra("bind_org_third_id", companyId);
        BindCompanyActivity page = Robolectric.buildActivity(BindCompanyActivity.class, intent).setup().get();
        assertEquals("绑定测试晨光公司", page.fragment.tvCompanyName.getText().toString());
        page.fragment.edtPost.setText("店长");
        // no proof yet: the submit button stays off
        assertFalse(page.fragment.tvAction.isEnabled());

        // The proof picture comes back as if the gallery returned a file, which the page then
        // uploads.
        File proof = picture("bind-proof.png");
        page.onActivityResult(1006, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(proof)));
        // incUrl is set once the upload answers with the picture's address; the submit button
        // turns on only then.
        await(() -> page.fragment.incUrl != null);
        assertTrue(page.fragment.tvAction.isEnabled());
        page.fragment.tvAction.performClick();
        await(page::isFinishing);

        // The server records the bind request sent for this mobile, so the test reads back exactly
        // what the page sent.
        JsonObject sent = seed.call("_stub/company/bindRequest", null, "mobile", "13800007813").getAsJsonObject();
        assertEquals(String.valueOf(companyId), sent.get("tianYanChaCompanyId").getAsString());
        assertEquals("绑定测试晨光公司", sent.get("tianYanChaName").getAsString());
        assertEquals("店长", sent.get("position").getAsString());
        assertEquals("1", sent.get("contentType").getAsString());
        // The content sent is the uploaded proof's address, not the local file.
        assertEquals(page.fragment.incUrl, sent.get("content").getAsString());
    }

    @Test
    public void createSubmitsTheCompanyForAudit() throws Exception {
        Seed seed = new Seed(url);
        String token = seed.register("13800007814", "123456");
        login(token);
        // The licence is uploaded beforehand, so the page receives a server address rather than a
        // local file.
        String licence = seed.uploadImage(token, "licence.png", Color.BLUE);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateCompanyActivity.class)
                .putExtra("CompanyName", "新建测试远山公司");
        CreateCompanyActivity page = Robolectric.buildActivity(CreateCompanyActivity.class, intent).setup().get();
        // the licence screen answers with the uploaded picture's address
        page.onActivityResult(1002, Activity.RESULT_OK, new Intent().putExtra("license_url", licence));
        // industry: the list comes from the server, the second entry is picked
        page.fragment.btnTrade.performClick();
        // The industry popup exists only after the tap and is filled from the server, so both
        // conditions are awaited.
        await(() -> page.fragment.pwCompanyIndustry != null && page.fragment.pwCompanyIndustry.list.size() > 0);
        ListView industries = page.fragment.pwCompanyIndustry.getContentView().findViewById(R.id.lv_company_industry);
        // Position 1 is the list's second row; the check below expects the saved industry key to
        // be "2".
        industries.performItemClick(null, 1, 1);
        // city: what the address picker hands back
        ProvinceBean province = new ProvinceBean();
        province.setProvinceName("浙江");
        TownsBean town = new TownsBean();
        town.setTownId(1);
        town.setTownName("杭州");
        AreasBean area = new AreasBean();
        area.setAreaId(101);
        area.setAreaName("西湖区");
        // Calls the picker's callback directly with province, town and area, as the address picker
        // would.
        page.fragment.onAddressSelected(province, town, area);
        page.fragment.etAddressDetail.setText("文三路1号");
        page.findViewById(R.id.tvAction).performClick();
        await(page::isFinishing);

        // The company record is read back with the same token, so it is the one this account
        // created.
        JsonObject company = seed.call("companyCenter/companyApp/base/info", token).getAsJsonObject();
        assertEquals("新建测试远山公司", company.get("name").getAsString());
        assertEquals(licence, company.get("bussinessLicence").getAsString());
        assertEquals("2", company.getAsJsonObject("industry").get("key").getAsString());
        // The authentication status key the test expects once the company is submitted.
        assertEquals(2, company.getAsJsonObject("authenticated").get("key").getAsInt());
    }

    @Test
    public void takenNameShowsTheRegisteredDialog() throws Exception {
        Seed seed = new Seed(url);
        seed.verifyCompany(seed.register("15060000041", "123456"), "重名测试青山公司");
        login(seed.register("15060000042", "123456"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateCompanyActivity.class)
                .putExtra("CompanyName", "重名测试青山公司");
        org.robolectric.android.controller.ActivityController<CreateCompanyActivity> screen = Robolectric.buildActivity(CreateCompanyActivity.class, intent).setup();
        CreateCompanyActivity page = screen.get();
        // the name is checked when the keyboard closes after editing it
        page.fragment.onKeyboardChange(false, 0);
        await(() -> page.fragment.mAlertDialog != null && page.fragment.mAlertDialog.isShowing());
        View dialog = page.fragment.mAlertDialog.getWindow().getDecorView();
        // The dialog must offer contact with support and a cancel option.
        assertNotNull(ScreenSteps.findText(dialog, "立即联系客服"));
        View cancel = ScreenSteps.findText(dialog, "取消");
        assertNotNull(cancel);
        // A shown button with no text would return its toString, which then appears in the failure
        // message.
        assertEquals("", blankButton(dialog));
        cancel.performClick();
        // Cancel only closes the dialog; the page stays open until destroyed below.
        assertFalse(page.fragment.mAlertDialog.isShowing());
        screen.destroy();
    }

    /** A button shown with a size but without a word ("" when there is none). */
    private static String blankButton(View view) {
        // Hidden or zero-size views are skipped along with everything under them, matching what a
        // user can see.
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            return "";
        }
        if (view instanceof android.widget.Button && ((android.widget.Button) view).getText().length() == 0) {
            return view.toString();
        }
        // The instanceof test in the loop condition gives a plain view zero iterations.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            String blank = blankButton(((android.view.ViewGroup) view).getChildAt(i));
            // The search is depth-first and stops at the first blank button found.
            if (!blank.isEmpty()) {
                return blank;
            }
        }
        return "";
    }

    @Test
    public void uploadedLicenceGoesBackToTheForm() throws Exception {
        Seed seed = new Seed(url);
        login(seed.register("13800007815", "123456"));
        UploadBusinessLicenseActivity page = Robolectric.buildActivity(UploadBusinessLicenseActivity.class).setup().get();
        // Taps the licence picture as a user would before picking from the gallery.
        page.fragment.ivLicense.performClick();
        // the gallery picks a picture, the crop tool writes it to the licence file
        page.onActivityResult(UploadBusinessLicenseFragment.SELECT_FORM_PHOTO, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture("licence-pick.png"))));
        // The licence file is where the page reads the cropped picture; the test writes the crop
        // result there itself.
        File licence = FileUtils.getImageFile(page, UploadBusinessLicenseFragment.TEMP_LOGO_FILE_NAME);
        Files.copy(picture("licence-crop.png").toPath(), licence.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        page.onActivityResult(UploadBusinessLicenseFragment.SELECT_FORM_PHOTO, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(licence)));
        // Reports the crop as done, after which the page uploads the licence file.
        page.onActivityResult(UploadBusinessLicenseFragment.REQUEST_CODE_CROP_IMAGE, Activity.RESULT_OK, null);
        // "done" refuses until the upload has answered with the picture's address
        await(() -> {
            // Each turn taps "done" again, because taps before the upload's answer are refused and
            // the page stays open.
            page.findViewById(R.id.tvAction).performClick();
            return page.isFinishing();
        });
        String url = shadowOf(page).getResultIntent().getStringExtra("license_url");
        // The result carries the server's address for the stored file, not a local path.
        assertTrue(url, url.contains("/files/"));
    }
}
