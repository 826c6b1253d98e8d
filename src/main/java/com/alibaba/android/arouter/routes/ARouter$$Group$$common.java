/*
 * Adds the single "/common/helptool" activity route to the atlas map passed to loadInto, tagged
 * with the group "common", which matches the path's first segment.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.quavalio.company.lib.HelperActivity;

import java.util.Map;

public class ARouter$$Group$$common implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/common/helptool", RouteMeta.build(RouteType.ACTIVITY, HelperActivity.class, "/common/helptool", "common", null, -1, Integer.MIN_VALUE));
  }
}
