/*
 * Tests SplashView, which shows a dialog playing a raw clip when the game activity starts and
 * records in share_data whether it showed. A channel such as huanp or other in the manifest's
 * eyouchannel meta-data suppresses the splash. SplashView keeps a static instance, so tests clear
 * it by reflection to act as a new process. Player listeners are invoked by hand to test sizing,
 * completion and errors.
 */
package com.zalbezo.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;

import com.ky.game.MainGameActivity;
import com.zalbezo.gp.listener.OnSplashVideoListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class SplashViewTest {
    /**
     * Counts onSplashEnd calls across the whole test, so the end test expects 1 and then 2.
     */
    private int ended;
    private final OnSplashVideoListener listener = new OnSplashVideoListener() {
        @Override
        public void onSplashEnd() {
            ended++;
        }
    };

    /** SplashView keeps one instance for the process; each test starts as a new process would. */
    @Before
    public void newProcess() throws Exception {
        Field instance = SplashView.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // A static field ignores the target argument, hence the first null.
        instance.set(null, null);
    }

    private static Activity startGame() {
        return Robolectric.buildActivity(MainGameActivity.class).setup().get();
    }

    private static void setChannel(String channel) {
        Context app = RuntimeEnvironment.getApplication();
        // Changes the eyouchannel value in the meta-data that Robolectric's package manager
        // returns for this app; null reads back as null.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.putString("eyouchannel", channel);
    }

    private static boolean isshow(Context context) {
        // Reads the isshow flag from the file SharedPreferencesUtils writes; a key never written
        // reads as false.
        return context.getSharedPreferences("share_data", Context.MODE_PRIVATE).getBoolean("isshow", false);
    }

    private static int raw(Context context, String name) {
        return context.getResources().getIdentifier(name, "raw", context.getPackageName());
    }

    @Test
    public void googleChannelPlaysThePortraitOrLandscapeClip() throws Exception {
        Activity activity = startGame();
        SplashView splash = SplashView.getInstance(activity);
        assertTrue(splash.mDialog.isShowing());
        assertTrue(isshow(activity));
        ShadowVideoView video = shadowOf(splash.videoview);
        assertTrue(video.getVideoURIString().endsWith("/" + raw(activity, "logo_port")));
        // START means the clip was told to play.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        // Clears the instance and switches to landscape, so the next game start picks the
        // landscape clip.
        newProcess();
        RuntimeEnvironment.setQualifiers("land");
        splash = SplashView.getInstance(startGame());
        assertTrue(shadowOf(splash.videoview).getVideoURIString().endsWith("/" + raw(activity, "logo_land")));
    }

    @Test
    public void aRecreatedGameShowsTheClipInItsOwnDialog() {
        ActivityController<MainGameActivity> game = Robolectric.buildActivity(MainGameActivity.class).setup();
        Dialog first = ShadowDialog.getLatestDialog();
        // recreate builds a new MainGameActivity, and the newest dialog must be a different,
        // showing one.
        game.recreate();
        assertNotSame(first, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void otherChannelsShowNothing() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Pre-set to true, so the check below proves that a non-playing channel writes false.
        app.getSharedPreferences("share_data", Context.MODE_PRIVATE).edit().putBoolean("isshow", true).commit();
        setChannel("huanp");
        Activity activity = startGame();
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(isshow(app));

        setChannel(null);
        SplashView.show(activity, listener);
        assertTrue(SplashView.getInstance(activity).mDialog.isShowing());
        assertTrue(isshow(app));

        newProcess();
        setChannel("other");
        SplashView.show(activity, listener);
        // Only the earlier null-channel dialog counts; the other channel shows none.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertFalse(isshow(app));
    }

    @Test
    public void theClipsSizeResizesTheViewToItsAspect() throws Exception {
        // Holds the size listener that SplashView's prepared listener installs, so the test can
        // fire it directly.
        final MediaPlayer.OnVideoSizeChangedListener[] sizeListener = new MediaPlayer.OnVideoSizeChangedListener[1];
        MediaPlayer player = new MediaPlayer() {
            @Override
            public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
                sizeListener[0] = listener;
            }

            @Override
            public int getVideoWidth() {
                return 1280;
            }

            @Override
            public int getVideoHeight() {
                return 720;
            }
        };
        for (String orientation : new String[]{"port", "land"}) {
            newProcess();
            RuntimeEnvironment.setQualifiers(orientation);
            Activity activity = startGame();
            SplashView splash = SplashView.getInstance(activity);
            shadowOf(splash.videoview).getOnPreparedListener().onPrepared(player);
            sizeListener[0].onVideoSizeChanged(player, 1280, 720);

            // portrait takes a third of the screen, landscape all its height
            int screen = activity.getWindowManager().getDefaultDisplay().getHeight();
            // Portrait passes screen / 3 through a.a.d.c.a as dp. With height 1920 and density 2,
            // 640 becomes (int) (640 * 2 + 0.5) = 1280.
            int height = orientation.equals("port") ? a.a.d.c.a(activity, screen / 3) : screen;
            splash.videoview.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            assertEquals(height, splash.videoview.getMeasuredHeight());
            // Width follows the clip's 1280:720 aspect; a height of 1280 expects (int) (1280 *
            // 1.777…) = 2275.
            assertEquals((int) (height * (1280f / 720f)), splash.videoview.getMeasuredWidth());
        }
    }

    @Test
    public void theClipsEndOrFailureClosesTheDialogAndTellsTheListener() throws Exception {
        Activity activity = startGame();
        // Clearing the instance first lets show run as in a fresh process, with this test's
        // listener.
        newProcess();
        SplashView.show(activity, listener);
        Dialog dialog = SplashView.getInstance(activity).mDialog;
        // A null player is enough, since c never touches it.
        shadowOf(SplashView.getInstance(activity).videoview).getOnCompletionListener().onCompletion(null);
        assertFalse(dialog.isShowing());
        assertEquals(1, ended);

        newProcess();
        SplashView.show(activity, listener);
        dialog = SplashView.getInstance(activity).mDialog;
        // f reuses c's completion path and reports the error as handled, so the count reaches 2.
        assertTrue(shadowOf(SplashView.getInstance(activity).videoview).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0));
        assertFalse(dialog.isShowing());
        assertEquals(2, ended);
    }
}
