package com.valdara.android.weather.commons.logging;

import android.util.Log;

/**
 * Default logger implementation. Based on {@link android.util.Log}.
 */

public class DefaultLogger implements Logger
{
    /**
     * Holds the identifier plus ": ", so every tag is logged as "identifier: tag", for example
     * "App: Main".
     */
    private String applicationIdentifier;

    /**
     * The separator is appended once here so each log call only concatenates.
     */
    public DefaultLogger(String applicationIdentifier)
    {
        this.applicationIdentifier = applicationIdentifier + ": ";
    }

    /**
     * Send a {@link android.util.Log#DEBUG} log message.
     *
     * @param tag Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public int d(String tag, String msg)
    {
        // Every method returns the int that android.util.Log returns and prefixes the tag the same
        // way.
        return Log.d(applicationIdentifier + tag, msg);
    }

    /**
     * Send a {@link android.util.Log#DEBUG} log message and log the exception.
     * @param tag Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     * @param tr An exception to log
     */
    public int d(String tag, String msg, Throwable tr)
    {
        return Log.d(applicationIdentifier + tag, msg, tr);
    }

    /**
     * Send an {@link android.util.Log#ERROR} log message.
     * @param tag Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public int e(String tag, String msg)
    {
        return Log.e(applicationIdentifier + tag, msg);
    }

    /**
     * Send a {@link android.util.Log#ERROR} log message and log the exception.
     *
     * @param tag Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     * @param tr An exception to log
     */

    public int e(String tag, String msg, Throwable tr)
    {
        return Log.e(applicationIdentifier + tag, msg, tr);
    }

    /**
     * Send an {@link android.util.Log#INFO} log message.
     *
     * @param tag Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public int i(String tag, String msg)
    {
        return Log.i(applicationIdentifier + tag, msg);
    }

    /**
     * Send a {@link android.util.Log#INFO} log message and log the exception.
     *
     * @param tag Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     * @param tr An exception to log
     */
    public int i(String tag, String msg, Throwable tr)
    {
        return Log.i(applicationIdentifier + tag, msg, tr);
    }

    /**
     * Send a {@link android.util.Log#VERBOSE} log message.
     * @param tag Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public int v(String tag, String msg)
    {
        return Log.v(applicationIdentifier + tag, msg);
    }

    /**
     * Send a {@link android.util.Log#VERBOSE} log message and log the exception.
     *
     * @param tag Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     * @param tr An exception to log
     */
    public int v(String tag, String msg, Throwable tr)
    {
        return Log.v(applicationIdentifier + tag, msg, tr);
    }

    /**
     * Send a {@link android.util.Log#WARN} log message.
     * @param tag Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param tr An exception to log
     */
    public int w(String tag, Throwable tr)
    {
        return Log.w(applicationIdentifier + tag, tr);
    }

    /**
     * Send a {@link android.util.Log#WARN} log message and log the exception.
     * @param tag Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     * @param tr An exception to log
     */
    public int w(String tag, String msg, Throwable tr)
    {
        // This overload carries both a message and the exception; the one above logs the exception
        // alone.
        return Log.w(applicationIdentifier + tag, msg, tr);
    }

    /*
     * Send a {@link android.util.Log#WARN} log message.
     * @param tag Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public int w(String tag, String msg)
    {
        return Log.w(applicationIdentifier + tag, msg);
    }
}
