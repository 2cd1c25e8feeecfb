/*
 * Stores frame images on disk, one file per request, named by its cache key. Every public method
 * synchronizes on the cache object. FramesCacheCleaner locks that same object while pruning, so
 * reads, writes, clearing and pruning never overlap.
 */
package com.valdara.android.weather.maplibrary.frameimageprovider;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.valdara.android.weather.maplibrary.model.AbstractFrameImage;
import com.valdara.android.weather.maplibrary.model.GEOBounds;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Frame images kept as files in a folder, one per request: the timestamp and bounds, then the
 * image as PNG. get() gives a new image that the caller restores.
 */
public class FramesCache {

    private final File folder;

    public FramesCache(File folder) {
        this.folder = folder;
    }

    public synchronized boolean containsKey(FrameImageRequest request) {
        return file(request).exists();
    }

    public synchronized AbstractFrameImage get(FrameImageRequest request) {
        File file = file(request);
        // A missing file is a cache miss and returns null rather than throwing.
        if (!file.exists()) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            long timestamp = in.readLong();
            // Java evaluates the four readDouble calls left to right, which matches the left, top,
            // right, bottom order put() writes. The first 40 bytes are the 8-byte timestamp and
            // four 8-byte doubles; the rest is PNG data.
            GEOBounds bounds = GEOBounds.getInstance().init(in.readDouble(), in.readDouble(), in.readDouble(),
                    in.readDouble());
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // An image that cannot be decoded, such as a truncated or corrupt file, yields null
            // instead of a frame with no bitmap, and the file stays on disk.
            AbstractFrameImage frameImage = bitmap == null ? null
                    : BitmapFrameImage.getInstance(bounds, timestamp, bitmap);
            // The pooled bounds goes back to its pool on both branches; only the BitmapFrameImage
            // goes to the caller.
            bounds.restore();
            return frameImage;
        } catch (IOException e) {
            // A short or unreadable file, including one that reaches end of file early, is treated
            // as a miss.
            return null;
        }
    }

    public synchronized void put(FrameImageRequest request, AbstractFrameImage frameImage) {
        GEOBounds bounds = frameImage.getBounds();
        // Replaces any existing file for the same key, since equal requests share a cache key.
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file(request))))) {
            out.writeLong(frameImage.getTimestampMillis());
            out.writeDouble(bounds.getLeft());
            out.writeDouble(bounds.getTop());
            out.writeDouble(bounds.getRight());
            out.writeDouble(bounds.getBottom());
            // PNG is lossless, so the quality value has no effect.
            frameImage.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // Removes the partly written file so a later get() does not read a truncated entry.
            file(request).delete();
        }
    }

    public synchronized void clear() {
        // listFiles returns null when the folder does not exist or cannot be read, and then there
        // is nothing to delete.
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private File file(FrameImageRequest request) {
        // The cache key must work as a single file name; equal requests map to the same file.
        return new File(folder, request.getCacheKey());
    }
}
