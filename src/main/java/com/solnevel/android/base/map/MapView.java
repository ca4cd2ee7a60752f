/*
 * Layout view that, when constructed, creates the Google or Huawei map view chosen by the service
 * type and fills itself with it. Hosting code must forward the activity or fragment lifecycle
 * calls, starting with onCreate, and each passes straight to the inner view. getMapAsync hands the
 * caller a MapDelegate around the SDK map once that SDK reports it is ready.
 */
package com.solnevel.android.base.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.maps.GoogleMap;
import com.huawei.hms.maps.HuaweiMap;
import com.solnevel.android.base.app.InvalidMobileServiceException;

import mapcallback.MapReadyCallback;
import services.MobileServicesManager;

public class MapView extends FrameLayout {

    com.google.android.gms.maps.MapView googleMapView;
    com.huawei.hms.maps.MapView huaweiMapView;

    public MapView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initMap(context);
    }

    /**
     * Runs from the constructor, so an unknown service type throws InvalidMobileServiceException
     * while the view is being inflated.
     */
    private void initMap(Context context) {
        // 1: Google Mobile Services, 2: Huawei Mobile Services
        if (MobileServicesManager.getInstance().getServiceType() == 1) {
            googleMapView = new com.google.android.gms.maps.MapView(context);
            // Added at match-parent size so the inner map fills this layout.
            addView(googleMapView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        } else if (MobileServicesManager.getInstance().getServiceType() == 2) {
            huaweiMapView = new com.huawei.hms.maps.MapView(context);
            addView(huaweiMapView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        } else {
            throw new InvalidMobileServiceException();
        }
    }

    /**
     * The SDK invokes the callback later. Each ready event gets a new MapDelegate, and a null
     * callback is ignored rather than causing a failure.
     */
    public void getMapAsync(MapReadyCallback callback) {
        if (googleMapView != null) {
            googleMapView.getMapAsync(map -> {
                dispatchGoogleMapReady(callback, map);
            });
        } else if (huaweiMapView != null) {
            huaweiMapView.getMapAsync(map -> {
                dispatchHuaweiMapReady(callback, map);
            });
        }
    }

    /**
     * The saved state bundle goes to the inner map view unchanged, including null.
     */
    public void onCreate(Bundle savedInstanceState) {
        if (googleMapView != null) {
            googleMapView.onCreate(savedInstanceState);
        } else if (huaweiMapView != null) {
            huaweiMapView.onCreate(savedInstanceState);
        }
    }

    private static void dispatchGoogleMapReady(MapReadyCallback callback, GoogleMap googleMap) {
        if (callback != null) {
            callback.onMapReady(new MapDelegate(googleMap));
        }
    }

    private static void dispatchHuaweiMapReady(MapReadyCallback callback, HuaweiMap huaweiMap) {
        if (callback != null) {
            callback.onMapReady(new MapDelegate(huaweiMap));
        }
    }

    /**
     * The remaining lifecycle methods forward unchanged to the one inner view that exists.
     */
    public void onDestroy() {
        if (googleMapView != null) {
            googleMapView.onDestroy();
        } else if (huaweiMapView != null) {
            huaweiMapView.onDestroy();
        }
    }

    public void onLowMemory() {
        if (googleMapView != null) {
            googleMapView.onLowMemory();
        } else if (huaweiMapView != null) {
            huaweiMapView.onLowMemory();
        }
    }

    public void onPause() {
        if (googleMapView != null) {
            googleMapView.onPause();
        } else if (huaweiMapView != null) {
            huaweiMapView.onPause();
        }
    }

    public void onResume() {
        if (googleMapView != null) {
            googleMapView.onResume();
        } else if (huaweiMapView != null) {
            huaweiMapView.onResume();
        }
    }
}
