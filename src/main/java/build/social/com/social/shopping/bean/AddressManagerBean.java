/*
 * Models the address list response: a Result list of ResultBean entries, each with seven String
 * fields. Only getters exist, so values come from reflective filling, and the list order is
 * whatever the response gives.
 */
package build.social.com.social.shopping.bean;

import java.io.Serializable;
import java.util.List;

/** A resident's delivery addresses (Shoping.asmx/UserAddress), the default first. */
public class AddressManagerBean {
    private List<ResultBean> Result;

    public List<ResultBean> getResult() {
        return this.Result;
    }

    /**
     * Serializable, and all its fields are Strings, so an entry can go through Java serialization,
     * such as an Intent extra, as a whole.
     */
    public static class ResultBean implements Serializable {
        private String AddressId;
        private String Address;
        private String Mph;
        private String Sex;
        private String Phone;
        private String Extension;
        private String Mrdz;

        public String getAddressId() {
            return this.AddressId;
        }

        public String getAddress() {
            return this.Address;
        }

        public String getMph() {
            return this.Mph;
        }

        public String getSex() {
            return this.Sex;
        }

        public String getPhone() {
            return this.Phone;
        }

        public String getExtension() {
            return this.Extension;
        }

        public String getMrdz() {
            return this.Mrdz;
        }
    }
}
