package com.valdara.android.weather.maplibrary.overlay.animation;

import com.valdara.android.weather.maplibrary.frameimageprovider.FrameImageProvider;
import com.valdara.android.weather.maplibrary.frameimageprovider.FrameImageRequest;
import com.valdara.android.weather.maplibrary.model.FrameInfo;
import com.valdara.android.weather.maplibrary.model.MapCameraPosition;

/**
 * Builds the requests the controller sends to providers. An answer is matched to its frame by
 * request equality, so equal requests must mean the same frame.
 */
public interface FrameOverlayAnimationControllerCallback {

    /** The request for the provider's frame of the given index, for the camera and visible area. */
    FrameImageRequest getFrameImageRequest(FrameImageProvider frameImageProvider, FrameInfo frameInfo,
                                           int frameIndex, MapCameraPosition mapCameraPosition,
                                           int mapVisibleAreaWidth, int mapVisibleAreaHeight);
}
