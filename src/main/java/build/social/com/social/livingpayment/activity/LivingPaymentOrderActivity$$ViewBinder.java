/*
 * Connects LivingPaymentOrderActivity's view fields to the inflated layout and sends clicks on two
 * of those views back to the activity. bind looks up each id in source, casts the view to the
 * field's declared type and stores it on target. The exit row and the immediate-payment button
 * also get a DebouncingOnClickListener that forwards to target.onClick. unbind reverses this by
 * setting all thirteen fields bound here to null, so it must follow bind, and any use of those
 * fields after unbind sees null.
 */
package build.social.com.social.livingpayment.activity;

import android.view.View;

import build.social.com.social.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class LivingPaymentOrderActivity$$ViewBinder<T extends build.social.com.social.livingpayment.activity.LivingPaymentOrderActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Holds the looked-up view for the two clickable ids, because the same instance must be
        // cast into its field and also receive the click listener.
        View view;
        target.tvEmailtitle = finder.castView(finder.findRequiredView(source, R.id.tv_emailtitle, "field 'tvEmailtitle'"), R.id.tv_emailtitle, "field 'tvEmailtitle'");
        // findRequiredView fails with a message built from the description string when the id is
        // absent from source, so a layout lacking any of these ids stops binding instead of
        // leaving a null field.
        view = finder.findRequiredView(source, R.id.ll_phone_exit, "field 'llPhoneExit' and method 'onClick'");
        target.llPhoneExit = finder.castView(view, R.id.ll_phone_exit, "field 'llPhoneExit'");
        // The debouncing wrapper drops rapid repeat clicks before they reach onClick; the
        // activity's own three-second check for the payment button comes on top of this.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvAddAddress = finder.castView(finder.findRequiredView(source, R.id.tv_add_address, "field 'tvAddAddress'"), R.id.tv_add_address, "field 'tvAddAddress'");
        target.layoutActionbar = finder.castView(finder.findRequiredView(source, R.id.layout_actionbar, "field 'layoutActionbar'"), R.id.layout_actionbar, "field 'layoutActionbar'");
        target.tvHouseNumber = finder.castView(finder.findRequiredView(source, R.id.tv_house_number, "field 'tvHouseNumber'"), R.id.tv_house_number, "field 'tvHouseNumber'");
        target.tvUserNumber = finder.castView(finder.findRequiredView(source, R.id.tv_user_number, "field 'tvUserNumber'"), R.id.tv_user_number, "field 'tvUserNumber'");
        target.tvCompany = finder.castView(finder.findRequiredView(source, R.id.tv_company, "field 'tvCompany'"), R.id.tv_company, "field 'tvCompany'");
        target.tvCommonAddress = finder.castView(finder.findRequiredView(source, R.id.tv_common_address, "field 'tvCommonAddress'"), R.id.tv_common_address, "field 'tvCommonAddress'");
        target.tvAmountOfSupplement = finder.castView(finder.findRequiredView(source, R.id.tv_amount_of_supplement, "field 'tvAmountOfSupplement'"), R.id.tv_amount_of_supplement, "field 'tvAmountOfSupplement'");
        target.tvAmountOfBuckle = finder.castView(finder.findRequiredView(source, R.id.tv_amount_of_buckle, "field 'tvAmountOfBuckle'"), R.id.tv_amount_of_buckle, "field 'tvAmountOfBuckle'");
        target.tvInputAccount = finder.castView(finder.findRequiredView(source, R.id.tv_input_account, "field 'tvInputAccount'"), R.id.tv_input_account, "field 'tvInputAccount'");
        view = finder.findRequiredView(source, R.id.tv_immediate_payment, "field 'tvImmediatePayment' and method 'onClick'");
        target.tvImmediatePayment = finder.castView(view, R.id.tv_immediate_payment, "field 'tvImmediatePayment'");
        // The second clickable view gets the same kind of forwarding listener, so onClick has to
        // tell the two apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvAccount = finder.castView(finder.findRequiredView(source, R.id.tv_account, "field 'tvAccount'"), R.id.tv_account, "field 'tvAccount'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the references lets the views be released along with the layout; nothing here
        // removes the click listeners that bind set.
        target.tvEmailtitle = null;
        target.llPhoneExit = null;
        target.tvAddAddress = null;
        target.layoutActionbar = null;
        target.tvHouseNumber = null;
        target.tvUserNumber = null;
        target.tvCompany = null;
        target.tvCommonAddress = null;
        target.tvAmountOfSupplement = null;
        target.tvAmountOfBuckle = null;
        target.tvInputAccount = null;
        target.tvImmediatePayment = null;
        target.tvAccount = null;
    }
}
