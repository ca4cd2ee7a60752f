/*
 * Holds a latitude and longitude in the coordinate class of the active map SDK, chosen at
 * construction from the service type. Equality, hashing and text output all come from that one
 * stored value.
 */
package com.solnevel.android.base.map;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.model.LatLng;
import com.solnevel.android.base.app.InvalidMobileServiceException;

import services.MobileServicesManager;

public class MapLatLng {

    LatLng googleLatLng;
    com.huawei.hms.maps.model.LatLng huaweiLatLng;

    /**
     * Type 1 stores a Google coordinate and type 2 a Huawei one. Any other type throws
     * InvalidMobileServiceException, so a constructed instance always has exactly one field set.
     */
    public MapLatLng(double latitude, double longitude) {
        if (MobileServicesManager.getInstance().getServiceType() == 1) {
            googleLatLng = new LatLng(latitude, longitude);
        } else if (MobileServicesManager.getInstance().getServiceType() == 2) {
            huaweiLatLng = new com.huawei.hms.maps.model.LatLng(latitude, longitude);
        } else {
            throw new InvalidMobileServiceException();
        }
    }

    @Override
    public boolean equals(Object object) {
        if (object instanceof MapLatLng == false) {
            return false;
        }

        // Compares the SDK values. Two instances built under different service types are never
        // equal, since the other instance's matching field is null.
        if (googleLatLng != null) {
            return googleLatLng.equals(((MapLatLng) object).googleLatLng);
        } else if (huaweiLatLng != null) {
            return huaweiLatLng.equals((((MapLatLng) object).huaweiLatLng));
        }
        return false;
    }

    @Override
    public int hashCode() {
        if (googleLatLng != null) {
            return googleLatLng.hashCode();
        } else if (huaweiLatLng != null) {
            return huaweiLatLng.hashCode();
        }
        // Not reached for constructed instances, since the constructor always sets one field or
        // throws.
        return super.hashCode();
    }

    @NonNull
    @Override
    public String toString() {
        if (googleLatLng != null) {
            return googleLatLng.toString();
        } else if (huaweiLatLng != null) {
            return huaweiLatLng.toString();
        }
        return super.toString();
    }
}
