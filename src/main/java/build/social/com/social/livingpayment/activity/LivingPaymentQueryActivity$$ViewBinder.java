/*
 * Connects LivingPaymentQueryActivity's seven view fields to the inflated layout and forwards
 * clicks on the exit row and the query-bill button to the activity's onClick. bind finds each
 * required id in source, casts it to the field's type and stores it on target. unbind sets all
 * seven fields back to null, after which the activity must not use them.
 */
package build.social.com.social.livingpayment.activity;

import android.view.View;

import build.social.com.social.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class LivingPaymentQueryActivity$$ViewBinder<T extends build.social.com.social.livingpayment.activity.LivingPaymentQueryActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for the two clickable views, so each found view is both cast into its field and
        // given the debouncing listener that calls target.onClick.
        View view;
        target.tvEmailtitle = finder.castView(finder.findRequiredView(source, R.id.tv_emailtitle, "field 'tvEmailtitle'"), R.id.tv_emailtitle, "field 'tvEmailtitle'");
        view = finder.findRequiredView(source, R.id.ll_phone_exit, "field 'llPhoneExit' and method 'onClick'");
        target.llPhoneExit = finder.castView(view, R.id.ll_phone_exit, "field 'llPhoneExit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvAddAddress = finder.castView(finder.findRequiredView(source, R.id.tv_add_address, "field 'tvAddAddress'"), R.id.tv_add_address, "field 'tvAddAddress'");
        target.layoutActionbar = finder.castView(finder.findRequiredView(source, R.id.layout_actionbar, "field 'layoutActionbar'"), R.id.layout_actionbar, "field 'layoutActionbar'");
        target.tvLivingPaymentType = finder.castView(finder.findRequiredView(source, R.id.tv_living_payment_type, "field 'tvLivingPaymentType'"), R.id.tv_living_payment_type, "field 'tvLivingPaymentType'");
        // etInputAccount is cast to EditText through castView's generic type, so a view of another
        // type under this id makes bind fail rather than assign the field.
        target.etInputAccount = finder.castView(finder.findRequiredView(source, R.id.et_input_account, "field 'etInputAccount'"), R.id.et_input_account, "field 'etInputAccount'");
        view = finder.findRequiredView(source, R.id.tv_query_bill, "field 'tvQueryBill' and method 'onClick'");
        target.tvQueryBill = finder.castView(view, R.id.tv_query_bill, "field 'tvQueryBill'");
        // Rapid repeat taps on the query button are dropped here; the activity itself does no
        // further throttling.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // After these assignments the activity's click handler would find null fields, so unbind
        // must only run once the views are no longer used.
        target.tvEmailtitle = null;
        target.llPhoneExit = null;
        target.tvAddAddress = null;
        target.layoutActionbar = null;
        target.tvLivingPaymentType = null;
        target.etInputAccount = null;
        target.tvQueryBill = null;
    }
}
