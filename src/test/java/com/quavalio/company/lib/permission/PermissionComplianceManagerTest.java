/*
 * Each test builds a manager from a section code and one Android permission. It then drives the
 * manager through the dialog it shows, fetched with ShadowDialog.getLatestDialog and clicked
 * through its public buttons. The first test takes the location permission through the positive
 * button and a system refusal, because Robolectric grants nothing until told. It then grants the
 * permission through the shadow application. The second test declines the camera permission in the
 * dialog and records what the listener receives.
 */
package com.quavalio.company.lib.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;

import com.obdatix.lib.base.listener.PermissionListener;
import com.quavalio.company.lib.widget.dialog.QtsNormalDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A section's permission counts as granted only when the user turned it on in the app's own
 * explanation dialog and the system granted it; declining in the dialog reports a denial without
 * asking the system.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionComplianceManagerTest {

    @Test
    public void grantNeedsTheAppSwitchAndTheSystem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionComplianceManager manager = new PermissionComplianceManager(
                PermissionComplianceManager.getCODE_JOB_LOCATION(), Manifest.permission.ACCESS_FINE_LOCATION);
        // Before any request neither check holds: the permission is not granted and does not yet
        // count as a user denial.
        assertFalse(manager.isPermissionGranted(activity));
        assertFalse(manager.isPermissionUserDenied(activity));

        manager.requestPermissions(activity);
        QtsNormalDialog dialog = (QtsNormalDialog) ShadowDialog.getLatestDialog();
        // The positive button turns the app's own switch on and goes on to the system request.
        dialog.btnPositive.performClick();
        // Idling the paused main looper runs the work posted by the click, including the dialog's
        // dismissal.
        shadowOf(Looper.getMainLooper()).idle();

        // turned on in the app and asked today, the system still says no: denied, not granted
        assertFalse(dialog.isShowing());
        assertFalse(manager.isPermissionGranted(activity));
        assertTrue(manager.isPermissionUserDenied(activity));

        // A grant on the shadow application makes the system check pass, so both checks flip.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertTrue(manager.isPermissionGranted(activity));
        assertFalse(manager.isPermissionUserDenied(activity));
    }

    @Test
    public void decliningInTheDialogReportsADenial() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionComplianceManager manager = new PermissionComplianceManager(
                PermissionComplianceManager.getCODE_IM(), Manifest.permission.CAMERA);
        List<String> denied = new ArrayList<>();
        // The listener records "granted" on success and the permission names on denial, so the
        // list shows which callbacks fired and with what.
        manager.setPermissionListener(new PermissionListener() {
            @Override
            public void onGranted() {
                denied.add("granted");
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                denied.addAll(deniedPermissions);
            }
        });

        // The negative button is clicked without idling the looper, so the denial checked below
        // comes straight from the click.
        manager.requestPermissions(activity);
        ((QtsNormalDialog) ShadowDialog.getLatestDialog()).btnNegative.performClick();

        // A single CAMERA entry means onGranted never ran and the denial named only the camera
        // permission.
        assertEquals(1, denied.size());
        assertEquals(Manifest.permission.CAMERA, denied.get(0));
        assertFalse(manager.isPermissionGranted(activity));
    }
}
