package app.core;

import android.content.Context;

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
        return api;
    }

    /** Creates the API for the app's WeChat app id and registers the app with WeChat (at the app's start). */
    public static void init(Context context) {
        String appId = context.getString(com.solnevel.popcorn.R.string.wechat_app_id);
        api = WXAPIFactory.createWXAPI(context, appId, false);
        api.registerApp(appId);
    }

}
