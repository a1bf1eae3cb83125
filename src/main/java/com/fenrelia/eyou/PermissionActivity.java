/*
 * Launch screen that hides the navigation bar and runs the EyouPermission request. It then starts
 * the game's main activity whether permission succeeds or fails, and finishes itself.
 */
package com.fenrelia.eyou;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.zalbezo.gp.listener.OnPermissionListener;
import com.zalbezo.permission.EyouPermission;

public class PermissionActivity extends Activity {

    private static final String TAG = "PermissionActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(uiOptions);
        // Both listener outcomes lead to the same launch, so a refused permission does not stop
        // the game from starting.
        EyouPermission.init(this, new OnPermissionListener() {
            @Override
            public void onSuccess() {
                Log.i(TAG, "onSuccess: ");
                startGameActivity();
            }

            @Override
            public void onFail() {
                Log.i(TAG, "onFail: ");
                startGameActivity();
            }
        });
    }

    private void startGameActivity() {
        runOnUiThread(new Runnable() {
            public void run() {
                try {
                    // The target activity is looked up by name at run time. If it is not found,
                    // only a stack trace is printed and this screen stays open.
                    Intent mainGame = new Intent(PermissionActivity.this,Class.forName("com.ky.game.MainGameActivity"));
                    final Bundle extras = getIntent().getExtras();
                    if (extras != null) {
                        // Any extras that launched this activity are handed on to the game
                        // activity.
                        mainGame.putExtras(extras);
                    }
                    startActivity(mainGame);
                    PermissionActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    // Finishing removes this screen from the back stack, so Back from the game
                    // does not return here.
                    PermissionActivity.this.finish();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

}
