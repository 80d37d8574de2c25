package build.social.com.social.shopping.bean;

import java.util.List;

/** A page of the resident's orders (Shoping.asmx/getUserOrder). */
public class AllOrderBean {
    private String State;
    private List<OrderListBean> OrderList;

    public String getState() { return State; }

    public List<OrderListBean> getOrderList() { return OrderList; }

    public static class OrderListBean {
        private String OrderNum, CreateTime, SjName, Zj, Ddzt, Img;

        public String getOrderNum() { return OrderNum; }

        public String getCreateTime() { return CreateTime; }

        public String getSjName() { return SjName; }

        public String getZj() { return Zj; }

        public String getDdzt() { return Ddzt; }

        public String getImg() { return Img; }
    }
}
