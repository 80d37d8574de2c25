/*
 * Holds one delivery address that the caller fills through setters and reads back unchanged. It
 * shares six field names with AddressManagerBean.ResultBean, lacking only Mrdz, so an entry of
 * that list can be copied over field by field.
 */
package build.social.com.social.shopping.bean;

/** The delivery address row of the order page. */
public class OrdersAddressBean {
    private String Address;
    private String AddressId;
    private String Mph;
    private String Extension;
    private String Sex;
    private String Phone;

    public String getAddress() {
        return this.Address;
    }

    /**
     * Setters take lower-case parameters and assign the capitalised fields, so no this prefix is
     * needed.
     */
    public void setAddress(String address) {
        Address = address;
    }

    public String getAddressId() {
        return this.AddressId;
    }

    public void setAddressId(String addressId) {
        AddressId = addressId;
    }

    public String getMph() {
        return this.Mph;
    }

    public void setMph(String mph) {
        Mph = mph;
    }

    public String getExtension() {
        return this.Extension;
    }

    public void setExtension(String extension) {
        Extension = extension;
    }

    public String getSex() {
        return this.Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public String getPhone() {
        return this.Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }
}
