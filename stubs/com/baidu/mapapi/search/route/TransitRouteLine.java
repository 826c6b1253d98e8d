// Stand-in for the Baidu Search SDK (com.baidu.mapapi.search.route.TransitRouteLine): a plain JVM stand-in with the members the code calls.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.core.VehicleInfo;

public class TransitRouteLine extends RouteLine<TransitRouteLine.TransitStep> {
    public static class TransitStep extends RouteStep {
        public enum TransitRouteStepType { BUSLINE, SUBWAY, WAKLING }

        TransitRouteStepType stepType;
        VehicleInfo vehicleInfo;
        String instructions;

        public TransitRouteStepType getStepType() { return stepType; }
        public VehicleInfo getVehicleInfo() { return vehicleInfo; }
        public String getInstructions() { return instructions; }
    }
}
