/*
 * Builds a marker icon from a drawable resource with whichever map SDK the current service type
 * selects, wrapped so callers stay SDK-neutral.
 */
package com.solnevel.android.base.map;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import services.MobileServicesManager;

public class MapBitmapFactory {

    public static MapBitmapDescriptor createFromResource(int resourceId) {
        if (MobileServicesManager.getInstance().getServiceType() == 1) {
            return new MapBitmapDescriptor(BitmapDescriptorFactory.fromResource(resourceId));
        } else if (MobileServicesManager.getInstance().getServiceType() == 2) {
            return new MapBitmapDescriptor(com.huawei.hms.maps.model.BitmapDescriptorFactory.fromResource(resourceId));
        }
        // Any service type other than 1 or 2 yields null rather than an exception.
        return null;
    }
}
