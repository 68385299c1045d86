package com.tencent.mm.sdk.openapi;

// Stand-in for the WeChat SDK (see WXAPIFactory).

import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {

    void onResp(BaseResp resp);
}
