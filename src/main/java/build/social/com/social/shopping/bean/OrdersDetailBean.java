package build.social.com.social.shopping.bean;

import java.util.List;

/** One order with its lines (Shoping.asmx/getUserOrderDetail). */
public class OrdersDetailBean {
    private List<OrderListBean> OrderList;

    public List<OrderListBean> getOrderList() { return OrderList; }

    public static class OrderListBean {
        private String OrderNum, CreateTime, SjName, SjPhone, Img, Bzf, Psf, Zj, Ddzt, Name, Sex, Phone, Address;
        private List<OrderDetailBean> OrderDetail;

        public String getOrderNum() { return OrderNum; }

        public String getCreateTime() { return CreateTime; }

        public String getSjName() { return SjName; }

        public String getSjPhone() { return SjPhone; }

        public String getImg() { return Img; }

        public String getBzf() { return Bzf; }

        public String getPsf() { return Psf; }

        public String getZj() { return Zj; }

        public String getDdzt() { return Ddzt; }

        public String getName() { return Name; }

        public String getSex() { return Sex; }

        public String getPhone() { return Phone; }

        public String getAddress() { return Address; }

        public List<OrderDetailBean> getOrderDetail() { return OrderDetail; }

        public static class OrderDetailBean {
            private String Name, Num, Dj, Img;

            public String getName() { return Name; }

            public String getNum() { return Num; }

            public String getDj() { return Dj; }

            public String getImg() { return Img; }
        }
    }
}
