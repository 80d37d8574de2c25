/*
 * Binds the payment detail screen's views for ButterKnife: bind looks up each required view in the
 * source by id, casts it into the matching field of the target, and gives the exit button and the
 * next button a click listener that forwards to the target's onClick. unbind clears the same
 * twelve fields so the activity stops holding its views. bind has to run before the activity reads
 * any of these fields.
 */
package build.social.com.social.livingpayment.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import build.social.com.social.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class LivingPaymentDetailActivity$$ViewBinder<T extends LivingPaymentDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the quoted field when the id is missing, so every
   * id looked up here must exist in the layout being bound.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_emailtitle, "field 'tvEmailtitle'");
    target.tvEmailtitle = finder.castView(view, R.id.tv_emailtitle, "field 'tvEmailtitle'");
    view = finder.findRequiredView(source, R.id.ll_phone_exit, "field 'llPhoneExit' and method 'onClick'");
    target.llPhoneExit = finder.castView(view, R.id.ll_phone_exit, "field 'llPhoneExit'");
    // DebouncingOnClickListener ignores further clicks until the main thread has moved on, so a
    // quick double tap on exit reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_address, "field 'tvAddAddress'");
    target.tvAddAddress = finder.castView(view, R.id.tv_add_address, "field 'tvAddAddress'");
    view = finder.findRequiredView(source, R.id.layout_actionbar, "field 'layoutActionbar'");
    target.layoutActionbar = finder.castView(view, R.id.layout_actionbar, "field 'layoutActionbar'");
    view = finder.findRequiredView(source, R.id.tv_house_number, "field 'tvHouseNumber'");
    target.tvHouseNumber = finder.castView(view, R.id.tv_house_number, "field 'tvHouseNumber'");
    view = finder.findRequiredView(source, R.id.tv_user_number, "field 'tvUserNumber'");
    target.tvUserNumber = finder.castView(view, R.id.tv_user_number, "field 'tvUserNumber'");
    view = finder.findRequiredView(source, R.id.tv_common_address, "field 'tvCommonAddress'");
    target.tvCommonAddress = finder.castView(view, R.id.tv_common_address, "field 'tvCommonAddress'");
    view = finder.findRequiredView(source, R.id.tv_amount_of_supplement, "field 'tvAmountOfSupplement'");
    target.tvAmountOfSupplement = finder.castView(view, R.id.tv_amount_of_supplement, "field 'tvAmountOfSupplement'");
    view = finder.findRequiredView(source, R.id.tv_amount_of_buckle, "field 'tvAmountOfBuckle'");
    target.tvAmountOfBuckle = finder.castView(view, R.id.tv_amount_of_buckle, "field 'tvAmountOfBuckle'");
    view = finder.findRequiredView(source, R.id.et_input_account, "field 'etInputAccount'");
    target.etInputAccount = finder.castView(view, R.id.et_input_account, "field 'etInputAccount'");
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
    target.tvNext = finder.castView(view, R.id.tv_next, "field 'tvNext'");
    // Same forwarding for the next button; both ids end up in the target's single onClick switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_company, "field 'tvCompany'");
    target.tvCompany = finder.castView(view, R.id.tv_company, "field 'tvCompany'");
  }

  /**
   * Nulls each field assigned in bind, one for one; a field added to bind needs a matching line
   * here.
   */
  @Override public void unbind(T target) {
    target.tvEmailtitle = null;
    target.llPhoneExit = null;
    target.tvAddAddress = null;
    target.layoutActionbar = null;
    target.tvHouseNumber = null;
    target.tvUserNumber = null;
    target.tvCommonAddress = null;
    target.tvAmountOfSupplement = null;
    target.tvAmountOfBuckle = null;
    target.etInputAccount = null;
    target.tvNext = null;
    target.tvCompany = null;
  }
}
