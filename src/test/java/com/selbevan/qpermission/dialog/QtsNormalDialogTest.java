/*
 * Shows QtsNormalDialog on a bare Activity with the outer close set through setOutClose(null),
 * then finds the close button by its content description. Exactly one such view must exist and be
 * visible, and clicking it must dismiss the dialog.
 */
package com.selbevan.qpermission.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The permission dialog's outer close button shows when asked for and closes the dialog. */
@RunWith(RobolectricTestRunner.class)
public class QtsNormalDialogTest {

    @Test
    public void outerCloseButtonClosesTheDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QtsNormalDialog dialog = new QtsNormalDialog(activity);
        dialog.setTitle("相机权限");
        dialog.setOutClose(null);
        dialog.show();

        ArrayList<View> close = new ArrayList<>();
        // The close button is matched by content description, not visible text, so only that flag
        // is passed.
        dialog.getWindow().getDecorView().findViewsWithText(close, "关闭", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(1, close.size());
        assertEquals(View.VISIBLE, close.get(0).getVisibility());
        close.get(0).performClick();

        assertFalse(dialog.isShowing());
    }
}
