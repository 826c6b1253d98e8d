// Stand-in for the Baidu Search SDK (com.baidu.mapapi.search.route.WalkingRoutePlanOption): a plain JVM stand-in with the members the code calls.
package com.baidu.mapapi.search.route;

public class WalkingRoutePlanOption {
    PlanNode from;
    PlanNode to;

    public WalkingRoutePlanOption from(PlanNode from) { this.from = from; return this; }
    public WalkingRoutePlanOption to(PlanNode to) { this.to = to; return this; }
}
