/*
 * Models the products of one class: a State text and a Result list of ResultBean rows with six
 * String fields each, filled reflectively, with null for any missing key.
 */
package build.social.com.social.shopping.bean;

import java.util.List;

/** Products of a class (Shoping.asmx/getProduct). */
public class ShoppingFoodTwoBean {
    private String State;
    private List<ResultBean> Result;

    public String getState() {
        return this.State;
    }

    public List<ResultBean> getResult() {
        return this.Result;
    }

    public static class ResultBean {
        private String ProductId;
        private String Name;
        /**
         * Price and Discount are both text; compare them only after parsing, since "9.9" sorts
         * after "10" as a String.
         */
        private String Price;
        private String Discount;
        private String Extension;
        private String Img;

        public String getProductId() {
            return this.ProductId;
        }

        public String getName() {
            return this.Name;
        }

        public String getPrice() {
            return this.Price;
        }

        public String getDiscount() {
            return this.Discount;
        }

        public String getExtension() {
            return this.Extension;
        }

        public String getImg() {
            return this.Img;
        }
    }
}
