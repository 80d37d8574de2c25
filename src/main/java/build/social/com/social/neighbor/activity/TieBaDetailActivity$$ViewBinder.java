/*
 * Binds the reply input and send button of a TieBaDetailActivity to its etReply and tvSend fields,
 * and clears both fields again on unbind.
 */
package build.social.com.social.neighbor.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import build.social.com.social.R;

import butterknife.ButterKnife;

public class TieBaDetailActivity$$ViewBinder<T extends TieBaDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each view is looked up as required, so a layout without et_reply or tv_send fails here
        // rather than leaving a null field.
        view = finder.findRequiredView(source, R.id.et_reply, "field 'etReply'");
        target.etReply = (EditText) finder.castView(view, R.id.et_reply, "field 'etReply'");
        view = finder.findRequiredView(source, R.id.tv_send, "field 'tvSend'");
        target.tvSend = (TextView) finder.castView(view, R.id.tv_send, "field 'tvSend'");
    }

    @Override
    public void unbind(T target) {
        // Nulling both fields drops the activity's references to its views.
        target.etReply = null;
        target.tvSend = null;
    }
}
