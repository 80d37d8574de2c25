package build.social.com.social.shopping.bean;

import java.util.List;

/** Answer of shoping.asmx/addOrder: the new order's number and shop. */
public class OrderBean {
    private int State;
    private List<ResultsBean> Results;

    public int getState() { return State; }

    public List<ResultsBean> getResults() { return Results; }

    public static class ResultsBean {
        private String SjName, OrderNum;

        public String getSjName() { return SjName; }

        public String getOrderNum() { return OrderNum; }
    }
}
