/*
 * Passes the game activity's lifecycle callbacks to one FenreliaSDK, each after the Activity's own
 * handling. The SDK also gets to wrap the base context and to consume key events first. onCreate
 * registers the activity and SDK with KYPlatform before initSDK and the SDK's onCreate, so from
 * then on the SDK can reach both through KYPlatform.
 */
package com.ky.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.fenrelia.KYPlatform;
import com.fenrelia.eyou.FenreliaSDK;

/**
 * The game activity that PermissionActivity opens. It sets KYPlatform up with the channel SDK and
 * forwards its lifecycle to it; the game engine's own view is not part of this project.
 */
public class MainGameActivity extends Activity {

    /**
     * A field initializer runs in the constructor, before attachBaseContext needs this object.
     * Each activity instance, a recreated one included, gets its own SDK.
     */
    private final FenreliaSDK sdk = new FenreliaSDK();

    @Override
    protected void attachBaseContext(Context newBase) {
        // Whatever context the SDK returns, possibly a wrapper, becomes this activity's base
        // context.
        super.attachBaseContext(sdk.attachBaseContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before initSDK, so the SDK's setup can already reach this activity and itself
        // through KYPlatform.
        KYPlatform.getInstance().init(this, sdk);
        sdk.initSDK();
        sdk.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        sdk.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        sdk.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        sdk.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sdk.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        sdk.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        sdk.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        sdk.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        sdk.onStart();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        sdk.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed runs first and may finish the activity before the SDK hears of the
        // press.
        sdk.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        sdk.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        sdk.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        sdk.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        sdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // When the SDK returns true, the || short-circuits and the activity's own dispatch never
        // runs.
        return sdk.dispatchKeyEvent(event) || super.dispatchKeyEvent(event);
    }
}
