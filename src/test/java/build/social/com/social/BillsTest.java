/*
 * Robolectric tests of bill payment for 张测试, each run against the local server in app.server.
 * Every test logs in through AppTestBase and then drives the app only through AppDriver's taps,
 * typing, pulls and back presses. Each step waits with settle, and the test then checks the screen
 * by its joined texts, its toasts, its row count or the activity on top. WeChat payments are
 * checked from both ends: the intent the app hands to WeChat, and the answer passed back through
 * WXPayEntryActivity.
 */
package build.social.com.social;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;

import build.social.com.social.livingpayment.activity.LivingPaymentActivity;
import build.social.com.social.livingpayment.activity.LivingPaymentDetailActivity;
import build.social.com.social.livingpayment.activity.LivingPaymentOrderActivity;
import build.social.com.social.livingpayment.activity.PropertyFeeActivity;
import build.social.com.social.mvcui.UserMoreHouseActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bill payment: 张测试 (RID 1001, rooms 101 and 102) opens the payment home as its main-screen entry would, for a result. */
@Config(qualifiers = "h1600dp")
public class BillsTest extends AppTestBase {

    /**
     * The payment-type labels that end the home screen's texts, joined with " | " the same way
     * app.texts() joins them.
     */
    private static final String TYPES = "缴费类型 | 水费 | 电费 | 燃气费 | 物业费 | 供暖费";

    /**
     * Starts the home for a result, with request code 1, from the activity left after login, so
     * that shadowOf can read the result code the home sets when it closes.
     */
    private Activity openHome() {
        loginAsZhang();
        Activity caller = app.activity();
        caller.startActivityForResult(new Intent(caller, LivingPaymentActivity.class), 1);
        app.settle(1.5);
        return app.activity();
    }

    @Test
    public void homeShowsTheHistoryAndTheTypesPullRefreshesAndLeavingAnswers202() throws Exception {
        Activity home = openHome();
        assertTrue(app.texts(), app.texts().endsWith("缴费记录 | 电费 | 20001001 | 1号楼1单元101室 | 水费 | 10001001 | 1号楼1单元101室 | " + TYPES));
        // Adds a heating bill (lx=5) for RID 1001 straight on the server, outside the app, so that
        // the pull refresh has a record the screen has not yet shown.
        String query = "rId=1001&lx=5&jfDw=" + URLEncoder.encode("示例市热力公司", "UTF-8") + "&khbh=50001001&hm=101&price=300";
        // Reading one byte makes the GET actually reach the server before the pull.
        try (InputStream in = new URL("http://127.0.0.1:" + app.server.port() + "/API/life.asmx/addJf?" + query).openStream()) {
            in.read();
        }
        app.pull(false);
        assertTrue(app.texts(), app.texts().contains("缴费记录 | 供暖费 | 50001001 | 101 | 电费 | 20001001"));
        assertEquals(5, app.rows());
        app.back();
        // Pressing back on the home sets result code 202 and finishes it.
        assertEquals(202, shadowOf(home).getResultCode());
        assertTrue(home.isFinishing());
    }

    @Test
    public void aGasBillIsPaidToItsAccountAndThenShowsInTheHistory() {
        openHome();
        app.tap("燃气费").settle(1);
        assertTrue(app.texts().contains("缴费查询 | 示例市燃气公司"));
        // A seven-digit account number is refused with a toast, and the eight-digit one is
        // accepted below.
        app.type("et_input_account", "3000123").tap("tv_query_bill");
        assertEquals("账号不合法，请重新输入", app.newToast());
        app.type("et_input_account", "30001234").tap("tv_query_bill").settle(1);
        assertEquals(LivingPaymentDetailActivity.class, app.activity().getClass());
        assertTrue(app.texts().contains("户号 | 30001234 | 地址 | 示例省示例市示例区示例花园1号楼1单元101室"));
        // Both 0.05 and a lone "." are refused as amounts, while 58.5 moves on to the order
        // screen.
        app.type("et_input_account", "0.05").tap("tv_next");
        assertEquals("金额不合法，请重新输入", app.newToast());
        app.type("et_input_account", ".").tap("tv_next");
        assertEquals("金额不合法，请重新输入", app.newToast());
        app.type("et_input_account", "58.5").tap("tv_next").settle(1);
        assertEquals(LivingPaymentOrderActivity.class, app.activity().getClass());
        assertTrue(app.texts().contains("缴费金额 | ￥58.5 | 应付 | ￥58.5"));
        app.tap("立即缴费").settle(1.5);
        assertEquals("缴费成功", app.newToast());
        assertEquals(LivingPaymentActivity.class, app.activity().getClass());
        app.pull(false);
        assertTrue(app.texts().contains("缴费记录 | 燃气费 | 30001234 | 1号楼1单元101室 | 电费"));
    }

    @Test
    public void thePropertyFeeOfAHouseIsPaidThroughWeChat() throws Exception {
        openHome();
        app.tap("物业费").settle(1);
        assertEquals(UserMoreHouseActivity.class, app.activity().getClass());
        // House 102 has no pending property fee, so its screen shows only the empty message, and
        // the test then goes back and picks house 101.
        app.tap("示例市示例区示例花园2号楼1单元102").settle(1);
        assertEquals("返回 | 物业费订单 | 该房屋暂无待缴的物业费", app.texts());
        app.back().tap("物业费").settle(1).tap("示例市示例区示例花园1号楼1单元101").settle(1);
        assertTrue(app.texts(), app.texts().contains("示例花园1号楼1单元101 | 缴费年度 | 2024年度物业费 | 订单号 | WY20240101 | 金额 | 1200￥"));
        // Installed before the pay tap, so the OpenSDK finds WeChat when the order is handed over.
        installWeChat();
        app.tap("立即支付").settle(1);
        // The prepayId WeChat receives must equal the one the server issued for order WY20240101.
        assertEquals(app.server.prepayId("WY20240101"), sentToWeChat().prepayId);
        weChatAnswers(0);
        assertEquals("支付成功", app.newToast());
        assertEquals(LivingPaymentActivity.class, app.activity().getClass());
        app.settle(1);
        assertTrue(app.texts().contains("缴费记录 | 物业费 | WY20240101 | 1号楼1单元101室"));
    }

    @Test
    public void aCancelledWeChatPaymentLeavesTheOrderToPay() throws Exception {
        openHome();
        installWeChat();
        app.tap("物业费").settle(1).tap("示例市示例区示例花园1号楼1单元101").settle(1);
        app.tap("立即支付").settle(1);
        // In the OpenSDK's PayResp, -2 means the user cancelled and -1 means a general failure;
        // neither leaves the order screen.
        weChatAnswers(-2);
        assertEquals("支付取消", app.newToast());
        assertEquals(PropertyFeeActivity.class, app.activity().getClass());
        app.tap("立即支付").settle(1);
        weChatAnswers(-1);
        assertEquals("支付失败", app.newToast());
        app.back().tap("物业费").settle(1).tap("示例市示例区示例花园1号楼1单元101").settle(1);
        // After the cancelled and the failed payment, the order is still listed as unpaid.
        assertTrue(app.texts().contains("WY20240101"));
    }

    @Test
    public void aFailedLoadShowsItsToastAndTheNoDataView() {
        loginAsZhang();
        // Stopping the server before the home starts makes its first load fail.
        app.server.stop();
        app.start("livingpayment.activity.LivingPaymentActivity").settle(1.5);
        assertEquals("获取数据失败", app.newToast());
        assertEquals(View.VISIBLE, app.activity().findViewById(R.id.no_data_layout).getVisibility());
        assertEquals(0, app.rows());
    }
}
