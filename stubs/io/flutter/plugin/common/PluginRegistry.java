// Stand-in for the Flutter engine's PluginRegistry (io.flutter.plugin.common), v1 embedding.
package io.flutter.plugin.common;

public interface PluginRegistry {

    interface Registrar {
        BinaryMessenger messenger();
    }
}
