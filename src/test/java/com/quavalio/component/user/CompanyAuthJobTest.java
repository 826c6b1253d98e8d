package com.quavalio.component.user;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.quavalio.company.ScreenSteps;
import com.quavalio.company.lib.bean.AreasBean;
import com.quavalio.company.lib.bean.ProvinceBean;
import com.quavalio.company.lib.bean.TownsBean;
import com.quavalio.component.user.auth.ui.CompanyAuthActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 3 (company verification): the form loads the server's industries, is filled in and saved; the
 * server records the company's info and puts it to the audit.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyAuthJobTest extends AccountJobSupport {

    @Test
    public void filledFormIsRecordedByTheServer() throws Exception {
        String token = seed.register("13800009302", "123456");
        login(token);

        CompanyAuthActivity page = Robolectric.buildActivity(CompanyAuthActivity.class).setup().get();
        await(() -> page.mAllIndustry.size() > 0 && page.pwCompanyIndustry != null);

        page.edtName.setText("认证测试公司");
        page.pwCompanyIndustry.listener.onPopupWindowItemClick(0);
        TownsBean town = new TownsBean();
        town.setTownId(1);
        town.setTownName("北京");
        AreasBean area = new AreasBean();
        area.setAreaId(2);
        area.setAreaName("朝阳区");
        page.onAddressSelected(new ProvinceBean(), town, area);
        page.edtAddress.setText("建国路1号");
        // without the person in charge the form stops before any request
        ScreenSteps.findText(page.getWindow().getDecorView(), "下一步").performClick();
        await(() -> "请输入您的姓名".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        page.edtMananger.setText("张三");
        ScreenSteps.findText(page.getWindow().getDecorView(), "下一步").performClick();
        JsonObject[] info = new JsonObject[1];
        await(() -> {
            try {
                info[0] = seed.call("companyCenter/companyApp/oauthInfo", token).getAsJsonObject();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            return info[0].has("name") && !info[0].get("name").isJsonNull() && "认证测试公司".equals(info[0].get("name").getAsString());
        });
        assertEquals("建国路1号", info[0].get("address").getAsString());
        assertEquals("张三", info[0].get("chargerName").getAsString());
        // the form carries a logo, so the company goes to the platform's audit, not verified
        assertEquals("2", info[0].getAsJsonObject("authenticated").get("key").getAsString());
    }
}
