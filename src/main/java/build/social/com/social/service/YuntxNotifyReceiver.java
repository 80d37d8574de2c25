/*
 * A broadcast receiver whose onReceive ignores every intent it is given, so delivered broadcasts
 * have no effect.
 */
package build.social.com.social.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class YuntxNotifyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
