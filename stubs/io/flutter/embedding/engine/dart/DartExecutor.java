// Stand-in for the Flutter engine's DartExecutor (io.flutter.embedding.engine.dart): the engine's
// messenger; no Dart code runs here.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

public class DartExecutor implements BinaryMessenger {
}
