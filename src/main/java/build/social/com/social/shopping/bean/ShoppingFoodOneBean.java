package build.social.com.social.shopping.bean;

/** Header row of the class page: a title and a line under it. */
public class ShoppingFoodOneBean {
    private String name, dsc;

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getDsc() { return dsc; }

    public void setDsc(String dsc) { this.dsc = dsc; }
}
