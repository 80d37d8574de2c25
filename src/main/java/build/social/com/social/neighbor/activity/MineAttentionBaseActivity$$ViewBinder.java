/*
 * Wires MineAttentionBaseActivity to its layout. bind looks up eight views by id in source, casts
 * each to its field type and stores it on the target. It also attaches click listeners to the two
 * tab buttons and the exit area, and each one forwards to target.onClick. unbind nulls the same
 * eight fields.
 */
package build.social.com.social.neighbor.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import build.social.com.social.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MineAttentionBaseActivity$$ViewBinder<T extends MineAttentionBaseActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final because the anonymous listeners below capture it.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView raises an error naming the field and method if source has no view with this
    // id, so binding cannot finish without it.
    View homeView = (View) finder.findRequiredView(source, R.id.rb_home, "field 'rbHome' and method 'onClick'");
    target.rbHome = (RadioButton) finder.castView(homeView, R.id.rb_home, "field 'rbHome'");
    // DebouncingOnClickListener drops a click that follows another within the same main-thread
    // frame, so a quick double tap reaches onClick once.
    homeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    View messageView = (View) finder.findRequiredView(source, R.id.rb_message, "field 'rbMessage' and method 'onClick'");
    target.rbMessage = (RadioButton) finder.castView(messageView, R.id.rb_message, "field 'rbMessage'");
    messageView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Views that have no listener are only found, cast and stored.
    target.rgTiebaBottom = (RadioGroup) finder.castView((View) finder.findRequiredView(source, R.id.rg_tieba_bottom, "field 'rgTiebaBottom'"), R.id.rg_tieba_bottom, "field 'rgTiebaBottom'");
    target.tiebaRoot = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.tieba_root, "field 'tiebaRoot'"), R.id.tieba_root, "field 'tiebaRoot'");
    target.tvEmailtitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_emailtitle, "field 'tvEmailtitle'"), R.id.tv_emailtitle, "field 'tvEmailtitle'");
    View exitView = (View) finder.findRequiredView(source, R.id.ll_phone_exit, "field 'llPhoneExit' and method 'onClick'");
    target.llPhoneExit = (LinearLayout) finder.castView(exitView, R.id.ll_phone_exit, "field 'llPhoneExit'");
    exitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvAddAddress = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_add_address, "field 'tvAddAddress'"), R.id.tv_add_address, "field 'tvAddAddress'");
    target.layoutActionbar = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_actionbar, "field 'layoutActionbar'"), R.id.layout_actionbar, "field 'layoutActionbar'");
  }

  @Override
  public void unbind(T target) {
    // Only field references are cleared; the click listeners set in bind stay on the views.
    target.rbHome = null;
    target.rbMessage = null;
    target.rgTiebaBottom = null;
    target.tiebaRoot = null;
    target.tvEmailtitle = null;
    target.llPhoneExit = null;
    target.tvAddAddress = null;
    target.layoutActionbar = null;
  }
}
