/*
 * Prunes a frames cache folder on a shared background executor. start() launches work only while
 * the cleaner is created and no earlier run is still pending. The run holds the FramesCache
 * object's lock, so cache reads and writes wait until pruning ends.
 */
package com.valdara.android.weather.maplibrary.frameimageprovider;

import com.valdara.android.weather.commons.concurrent.SharedExecutorsService;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Deletes the oldest files of a frames cache folder, in the background, until the folder is not
 * bigger than the given size; the cache is locked meanwhile.
 */
public class FramesCacheCleaner {

    private final FramesCache cache;
    private volatile boolean created;
    /**
     * True from a successful start() until the background run finishes; volatile so isLocked()
     * sees it from any thread.
     */
    private volatile boolean locked;

    public FramesCacheCleaner(FramesCache cache) {
        this.cache = cache;
    }

    public void onCreate() {
        created = true;
    }

    public void onDestroy() {
        created = false;
    }

    public boolean isLocked() {
        return locked;
    }

    public synchronized void start(final File folder, final long maxSizeBytes) {
        // start is synchronized so two callers cannot both see locked as false and launch two
        // runs. After onDestroy, calls do nothing.
        if (locked || !created) {
            return;
        }
        locked = true;
        SharedExecutorsService.executeRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    // Same monitor as the synchronized FramesCache methods.
                    synchronized (cache) {
                        File[] files = folder.listFiles();
                        if (files == null) {
                            return;
                        }
                        Arrays.sort(files, new Comparator<File>() {
                            @Override
                            public int compare(File a, File b) {
                                // Oldest modification time first, so the loop below deletes the
                                // least recently written files.
                                return Long.compare(a.lastModified(), b.lastModified());
                            }
                        });
                        long size = 0;
                        for (File file : files) {
                            size += file.length();
                        }
                        // Example: files of 40, 30 and 50 bytes, oldest first, with a limit of 80.
                        // The total of 120 drops to 80 after the first file is deleted, and the
                        // loop stops because 80 is not above the limit.
                        for (int i = 0; i < files.length && size > maxSizeBytes; i++) {
                            size -= files[i].length();
                            files[i].delete();
                        }
                    }
                } finally {
                    // Runs even after the early return for an unreadable folder, so start() can
                    // launch again.
                    locked = false;
                }
            }
        });
    }
}
