/*
 * Keeps every business's cart lines together in one JSON array under the key "cart" of the private
 * "shopping_cart" preferences. Each operation reads and parses the whole array through all,
 * changes the list, and writes the whole array back through save. Lines are told apart only by
 * their businessId and productId fields. Nothing is cached in this class, so the next read on any
 * screen sees a change.
 */
package build.social.com.social.shopping.utils;

import android.content.Context;
import android.content.SharedPreferences;

import build.social.com.social.shopping.bean.ShoppingOrderCartBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The shop carts, one per business, kept as JSON in shared preferences so that every screen sees
 * the same cart.
 */
public class UIHelper {

    private static SharedPreferences store(Context context) {
        return context.getSharedPreferences("shopping_cart", Context.MODE_PRIVATE);
    }

    private static List<ShoppingOrderCartBean> all(Context context) {
        // The "[]" default makes an empty store read as an empty list.
        return new Gson().fromJson(store(context).getString("cart", "[]"),
                new TypeToken<List<ShoppingOrderCartBean>>() {}.getType());
    }

    private static void save(Context context, List<ShoppingOrderCartBean> lines) {
        // apply updates the in-memory preferences at once and writes to disk in the background.
        store(context).edit().putString("cart", new Gson().toJson(lines)).apply();
    }

    public static List<ShoppingOrderCartBean> getCartList(Context context, int businessId) {
        List<ShoppingOrderCartBean> lines = new ArrayList<>();
        for (ShoppingOrderCartBean line : all(context)) {
            if (line.getBusinessId() == businessId) {
                lines.add(line);
            }
        }
        return lines;
    }

    /** Puts the line of this product of this business in the cart, in place of the one there. */
    public static void putCartLine(Context context, ShoppingOrderCartBean bean, int productId, int businessId) {
        // The ids are written into the caller's bean, and that same object is stored.
        bean.setBusinessId(businessId);
        bean.setProductId(productId);
        List<ShoppingOrderCartBean> lines = all(context);
        int i = 0;
        // Looks for the line with both the same product and the same business; a match is replaced
        // in its place, otherwise the bean is appended.
        while (i < lines.size() && !(lines.get(i).getProductId() == productId && lines.get(i).getBusinessId() == businessId)) {
            i++;
        }
        if (i < lines.size()) {
            lines.set(i, bean);
        } else {
            lines.add(bean);
        }
        save(context, lines);
    }

    /**
     * Removes every stored line with this product id, whichever business it belongs to.
     */
    public static void deleteCart(Context context, int productId) {
        List<ShoppingOrderCartBean> lines = all(context);
        for (Iterator<ShoppingOrderCartBean> it = lines.iterator(); it.hasNext(); ) {
            if (it.next().getProductId() == productId) {
                it.remove();
            }
        }
        save(context, lines);
    }

    /**
     * Removes every line of this business and keeps the rest.
     */
    public static void clearCart(Context context, int businessId) {
        List<ShoppingOrderCartBean> lines = all(context);
        for (Iterator<ShoppingOrderCartBean> it = lines.iterator(); it.hasNext(); ) {
            if (it.next().getBusinessId() == businessId) {
                it.remove();
            }
        }
        save(context, lines);
    }
}
