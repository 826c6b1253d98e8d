// Stand-in for the Flutter engine's FlutterEngine (io.flutter.embedding.engine): no Dart VM runs here;
// it only carries its system channels.
package io.flutter.embedding.engine;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.systemchannels.PlatformChannel;

public class FlutterEngine {
    private final PlatformChannel platformChannel = new PlatformChannel();
    private final DartExecutor dartExecutor = new DartExecutor();

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public PlatformChannel getPlatformChannel() {
        return platformChannel;
    }
}
