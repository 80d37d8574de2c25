package build.social.com.social.shopping.bean;

/** Header row of the class page: a title and a line under it. */
public class ShoppingFoodOneBean {
    private String name;
    private String dsc;

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDsc() {
        return this.dsc;
    }

    public void setDsc(String dsc) {
        this.dsc = dsc;
    }
}
