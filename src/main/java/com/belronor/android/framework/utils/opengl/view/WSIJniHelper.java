/*
 * Loads named raw resources for a helper that owns a native instance: text resources come back as
 * strings, and image resources are decoded and uploaded as GL textures. The constructor stores the
 * context before calling initNativeInstance, so the resource methods have a context whenever they
 * run. Creating a helper calls into native code at once.
 */
package com.belronor.android.framework.utils.opengl.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import com.belronor.android.framework.utils.opengl.WSIGLUtils;
import com.valdara.android.weather.commons.IOUtils;
import com.valdara.android.weather.commons.ResourceUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

class WSIJniHelper {

    public WSIJniHelper(Context context) {
        mContext = context;
        initNativeInstance();
    }

    /**
     * The INVALID_RES_ID default is passed when the name is not found. A read failure gives an empty string,
     * not an exception.
     */
    protected String getTextRawResource(String resourceName)
    {
        int id = ResourceUtils.getRawResourceId(resourceName, mContext, ResourceUtils.INVALID_RES_ID);
        Log.d(TAG, "getTextRawResource: " + resourceName + " ID: " + id);

        String result;
        try {
            result = IOUtils.readRawResourceAsString(mContext.getResources(), id);
        } catch (IOException e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    /**
     * Issues GLES20 calls, so it must run on a thread with a current GL context. It leaves the new
     * texture bound to GL_TEXTURE_2D, and throws IllegalArgumentException when decoding yields no
     * bitmap.
     */
    protected int[] createTexture(String resourceName) {
        int id = ResourceUtils.getRawResourceId(resourceName, mContext, ResourceUtils.INVALID_RES_ID);
        Log.d(TAG, "createTexture: " + resourceName + " ID: " + id);

        InputStream is = mContext.getResources().openRawResource(id);
        is = new BufferedInputStream(is, 16 * 1024);
        // The stream is read fully here, so closing it right after does not affect the decoded
        // bitmap.
        Bitmap bitmap = BitmapFactory.decodeStream(is);
        try {
            is.close();
        } catch (IOException ioe) {
            Log.e(TAG, "createTexture :: failed to close bitmap input streem", ioe);
        }

        // texture id, width, height, internal format, type, 0
        int[] textureData = null;
        if (null != bitmap) {
           // The first slot starts as -1 and is replaced with the generated texture name once
           // glGenTextures fills it.
           textureData = new int[]{-1, bitmap.getWidth(), bitmap.getHeight(),
                                   GLUtils.getInternalFormat(bitmap),
                                   GLUtils.getType(bitmap),
                                   0 };

            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            textureData[0] = textures[0];
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureData[0]);

            // Alignment 4 is used for RGBA unsigned-byte data or when both sides pass the
            // power-of-two test, otherwise 1. For example, a 30-pixel-wide RGBA unsigned-byte
            // bitmap has 120-byte rows, a multiple of 4.
            if (((textureData[3] == GLES20.GL_RGBA) && (textureData[4] == GLES20.GL_UNSIGNED_BYTE))
                    || ((WSIGLUtils.getNextPowerOfTwo(textureData[1]) == textureData[1])
                        && (WSIGLUtils.getNextPowerOfTwo(textureData[2]) == textureData[2])))
                GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 4);
            else
                GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);

            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);

            WSIGLUtils.checkGLError(TAG, "createTexture :: failed to set data", this);

            // GLUtils.texImage2D has already handed the pixels to GL, so the bitmap's memory can
            // be freed; the bitmap is unusable afterwards.
            bitmap.recycle();
        } else {
            throw new IllegalArgumentException("Bitmap is not set");
        }
        return textureData;
    }

    private native void initNativeInstance();

    private final String TAG = getClass().getSimpleName();

    private Context mContext;
}
