/*
 * Connects TieBaAllCommentActivity's etReply and tvSend fields to the et_reply and tv_send views,
 * and sets both back to null on unbind.
 */
package build.social.com.social.neighbor.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import build.social.com.social.R;

import butterknife.ButterKnife;

public class TieBaAllCommentActivity$$ViewBinder<T extends build.social.com.social.neighbor.activity.TieBaAllCommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws, naming the field, if the view is missing. castView does the same if
    // the view has the wrong type.
    view = finder.findRequiredView(source, R.id.et_reply, "field 'etReply'");
    target.etReply = finder.castView(view, R.id.et_reply, "field 'etReply'");
    view = finder.findRequiredView(source, R.id.tv_send, "field 'tvSend'");
    target.tvSend = finder.castView(view, R.id.tv_send, "field 'tvSend'");
  }

  @Override
  public void unbind(T target) {
    target.etReply = null;
    target.tvSend = null;
  }
}
