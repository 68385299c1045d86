package com.alipay.sdk.app;

// Stand-in for the Alipay SDK (no Alipay app or server here): every payment ends unpaid, answered
// as Alipay answers a failed order (resultStatus 4000).

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("memo", "Payment not made");
        result.put("result", "");
        return result;
    }
}
