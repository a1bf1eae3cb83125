/*
 * Runs one end-to-end start. With READ_PHONE_STATE granted, PermissionActivity starts the game
 * intent, which is then built as MainGameActivity, and the game makes its init, login and
 * login-info calls. Return values and callbacks are printed rather than asserted.
 */
package com.ky.game;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.fenrelia.IFenreliaSDK;
import com.fenrelia.KYPlatform;
import com.fenrelia.eyou.PermissionActivity;
import com.zalbezo.gp.EyouSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric as a device would, then makes the game's first calls:
 * mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Activity launcher = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        // Robolectric does not launch a started activity on its own, so the recorded intent is
        // built by hand below.
        Intent game = shadowOf(launcher).getNextStartedActivity();
        System.out.println("PermissionActivity opened " + game.getComponent().getClassName());
        Robolectric.buildActivity(MainGameActivity.class, game).setup();

        KYPlatform platform = KYPlatform.getInstance();
        platform.setOnCallbackListener(new KYPlatform.OnCallbackListener() {
            @Override
            public void onCallback(int code, String data) {
                System.out.println("callback " + code + ": " + data);
            }
        });
        // Signing in before login gives the login call an account to report.
        EyouSDK.getInstance().signIn("player1");
        System.out.println("init returned " + platform.ucall(IFenreliaSDK.KY_SDK_INITGAME));
        System.out.println("login returned " + platform.ucall(IFenreliaSDK.KY_SDK_SHOWLOGIN));
        // Callbacks posted to the main looper print only once this idle runs, so they appear after
        // the two return values.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("login info: " + platform.ucall(IFenreliaSDK.KY_SDK_LOGININFO));
    }
}
