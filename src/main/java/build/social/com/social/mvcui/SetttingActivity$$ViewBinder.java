/*
 * Binds the views of SetttingActivity's layout into that activity's fields and routes clicks on
 * the exit row and the logout button to its onClick. bind looks up each id in source, casts the
 * view to the field's type and assigns it. unbind clears the same six fields, so the activity
 * stops holding the views once it is done with them.
 */
package build.social.com.social.mvcui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import build.social.com.social.R;
import build.social.com.social.customview.CustomListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SetttingActivity$$ViewBinder<T extends build.social.com.social.mvcui.SetttingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing from the
    // layout, so every id here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.tv_emailtitle, "field 'tvEmailtitle'");
    target.tvEmailtitle = finder.castView(view, R.id.tv_emailtitle, "field 'tvEmailtitle'");
    view = finder.findRequiredView(source, R.id.ll_phone_exit, "field 'llPhoneExit' and method 'onClick'");
    target.llPhoneExit = finder.castView(view, R.id.ll_phone_exit, "field 'llPhoneExit'");
    // The debouncing listener drops a click that arrives right after another, so a double tap
    // calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_address, "field 'tvAddAddress'");
    target.tvAddAddress = finder.castView(view, R.id.tv_add_address, "field 'tvAddAddress'");
    view = finder.findRequiredView(source, R.id.layout_actionbar, "field 'layoutActionbar'");
    target.layoutActionbar = finder.castView(view, R.id.layout_actionbar, "field 'layoutActionbar'");
    view = finder.findRequiredView(source, R.id.lv_setting, "field 'lvSetting'");
    target.lvSetting = finder.castView(view, R.id.lv_setting, "field 'lvSetting'");
    view = finder.findRequiredView(source, R.id.btn_outer, "field 'btnOuter' and method 'onClick'");
    target.btnOuter = finder.castView(view, R.id.btn_outer, "field 'btnOuter'");
    // Same forwarding as for the exit row; the activity's onClick tells the two apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvEmailtitle = null;
    target.llPhoneExit = null;
    target.tvAddAddress = null;
    target.layoutActionbar = null;
    target.lvSetting = null;
    target.btnOuter = null;
  }
}
