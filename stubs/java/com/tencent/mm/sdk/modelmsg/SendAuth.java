package com.tencent.mm.sdk.modelmsg;

// Stand-in for the WeChat SDK (see com.tencent.mm.sdk.openapi.WXAPIFactory): the sign-in request
// and its answer, whose code the app trades for a token.

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {

    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    public static class Resp extends BaseResp {
        public String code;
    }
}
