package build.social.com.social.shopping.bean;

import java.util.List;

/** Products of a class (Shoping.asmx/getProduct). */
public class ShoppingFoodTwoBean {
    private String State;
    private List<ResultBean> Result;

    public String getState() { return State; }

    public List<ResultBean> getResult() { return Result; }

    public static class ResultBean {
        private String ProductId, Name, Price, Discount, Extension, Img;

        public String getProductId() { return ProductId; }

        public String getName() { return Name; }

        public String getPrice() { return Price; }

        public String getDiscount() { return Discount; }

        public String getExtension() { return Extension; }

        public String getImg() { return Img; }
    }
}
