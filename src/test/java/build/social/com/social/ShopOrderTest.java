/*
 * Drives the shop's ordering from the product and menu screens to the pay screen. It also checks
 * that a failed load, a missing address or a total under the shop's minimum stops the flow. Each
 * test logs in through ShopTestBase, taps views by id or rows by their shown text, and lets the
 * app settle for the given seconds between steps. Stopping app.server, the local server the app
 * calls, makes the loads that follow fail.
 */
package build.social.com.social;

import android.widget.PopupWindow;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import build.social.com.social.shopping.activity.PaymentOrderActivity;
import build.social.com.social.shopping.activity.ShoppingFoodDetailActivity1;
import build.social.com.social.shopping.activity.ShoppingOrderActivity1;
import build.social.com.social.shopping.activity.SubmitOrdersActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShopOrderTest extends ShopTestBase {

    @Test
    public void productScreenFillsTheCartAndGoesOnToOrder() {
        openShop("13800000003", "654321");
        tapRow("美食");
        tapRow("红烧肉饭");
        assertEquals(ShoppingFoodDetailActivity1.class, app.activity().getClass());
        assertTrue(app.texts().contains("红烧肉饭 | 月销210 | ￥18.0"));
        // Two adds of the 18.0 product give 36.0 = 2 × 18.0; one remove then brings the count and
        // sum back to 1 and 18.0.
        app.tap("add_product_view").tap("add_product_view");
        assertEquals("共￥:36.0", text("price_sum_view"));
        app.tap("remove_product_view");
        assertEquals("1", text("add_count_view"));
        assertEquals("共￥:18.0", text("price_sum_view"));
        assertEquals("选好了", text("selected_view"));

        app.tap("iv_add_cart");
        // The cart opens as a PopupWindow outside the activity's view tree, so it is reached
        // through Robolectric's shadow of the application rather than by id.
        PopupWindow cart = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(cart.isShowing());
        cart.getContentView().findViewById(R.id.cart_clear_view).performClick();
        // Clearing empties the cart, after which the sum view shows the empty-cart prompt instead
        // of a price.
        app.settle(0.3);
        assertEquals("请点餐~", text("price_sum_view"));

        app.tap("add_product_view").tap("selected_view").settle(1.5);
        assertEquals(SubmitOrdersActivity.class, app.activity().getClass());
        assertEquals("￥22.0", text("product_total_price"));
        app.tap("tv_submit_orders").settle(1);
        assertEquals("订单提交成功", app.newToast());
        assertEquals(PaymentOrderActivity.class, app.activity().getClass());
    }

    @Test
    public void shopMenuFillsTheCartAndSubmittingTheOrderGoesToPay() {
        checkoutFromTheShop("13800000003", "654321");
        app.report("checkout");
        String screen = app.texts();
        for (String text : new String[]{"示例花园1号楼1单元201", "王测试(先生)", "好味快餐", "红烧肉饭", "x2", "￥36.0", "柠檬茶", "x1", "￥6.0", "￥2", "￥3"}) {
            assertTrue(text, screen.contains(text));
        }
        // 47.0 is the 36.0 and 6.0 lines plus the ￥2 and ￥3 amounts checked above.
        assertEquals("￥47.0", text("product_total_price"));
        app.tap("tv_submit_orders").settle(1);
        assertEquals("订单提交成功", app.newToast());
        assertEquals(PaymentOrderActivity.class, app.activity().getClass());
        assertTrue(app.texts().contains("￥47.0"));
        // Submitting also finishes the menu screen, which is held in ShoppingOrderActivity1's
        // static field.
        assertTrue(ShoppingOrderActivity1.shoppingOrderActivity1.isFinishing());
    }

    @Test
    public void aProductThatDidNotLoadCannotBeAdded() {
        openShop("13800000003", "654321");
        tapRow("美食");
        // The server stops before the product opens, so its details never load and neither adding
        // nor the cart does anything.
        app.server.stop();
        tapRow("红烧肉饭");
        app.tap("add_product_view").tap("iv_add_cart");
        assertEquals(ShoppingFoodDetailActivity1.class, app.activity().getClass());
        assertEquals("请点餐~", text("price_sum_view"));
    }

    @Test
    public void anOrderWhoseAddressDidNotLoadIsNotSent() {
        openShop("13800000003", "654321");
        app.tap("rl_shopping_business").settle(1);
        app.tap("add_product_view").tap("add_product_view");
        // The server stops after 36.0 is chosen, so only the address load on the checkout screen
        // fails; the order then gets the same toast as having no address.
        app.server.stop();
        app.tap("selected_view").settle(1.5).tap("tv_submit_orders").settle(1);
        assertEquals("当前地址为空，请先添加地址在提交订单", app.newToast());
        assertEquals(SubmitOrdersActivity.class, app.activity().getClass());
    }

    @Test
    public void anOrderWithoutAnAddressIsNotSent() {
        // Resident 13800000002 has no address, as the 添加收货地址 prompt shows.
        checkoutFromTheShop("13800000002", "88888888");
        assertTrue(app.texts().contains("添加收货地址"));
        app.tap("tv_submit_orders").settle(1);
        assertEquals("当前地址为空，请先添加地址在提交订单", app.newToast());
        assertEquals(SubmitOrdersActivity.class, app.activity().getClass());
    }

    @Test
    public void anOrderBelowTheShopsMinimumCannotBeChosen() {
        openShop("13800000003", "654321");
        tapRow("美食");
        tapRow("番茄炒蛋饭");
        // One 番茄炒蛋饭 stays under the ￥15 minimum, so the button shows the minimum and tapping it
        // stays on the product screen.
        app.tap("add_product_view");
        assertEquals("￥15起送", text("selected_view"));
        app.tap("selected_view").settle(1);
        assertEquals(ShoppingFoodDetailActivity1.class, app.activity().getClass());
    }
}
