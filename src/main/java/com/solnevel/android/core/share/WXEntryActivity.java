/*
 * Handles callbacks from the WeChat SDK. The shared API routes each incoming intent into onResp,
 * which turns a successful login into a WXlogin event and any share result into a WeChatShareEvent
 * on the default EventBus, then closes the activity.
 */
package com.solnevel.android.core.share;

import android.content.Intent;
import android.os.Bundle;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.usercenter.model.login.WXlogin;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import app.core.WxApiHolder;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WxApiHolder.getApi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see the new WeChat callback
        // rather than the one that created the activity.
        setIntent(intent);
        WxApiHolder.getApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            // Only a successful authorization posts an event; cancelled or failed logins produce
            // none.
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                WXlogin wXlogin = new WXlogin(resp.errCode, resp.code);
                EventBus.getDefault().post(wXlogin);
            }
        }
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            ShareOption.Target.Status status = null;
            String errorMessage = null;

            // Success and user cancel carry no message, while every other code is reported as
            // ERROR with the SDK's errStr.
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    status = ShareOption.Target.Status.SUCCESS;
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    status = ShareOption.Target.Status.CANCEL;
                    break;
                default:
                    errorMessage = baseResp.errStr;
                    status = ShareOption.Target.Status.ERROR;
                    break;
            }

            EventBus.getDefault().post(new WeChatShareEvent(status, errorMessage));
        }
        // Runs for every response type, including ones not handled above.
        finish();
    }
}
