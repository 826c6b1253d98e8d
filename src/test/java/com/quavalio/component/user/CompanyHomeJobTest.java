/*
 * Saves a company introduction through the home edit page and then checks it twice: once in the
 * server's base info and once on the home page. The edit page is opened with scale options, a
 * preselected scale and an old introduction in its intent. The companyId read from base info ties
 * the saved record to the home page intent.
 */
package com.quavalio.component.user;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.quavalio.company.lib.bean.KeyValueEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * Job 3 (company home page): the edit page saves the introduction and the scale on the server, and
 * the home page then shows the company with them.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyHomeJobTest extends AccountJobSupport {

    /**
     * Builds one scale option: the key is what the server records, and the value is the name the
     * home page shows.
     */
    private static KeyValueEntity scale(String key, String value) {
        KeyValueEntity kv = new KeyValueEntity();
        kv.setKey(key);
        kv.setValue(value);
        return kv;
    }

    @Test
    public void introductionIsEditedSavedAndShown() throws Exception {
        String token = login("13800008202", "主页测试公司");
        // companyId comes from the server's base info, so the home page below opens this very
        // company.
        long companyId = seed.call("companyCenter/companyApp/base/info", token).getAsJsonObject().get("companyId").getAsLong();

        ArrayList<KeyValueEntity> scales = new ArrayList<>();
        scales.add(scale("1", "20人以下"));
        scales.add(scale("2", "20-99人"));
        // Two scale options are passed and the second is preselected; the server must record its
        // key "2" even though the test never touches the scale.
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), UserHomePageEditActivity.class)
                .putExtra("companyScales", scales).putExtra("companyScale", scales.get(1))
                .putExtra("companyIntroduction", "旧的简介");
        UserHomePageEditActivity editPage = open(Robolectric.buildActivity(UserHomePageEditActivity.class, edit).setup());
        EditText intro = editPage.findViewById(R.id.company_intro);
        assertEquals("旧的简介", intro.getText().toString());
        intro.setText("专注超市促销十年");
        editPage.findViewById(R.id.tv_universal_right).performClick();
        // The page finishing is taken as the sign that the save has been answered.
        await(editPage::isFinishing);

        com.google.gson.JsonObject info = seed.call("companyCenter/companyApp/base/info", token).getAsJsonObject();
        assertEquals("专注超市促销十年", info.get("introduction").getAsString());
        assertEquals("2", info.getAsJsonObject("companyScale").get("key").getAsString());

        Intent home = new Intent(RuntimeEnvironment.getApplication(), UserHomePageActivity.class).putExtra("companyId", companyId);
        UserHomePageActivity homePage = open(Robolectric.buildActivity(UserHomePageActivity.class, home).setup());
        TextView name = homePage.findViewById(R.id.tv_companyhome_name);
        // The name is awaited first, and the instruction view's lookup is awaited as well, because
        // that view may not exist until loading completes.
        await(() -> "主页测试公司".equals(name.getText().toString()));
        await(() -> homePage.findViewById(R.id.tv_company_instruction) != null);
        assertEquals("专注超市促销十年", ((TextView) homePage.findViewById(R.id.tv_company_instruction)).getText().toString());
        // the scale by its name
        assertEquals("20-99人", ((TextView) homePage.findViewById(R.id.tv_scale)).getText().toString());
    }
}
