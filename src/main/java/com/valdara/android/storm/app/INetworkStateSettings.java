/*
 * Reads and writes a network state held as one of two int codes, NETWORK_AVAILABLE or
 * NETWORK_DISABLED, which lint checks through the NetworkState annotation.
 */
package com.valdara.android.storm.app;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface INetworkStateSettings {

    int NETWORK_AVAILABLE = 1;
    int NETWORK_DISABLED = 2;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({NETWORK_AVAILABLE, NETWORK_DISABLED})
    @interface NetworkState {
    }

    @NetworkState
    int getNetworkState();

    void setNetworkState(@NetworkState int state);
}
