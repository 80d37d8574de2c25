/*
 * Holds one title String, set and read back by the caller unchanged.
 */
package build.social.com.social.shopping.bean;

/**
 * 分版小标题
 */
public class ShoppingDiscountTittleBean
{

    private String name;

    public String getName()
    {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
