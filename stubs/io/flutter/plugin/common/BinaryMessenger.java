// Stand-in for the Flutter engine's BinaryMessenger (io.flutter.plugin.common): there is no Dart side here.
package io.flutter.plugin.common;

public interface BinaryMessenger {
}
