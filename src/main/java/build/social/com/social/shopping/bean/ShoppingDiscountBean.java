/*
 * Holds a list of discount entries that the caller fills through setters, unlike the response
 * beans beside it that only have getters.
 */
package build.social.com.social.shopping.bean;

import java.util.List;

/** The discount cards of the mall home. */
public class ShoppingDiscountBean {
    /**
     * Named result in lower case, unlike the Result of the response beans, so a field-name mapper
     * would look for a different key.
     */
    private List<ResultBena> result;

    public List<ResultBena> getResult() {
        return this.result;
    }

    public void setResult(List<ResultBena> result) {
        this.result = result;
    }

    public static class ResultBena {
        private String addressUrl;
        private String name;
        private String topName;

        public void setaddressUrl(String addressUrl) {
            this.addressUrl = addressUrl;
        }

        public String getName() {
            return this.name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTopName() {
            return this.topName;
        }

        public void setTopName(String topName) {
            this.topName = topName;
        }
    }
}
