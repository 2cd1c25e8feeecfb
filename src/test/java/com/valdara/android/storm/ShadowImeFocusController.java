package com.valdara.android.storm;

import android.view.View;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * On a device a view that leaves its window drops its animation (View.onDetachedFromWindowInternal),
 * and the animation never ends, as only views in a window are drawn. Robolectric runs view
 * animations on their own and would end them on views their fragments have let go. The window's
 * IME focus controller hears of every view that leaves it, so the view's animation stops there.
 */
@Implements(className = "android.view.ImeFocusController", isInAndroidSdk = false)
public class ShadowImeFocusController {

    @RealObject
    private Object realController;

    @Implementation
    protected void onViewDetachedFromWindow(View view) {
        reflector(ImeFocusControllerReflector.class, realController).onViewDetachedFromWindow(view);
        view.clearAnimation();
    }

    @ForType(className = "android.view.ImeFocusController")
    interface ImeFocusControllerReflector {
        @Direct
        void onViewDetachedFromWindow(View view);
    }
}
