package com.valdara.android.storm;

import android.view.View;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * On a device a view animation steps only while its view is drawn, so the animation of a view outside a window
 * neither runs nor ends: one running when its view leaves the window is dropped (View.onDetachedFromWindowInternal),
 * and one started on a view that has left it waits for a window. Robolectric steps view animations from the
 * Choreographer on their own and would end them on views their fragments have let go. Here a frame of a view
 * animation whose view is outside a window is dropped, and the animation stops unended.
 */
@Implements(className = "android.view.Choreographer$CallbackRecord", isInAndroidSdk = false)
public class ShadowChoreographerCallbackRecord {

    /**
     * The class name of Robolectric's view animation step, matched by name because the class is
     * not public.
     */
    private static final String VIEW_ANIMATION_STEP = "org.robolectric.shadows.ShadowView$AnimationRunner";

    @RealObject
    private Object realRecord;

    @Implementation
    protected void run(long frameTimeNanos) {
        Object action = ReflectionHelpers.getField(realRecord, "action");
        // Callbacks that are not view animation steps, and steps whose view is attached, run as
        // usual. this$0 is the enclosing shadow, and realView is its view.
        if (action == null || !VIEW_ANIMATION_STEP.equals(action.getClass().getName())
                || ReflectionHelpers.<View>getField(ReflectionHelpers.getField(action, "this$0"), "realView")
                .isAttachedToWindow()) {
            // Calls the real run directly, bypassing this shadow, which would otherwise call
            // itself.
            reflector(CallbackRecordReflector.class, realRecord).run(frameTimeNanos);
        }
    }

    @ForType(className = "android.view.Choreographer$CallbackRecord")
    interface CallbackRecordReflector {
        @Direct
        void run(long frameTimeNanos);
    }
}
