/*
 * After the privacy agreement, runs the parent's async init and then installs one global
 * VideoViewManager configuration, which uses the ExoMediaPlayerFactory player factory and has
 * orientation handling switched off.
 */
package com.quavalio.company.init.secondaryInit;

import android.app.Application;

import com.obdatix.exoPlayer.ExoMediaPlayerFactory;
import com.obdatix.init.absInit.AbsInit;
import com.obdatix.player.VideoViewConfig;
import com.obdatix.player.VideoViewManager;

public class PlayerInit extends AbsInit {


    @Override
    public String tag() {
        return "PlayerInit";
    }

    @Override
    public int process() {
        return 1;
    }

    @Override
    public boolean needPermission() {
        return false;
    }


    @Override
    public void privacyAgreeAsyncInit(Application application) {
        super.privacyAgreeAsyncInit(application);
        // The config is set once here, so later players created through VideoViewManager use the
        // ExoPlayer factory unless another setConfig call replaces it.
        VideoViewConfig build = VideoViewConfig.newBuilder().setPlayerFactory(ExoMediaPlayerFactory.create()).setEnableOrientation(false).build();
        VideoViewManager.setConfig(build);

    }
}
