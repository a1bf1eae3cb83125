package com.zalbezo.splash;

import android.media.MediaPlayer;

/**
 * When the clip is prepared, listens for its size.
 */
class b implements MediaPlayer.OnPreparedListener {
    final SplashView a;

    b(SplashView splashView) {
        a = splashView;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeChangedListener(this));
    }
}
