package build.social.com.social.shopping.bean;

import java.io.Serializable;
import java.util.List;

/** A resident's delivery addresses (Shoping.asmx/UserAddress), the default first. */
public class AddressManagerBean {
    private List<ResultBean> Result;

    public List<ResultBean> getResult() { return Result; }

    public static class ResultBean implements Serializable {
        private String AddressId, Address, Mph, Sex, Phone, Extension, Mrdz;

        public String getAddressId() { return AddressId; }

        public String getAddress() { return Address; }

        public String getMph() { return Mph; }

        public String getSex() { return Sex; }

        public String getPhone() { return Phone; }

        public String getExtension() { return Extension; }

        public String getMrdz() { return Mrdz; }
    }
}
