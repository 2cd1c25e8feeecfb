/*
 * Composes a shareable image. It draws the screenshot onto a taller white bitmap, writes the
 * footer text centred in the extra strip, saves the result as a PNG under the cache directory, and
 * starts a chooser with an ACTION_SEND intent that points at the file through a FileProvider URI.
 * If saving fails, it logs the error and shows no chooser.
 */
package com.valdara.android.storm.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.valdara.android.weather.commons.logging.LoggerProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shares a screenshot: a footer line is drawn below it, the picture is saved in the cache and
 * offered, with a subject and a text, to the apps that can send images.
 */
public final class ScreenshotSharingUtils {

    private static final String TAG = ScreenshotSharingUtils.class.getSimpleName();

    private ScreenshotSharingUtils() {
    }

    public static void shareBitmap(Activity activity, String title, String body, String footer,
            Bitmap screenshot) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.DKGRAY);
        // Text size is a thirtieth of the width with a floor of 12 px. A 1080 px width gives 36
        // px; a 300 px width gives 10, which is raised to 12.
        paint.setTextSize(Math.max(screenshot.getWidth() / 30f, 12f));
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // The footer is twice the text line height, where ascent is negative. With ascent -30 and
        // descent 8, the line height is 38 and the footer is 76 px.
        int footerHeight = (int) Math.ceil((metrics.descent - metrics.ascent) * 2);
        Bitmap shared = Bitmap.createBitmap(screenshot.getWidth(),
                screenshot.getHeight() + footerHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shared);
        // A new ARGB_8888 bitmap starts transparent, so this fill gives the footer strip its white
        // background.
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(screenshot, 0, 0, null);
        // The x inset is a quarter of the footer height. The baseline centres the text vertically:
        // with footer 76, ascent -30 and descent 8, the baseline sits 49 px below the screenshot,
        // and the text spans 19 to 57 px, leaving 19 px above and below.
        canvas.drawText(footer, footerHeight / 4f, screenshot.getHeight()
                + (footerHeight - metrics.ascent - metrics.descent) / 2, paint);

        // The file name is fixed, so each share overwrites the previous image. If mkdirs fails,
        // opening the stream throws and the catch below handles it.
        File file = new File(new File(activity.getCacheDir(), "screenshots"), "screenshot.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            shared.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            LoggerProvider.getLogger().e(TAG, "shareBitmap :: cannot save the screenshot", e);
            return;
        }
        // The authority must match a FileProvider declared with a path that covers the cache's
        // screenshots folder; otherwise getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity,
                activity.getPackageName() + ".screenshots", file);
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("image/png")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, body)
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
