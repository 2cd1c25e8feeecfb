package com.valdara.android.weather.commons.datacaching;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Bitmaps by key, evicting the least recently used ones beyond a size in megabytes.
 */
public class StringKeyBitmapLRUCacheImpl extends LruCache<String, Bitmap>
{
    public StringKeyBitmapLRUCacheImpl(int maxSizeMb)
    {
        // The budget is in bytes because sizeOf counts bytes, e.g. 4 MB is 4,194,304.
        super(maxSizeMb * 1024 * 1024);
    }

    @Override
    protected int sizeOf(String key, Bitmap value)
    {
        return value.getByteCount();
    }
}
