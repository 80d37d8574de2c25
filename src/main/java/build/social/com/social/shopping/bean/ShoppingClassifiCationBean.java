/*
 * Models the top class list: a State text and a Result list of id, name and Extension entries,
 * filled reflectively and read through getters only.
 */
package build.social.com.social.shopping.bean;

import java.util.List;

/**
 * 商品分类 (Shoping.asmx/getBigClass)
 */
public class ShoppingClassifiCationBean {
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
         * The id is text, so pass it on as is or parse it where a number is needed.
         */
        private String BigClassId;
        private String BigClassName;
        private String Extension;

        public String getBigClassId() {
            return this.BigClassId;
        }

        public String getBigClassName() {
            return this.BigClassName;
        }

        public String getExtension() {
            return this.Extension;
        }
    }
}
