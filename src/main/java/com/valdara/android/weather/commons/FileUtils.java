package com.valdara.android.weather.commons;

import android.content.Context;

import java.io.File;

public class FileUtils
{
    public static final SizeConverter converter = new SizeConverter();

    public enum FolderId
    {
        /**
         * The application's private files directory.
         */
        APPLICATION_FILES
    }

    /**
     * Returns the folder {@code name} inside the given base folder, creating it when missing.
     */
    public static File createFolder(Context context, String name, FolderId folderId)
    {
        File folder = new File(context.getFilesDir(), name);
        // mkdirs returns false when the folder already exists, so its result is ignored and the
        // folder is returned either way.
        folder.mkdirs();
        return folder;
    }

    public static class SizeConverter
    {
        public long mb2b(long megabytes)
        {
            // For example, 5 MB gives 5,242,880 bytes. The arithmetic is done in long.
            return megabytes * 1024L * 1024L;
        }
    }
}
