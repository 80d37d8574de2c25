/*
 * Lets the user enter an account number for the payment unit chosen earlier and passes both on to
 * the detail screen. initView reads the address record from the "queryBean" extra and shows its
 * payment unit. onClick checks the typed account and, if it passes, starts
 * LivingPaymentDetailActivity with the record and the account, then closes this screen.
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

public class LivingPaymentQueryActivity extends FragmentActivity implements View.OnClickListener {


    @Bind(R.id.ll_phone_exit)
    LinearLayout llPhoneExit;
    @Bind(R.id.tv_emailtitle)
    TextView tvEmailtitle;
    @Bind(R.id.layout_actionbar)
    RelativeLayout layoutActionbar;
    @Bind(R.id.tv_living_payment_type)
    TextView tvLivingPaymentType;
    @Bind(R.id.et_input_account)
    EditText etInputAccount;
    @Bind(R.id.tv_query_bill)
    TextView tvQueryBill;
    @Bind(R.id.tv_add_address)
    TextView tvAddAddress;
    /**
     * Received from the previous screen and forwarded unchanged as the "queryBean" extra when the
     * user queries.
     */
    private LivingPaymentBean.ResultBean.UserAddressBean userAddressBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_living_payment_query);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initData() {

    }


    private void initView() {

        if (getIntent() != null) {
            userAddressBean = (LivingPaymentBean.ResultBean.UserAddressBean) getIntent().getExtras().getSerializable("queryBean");
        }
        tvEmailtitle.setText("缴费查询");
        // The payment-type label shows the record's jfDw value, the same field the order screen
        // sends as the payment unit.
        tvLivingPaymentType.setText(userAddressBean.getJfDw());


    }

    @OnClick({R.id.ll_phone_exit, R.id.tv_query_bill})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_phone_exit:
                finish();
                break;
            case R.id.tv_query_bill:
                String account = etInputAccount.getText().toString();
                // Accounts shorter than eight characters are rejected with a toast: "1234567"
                // fails while "12345678" passes, and the characters themselves are not checked.
                if (TextUtils.isEmpty(account) || account.length() < 8) {
                    Toast.makeText(LivingPaymentQueryActivity.this, "账号不合法，请重新输入", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(LivingPaymentQueryActivity.this, LivingPaymentDetailActivity.class);
                intent.putExtra("queryBean", userAddressBean);
                // The typed account is sent under the "etContent" key.
                intent.putExtra("etContent", account);
                startActivity(intent);
                // Calling finish after startActivity means pressing back on the detail screen
                // skips this query screen.
                finish();
                break;
        }
    }
}
