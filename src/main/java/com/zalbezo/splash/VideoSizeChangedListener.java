/*
 * Reacts to the media player's size report by storing the video's width, height and
 * width-to-height ratio in the fields reached through outer.a. It then picks a target height and
 * passes it to refreshPortraitScreen.
 */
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
	public void onVideoSizeChanged(MediaPlayer mediaplayer, int width, int height) {
		outer.a.mVideoWidth = mediaplayer.getVideoWidth();
		outer.a.mVideoHeight = mediaplayer.getVideoHeight();

		WindowManager windowManager = outer.a.mActivity.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		
		outer.a.scale = (float) outer.a.mVideoWidth / outer.a.mVideoHeight;

		int videoHeight;
		//竖屏时高度变更
		if (outer.a.showVideoHeight == 0) {
			// With no preset height, a third of the default display height in pixels goes through
			// c.a; a 1920-pixel display gives 640 before that call.
			videoHeight = c.a(outer.a.mActivity, display.getHeight() / 3);
		} else {
			videoHeight = outer.a.showVideoHeight;
		}
		outer.a.refreshPortraitScreen(videoHeight);
	}
}
