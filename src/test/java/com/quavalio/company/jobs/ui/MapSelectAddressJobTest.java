/*
 * Registers and logs in, grants fine location, removes any stored coordinates and supplies a fix
 * through system properties. It then opens the map address page and reads its
 * `SelectAddressViewModel`. It awaits the fix's latitude, posts a city choice on the `RxBus`, and
 * awaits the centre the server gives for that city. The properties are cleared in `finally`, so
 * later tests do not see this fix.
 */
package com.quavalio.company.jobs.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.quavalio.company.JobSupport;
import com.quavalio.company.StartSupport;
import com.quavalio.company.jobs.R;
import com.quavalio.company.jobs.entity.ChooseCityEvent;
import com.quavalio.company.jobs.vm.SelectAddressViewModel;
import com.quavalio.company.lib.constant.BaseParamsConstants;
import com.quavalio.company.lib.utils.PreferenceHolder;
import com.quavalio.company.lib.utils.RxBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Job 1 (the work address): the map address page searches around the location fix; choosing
 * another city shows it and moves the search to that city's centre from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class MapSelectAddressJobTest extends JobSupport {
    @Test
    public void choosingACityMovesTheSearchThere() throws Exception {
        String token = seed.register("15010000041", "123456");
        StartSupport.loggedIn(token);
        // The permission is granted before the page starts, so the page can start the location
        // itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // no fix kept from before: the page starts the location
        PreferenceHolder.INSTANCE.remove(BaseParamsConstants.KEY_LATITUDE);
        PreferenceHolder.INSTANCE.remove(BaseParamsConstants.KEY_LONGITUDE);
        // The fix of 30.28, 120.16 given here is the latitude the first await expects back.
        System.setProperty("quavalio.location.lat", "30.28");
        System.setProperty("quavalio.location.lng", "120.16");
        try {
            ActivityController<MapSelectAddressActivity> controller = Robolectric.buildActivity(MapSelectAddressActivity.class).setup();
            MapSelectAddressActivity page = controller.get();
            // `ViewModelProviders.of(page)` returns the model scoped to this activity, the same
            // instance the page uses.
            SelectAddressViewModel vm = ViewModelProviders.of(page).get(SelectAddressViewModel.class);
            StartSupport.await(() -> vm.getCurrentLat() == 30.28);

            ChooseCityEvent city = new ChooseCityEvent();
            city.cityName = "上海市";
            // Only the name is set, as 上海市; the label is then expected to show 上海.
            RxBus.getInstance().post(city);
            // The centre for 上海 is expected at latitude 31.23 and longitude 121.474, the latter
            // checked within 0.001.
            StartSupport.await(() -> vm.getCurrentLat() == 31.23);
            assertEquals(121.474, vm.getCurrentLon(), 0.001);
            assertEquals("上海", ((TextView) page.findViewById(R.id.city_tv)).getText().toString());
            // The page is destroyed inside `try`, before the properties are cleared.
            controller.destroy();
        } finally {
            System.clearProperty("quavalio.location.lat");
            System.clearProperty("quavalio.location.lng");
        }
    }
}
