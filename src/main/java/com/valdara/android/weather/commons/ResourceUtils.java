package com.valdara.android.weather.commons;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import java.io.File;

/**
 * This class provides util methods for working with application resources (e.g. drawables, values).
 */

public class ResourceUtils {

    /**
     * Member variables
     */
    public static final int INVALID_RES_ID = -1;

    /**
     * @param fileName the name of file.
     * @return the base name of image file without extension.
     */
    public static String getResourceBaseName(String fileName) {
        // Null input gives null output; all other results are lower-cased.
        if (fileName == null) {
            return null;
        }

        String baseName = "";
        // The split is made on File.separatorChar, so a path such as "dir/name.png" drops its
        // directory part; pathEnd points just past the last separator.
        int pathEnd = fileName.lastIndexOf(File.separatorChar) + 1;
        if (pathEnd < 0) {
            // With no separator found the base name starts at index 0.
            pathEnd = 0;
        }
        int extensionStart = fileName.lastIndexOf('.');

        // Example: "Icon.PNG" gives "icon"; with no separator or dot the whole name is only
        // lower-cased.
        if (pathEnd > 0 || extensionStart >= 0) {
            try {
                // When a separator is found the substring starts after it, since pathEnd
                // points just past the separator.
                fileName = extensionStart < 0
                        ? fileName.substring(pathEnd)
                        : fileName.substring(pathEnd, extensionStart);
            } catch (IndexOutOfBoundsException e) {
                // A dot that comes before the last separator gives start greater than end; the
                // empty string is returned then.
                return baseName;
            }
        }
        return fileName.toLowerCase();
    }

    /**
     * @param baseResourceName base resource name.
     * @param context          the application context.
     * @return layout resource id that match base resource name or default value.
     */
    public static int getLayoutResourceId(String baseResourceName, Context context, int defResId) {
        return getResourceId(baseResourceName, "layout", context, defResId);
    }

    /**
     * @param baseResourceName base resource name.
     * @param context          the application context.
     * @return drawable resource id that match base resource name or default value.
     */
    public static int getDrawableResourceId(String baseResourceName, Context context, int defResId)
            throws Resources.NotFoundException {
        return getResourceId(baseResourceName, "drawable", context, defResId);
    }

    /**
     * Method to get the string resource name with the same name as the reference as input.
     *
     * @param baseResourceName Name of the string resource that we expect to be defined in strings.xml
     * @param context          Context for the application
     * @param defResId         The default string resource ID in case we cannot find an associated name
     * @return The ID of the string resource with the same name as the reference string. If the string resource is not defined we return the default string resource ID
     */
    public static int getStringResourceId(String baseResourceName, Context context, int defResId) {
        return getResourceId(baseResourceName, "string", context, defResId);
    }

    /**
     * Method to get the raw resource with the same name as the reference as input.
     *
     * @param baseResourceName Name of the raw resource that we expect to be defined in resources
     * @param context          Context for the application
     * @param defResId         The default resource ID in case we cannot find an associated name
     * @return The ID of the raw resource with the same name as the reference string. If the string resource is not defined we return the default string resource ID
     */
    public static int getRawResourceId(String baseResourceName, Context context, int defResId) {
        return getResourceId(baseResourceName, "raw", context, defResId);
    }

    /**
     * Generic method to support different types of resource increasing the scalability of the code in this class
     *
     * @param baseResourceName The name of the resource that we expect to be defined in the resources
     * @param resourceDefType  The type of resource defined as string (e.g. 'raw' or 'string' or 'layout')
     * @param context          Context for the application
     * @param defResId         The default resource ID in case we cannot find an associated name
     * @return The ID of the specified resource type resource with the same name as the reference string. If the string resource is not defined we return the default required resource ID
     */
    protected static int getResourceId(String baseResourceName, String resourceDefType,
                                       Context context, int defResId) {
        // getIdentifier returns 0 when nothing matches, which is why 0 means not found below.
        int resourceId = 0;
        if (context != null) {
            resourceId = context.getResources().getIdentifier(baseResourceName, resourceDefType,
                    context.getPackageName());
        }

        // A null context also falls back to defResId.
        return resourceId == 0 ? defResId : resourceId;
    }

    /**
     * This method returns the string resource for the given name
     * or null if there is no such a string.
     *
     * @param baseResourceName Base name (ID) of the resource
     * @return The resource string with the name passed or null.
     */
    public static String getString(String baseResourceName, Context context) {
        int id = getStringResourceId(baseResourceName, context, INVALID_RES_ID);
        // Returns null when the name is unknown; a null context with a known name cannot reach
        // getString because the id stays INVALID_RES_ID.
        return INVALID_RES_ID == id ? null : context.getString(id);
    }

    /**
     * Method to remove postfixes from a string
     *
     * @param baseResourceName     name of the resource that we wish to remove the postfixes from
     * @param separator            Separator used between postfixes, e.g. in the string "my_name-one-two" the separator is, for
     *                             example, "-"
     * @param stringPostfixesToDel An array of the postixes that we wish to get remove from the name of string. If exists at the end of the string then it will get removed
     * @return String with postfixes removed
     */
    public static String removeSuffix(String baseResourceName, String separator,
                                      String[] stringPostfixesToDel) {
        if (baseResourceName != null) {
            // Only the first matching postfix is stripped. Example: "a-one-two" with separator "-"
            // and postfixes {"two","one"} gives "a-one". A null postfix array throws when the name
            // is not null.
            for (String postfix : stringPostfixesToDel) {
                String postfixToken = separator + postfix;
                if (baseResourceName.endsWith(postfixToken)) {
                    baseResourceName = baseResourceName.substring(0, baseResourceName.length()
                            - postfixToken.length());
                    break;
                }
            }
        }
        return baseResourceName;
    }

    /**
     * Set alpha channel for current color.
     *
     * @param color original color
     * @param alpha alpha value
     * @return color with changed transparent
     */
    public static int applyAlpha(int color, int alpha) {
        // alpha is expected in 0..255; larger values spill past bit 31. Example: color 0xFF112233
        // with alpha 0x80 gives 0x80112233.
        return alpha << 24 | (color & 0x00FFFFFF);
    }

    /**
     * Return color with blending based on alpha channel of input color
     *
     * @param inputColor      input color
     * @param backgroundColor background color
     * @return color with changed transparent
     */
    public static int blendColors(int inputColor, int backgroundColor) {
        // Alpha 255 keeps the input color, 0 gives the background. Example: 50% red over white
        // gives about (255,127,127).
        float balance = (float) Color.alpha(inputColor) / 255;
        int red = (int) (Color.red(inputColor) * balance + Color.red(backgroundColor)
                * (1 - balance));
        int green = (int) (Color.green(inputColor) * balance + Color.green(backgroundColor)
                * (1 - balance));
        int blue = (int) (Color.blue(inputColor) * balance + Color.blue(backgroundColor)
                * (1 - balance));
        return Color.rgb(red, green, blue);
    }

    /**
     * Simple method to return text color based on background ( grey scale black or white as simple as possible :))
     *
     * @param color -   the original color
     * @return black or white color
     */
    public static int getTextColor(int color) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);

        // Weighted brightness in 0..255. Example: pure red gives 76.2, so white text is returned.
        double yiq = ((r * 299) + (g * 587) + (b * 114)) / 1000f;

        return (yiq >= 128) ? Color.BLACK : Color.WHITE;
    }

    /**
     * Performs the same work as {@link #getImageResourceId(String, android.content.Context)}
     * but without throwing exceptions.
     *
     * @param baseResourceName base image resource name without extension (e.g. xx_background_day1)
     * @param context          the application context
     */
    public static Drawable getResourceDrawable(String baseResourceName, Context context) {
        try {
            int drawableResourceId = getImageResourceId(baseResourceName, context);
            // Resources.getDrawable(int) is deprecated from API 22 and resolves without a theme.
            return context.getResources().getDrawable(drawableResourceId);
        } catch (Resources.NotFoundException e) {
            // Only NotFoundException is caught; a null context throws NotFoundException from
            // getImageResourceId and is caught here too.
            return null;
        }
    }

    /**
     * Obtain and returns image resource ID for given context and resource (image) name.
     * Used mainly to access resource from resources.
     *
     * @param baseResourceName base image resource name without extension (e.g. xx_background_day1)
     * @param context          the application context
     * @return image resource ID
     * @throws android.content.res.Resources.NotFoundException thows if corresponding resource not found
     */
    public static int getImageResourceId(String baseResourceName, Context context)
            throws Resources.NotFoundException {
        int drawableResourceId = 0;

        if (context != null) {
            drawableResourceId = context.getResources().getIdentifier(baseResourceName, "drawable",
                    context.getPackageName());
        }
        // throw exception if specified resource name not found in resources
        if (0 == drawableResourceId) {
            // A null context also ends up here because the id stays 0.
            throw new Resources.NotFoundException(baseResourceName);
        }

        return drawableResourceId;
    }

    /**
     * Method to return the resource Id of a view
     *
     * @param baseResourceName name of the view id resource
     * @param context          the application context
     * @return the ID of the view or default ID if not found
     */
    public static int getViewId(String baseResourceName, Context context, int defResId) {
        return getResourceId(baseResourceName, "id", context, defResId);
    }
}
