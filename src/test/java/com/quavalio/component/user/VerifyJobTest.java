package com.quavalio.component.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.quavalio.component.user.ui.ArtificialVerifyActivity;
import com.quavalio.component.user.ui.UserVerifyResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;

/**
 * Job 3 (manual verification): the form with name, ID number and both ID photos is submitted; the
 * server records the person and puts the account to the manual audit, and the result screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyJobTest extends AccountJobSupport {

    @Test
    public void manualVerificationIsSubmittedToTheAudit() throws Exception {
        String token = login("15030000101", "人工审核测试公司");
        Intent intent = new Intent().putExtra("certName", "李四").putExtra("certNo", "110101199001011234");
        ActivityController<ArtificialVerifyActivity> controller = Robolectric.buildActivity(ArtificialVerifyActivity.class, intent).setup();
        ArtificialVerifyActivity page = controller.get();
        try {
            assertEquals("李四", page.etName.getText().toString());
            // the photos as the camera would have uploaded them
            page.forePhoto.setImageMax(seed.uploadImage(token, "front.png", Color.ORANGE));
            // without the hand-held photo the form stops before any request
            page.tvSubmit.performClick();
            assertEquals("请上传手持身份证", String.valueOf(ShadowToast.getTextOfLatestToast()));
            assertEquals("0", status(token));

            page.handPhoto.setImageMax(seed.uploadImage(token, "hand.png", Color.CYAN));
            page.tvSubmit.performClick();
            // the server records the audit before its answer reaches the page: wait for the page
            await(page::isFinishing);
            assertEquals("2", status(token));
            Intent next = shadowOf(page).getNextStartedActivity();
            assertEquals(UserVerifyResultActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(1, next.getIntExtra("status", 0));
        } finally {
            controller.destroy();
        }
    }

    private static String status(String token) {
        try {
            JsonObject center = seed.call("companyCenter/companyApp/myCenter", token).getAsJsonObject();
            JsonObject s = center.getAsJsonObject("accountAuditStatus");
            return s.get("key").isJsonNull() ? null : s.get("key").getAsString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
