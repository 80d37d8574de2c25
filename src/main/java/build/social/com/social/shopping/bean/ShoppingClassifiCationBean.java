package build.social.com.social.shopping.bean;

/**
 * 商品分类
 */
public class ShoppingClassifiCationBean
{

    public static class ResultBean
    {
    }
}
