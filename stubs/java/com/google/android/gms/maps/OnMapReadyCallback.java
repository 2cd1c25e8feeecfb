/* Stand-in for Google Maps (Play services), which is not served for support-library code: keeps what the app sets. */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
