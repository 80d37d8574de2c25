package build.social.com.social.shopping.bean;

import java.util.List;

/**
 * 商品分类 (Shoping.asmx/getBigClass)
 */
public class ShoppingClassifiCationBean {
    private String State;
    private List<ResultBean> Result;

    public String getState() { return State; }

    public List<ResultBean> getResult() { return Result; }

    public static class ResultBean {
        private String BigClassName, Extension;

        public String getBigClassName() { return BigClassName; }

        public String getExtension() { return Extension; }
    }
}
