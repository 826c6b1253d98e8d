/*
 * Loads the "jobs" group into the caller's atlas: twenty activity routes and one provider route,
 * each a Map.put from a path key to a RouteMeta naming the target class. Many keys here carry
 * capitals, such as "/jobs/upLevel" and "/jobs/quickCpc/preOrder", while the path stored inside
 * the RouteMeta is the lowercased form. For those entries the map key and the stored path differ.
 * loadInto keeps no state, and the map passed in is its only output.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.quavalio.company.jobs.interfaces.IJobImpl;
import com.quavalio.company.jobs.manager.detail.JobDetailActivity;
import com.quavalio.company.jobs.manager.fastentry.FastEntryOrderListActivity;
import com.quavalio.company.jobs.manager.fastentry.FastEntryPreOrderActivity;
import com.quavalio.company.jobs.manager.fastentry.SpeedJobOrderDetailActivity;
import com.quavalio.company.jobs.manager.fastentry.SpeedRecruitIntrosActivity;
import com.quavalio.company.jobs.manager.msggroup.MessageGroupActivity;
import com.quavalio.company.jobs.manager.prior.PriorShowPreOrderActivity;
import com.quavalio.company.jobs.manager.quickcpc.QuickCpcPreOrderActivity;
import com.quavalio.company.jobs.manager.selectjob.SelectJobActivity;
import com.quavalio.company.jobs.manager.uplevel.UpJobsLevelActivity;
import com.quavalio.company.jobs.publish.ui.PublishSuccessTips2020Activity;
import com.quavalio.company.jobs.publish.ui.PublishSuccessTipsActivity;
import com.quavalio.company.jobs.ui.JobGroupSendActivity;
import com.quavalio.company.jobs.ui.JobPublishActivity;
import com.quavalio.company.jobs.ui.JobSearchActivity;
import com.quavalio.company.jobs.ui.MapSelectAddressActivity;
import com.quavalio.company.jobs.ui.SpeedEntryOrderDetailActivity;
import com.quavalio.company.jobs.ui.SpeedRecruitActivity;
import com.quavalio.company.jobs.ui.SpeedRecruitFlutterActivity;
import com.quavalio.company.jobs.ui.SpeedRecruitHistoryActivity;

import java.util.Map;

public class ARouter$$Group$$jobs implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The puts follow no sorted order. Order would matter only if two keys were equal, where the
    // later put wins, but all twenty-one keys here are distinct.
    atlas.put("/jobs/detail", RouteMeta.build(RouteType.ACTIVITY, JobDetailActivity.class, "/jobs/detail", "jobs", null, -1, Integer.MIN_VALUE));
    // This is the group's only PROVIDER entry: IJobImpl is registered under RouteType.PROVIDER
    // rather than ACTIVITY. Its key "/jobs/jobsProvider" is stored with the path
    // "/jobs/jobsprovider".
    atlas.put("/jobs/jobsProvider", RouteMeta.build(RouteType.PROVIDER, IJobImpl.class, "/jobs/jobsprovider", "jobs", null, -1, Integer.MIN_VALUE));
    atlas.put("/jobs/msggroup", RouteMeta.build(RouteType.ACTIVITY, MessageGroupActivity.class, "/jobs/msggroup", "jobs", null, -1, Integer.MIN_VALUE));
    atlas.put("/jobs/publish/success_tips", RouteMeta.build(RouteType.ACTIVITY, PublishSuccessTipsActivity.class, "/jobs/publish/success_tips", "jobs", null, -1, Integer.MIN_VALUE));
    atlas.put("/jobs/publish/success_tips_2020", RouteMeta.build(RouteType.ACTIVITY, PublishSuccessTips2020Activity.class, "/jobs/publish/success_tips_2020", "jobs", null, -1, Integer.MIN_VALUE));
    atlas.put("/jobs/publish_job", RouteMeta.build(RouteType.ACTIVITY, JobPublishActivity.class, "/jobs/publish_job", "jobs", null, -1, Integer.MIN_VALUE));
    atlas.put("/jobs/quickMsg", RouteMeta.build(RouteType.ACTIVITY, JobGroupSendActivity.class, "/jobs/quickmsg", "jobs", null, -1, Integer.MIN_VALUE));
    atlas.put("/jobs/searchjobs", RouteMeta.build(RouteType.ACTIVITY, JobSearchActivity.class, "/jobs/searchjobs", "jobs", null, -1, Integer.MIN_VALUE));
    atlas.put("/jobs/speed_recruit_fluter", RouteMeta.build(RouteType.ACTIVITY, SpeedRecruitFlutterActivity.class, "/jobs/speed_recruit_fluter", "jobs", null, -1, Integer.MIN_VALUE));
    // This path has five segments, yet its group argument is still "jobs", taken from the first
    // segment alone.
    atlas.put("/jobs/center/fastentry/order/list", RouteMeta.build(RouteType.ACTIVITY, FastEntryOrderListActivity.class, "/jobs/center/fastentry/order/list", "jobs", null, -1, Integer.MIN_VALUE));
    atlas.put("/jobs/fastentry/preOrder", RouteMeta.build(RouteType.ACTIVITY, FastEntryPreOrderActivity.class, "/jobs/fastentry/preorder", "jobs", null, -1, Integer.MIN_VALUE));
    atlas.put("/jobs/priorshow/preOrder", RouteMeta.build(RouteType.ACTIVITY, PriorShowPreOrderActivity.class, "/jobs/priorshow/preorder", "jobs", null, -1, Integer.MIN_VALUE));
    atlas.put("/jobs/select", RouteMeta.build(RouteType.ACTIVITY, SelectJobActivity.class, "/jobs/select", "jobs", null, -1, Integer.MIN_VALUE));
    // Worked example: the key "/jobs/speed/orderDetail" is stored with the path
    // "/jobs/speed/orderdetail". String keys compare case-sensitively, so atlas.get with the
    // lowercase string misses while the mixed-case key hits.
    atlas.put("/jobs/speed/orderDetail", RouteMeta.build(RouteType.ACTIVITY, SpeedJobOrderDetailActivity.class, "/jobs/speed/orderdetail", "jobs", null, -1, Integer.MIN_VALUE));
    atlas.put("/jobs/speedRecruit/introsMain", RouteMeta.build(RouteType.ACTIVITY, SpeedRecruitIntrosActivity.class, "/jobs/speedrecruit/introsmain", "jobs", null, -1, Integer.MIN_VALUE));
    // This route is separate from "/jobs/speed/orderDetail" above, which names a different class,
    // SpeedJobOrderDetailActivity.
    atlas.put("/jobs/speed_entry_order_detail", RouteMeta.build(RouteType.ACTIVITY, SpeedEntryOrderDetailActivity.class, "/jobs/speed_entry_order_detail", "jobs", null, -1, Integer.MIN_VALUE));
    // "/jobs/speed_recruit", "/jobs/speed_recruit_history" and "/jobs/speed_recruit_fluter" each
    // map to their own activity class. Changing one target leaves the other two untouched.
    atlas.put("/jobs/speed_recruit", RouteMeta.build(RouteType.ACTIVITY, SpeedRecruitActivity.class, "/jobs/speed_recruit", "jobs", null, -1, Integer.MIN_VALUE));
    atlas.put("/jobs/speed_recruit_history", RouteMeta.build(RouteType.ACTIVITY, SpeedRecruitHistoryActivity.class, "/jobs/speed_recruit_history", "jobs", null, -1, Integer.MIN_VALUE));
    atlas.put("/jobs/upLevel", RouteMeta.build(RouteType.ACTIVITY, UpJobsLevelActivity.class, "/jobs/uplevel", "jobs", null, -1, Integer.MIN_VALUE));
    atlas.put("/jobs/quickCpc/preOrder", RouteMeta.build(RouteType.ACTIVITY, QuickCpcPreOrderActivity.class, "/jobs/quickcpc/preorder", "jobs", null, -1, Integer.MIN_VALUE));
    atlas.put("/jobs/map_select_address", RouteMeta.build(RouteType.ACTIVITY, MapSelectAddressActivity.class, "/jobs/map_select_address", "jobs", null, -1, Integer.MIN_VALUE));
  }
}
