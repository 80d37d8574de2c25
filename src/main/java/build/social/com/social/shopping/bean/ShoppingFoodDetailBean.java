/*
 * Models one product's detail: a State text and a Result list whose ResultBean holds eleven String
 * fields. Values come from reflective filling and are null when their key is missing.
 */
package build.social.com.social.shopping.bean;

import java.util.List;

/** One product (Shoping.asmx/getProductDetail). */
public class ShoppingFoodDetailBean {
    private String State;
    private List<ResultBean> Result;

    public String getState() {
        return this.State;
    }

    public List<ResultBean> getResult() {
        return this.Result;
    }

    public static class ResultBean {
        /**
         * Both ids are text here but int in ShoppingOrderCartBean, so copying them into that bean
         * needs Integer.parseInt on each.
         */
        private String ProductId;
        private String BusinessId;
        private String Name;
        /**
         * Price is text, while ShoppingOrderCartBean stores a double; "12.5" goes through
         * Double.parseDouble to 12.5.
         */
        private String Price;
        private String Img;
        private String Con;
        private String Extension;
        private String Extension1;
        private String Extension2;
        /**
         * Qsj and Psj repeat the fields of the same name in ShoppingBusinessBean, also as text.
         */
        private String Qsj;
        private String Psj;

        public String getProductId() {
            return this.ProductId;
        }

        public String getBusinessId() {
            return this.BusinessId;
        }

        public String getName() {
            return this.Name;
        }

        public String getPrice() {
            return this.Price;
        }

        public String getImg() {
            return this.Img;
        }

        public String getCon() {
            return this.Con;
        }

        public String getExtension() {
            return this.Extension;
        }

        public String getExtension1() {
            return this.Extension1;
        }

        public String getExtension2() {
            return this.Extension2;
        }

        public String getQsj() {
            return this.Qsj;
        }

        public String getPsj() {
            return this.Psj;
        }
    }
}
