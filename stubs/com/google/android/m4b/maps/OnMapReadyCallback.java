// Stand-in for the maps SDK's OnMapReadyCallback (com.google.android.m4b.maps, not served).
package com.google.android.m4b.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
