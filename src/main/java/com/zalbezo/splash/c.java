package com.zalbezo.splash;

import android.media.MediaPlayer;

/**
 * When the clip ends, closes the dialog and tells the listener, where there is one.
 */
class c implements MediaPlayer.OnCompletionListener {
    final SplashView a;

    c(SplashView splashView) {
        a = splashView;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        a.mDialog.dismiss();
        if (a.onSplashVideoListener != null) {
            a.onSplashVideoListener.onSplashEnd();
        }
    }
}
