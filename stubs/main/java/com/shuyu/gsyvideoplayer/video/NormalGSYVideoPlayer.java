// Stand-in for the GSYVideoPlayer library (com.shuyu:gsyVideoPlayer): a MediaPlayer on a
// SurfaceView with title, back and fullscreen buttons, and a full window mode.
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.io.IOException;

public class NormalGSYVideoPlayer extends FrameLayout {

    private final TextView titleView;
    private final ImageView backButton;
    private final ImageView fullscreenButton;
    private SurfaceHolder holder;
    private MediaPlayer player;
    private GSYSampleCallBack callBack;
    private String url;
    private boolean pausedByUser;
    // Where the player sat before it went full window.
    private ViewGroup oldParent;
    private int oldIndex;
    private ViewGroup.LayoutParams oldParams;

    public NormalGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        SurfaceView surface = new SurfaceView(context);
        surface.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder h) {
                holder = h;
                if (player != null) {
                    player.setDisplay(h);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder h, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder h) {
                holder = null;
                if (player != null) {
                    player.setDisplay(null);
                }
            }
        });
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        int size = (int) (40 * getResources().getDisplayMetrics().density);
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_media_previous);
        addView(backButton, new LayoutParams(size, size, Gravity.TOP | Gravity.START));

        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, size, Gravity.TOP | Gravity.START);
        titleParams.leftMargin = size;
        addView(titleView, titleParams);

        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        addView(fullscreenButton, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.END));
    }

    // No wifi tip is ever shown.
    public void setNeedShowWifiTip(boolean needShowWifiTip) {
    }

    public void setVideoAllCallBack(GSYSampleCallBack callBack) {
        this.callBack = callBack;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public NormalGSYVideoPlayer getCurrentPlayer() {
        return this;
    }

    /**
     * cacheWithPlay is ignored and the stream is never cached, unlike the library, which can cache
     * while playing; the call here always returns true.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        titleView.setText(title);
        return true;
    }

    public void startPlayLogic() {
        release();
        player = new MediaPlayer();
        try {
            player.setDataSource(url);
        } catch (IOException e) {
            release();
            return;
        }
        if (holder != null) {
            player.setDisplay(holder);
        }
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                if (callBack != null) {
                    callBack.onPrepared(url);
                }
            }
        });
        player.prepareAsync();
    }

    public void onVideoPause() {
        if (player != null && player.isPlaying()) {
            player.pause();
            pausedByUser = true;
        }
    }

    public void onVideoResume(boolean seek) {
        if (player != null && pausedByUser) {
            player.start();
        }
        pausedByUser = false;
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        pausedByUser = false;
        if (GSYVideoManager.fullPlayer == this) {
            GSYVideoManager.fullPlayer = null;
        }
    }

    /**
     * actionBar and statusBar are ignored, so no bars are hidden; the library also builds a second
     * player for the full window and returns that, while this stub moves this same view into the
     * activity's content frame and returns it.
     */
    public NormalGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        if (GSYVideoManager.fullPlayer != this) {
            ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
            oldParent = (ViewGroup) getParent();
            oldIndex = oldParent.indexOfChild(this);
            oldParams = getLayoutParams();
            oldParent.removeView(this);
            content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            GSYVideoManager.fullPlayer = this;
            if (callBack != null) {
                callBack.onEnterFullscreen(url);
            }
        }
        return this;
    }

    // Puts the player back where it was before startWindowFullscreen.
    public void quitWindowFullscreen() {
        GSYVideoManager.fullPlayer = null;
        ((ViewGroup) getParent()).removeView(this);
        oldParent.addView(this, oldIndex, oldParams);
        if (callBack != null) {
            callBack.onQuitFullscreen(url);
        }
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils,
                                       boolean hideActionBar, boolean hideStatusBar) {
        boolean full = GSYVideoManager.fullPlayer == this;
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && !full) {
            startWindowFullscreen(activity, hideActionBar, hideStatusBar);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && full) {
            quitWindowFullscreen();
        }
    }
}
