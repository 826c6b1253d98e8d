/*
 * Tests adding and deleting sub-accounts against a server started once per class. Each test makes
 * its own Seed from that url and registers its own phone number, so the two tests share no
 * account. Results are checked by reading the server's account list for department "0", not only
 * the UI. The first test adds an account, opens it in edit mode, and deletes it through the
 * tick-box dialog. The second saves without verifying the company and expects a toast, no new
 * account, and the page still open.
 */
package com.quavalio.company.company.ui;

import static com.quavalio.company.company.ui.CompanyJobSupport.await;
import static com.quavalio.company.company.ui.CompanyJobSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.quavalio.company.ScreenSteps;
import com.quavalio.company.company.R;
import com.quavalio.company.company.entity.SubAccountEntity;
import com.quavalio.company.lib.widget.ageementView.AgreementView;
import com.quavalio.company.lib.widget.dialog.QtsNormalDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Seed;

/**
 * Job 2: sub-accounts of a verified company: add one, see it among the members, open it and delete it. The
 * platform's role gate stays: an unverified company cannot add one.
 */
@RunWith(RobolectricTestRunner.class)
public class SubAccountJobTest {
    private static String url;

    @BeforeClass
    public static void startServer() throws Exception {
        url = CompanyJobSupport.startServer();
    }

    /**
     * Builds the add-mode screen with department id "0", the same organizationDepartmentId the
     * tests later pass to accountList.
     */
    private static SubAccountCrudActivity addPage() {
        Intent add = new Intent(RuntimeEnvironment.getApplication(), SubAccountCrudActivity.class)
                .putExtra(SubAccountCrudActivity.CRUD_TYPE_KEY, SubAccountCrudActivity.CRUD_TYPE_ADD)
                .putExtra(SubAccountCrudActivity.DEPARTMENT_NAME, "子账号测试公司")
                .putExtra(SubAccountCrudActivity.DEPARTMENT_ID, "0");
        return Robolectric.buildActivity(SubAccountCrudActivity.class, add).setup().get();
    }

    /**
     * The fixed screen size and native drawing matter to the tick-box check below, which compares
     * the box's visible rectangle with its full width.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // a 720 px screen, words drawn at their real width
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void addListAndDelete() throws Exception {
        Seed seed = new Seed(url);
        String admin = seed.register("13800007820", "123456");
        seed.verifyCompany(admin, "子账号测试公司");
        // CompanyJobSupport.login passes the token on to JobSupport.login.
        login(admin);

        SubAccountCrudActivity add = addPage();
        add.edtAccountName.setContentText("小王");
        add.edtPosition.setContentText("店员");
        add.edtLoginPhone.setContentText("13800007821");
        add.edtLoginPwd.setText("654321");
        // findText locates the save button by the text it shows, not by id.
        ScreenSteps.findText(add.getWindow().getDecorView(), "保存").performClick();
        // the "created" dialog with the new account's login
        await(() -> ShadowDialog.getLatestDialog() instanceof QtsNormalDialog);

        // The new account is found by name in the server's list and parsed with Gson into the
        // app's SubAccountEntity, so the checked fields are the ones the app reads; if several
        // entries match, the last one is kept.
        SubAccountEntity added = null;
        for (JsonElement e : seed.call("companyCenter/app/department/accountList", admin, "organizationDepartmentId", "0")
                .getAsJsonObject().getAsJsonObject("basePageInfo").getAsJsonArray("results")) {
            if ("小王".equals(e.getAsJsonObject().get("accountUserName").getAsString())) {
                added = new com.google.gson.Gson().fromJson(e, SubAccountEntity.class);
            }
        }
        assertEquals("店员", added.position);
        assertEquals("13800007821", added.accountLoginMobile);

        // Edit mode identifies the account by its accountDepartmentRefId taken from the server's
        // list.
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), SubAccountCrudActivity.class)
                .putExtra(SubAccountCrudActivity.CRUD_TYPE_KEY, SubAccountCrudActivity.CRUD_TYPE_EDIT)
                .putExtra(SubAccountCrudActivity.SUB_ACCOUNT_ID, added.accountDepartmentRefId)
                .putExtra(SubAccountCrudActivity.DEPARTMENT_ID, "0");
        SubAccountCrudActivity detail = Robolectric.buildActivity(SubAccountCrudActivity.class, edit).setup().get();
        // The account details load asynchronously; the department field is only checked once
        // mSubAccountInfo is set.
        await(() -> detail.mSubAccountInfo != null);
        // 所属部门: the department's name (the company's own), not the person's
        assertNotNull("所属部门", ScreenSteps.findText(detail.edtDepartment, "子账号测试公司"));
        ScreenSteps.findText(detail.getWindow().getDecorView(), "删除").performClick();
        // The delete tap shows a dialog; its decor view is searched for the confirm button and the
        // tick box.
        View card = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View delete = ScreenSteps.findText(card, "确认删除");
        // the tick box, whole on the card: a tap on its row ticks it
        AgreementView tick = card.findViewById(R.id.agrv_already_read);
        Rect box = new Rect();
        // getGlobalVisibleRect returns false when no part of the box is visible, and a visible
        // width equal to the full width means the box is not clipped by the card.
        assertTrue("tick box on the card", tick.cbAgree.getGlobalVisibleRect(box) && box.width() == tick.cbAgree.getWidth());
        // The tick is given by clicking the AgreementView row, not its check box, before the
        // confirm is tapped.
        tick.performClick();
        delete.performClick();
        // The edit screen finishing is the sign that the delete went through.
        await(detail::isFinishing);

        // After the delete, no entry in the server's list may still carry the name.
        JsonArray left = seed.call("companyCenter/app/department/accountList", admin, "organizationDepartmentId", "0")
                .getAsJsonObject().getAsJsonObject("basePageInfo").getAsJsonArray("results");
        for (JsonElement e : left) {
            assertFalse("小王".equals(e.getAsJsonObject().get("accountUserName").getAsString()));
        }
    }

    @Test
    public void unverifiedCompanyCannotAddOne() throws Exception {
        // Registered but never verified, so the platform's role gate applies.
        Seed seed = new Seed(url);
        String admin = seed.register("13800007822", "123456");
        login(admin);

        SubAccountCrudActivity add = addPage();
        add.edtAccountName.setContentText("小李");
        add.edtPosition.setContentText("店员");
        add.edtLoginPhone.setContentText("13800007823");
        add.edtLoginPwd.setText("654321");
        ScreenSteps.findText(add.getWindow().getDecorView(), "保存").performClick();
        // The refusal arrives as a toast; the test waits for that exact text.
        await(() -> "公司认证后才能添加子账号".equals(ShadowToast.getTextOfLatestToast()));
        for (JsonElement e : seed.call("companyCenter/app/department/accountList", admin, "organizationDepartmentId", "0")
                .getAsJsonObject().getAsJsonObject("basePageInfo").getAsJsonArray("results")) {
            assertFalse("小李".equals(e.getAsJsonObject().get("accountUserName").getAsString()));
        }
        // The add page stays open after the refusal.
        assertFalse(add.isFinishing());
    }
}
