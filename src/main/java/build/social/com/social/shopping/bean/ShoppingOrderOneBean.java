package build.social.com.social.shopping.bean;

/** One product on a shop's menu, with the class it is listed under (Shoping.asmx/getBusinessDetailProduct). */
public class ShoppingOrderOneBean {
    private int ProductId;
    private int TwoClassId;
    private String Name;
    private String Img;
    private String Extension1;
    private String Extension2;
    private String TwoClassName;
    private double Price;

    public int getProductId() {
        return this.ProductId;
    }

    public String getName() {
        return this.Name;
    }

    public double getPrice() {
        return this.Price;
    }

    public String getImg() {
        return this.Img;
    }

    /** Monthly sales. */
    public String getExtension1() {
        return this.Extension1;
    }

    /** Packing fee. */
    public String getExtension2() {
        return this.Extension2;
    }

    /** The class's name. */
    public String getType() {
        return this.TwoClassName;
    }

    /** The class's id. */
    public int getSeleteId() {
        return this.TwoClassId;
    }
}
