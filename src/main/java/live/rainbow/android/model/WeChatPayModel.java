/*
 * Answer to a WeChat order request: one nested PayInfo whose strings line up field by field with
 * the payment request the WeChat SDK expects.
 */
package live.rainbow.android.model;

import com.google.gson.annotations.SerializedName;

/**
 * pay_info holds the fields of a WeChat PayReq, signed by the server.
 */
public class WeChatPayModel {

    private PayInfo pay_info;

    public PayInfo getPay_info() {
        return pay_info;
    }

    public static class PayInfo {

        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        /**
         * The JSON key is package, a Java keyword, so Gson maps it onto packageX through this
         * annotation.
         */
        @SerializedName("package")
        private String packageX;
        /**
         * The server signed these values together, so pass them on unchanged.
         */
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getSign() {
            return sign;
        }
    }
}
