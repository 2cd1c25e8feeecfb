/*
 * Keeps one process-wide Logger. It is a DefaultLogger until initLogger checks the debuggable flag
 * and either keeps real logging or swaps in a dynamic proxy.
 */
package com.valdara.android.weather.commons.logging;

import android.content.pm.ApplicationInfo;

import java.lang.reflect.Proxy;

/**
 * Holds the application's logger: a {@link DefaultLogger} in debuggable builds, a silent one otherwise.
 */
public class LoggerProvider
{
    private static Logger logger = new DefaultLogger("");

    public static void initLogger(ApplicationInfo applicationInfo, String applicationIdentifier)
    {
        // The proxy's handler ignores every Logger call and returns 0, so non-debuggable builds
        // log nothing.
        logger = (applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                ? new DefaultLogger(applicationIdentifier)
                : (Logger) Proxy.newProxyInstance(Logger.class.getClassLoader(),
                        new Class[]{Logger.class}, (proxy, method, args) -> 0);
    }

    public static Logger getLogger()
    {
        return logger;
    }
}
