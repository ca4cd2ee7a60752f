// Stand-in for Google Play services maps (com.google.android.gms:play-services-maps), not rebuilt
// here: a marker on the map; it remembers whether its info window is shown and has its map show it.
package com.google.android.gms.maps.model;

public final class Marker {
    private final LatLng position;
    private final BitmapDescriptor icon;
    private final java.util.function.Consumer<Marker> infoWindowHost;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options, java.util.function.Consumer<Marker> infoWindowHost) {
        position = options.position;
        icon = options.icon;
        this.infoWindowHost = infoWindowHost;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
        infoWindowHost.accept(this);
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
        infoWindowHost.accept(null);
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }
}
