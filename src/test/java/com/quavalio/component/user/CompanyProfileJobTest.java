/*
 * Exercises three company profile pages against the seeded server. A gallery pick is simulated by
 * writing a small single-colour PNG into the app's files directory, registering a resolver for
 * ACTION_GET_CONTENT, and answering the page's request with the file's URI. The tests check the
 * edit page's logo and picture grid, the trade page's result intent, and the order of the hire
 * assistant list. Where a page saves, the result is checked both on screen and in the server's
 * base info.
 */
package com.quavalio.component.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;

import com.google.gson.JsonObject;
import com.quavalio.company.ScreenSteps;
import com.quavalio.company.lib.bean.KeyValueEntity;
import com.quavalio.component.user.ui.SelectTradeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Job 3 (company profile): the company home's logo and pictures uploaded from the gallery, the
 * trade picked on the trade page, the hire assistants the platform assigned.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyProfileJobTest extends AccountJobSupport {

    /** A picture in the phone's gallery, as the picker answers it. */
    private static Intent picked(String name, int color) throws Exception {
        // The file goes into getFilesDir under the given name, so reusing a name overwrites the
        // earlier file; different colours keep the two pictures' contents apart.
        File png = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Bitmap bmp = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The answer carries only the file URI as its data, with no extras.
        return new Intent().setData(Uri.fromFile(png));
    }

    /**
     * The caller must already have opened the photo popup by tapping the logo or a grid cell; this
     * then taps the popup's gallery entry, checks the started request's action, and answers it
     * with RESULT_OK and the picture.
     */
    private static void pickFromGallery(UserHomePageEditActivity page, Intent picture) {
        // the phone's gallery
        shadowOf(page.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_GET_CONTENT), new android.content.pm.ResolveInfo());
        page.mPopupWindow.getContentView().findViewById(R.id.tv_gallery).performClick();
        ShadowActivity.IntentForResult request = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        shadowOf(page).receiveResult(request.intent, Activity.RESULT_OK, picture);
    }

    @Test
    public void logoAndPicturesAreUploadedFromTheGallery() throws Exception {
        String token = login("15050000201", "风采测试公司");
        ArrayList<KeyValueEntity> scales = new ArrayList<>();
        KeyValueEntity scale = new KeyValueEntity();
        scale.setKey("1");
        scale.setValue("20人以下");
        scales.add(scale);
        // A single scale is passed and preselected, and no introduction extra is given.
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), UserHomePageEditActivity.class)
                .putExtra("companyScales", scales).putExtra("companyScale", scale);
        ActivityController<UserHomePageEditActivity> c = Robolectric.buildActivity(UserHomePageEditActivity.class, edit).setup();
        UserHomePageEditActivity page = c.get();
        // The logo stored before the upload is read so the new one can be shown to differ from it.
        String oldLogo = seed.call("companyCenter/companyApp/base/info", token).getAsJsonObject().get("logo").getAsString();

        page.company_logo.performClick();
        pickFromGallery(page, picked("logo.png", Color.BLUE));
        // Waits for a logo URL on the page under the inherited server url's files/ path.
        await(() -> page.logo != null && page.logo.startsWith(url + "files/"));
        JsonObject info = seed.call("companyCenter/companyApp/base/info", token).getAsJsonObject();
        assertEquals(page.logo, info.get("logo").getAsString());
        assertFalse(oldLogo.equals(page.logo));

        // Taps the image view of the adapter's last cell, built fresh with no recycled view, which
        // is the cell the test uses to add a picture.
        page.adapter.getView(page.allCompanyImage.size() - 1, null, page.company_images)
                .findViewById(R.id.changecompanyhome_item_imageview).performClick();
        pickFromGallery(page, picked("shop.png", Color.YELLOW));
        // After the upload the page's list holds two entries, the first now of type 1, while the
        // server records a single company image.
        await(() -> page.allCompanyImage.size() == 2 && page.allCompanyImage.get(0).getType() == 1);
        assertEquals(1, seed.call("companyCenter/companyApp/base/info", token).getAsJsonObject().getAsJsonArray("companyImages").size());
        c.destroy();
    }

    @Test
    public void tradePageAnswersThePickedTrade() throws Exception {
        login("15050000202", "行业测试公司");
        ActivityController<SelectTradeActivity> c = Robolectric.buildActivity(SelectTradeActivity.class).setup();
        SelectTradeActivity page = c.get();
        // the header draws its title (no TextView holds it)
        View header = page.findViewById(R.id.cTL);
        // A canvas backed by a bitmap the size of the laid-out header records the text drawn on
        // it, and exactly one text draw, the title, is expected.
        android.graphics.Canvas canvas = new android.graphics.Canvas(Bitmap.createBitmap(header.getWidth(), header.getHeight(), Bitmap.Config.ARGB_8888));
        header.draw(canvas);
        assertEquals(1, shadowOf(canvas).getTextHistoryCount());
        assertEquals("选择行业", shadowOf(canvas).getDrawnTextEvent(0).text);
        androidx.recyclerview.widget.RecyclerView list = page.findViewById(R.id.reyclerView);
        // Waits both for data in the adapter and for laid-out rows, because the cells are read
        // through getChildAt.
        await(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        // Each row holds two cells, vOne and vTwo, and the first cell of the first row is the one
        // picked.
        View first = list.getChildAt(0).findViewById(R.id.vOne);
        String name = ((android.widget.TextView) first.findViewById(R.id.tvTitle)).getText().toString();
        first.performClick();
        // the picked cell's mark draws apart from its neighbour's
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.widget.ImageView picked = list.getChildAt(0).findViewById(R.id.vOne).findViewById(R.id.ivSelect);
        android.widget.ImageView other = list.getChildAt(0).findViewById(R.id.vTwo).findViewById(R.id.ivSelect);
        assertNotEquals(((GradientDrawable) picked.getDrawable().getCurrent()).getColor().getDefaultColor(),
                ((GradientDrawable) other.getDrawable().getCurrent()).getColor().getDefaultColor());
        // After a pick, the next button is enabled, and tapping it finishes the page with
        // RESULT_OK and the picked cell's title as tradeName.
        assertTrue(page.findViewById(R.id.tvNext).isEnabled());
        page.findViewById(R.id.tvNext).performClick();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(name, shadowOf(page).getResultIntent().getStringExtra("tradeName"));
        c.destroy();
    }

    @Test
    public void hireAssistantListsTheAssignedStaff() throws Exception {
        login("15050000203", "助手测试公司");
        // With no assistants seeded, the page shows the empty-list hint text.
        ActivityController<UserHireAssistantActivity> none = Robolectric.buildActivity(UserHireAssistantActivity.class).setup();
        await(() -> ScreenSteps.findText(none.get().getWindow().getDecorView(), "暂无招聘助手，您可以咨询客服了解详情") != null);
        none.destroy();

        // Two assistants are seeded for this mobile through the stub endpoint without a token, and
        // the salesman is added first.
        seed.call("_stub/company/assistant", null, "mobile", "15050000203", "role", "salesman", "nickname", "王经理", "phone", "15050000213");
        seed.call("_stub/company/assistant", null, "mobile", "15050000203", "role", "server", "nickname", "客服小青", "phone", "15050000223");
        ActivityController<UserHireAssistantActivity> c = Robolectric.buildActivity(UserHireAssistantActivity.class).setup();
        UserHireAssistantActivity page = c.get();
        View screen = page.getWindow().getDecorView();
        await(() -> ScreenSteps.findText(screen, "客服小青") != null && ScreenSteps.findText(screen, "王经理") != null);
        // the service staff's row comes first
        View server = ScreenSteps.findText(screen, "客服小青");
        View salesman = ScreenSteps.findText(screen, "王经理");
        // getLocationOnScreen fills in x and then y, so index 1 compares vertical positions: the
        // service row, although added second, must sit higher.
        int[] serverAt = new int[2];
        int[] salesmanAt = new int[2];
        server.getLocationOnScreen(serverAt);
        salesman.getLocationOnScreen(salesmanAt);
        assertTrue(serverAt[1] < salesmanAt[1]);
        c.destroy();
    }
}
