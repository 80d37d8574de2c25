package build.social.com.social.shopping.bean;

import java.util.List;

/** Businesses (Shoping.asmx/getBusiness). */
public class ShoppingBusinessBean {
    private String State;
    private List<ResultBean> Result;

    public String getState() { return State; }

    public List<ResultBean> getResult() { return Result; }

    public static class ResultBean {
        private String BusinessId, BusinessName, BusinessImg, Qsj, Psj, Extension, Extension1, Extension2;

        public String getBusinessId() { return BusinessId; }

        public String getBusinessName() { return BusinessName; }

        public String getBusinessImg() { return BusinessImg; }

        public String getQsj() { return Qsj; }

        public String getPsj() { return Psj; }

        public String getExtension() { return Extension; }

        public String getExtension1() { return Extension1; }

        public String getExtension2() { return Extension2; }
    }
}
