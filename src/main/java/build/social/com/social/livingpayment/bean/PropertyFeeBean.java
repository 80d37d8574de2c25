/*
 * Holds a property fee reply: a message, a state string and a Result list of flat records, each
 * made of plain String fields. Unlike LivingPaymentBean it does not implement Serializable, so
 * neither it nor its records can go through Java object serialization.
 */
package build.social.com.social.livingpayment.bean;

import java.util.List;

/**
 * 实体类：物业费实体类.<br/> <br/>
 */
public class PropertyFeeBean {

    /**
     * With a field-name-based mapper such as Gson, keys like Msg and State must match these
     * capitalised names exactly; the setters' lowercase parameters do not shadow them, so no this
     * is needed there.
     */
    private String Msg;
    private String State;
    private List<ResultBean> Result;

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> result) {
        Result = result;
    }

    public static class ResultBean {

        /**
         * Hm and Yddz start with a capital while the other fields do not; under name-based mapping
         * each field name is the key it is matched against, so the mixed case has to match the
         * reply.
         */
        private String Hm;
        private String Yddz;
        private String bz;
        private String jfnx;
        private String name;
        private String orderNum;
        private String price;
        private String rId;
        private String state;

        public String getHm() {
            return Hm;
        }

        public void setHm(String Hm) {
            this.Hm = Hm;
        }

        public String getYddz() {
            return Yddz;
        }

        public void setYddz(String Yddz) {
            this.Yddz = Yddz;
        }

        public String getBz() {
            return bz;
        }

        public void setBz(String bz) {
            this.bz = bz;
        }

        public String getJfnx() {
            return jfnx;
        }

        public void setJfnx(String jfnx) {
            this.jfnx = jfnx;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getRId() {
            return rId;
        }

        public void setRId(String rId) {
            this.rId = rId;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
