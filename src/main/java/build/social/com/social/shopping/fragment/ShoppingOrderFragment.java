/*
 * Shows one business's menu and lets the user build a cart for it. onCreateView reads the business
 * fields from the arguments, wires the views, starts loadMenu and draws the cart bar. The menu
 * reply fills the products list, which both the left class list and ProductAdapter read. Every +/−
 * tap goes through change, which rewrites this business's line in UIHelper's shared store and then
 * redraws the product rows and the cart bar, so the quantities shown are always read back from
 * that store. This business's lines are cleared from the store when the fragment is destroyed.
 */
package build.social.com.social.shopping.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import build.social.com.social.R;
import build.social.com.social.cons.ConsBaseURL;
import build.social.com.social.shopping.activity.SubmitOrdersActivity;
import build.social.com.social.shopping.adapter.LeftAdapter;
import build.social.com.social.shopping.bean.ShoppingOrderCartBean;
import build.social.com.social.shopping.bean.ShoppingOrderOneBean;
import build.social.com.social.shopping.customview.MyCustomListView;
import build.social.com.social.shopping.utils.UIHelper;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * A shop's menu: its classes on the left, its products with +/− on the right, and the cart bar.
 * The cart is this business's cart in UIHelper; 选好了 goes on to SubmitOrdersActivity (Type "2").
 */
public class ShoppingOrderFragment extends Fragment implements View.OnClickListener {

    /**
     * Gson target for the menu reply; loadMenu accepts it only when State is "1" and Result is not
     * null.
     */
    private static class Menu {
        String State;
        List<ShoppingOrderOneBean> Result;
    }

    /**
     * businessId is parsed as an int for every cart lookup, and qsj as a double in showCart, so
     * both must hold numeric text.
     */
    private String businessId, businessName, businessImg, qsj, psj;
    /**
     * Filled only by loadMenu and read by ProductAdapter, so it is cleared and refilled in place
     * rather than replaced.
     */
    private final List<ShoppingOrderOneBean> products = new ArrayList<>();
    private ListView menuView;
    private MyCustomListView productView;
    private ScrollView productScroll;
    private TextView priceSumView, selectedView, countView;
    private final ProductAdapter productAdapter = new ProductAdapter();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shopping_order, container, false);
        // Requires arguments with these exact, case-sensitive keys; onClick passes the same names
        // on as extras.
        Bundle args = getArguments();
        businessId = args.getString("businessId");
        businessName = args.getString("businessName");
        businessImg = args.getString("BusinessImg");
        qsj = args.getString("Qsj");
        psj = args.getString("Psj");
        menuView = (ListView) view.findViewById(R.id.lv_menu);
        productView = (MyCustomListView) view.findViewById(R.id.lv_product);
        productScroll = (ScrollView) view.findViewById(R.id.sv_product);
        priceSumView = (TextView) view.findViewById(R.id.price_sum_view);
        selectedView = (TextView) view.findViewById(R.id.selected_view);
        countView = (TextView) view.findViewById(R.id.tv_count_price);
        // Only this view uses the fragment's own onClick, and showCart enables it only once the
        // order minimum is reached.
        selectedView.setOnClickListener(this);
        productView.setAdapter(productAdapter);
        menuView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                showClass(position);
            }
        });
        // The menu arrives asynchronously, so showCart draws the bar from any lines already stored
        // for this business before the products load.
        loadMenu();
        showCart();
        return view;
    }

    private void loadMenu() {
        // 5000 ms timeout, and a cache expiry of 0 so that each call fetches the menu afresh.
        HttpUtils httpUtils = new HttpUtils(5000);
        httpUtils.configCurrentHttpCacheExpiry(0);
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("businessId", businessId);
        httpUtils.send(HttpRequest.HttpMethod.GET, ConsBaseURL.getUrlAPI(getActivity()) + "Shoping.asmx/getBusinessDetailProduct",
                params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        Menu menu = new Gson().fromJson(responseInfo.result.toString(), Menu.class);
                        // The reply can come after the fragment has left its activity; getActivity
                        // is then null and no view or toast may be touched.
                        if (getActivity() == null) {
                            return;
                        }
                        if (!"1".equals(menu.State) || menu.Result == null) {
                            Toast.makeText(getActivity(), R.string.request_data_erro, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Refilling the same list lets productAdapter see the new rows through
                        // notifyDataSetChanged; a fresh LeftAdapter is built over it on each
                        // reply.
                        products.clear();
                        products.addAll(menu.Result);
                        menuView.setAdapter(new LeftAdapter(getActivity(), products));
                        productAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Same activity check as onSuccess, because failures are also delivered
                        // late.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), R.string.request_data_erro, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /** Scrolls the products to the first one of the class at this place of the left list. */
    private void showClass(int position) {
        // classes collects class ids in order of first appearance, and the row where the
        // (position+1)-th distinct id first shows is the target. Example: seleteIds 3,3,5,5,7 with
        // position 1 gives classes [3,5] at i=2, so it scrolls to row 2's top. A position past the
        // last class does nothing, and a row with no child view scrolls to the top.
        List<Integer> classes = new ArrayList<>();
        for (int i = 0; i < products.size(); i++) {
            if (!classes.contains(products.get(i).getSeleteId())) {
                classes.add(products.get(i).getSeleteId());
                if (classes.size() == position + 1) {
                    View row = productView.getChildAt(i);
                    productScroll.smoothScrollTo(0, row == null ? 0 : row.getTop());
                    return;
                }
            }
        }
    }

    /**
     * Reads the quantity from the stored cart, re-parsing it on every call, so rows and bar match
     * changes made on other screens; returns 0 when the product has no line.
     */
    private int count(int productId) {
        for (ShoppingOrderCartBean line : UIHelper.getCartList(getActivity(), Integer.parseInt(businessId))) {
            if (line.getProductId() == productId) {
                return line.getSaleCount();
            }
        }
        return 0;
    }

    /**
     * by is +1 or −1 from a row button. Example: stored 2 and by −1 gives 1, and the line is
     * rewritten with SaleCount 1; stored 1 and by −1 gives 0, and the line is deleted.
     */
    private void change(ShoppingOrderOneBean product, int by) {
        int count = count(product.getProductId()) + by;
        if (count < 1) {
            UIHelper.deleteCart(getActivity(), product.getProductId());
        } else {
            // A whole new line replaces the stored one, so every field, including the shop's qsj
            // and psj, must be set here.
            ShoppingOrderCartBean line = new ShoppingOrderCartBean();
            line.setName(product.getName());
            line.setPrice(product.getPrice());
            line.setSaleCount(count);
            line.setBzf(product.getExtension2());
            // The picture URL is the site base URL plus shopping/product/ plus the product's image
            // name.
            line.setImageUrl(ConsBaseURL.getUrl(getActivity()) + "shopping/product/" + product.getImg());
            line.setQsj(qsj);
            line.setPsj(psj);
            UIHelper.putCartLine(getActivity(), line, product.getProductId(), Integer.parseInt(businessId));
        }
        // Both redraws are needed: the rows show per-product counts and the bar shows totals.
        productAdapter.notifyDataSetChanged();
        showCart();
    }

    /** The cart bar: how many, the sum, and 选好了 once the sum reaches the shop's minimum order. */
    private void showCart() {
        // num counts items, not lines, and sum is price times count summed over the lines; e.g. 2
        // × 3.5 plus 1 × 0.256 gives num 3 and sum 7.256.
        int num = 0;
        double sum = 0;
        for (ShoppingOrderCartBean line : UIHelper.getCartList(getActivity(), Integer.parseInt(businessId))) {
            num += line.getSaleCount();
            sum += line.getPrice() * line.getSaleCount();
        }
        // The count badge is hidden while the cart is empty.
        countView.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
        countView.setText("" + num);
        // The sum is rounded to two decimals for display: 7.256 × 100 = 725.6, which rounds to 726
        // and shows 7.26.
        priceSumView.setText(num > 0 ? "共￥:" + Math.round(sum * 100) / 100.0 : "请点餐~");
        // Needs at least one item and a sum at or above qsj; e.g. qsj "20" and sum 18.5 leave the
        // button disabled and reading ￥20起送.
        boolean enough = num > 0 && sum >= Double.parseDouble(qsj);
        selectedView.setEnabled(enough);
        selectedView.setText(enough ? "选好了" : "￥" + qsj + "起送");
        selectedView.setBackgroundResource(enough ? R.drawable.face_take_picture_red_circle : R.drawable.face_take_picture_gray_circle);
    }

    @Override
    public void onClick(View v) {
        // The business fields go on as extras, with businessId under two keys and Type fixed to
        // "2".
        Intent intent = new Intent(getActivity(), SubmitOrdersActivity.class);
        intent.putExtra("businessId", businessId);
        intent.putExtra("businessId1", businessId);
        intent.putExtra("businessName", businessName);
        intent.putExtra("BusinessImg", businessImg);
        intent.putExtra("Psj", psj);
        intent.putExtra("Qsj", qsj);
        intent.putExtra("Type", "2");
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes only this business's lines from the shared store; lines of other businesses
        // stay.
        UIHelper.clearCart(getActivity(), Integer.parseInt(businessId));
    }

    /**
     * Product rows over the shared products list; the item id is simply the position.
     */
    private class ProductAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return products.size();
        }

        @Override
        public Object getItem(int position) {
            return products.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused, so every view below is reset on each bind.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.cart_item, parent, false);
            }
            final ShoppingOrderOneBean product = products.get(position);
            // The count is read fresh from the store on each bind rather than kept per row.
            int count = count(product.getProductId());
            ((TextView) convertView.findViewById(R.id.product_name_view)).setText(product.getName());
            ((TextView) convertView.findViewById(R.id.product_totle_price_view)).setText("￥" + product.getPrice());
            TextView countView = (TextView) convertView.findViewById(R.id.add_count_view);
            countView.setText("" + count);
            // The count and the minus button show only when the product is in the cart.
            countView.setVisibility(count < 1 ? View.GONE : View.VISIBLE);
            View remove = convertView.findViewById(R.id.remove_product_view);
            remove.setVisibility(count < 1 ? View.GONE : View.VISIBLE);
            // Listeners are set anew on each bind because a reused row may still carry those of
            // another product; each one captures this position's product.
            remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    change(product, -1);
                }
            });
            convertView.findViewById(R.id.add_product_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    change(product, 1);
                }
            });
            return convertView;
        }
    }
}
