package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.quavalio.company.resume.ui.ResumeRejectActivity;

import java.util.Map;

/**
 * Nine activity routes under /resume, several of them nested below /resume/center.
 */
public class ARouter$$Group$$resume implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // /resume/center and the keys below it are separate exact map keys. Registering /resume/center
    // does not route /resume/center/detail or any other child path.
    atlas.put("/resume/center/reject", RouteMeta.build(RouteType.ACTIVITY, ResumeRejectActivity.class, "/resume/center/reject", "resume", null, -1, Integer.MIN_VALUE));
    // Both keys here use the segment compliant, including the one for ComplaintDetailActivity, so
    // a lookup must spell it that way.
  }
}
