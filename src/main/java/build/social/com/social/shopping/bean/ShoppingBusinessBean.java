/*
 * Models the list of businesses: a State text and a Result list of ResultBean entries with eight
 * String fields each. Nothing here assigns a field, so values come from reflective filling and are
 * null when their key is missing.
 */
package build.social.com.social.shopping.bean;

import java.util.List;

/** Businesses (Shoping.asmx/getBusiness). */
public class ShoppingBusinessBean {
    private String State;
    private List<ResultBean> Result;

    public String getState() {
        return this.State;
    }

    public List<ResultBean> getResult() {
        return this.Result;
    }

    public static class ResultBean {
        /**
         * BusinessId is text here, while ShoppingOrderCartBean keeps it as an int, so passing one
         * on needs Integer.parseInt, e.g. "12" to 12.
         */
        private String BusinessId;
        private String BusinessName;
        private String BusinessImg;
        /**
         * Qsj and Psj are text, so parse them before any arithmetic.
         */
        private String Qsj;
        private String Psj;
        private String Extension;
        private String Extension1;
        private String Extension2;

        public String getBusinessId() {
            return this.BusinessId;
        }

        public String getBusinessName() {
            return this.BusinessName;
        }

        public String getBusinessImg() {
            return this.BusinessImg;
        }

        public String getQsj() {
            return this.Qsj;
        }

        public String getPsj() {
            return this.Psj;
        }

        public String getExtension() {
            return this.Extension;
        }

        public String getExtension1() {
            return this.Extension1;
        }

        public String getExtension2() {
            return this.Extension2;
        }
    }
}
