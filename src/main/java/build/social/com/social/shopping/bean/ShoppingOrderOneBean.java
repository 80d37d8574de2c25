package build.social.com.social.shopping.bean;

/** One product on a shop's menu, with the class it is listed under (Shoping.asmx/getBusinessDetailProduct). */
public class ShoppingOrderOneBean {
    private int ProductId, TwoClassId;
    private String Name, Img, Extension1, Extension2, TwoClassName;
    private double Price;

    public int getProductId() { return ProductId; }

    public String getName() { return Name; }

    public double getPrice() { return Price; }

    public String getImg() { return Img; }

    /** Monthly sales. */
    public String getExtension1() { return Extension1; }

    /** Packing fee. */
    public String getExtension2() { return Extension2; }

    /** The class's name. */
    public String getType() { return TwoClassName; }

    /** The class's id. */
    public int getSeleteId() { return TwoClassId; }
}
