package build.social.com.social.shopping.bean;

import java.util.List;

/** The shop block of the order page: its fees, total and lines. */
public class SubmitOrdersBean {
    private String Packing, BusinessName, BusinessImg, Psj, Qsj, TotalPrice;
    private List<ResultBean> Result;

    public String getPacking() { return Packing; }

    public void setPacking(String packing) { Packing = packing; }

    public String getBusinessName() { return BusinessName; }

    public void setBusinessName(String businessName) { BusinessName = businessName; }

    public String getBusinessImg() { return BusinessImg; }

    public void setBusinessImg(String businessImg) { BusinessImg = businessImg; }

    public String getPsj() { return Psj; }

    public void setPsj(String psj) { Psj = psj; }

    public void setQsj(String qsj) { Qsj = qsj; }

    public String getTotalPrice() { return TotalPrice; }

    public void setTotalPrice(String totalPrice) { TotalPrice = totalPrice; }

    public List<ResultBean> getResult() { return Result; }

    public void setResult(List<ResultBean> result) { Result = result; }

    public static class ResultBean {
        private String FoodName, ImageUrl;
        private int Count;
        private double FoodPrice;

        public String getFoodName() { return FoodName; }

        public void setFoodName(String foodName) { FoodName = foodName; }

        public String getImageUrl() { return ImageUrl; }

        public void setImageUrl(String imageUrl) { ImageUrl = imageUrl; }

        public int getCount() { return Count; }

        public void setCount(int count) { Count = count; }

        public double getFoodPrice() { return FoodPrice; }

        public void setFoodPrice(double foodPrice) { FoodPrice = foodPrice; }
    }
}
