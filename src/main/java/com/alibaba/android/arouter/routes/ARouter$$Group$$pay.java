/*
 * Loads the "pay" group into the caller's atlas map: "/pay/center" as an activity route to
 * PayMainActivity and "/pay/provider" as a provider route to ImplPayProvider.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.quavalio.company.pay.ImplPayProvider;
import com.quavalio.company.pay.PayMainActivity;

import java.util.Map;

public class ARouter$$Group$$pay implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/pay/center", RouteMeta.build(RouteType.ACTIVITY, PayMainActivity.class, "/pay/center", "pay", null, -1, Integer.MIN_VALUE));
    // RouteType.PROVIDER marks this target apart from the activity entry above, though both share
    // the group and the same trailing arguments.
    atlas.put("/pay/provider", RouteMeta.build(RouteType.PROVIDER, ImplPayProvider.class, "/pay/provider", "pay", null, -1, Integer.MIN_VALUE));
  }
}
