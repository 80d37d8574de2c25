package build.social.com.social.shopping.bean;

import java.util.List;

/** One product (Shoping.asmx/getProductDetail). */
public class ShoppingFoodDetailBean {
    private String State;
    private List<ResultBean> Result;

    public String getState() { return State; }

    public List<ResultBean> getResult() { return Result; }

    public static class ResultBean {
        private String ProductId, BusinessId, Name, Price, Img, Con, Extension, Extension1, Extension2, Qsj, Psj;

        public String getProductId() { return ProductId; }

        public String getBusinessId() { return BusinessId; }

        public String getName() { return Name; }

        public String getPrice() { return Price; }

        public String getImg() { return Img; }

        public String getCon() { return Con; }

        public String getExtension() { return Extension; }

        public String getExtension1() { return Extension1; }

        public String getExtension2() { return Extension2; }

        public String getQsj() { return Qsj; }

        public String getPsj() { return Psj; }
    }
}
