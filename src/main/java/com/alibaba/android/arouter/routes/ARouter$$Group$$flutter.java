/*
 * Adds the two activity routes of the "flutter" group, "/flutter/baseflutter" and
 * "/flutter/flutter_dialog", to the atlas map passed in. Keys and stored paths are identical here,
 * so no case mismatch arises between a lookup key and the RouteMeta path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.quavalio.company.lib.activity.BaseFlutterActivity;
import com.quavalio.company.lib.activity.QtsFlutterDialogActivity;

import java.util.Map;

public class ARouter$$Group$$flutter implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/flutter/baseflutter", RouteMeta.build(RouteType.ACTIVITY, BaseFlutterActivity.class, "/flutter/baseflutter", "flutter", null, -1, Integer.MIN_VALUE));
    atlas.put("/flutter/flutter_dialog", RouteMeta.build(RouteType.ACTIVITY, QtsFlutterDialogActivity.class, "/flutter/flutter_dialog", "flutter", null, -1, Integer.MIN_VALUE));
  }
}
