/*
 * Shows text as a short-duration toast in the given context.
 */
package com.veltebex.vphone.common;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {
    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
