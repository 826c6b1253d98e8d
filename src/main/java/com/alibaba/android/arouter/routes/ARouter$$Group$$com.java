/*
 * Registers the three activity routes of the "com" group by writing one RouteMeta per path into
 * the caller's atlas map. loadInto keeps no state and only adds or replaces entries, so the caller
 * owns the map and must pass a non-null one.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.quavalio.company.jobs.publish.PublishSuccessActivity;
import com.quavalio.company.jobs.publish.SelectCityActivity;
import com.quavalio.company.jobs.publish.preview.JobPreviewActivity;

import java.util.Map;

public class ARouter$$Group$$com implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/com/quavalio/company/jobs/publish/preview", RouteMeta.build(RouteType.ACTIVITY, JobPreviewActivity.class, "/com/quavalio/company/jobs/publish/preview", "com", null, -1, Integer.MIN_VALUE));
    // The key keeps the capital C of "selectCity" while the path stored in the RouteMeta is all
    // lowercase, "selectcity", so a lookup in atlas must use the mixed-case key exactly.
    atlas.put("/com/quavalio/company/jobs/publish/selectCity", RouteMeta.build(RouteType.ACTIVITY, SelectCityActivity.class, "/com/quavalio/company/jobs/publish/selectcity", "com", null, -1, Integer.MIN_VALUE));
    atlas.put("/com/quavalio/company/jobs/publish/success", RouteMeta.build(RouteType.ACTIVITY, PublishSuccessActivity.class, "/com/quavalio/company/jobs/publish/success", "com", null, -1, Integer.MIN_VALUE));
  }
}
