/*
 * Writes two activity routes into the atlas passed to loadInto, "/message/more" and
 * "/message/phrase", both in group "message". The put order does not matter because the keys
 * differ, and an existing entry under either key is replaced.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.quavalio.component.user.phrase.PhraseManageActivity;
import com.quavalio.component.user.ui.MessageMoreActivity;

import java.util.Map;

public class ARouter$$Group$$message implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/message/more", RouteMeta.build(RouteType.ACTIVITY, MessageMoreActivity.class, "/message/more", "message", null, -1, Integer.MIN_VALUE));
    atlas.put("/message/phrase", RouteMeta.build(RouteType.ACTIVITY, PhraseManageActivity.class, "/message/phrase", "message", null, -1, Integer.MIN_VALUE));
  }
}
