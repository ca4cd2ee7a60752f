package pushprovider;

import services.MobileServicesManager;

/**
 * Picks the push provider from the device's mobile services: 1 = Firebase (Google),
 * 2 = Huawei Push (Huawei).
 */
public class PushProviderHelper {
    private static final PushProviderHelper instance = new PushProviderHelper();

    public static PushProviderHelper getInstance() {
        return instance;
    }

    public int getProviderType() {
        return MobileServicesManager.getInstance().getServiceType();
    }
}
