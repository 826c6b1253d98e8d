/*
 * Fills the caller's atlas with the seven activity routes of the "publish" group. Several targets
 * live under the jobs packages, since only the first path segment, "publish", decides the group.
 * For keys with capitals, the path stored in the RouteMeta is the lowercased form.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.quavalio.company.jobs.publish.PublishMainActivity;
import com.quavalio.company.jobs.publish.publishjob.PublishJobSubmitActivity;
import com.quavalio.company.jobs.publish.salary.SalaryActivity;
import com.quavalio.company.jobs.publish.ui.ChooseJobTypeActivity;
import com.quavalio.company.jobs.publish.ui.FirstPostJobSuccessActivity;
import com.quavalio.company.jobs.ui.PersonnelRequireActivity;
import com.quavalio.company.jobs.ui.ReleaseJobSelectTradeActivity;

import java.util.Map;

public class ARouter$$Group$$publish implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/publish/center", RouteMeta.build(RouteType.ACTIVITY, PublishMainActivity.class, "/publish/center", "publish", null, -1, Integer.MIN_VALUE));
    // Example: the key "/publish/chooseJobType" is stored with the path "/publish/choosejobtype".
    // The same happens for "firstPostJobSuccess" and "release/selectTrade", while the other four
    // keys are already lowercase and equal their paths.
    atlas.put("/publish/chooseJobType", RouteMeta.build(RouteType.ACTIVITY, ChooseJobTypeActivity.class, "/publish/choosejobtype", "publish", null, -1, Integer.MIN_VALUE));
    atlas.put("/publish/firstPostJobSuccess", RouteMeta.build(RouteType.ACTIVITY, FirstPostJobSuccessActivity.class, "/publish/firstpostjobsuccess", "publish", null, -1, Integer.MIN_VALUE));
    atlas.put("/publish/personnel/require", RouteMeta.build(RouteType.ACTIVITY, PersonnelRequireActivity.class, "/publish/personnel/require", "publish", null, -1, Integer.MIN_VALUE));
    atlas.put("/publish/publishjobsubmit", RouteMeta.build(RouteType.ACTIVITY, PublishJobSubmitActivity.class, "/publish/publishjobsubmit", "publish", null, -1, Integer.MIN_VALUE));
    atlas.put("/publish/release/selectTrade", RouteMeta.build(RouteType.ACTIVITY, ReleaseJobSelectTradeActivity.class, "/publish/release/selecttrade", "publish", null, -1, Integer.MIN_VALUE));
    atlas.put("/publish/salary", RouteMeta.build(RouteType.ACTIVITY, SalaryActivity.class, "/publish/salary", "publish", null, -1, Integer.MIN_VALUE));
  }
}
