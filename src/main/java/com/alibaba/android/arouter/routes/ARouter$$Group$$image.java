/*
 * Puts one entry into the caller's atlas, the key "/image/show" mapped to an activity RouteMeta
 * for ImageShowActivity in group "image". Any entry already under that key is replaced.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.quavalio.company.jobs.manager.image.ImageShowActivity;

import java.util.Map;

public class ARouter$$Group$$image implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/image/show", RouteMeta.build(RouteType.ACTIVITY, ImageShowActivity.class, "/image/show", "image", null, -1, Integer.MIN_VALUE));
  }
}
