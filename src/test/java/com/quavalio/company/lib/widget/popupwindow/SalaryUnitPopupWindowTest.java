/*
 * Three key/value rows go into the popup, with the first row as the third constructor argument.
 * The listener records the row handed back, and the popup is shown at the bottom of the activity's
 * window. The RecyclerView is then measured and laid out by hand so that its rows exist as
 * children, and the third row's text view is clicked.
 */
package com.quavalio.company.lib.widget.popupwindow;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.Gravity;

import androidx.recyclerview.widget.RecyclerView;

import com.quavalio.company.lib.R;
import com.quavalio.company.lib.bean.JobsDetailEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Tapping a row of the single-choice picker hands that row back and closes the picker. */
@RunWith(RobolectricTestRunner.class)
public class SalaryUnitPopupWindowTest {

    @Test
    public void pickedRowIsReturned() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<JobsDetailEntity.KeyValueEntity> units = new ArrayList<>();
        for (String[] kv : new String[][]{{"1", "日结"}, {"2", "周结"}, {"3", "月结"}}) {
            JobsDetailEntity.KeyValueEntity unit = new JobsDetailEntity.KeyValueEntity();
            unit.key = kv[0];
            unit.value = kv[1];
            units.add(unit);
        }
        // The first row is passed in as the third argument, so the later pick of the third row is
        // a change.
        SalaryUnitPopupWindow popup = new SalaryUnitPopupWindow(activity, units, units.get(0));
        final JobsDetailEntity.KeyValueEntity[] picked = new JobsDetailEntity.KeyValueEntity[1];
        popup.setSalaryUnitDismissListener(selected -> picked[0] = selected);
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        RecyclerView list = popup.getContentView().findViewById(R.id.rv_salary_unit);
        // Nothing lays out the popup's content on its own here, so the list is measured with
        // unspecified specs and laid out in a 1080×1920 box. Only then does getChildAt find its
        // three rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(2).findViewById(R.id.tv_salary_unit).performClick();

        // assertSame requires the very object from the list, not an equal copy.
        assertSame(units.get(2), picked[0]);
        assertFalse(popup.isShowing());
    }
}
