package build.social.com.social.shopping.bean;

import java.util.List;

/** Second-level classes (Shoping.asmx/getTwoClass). */
public class ShoppingFoodThreeBean {
    private String State;
    private List<ResultBean> Result;

    public String getState() { return State; }

    public List<ResultBean> getResult() { return Result; }

    public static class ResultBean {
        private String TwoClassId, TwoClassName, Extension;

        public String getTwoClassId() { return TwoClassId; }

        public String getTwoClassName() { return TwoClassName; }

        public String getExtension() { return Extension; }
    }
}
