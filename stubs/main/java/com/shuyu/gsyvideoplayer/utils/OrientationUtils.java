// Stand-in for the GSYVideoPlayer library (com.shuyu:gsyVideoPlayer): turns the screen for
// fullscreen playback.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import com.shuyu.gsyvideoplayer.video.NormalGSYVideoPlayer;

public class OrientationUtils {

    private Activity activity;
    // True while the screen is in landscape because of resolveByClick.
    private boolean turned;

    public OrientationUtils(Activity activity, NormalGSYVideoPlayer player) {
        this.activity = activity;
    }

    public void setEnable(boolean enable) {
        // Device rotation is not followed here, so there is nothing to switch
    }

    public void resolveByClick() {
        turned = activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
        activity.setRequestedOrientation(turned ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void backToProtVideo() {
        if (turned) {
            turned = false;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public void releaseListener() {
        activity = null;
    }
}
