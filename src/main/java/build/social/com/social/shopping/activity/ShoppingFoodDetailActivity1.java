/*
 * Shows one product's detail and lets the user build a cart for that product's business. onCreate
 * starts a request for the detail, and its callback fills the views and builds resultBean, the
 * cart line that the plus, minus, popup and checkout handlers all read. Quantity is re-read from
 * the on-screen count text on each tap, while the shared fields count, priceSum and buyNum hold
 * the running figures that showSeleted turns into the footer. Stored cart lines go through
 * UIHelper, keyed by product and business id. The popup's CartAdapter edits the same fields, and
 * the checkout button passes business data on to SubmitOrdersActivity.
 */
package build.social.com.social.shopping.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import build.social.com.social.R;
import build.social.com.social.cons.ConsBaseURL;
import build.social.com.social.customview.recvclerviewother.ImageLoaderUtil;
import build.social.com.social.customview.utils.GlideCircleTransform;
import build.social.com.social.helper.Door;
import build.social.com.social.shopping.bean.ShoppingFoodDetailBean;
import build.social.com.social.shopping.bean.ShoppingOrderCartBean;
import build.social.com.social.shopping.utils.UIHelper;
import build.social.com.social.shopping.utils.Utils;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

public class ShoppingFoodDetailActivity1 extends FragmentActivity implements View.OnClickListener {
    /**
     * Set in onCreate and set back to null in onDestroy, so it points at the open page or is null.
     */
    public static ShoppingFoodDetailActivity1 shoppingFoodDetailActivity1=null;
    private static final String TAG = "FoodDetailActivity1";
    private TextView tv_emailtitle, tv_food_detail_name, tv_food_detail_sale_count, tv_food_detail_dsc, tv_food_detail_price;
    private LinearLayout ll_phone_exit;
    private ImageView tv_food_detail_image;
    private ImageView add_product_view, remove_product_view, shopCart;
    private TextView add_count_view, mPriceSumView, selectedView, buyNumView;
    private FrameLayout cartFrame;
    private PopupWindow popupWindow;
    private ListView popuListView;
    /**
     * buyNum counts units added minus units removed and decides whether the footer shows totals;
     * count is the quantity last read from a count text and adjusted. The popup's clear button
     * sets both back to 0.
     */
    private int buyNum = 0, count = 0;
    /**
     * Running sum of unit prices added minus those removed; it is rounded only for display, by
     * convert.
     */
    private double priceSum = 0;
    /**
     * 0 until the detail is parsed; updateCart uses it as the business key for every stored line.
     */
    private int businessId=0;
    private HttpUtils httpUtils;
    private Gson gson;
    /**
     * First entry of the detail response, kept for its raw string fields such as the product id.
     */
    private ShoppingFoodDetailBean.ResultBean resultBean1;
    /**
     * Cart-ready copy of the detail; it stays null until a successful response, which is why
     * addProduct and initPopWindow return early.
     */
    private ShoppingOrderCartBean resultBean;
    private String productId,mType;
    /**
     * The stored lines for this business, shared with CartAdapter so its click handlers can set a
     * row's sale count by position.
     */
    private List<ShoppingOrderCartBean> mCartList;
    private CartAdapter cartAdapter=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_food_detail1);
        shoppingFoodDetailActivity1=this;
        // initData only starts an asynchronous request; its callback fills views that initView
        // looks up on the next line.
        initData();
        initView();
        initViewManager();
        // Registers the page in the shared Door.pages list.
        Door.pages.add(this);
    }


    /**
     * 初始化控件
     */
    private void initView() {
        //控件初始化
        tv_emailtitle = (TextView) findViewById(R.id.tv_emailtitle);//商品名称顶部
        ll_phone_exit = (LinearLayout) findViewById(R.id.ll_phone_exit);//返回键
        tv_food_detail_name = (TextView) findViewById(R.id.tv_food_detail_name);//名称（详情页）
        tv_food_detail_sale_count = (TextView) findViewById(R.id.tv_food_detail_sale_count);//销售数量
        tv_food_detail_price = (TextView) findViewById(R.id.tv_food_detail_price);//商品售价
        tv_food_detail_dsc = (TextView) findViewById(R.id.tv_food_detail_dsc);//简介
        tv_food_detail_image = (ImageView) findViewById(R.id.tv_food_detail_image);//图片
        add_product_view = (ImageView) findViewById(R.id.add_product_view);//添加商品
        remove_product_view = (ImageView) findViewById(R.id.remove_product_view);//删除商品
        shopCart=(ImageView)findViewById(R.id.iv_add_cart);//购物车小图片
        add_count_view = (TextView) findViewById(R.id.add_count_view);//数量
        cartFrame = (FrameLayout) findViewById(R.id.cart_frame);//点击进去购物车
        mPriceSumView = (TextView) findViewById(R.id.price_sum_view);//总共多少钱
        selectedView = (TextView) findViewById(R.id.selected_view);//选好了
        buyNumView = (TextView) findViewById(R.id.tv_count_price);//购物车里这面的数量
        //监听
        ll_phone_exit.setOnClickListener(this);
        cartFrame.setOnClickListener(this);
        add_product_view.setOnClickListener(this);
        remove_product_view.setOnClickListener(this);
        shopCart.setOnClickListener(this);
        selectedView.setOnClickListener(this);
    }
    /**
     * Reads productId and Type from the launching intent, then sends a GET whose response is
     * handled by initViewData.
     */
    private void initData() {
        //获取商品id
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            // Type "1" clears this business's stored cart when the detail arrives and when the page closes.
            productId = bundle.getString("productId");
            mType = bundle.getString("Type");
        }

        //获取美食详情
        //1声明utils
        httpUtils = new HttpUtils(5000);
        //2配置缓存
        httpUtils.configCurrentHttpCacheExpiry(0L);
        //3配置解析
        gson = new Gson();
        //4.配置参数
        RequestParams params = new RequestParams();
        // The client was built with a 5000 ms timeout and zero cache expiry, so no cached reply is
        // reused. productId goes into the query string, e.g. ?productId=12.
        params.addQueryStringParameter("productId", productId);
        //5发送请求
        httpUtils.send(HttpRequest.HttpMethod.GET, ConsBaseURL.getUrlAPI(this) + "Shoping.asmx/getProductDetail", params, new RequestCallBack<Object>() {
            // Receives the response body of Shoping.asmx/getProductDetail and hands it to
            // initViewData as a string.
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                Log.d(TAG, "获取美食详情数据成功:" + responseInfo.result);
                //解析json串
                initViewData(responseInfo.result.toString());
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failed request only logs, so resultBean stays null and the plus and cart
                // buttons do nothing.
                Log.d(TAG, "获取美食详情数据失败");
            }
        });
    }
    /**
     * 解析详情数据并显示到界面
     * @param json
     */
    private void initViewData(String json) {
        ShoppingFoodDetailBean bean = gson.fromJson(json, ShoppingFoodDetailBean.class);
        if (json != null) {
            // Only a state of "1" with a non-null result list fills the page, and the first entry
            // of that list is taken as the product.
            if (bean.getState().equals("1")) {
                if (bean.getResult() != null) {
                    resultBean1 = bean.getResult().get(0);
                    //便于添加购物车
                    resultBean=new ShoppingOrderCartBean();
                    // The cart line copies the detail; price, product id, business id and sale
                    // count arrive as strings and are parsed, so a non-numeric value throws.
                    resultBean.setQsj(resultBean1.getQsj());
                    resultBean.setPsj(resultBean1.getPsj());
                    resultBean.setPrice( Double.parseDouble(resultBean1.getPrice()));
                    resultBean.setProductId(Integer.parseInt(resultBean1.getProductId()));
                    businessId = Integer.parseInt(resultBean1.getBusinessId());
                    resultBean.setBusinessId(businessId);
                    //清空购物车
                    if (TextUtils.equals("1",mType)){
                        // With Type "1" the stored cart for this business is emptied before
                        // anything is added from this page.
                        UIHelper.clearCart(this,businessId);
                    }
                    resultBean.setImageUrl(resultBean1.getImg());
                    resultBean.setBzf(resultBean1.getExtension2());
                    resultBean.setName(resultBean1.getName());
                    // Sale count is read from Extension1, and bzf was copied from Extension2; the
                    // top title below shows Extension.
                    resultBean.setSaleCount(Integer.parseInt(resultBean1.getExtension1()));
                    //设置ui
                    tv_emailtitle.setText(resultBean1.getExtension());
                    tv_food_detail_name.setText(resultBean.getName());
                    tv_food_detail_sale_count.setText("月销"+resultBean.getSaleCount());
                    tv_food_detail_price.setText("￥"+resultBean.getPrice());
                    // After the texts, the image is loaded from the server's shopping/product/org/
                    // folder plus the image name, cropped to a circle.
                    tv_food_detail_dsc.setText(resultBean1.getCon());
                    //图片
                    ImageLoaderUtil.displayImage(ImageLoaderUtil.PLAYHOLER_IMAGE_TYPE.BIG_BG, Glide.with(this), ConsBaseURL.getUrl(this) + "shopping/product/org/" + resultBean1.getImg(), tv_food_detail_image, new GlideCircleTransform(this));
                }
            }
        }
    }


    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_phone_exit:
                //返回
                finish();
                break;
            case R.id.cart_frame:
                //展示购物车
                initPopWindow();
                break;
            case R.id.add_product_view:
                //添加
                addProduct();
                break;
            case R.id.remove_product_view:
                //删除
                removeProduct();
                break;
            case R.id.iv_add_cart:
                //购物车小图片
                initPopWindow();
                break;
            case R.id.selected_view:
                //选好了
                String moneySum=mPriceSumView.getText().toString();
                if (TextUtils.equals("请点餐~",moneySum)){
                    Toast.makeText(this,"您还没有点餐，请先点餐在提交",Toast.LENGTH_SHORT).show();
                }else {
                    // substring(3) drops that three-character prefix, e.g. "共￥:23.5" gives 23.5.
                    String  moneySum1 = moneySum.substring(3);
                    double money = Double.parseDouble(moneySum1);
                    Log.d(TAG,"总共多少钱："+money);
                    //点击提交的时候传到下一个页面

                    Intent intent=new Intent(this,SubmitOrdersActivity.class);
                    //商家编号
                    intent.putExtra("businessId1",""+resultBean.getBusinessId());
                    // Both business id extras carry the same value, since resultBean's business id
                    // is set from businessId; businessName receives the product name.
                    intent.putExtra("businessId",""+businessId);
                    intent.putExtra("businessName",resultBean.getName());
                    intent.putExtra("BusinessImg",resultBean.getImageUrl());
                    intent.putExtra("Psj",resultBean.getPsj());
                    intent.putExtra("Qsj",resultBean.getQsj());
                    intent.putExtra("Type",mType);
                    startActivity(intent);
                }

                break;
        }
    }

    /**
     * 往购物车加入东西
     */
    private void addProduct() {
        // Taps before the detail has loaded are ignored.
        if (resultBean == null) return;
        //每次加入，数量加1
        count = Integer.parseInt(add_count_view.getText().toString());
        // The count text is the source of quantity: it is read, raised by one and written back,
        // e.g. "2" becomes 3.
        count += 1;
        //每次加入，总金额累加
        priceSum += resultBean.getPrice();
        // Shows the count and minus controls that removeProduct hides once the count drops below
        // 1.
        add_count_view.setVisibility(View.VISIBLE);
        remove_product_view.setVisibility(View.VISIBLE);
        add_count_view.setText(count + "");//产品数量
        // addCart, via showSeleted, then rewrites this badge with buyNum.
        buyNumView.setText(count + "");//购物车数量
        //设置商品的数量
        resultBean.setCount(count);
        //加入购物车
        addCart();
        // addCart has already raised buyNum and refreshed the footer; updateCart stores the line
        // with its sale count taken from count.
        updateCart(resultBean);
    }

    /**
     * 从购物车删除
     */
    private void removeProduct() {
        //每次减少，数量减1
        count = Integer.parseInt(add_count_view.getText().toString());
        // Mirror of addProduct: one unit comes off count and priceSum. E.g. text "1" gives 0: both
        // controls hide, the stored line is deleted, and removeCart lowers buyNum.
        count -= 1;
        //每次减少，总金额递减
        priceSum -= resultBean.getPrice();
        if (count < 1) {
            remove_product_view.setVisibility(View.GONE);
            add_count_view.setVisibility(View.GONE);
        }
        add_count_view.setText(count + "");
        if (count == 0) {
            // At exactly zero the stored line is removed instead of rewritten with a zero count.
            deleteProductId(Integer.parseInt(resultBean1.getProductId()));
        } else {
            //显示在界面上
            updateCart(resultBean);
        }
        // Runs last, so the footer is refreshed after the stored line has changed.
        removeCart();
    }

    /**
     * 如果购物车的商品为0，就删除
     * @param productId
     */
    private void deleteProductId(int productId) {
        // Deletes the stored line by product id alone.
        UIHelper.deleteCart(this,productId);
    }

    /**
     * 从购物车中删除购买了多少件商品
     */
    public void removeCart() {
        // Lowers the unit count and refreshes the footer; the popup's row handler also calls it.
        buyNum--;
        showSeleted();
    }

    /**
     * 当购物车中的结算模块发生变化 ，需要更新
     */
    private void showSeleted() {
        // With units in the cart the footer shows the badge and the rounded sum; otherwise it
        // returns to the empty state.
        if (buyNum > 0) {
            buyNumView.setVisibility(View.VISIBLE);
            buyNumView.setText("" + buyNum);
            mPriceSumView.setText("共￥:" + convert(priceSum) + "");
            mPriceSumView.setTextColor(getResources().getColor(R.color.big_red));
            // The minimum order compares the rounded sum with 15, e.g. 12.5 shows "￥15起送" and
            // keeps checkout disabled, while 15.0 enables "选好了".
            if (convert(priceSum)>=15){
                selectedView.setEnabled(true);
                selectedView.setText("选好了");
                selectedView.setBackgroundResource(R.drawable.face_take_picture_red_circle);
            }else {
                selectedView.setEnabled(false);
                selectedView.setText("￥" +15 + "起送");
                selectedView.setBackgroundResource(R.drawable.face_take_picture_gray_circle);
            }
            shopCart.setImageResource(R.drawable.cart13);
            cartFrame.setEnabled(true);

        } else {
            // This placeholder must match the string onClick tests before it parses a sum.
            mPriceSumView.setText("请点餐~");
            mPriceSumView.setTextColor(getResources().getColor(R.color.cart_choice_color));
            selectedView.setEnabled(false);
            selectedView.setText("￥" +15   + "起送");
            selectedView.setBackgroundResource(R.drawable.face_take_picture_gray_circle);
            shopCart.setImageResource(R.drawable.cart12);
            buyNumView.setVisibility(View.GONE);
            // An empty cart closes an open popup and disables the cart frame.
            if (popupWindow != null) popupWindow.dismiss();
            cartFrame.setEnabled(false);
        }
    }

    /**
     * 初始化购物车
     */
    private void initPopWindow() {
        // No popup until the detail has loaded, because the list is fetched by resultBean's
        // business id.
        if (resultBean == null) return;
        View contentView = LayoutInflater.from(this).inflate(R.layout.popu_cart, null);
        // Fills the screen minus twice the cart bar plus 10, e.g. 1920 − 2×100 + 10 = 1730 px.
        int height = Utils.getScreenHeight(this) - 2 * cartFrame.getHeight() + 10;
        // A new window is built on every open and replaces the field that the clear button and
        // showSeleted dismiss.
        popupWindow = new PopupWindow(contentView, Utils.getScreenWidth(this), height);
        popupWindow.setContentView(contentView);
        // Clearing removes every stored line for the business and sets count, priceSum and buyNum
        // back to 0, so showSeleted shows the empty state.
        contentView.findViewById(R.id.cart_clear_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清空购物车
                UIHelper.clearCart(ShoppingFoodDetailActivity1.this,resultBean.getBusinessId());
                cartFrame.setEnabled(false);
                popupWindow.dismiss();
                remove_product_view.setVisibility(View.GONE);
                add_count_view.setVisibility(View.GONE);
                count = 0;
                add_count_view.setText(count+"");
                priceSum = 0;
                buyNum = 0;
                showSeleted();
            }
        });
        popuListView = (ListView) contentView.findViewById(R.id.cart_list);
        // Loads the stored lines into the popup's list.
        getCart(popuListView);

        // Lets the popup take focus and key events while it is shown.
        popupWindow.setFocusable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves every touch to normal handling.
                return false;
            }
        });
        // A tap on content_view closes the popup.
        contentView.findViewById(R.id.content_view).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.ban_tou));
        popupWindow.setBackgroundDrawable(dw);
        // The background colour is drawn at alpha 100 of 255.
        popupWindow.getBackground().setAlpha(100);

        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        // Drops the popup below the cart bar with the custom animation.
        popupWindow.showAsDropDown(cartFrame);

    }

    /**
     * 代到购物车的数据
     * @param listView
     */
    private void getCart(ListView listView) {
        //根据商家编号查询该商家的信息
        mCartList = UIHelper.getCartList(this,resultBean.getBusinessId());
        // The adapter keeps mCartList itself, so position-based edits in its handlers change the
        // list it draws.
        cartAdapter=new CartAdapter(this,mCartList);
        listView.setAdapter(cartAdapter);
    }

    /**
     * 购物车的数量累加
     */
    private void addCart() {
        buyNum++;
        showSeleted();
    }

    /**
     *刷新购物车
     */
    private void deleteData(){
        // Reloads the stored lines after a row is deleted and gives popuListView a new adapter;
        // exceptions are only printed.
        try {
            mCartList = UIHelper.getCartList(this,resultBean.getBusinessId());
            CartAdapter cartAdapter1 = new CartAdapter(this,mCartList);
            popuListView.setAdapter(cartAdapter1);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * 更新购物车
     * @param resultBean
     */
    private void updateCart(ShoppingOrderCartBean resultBean) {
        // Builds a fresh line from the bean's name, id, price, bzf and image, with the sale count
        // taken from the count field rather than from the bean, so callers set count first. E.g.
        // count 3 stores saleCount 3 under this page's businessId.
        int productId = resultBean.getProductId();
        String name = resultBean.getName();
        double price = resultBean.getPrice();
        ShoppingOrderCartBean bean = new ShoppingOrderCartBean();
        bean.setName(name);
        bean.setProductId(productId);
        bean.setSaleCount(count);
        bean.setPrice(price);
        bean.setBzf(resultBean.getBzf());
        bean.setImageUrl(resultBean.getImageUrl());
        UIHelper.putCartLine(this,bean,productId,businessId);
    }

    /**
     * 保留两位小数
     * @param value
     * @return
     */
    static double convert(double value) {
        // Rounds to two decimals, e.g. 3.14159 gives 314.159, which rounds to 314, returned as
        // 3.14.
        long b = Math.round(value * 100);
        return b / 100.0;
    }

    /**
     * 页面的退出
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the static reference to this page.
        shoppingFoodDetailActivity1=null;
        // With Type "1" the business's stored cart is emptied on exit, but only when the detail
        // had loaded.
        if (TextUtils.equals("1",mType) && resultBean != null){
            UIHelper.clearCart(this,resultBean.getBusinessId());
        }
    }

    /**
     * 购物车适配器
     */
    class CartAdapter extends BaseAdapter {
        private Context mContext = null;
        private List<ShoppingOrderCartBean> list = null;

        /**
         * Draws the given lines; the handlers in getView change the activity's count, priceSum and
         * buyNum as well as the row.
         */
        public CartAdapter(Context context, List<ShoppingOrderCartBean> list) {
            mContext = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows are identified by position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows keep their views in a ViewHolder tag, so only new rows are inflated
            // and looked up.
            final ShoppingOrderCartBean mCart = list.get(position);
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.cart_item, null);
                TextView nameView = (TextView) convertView.findViewById(R.id.product_name_view);
                TextView countView = (TextView) convertView.findViewById(R.id.add_count_view);
                TextView totalPrice = (TextView) convertView.findViewById(R.id.product_totle_price_view);
                ImageView removeProductImage = (ImageView) convertView.findViewById(R.id.remove_product_view);
                ImageView addProductImage = (ImageView) convertView.findViewById(R.id.add_product_view);
                viewHolder = new ViewHolder(nameView, countView, totalPrice, removeProductImage, addProductImage);
                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            //设置给item
            viewHolder.tvname.setText(mCart.getName());
            // The price column shows the unit price of the line.
            viewHolder.totalPrice.setText("￥"+mCart.getPrice());
            viewHolder.countView.setText(String.valueOf(mCart.getSaleCount()));
            // A row with a count below 1 hides its minus and count views.
            if (Integer.parseInt(viewHolder.countView.getText().toString()) < 1) {
                viewHolder.removeProductImage.setVisibility(View.GONE);
                viewHolder.countView.setVisibility(View.GONE);
            } else {
                viewHolder.removeProductImage.setVisibility(View.VISIBLE);
                viewHolder.countView.setVisibility(View.VISIBLE);
            }


            // Final copy that the click listeners below can capture.
            final ViewHolder finalViewHolder = viewHolder;
            viewHolder.removeProductImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Row minus: reads the row's count, takes one unit off it and off priceSum,
                    // and copies the new count into the page's own count text.
                    count = Integer.parseInt(finalViewHolder.countView.getText().toString());
                    count -= 1;
                    priceSum = priceSum - mCart.getPrice();
                    if (count < 1) {
                        finalViewHolder.removeProductImage.setVisibility(View.GONE);
                        finalViewHolder.countView.setVisibility(View.GONE);
                        // Below 1 the page's own count and minus controls are hidden too.
                        add_count_view.setVisibility(View.GONE);
                        remove_product_view.setVisibility(View.GONE);
                    }
                    finalViewHolder.countView.setText(count + "");
                    add_count_view.setText(count + "");

                    // removeCart runs before the stored line changes; if buyNum reaches 0,
                    // showSeleted closes the popup.
                    removeCart();
                    if (count<1){
                        // A line that reaches 0 is deleted and the list is reloaded from storage.
                        deleteProductId(mCart.getProductId());
                        deleteData();
                    }else {
                        // Otherwise the list entry at this position gets the new count, so a
                        // redraw keeps it, and the stored line is rewritten.
                        mCartList.get(position).setSaleCount(count);
                        updateCart(mCart);
                    }


                }
            });

            viewHolder.addProductImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Row plus: reads the row's count, adds one unit to it and to priceSum, shows
                    // the row's controls and mirrors the count on the page.
                    count = Integer.parseInt(finalViewHolder.countView.getText().toString());
                    count += 1;
                    priceSum = priceSum + mCart.getPrice();
                    finalViewHolder.countView.setVisibility(View.VISIBLE);
                    finalViewHolder.removeProductImage.setVisibility(View.VISIBLE);
                    finalViewHolder.countView.setText(count + "");
                    add_count_view.setText(count + "");
                    // updateCart stores the new count before addCart raises buyNum and refreshes
                    // the footer.
                    updateCart(mCart);
                    addCart();
                    mCartList.get(position).setSaleCount(count);
                }
            });
            return convertView;
        }

        /**
         * Holds one row's views so a recycled row skips the findViewById calls.
         */
        private class ViewHolder{
            TextView tvname;
            private final TextView countView;
            private final TextView totalPrice;
            private final ImageView removeProductImage;
            private final ImageView addProductImage;

            private ViewHolder(TextView tvname, TextView countView, TextView totalPrice, ImageView removeProductImage, ImageView addProductImage) {
                this.tvname = tvname;
                this.countView = countView;
                this.totalPrice = totalPrice;
                this.removeProductImage = removeProductImage;
                this.addProductImage = addProductImage;
            }
        }
    }

    private void initViewManager() {

    }

}
