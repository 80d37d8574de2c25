/*
 * Builds, but does not show, a confirm/cancel view from the dialog_finish layout and forwards
 * button clicks to an IDialog_event callback. The caller places the returned view in a dialog of
 * its own.
 */
package build.social.com.social.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import build.social.com.social.R;

public class DialogHelper {

    public static View getConfrirmDialog(final IDialog_event event ,String confirm ,String cancel ,String text, Context context ,String sex){

        // Inflated with no parent, so layout params on the XML root are not applied.
        View confirmv = LayoutInflater.from(context).inflate(R.layout.dialog_finish,null);

        Button confirmButton = (Button) confirmv.findViewById(R.id.bt_testagain);
        confirmButton.setText(confirm);
        Button cancelButton = (Button) confirmv.findViewById(R.id.bt_exitplan);
        cancelButton.setText(cancel);

        TextView textView = (TextView) confirmv.findViewById(R.id.tv_title);
        textView.setText(text);


        // sex must be non-null. "M" gives the blue background, and any other value gives the red
        // one.
        confirmButton.setBackgroundResource(sex.equals("M")? R.drawable.btn_add_friend_blue:R.drawable.btn_add_friend_red);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                event.confirm();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                event.cancel();
            }
        });

        return confirmv;
    }



    /**
     * Clicks only call these methods; closing any dialog that holds the view is left to the
     * implementer.
     */
    public interface IDialog_event{
        public void confirm();
        public void cancel();
    }


}
