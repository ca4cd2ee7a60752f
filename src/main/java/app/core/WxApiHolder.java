package app.core;

import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * 微信API持有者
 */
public class WxApiHolder {

    /**
     * Static, so a single value is shared across the process.
     */
    private static IWXAPI api;

    public static IWXAPI getApi() {
        return api;
    }

}
