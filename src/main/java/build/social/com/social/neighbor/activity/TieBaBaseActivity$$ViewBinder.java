/*
 * Binds TieBaBaseActivity's container, tab group and two of its radio buttons to their views.
 * Clicks on rb_home, rb_jinba and rb_message are routed to the activity's onClick through
 * debouncing listeners.
 */
package build.social.com.social.neighbor.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import build.social.com.social.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class TieBaBaseActivity$$ViewBinder<T extends build.social.com.social.neighbor.activity.TieBaBaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tieba_root, "field 'tiebaRoot'");
    target.tiebaRoot = finder.castView(view, R.id.tieba_root, "field 'tiebaRoot'");
    view = finder.findRequiredView(source, R.id.rg_tieba_bottom, "field 'rgTiebaBottom'");
    target.rgTiebaBottom = finder.castView(view, R.id.rg_tieba_bottom, "field 'rgTiebaBottom'");
    view = finder.findRequiredView(source, R.id.rb_home, "field 'rbHome' and method 'onClick'");
    target.rbHome = finder.castView(view, R.id.rb_home, "field 'rbHome'");
    // DebouncingOnClickListener ignores a click that arrives before the previous debounced click
    // has been released, so two very quick taps give a single onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_jinba, "field 'rbJinba' and method 'onClick'");
    target.rbJinba = finder.castView(view, R.id.rb_jinba, "field 'rbJinba'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rb_message gets only a click listener, because the activity has no field for it. That is why
    // unbind has nothing to clear for this view.
    view = finder.findRequiredView(source, R.id.rb_message, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tiebaRoot = null;
    target.rgTiebaBottom = null;
    target.rbHome = null;
    target.rbJinba = null;
  }
}
