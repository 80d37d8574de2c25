/*
 * Binds the views of UserMoreHouseActivity's layout into that activity's fields and forwards
 * clicks on the exit row to its onClick through a debouncing listener. Each id must be present in
 * the layout, or findRequiredView fails with the quoted description. unbind sets the five fields
 * back to null.
 */
package build.social.com.social.mvcui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import build.social.com.social.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class UserMoreHouseActivity$$ViewBinder<T extends build.social.com.social.mvcui.UserMoreHouseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_emailtitle, "field 'tvEmailtitle'");
    target.tvEmailtitle = finder.castView(view, R.id.tv_emailtitle, "field 'tvEmailtitle'");
    view = finder.findRequiredView(source, R.id.ll_phone_exit, "field 'llPhoneExit' and method 'onClick'");
    target.llPhoneExit = finder.castView(view, R.id.ll_phone_exit, "field 'llPhoneExit'");
    // Only the exit row gets a listener here; the house list's item clicks are set up by the
    // activity itself.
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
    view = finder.findRequiredView(source, R.id.lv_more_house, "field 'lvMoreHouse'");
    // lvMoreHouse is cast to ListView, the field type declared in the activity.
    target.lvMoreHouse = finder.castView(view, R.id.lv_more_house, "field 'lvMoreHouse'");
  }

  @Override
  public void unbind(T target) {
    target.tvEmailtitle = null;
    target.llPhoneExit = null;
    target.tvAddAddress = null;
    target.layoutActionbar = null;
    target.lvMoreHouse = null;
  }
}
