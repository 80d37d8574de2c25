/*
 * Models the answer to placing an order: a numeric State and a Results list naming the order and
 * its shop.
 */
package build.social.com.social.shopping.bean;

import java.util.List;

/** Answer of shoping.asmx/addOrder: the new order's number and shop. */
public class OrderBean {
    /**
     * State is int here, unlike the String State of the other beans, so a missing key reads as 0.
     */
    private int State;
    private List<ResultsBean> Results;

    public int getState() {
        return this.State;
    }

    public List<ResultsBean> getResults() {
        return this.Results;
    }

    public static class ResultsBean {
        private String SjName;
        private String OrderNum;

        public String getSjName() {
            return this.SjName;
        }

        public String getOrderNum() {
            return this.OrderNum;
        }
    }
}
