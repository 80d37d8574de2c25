/*
 * Writes info and error lines to the Android log under the single tag social.
 */
package build.social.com.social.customview.recvclerviewother;

import android.util.Log;

/** Log lines under one tag. */
public class LogUtil {

    private static final String TAG = "social";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
