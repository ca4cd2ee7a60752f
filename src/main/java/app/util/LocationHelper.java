/*
 * Location utilities built on the platform LocationManager. distanceBetween wraps two map
 * coordinates in Location objects so it can use the platform distance calculation. getLastLocation
 * returns a cached fix without waiting for a new one. It checks permissions first, then tries the
 * GPS, network and passive providers in that order. Along the way it may register a network
 * listener that only refreshes the cached fix for later calls.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.maps.model.LatLng;

public final class LocationHelper {
    public static float distanceBetween(LatLng p1, LatLng p2) {
        float dist;
        final Location l1 = new Location(LocationManager.GPS_PROVIDER);
        final Location l2 = new Location(LocationManager.GPS_PROVIDER);
        l1.setLatitude(p1.latitude);
        l1.setLongitude(p1.longitude);
        l2.setLatitude(p2.latitude);
        l2.setLongitude(p2.longitude);
        // distanceTo returns the approximate distance in meters; the provider name given to the
        // Location objects plays no part in it.
        dist = l1.distanceTo(l2);
        return dist;
    }

    /**
     * Returns the last known location, or null. If neither location permission is granted,
     * the permissions are requested when the context is an Activity.
     * @param context Context
     * @return Location
     */
    @Deprecated
    public static Location getLastLocation(Context context) {
        Location location = null;
        if (context == null) {
            return location;
        }
        final String permission1 = "android.permission.ACCESS_FINE_LOCATION";
        final String permission2 = "android.permission.ACCESS_COARSE_LOCATION";
        // Goes on when either the fine or the coarse permission is granted; when both are denied,
        // nothing is read.
        if ((androidx.core.content.ContextCompat.checkSelfPermission(context, permission1) != PackageManager.PERMISSION_GRANTED) &&
                (androidx.core.content.ContextCompat.checkSelfPermission(context, permission2) != PackageManager.PERMISSION_GRANTED)) {
            // The permission request is asynchronous and its answer arrives at the activity's
            // callback under request code 1345, so this call still returns null; a non-activity
            // context just gets null.
            if (context instanceof Activity) {
                ActivityCompat.requestPermissions((Activity) context,
                        new String[]{permission1, permission2},
                        1345);
            }
            return location;
        }
        final LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            boolean isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (isGpsEnabled || isNetworkEnabled) {
                // The listener stores nothing and removes itself on the first update, so the
                // requested updates only refresh the network provider's last known fix for a later
                // call.
                LocationListener locationListener = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        locationManager.removeUpdates(this);
                    }

                    @Override
                    public void onProviderDisabled(String provider) {
                    }

                    @Override
                    public void onProviderEnabled(String provider) {
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {
                    }
                };
                if (isGpsEnabled) {
                    location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                }
                // Network is tried only when GPS gave nothing. If it has no cached fix either,
                // updates are requested every 1000 ms with no minimum distance on the main looper,
                // and this call moves on to the passive provider.
                if (isNetworkEnabled && (location == null)) {
                    location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    if (location == null) {
                        locationManager.requestLocationUpdates(
                                LocationManager.NETWORK_PROVIDER,
                                1000,
                                0,
                                locationListener,
                                Looper.getMainLooper());
                    }
                }
                // The passive provider is the last fallback and is also reached when only GPS is
                // enabled; when neither GPS nor network is enabled it is never consulted and null
                // is returned.
                if (location == null) {
                    location = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
                }
            }
        }
        return location;
    }
}
