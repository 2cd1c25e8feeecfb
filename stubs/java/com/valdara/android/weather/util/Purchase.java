/*
 * Plain stand-in for an in-app billing purchase: its time (ms since the epoch). The stand-in
 * store never returns one.
 */
package com.valdara.android.weather.util;

public class Purchase {

    private long purchaseTime;

    public long getPurchaseTime() {
        return purchaseTime;
    }
}
