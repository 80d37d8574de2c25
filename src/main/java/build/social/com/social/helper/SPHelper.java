/*
 * Static accessors over two private SharedPreferences files, "base" and "detail". Each call
 * fetches the store again from the Context. Each setter writes with apply(), so the value is
 * visible at once and reaches disk later.
 */
package build.social.com.social.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Two key-value stores: "base" holds the login and profile values, "detail" the room in use.
 */
public class SPHelper {

    private static final String BASE = "base";
    private static final String DETAIL = "detail";

    private static SharedPreferences store(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getBaseMsg(Context context, String key, String defValue) {
        return store(context, BASE).getString(key, defValue);
    }

    public static void setBaseMsg(Context context, String key, String value) {
        store(context, BASE).edit().putString(key, value).apply();
    }

    /**
     * Reads an int and returns it as text: a missing key with defValue 0 yields "0". A key stored
     * as a String under this name makes getInt throw ClassCastException.
     */
    public static String getBaseMsg(Context context, String key, int defValue) {
        return String.valueOf(store(context, BASE).getInt(key, defValue));
    }

    public static void setBaseMsg(Context context, String key, int value) {
        store(context, BASE).edit().putInt(key, value).apply();
    }

    public static String getDetailMsg(Context context, String key, String defValue) {
        return store(context, DETAIL).getString(key, defValue);
    }

    public static void setDetailMsg(Context context, String key, String value) {
        store(context, DETAIL).edit().putString(key, value).apply();
    }
}
