/*
 * Registers the "resume" group in the caller's atlas: eleven activity routes and one provider
 * route, ResumePluginProvider at "/resume/provider". Every key here is lowercase and equal to the
 * path inside its RouteMeta, and every group argument is "resume". The puts are independent, since
 * order matters only when keys collide and none of the twelve do.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.quavalio.company.resume.ComplaintDetailActivity;
import com.quavalio.company.resume.CompliantCommitActivity;
import com.quavalio.company.resume.plugin.ResumePluginProvider;
import com.quavalio.company.resume.ui.CandidateSearchActivity;
import com.quavalio.company.resume.ui.ResumeCandidateActivity;
import com.quavalio.company.resume.ui.ResumeDetailActivity;
import com.quavalio.company.resume.ui.ResumeEvaluationActivity;
import com.quavalio.company.resume.ui.ResumeMainActivity;
import com.quavalio.company.resume.ui.ResumeRejectActivity;
import com.quavalio.company.resume.ui.ResumeSearchActivity;
import com.quavalio.company.resume.ui.ResumeUserExpActivity;
import com.quavalio.company.resume.ui.ResumeWaitDisposeActivity;

import java.util.Map;

public class ARouter$$Group$$resume implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/resume/center", RouteMeta.build(RouteType.ACTIVITY, ResumeMainActivity.class, "/resume/center", "resume", null, -1, Integer.MIN_VALUE));
    atlas.put("/resume/center/candidate", RouteMeta.build(RouteType.ACTIVITY, ResumeCandidateActivity.class, "/resume/center/candidate", "resume", null, -1, Integer.MIN_VALUE));
    atlas.put("/resume/center/detail", RouteMeta.build(RouteType.ACTIVITY, ResumeDetailActivity.class, "/resume/center/detail", "resume", null, -1, Integer.MIN_VALUE));
    // "/resume/center/detail/exp" is a key of its own, apart from "/resume/center/detail". The map
    // has no notion of nesting, so each path needs its own entry.
    atlas.put("/resume/center/detail/exp", RouteMeta.build(RouteType.ACTIVITY, ResumeUserExpActivity.class, "/resume/center/detail/exp", "resume", null, -1, Integer.MIN_VALUE));
    atlas.put("/resume/center/reject", RouteMeta.build(RouteType.ACTIVITY, ResumeRejectActivity.class, "/resume/center/reject", "resume", null, -1, Integer.MIN_VALUE));
    // "/resume/center/search" names ResumeSearchActivity, while "/resume/search" at the end names
    // CandidateSearchActivity. The "center" segment alone decides which class the entry holds.
    atlas.put("/resume/center/search", RouteMeta.build(RouteType.ACTIVITY, ResumeSearchActivity.class, "/resume/center/search", "resume", null, -1, Integer.MIN_VALUE));
    // Both complaint entries share the "/resume/compliant/" prefix but name different classes, one
    // for commit and one for detail.
    atlas.put("/resume/compliant/commit", RouteMeta.build(RouteType.ACTIVITY, CompliantCommitActivity.class, "/resume/compliant/commit", "resume", null, -1, Integer.MIN_VALUE));
    atlas.put("/resume/compliant/detail", RouteMeta.build(RouteType.ACTIVITY, ComplaintDetailActivity.class, "/resume/compliant/detail", "resume", null, -1, Integer.MIN_VALUE));
    atlas.put("/resume/evaluate", RouteMeta.build(RouteType.ACTIVITY, ResumeEvaluationActivity.class, "/resume/evaluate", "resume", null, -1, Integer.MIN_VALUE));
    atlas.put("/resume/center/wait/dispose", RouteMeta.build(RouteType.ACTIVITY, ResumeWaitDisposeActivity.class, "/resume/center/wait/dispose", "resume", null, -1, Integer.MIN_VALUE));
    // This is the group's only PROVIDER entry. Every other entry here uses RouteType.ACTIVITY.
    atlas.put("/resume/provider", RouteMeta.build(RouteType.PROVIDER, ResumePluginProvider.class, "/resume/provider", "resume", null, -1, Integer.MIN_VALUE));
    atlas.put("/resume/search", RouteMeta.build(RouteType.ACTIVITY, CandidateSearchActivity.class, "/resume/search", "resume", null, -1, Integer.MIN_VALUE));
  }
}
