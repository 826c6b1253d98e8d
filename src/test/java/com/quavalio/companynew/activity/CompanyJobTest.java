/*
 * Tests the company flows against a local server: certification and its audit, a failed audit
 * resubmitted, editing the company home, creating a company with its address and location, an
 * audit-pass push, and escaping in the request XML. Each test starts its own server and logs in.
 * Where a screen must open in a given audit state, the test sets that state directly on the server
 * through company/add and _stub/company/audit. It then drives the screens and checks what UserUtil
 * stores or what company/info returns. The camera is imitated in three steps: a handler is
 * registered for ACTION_IMAGE_CAPTURE, a PNG is written to the file named by EXTRA_OUTPUT, and
 * RESULT_OK is delivered with receiveResult.
 */
package com.quavalio.companynew.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.quavalio.company.R;
import com.quavalio.companynew.CompanyNewTestSupport;
import com.quavalio.companynew.constant.Constant;
import com.quavalio.companynew.utils.ContextUtil;
import com.quavalio.companynew.utils.FileUtil;
import com.quavalio.companynew.utils.HttpFactory;
import com.quavalio.companynew.utils.UserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import server.Seed;

/**
 * Job 2: certify the company (step two, with the licence and ID pictures), wait in the audit
 * state, and see it pass once the platform approves.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ContextUtil.class)
public class CompanyJobTest {

    @Test
    public void certifyCompanyThenAuditPasses() throws Exception {
        // No @Before starts the server in this class, so each test that needs one calls server()
        // itself; the XML test needs none.
        Seed seed = CompanyNewTestSupport.server();
        String mobile = "13800004444";
        CompanyNewTestSupport.logIn(seed, mobile, "secret4");
        // pictures kept from an earlier attempt, as the screen reloads them
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // Both files hold the same 8×8 bitmap; only their paths matter, because the screen reads
        // its pictures from the paths UserUtil stores.
        File licence = FileUtil.saveBitmap(RuntimeEnvironment.getApplication(), picture, "licence.png");
        File card = FileUtil.saveBitmap(RuntimeEnvironment.getApplication(), picture, "card.png");
        UserUtil.setCreateCompanybusinesslicense(RuntimeEnvironment.getApplication(), licence.getPath());
        UserUtil.setCreateCompanyidentitycard(RuntimeEnvironment.getApplication(), card.getPath());

        // Step one's answers as the intent extras the certification screen reads; the
        // createCompany test below shows step one passing "name" and "logobitmappath" this way.
        // The licence file is reused as the logo.
        Intent stepOne = new Intent().putExtra("logobitmappath", licence.getPath()).putExtra("townId", 1L)
                .putExtra("areaId", 101L).putExtra("name", "Green Tea House").putExtra("address", "1 Long Road")
                .putExtra("introduction", "tea shop").putExtra("industry", "FOOD");
        CreateCompanyCertificatedInformationActivity stepTwo =
                Robolectric.buildActivity(CreateCompanyCertificatedInformationActivity.class, stepOne).setup().get();
        ((EditText) stepTwo.findViewById(R.id.etv_chargerName)).setText("Wang");
        ((EditText) stepTwo.findViewById(R.id.tv_chargermobile)).setText(mobile);
        ((EditText) stepTwo.findViewById(R.id.etv_company_position)).setText("owner");
        com.quavalio.company.ScreenSteps.findText(stepTwo.getWindow().getDecorView(), "提交审核").performClick();
        // The screen finishes only after the submission call returns, so the stored state read
        // next comes from that submission.
        CompanyNewTestSupport.await(stepTwo::isFinishing);
        // A successful submission stores the AUDITING state and starts the auditing screen, whose
        // intent is still queued.
        assertEquals(Constant.AUDITING, UserUtil.getAuthenticated(stepTwo));
        assertEquals(CreateCompanyAuditingActivity.class.getName(),
                shadowOf(stepTwo).getNextStartedActivity().getComponent().getClassName());

        // Approves the audit on the server only; the app learns of it by the next call.
        seed.call("_stub/company/audit", null, "mobile", mobile);
        // getCompanyAuditInfo is called directly, not through a screen, and the assertion just
        // after it relies on it having stored the new state before it returns.
        HttpFactory.getInstance().getCompanyAuditInfo(stepTwo);
        assertEquals(Constant.AUDIT_SUCCESS, UserUtil.getAuthenticated(stepTwo));
    }

    @Test
    public void failedAuditIsResubmittedFromItsResultScreen() throws Exception {
        Seed seed = CompanyNewTestSupport.server();
        String mobile = "15080000201";
        CompanyNewTestSupport.logIn(seed, mobile, "secret21");
        String token = UserUtil.getToken(RuntimeEnvironment.getApplication());
        // The returned reference is reused below as the logo, the licence and the identity card of
        // the company.
        String licence = seed.uploadImage(token, "licence.png", java.awt.Color.GRAY);
        // Creates the company on the server with industry "5", so the resubmit screens have a
        // submitted record to load.
        seed.call("company/add", token, "name", "Pine Bakery", "industry", "5", "townId", "1", "areaId", "101",
                "address", "3 Pine Road", "introduction", "bread", "chargerName", "Wang", "position", "owner", "mobile", mobile,
                "logo", licence, "bussinessLicence", licence, "identityCard", licence);
        // A failed audit carries the reason that the result screen is later expected to show.
        seed.call("_stub/company/audit", null, "mobile", mobile, "pass", "false", "reason", "licence unreadable");
        HttpFactory.getInstance().getCompanyAuditInfo(RuntimeEnvironment.getApplication());
        assertEquals(Constant.AUDIT_FAIL, UserUtil.getAuthenticated(RuntimeEnvironment.getApplication()));

        // the home shell caches the regions; its me tab's company entry leads to the audit result
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main screen caches the regions in the local database on a worker thread, so the wait
        // is on the province list being non-empty.
        CompanyNewTestSupport.await(() -> com.quavalio.companynew.db.DBUtil.getProvince2(main).size() > 0);
        HomeMeActivity me = Robolectric.buildActivity(HomeMeActivity.class).setup().get();
        // The main and me screens may queue intents while they start; emptying the queue makes the
        // next intent the one from detail_tv.
        CompanyNewTestSupport.clearStarted();
        // With AUDIT_FAIL stored, this entry leads to the audit failure screen, as the next
        // assertion checks.
        me.findViewById(R.id.detail_tv).performClick();
        Intent toFailure = shadowOf(me).getNextStartedActivity();
        assertEquals(CreateCompanyAuditFailureActivity.class.getName(), toFailure.getComponent().getClassName());
        // the result screen shows the platform's reason and leads to the resubmit screens
        CreateCompanyAuditFailureActivity failure = Robolectric.buildActivity(CreateCompanyAuditFailureActivity.class, toFailure).setup().get();
        // The remark view shows the reason text exactly as the server got it.
        assertEquals("licence unreadable", ((android.widget.TextView) failure.findViewById(R.id.auditfilure_remark)).getText().toString());
        com.quavalio.company.ScreenSteps.findText(failure.getWindow().getDecorView(), "修改资料").performClick();
        ReSubmitCompanyActivity stepOne = Robolectric.buildActivity(ReSubmitCompanyActivity.class,
                shadowOf(failure).getNextStartedActivity()).setup().get();
        EditText name = (EditText) stepOne.findViewById(R.id.createcompany_company_name);
        // The submitted details load on a worker thread; the name field matching what company/add
        // sent means they have arrived.
        CompanyNewTestSupport.await(() -> "Pine Bakery".contentEquals(name.getText()));
        org.junit.Assert.assertNotNull(com.quavalio.company.ScreenSteps.findText(stepOne.getWindow().getDecorView(), "物流"));
        name.setText("Pine Tree Bakery");
        com.quavalio.company.ScreenSteps.findText(stepOne.getWindow().getDecorView(), "下一步").performClick();
        // peek leaves the intent in the queue for the getNextStartedActivity on the next line.
        CompanyNewTestSupport.await(() -> shadowOf(stepOne).peekNextStartedActivity() != null);
        ReSubmitCompanyTwoActivity stepTwo = Robolectric.buildActivity(ReSubmitCompanyTwoActivity.class,
                shadowOf(stepOne).getNextStartedActivity()).setup().get();
        // Step two starts filled with the principal name sent by company/add.
        assertEquals("Wang", ((EditText) stepTwo.findViewById(R.id.etv_chargerName)).getText().toString());
        com.quavalio.company.ScreenSteps.findText(stepTwo.getWindow().getDecorView(), "提交审核").performClick();
        CompanyNewTestSupport.await(stepTwo::isFinishing);
        // Resubmitting puts the stored state back to AUDITING.
        assertEquals(Constant.AUDITING, UserUtil.getAuthenticated(stepTwo));
        // Reads the record as the server now holds it.
        com.alibaba.fastjson.JSONObject resubmitted = HttpFactory.getInstance().getVerifyInfo(stepTwo).getAsJsonObject();
        assertEquals("Pine Tree Bakery", resubmitted.getString("name"));
        // The industry was never touched on the screens, so its key stays "5" from company/add
        // while the name takes the edit.
        assertEquals("5", resubmitted.getJSONObject("industry").getString("key"));
        stepOne.finish();
        me.finish();
        main.finish();
    }

    /**
     * No MainActivity runs here, so the local region cache is empty when the resubmit screen
     * starts.
     */
    @Test
    public void resubmitScreenShowsTheSubmittedDetailsBeforeTheRegionsAreCached() throws Exception {
        Seed seed = CompanyNewTestSupport.server();
        String mobile = "15080000204";
        CompanyNewTestSupport.logIn(seed, mobile, "secret24");
        String token = UserUtil.getToken(RuntimeEnvironment.getApplication());
        String licence = seed.uploadImage(token, "licence.png", java.awt.Color.GRAY);
        seed.call("company/add", token, "name", "Oak Bakery", "industry", "5", "townId", "1", "areaId", "101",
                "address", "5 Oak Road", "introduction", "bread", "chargerName", "Wang", "position", "owner", "mobile", mobile,
                "logo", licence, "bussinessLicence", licence, "identityCard", licence);
        seed.call("_stub/company/audit", null, "mobile", mobile, "pass", "false", "reason", "licence unreadable");

        // a first start: the screen downloads the regions itself, then loads what was submitted
        ReSubmitCompanyActivity stepOne = Robolectric.buildActivity(ReSubmitCompanyActivity.class).setup().get();
        EditText name = (EditText) stepOne.findViewById(R.id.createcompany_company_name);
        // The name appearing shows that the details load even when the screen has to download the
        // regions first.
        CompanyNewTestSupport.await(() -> "Oak Bakery".contentEquals(name.getText()));
        stepOne.finish();
    }

    @Test
    public void companyHomeIntroductionAndLogoAreEdited() throws Exception {
        Seed seed = CompanyNewTestSupport.server();
        // The four-argument logIn also verifies "Maple Books" on the server and returns the login
        // token.
        String token = CompanyNewTestSupport.logIn(seed, "15080000202", "secret22", "Maple Books");
        // the company's id as the app keeps it after the verification
        HttpFactory.getInstance().getCompanyAuditInfo(RuntimeEnvironment.getApplication());
        // The stored id becomes the int extra "companyId" that the company home is started with.
        int companyId = UserUtil.getCompanyId(RuntimeEnvironment.getApplication());

        CompanyHomeActivity home = Robolectric.buildActivity(CompanyHomeActivity.class,
                new Intent().putExtra("companyId", companyId)).setup().get();
        android.widget.TextView intro = (android.widget.TextView) home.findViewById(R.id.companyhome_intro);
        // The introduction loads on a worker thread; this waits until it shows.
        CompanyNewTestSupport.await(() -> intro.getText().length() > 0);
        CompanyNewTestSupport.clearStarted();
        com.quavalio.company.ScreenSteps.tapText(home.getWindow().getDecorView(), "修改");
        ChangeCompanyHomeActivity edit = Robolectric.buildActivity(ChangeCompanyHomeActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // Tapping the introduction row starts the introduction editor; its intent is taken next.
        edit.findViewById(R.id.intro_layout).performClick();
        Intent toIntro = shadowOf(edit).getNextStartedActivity();
        ChangeCompanyHomeIntroActivity introEdit = Robolectric.buildActivity(ChangeCompanyHomeIntroActivity.class, toIntro).setup().get();
        ((EditText) introEdit.findViewById(R.id.companyIntroET)).setText("Second-hand books since 1990");
        introEdit.findViewById(R.id.right_text).performClick();
        CompanyNewTestSupport.await(introEdit::isFinishing);
        // Robolectric does not pass results between separately built screens; receiveResult hands
        // the editor's result code and data to the edit screen's onActivityResult.
        shadowOf(edit).receiveResult(toIntro, shadowOf(introEdit).getResultCode(), shadowOf(introEdit).getResultIntent());
        assertEquals("Second-hand books since 1990", ((android.widget.TextView) edit.findViewById(R.id.company_intro)).getText().toString());

        // a new logo from the camera (the phone's camera app)
        shadowOf(edit.getPackageManager()).addResolveInfoForIntent(
                new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE), new android.content.pm.ResolveInfo());
        // Kept so the wait below can see the logo change on the server.
        String oldLogo = seed.call("company/info", token).getAsJsonObject().get("logo").getAsString();
        edit.findViewById(R.id.logo_layout).performClick();
        // Emptying the queue here means the intent read after the camera choice is the camera
        // intent.
        CompanyNewTestSupport.clearStarted();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.choicepicpopwindow_camera).performClick();
        Intent camera = shadowOf(edit).getNextStartedActivity();
        // The screen names its own output file in EXTRA_OUTPUT; the test writes a 16×16 PNG there
        // as a camera app would.
        android.net.Uri output = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(output.getPath())) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The data is null, so the screen has to find the picture in the file it named.
        shadowOf(edit).receiveResult(camera, android.app.Activity.RESULT_OK, null);
        // The logo uploads on a worker thread; the wait ends when company/info returns a logo
        // different from the old one.
        CompanyNewTestSupport.await(() -> !oldLogo.equals(logoOf(seed, token)));

        // two pictures for 公司风采, each from the camera through the grid's last tile (+)
        android.widget.GridView pictures = (android.widget.GridView) edit.findViewById(R.id.company_images);
        // Each round adds one picture through the last grid tile, which is the "+" tile.
        for (int added = 1; added <= 2; added++) {
            // The tile is taken by position: getChildCount() - 1 is the last child, the "+" tile.
            pictures.getChildAt(pictures.getChildCount() - 1).findViewById(R.id.changecompanyhome_item_imageview).performClick();
            CompanyNewTestSupport.clearStarted();
            com.quavalio.company.ScreenSteps.tapText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "拍照");
            Intent shot = shadowOf(edit).getNextStartedActivity();
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(((android.net.Uri) shot.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getPath())) {
                Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            shadowOf(edit).receiveResult(shot, android.app.Activity.RESULT_OK, null);
            // Worked example: after the first picture the grid holds 2 tiles (1 picture and the
            // "+"), after the second it holds 3.
            int tiles = added + 1; // the pictures and the + after them
            CompanyNewTestSupport.await(() -> {
                // Each poll moves the main looper's clock on by one second, so work posted with a
                // delay on the main thread runs before the tile count is checked.
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
                return pictures.getChildCount() == tiles;
            });
        }

        // back on the company home, which shows it, as the server does
        Intent editStarted = new Intent(home, ChangeCompanyHomeActivity.class);
        // The back button finishes the edit screen with the result that home then receives.
        edit.findViewById(R.id.title_back_btn).performClick();
        // editStarted names the same screen that home started, so receiveResult can pair the
        // result with home's request.
        shadowOf(home).receiveResult(editStarted, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        // Home shows the new introduction from the result it received. The server's company/info
        // shows that the change was saved there too.
        assertEquals("Second-hand books since 1990", intro.getText().toString());
        assertEquals("Second-hand books since 1990", seed.call("company/info", token).getAsJsonObject().get("introduction").getAsString());
        home.finish();
    }

    @Test
    public void createCompanyStepOneLeadsToTheCertificationStep() throws Exception {
        Seed seed = CompanyNewTestSupport.server();
        CompanyNewTestSupport.logIn(seed, "15080000203", "secret23");
        CreateCompanyActivity create = Robolectric.buildActivity(CreateCompanyActivity.class).setup().get();
        android.widget.Spinner industry = (android.widget.Spinner) create.findViewById(R.id.company_industry);
        // Both the industry list and the region cache load in the background. setSelection(1,
        // false) needs at least two entries, hence the count check.
        CompanyNewTestSupport.await(() -> industry.getAdapter() != null && industry.getAdapter().getCount() > 1
                && com.quavalio.companynew.db.DBUtil.getProvince2(create).size() > 0);
        industry.setSelection(1, false);
        ((EditText) create.findViewById(R.id.createcompany_company_name)).setText("Cloud Noodles");
        ((EditText) create.findViewById(R.id.etv_street)).setText("8 Lake Street");
        ((EditText) create.findViewById(R.id.etv_company_introduction)).setText("hand-pulled noodles");
        // the logo from the camera, which writes the file the screen names (the phone's camera app)
        shadowOf(create.getPackageManager()).addResolveInfoForIntent(
                new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE), new android.content.pm.ResolveInfo());
        // The logo opens a popup window to choose the picture's source.
        create.findViewById(R.id.createcompany_logo).performClick();
        android.view.View chooser = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup is read before the queue is emptied, so the camera intent is the next one
        // started after the camera choice.
        CompanyNewTestSupport.clearStarted();
        chooser.findViewById(R.id.choicepicpopwindow_camera).performClick();
        Intent camera = shadowOf(create).getNextStartedActivity();
        android.net.Uri output = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(output.getPath())) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(create).receiveResult(camera, android.app.Activity.RESULT_OK, null);
        // the address on the province / city / district wheels: 上海 › 上海 › 徐汇区, then 确定
        create.findViewById(R.id.tv_city).performClick();
        // The popup window holding the province, city and district wheels.
        android.view.View wheels = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Each call turns the wheel holding that word on by one item; the town and area that
        // result are checked against the server at the end.
        turnWheelToNext(com.quavalio.company.ScreenSteps.findText(wheels, "浙江"));
        turnWheelToNext(com.quavalio.company.ScreenSteps.findText(wheels, "黄浦区"));
        com.quavalio.company.ScreenSteps.tapText(wheels, "确定");

        com.quavalio.company.ScreenSteps.findText(create.getWindow().getDecorView(), "下一步").performClick();
        CompanyNewTestSupport.await(() -> shadowOf(create).peekNextStartedActivity() != null);
        Intent stepTwo = shadowOf(create).getNextStartedActivity();
        assertEquals(CreateCompanyCertificatedInformationActivity.class.getName(), stepTwo.getComponent().getClassName());
        assertEquals("Cloud Noodles", stepTwo.getStringExtra("name"));
        // Step one saved the camera picture and passes its path on; the file must exist for step
        // two to use it.
        org.junit.Assert.assertTrue(new File(stepTwo.getStringExtra("logobitmappath")).exists());
        // step two, the licence and ID pictures kept from an earlier attempt: the stand-in holds the town and area
        UserUtil.setCreateCompanybusinesslicense(create, stepTwo.getStringExtra("logobitmappath"));
        UserUtil.setCreateCompanyidentitycard(create, stepTwo.getStringExtra("logobitmappath"));
        CreateCompanyCertificatedInformationActivity certify =
                Robolectric.buildActivity(CreateCompanyCertificatedInformationActivity.class, stepTwo).setup().get();
        ((EditText) certify.findViewById(R.id.etv_chargerName)).setText("Li");
        ((EditText) certify.findViewById(R.id.etv_company_position)).setText("owner");
        com.quavalio.company.ScreenSteps.tapText(certify.getWindow().getDecorView(), "提交审核");
        // Certification finishes its screen after the submission call returns; company/info then
        // shows what the server received.
        CompanyNewTestSupport.await(certify::isFinishing);
        com.google.gson.JsonObject company = seed.call("company/info", UserUtil.getToken(create)).getAsJsonObject();
        // "2" and "202" are the town and area the wheel turns above led to, as the server stores
        // them.
        assertEquals("2", company.get("townId").getAsString());
        assertEquals("202", company.get("areaId").getAsString());
        create.finish();
    }

    @Test
    public void createCompanyLocatesAgainOnceThePhoneFindsItsPlace() throws Exception {
        Seed seed = CompanyNewTestSupport.server();
        CompanyNewTestSupport.logIn(seed, "15080000207", "secret27");
        // no place to be found: locating ends on 定位失败
        CreateCompanyActivity first = Robolectric.buildActivity(CreateCompanyActivity.class).setup().get();
        // With no location properties set, locating fails and the screen shows this toast; the
        // wait is on the latest toast's text.
        CompanyNewTestSupport.await(() -> "定位失败，请检查网络是否连接正常".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        first.finish();
        // the phone finds its place now: the screen opened again fills in the street
        System.setProperty("quavalio.location.lat", "30.27");
        System.setProperty("quavalio.location.lng", "120.12");
        System.setProperty("quavalio.location.street", "文一西路");
        System.setProperty("quavalio.location.streetNumber", "969号");
        try {
            CreateCompanyActivity again = Robolectric.buildActivity(CreateCompanyActivity.class).setup().get();
            EditText street = (EditText) again.findViewById(R.id.etv_street);
            CompanyNewTestSupport.await(() -> "文一西路969号".equals(street.getText().toString()));
            again.finish();
        } finally {
            System.clearProperty("quavalio.location.lat");
            System.clearProperty("quavalio.location.lng");
            System.clearProperty("quavalio.location.street");
            System.clearProperty("quavalio.location.streetNumber");
        }
    }

    @Test
    public void auditPassPushOpensThePassedAudit() throws Exception {
        Seed seed = CompanyNewTestSupport.server();
        String mobile = "13975047001";
        CompanyNewTestSupport.logIn(seed, mobile, "secret47");
        android.app.Application app = RuntimeEnvironment.getApplication();
        String token = UserUtil.getToken(app);
        String licence = seed.uploadImage(token, "licence.png", java.awt.Color.GRAY);
        seed.call("company/add", token, "name", "Birch Bakery", "industry", "5", "townId", "1", "areaId", "101",
                "address", "7 Birch Road", "introduction", "bread", "chargerName", "Wang", "position", "owner", "mobile", mobile,
                "logo", licence, "bussinessLicence", licence, "identityCard", licence);
        // The company was added but not yet audited, so the stored state is AUDITING before the
        // push.
        HttpFactory.getInstance().getCompanyAuditInfo(app);
        assertEquals(Constant.AUDITING, UserUtil.getAuthenticated(app));

        // the platform passes the audit and pushes it
        seed.call("_stub/company/audit", null, "mobile", mobile);
        // The push receiver is called directly with the action number and the payload as UTF-8
        // JSON bytes, the way a push delivery hands them over.
        new com.quavalio.companynew.getui.GeTuiBrocast().onReceive(app, new Intent().putExtra("action", 10001).putExtra("payload",
                "{\"type\":\"COMPANY_VERIFY_PASS\",\"title\":\"审核通过\",\"content\":\"您的企业已通过审核\"}".getBytes("UTF-8")));
        android.app.NotificationManager notifications = (android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // its tap opens the passed audit
        CompanyNewTestSupport.await(() -> {
            // Looks up the notification posted with id 0. The wait passes once its tap intent
            // targets the audit success screen.
            android.app.Notification shown = shadowOf(notifications).getNotification(0);
            return shown != null && shown.contentIntent != null && CreateCompanyAuditSuccessActivity.class.getName()
                    .equals(shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
        });
    }

    @Test
    public void companyNameWithAnAmpersandStaysWellFormedXml() throws Exception {
        java.util.List<org.apache.http.NameValuePair> params = new java.util.ArrayList<>();
        params.add(new org.apache.http.message.BasicNameValuePair("name", "Tom & Jerry <Cafe>"));
        // xmlCreater builds the request XML from the name-value pairs.
        String xml = HttpFactory.getInstance().xmlCreater("company", params);
        org.w3c.dom.Document parsed = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new org.xml.sax.InputSource(new java.io.StringReader(xml)));
        // The parse would fail on a bare "&" or "<", so getting the exact text back shows that
        // both characters are escaped.
        assertEquals("Tom & Jerry <Cafe>", parsed.getElementsByTagName("name").item(0).getTextContent());
    }

    /** A finger on the word drags its wheel up by one item, which turns the wheel to the next item. */
    private static void turnWheelToNext(android.view.View word) {
        // Worked example: a word at (40, 300), 80 wide and 40 high, gives a touch at (80, 320)
        // that is dragged to (80, 280), one item's height up.
        int[] at = new int[2];
        word.getLocationInWindow(at);
        float x = at[0] + word.getWidth() / 2f, y = at[1] + word.getHeight() / 2f;
        long time = android.os.SystemClock.uptimeMillis();
        // Events go to the word's root view, so the wheel under the finger gets them as it would
        // from a real touch.
        android.view.View window = word.getRootView();
        // Down, move and up are 100 ms apart and share one down time, so the three events form a
        // single drag.
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 100, android.view.MotionEvent.ACTION_MOVE, x, y - word.getHeight(), 0));
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 200, android.view.MotionEvent.ACTION_UP, x, y - word.getHeight(), 0));
    }

    private static String logoOf(Seed seed, String token) {
        try {
            return seed.call("company/info", token).getAsJsonObject().get("logo").getAsString();
        } catch (java.io.IOException e) {
            // This is called inside a BooleanSupplier, which cannot throw a checked IOException,
            // so a failed call fails the test as an AssertionError.
            throw new AssertionError(e);
        }
    }
}
