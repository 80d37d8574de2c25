/*
 * Builds the home screen: tiles that open other screens, a weather line, a traffic-limit number, a
 * notice line and a swinging icon. onCreateView wires the tiles and reads a location from
 * LocationUtils, which drives the weather request. It then loads the saved login data, starts
 * Baidu location, fetches the limit number and starts the animation. Every weather reply, good or
 * bad, ends in loadNativeWeather, which shows the values last saved in SPHelper. The notice text
 * is reread on each onResume, and the quick-open tile posts coordinates on EventBus.
 */
package build.social.com.social.fragments;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import build.social.com.social.R;
import build.social.com.social.app.SocialApplication;
import build.social.com.social.bean.LoginBean;
import build.social.com.social.cons.Cons;
import build.social.com.social.cons.ConsBaseURL;
import build.social.com.social.helper.BaseAsyncTask;
import build.social.com.social.helper.CommHelper;
import build.social.com.social.helper.SPHelper;
import build.social.com.social.mvcui.AdvertListActivity;
import build.social.com.social.mvcui.FloorListActivity;
import build.social.com.social.mvcui.SecretActivity;
import build.social.com.social.neighbor.activity.TieBaBaseActivity;
import build.social.com.social.shopping.activity.ShoppingActivity;
import build.social.com.social.utils.LocationUtils;
import build.social.com.social.utils.NetWorkUtils;
import build.social.com.social.view.EventBusType;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页
 */
public class HomeFragment extends Fragment implements View.OnClickListener {
    private OnOnOpneDoorListener listener;
    private LinearLayout linear_open,linear_admin, linear_nabor,ll_shopping,ll_open;
    private LoginBean loginBean;
    private TextView txt_notify,txt_weather,txt_limit;
    private ImageView iv_rotate_animation;
    private final String TAG="HomeFragment";
    /**
     * Baidu client created in initLocation. It is stopped by the listener after its first fix, or
     * in onDestroyView.
     */
    public LocationClient mLocationClient = null;
    public BDLocationListener myListener = new MyLocationListener();
    /**
     * Location read once in initView; getWeather uses it and the ll_open click sends it. It is
     * null when LocationUtils returned none.
     */
    private Location location;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_home, container, false);
        // initView must run first, because the later steps write to views it looks up.
        initView(view);
        initData();
        CommHelper.inertLog(SocialApplication.instance(),"Home", "normal");
        initLocation();
        loadSpecialNumber();
        setRotateAnimation();
        return view;
    }

    /**
     * 初始化
     * @param view
     */
    private void initView(View view) {
        linear_open=(LinearLayout)view.findViewById(R.id.linear_open);
        linear_admin = (LinearLayout) view.findViewById(R.id.linear_admin);
        linear_nabor = (LinearLayout) view.findViewById(R.id.linear_nabor);
        ll_shopping = (LinearLayout) view.findViewById(R.id.ll_shopping);
        txt_notify = (TextView) view.findViewById(R.id.txt_notify);
        iv_rotate_animation = (ImageView) view.findViewById(R.id.iv_rotate_animation);
        txt_weather = (TextView) view.findViewById(R.id.txt_weather);
        txt_limit = (TextView) view.findViewById(R.id.txt_limit);
        ll_open = (LinearLayout) view.findViewById(R.id.ll_open);
        // Click listeners are set before the location check, so the tiles work even when initView
        // returns early.
        linear_open.setOnClickListener(this);
        linear_admin.setOnClickListener(this);
        linear_nabor.setOnClickListener(this);
        ll_shopping.setOnClickListener(this);
        txt_notify.setOnClickListener(this);
        ll_open.setOnClickListener(this);
        location = LocationUtils.getInstance(getActivity()).showLocation();
        // Without a location the weather request is skipped and txt_weather is left unchanged.
        if(location == null){
            Toast.makeText(getActivity(), "获取经纬度失败,请开启位置权限和位置信息", Toast.LENGTH_SHORT).show();
            return;
        }
        Log.d(TAG, "经度：" + location.getLongitude() + "纬度：" + location.getLatitude());
        getWeather(location.getLongitude(), location.getLatitude());
    }


    /**
     * 图标的旋转动画
     */

    private void setRotateAnimation() {
        // Turns the icon from 0 to -4 degrees around its bottom-right corner, since both pivots
        // are 1.0 of its own size.
        RotateAnimation rotate = new RotateAnimation(0f, -4f,Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        rotate.setDuration(500);// 持续时间500毫秒
        // With Integer.MAX_VALUE repeats the animation runs in effect without end. Each repeat
        // starts again at 0 degrees, giving a short tilt every 500 ms.
        rotate.setRepeatCount(Integer.MAX_VALUE);
        // With fill-after off, the icon returns to its resting angle when the animation stops.
        rotate.setFillAfter(false);
        iv_rotate_animation.startAnimation(rotate);
    }

    /**
     * 获取特殊限行信息
     */

    void loadSpecialNumber(){
        Map<String,String> params = new HashMap<String, String>();
        params.put("apikey", "YOUR_API_KEY");
        params.put("city", Cons.CITYID);
        params.put("image", "1");

        new BaseAsyncTask(Cons.SPECAIL_URL, params, BaseAsyncTask.HttpType.Get, "",getActivity()) {
            @Override
            public void handler(String data) {
                // A reply that doesn't contain rspcode is treated as a failure before any JSON
                // parsing.
                if(data != null && data.contains("rspcode")){
                    try {
                        JSONObject json = new JSONObject(data);
                        // Only rspcode 20000 counts as success; any other code shows the failure
                        // message.
                        if(json.getInt("rspcode") == 20000){
                            JSONArray array = json.getJSONArray("localcar");
                            // 获取第一个
                            if(array.length() >= 1){
                                JSONObject result = array.getJSONObject(0);
                                String number = result.getString("number");
                                // Only the first ;-separated piece is shown, so a number of 1;6
                                // displays as 1.
                                String[] s = number.split(";");
                                if(s.length > 0){
                                    txt_limit.setText(s[0]);
                                }
                            }
                        }else{
                            Toast.makeText(getActivity(), "获取限行信息失败", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(getActivity(), "获取限行信息失败", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute("");
    }
    void initData() {
        String baseMsg = SPHelper.getBaseMsg(getActivity(), "LoginParam", "");
        System.out.println("登录获取到的数据用于开多个门HomeFragment："+baseMsg);
        loginBean = new Gson().fromJson(baseMsg, LoginBean.class);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_open:
                // The door screen opens only while a network connection exists; otherwise a
                // message is shown and nothing starts.
                if(NetWorkUtils.isNetworkConnected(getActivity())){
                    Intent intent = new Intent(getActivity(), SecretActivity.class);
                    intent.putExtra("fromKey", "open");
                    startActivity(intent);
                }else {
                    Toast.makeText(getActivity(), "网络连接已断开，请检查您的网络", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.linear_admin:
                Intent intent = new Intent(getActivity(), FloorListActivity.class);
                intent.putExtra("fromKey","build/social/com/social/service");
                startActivity(intent);
                break;
            case R.id.linear_nabor:
                System.out.println("邻居");
                startActivity(new Intent(getActivity(),TieBaBaseActivity.class));
                break;
            case R.id.ll_shopping:
                System.out.println("商城");
                startActivity(new Intent(getActivity(), ShoppingActivity.class));
                break;
            case R.id.txt_notify:
                startActivity(new Intent(getActivity(), AdvertListActivity.class));
                break;
            case R.id.ll_open:
                // These fixed coordinates are sent when initView read no location; otherwise the
                // values that were read replace them.
                double latitude = 39.992635;
                double longitude = 116.445855;
                if(location != null){
                    longitude = location.getLongitude();
                    latitude = location.getLatitude();
                }
                // Arguments go latitude first, then longitude, under type 2; any EventBusType
                // subscriber receives them.
                EventBus.getDefault().post(new EventBusType(2,latitude,longitude));
                break;

        }
    }
    //一键开门
    public  interface OnOnOpneDoorListener{
        /**
         * Takes longitude first, then latitude.
         */
        void MyOpneDoor(double longitude, double latitude);
    }

    /**
     * 初始化百度定位
     */

    private void initLocation() {
        mLocationClient = new LocationClient(getActivity());
        mLocationClient.start();
        mLocationClient.registerLocationListener(myListener);
        if (mLocationClient != null && mLocationClient.isStarted()){
            // requestLocation is sent only after the listener is registered and the client reports
            // that it has started.
            mLocationClient.requestLocation();
        }
    }

    /**
     * 百度定位监听
     */

    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // A null fix is ignored and the client keeps running.
            if (bdLocation == null){
                return;
            }
            double lat = bdLocation.getLatitude();
            Log.d(TAG, "经度：" + bdLocation.getLongitude() + "纬度：" + lat);
            // Stopping after the first fix makes this a single reading. The reading is only
            // logged; weather and the door event use the LocationUtils location instead.
            mLocationClient.stop();
        }
    }

    /**
     * 获取天气
     */

    private void getWeather(final double lon,final double lat) {

        Map params = new HashMap();
        // A raw Map is used so the coordinates can go in as Double values rather than strings.
        params.put("lon", lon);
        params.put("lat", lat);
        new BaseAsyncTask("http://www.weather-api.example/api/phone/get_weather", params, BaseAsyncTask.HttpType.Get,"",getActivity()) {
            @Override
            public void handler(String data) {
                // A reply that doesn't contain status counts as a failure without parsing.
                if (data != null && data.contains("status")) {
                    try {
                        JSONObject json = new JSONObject(data);
                        // Status 0 is success. The three weather values and the coordinates used
                        // are saved, then displayed from SPHelper.
                        if (json.getInt("status") == 0) {
                            JSONObject res = json.getJSONObject("data");
                            String min_temperature = res.getString("min_temperature");
                            String max_temperature = res.getString("max_temperature");
                            String weather = res.getString("weather");

                            SPHelper.setBaseMsg(getActivity(), "min_temperature", min_temperature);
                            SPHelper.setBaseMsg(getActivity(), "max_temperature", max_temperature);
                            SPHelper.setBaseMsg(getActivity(), "weather", weather);
                            SPHelper.setBaseMsg(getActivity(), "lon", String.valueOf(lon));
                            SPHelper.setBaseMsg(getActivity(), "lat",String.valueOf(lat));
                            loadNativeWeather();
                        } else {
                            // Every failure path still calls loadNativeWeather, so the last saved
                            // weather stays on screen.
                            loadNativeWeather();
                        }
                    } catch (Exception e) {
                        loadNativeWeather();
                    }

                } else {
                    loadNativeWeather();
                }
            }
        }.execute("");

    }

    protected void loadNativeWeather() {
        // A reply can arrive after the fragment is detached. getActivity is then null, and the
        // reads and the view update are skipped.
        if (getActivity() == null)
            return;
        String weather = SPHelper.getBaseMsg(getActivity(), "weather", "");
        // Nothing is shown until some weather has been saved. With weather Sunny, min 3 and max 10
        // the text reads Sunny/3-10度.
        if (!weather.equals("")) {
            String min_temperature = SPHelper.getBaseMsg(getActivity(), "min_temperature", "");
            String max_temperature = SPHelper.getBaseMsg(getActivity(), "max_temperature", "");
            txt_weather.setText(weather + "/" + min_temperature + "-" + max_temperature +"度");
        }
    }

    @Override
    public void onResume() {
        // Reread on every resume, so a notice saved elsewhere appears when the user returns. An
        // empty value falls back to a fixed label.
        String tNotify = SPHelper.getBaseMsg(getActivity(),"notifycont","");  // 加载通知内容
        if(tNotify.equals("")){
            tNotify = "查看通知";
        }
        txt_notify.setText(tNotify);
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Stops Baidu location if the first fix never arrived, so the client does not keep running
        // after the view is gone.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        super.onDestroyView();
    }


    public void setOnOpneDoorListener(OnOnOpneDoorListener listener){
        this.listener=listener;
    }
}
