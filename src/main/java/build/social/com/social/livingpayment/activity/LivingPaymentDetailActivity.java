/*
 * Shows the payment details for one address and checks the amount entered before moving to the
 * order screen. onCreate binds the views, then fills them from the address bean and account string
 * passed in the Intent. The next button validates the amount and forwards bean, amount and account
 * to LivingPaymentOrderActivity, closing this screen.
 */
package build.social.com.social.livingpayment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import build.social.com.social.R;
import build.social.com.social.livingpayment.bean.LivingPaymentBean;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * 缴费详情
 */

public class LivingPaymentDetailActivity extends FragmentActivity implements View.OnClickListener {
    @Bind(R.id.tv_emailtitle)
    TextView tvEmailtitle;
    @Bind(R.id.ll_phone_exit)
    LinearLayout llPhoneExit;
    @Bind(R.id.tv_add_address)
    TextView tvAddAddress;
    @Bind(R.id.layout_actionbar)
    RelativeLayout layoutActionbar;
    @Bind(R.id.tv_house_number)
    TextView tvHouseNumber;
    @Bind(R.id.tv_user_number)
    TextView tvUserNumber;
    @Bind(R.id.tv_common_address)
    TextView tvCommonAddress;
    @Bind(R.id.tv_amount_of_supplement)
    TextView tvAmountOfSupplement;
    @Bind(R.id.tv_amount_of_buckle)
    TextView tvAmountOfBuckle;
    @Bind(R.id.et_input_account)
    EditText etInputAccount;
    @Bind(R.id.tv_next)
    TextView tvNext;
    @Bind(R.id.tv_company)
    TextView tvCompany;
    /**
     * Address received under the "queryBean" extra and passed on unchanged to the order screen.
     */
    private LivingPaymentBean.ResultBean.UserAddressBean userAddressBean;
    /**
     * Account number received under the "etContent" extra and shown in tvUserNumber; it is sent on
     * under the "etAccount" key.
     */
    private String etContent;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_living_payment_detail);
        // Binding must come before initView, which writes to the bound fields.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        if (getIntent() != null) {
            // Both extras are read through getExtras, and the lines below read userAddressBean
            // right away.
            userAddressBean = (LivingPaymentBean.ResultBean.UserAddressBean) getIntent().getExtras().getSerializable("queryBean");
            etContent = getIntent().getExtras().getString("etContent");
        }
        tvEmailtitle.setText("缴费详情");
        tvHouseNumber.setText(userAddressBean.getRoomNumber() + "室");
        tvUserNumber.setText(etContent);
        tvCompany.setText(userAddressBean.getJfDw());
        // Joins province, city, district and community, then building + 号楼, unit + 单元 and room + 室
        // into one line with no separators.
        tvCommonAddress.setText(userAddressBean.getProvinceName() + userAddressBean.getCityName() + userAddressBean.getDistrictName() + userAddressBean.getCommunityName() + userAddressBean.getBuildingName() + "号楼" + userAddressBean.getUnitName() + "单元" + userAddressBean.getRoomNumber() + "室");
    }

    private void initData() {

    }

    @Override
    @OnClick({R.id.ll_phone_exit, R.id.tv_next})
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.ll_phone_exit:
                finish();
                break;
            case R.id.tv_next:
                // Text that is not a number parses as 0 and is rejected like an empty field: "abc"
                // becomes 0 and is rejected, "0.05" is below 0.1 and rejected, "12.5" is accepted.
                String inputAmount = etInputAccount.getText().toString();
                double amount;
                try {
                    amount = Double.parseDouble(inputAmount);
                } catch (NumberFormatException e) {
                    amount = 0;
                }
                if (TextUtils.isEmpty(inputAmount) || amount < 0.1 ) {
                    Toast.makeText(this, "金额不合法，请重新输入", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The typed text, not the parsed double, goes on as "etContent" (the amount),
                // while the received account moves to "etAccount".
                Intent intent = new Intent(this, LivingPaymentOrderActivity.class);
                intent.putExtra("queryBean", userAddressBean);
                intent.putExtra("etContent", inputAmount);
                intent.putExtra("etAccount", etContent);
                startActivity(intent);
                // Finishing here means Back from the order screen does not return to this one.
                finish();
                break;
        }
    }
}
