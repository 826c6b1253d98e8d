// Stand-in for the video player library's PlayerFactory (DKPlayer-style, renamed into com.obdatix.player):
// makes the media player the video views use.
package com.obdatix.player;

public abstract class PlayerFactory {
}
