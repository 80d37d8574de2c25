/*
 * Wires PropertyFeeActivity to its layout. bind looks up each required view by id inside source,
 * casts it to the type of the matching target field and stores it. It also attaches click
 * listeners to the exit row and the pay button, and both forward to the activity's onClick. unbind
 * clears the same fields. bind must run after the activity's content view is set, since every
 * lookup needs the view to exist already.
 */
package build.social.com.social.livingpayment.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import build.social.com.social.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * The type bound T lets one binder serve PropertyFeeActivity and any subclass of it, writing
 * straight into its package-visible fields.
 */
public class PropertyFeeActivity$$ViewBinder<T extends PropertyFeeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for each lookup. Each pair of lines finds a view and then
    // casts it, so a listener set after a cast attaches to that same view.
    View view;
    // findRequiredView fails with an exception naming the quoted field when the id is missing from
    // the layout, so a layout lacking any of these ids stops binding at that point.
    view = finder.findRequiredView(source, R.id.tv_emailtitle, "field 'tvEmailtitle'");
    target.tvEmailtitle = finder.castView(view, R.id.tv_emailtitle, "field 'tvEmailtitle'");
    view = finder.findRequiredView(source, R.id.ll_phone_exit, "field 'llPhoneExit' and method 'onClick'");
    target.llPhoneExit = finder.castView(view, R.id.ll_phone_exit, "field 'llPhoneExit'");
    // DebouncingOnClickListener filters rapid repeat clicks before passing the clicked view to the
    // activity, whose onClick then switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_address, "field 'tvAddAddress'");
    target.tvAddAddress = finder.castView(view, R.id.tv_add_address, "field 'tvAddAddress'");
    view = finder.findRequiredView(source, R.id.layout_actionbar, "field 'layoutActionbar'");
    target.layoutActionbar = finder.castView(view, R.id.layout_actionbar, "field 'layoutActionbar'");
    view = finder.findRequiredView(source, R.id.tv_property_fee_name, "field 'tvPropertyFeeName'");
    target.tvPropertyFeeName = finder.castView(view, R.id.tv_property_fee_name, "field 'tvPropertyFeeName'");
    view = finder.findRequiredView(source, R.id.tv_property_fee_address, "field 'tvPropertyFeeAddress'");
    target.tvPropertyFeeAddress = finder.castView(view, R.id.tv_property_fee_address, "field 'tvPropertyFeeAddress'");
    view = finder.findRequiredView(source, R.id.tv_property_fee_payment_year, "field 'tvPropertyFeePaymentYear'");
    target.tvPropertyFeePaymentYear = finder.castView(view, R.id.tv_property_fee_payment_year, "field 'tvPropertyFeePaymentYear'");
    view = finder.findRequiredView(source, R.id.tv_property_fee_oeder_number, "field 'tvPropertyFeeOederNumber'");
    target.tvPropertyFeeOederNumber = finder.castView(view, R.id.tv_property_fee_oeder_number, "field 'tvPropertyFeeOederNumber'");
    view = finder.findRequiredView(source, R.id.tv_property_fee_money, "field 'tvPropertyFeeMoney'");
    target.tvPropertyFeeMoney = finder.castView(view, R.id.tv_property_fee_money, "field 'tvPropertyFeeMoney'");
    view = finder.findRequiredView(source, R.id.tv_immediate_payment, "field 'tvImmediatePayment' and method 'onClick'");
    target.tvImmediatePayment = finder.castView(view, R.id.tv_immediate_payment, "field 'tvImmediatePayment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_isHaveOrder, "field 'llIsHaveOrder'");
    target.llIsHaveOrder = finder.castView(view, R.id.ll_isHaveOrder, "field 'llIsHaveOrder'");
    view = finder.findRequiredView(source, R.id.tv_isHaveOrder, "field 'tvIsHaveOrder'");
    target.tvIsHaveOrder = finder.castView(view, R.id.tv_isHaveOrder, "field 'tvIsHaveOrder'");
  }

  @Override
  public void unbind(T target) {
    // Sets every field filled in bind back to null so the activity no longer points at views from
    // the old layout; the list matches bind field for field.
    target.tvEmailtitle = null;
    target.llPhoneExit = null;
    target.tvAddAddress = null;
    target.layoutActionbar = null;
    target.tvPropertyFeeName = null;
    target.tvPropertyFeeAddress = null;
    target.tvPropertyFeePaymentYear = null;
    target.tvPropertyFeeOederNumber = null;
    target.tvPropertyFeeMoney = null;
    target.tvImmediatePayment = null;
    target.llIsHaveOrder = null;
    target.tvIsHaveOrder = null;
  }
}
