/*
 * Models one order's detail: an OrderList whose OrderListBean holds the order's own fields plus an
 * OrderDetail list of OrderDetailBean lines. All values are text and come from reflective filling,
 * so every field is null when its key is missing.
 */
package build.social.com.social.shopping.bean;

import java.util.List;

/** One order with its lines (Shoping.asmx/getUserOrderDetail). */
public class OrdersDetailBean {
    /**
     * A single order still comes as a list; read element 0 only after checking the list is
     * non-null and non-empty.
     */
    private List<OrderListBean> OrderList;

    public List<OrderListBean> getOrderList() {
        return this.OrderList;
    }

    public static class OrderListBean {
        private String OrderNum;
        private String CreateTime;
        private String SjName;
        private String SjPhone;
        private String Img;
        /**
         * Bzf, Psf and Zj are text; parse each before summing or comparing, e.g. "1.5" to 1.5.
         */
        private String Bzf;
        private String Psf;
        private String Zj;
        private String Ddzt;
        /**
         * Name, Sex, Phone and Address belong to the order as a whole, separate from the Name and
         * Img of each OrderDetailBean line.
         */
        private String Name;
        private String Sex;
        private String Phone;
        private String Address;
        private List<OrderDetailBean> OrderDetail;

        public String getOrderNum() {
            return this.OrderNum;
        }

        public String getCreateTime() {
            return this.CreateTime;
        }

        public String getSjName() {
            return this.SjName;
        }

        public String getSjPhone() {
            return this.SjPhone;
        }

        public String getImg() {
            return this.Img;
        }

        public String getBzf() {
            return this.Bzf;
        }

        public String getPsf() {
            return this.Psf;
        }

        public String getZj() {
            return this.Zj;
        }

        public String getDdzt() {
            return this.Ddzt;
        }

        public String getName() {
            return this.Name;
        }

        public String getSex() {
            return this.Sex;
        }

        public String getPhone() {
            return this.Phone;
        }

        public String getAddress() {
            return this.Address;
        }

        public List<OrderDetailBean> getOrderDetail() {
            return this.OrderDetail;
        }

        public static class OrderDetailBean {
            private String Name;
            /**
             * Num and Dj are text as well, so any per-line arithmetic must parse both first.
             */
            private String Num;
            private String Dj;
            private String Img;

            public String getName() {
                return this.Name;
            }

            public String getNum() {
                return this.Num;
            }

            public String getDj() {
                return this.Dj;
            }

            public String getImg() {
                return this.Img;
            }
        }
    }
}
