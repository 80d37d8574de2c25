/*
 * Pays orders and reads them back: the pay screen's countdown and WeChat handoff, the order detail
 * screen and its call to the shop, and the order list. Orders are placed straight on the server
 * with placeOrder. The pay screen is therefore launched with an intent carrying the order number
 * instead of through checkout.
 */
package build.social.com.social;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import org.junit.Test;

import java.lang.reflect.Field;

import build.social.com.social.shopping.activity.OrdersDetailActivity;
import build.social.com.social.shopping.activity.PaymentOrderActivity;
import build.social.com.social.shopping.fragment.OrderFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ShopPayTest extends ShopTestBase {

    /** Logs in as resident 1003 and opens the pay screen of a new order of 2 红烧肉饭, as placing it would. */
    private String toPay() throws Exception {
        toLoginScreen();
        loginWithPassword("13800000003", "654321");
        String orderNum = placeOrder(1, 2);
        // The extras give the shop name, the order number and a total of 41.0, which the screen
        // echoes as ￥41.0 | 好味快餐-<number>.
        app.launch(new Intent(app.activity(), PaymentOrderActivity.class)
                .putExtra("SjName", "好味快餐").putExtra("OrderNum", orderNum).putExtra("totalPrice", "41.0")).settle(2.5);
        return orderNum;
    }

    /** Pays the order on the pay screen: WeChat, installed, gets the server's prepay order and answers success. */
    private void payOnWeChat(String orderNum) throws Exception {
        installWeChat();
        app.tap("rl_confirm_order").settle(1);
        // The prepay id handed to WeChat must be the one the server issued for this order;
        // answering 0 then reports success.
        assertEquals(app.server.prepayId(orderNum), sentToWeChat().prepayId);
        weChatAnswers(0);
        assertEquals("支付成功", app.newToast());
    }

    @Test
    public void payHandsThePrepayOrderToWeChatAndItsSuccessShowsThePaidOrder() throws Exception {
        String orderNum = toPay();
        assertTrue(app.texts().contains("￥41.0 | 好味快餐-" + orderNum));
        // After the 2.5 s settle, a countdown from 15:00 reads 14:56 to 14:58; the range absorbs
        // timing jitter.
        assertTrue(text("tv_remaining_time"), text("tv_remaining_time").matches("14:5[6-8]"));
        // Without WeChat installed the tap only warns, and a WeChat answer that follows is
        // ignored: there is no toast and the screen stays.
        app.tap("rl_confirm_order").settle(1);
        assertEquals("未安装微信或微信版本过低", app.newToast());
        weChatAnswers(0);
        assertNull(app.newToast());
        assertEquals(PaymentOrderActivity.class, app.activity().getClass());

        payOnWeChat(orderNum);
        assertEquals(OrdersDetailActivity.class, app.activity().getClass());
        assertTrue(app.texts().contains("订单正在配送中"));
    }

    @Test
    public void anUnpaidOrderTimesOutAfterFifteenMinutes() throws Exception {
        toPay();
        // Zeroing the private minute and second fields by reflection lets the next tick reach the
        // time-out without waiting fifteen minutes.
        for (String name : new String[]{"minute", "second"}) {
            Field field = PaymentOrderActivity.class.getDeclaredField(name);
            field.setAccessible(true);
            field.setInt(app.activity(), 0);
        }
        app.settle(1.5);
        assertEquals("Time out !", text("tv_remaining_time"));
        app.tap("rl_confirm_order");
        assertEquals("订单支付超时，请重新下单", app.newToast());
        // The pay screen closes after the time-out, leaving another activity or none.
        assertTrue(app.activity() == null || !(app.activity() instanceof PaymentOrderActivity));
    }

    @Test
    public void orderDetailShowsTheOrderAndCallsTheShop() throws Exception {
        String orderNum = toPay();
        payOnWeChat(orderNum);
        String screen = app.texts();
        // The totals read 40 = 36 for the two 红烧肉饭 plus the ￥1 and ￥3 amounts.
        for (String text : new String[]{"订单正在配送中", "好味快餐", "红烧肉饭 | x2 | ￥36.0", "￥1", "￥3", "￥40", "王测试(先生)", "13800000003",
                "示例花园1号楼1单元201", orderNum}) {
            assertTrue(text, screen.contains(text));
        }
        app.tap("ll_call_business");
        assertEquals("13900000001 | 取消 | 呼叫", app.dialogTexts());
        app.tap("tv_call_dialog_confirm");
        // The last intent sent to the system is the call to the shop's number.
        Intent call = app.systemIntents.get(app.systemIntents.size() - 1);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000001", call.getDataString());
    }

    @Test
    public void orderListShowsMyOrdersPagesToTheEndAndOpensOne() throws Exception {
        toLoginScreen();
        loginWithPassword("13800000003", "654321");
        String paid = placeOrder(1, 1);
        app.launch(new Intent(app.activity(), PaymentOrderActivity.class).putExtra("OrderNum", paid)).settle(2.5);
        payOnWeChat(paid);
        // A second order of 3 × product 3 stays unpaid; the list still shows one row, the paid
        // order marked 待收货.
        placeOrder(3, 3);
        // OrderFragment is hosted in a bare FragmentActivity; commitNow attaches it before the
        // settle lets its load run.
        app.launch(new Intent(app.activity(), FragmentActivity.class));
        ((FragmentActivity) app.activity()).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new OrderFragment()).commitNow();
        app.settle(1.5);
        String screen = app.texts();
        assertTrue(screen, screen.contains("全部订单 | 好味快餐 | 下单时间: "));
        assertTrue(screen, screen.endsWith("总价: ￥22 | 待收货"));
        assertEquals(1, views("rl_item_order_root").size());
        ((SwipeToLoadLayout) views("swipeToLoadLayout").get(0)).setLoadingMore(true);
        app.settle(1);
        assertEquals("没有更多数据了", app.newToast());
        app.tap("rl_item_order_root").settle(1.5);
        assertEquals(OrdersDetailActivity.class, app.activity().getClass());
        assertTrue(app.texts().contains(paid));
    }
}
