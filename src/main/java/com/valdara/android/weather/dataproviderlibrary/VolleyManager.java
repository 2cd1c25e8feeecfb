/*
 * Process-wide holder for one Volley RequestQueue and the API key. init must be called before any
 * request, because getRequestQueue returns null until then.
 */
package com.valdara.android.weather.dataproviderlibrary;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * Holds the one Volley request queue of the process and the weather API key.
 */
public final class VolleyManager {

    private static RequestQueue requestQueue;
    private static String apiKey;

    private VolleyManager() {
    }

    public static synchronized void init(Context context, String key) {
        // The key is replaced on every init, but the queue is created only once.
        apiKey = key;
        if (requestQueue == null) {
            // The disk cache goes in a "volley" folder under the application cache directory.
            File cacheDir = new File(context.getApplicationContext().getCacheDir(), "volley");
            requestQueue = new RequestQueue(new DiskBasedCache(cacheDir), new BasicNetwork(new HurlStack()));
            // The queue's dispatcher threads must be started before added requests are processed.
            requestQueue.start();
        }
    }

    public static RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public static String getApiKey() {
        return apiKey;
    }
}
