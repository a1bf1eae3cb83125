package com.zalbezo.splash;

import com.zalbezo.tool.ScreenUtil;

/**
 * In landscape the clip takes the screen's height; in portrait showVideoHeight stays 0, and
 * VideoSizeChangedListener takes a third of the screen.
 */
class h implements Runnable {
    final SplashView a;

    h(SplashView splashView) {
        a = splashView;
    }

    @Override
    public void run() {
        if (ScreenUtil.isScreenChange(a.mActivity)) {
            a.showVideoHeight = a.mActivity.getWindowManager().getDefaultDisplay().getHeight();
        }
    }
}
