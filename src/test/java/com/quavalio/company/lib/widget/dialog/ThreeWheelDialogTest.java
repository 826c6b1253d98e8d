/*
 * The test builds the three-wheel dialog with years on the left, the month labels from resources
 * in the centre and 31 zero-padded day labels on the right. It preselects the left and centre
 * wheels and shows the dialog. It then moves the right wheel and taps the view whose text is "确定".
 * The confirm listener copies the three shown strings into picked.
 */
package com.quavalio.company.lib.widget.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.quavalio.company.ScreenSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The year / month / day picker hands back what its wheels show when the user confirms. */
@RunWith(RobolectricTestRunner.class)
public class ThreeWheelDialogTest {

    @Test
    public void confirmReturnsThePickedDate() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> days = new ArrayList<>();
        for (int d = 1; d <= 31; d++) {
            // "%02d" gives "01" to "31", so index 14 is "15".
            days.add(String.format("%02d", d));
        }
        final String[] picked = new String[3];
        ThreeWheelDialog dialog = new ThreeWheelDialog.Builder()
                .withTitle("选择开始时间")
                .withLeftData(Arrays.asList("2026", "2027", "2028"))
                .withCenterData(Arrays.asList(activity.getResources().getStringArray(com.quavalio.company.lib.R.array.jobs_release_job_month)))
                .withRightData(days)
                .withLeftSelection(1)
                .withCenterSelection(2)
                .withConfirmClickListener((year, month, day) -> {
                    picked[0] = year;
                    picked[1] = month;
                    picked[2] = day;
                })
                .builder(activity);
        dialog.show();
        // The user turns the day wheel to the 15th.
        dialog.wheelRight.setSelection(14);
        // The confirm text is looked up in the dialog window's view tree and clicked like a user
        // tap.
        ScreenSteps.findText(dialog.getWindow().getDecorView(), "确定").performClick();

        assertArrayEquals(new String[]{"2027", "03", "15"}, picked);
        // Confirming also dismisses the dialog.
        assertFalse(dialog.isShowing());
    }
}
