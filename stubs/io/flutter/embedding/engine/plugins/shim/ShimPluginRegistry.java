// Stand-in for the Flutter engine's ShimPluginRegistry (io.flutter.embedding.engine.plugins.shim): hands
// v1 plugins a Registrar whose messenger is the engine's.
package io.flutter.embedding.engine.plugins.shim;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.PluginRegistry;

public class ShimPluginRegistry {
    private final FlutterEngine engine;

    public ShimPluginRegistry(FlutterEngine engine) {
        this.engine = engine;
    }

    public PluginRegistry.Registrar registrarFor(String pluginKey) {
        return () -> engine.getDartExecutor();
    }
}
