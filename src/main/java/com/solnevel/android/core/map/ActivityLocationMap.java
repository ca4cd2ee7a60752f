/*
 * Shows one place on a map with a marker and an info window. start() packs the name, address and
 * coordinates into intent extras, provided LaunchGuard allows a launch. onCreate reads them back,
 * inflates the info window view and asks the MapView for its map asynchronously. When onMapReady
 * runs, it configures the map and places the marker with its window open. The locate button asks
 * for fine-location permission and, once granted, moves the camera to the device's location.
 * Tapping the info window opens directions to the place.
 */
package com.solnevel.android.core.map;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import locator.LocationHelper;

import com.solnevel.android.base.map.MapBitmapDescriptor;
import com.solnevel.android.base.map.MapBitmapFactory;
import com.solnevel.android.base.map.MapCameraUpdateFactory;
import com.solnevel.android.base.map.MapDelegate;
import com.solnevel.android.base.map.MapLatLng;
import com.solnevel.android.base.map.MapMarker;
import com.solnevel.android.base.map.MapMarkerOptions;
import com.solnevel.android.base.map.MapView;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.core.R;
import com.solnevel.android.uikit.toolbar.Toolbar;

import mapcallback.MapReadyCallback;

import deeplink.DeepLinkNavigator;

import launch.LaunchGuard;

import permission.PermissionRequester;

public class ActivityLocationMap
    extends BaseActivity
    implements MapReadyCallback {

  /**
   * Hands back the same inflated view for every marker, refilled from the place fields each time.
   */
  private final MapDelegate.InfoWindowAdapter infoWindowAdapter =
      new MapDelegate.InfoWindowAdapter() {
        @Override
        public View getInfoWindow(MapMarker marker) {
          infoHolder.setInfo(placeName, placeAddress);
          return infoView;
        }

        @Override
        public View getInfoContents(MapMarker marker) {
          return null;
        }
      };

  private Toolbar toolbar;
  private ImageButton locateButton;
  private MapView mapView;
  private MapDelegate map;

  private Location currentLocation;
  private String placeName;
  private String placeAddress;
  private double latitude;
  private double longitude;

  private View infoView;
  private MarkerInfoHolder infoHolder;

  private MapBitmapDescriptor markerIcon;

  private LocationHelper locationHelper;

  /**
   * Missing coordinate extras default to 0 and missing text extras to null.
   */
  private void readExtras() {
    this.placeName = getIntent().getStringExtra("EXTRA_NAME");
    this.placeAddress = getIntent().getStringExtra("EXTRA_ADDRESS");
    this.latitude = getIntent().getDoubleExtra("EXTRA_LAT", 0);
    this.longitude = getIntent().getDoubleExtra("EXTRA_LNG", 0);
  }

  private void onLocationReceived(Location location) {
    currentLocation = location;
    // A location that arrives before the map is ready is only stored and does not move the camera.
    if (location != null && map != null) {
      map.moveCamera(MapCameraUpdateFactory.createLatLngZoom(new MapLatLng(
          currentLocation.getLatitude(), currentLocation.getLongitude()), 16.0F));
    }
  }

  private void onLocationPermissionResult(Boolean granted) throws Exception {
    if (granted) {
      // The callback is a Kotlin function type, so the Java lambda has to return Unit.INSTANCE.
      locationHelper.requestLocation(location -> { onLocationReceived(location); return kotlin.Unit.INSTANCE; });
    }
  }

  /**
   * Each click asks for permission again; a denial does nothing.
   */
  private void onLocateClick(View button) {
    requestLocationPermission();
  }

  private void onInfoWindowClick(MapMarker marker) {
    // Directions lead to the place's coordinates, not to the device's location.
    DeepLinkNavigator.openDirections(this, latitude, longitude);
  }

  private void requestLocationPermission() {
    this.disposeOnDestroy(new PermissionRequester(this)
                              .request(Manifest.permission.ACCESS_FINE_LOCATION)
                              .subscribe(this::onLocationPermissionResult));
  }

  private void addMarker() {

    markerIcon = MapBitmapFactory.createFromResource(R.drawable.ic_location_marker);

    MapLatLng latLng = new MapLatLng(this.latitude, this.longitude);

    // An anchor of 0.5, 0.5 centres the icon on the point.
    MapMarker marker = map.addMarker(new MapMarkerOptions().setIcon(markerIcon)
                                         .setPosition(latLng)
                                         .setAnchor(0.5F, 0.5F));
    // Opening the window at once shows the name and address without a tap.
    marker.showInfoWindow();
    map.moveCamera(MapCameraUpdateFactory.createLatLngZoom(latLng, 16.0F));
  }

  public static void start(Context context, String name, String address, double latitude,
      double longitude) {
    // When the guard refuses, the call returns silently without starting anything.
    if (LaunchGuard.getInstance().canLaunch()) {
      Intent intent = new Intent(context, ActivityLocationMap.class);
      intent.putExtra("EXTRA_NAME", name);
      intent.putExtra("EXTRA_ADDRESS", address);
      intent.putExtra("EXTRA_LAT", latitude);
      intent.putExtra("EXTRA_LNG", longitude);
      context.startActivity(intent);
    }
  }

  @Override
  public void onMapReady(MapDelegate delegate) {

    this.map = delegate;
    map.getUiSettings().setZoomControlsEnabled(true);
    // Either coarse or fine permission turns on the my-location layer. This is checked only here,
    // so a later grant through the button does not enable it.
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
        == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this,
        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
      map.setMyLocationEnabled(true);
    }
    // The built-in button stays hidden and locateButton takes its role.
    map.getUiSettings().setMyLocationButtonEnabled(false);
    map.setOnMarkerClickListener(null);
    map.setInfoWindowAdapter(infoWindowAdapter);
    map.setOnInfoWindowClickListener(this::onInfoWindowClick);

    addMarker();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_location_map);

    this.locationHelper = new LocationHelper(this);

    this.readExtras();

    toolbar = findViewById(R.id.toolbar);
    mapView = findViewById(R.id.map_view);
    locateButton = findViewById(R.id.locate_button);

    // Passing null means no saved map state is restored after recreation.
    mapView.onCreate(null);
    mapView.getMapAsync(this);

    toolbar.setTitle(placeName);
    // Inflated with no parent because the map, not a layout, displays this view.
    infoView = LayoutInflater.from(this).inflate(R.layout.view_location_info_window, null);
    infoHolder = new MarkerInfoHolder(infoView);
    locateButton.setOnClickListener(this::onLocateClick);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    mapView.onDestroy();
  }

  @Override
  public void onLowMemory() {
    super.onLowMemory();
    mapView.onLowMemory();
  }

  @Override
  protected void onPause() {
    super.onPause();
    mapView.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    mapView.onResume();
  }

  /**
   * Looks up the two text views once so each info window request only sets text.
   */
  static class MarkerInfoHolder {
    public TextView titleView;
    public TextView addressView;

    public MarkerInfoHolder(View view) {
      titleView = view.findViewById(R.id.location_name);
      addressView = view.findViewById(R.id.location_address);
    }

    public void setInfo(String name, String address) {
      titleView.setText(name);
      addressView.setText(address);
    }
  }
}
