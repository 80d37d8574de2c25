/*
 * Shows short toasts through one reused static Toast, so a new message replaces the current text
 * instead of queuing another toast.
 */
package build.social.com.social.neighbor.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.Toast;

import java.lang.ref.WeakReference;

public class ToastUtils {

    private static Toast mToast;

    public static void show(WeakReference<Context> context, @NonNull String msg) {
        if (mToast == null) {
            mToast = Toast.makeText(context.get(), msg, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(msg);
        }
        mToast.show();
    }
}
