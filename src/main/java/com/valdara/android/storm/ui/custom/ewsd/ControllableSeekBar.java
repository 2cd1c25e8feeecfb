/*
 * SeekBar whose touch and trackball input can be switched off with setHandleTouch. While it is
 * off, each handler reports the event as consumed without passing it to the SeekBar, so the thumb
 * stays where code put it.
 */
package com.valdara.android.storm.ui.custom.ewsd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * This class used in EWSD because we need to prevent slider control to be moved.
 */
public class ControllableSeekBar extends SeekBar {

    private boolean handleTouch = true;

    public ControllableSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHandleTouch(boolean handleTouch) {
        this.handleTouch = handleTouch;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true while disabled also stops the event from reaching any other handler.
        return handleTouch ? super.dispatchTouchEvent(ev) : true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent touchEvent) {
        return handleTouch ? super.onTouchEvent(touchEvent) : true;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        return handleTouch ? super.onTrackballEvent(event) : true;
    }

}
