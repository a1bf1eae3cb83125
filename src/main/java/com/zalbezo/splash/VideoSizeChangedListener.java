package com.zalbezo.splash;

import android.media.MediaPlayer;
import android.view.Display;
import android.view.WindowManager;

import a.a.d.c;

class VideoSizeChangedListener implements MediaPlayer.OnVideoSizeChangedListener {
	final b outer;

	VideoSizeChangedListener(b ob) {
		outer = ob;
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mediaplayer, int i, int j) {
		SplashView splashview = outer.a;
		splashview.mVideoWidth = mediaplayer.getVideoWidth();
		outer.a.mVideoHeight = mediaplayer.getVideoHeight();

		WindowManager windowManager = outer.a.mActivity.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		
		SplashView splashview4 = outer.a;
		// This is float division, so a zero height gives Infinity or NaN rather than an exception.
		// The refresh then skips resizing.
		splashview4.scale = (float) splashview4.mVideoWidth / (float) outer.a.mVideoHeight;

		int videoHeight = 0;
		//竖屏时高度变更
		if (outer.a.showVideoHeight == videoHeight) {
			videoHeight = c.a(outer.a.mActivity, display.getHeight() / 3);
		} else {
			videoHeight = outer.a.showVideoHeight;
		}
		outer.a.refreshPortraitScreen(videoHeight);
	}
}
