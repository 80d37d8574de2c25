package build.social.com.social.shopping.bean;

/** The delivery address row of the order page. */
public class OrdersAddressBean {
    private String Address, AddressId, Mph, Extension, Sex, Phone;

    public String getAddress() { return Address; }

    public void setAddress(String address) { Address = address; }

    public String getAddressId() { return AddressId; }

    public void setAddressId(String addressId) { AddressId = addressId; }

    public String getMph() { return Mph; }

    public void setMph(String mph) { Mph = mph; }

    public String getExtension() { return Extension; }

    public void setExtension(String extension) { Extension = extension; }

    public String getSex() { return Sex; }

    public void setSex(String sex) { Sex = sex; }

    public String getPhone() { return Phone; }

    public void setPhone(String phone) { Phone = phone; }
}
