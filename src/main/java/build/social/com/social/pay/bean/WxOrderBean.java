package build.social.com.social.pay.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The prepay order of a WeChat payment, as the server makes it (shoping.asmx/addWeixin). */
public class WxOrderBean {
    private String State;
    private List<ResultsBean> Results;

    public String getState() { return State; }

    public List<ResultsBean> getResults() { return Results; }

    public static class ResultsBean {
        private String appid, partnerid, prepayid, nonce_str, noncestr, sign;
        @SerializedName("package")
        private String packageX;

        public String getAppid() { return appid; }

        public String getPartnerid() { return partnerid; }

        public String getPrepayid() { return prepayid; }

        public String getPackageX() { return packageX; }

        public String getNonce_str() { return nonce_str; }

        public String getNoncestr() { return noncestr; }

        public String getSign() { return sign; }

        @Override
        public String toString() {
            return "appid=" + appid + " partnerid=" + partnerid + " prepayid=" + prepayid + " package=" + packageX
                    + " nonce_str=" + nonce_str + " noncestr=" + noncestr + " sign=" + sign;
        }
    }
}
