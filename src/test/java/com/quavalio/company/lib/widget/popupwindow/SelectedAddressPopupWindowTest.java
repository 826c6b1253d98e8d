/*
 * A two-province region tree is stored through UserCacheUtils before the popup is built. Three
 * taps in a single list then pick a province, one of its towns and one of that town's areas. The
 * listener records the three names, and the popup is expected to close after the third pick.
 */
package com.quavalio.company.lib.widget.popupwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.Gravity;

import androidx.recyclerview.widget.RecyclerView;

import com.quavalio.company.lib.R;
import com.quavalio.company.lib.bean.AreasBean;
import com.quavalio.company.lib.bean.ProvinceBean;
import com.quavalio.company.lib.bean.TownsBean;
import com.quavalio.company.lib.utils.UserCacheUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** Province, then city, then district: the address picker hands back the three picked rows. */
@RunWith(RobolectricTestRunner.class)
public class SelectedAddressPopupWindowTest {

    @Test
    public void pickingDownToTheDistrictReturnsAllThree() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Shanghai has one town with two areas. Zhejiang has Hangzhou with two areas and Ningbo
        // with one.
        ArrayList<ProvinceBean> regions = new ArrayList<>(Arrays.asList(
                province(31, "上海", town(3101, "上海市", "黄浦区", "徐汇区")),
                province(33, "浙江", town(3301, "杭州市", "西湖区", "滨江区"), town(3302, "宁波市", "海曙区"))));
        // The regions the app keeps after fetching them from the server.
        UserCacheUtils.getInstance(activity).setACacheRegion(regions);

        SelectedAddressPopupWindow popup = new SelectedAddressPopupWindow(activity);
        final Object[] picked = new Object[3];
        popup.setOnAddressSelectedListener((province, city, area) -> {
            picked[0] = province.getProvinceName();
            picked[1] = city.getTownName();
            picked[2] = area.getAreaName();
        });
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        RecyclerView list = popup.getContentView().findViewById(R.id.rv_select_address);
        // Row 1 is 浙江. The list then shows its towns, where row 0 is 杭州市, and then Hangzhou's
        // areas, where row 1 is 滨江区.
        tapRow(list, 1);
        tapRow(list, 0);
        tapRow(list, 1);

        assertEquals("浙江", picked[0]);
        assertEquals("杭州市", picked[1]);
        assertEquals("滨江区", picked[2]);
        assertFalse(popup.isShowing());
    }

    /**
     * The list is laid out again before each tap. After the previous pick it shows a new level,
     * whose rows exist as children only after a fresh layout pass.
     */
    private static void tapRow(RecyclerView list, int row) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(row).findViewById(R.id.tv_part_job_type_title).performClick();
    }

    private static ProvinceBean province(int id, String name, TownsBean... towns) {
        ProvinceBean bean = new ProvinceBean();
        bean.setProvinceId(id);
        bean.setProvinceName(name);
        bean.setTowns(new ArrayList<>(Arrays.asList(towns)));
        return bean;
    }

    private static TownsBean town(int id, String name, String... areaNames) {
        TownsBean bean = new TownsBean();
        bean.setTownId(id);
        bean.setTownName(name);
        ArrayList<AreasBean> areas = new ArrayList<>();
        for (int i = 0; i < areaNames.length; i++) {
            AreasBean area = new AreasBean();
            // Area ids are the town id times 100 plus the index, so 滨江区 gets 3301 × 100 + 1 =
            // 330101.
            area.setAreaId(id * 100 + i);
            area.setAreaName(areaNames[i]);
            areas.add(area);
        }
        bean.setAreas(areas);
        return bean;
    }
}
