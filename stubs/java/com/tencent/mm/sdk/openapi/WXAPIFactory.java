package com.tencent.mm.sdk.openapi;

// Stand-in for the WeChat SDK (no WeChat app here). A sign-in request is granted at once for the
// stand-in account: like WeChat, it starts the app's <package>.wxapi.WXEntryActivity, whose
// handleIntent hands over the answer with a code. A payment request is refused (sendReq gives
// false), so nothing is ever paid.

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

public class WXAPIFactory {

    private static final String AUTH_CODE = "_wxapi_sendauth_resp_token";

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!(req instanceof SendAuth.Req)) {
                    return false;
                }
                context.startActivity(new Intent()
                        .setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(AUTH_CODE, "wechat-standin-code"));
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(AUTH_CODE)) {
                    return false;
                }
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.errCode = BaseResp.ErrCode.ERR_OK;
                resp.code = intent.getStringExtra(AUTH_CODE);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
