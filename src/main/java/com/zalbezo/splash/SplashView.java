/*
 * Plays a splash video inside a full-screen, non-cancelable dialog and decides per channel whether
 * to show it. The static show overloads read the eyouchannel value through ZalbeZoUtil and store
 * the decision as the isshow preference. Only then do they build or reuse the instance for the
 * activity and show its dialog. Building an instance runs initUI, which inflates the dialog, picks
 * the logo_land or logo_port raw video, starts playback and registers listeners. The size fields
 * are package-visible so other classes can fill them in before refreshPortraitScreen resizes the
 * video surface.
 */
package com.zalbezo.splash;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zalbezo.gp.listener.OnSplashVideoListener;
import com.zalbezo.tool.ZalbeZoUtil;
import com.zalbezo.tool.MResource;
import com.zalbezo.tool.ScreenUtil;
import com.zalbezo.tool.SharedPreferencesUtils;

/**
 * 启动视频功能
 *
 */
public class SplashView {
    /**
     * One instance per activity is shared by both getInstance overloads. Whichever runs first for
     * that activity fixes the listener.
     */
    private static SplashView instance = null;
    /**
     * The activity this instance was built for; getInstance compares it by reference to decide
     * whether to reuse the instance.
     */
    Activity mActivity;
    Dialog mDialog;
    ImageView ivLogo;
    /**
     * mVideoWidth and mVideoHeight start at 0, and refreshPortraitScreen does nothing until both
     * are positive. showVideoHeight is the fallback used when a height of 0 is passed.
     */
    int mVideoWidth, mVideoHeight, showVideoHeight;
    /**
     * Width divided by height of the video, used to derive the displayed width from a target
     * height.
     */
    float scale;
    private int delay;
    CustomVideoView videoview;
    OnSplashVideoListener onSplashVideoListener;

    /**
     * Returns the existing instance when it was made for this activity. Another activity, such as
     * a recreated one, gets a new instance.
     */
    public static SplashView getInstance(Activity activity) {
        if (instance == null || instance.mActivity != activity) {
            synchronized (SplashView.class) {
                if (instance == null || instance.mActivity != activity) {
                    instance = new SplashView(activity);
                }
            }
        }
        return instance;
    }

    /* channel非other、huanp 显示逻辑 */
    public static void show(Activity activity) {
        String channel;
        // A missing eyouchannel value is treated as egoogle, so with no value this overload shows
        // the dialog.
        if (ZalbeZoUtil.getDatainfo(activity, "eyouchannel") == null) {
            channel = "egoogle";
        } else {
            channel = ZalbeZoUtil.getDatainfo(activity, "eyouchannel");
        }
        // Only exactly other and huanp suppress the splash; the comparison is case-sensitive, so
        // Other still shows it.
        if (channel.equals("other") || channel.equals("huanp")) {
            SharedPreferencesUtils.setParam(activity, "isshow", false);
        } else {
            SharedPreferencesUtils.setParam(activity, "isshow", true);
            getInstance(activity).show();
        }
    }

    /**
     * If an instance already exists for this activity, this listener is ignored. An instance made
     * by the one-argument overload therefore never gets a listener.
     */
    public static SplashView getInstance(Activity activity, OnSplashVideoListener onSplashVideoListener) {
        if (instance == null || instance.mActivity != activity) {
            synchronized (SplashView.class) {
                if (instance == null || instance.mActivity != activity) {
                    instance = new SplashView(activity, onSplashVideoListener);
                }
            }
        }
        return instance;
    }

    /* channel为egoogle 显示逻辑 */
    public static void show(Activity activity, OnSplashVideoListener onSplashVideoListener) {
        String channel;
        if (ZalbeZoUtil.getDatainfo(activity, "eyouchannel") == null) {
            channel = "egoogle";
        } else {
            channel = ZalbeZoUtil.getDatainfo(activity, "eyouchannel");
        }
        // The inverse of the other overload's test: only egoogle, or a missing channel, shows the
        // splash, and every other channel stores isshow false.
        if (channel.equals("egoogle")) {
            SharedPreferencesUtils.setParam(activity, "isshow", true);
            getInstance(activity, onSplashVideoListener).show();
        } else {
            SharedPreferencesUtils.setParam(activity, "isshow", false);
        }
    }

    /**
     * Stores the caller's flag; when true, a fresh instance is built, bypassing the shared one,
     * and its constructor runs initUI.
     */
    public static void show(Activity activity, boolean isShow) {
        SharedPreferencesUtils.setParam(activity, "isshow", isShow);
        if (isShow) {
            new SplashView(activity);
        }
    }

    public SplashView(Activity activity) {
        mActivity = activity;
        initUI();
    }

    public SplashView(Activity activity, OnSplashVideoListener onSplashVideoListener) {
        mActivity = activity;
        initUI();
        // The listener is assigned only after initUI returns, so it is still null while initUI
        // runs, including for a Runnable that runOnUiThread executes immediately when called on
        // the UI thread.
        this.onSplashVideoListener = onSplashVideoListener;
    }

    public void initUI() {
        // Style, animation and layout ids are resolved from type and name strings through
        // MResource, so a renamed resource fails at run time, not at compile time.
        mDialog = new Dialog(mActivity, MResource.getIdByName(mActivity, "style", "custom_dialog"));//创建dialog
        mDialog.getWindow().getAttributes().windowAnimations = MResource.getIdByName(mActivity, "style", "dialogAnim");//设置dialog动画
        mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // requestWindowFeature must come before setContentView, because Android rejects feature
        // requests once content has been added.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(MResource.getIdByName(mActivity, "layout", "dialog_video"));//设置dialog视图layout
        ivLogo = (ImageView) mDialog.findViewById(MResource.getIdByName(mActivity, "id", "iv_logo"));
        videoview = (CustomVideoView) mDialog.findViewById(MResource.getIdByName(mActivity, "id", "videoview"));
        if (ScreenUtil.isScreenChange(mActivity)) {
            videoview.setVideoURI(Uri.parse("android.resource://" + mActivity.getPackageName() + "/" + MResource.getIdByName(mActivity, "raw", "logo_land")));
        } else {
            videoview.setVideoURI(Uri.parse("android.resource://" + mActivity.getPackageName() + "/" + MResource.getIdByName(mActivity, "raw", "logo_port")));
        }
        //SetSystemProperty
        int flag_fullscreen;
        // From API 19, IMMERSIVE_STICKY lets the system bars reappear briefly on a swipe and hide
        // again; older releases lack that flag and get LOW_PROFILE instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //隐藏虚拟按键
            flag_fullscreen = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        } else {
            flag_fullscreen = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }
        mDialog.getWindow().getDecorView().setSystemUiVisibility(flag_fullscreen);
        // With cancel disabled, back presses and outside touches cannot dismiss the dialog, so
        // only code can close it.
        mDialog.setCancelable(false);//先让点击无效
        // Places the video surface above the dialog window so the video is not drawn behind it.
        videoview.setZOrderOnTop(true);
        videoview.setOnPreparedListener(new b(this));
        videoview.start();
        videoview.setOnCompletionListener(new c(this));
        videoview.setOnErrorListener(new f(this));
        mActivity.runOnUiThread(new h(this));
    }


    public void refreshPortraitScreen(int height) {
        // A height of 0 means the caller has no preference, so the stored showVideoHeight is used
        // instead.
        if (height == 0) {
            height = showVideoHeight;
        }
        // Skips resizing until the video size is known. Example: a 1280x720 video gives a scale of
        // 1.7778; with height 600, mVideoWidth becomes (int)(600 x 1.7778) = 1066, and the surface
        // is fixed at 1066x600.
        if (mVideoHeight > 0 && mVideoWidth > 0) {
            // This overwrites the source width with the displayed width, while scale keeps the
            // ratio, so repeated calls still derive widths from the original aspect.
            mVideoWidth = (int) (height * scale);
            videoview.getHolder().setFixedSize(mVideoWidth, height);
            videoview.a(mVideoWidth, height);
            videoview.requestLayout();
        }
    }

    public void show() {
        // Does nothing when no dialog exists.
        if (mDialog != null)
            mDialog.show();
    }
}
