/*
 * FrameLayout that passes every touch event reaching it to an optional listener and then
 * dispatches it normally to its children.
 */
package com.valdara.android.weather.commons.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Wraps a view and shows every touch event to a listener before dispatching it as usual.
 */
public class DispatchTouchEventInterceptionWrapper extends FrameLayout
{
    public interface DispatchTouchEventListener
    {
        void onDispatchTouchEvent(MotionEvent ev);
    }

    private DispatchTouchEventListener dispatchTouchEventListener;

    public DispatchTouchEventInterceptionWrapper(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setDispatchTouchEventListener(DispatchTouchEventListener dispatchTouchEventListener)
    {
        this.dispatchTouchEventListener = dispatchTouchEventListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        if (dispatchTouchEventListener != null)
        {
            // The listener also sees events that children go on to consume, and it cannot stop or
            // change the normal dispatch.
            dispatchTouchEventListener.onDispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
