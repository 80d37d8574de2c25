/*
 * Dialog subclass that only hands its context on to Dialog.
 */
package build.social.com.social.customview;

import android.app.Dialog;
import android.content.Context;

/** The app's own dialog. */
public class CustomDialog extends Dialog {
    public CustomDialog(Context context) {
        super(context);
    }
}
