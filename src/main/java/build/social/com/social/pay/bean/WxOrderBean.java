/*
 * Carries the server's prepay answer: a State text and a list of ResultsBean entries with the
 * values a WeChat PayReq is built from. Gson fills the private fields by name, one of them
 * remapped by annotation, and nothing here checks them.
 */
package build.social.com.social.pay.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The prepay order of a WeChat payment, as the server makes it (shoping.asmx/addWeixin). */
public class WxOrderBean {
    private String State;
    private List<ResultsBean> Results;

    public String getState() {
        return this.State;
    }

    public List<ResultsBean> getResults() {
        return this.Results;
    }

    public static class ResultsBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * Both nonce_str and noncestr are kept; which one holds a value depends on the response,
         * so read the one the server actually sends.
         */
        private String nonce_str;
        private String noncestr;
        private String sign;
        /**
         * package is a Java keyword and cannot name a field, so the JSON key "package" is bound to
         * packageX instead.
         */
        @SerializedName("package")
        private String packageX;

        public String getAppid() {
            return this.appid;
        }

        public String getPartnerid() {
            return this.partnerid;
        }

        public String getPrepayid() {
            return this.prepayid;
        }

        public String getPackageX() {
            return this.packageX;
        }

        public String getNonce_str() {
            return this.nonce_str;
        }

        public String getNoncestr() {
            return this.noncestr;
        }

        public String getSign() {
            return this.sign;
        }

        @Override
        public String toString() {
            // Prints every field, sign included, as key=value pairs on one line.
            return "appid=" + appid + " partnerid=" + partnerid + " prepayid=" + prepayid + " package=" + packageX
                    + " nonce_str=" + nonce_str + " noncestr=" + noncestr + " sign=" + sign;
        }
    }
}
