/*
 * Holds the shop block of the order page, filled by the caller through setters: shop name and
 * image, Packing, Psj, Qsj, a TotalPrice text and a Result list of ResultBean lines. Nothing here
 * derives TotalPrice from the lines, so whoever edits Result must set it again to keep the two in
 * step.
 */
package build.social.com.social.shopping.bean;

import java.util.List;

/** The shop block of the order page: its fees, total and lines. */
public class SubmitOrdersBean {
    private String Packing;
    private String BusinessName;
    private String BusinessImg;
    private String Psj;
    private String Qsj;
    /**
     * TotalPrice is a String, so any number must be turned into text before setting it, e.g. 7.5
     * as "7.5" or "7.50" as the caller chooses.
     */
    private String TotalPrice;
    private List<ResultBean> Result;

    public String getPacking() {
        return this.Packing;
    }

    public void setPacking(String packing) {
        Packing = packing;
    }

    public String getBusinessName() {
        return this.BusinessName;
    }

    public void setBusinessName(String businessName) {
        BusinessName = businessName;
    }

    public String getBusinessImg() {
        return this.BusinessImg;
    }

    public void setBusinessImg(String businessImg) {
        BusinessImg = businessImg;
    }

    public String getPsj() {
        return this.Psj;
    }

    public void setPsj(String psj) {
        Psj = psj;
    }

    public void setQsj(String qsj) {
        Qsj = qsj;
    }

    public String getTotalPrice() {
        return this.TotalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        TotalPrice = totalPrice;
    }

    public List<ResultBean> getResult() {
        return this.Result;
    }

    /**
     * Stores the given list itself, so later changes the caller makes to that list show here too.
     */
    public void setResult(List<ResultBean> result) {
        Result = result;
    }

    public static class ResultBean {
        private String FoodName;
        private String ImageUrl;
        /**
         * Count is int and FoodPrice double, so a line amount such as 3 times 2.5 gives 7.5
         * without parsing, unlike the String fees above.
         */
        private int Count;
        private double FoodPrice;

        public String getFoodName() {
            return this.FoodName;
        }

        public void setFoodName(String foodName) {
            FoodName = foodName;
        }

        public String getImageUrl() {
            return this.ImageUrl;
        }

        public void setImageUrl(String imageUrl) {
            ImageUrl = imageUrl;
        }

        public int getCount() {
            return this.Count;
        }

        public void setCount(int count) {
            Count = count;
        }

        public double getFoodPrice() {
            return this.FoodPrice;
        }

        public void setFoodPrice(double foodPrice) {
            FoodPrice = foodPrice;
        }
    }
}
