/*
 * The action is posted rather than run inline, so it runs after the current main-thread work even
 * when dispatched from the main thread.
 */
package com.veltebex.vphone.task;

import android.os.Handler;
import android.os.Looper;

import com.veltebex.vphone.task.action.Action;

/** Runs actions on the main thread. */
public class TaskDispatcher {
    public static void dispatch(final Action action) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                action.call();
            }
        });
    }
}
