/*
 * Contract that a module uses to fill the global and normal route tables, keyed by name, with
 * route targets.
 */
package bridge.core;

import bridge.core.route.RouteTarget;

import java.util.Map;

public interface BridgeModule {
    void loadGlobalInto(Map<String, RouteTarget> collectImpl);
    void loadNormalInto(Map<String, RouteTarget> collectImpl);
}
