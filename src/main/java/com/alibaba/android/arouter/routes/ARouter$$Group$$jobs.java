package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.quavalio.company.jobs.BuyApplyCardSuccessActivity;
import com.quavalio.company.jobs.interfaces.IJobImpl;
import com.quavalio.company.jobs.manager.detail.JobDetailActivity;
import com.quavalio.company.jobs.manager.msggroup.MessageGroupActivity;
import com.quavalio.company.jobs.publish.ui.PublishSuccessTips2020Activity;
import com.quavalio.company.jobs.publish.ui.PublishSuccessTipsActivity;
import com.quavalio.company.jobs.ui.JobGroupSendActivity;
import com.quavalio.company.jobs.ui.JobPublishActivity;
import com.quavalio.company.jobs.ui.JobSearchActivity;
import com.quavalio.company.jobs.ui.SpeedRecruitFlutterActivity;

import java.util.Map;

/**
 * Ten routes under /jobs: nine activities and one provider. All share the group string "jobs" and
 * the same priority and extras values.
 */
public class ARouter$$Group$$jobs implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/jobs/detail", RouteMeta.build(RouteType.ACTIVITY, JobDetailActivity.class, "/jobs/detail", "jobs", null, -1, Integer.MIN_VALUE));
    // This is the only PROVIDER entry in these groups. IJobImpl is obtained as a service object
    // rather than launched as a screen. The capital P in the key is lower-cased in the stored
    // path.
    atlas.put("/jobs/jobsProvider", RouteMeta.build(RouteType.PROVIDER, IJobImpl.class, "/jobs/jobsprovider", "jobs", null, -1, Integer.MIN_VALUE));
    atlas.put("/jobs/meals/success", RouteMeta.build(RouteType.ACTIVITY, BuyApplyCardSuccessActivity.class, "/jobs/meals/success", "jobs", null, -1, Integer.MIN_VALUE));
    atlas.put("/jobs/msggroup", RouteMeta.build(RouteType.ACTIVITY, MessageGroupActivity.class, "/jobs/msggroup", "jobs", null, -1, Integer.MIN_VALUE));
    atlas.put("/jobs/publish/success_tips", RouteMeta.build(RouteType.ACTIVITY, PublishSuccessTipsActivity.class, "/jobs/publish/success_tips", "jobs", null, -1, Integer.MIN_VALUE));
    atlas.put("/jobs/publish/success_tips_2020", RouteMeta.build(RouteType.ACTIVITY, PublishSuccessTips2020Activity.class, "/jobs/publish/success_tips_2020", "jobs", null, -1, Integer.MIN_VALUE));
    atlas.put("/jobs/publish_job", RouteMeta.build(RouteType.ACTIVITY, JobPublishActivity.class, "/jobs/publish_job", "jobs", null, -1, Integer.MIN_VALUE));
    // The key is /jobs/quickMsg, but the stored path is /jobs/quickmsg.
    atlas.put("/jobs/quickMsg", RouteMeta.build(RouteType.ACTIVITY, JobGroupSendActivity.class, "/jobs/quickmsg", "jobs", null, -1, Integer.MIN_VALUE));
    atlas.put("/jobs/searchjobs", RouteMeta.build(RouteType.ACTIVITY, JobSearchActivity.class, "/jobs/searchjobs", "jobs", null, -1, Integer.MIN_VALUE));
    atlas.put("/jobs/speed_recruit_fluter", RouteMeta.build(RouteType.ACTIVITY, SpeedRecruitFlutterActivity.class, "/jobs/speed_recruit_fluter", "jobs", null, -1, Integer.MIN_VALUE));
  }
}
