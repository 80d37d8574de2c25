/*
 * Wires MessageActivity's reply box and send button: bind finds each view by id in source, casts
 * it and stores it on the target, raising an error if either is absent. unbind sets both fields
 * back to null.
 */
package build.social.com.social.neighbor.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import build.social.com.social.R;

import butterknife.ButterKnife;

public class MessageActivity$$ViewBinder<T extends MessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.etReply = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_reply, "field 'etReply'"), R.id.et_reply, "field 'etReply'");
    target.tvSend = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_send, "field 'tvSend'"), R.id.tv_send, "field 'tvSend'");
  }

  @Override
  public void unbind(T target) {
    target.etReply = null;
    target.tvSend = null;
  }
}
