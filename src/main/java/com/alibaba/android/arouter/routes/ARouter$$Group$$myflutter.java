/*
 * Registers a single activity route, "/myflutter/base_share_flutter" to BaseShareFlutterActivity,
 * under group "myflutter". This is a group separate from "flutter" because the first path segment
 * differs.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.quavalio.component.user.ui.BaseShareFlutterActivity;

import java.util.Map;

public class ARouter$$Group$$myflutter implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/myflutter/base_share_flutter", RouteMeta.build(RouteType.ACTIVITY, BaseShareFlutterActivity.class, "/myflutter/base_share_flutter", "myflutter", null, -1, Integer.MIN_VALUE));
  }
}
