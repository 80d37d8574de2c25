/*
 * Holds a single address URL string through a getter and setter pair.
 */
package build.social.com.social.shopping.bean;

public class ShoppingBinderImageBean {
    private String addressUrl;

    public String getaddressUrl() {
        return addressUrl;
    }

    public void setaddressUrl(String url) {
        this.addressUrl = url;
    }
}
