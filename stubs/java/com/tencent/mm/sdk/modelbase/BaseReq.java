package com.tencent.mm.sdk.modelbase;

// Stand-in for the WeChat SDK (see com.tencent.mm.sdk.openapi.WXAPIFactory): a request to WeChat.

public abstract class BaseReq {
}
