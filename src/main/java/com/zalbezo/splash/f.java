package com.zalbezo.splash;

import android.media.MediaPlayer;

/**
 * When the clip fails, ends the splash as c does and reports the error handled.
 */
class f implements MediaPlayer.OnErrorListener {
    final SplashView a;

    f(SplashView splashView) {
        a = splashView;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        new c(a).onCompletion(mediaPlayer);
        return true;
    }
}
