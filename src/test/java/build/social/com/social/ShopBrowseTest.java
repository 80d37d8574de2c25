/*
 * Opens the mall through ShopTestBase and checks the home screen's classes and businesses, a class
 * screen's products and second classes, and a product screen opened straight from its productId.
 * Texts are matched as parts of the joined screen text, so each assertion checks presence rather
 * than position.
 */
package build.social.com.social;

import android.content.Intent;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import org.junit.Test;

import build.social.com.social.shopping.activity.ShoppingActivity;
import build.social.com.social.shopping.activity.ShoppingFoodActivity;
import build.social.com.social.shopping.activity.ShoppingFoodDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ShopBrowseTest extends ShopTestBase {

    @Test
    public void mallHomeShowsClassesAndBusinessesAndPagesToTheEnd() {
        openShop("13800000003", "654321");
        app.report("mall");
        assertEquals(ShoppingActivity.class, app.activity().getClass());
        String screen = app.texts();
        for (String text : new String[]{"美食", "超市", "果蔬", "特惠商品", "附近商家", "好味快餐", "鲜果坊", "起送￥15 | 配送￥3 | 人均￥25"}) {
            assertTrue(text, screen.contains(text));
        }
        ((SwipeToLoadLayout) views("swipeToLoadLayout").get(0)).setLoadingMore(true);
        app.settle(1);
        assertEquals("没有更多数据了", app.newToast());
        assertEquals(2, views("rl_shopping_business").size());
    }

    @Test
    public void aClassShowsProductsSecondClassesAndBusinesses() {
        openShop("13800000003", "654321");
        // The fruit class must show its own second classes and not the food class's; the
        // separators around each name keep a partial match from counting.
        tapRow("果蔬");
        app.report("class");
        assertEquals(ShoppingFoodActivity.class, app.activity().getClass());
        assertTrue(app.texts(), app.texts().contains("返回 | 果蔬 | 今日套餐推荐") && app.texts().contains("| 水果 |"));
        assertFalse(app.texts().contains("| 快餐 |"));
        app.back();
        tapRow("美食");
        String screen = app.texts();
        for (String text : new String[]{"今日套餐推荐", "红烧肉饭", "￥18", "柠檬茶", "快餐", "饮品", "好味快餐"}) {
            assertTrue(text, screen.contains(text));
        }
    }

    @Test
    public void readOnlyProductScreenShowsTheProduct() {
        openShop("13800000003", "654321");
        // Opened directly with productId "1", the product screen loads that product without going
        // through a class.
        app.launch(new Intent(app.activity(), ShoppingFoodDetailActivity.class).putExtra("productId", "1")).settle(1);
        app.report("product");
        assertTrue(app.texts().contains("红烧肉饭 | 月销210 | ￥18 | 五花肉慢炖，配米饭"));
    }
}
