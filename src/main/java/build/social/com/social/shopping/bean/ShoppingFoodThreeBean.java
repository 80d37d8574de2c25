/*
 * Models the second-level class list: a State text and a Result list of id, name and Extension
 * entries, filled reflectively and read through getters only.
 */
package build.social.com.social.shopping.bean;

import java.util.List;

/** Second-level classes (Shoping.asmx/getTwoClass). */
public class ShoppingFoodThreeBean {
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
         * TwoClassId is text here, while ShoppingOrderOneBean keeps it as an int.
         */
        private String TwoClassId;
        private String TwoClassName;
        private String Extension;

        public String getTwoClassId() {
            return this.TwoClassId;
        }

        public String getTwoClassName() {
            return this.TwoClassName;
        }

        public String getExtension() {
            return this.Extension;
        }
    }
}
