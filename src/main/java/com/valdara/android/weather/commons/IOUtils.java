/*
 * Reads a raw resource fully into memory and returns it as UTF-8 text.
 */
package com.valdara.android.weather.commons;

import android.content.res.Resources;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class IOUtils
{
    /**
     * Reads a raw resource as UTF-8 text.
     */
    public static String readRawResourceAsString(Resources resources, int id) throws IOException
    {
        try (InputStream in = resources.openRawResource(id))
        {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1)
            {
                out.write(buffer, 0, read);
            }
            // Decoding once at the end keeps multi-byte characters that are split across 8 KB
            // reads intact; try-with-resources closes the stream even if reading fails.
            return out.toString("UTF-8");
        }
    }
}
