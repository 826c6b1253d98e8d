// Stand-in for the video player library's VideoViewConfig (DKPlayer-style, renamed into com.obdatix.player):
// the global video view settings, made by its builder.
package com.obdatix.player;

public class VideoViewConfig {
    public final PlayerFactory mPlayerFactory;
    public final boolean mEnableOrientation;

    private VideoViewConfig(Builder builder) {
        mPlayerFactory = builder.mPlayerFactory;
        mEnableOrientation = builder.mEnableOrientation;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private PlayerFactory mPlayerFactory;
        private boolean mEnableOrientation;

        public Builder setPlayerFactory(PlayerFactory playerFactory) {
            mPlayerFactory = playerFactory;
            return this;
        }

        public Builder setEnableOrientation(boolean enableOrientation) {
            mEnableOrientation = enableOrientation;
            return this;
        }

        public VideoViewConfig build() {
            return new VideoViewConfig(this);
        }
    }
}
