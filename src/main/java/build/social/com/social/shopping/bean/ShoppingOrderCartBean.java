package build.social.com.social.shopping.bean;

/** One cart line: a product of a business and how many of it. */
public class ShoppingOrderCartBean {
    private int BusinessId, ProductId, SaleCount, Count;
    private String Name, Bzf, ImageUrl, Qsj, Psj;
    private double Price;

    public int getBusinessId() { return BusinessId; }

    public void setBusinessId(int businessId) { BusinessId = businessId; }

    public int getProductId() { return ProductId; }

    public void setProductId(int productId) { ProductId = productId; }

    public int getSaleCount() { return SaleCount; }

    public void setSaleCount(int saleCount) { SaleCount = saleCount; }

    public void setCount(int count) { Count = count; }

    public String getName() { return Name; }

    public void setName(String name) { Name = name; }

    public String getBzf() { return Bzf; }

    public void setBzf(String bzf) { Bzf = bzf; }

    public String getImageUrl() { return ImageUrl; }

    public void setImageUrl(String imageUrl) { ImageUrl = imageUrl; }

    public String getQsj() { return Qsj; }

    public void setQsj(String qsj) { Qsj = qsj; }

    public String getPsj() { return Psj; }

    public void setPsj(String psj) { Psj = psj; }

    public double getPrice() { return Price; }

    public void setPrice(double price) { Price = price; }
}
