/*
 * Declares the Activity callbacks that the game activity passes on to a channel SDK, each named
 * after its Activity counterpart. attachBaseContext returns the context the activity should use in
 * place of newBase.
 */
package com.fenrelia.inter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/** Activity 生命周期，由游戏 Activity 转给渠道 SDK **/
public interface IKYLifeCycle {
	/**
	 * Results are Boolean objects, not void; MainGameActivity ignores them.
	 */
	Boolean onCreate(Bundle savedInstanceState);

	Boolean onNewIntent(Intent intent);

	Boolean onActivityResult(int requestCode, int resultCode, Intent data);

	Boolean onResume();

	Boolean onDestroy();

	Boolean onRestart();

	Boolean onPause();

	Boolean onStop();

	Boolean onStart();

	Boolean onWindowFocusChanged(boolean hasFocus);

	Boolean onBackPressed();

	Boolean onConfigurationChanged(Configuration newConfig);

	Boolean onRestoreInstanceState(Bundle savedInstanceState);

	Boolean onSaveInstanceState(Bundle outState);

	Boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

	Context attachBaseContext(Context newBase);
}
