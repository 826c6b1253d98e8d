// Stand-in for the video player library's ExoMediaPlayerFactory (DKPlayer's ExoPlayer factory, renamed
// into com.obdatix.exoPlayer); ExoPlayer itself needs a device's media codecs, so no player is made here.
package com.obdatix.exoPlayer;

import com.obdatix.player.PlayerFactory;

public class ExoMediaPlayerFactory extends PlayerFactory {

    public static ExoMediaPlayerFactory create() {
        return new ExoMediaPlayerFactory();
    }
}
