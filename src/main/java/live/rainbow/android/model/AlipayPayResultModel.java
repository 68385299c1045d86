package live.rainbow.android.model;

import java.util.Map;

/**
 * Wraps the map PayTask.payV2 returns; "9000" in resultStatus means paid.
 */
public class AlipayPayResultModel {

    private String resultStatus;

    public AlipayPayResultModel(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
