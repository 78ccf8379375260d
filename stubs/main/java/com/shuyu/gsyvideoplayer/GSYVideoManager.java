// Stand-in for the GSYVideoPlayer library (com.shuyu:gsyVideoPlayer): tracks the player shown
// full window.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.NormalGSYVideoPlayer;

public class GSYVideoManager {

    public static NormalGSYVideoPlayer fullPlayer;

    public static boolean backFromWindowFull(Context context) {
        if (fullPlayer == null) {
            return false;
        }
        fullPlayer.quitWindowFullscreen();
        return true;
    }
}
