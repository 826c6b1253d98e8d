/*
 * Registers one activity route, with key and path "/lib/webview", pointing at BaseWebViewActivity
 * in group "lib", through a single put into the atlas map handed to loadInto.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.quavalio.company.lib.widget.webview.BaseWebViewActivity;

import java.util.Map;

public class ARouter$$Group$$lib implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/lib/webview", RouteMeta.build(RouteType.ACTIVITY, BaseWebViewActivity.class, "/lib/webview", "lib", null, -1, Integer.MIN_VALUE));
  }
}
