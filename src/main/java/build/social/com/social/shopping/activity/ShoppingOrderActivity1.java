/*
 * Hosts ShoppingOrderFragment for one business. The launching intent's business id, name, image,
 * Psj and Qsj are read, the name becomes the title, and the values are passed to the fragment as
 * arguments. The fragment is placed in fl_root by a back-stacked replace. Back or the exit button
 * closes the whole page, and onDestroy takes it out of Door.pages.
 */
package build.social.com.social.shopping.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import build.social.com.social.R;
import build.social.com.social.helper.Door;
import build.social.com.social.shopping.fragment.ShoppingOrderFragment;

public class ShoppingOrderActivity1 extends FragmentActivity implements View.OnClickListener {
    /**
     * Set in onCreate to the open page.
     */
    public static ShoppingOrderActivity1 shoppingOrderActivity1;
    private static final String TAG = "ShoppingOrderActivity";
    /**
     * Every fragment transaction in loadFragment is begun from this manager.
     */
    private FragmentManager manager = getSupportFragmentManager();
    private String businessId, businessName,BusinessImg,Psj,Qsj;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_shopping_order);
        shoppingOrderActivity1=this;
        initView();
        Door.pages.add(this);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        //接收上一个页面的businessId
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            // Extras are read under capitalised keys such as "BusinessId", and initFragment passes
            // them on under "businessId" and "businessName".
            businessId = bundle.getString("BusinessId");
            businessName = bundle.getString("BusinessName");
            BusinessImg=bundle.getString("BusinessImg");
            Psj=bundle.getString("Psj");
            Qsj=bundle.getString("Qsj");

        }
        Log.d(TAG, "商家的Id：" + businessId);
        setContentView( R.layout.activity_shopping_order);
        //初始化控件
        TextView tv_emailtitle = (TextView) findViewById(R.id.tv_emailtitle);
        // String concatenation shows "null" when the name extra is absent.
        tv_emailtitle.setText(""+businessName);
        LinearLayout ll_phone_exit = (LinearLayout) findViewById(R.id.ll_phone_exit);
        //监听
        ll_phone_exit.setOnClickListener(this);
        initFragment();
    }

    /**
     * 初始化ShoppingOrderFragment
     */
    private void initFragment() {
        // The fragment receives the business values as arguments.
        ShoppingOrderFragment shoppingOrderFragment = new ShoppingOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("businessId",businessId);
        bundle.putString("businessName",businessName);
        bundle.putString("BusinessImg",BusinessImg);
        bundle.putString("Qsj",Qsj);
        bundle.putString("Psj",Psj);
        shoppingOrderFragment.setArguments(bundle);
        // loadFragment replaces whatever fl_root holds, uses the open transition, adds the change
        // to the back stack and commits it.
        loadFragment(shoppingOrderFragment, R.id.fl_root, true);

    }

    /**
     * 加载Fragment
     */
    public void loadFragment(Fragment fragment, int layoutId, boolean isBackStack) {
        //2.获取开启事务
        FragmentTransaction transaction = manager.beginTransaction();
        //3，替换fragment
        transaction.replace(layoutId, fragment);
        //4，设置动画效果
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        //5，加入回退栈管理--可以让fragment的状态得到保留
        transaction.addToBackStack(null);
        //6，提交事务--不能忘记
        transaction.commit();

    }

    /**
     * 为了是fragment可以监听手机自带的按钮事件，将BACK事件传递给fragment
     */
    @Override
    public void onBackPressed() {
        //目的是按返回键的时候可以退出fragment的管理，但默认打开第一个Fragment的时候要加入回退栈管理
        super.onBackPressed();
        // super.onBackPressed pops the fragment back stack first; finish() then closes the
        // activity, so one press leaves the page.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_phone_exit:
                //点击退出当前页面
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 页面关闭
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the page from the shared list that onCreate added it to.
        Door.pages.remove(this);
    }
}
