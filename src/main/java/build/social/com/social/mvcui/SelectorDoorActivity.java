/*
 * Lists the door entrances stored with the login data in a grid and opens the one the user taps. A
 * tap goes through isBlutTeethOrDirectOpen. When a network is connected it sends a server request
 * with the intent's coordinates. Otherwise it opens over Bluetooth through the intelligoo SDK,
 * using a device model built from the tapped entry. blueOPenDoor then shows a progress dialog,
 * which each result handler hides. The server path closes the screen after any reply; the
 * Bluetooth path closes it only on success.
 */
package build.social.com.social.mvcui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import build.social.com.social.R;
import build.social.com.social.adapter.DeviceAdapter1;
import build.social.com.social.bean.LoginBean;
import build.social.com.social.cons.ConsBaseURL;
import build.social.com.social.helper.BaseAsyncTask;
import build.social.com.social.helper.Door;
import build.social.com.social.helper.SPHelper;
import build.social.com.social.helper.SystemBarTintManager;
import build.social.com.social.utils.NetWorkUtils;
import build.social.com.social.view.ProgressDialog;

import com.google.gson.Gson;
import com.intelligoo.sdk.LibDevModel;
import com.intelligoo.sdk.LibInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectorDoorActivity extends Activity {
    /**
     * Filled from loginBean's result list, so grid position i is list index i, which getLibDev and
     * openDoor1 both rely on.
     */
    private DeviceAdapter1 deviceAdapter;
    /**
     * Parsed from the stored login JSON in initData; null when nothing was stored, in which case
     * the grid gets an empty list.
     */
    private LoginBean loginBean;
    private GridView gridview;
    /**
     * Read from the launching intent; both are 0.0 when the extras are absent, and they are passed
     * unchanged to the server request.
     */
    private double latitude, longitude;
    private TextView menkou;
    /**
     * On API 19 and above makes the status bar translucent and tints it with top_color; below that
     * it does nothing.
     */
    public void setStatusColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_color);
        }
    }
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // OR sets only the translucent-status bit and AND with its complement clears only that
        // bit, so other window flags keep their values.
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_fragment);
        Door.add1(this);
        ImageView callback = (ImageView) findViewById(R.id.iv_back);
        callback.setVisibility(View.VISIBLE);
        menkou = (TextView) findViewById(R.id.menkou);
        gridview = (GridView) findViewById(R.id.gridview);
        menkou.setText("请选择您要打开的门");
        if (getIntent() != null) {
            // Absent extras fall back to 0, so a launch without coordinates sends longitude and
            // latitude as "0.0".
            latitude = getIntent().getDoubleExtra("latitude", 0);
            longitude = getIntent().getDoubleExtra("longitude", 0);
            System.out.println("经度：" + latitude + ":纬度:" + longitude);
        }
        initData();
        event();

        callback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {

        String loginParam = SPHelper.getBaseMsg(this, "LoginParam", "");
        System.out.println("登录获取到的数据用于开多个门摇一摇选门："+loginParam);
        Gson gson = new Gson();
        // Gson returns null for the empty default string, which the next line turns into an empty
        // list.
        loginBean = gson.fromJson(loginParam, LoginBean.class);
        deviceAdapter = new DeviceAdapter1(SelectorDoorActivity.this, 2);
        deviceAdapter.setOrders(loginBean!=null ? loginBean.getResult() : new ArrayList<LoginBean.ResultBean>());
        gridview.setAdapter(deviceAdapter);
    }


    private void event() {
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SelectorDoorActivity.this.isBlutTeethOrDirectOpen(latitude, longitude, position);
            }
        });
    }


    /**
     * Picks the route by connectivity alone: connected means the server request, anything else
     * means Bluetooth, whether or not Bluetooth is on.
     */
    private void isBlutTeethOrDirectOpen(double latitude, double longitude, int position) {
        if (NetWorkUtils.isNetworkConnected(this)) {
            blueOPenDoor(WLAN, latitude, longitude, position);
        } else
            blueOPenDoor(BLUETOOTH, latitude, longitude, position);
    }

    /**
     * The open is started first; any dialog already up is then hidden and a fresh "opening" dialog
     * shown, which the server handler or the SDK callback hides when a result arrives.
     */
    private void blueOPenDoor(int tp, double latitude, double longitude, int position) {
        System.out.println("蓝牙或网络开门dialog");
        if (tp == WLAN) {
            openDoor1(WLAN, latitude, longitude, position);
        } else if (tp == BLUETOOTH) {
            blueToothOpenDoor(position);
        }
        ProgressDialog.hideProgressDialog(this);
        View inflate = View.inflate(this, R.layout.dialog_progressbar_circle, null);
        TextView tv_des = (TextView) inflate.findViewById(R.id.tv_des);
        tv_des.setText("正在开门，请稍后...");
        ProgressDialog.showProgressDialog(this, inflate);
    }

    private void blueToothOpenDoor(int position) {
        LibDevModel devModel = getLibDev(position);
        // The returned state is only logged; the outcome that drives the UI arrives later through
        // callback.
        int state = LibDevModel.openDoor(this, devModel, callback);
        System.out.println("蓝牙开门:" + state);
    }

    /**
     * Route codes compared by blueOPenDoor: 2 for the server request, 1 for Bluetooth.
     */
    private static int BLUETOOTH = 1;
    private static int WLAN = 2;

    /**
     * Toasts, the dialog and finish are posted to the UI thread, where views must be touched.
     * State 0 is success and closes the screen; 48 gets a timeout message; any other code, for
     * example 12, is shown in the failure toast. Every branch hides the dialog, and on failure the
     * grid stays open for another try.
     */
    final LibInterface.ManagerCallback callback = new LibInterface.ManagerCallback() {
        @Override
        public void setResult(final int state, Bundle bundle) {
            SelectorDoorActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    System.out.println("开门返回值：" + state);
                    if (state == 0) {
                        Toast.makeText(SelectorDoorActivity.this, "开门成功", Toast.LENGTH_SHORT).show();
                        ProgressDialog.hideProgressDialog(SelectorDoorActivity.this);
                        finish();
                    } else {
                        if (state == 48) {
                            Toast.makeText(SelectorDoorActivity.this.getApplicationContext(),
                                    "请求超时，请重试", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(SelectorDoorActivity.this, "开门失败，请重试:" + state,
                                    Toast.LENGTH_SHORT).show();
                        }
                        ProgressDialog.hideProgressDialog(SelectorDoorActivity.this);
                    }
                }
            });
        }
    };

    /**
     * Serial, MAC, key and card number come from the entry at position; device type, open type,
     * privilege, verified flag, use count and the validity window are fixed values.
     */
    private LibDevModel getLibDev(int position) {
        LibDevModel model = new LibDevModel();
        LoginBean.ResultBean entrance = loginBean.getResult().get(position);
        model.devSn = entrance.getLyXh();
        model.devMac = entrance.getLyMac();
        model.devType = 1;
        model.eKey = entrance.getSecretKey();
        model.endDate = "20271226101010";
        model.openType = 1;
        model.privilege = 1;
        model.startDate = "20171226101010";
        model.useCount = 0;
        model.verified = 1;
        model.cardno = entrance.getCardNum();
        return model;
    }

    /**
     * Sends rid from preferences, the coordinates as decimal strings (116.4 becomes "116.4") and
     * the tapped entry's roomID as GET parameters.
     */
    private void openDoor1(int tp, double latitude, double longitude, int position) {
        Map<String, String> para = new HashMap<>();
        para.put("rid", SPHelper.getBaseMsg(this, "RID", ""));
        para.put("longitude", "" + longitude);
        para.put("latitude", "" + latitude);
        LoginBean.ResultBean model = loginBean.getResult().get(position);
        para.put("roomID", model.getRoomID());
        System.out.println("摇一摇接口:"+SPHelper.getBaseMsg(this,"RID","")+"::"+longitude+"::"+latitude+"::"+SPHelper.getDetailMsg(this,"roomid",""));
        new BaseAsyncTask(ConsBaseURL.getUrlAPI(this) + "ICManagerAPI.asmx/CheckPointIsOpenDoor", para,
                BaseAsyncTask.HttpType.Get, "", this) {
            @Override
            public void handler(String result) throws RuntimeException {
                System.out.println("开门失败啦:"+result);
                try {
                    // getString coerces the value, so both "1" and 1 in State count as success; a
                    // body that is not JSON or lacks State throws JSONException and shows the
                    // failure toast.
                    JSONObject obj = new JSONObject(result);
                    String status = obj.getString("State");
                    if (status.equals("1")) {
                        Toast.makeText(SelectorDoorActivity.this, "开门成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(SelectorDoorActivity.this, "开门失败啦", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(SelectorDoorActivity.this, "开门失败", Toast.LENGTH_SHORT).show();
                } finally {
                    ProgressDialog.hideProgressDialog(SelectorDoorActivity.this);
                    SelectorDoorActivity.this.finish();
                }
            }
        }.execute("");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog still showing when the screen goes away, for example when it is
        // closed while a request is pending.
        if (ProgressDialog.isShowdialog()) {
            ProgressDialog.hideProgressDialog(this);
        }
    }


}
