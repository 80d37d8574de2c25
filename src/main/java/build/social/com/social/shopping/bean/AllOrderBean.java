/*
 * Models a list of orders: a State text and an OrderList of OrderListBean rows with six String
 * fields each. Nothing here assigns a field, so every value comes from reflective filling and is
 * null when its key is missing.
 */
package build.social.com.social.shopping.bean;

import java.util.List;

/** A page of the resident's orders (Shoping.asmx/getUserOrder). */
public class AllOrderBean {
    private String State;
    private List<OrderListBean> OrderList;

    public String getState() {
        return this.State;
    }

    public List<OrderListBean> getOrderList() {
        return this.OrderList;
    }

    public static class OrderListBean {
        private String OrderNum;
        private String CreateTime;
        private String SjName;
        /**
         * Zj and Ddzt stay text, so compare Ddzt as a String and parse Zj before any arithmetic.
         */
        private String Zj;
        private String Ddzt;
        private String Img;

        public String getOrderNum() {
            return this.OrderNum;
        }

        public String getCreateTime() {
            return this.CreateTime;
        }

        public String getSjName() {
            return this.SjName;
        }

        public String getZj() {
            return this.Zj;
        }

        public String getDdzt() {
            return this.Ddzt;
        }

        public String getImg() {
            return this.Img;
        }
    }
}
