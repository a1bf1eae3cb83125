/*
 * Checks that PermissionActivity always opens MainGameActivity with its launch extras and then
 * finishes. It does this at once when READ_PHONE_STATE is already granted, or after the permission
 * request returns, whether the answer is granted or denied.
 */
package com.fenrelia.eyou;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;

import com.ky.game.MainGameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {

    private static Activity launch() {
        // The server extra lets assertOpensGame check that the launch intent's extras carry over
        // to the game.
        Intent intent = new Intent().putExtra("server", "s1");
        return Robolectric.buildActivity(PermissionActivity.class, intent).setup().get();
    }

    private static void assertOpensGame(Activity activity) {
        // getNextStartedActivity takes the oldest recorded intent, so when the activity asks for
        // permission the request intent must be taken first.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainGameActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("s1", next.getStringExtra("server"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withThePermissionGrantedOpensTheGame() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertOpensGame(launch());
    }

    @Test
    public void withoutItAsksThenOpensTheGameGrantedOrRefused() {
        String[] asked = {Manifest.permission.READ_PHONE_STATE};
        // Robolectric lacks the platform's permission table: declare READ_PHONE_STATE as Android does.
        PermissionInfo info = new PermissionInfo();
        info.name = asked[0];
        info.protectionLevel = PermissionInfo.PROTECTION_DANGEROUS;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPermissionInfo(info);
        // Runs the same flow once per answer; both must end with the game opened.
        for (int answer : new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED}) {
            Activity activity = launch();
            // Robolectric records requestPermissions as a started intent that carries the
            // requested names.
            Intent request = shadowOf(activity).getNextStartedActivity();
            assertArrayEquals(asked, request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
            // Nothing may finish while the request is still pending.
            assertFalse(activity.isFinishing());
            Intent result = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{answer});
            // Delivering the names and results extras makes Robolectric call
            // onRequestPermissionsResult with this answer.
            shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
            assertOpensGame(activity);
        }
    }
}
