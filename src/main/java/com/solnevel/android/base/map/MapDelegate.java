/*
 * Gives one map API over a Google or Huawei map instance, whichever the constructor received.
 * Every method checks the Google field first, then the Huawei field, and does nothing or returns
 * null when both are null. MapView creates one once the SDK map is ready. Markers, options and
 * camera updates passed in must come from the same service type, because each call reads only the
 * wrapper field for the active SDK. SDK callbacks are adapted back to the neutral MapMarker type
 * by wrapping the SDK marker in a new MapMarker on each event.
 */
package com.solnevel.android.base.map;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.huawei.hms.maps.HuaweiMap;

import mapcallback.GoogleMarkerClickListener;
import mapcallback.HuaweiMarkerClickListener;

public class MapDelegate {

    GoogleMap googleMap;
    HuaweiMap huaweiMap;

    MapDelegate(GoogleMap googleMap) {
        this.googleMap = googleMap;
    }

    MapDelegate(HuaweiMap huaweiMap) {
        this.huaweiMap = huaweiMap;
    }

    /**
     * Neutral counterpart of the SDK info window adapter; both methods receive a freshly wrapped
     * marker on each call.
     */
    public interface InfoWindowAdapter {
        View getInfoWindow(MapMarker mapMarker);
        View getInfoContents(MapMarker mapMarker);
    }

    /**
     * Converts the options with the builder for the active SDK and wraps the resulting SDK marker.
     * The position and icon must have been created under the same service type; otherwise their
     * SDK field is null.
     */
    public MapMarker addMarker(MapMarkerOptions markerOptions) {
        if (googleMap != null) {
            return new MapMarker(googleMap.addMarker(markerOptions.buildGoogleOptions()));
        } else if (huaweiMap != null) {
            return new MapMarker(huaweiMap.addMarker(markerOptions.buildHuaweiOptions()));
        }
        return null;
    }

    /**
     * Returns a new wrapper around the SDK's settings object on each call.
     */
    public MapUiSettings getUiSettings() {
        if (googleMap != null) {
            return new MapUiSettings(googleMap.getUiSettings());
        } else if (huaweiMap != null) {
            return new MapUiSettings(huaweiMap.getUiSettings());
        }
        return null;
    }

    /**
     * The update must come from MapCameraUpdateFactory under the same service type, since only the
     * active SDK's field is passed on.
     */
    public void moveCamera(MapCameraUpdate update) {
        if (googleMap != null) {
            googleMap.moveCamera(update.googleUpdate);
        } else if (huaweiMap != null) {
            huaweiMap.moveCamera(update.huaweiUpdate);
        }
    }

    /**
     * Installs an SDK adapter that forwards each callback to the given adapter with a new
     * MapMarker around the SDK marker. Compare markers with equals, not identity, because each
     * callback gets a different wrapper.
     */
    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        if (googleMap != null) {
            googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                @Override
                public View getInfoWindow(Marker marker) {
                    // A null SDK marker short-circuits to null without calling the neutral
                    // adapter.
                    if (marker == null) {
                        return null;
                    }
                    return adapter.getInfoWindow(new MapMarker(marker));
                }

                @Override
                public View getInfoContents(Marker marker) {
                    if (marker == null) {
                        return null;
                    }
                    return adapter.getInfoContents(new MapMarker(marker));
                }
            });
        } else if (huaweiMap != null) {
            huaweiMap.setInfoWindowAdapter(new HuaweiMap.InfoWindowAdapter() {
                @Override
                public View getInfoWindow(com.huawei.hms.maps.model.Marker marker) {
                    if (marker == null) {
                        return null;
                    }
                    return adapter.getInfoWindow(new MapMarker(marker));
                }

                @Override
                public View getInfoContents(com.huawei.hms.maps.model.Marker marker) {
                    if (marker == null) {
                        return null;
                    }
                    return adapter.getInfoContents(new MapMarker(marker));
                }
            });
        }
    }

    public void setMyLocationEnabled(boolean myLocationEnabled) {
        if (googleMap != null) {
            googleMap.setMyLocationEnabled(myLocationEnabled);
        } else if (huaweiMap != null) {
            huaweiMap.setMyLocationEnabled(myLocationEnabled);
        }
    }

    public interface InfoWindowClickListener {
        void onInfoWindowClick(MapMarker mapMarker);
    }

    /**
     * A null listener still installs an SDK listener, but the dispatch helpers then drop each
     * click. So null silences callbacks without clearing the SDK's listener slot.
     */
    public void setOnInfoWindowClickListener(InfoWindowClickListener listener) {
        if (googleMap != null) {
            googleMap.setOnInfoWindowClickListener(marker -> {
                dispatchGoogleInfoWindowClick(listener, marker);
            });
        } else if (huaweiMap != null) {
            huaweiMap.setOnInfoWindowClickListener(marker -> {
                dispatchHuaweiInfoWindowClick(listener, marker);
            });
        }
    }

    /**
     * Wraps the SDK marker and forwards it, doing nothing when no listener was given.
     */
    private static void dispatchGoogleInfoWindowClick(InfoWindowClickListener listener, Marker marker) {
        if (listener != null) {
            listener.onInfoWindowClick(new MapMarker(marker));
        }
    }

    private static void dispatchHuaweiInfoWindowClick(InfoWindowClickListener listener, com.huawei.hms.maps.model.Marker marker) {
        if (listener != null) {
            listener.onInfoWindowClick(new MapMarker(marker));
        }
    }

    public interface MarkerClickListener {
        boolean onMarkerClick(MapMarker marker);
    }

    /**
     * Unlike the info window click setter, null here clears the SDK listener outright. A non-null
     * listener is wrapped in the SDK-specific listener class from the mapcallback package.
     */
    public void setOnMarkerClickListener(MarkerClickListener listener) {
        if (googleMap != null) {
            if (listener != null) {
                googleMap.setOnMarkerClickListener(new GoogleMarkerClickListener(listener));
            } else {
                googleMap.setOnMarkerClickListener(null);
            }
        } else if (huaweiMap != null) {
            if (listener != null) {
                huaweiMap.setOnMarkerClickListener(new HuaweiMarkerClickListener(listener));
            } else {
                huaweiMap.setOnMarkerClickListener(null);
            }
        }
    }

    /**
     * Static entry points that wrap an SDK marker and return the listener's boolean unchanged. The
     * listener is called without a null check, so it must be non-null.
     */
    public static boolean onGoogleMarkerClick(MarkerClickListener listener, Marker marker) {
        return invokeGoogleMarkerClick(listener, marker);
    }

    public static boolean onHuaweiMarkerClick(MarkerClickListener listener, com.huawei.hms.maps.model.Marker marker) {
        return invokeHuaweiMarkerClick(listener, marker);
    }

    private static boolean invokeGoogleMarkerClick(MarkerClickListener listener, Marker marker) {
        return listener.onMarkerClick(new MapMarker(marker));
    }

    private static boolean invokeHuaweiMarkerClick(MarkerClickListener listener, com.huawei.hms.maps.model.Marker marker) {
        return listener.onMarkerClick(new MapMarker(marker));
    }
}
