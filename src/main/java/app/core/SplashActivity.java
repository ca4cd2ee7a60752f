/*
 * Entry screen that records the launch time and starts a config fetch for the current region. It
 * also tries to open a deep link passed in the "scheme" extra, requests a push token and, after
 * onCreate returns, warms up the map library that matches the device's mobile services.
 */
package app.core;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.maps.MapView;
import com.solnevel.android.base.view.BaseActivity;

import deeplink.DeepLinkNavigator;

import push.PushServiceManager;

import services.MobileServicesManager;

public class SplashActivity extends BaseActivity {

    private boolean shouldRedirect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On recreation from saved state the extra is removed before super.onCreate, so the same
        // deep link is not opened a second time.
        if (savedInstanceState != null) {
            getIntent().removeExtra("scheme");
        }
        super.onCreate(savedInstanceState);

        AppContext.getInstance().recordLaunchTime();

        // 拉取应用配置
        RegionConfig.getInstance().loadConfig(this, RegionConfig.getInstance().getConfig().getRegion());

        shouldRedirect = hasSchemeRedirect();

        PushServiceManager.getInstance().fetchPushToken();
        handler.post(this::preloadMap);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        hasSchemeRedirect();
    }

    private boolean hasSchemeRedirect() {
        if (getIntent().hasExtra("scheme")) {
            Uri uri = Uri.parse(getIntent().getStringExtra("scheme"));
            if (uri != null) {
                // openUri is evaluated first, so the link is opened even when this activity is not
                // the task root; true is returned only when both conditions hold.
                if (DeepLinkNavigator.openUri(this, uri) && isTaskRoot()) {
                    return true;
                }
            }
        }
        return false;
    }

    private void preloadMap() {
        try {
            // 1: Google 地图, 2: 华为地图
            if (MobileServicesManager.getInstance().getServiceType() == 1) {
                // The map view is created, paused and destroyed at once on the application
                // context; any exception is ignored so the splash flow continues.
                MapView gmsMapView = new MapView(getApplicationContext());
                gmsMapView.onCreate(null);
                gmsMapView.onPause();
                gmsMapView.onDestroy();
            } else if (MobileServicesManager.getInstance().getServiceType() == 2) {
                com.huawei.hms.maps.MapView hmsMapView = new com.huawei.hms.maps.MapView(getApplicationContext());
                hmsMapView.onCreate(null);
                hmsMapView.onPause();
                hmsMapView.onDestroy();
            }
        } catch (Exception ignored) {
        }
    }

}
