// Stand-in for the Baidu Search SDK (com.baidu.mapapi.search.route.TransitRoutePlanOption): a plain JVM stand-in with the members the code calls.
package com.baidu.mapapi.search.route;

public class TransitRoutePlanOption {
    PlanNode from;
    PlanNode to;
    String city;

    public TransitRoutePlanOption from(PlanNode from) { this.from = from; return this; }
    public TransitRoutePlanOption to(PlanNode to) { this.to = to; return this; }
    public TransitRoutePlanOption city(String city) { this.city = city; return this; }
}
