/*
 * Initialises PermissionHelper before each test with a one-permission JSON config, then walks from
 * the manager list into the detail page. The detail page is built twice from the same intent, once
 * before and once after the camera permission is granted. This shows that its state title and
 * buttons follow the system grant as it stands when the page is created.
 */
package com.selbevan.qpermission.page;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selbevan.qpermission.PermissionHelper;
import com.selbevan.qpermission.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The permission list shows each configured permission; its detail page follows the system grant. */
@RunWith(RobolectricTestRunner.class)
public class PermissionPagesTest {
    /**
     * One camera permission with a single section, so the manager list has exactly one row.
     */
    private static final String CONFIG = "[{\"permission\":\"android.permission.CAMERA\",\"title\":\"相机\","
            + "\"pageDes\":\"用于拍照上传\",\"sections\":[{\"sectionId\":1401,\"sectionTitle\":\"网页拍照\","
            + "\"sectionDes\":\"网页中拍照\",\"dialogTips\":\"需要相机\"}]}]";

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The app name passed here reappears in the page titles checked below. The lambda hands
        // each section back unchanged.
        PermissionHelper.INSTANCE.init(app, "企业版", CONFIG, 0, (permission, section) -> section);
    }

    @Test
    public void listOpensDetailWhichFollowsTheSystemGrant() {
        PermissionManagerActivity manager = Robolectric.buildActivity(PermissionManagerActivity.class).setup().get();
        assertEquals("企业版的权限管理", ((TextView) manager.findViewById(R.id.manager_title)).getText().toString());
        RecyclerView list = manager.findViewById(R.id.permission_rv);
        // A manual layout makes the RecyclerView create its first row.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(0);
        assertEquals("权限设置", ((TextView) row.findViewById(R.id.permission_state)).getText().toString());

        row.performClick();
        // The row tap starts the detail page. Robolectric records the intent instead of launching
        // it, and the test builds the page from that intent.
        Intent next = shadowOf(manager).getNextStartedActivity();
        assertEquals(PermissionDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Manifest.permission.CAMERA, next.getStringExtra("permission"));

        PermissionDetailActivity denied = Robolectric.buildActivity(PermissionDetailActivity.class, next).setup().get();
        assertEquals("未允许企业版访问相机", ((TextView) denied.findViewById(R.id.state_title)).getText().toString());
        assertEquals(View.VISIBLE, denied.findViewById(R.id.state_btn).getVisibility());

        // The grant comes after the first detail page exists. A new page is then built, so the
        // checks read the grant as of its creation.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<PermissionDetailActivity> granted = Robolectric.buildActivity(PermissionDetailActivity.class, next).setup();
        assertEquals("允许企业版访问相机", ((TextView) granted.get().findViewById(R.id.state_title)).getText().toString());
        assertEquals(View.GONE, granted.get().findViewById(R.id.state_btn).getVisibility());
        assertEquals(View.VISIBLE, granted.get().findViewById(R.id.to_set).getVisibility());
    }
}
