/*
 * Adds the three activity routes of the "main" group to the caller's atlas. UserLoadingActivity is
 * imported from a different package tree than the other two targets, so the group gathers classes
 * only by path prefix, not by package.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.quavalio.company.ui.MainActivity;
import com.quavalio.company.ui.WebMainActivity;
import com.quavalio.component.user.UserLoadingActivity;

import java.util.Map;

public class ARouter$$Group$$main implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/main/loading", RouteMeta.build(RouteType.ACTIVITY, UserLoadingActivity.class, "/main/loading", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/index", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/main/index", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/main_web_container", RouteMeta.build(RouteType.ACTIVITY, WebMainActivity.class, "/main/main_web_container", "main", null, -1, Integer.MIN_VALUE));
  }
}
