// Stand-in for the Flutter engine's PlatformChannel (io.flutter.embedding.engine.systemchannels): holds
// the platform message handler in the field the app replaces by reflection.
package io.flutter.embedding.engine.systemchannels;

public class PlatformChannel {
    private PlatformMessageHandler platformMessageHandler;

    public void setPlatformMessageHandler(PlatformMessageHandler platformMessageHandler) {
        this.platformMessageHandler = platformMessageHandler;
    }

    public interface PlatformMessageHandler {
    }
}
