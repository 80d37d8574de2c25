/*
 * Holds one cart line that the caller fills through setters, mixing int ids and counts, String
 * fees and a double Price. Nothing here computes a total or checks a value; it only stores what it
 * is given.
 */
package build.social.com.social.shopping.bean;

/** One cart line: a product of a business and how many of it. */
public class ShoppingOrderCartBean {
    /**
     * Ids are int here although the response beans carry them as text, so building a line from a
     * response needs Integer.parseInt.
     */
    private int BusinessId;
    private int ProductId;
    private int SaleCount;
    private int Count;
    private String Name;
    /**
     * Bzf, Qsj and Psj stay text while Price is numeric, so combining them needs parsing first.
     */
    private String Bzf;
    private String ImageUrl;
    private String Qsj;
    private String Psj;
    /**
     * Price is a double, so sums are binary approximations: 0.1 + 0.2 gives 0.30000000000000004,
     * and shown amounts need formatting.
     */
    private double Price;

    public int getBusinessId() {
        return this.BusinessId;
    }

    public void setBusinessId(int businessId) {
        BusinessId = businessId;
    }

    public int getProductId() {
        return this.ProductId;
    }

    public void setProductId(int productId) {
        ProductId = productId;
    }

    public int getSaleCount() {
        return this.SaleCount;
    }

    public void setSaleCount(int saleCount) {
        SaleCount = saleCount;
    }

    public void setCount(int count) {
        Count = count;
    }

    public String getName() {
        return this.Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getBzf() {
        return this.Bzf;
    }

    public void setBzf(String bzf) {
        Bzf = bzf;
    }

    public String getImageUrl() {
        return this.ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getQsj() {
        return this.Qsj;
    }

    public void setQsj(String qsj) {
        Qsj = qsj;
    }

    public String getPsj() {
        return this.Psj;
    }

    public void setPsj(String psj) {
        Psj = psj;
    }

    public double getPrice() {
        return this.Price;
    }

    public void setPrice(double price) {
        Price = price;
    }
}
