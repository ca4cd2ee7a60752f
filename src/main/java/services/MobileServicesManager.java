package services;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Tells which mobile services the device offers: 1 = Google, 2 = Huawei. Huawei is chosen only
 * when Huawei Mobile Services are installed and Google Play services are not.
 */
public class MobileServicesManager {
    private static MobileServicesManager instance;
    private final int serviceType;

    private MobileServicesManager(int serviceType) {
        this.serviceType = serviceType;
    }

    public static void init(Context context) {
        boolean google = isInstalled(context, "com.google.android.gms");
        boolean huawei = isInstalled(context, "com.huawei.hwid");
        instance = new MobileServicesManager(huawei && !google ? 2 : 1);
    }

    public static MobileServicesManager getInstance() {
        return instance;
    }

    public int getServiceType() {
        return serviceType;
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
