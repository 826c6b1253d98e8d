// Stand-in for the video player library's VideoViewManager (DKPlayer-style, renamed into com.obdatix.player):
// holds the global VideoViewConfig, set once.
package com.obdatix.player;

public class VideoViewManager {
    private static VideoViewConfig sConfig;

    public static synchronized void setConfig(VideoViewConfig config) {
        if (sConfig == null) {
            sConfig = config;
        }
    }
}
