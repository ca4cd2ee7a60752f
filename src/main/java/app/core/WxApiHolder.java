package app.core;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信API持有者
 */
public class WxApiHolder {

    /**
     * Static, so a single value is shared across the process.
     */
    private static IWXAPI api;

    public static IWXAPI getApi() {
        // made on first use, for the app's WeChat app id (nothing else creates it)
        if (api == null) {
            String appId = AppContext.getContext().getString(com.solnevel.android.core.R.string.wechat_app_id);
            api = WXAPIFactory.createWXAPI(AppContext.getContext(), appId, true);
            api.registerApp(appId);
        }
        return api;
    }

}
