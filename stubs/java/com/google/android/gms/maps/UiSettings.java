/* Stand-in for Google Maps (Play services), which is not served for support-library code: keeps what the app sets. */
package com.google.android.gms.maps;

public final class UiSettings {

    /** The stand-in shows no toolbar. */
    public void setMapToolbarEnabled(boolean enabled) {
    }
}
