// Stand-in for the Baidu Search SDK (com.baidu.mapapi.search.route.WalkingRouteLine): a plain JVM stand-in with the members the code calls.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

public class WalkingRouteLine extends RouteLine<WalkingRouteLine.WalkingStep> {
    public static class WalkingStep extends RouteStep {
        String instructions;

        public String getInstructions() { return instructions; }
    }
}
