package build.social.com.social;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import build.social.com.social.shopping.activity.ShoppingActivity;
import build.social.com.social.shopping.activity.ShoppingOrderActivity1;
import build.social.com.social.shopping.activity.SubmitOrdersActivity;

import static org.junit.Assert.assertEquals;

/**
 * The shop's tests: a resident logs in, then the shop starts as the main screen's 商城 entry starts it.
 * A tall screen lays out whole lists.
 */
@Config(qualifiers = "h2400dp")
public abstract class ShopTestBase extends AppTestBase {

    protected void openShop(String phone, String password) {
        toLoginScreen();
        loginWithPassword(phone, password);
        app.launch(new Intent(app.activity(), ShoppingActivity.class)).settle(1);
    }

    /** From the mall through 好味快餐's menu to checkout with 2 红烧肉饭 (18) and 1 柠檬茶 (6). */
    protected void checkoutFromTheShop(String phone, String password) {
        openShop(phone, password);
        app.tap("rl_shopping_business").settle(1);
        assertEquals(ShoppingOrderActivity1.class, app.activity().getClass());
        assertEquals("￥15起送", text("selected_view"));
        views("add_product_view").get(0).performClick();
        views("add_product_view").get(0).performClick();
        views("add_product_view").get(2).performClick();
        app.settle(0.3);
        assertEquals("共￥:42.0", text("price_sum_view"));
        assertEquals("3", text("tv_count_price"));
        app.tap("selected_view").settle(1.5);
        assertEquals(SubmitOrdersActivity.class, app.activity().getClass());
    }

    /** The views with this id on the screen, in order. */
    protected List<View> views(String id) {
        List<View> found = new ArrayList<>();
        collect(app.activity().getWindow().getDecorView(),
                RuntimeEnvironment.getApplication().getResources().getIdentifier(id, "id", RuntimeEnvironment.getApplication().getPackageName()), null, found);
        return found;
    }

    protected String text(String id) {
        return ((TextView) views(id).get(0)).getText().toString();
    }

    /** Taps a list row, found by a text it shows, as a finger would: the row takes the tap. */
    protected void tapRow(String text) {
        List<View> found = new ArrayList<>();
        collect(app.activity().getWindow().getDecorView(), 0, text, found);
        View view = found.get(0);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        app.settle(1);
    }

    private static void collect(View view, int id, String text, List<View> found) {
        if (!view.isShown()) {
            return;
        }
        if (id != 0 ? view.getId() == id : view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, text, found);
            }
        }
    }

    /** Orders from 好味快餐 (business 1) to address 1 of resident 1003 as another device of the resident would; gives the order number. */
    protected String placeOrder(int productId, int num) throws Exception {
        String json = "{\"userId\":\"1003\",\"addressId\":\"1\",\"businessId\":\"1\",\"productList\":[{\"productId\":\"" + productId + "\",\"num\":\"" + num + "\"}]}";
        try (InputStream in = new URL("http://127.0.0.1:" + app.server.port() + "/API/shoping.asmx/addOrder?json=" + URLEncoder.encode(json, "UTF-8")).openStream()) {
            Matcher m = Pattern.compile("\"OrderNum\":\"(\\w+)\"").matcher(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            m.find();
            return m.group(1);
        }
    }
}
