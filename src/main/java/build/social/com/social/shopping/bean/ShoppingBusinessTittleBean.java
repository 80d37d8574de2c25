package build.social.com.social.shopping.bean;

/** Title row above the businesses of a list. */
public class ShoppingBusinessTittleBean {
    private String name;

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
