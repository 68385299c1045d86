package com.tencent.mm.sdk.modelpay;

// Stand-in for the WeChat SDK (see com.tencent.mm.sdk.openapi.WXAPIFactory): a payment request,
// which the stand-in never pays.

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
    public String extData;
}
