/*
 * Lets code pin this video view's size. a stores a width and height in pixels, and each later
 * measure pass reports them in place of the parent's constraints; for example, a(1280, 720)
 * measures 1280x720 whatever the specs say.
 */
package com.zalbezo.splash;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView that measures to the size set through a, once one is set.
 */
public class CustomVideoView extends VideoView {
    private int mWidth, mHeight;

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // If either value is zero or negative, normal VideoView measuring applies.
        if (mWidth > 0 && mHeight > 0) {
            setMeasuredDimension(mWidth, mHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
