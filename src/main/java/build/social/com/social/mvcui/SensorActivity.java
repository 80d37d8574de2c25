/*
 * Opens a door after a shake. While the screen is in the foreground, an accelerometer listener
 * watches for a strong reading, which vibrates the phone and starts a Baidu location request. The
 * location listener stops that request and shows a dialog offering two routes, both holding the
 * fix's coordinates. Either route runs a progress count on a background thread. When the count
 * reaches 100, openDoor1 sends the coordinates and the stored room to the server and writes the
 * result into txt_yao.
 */
package build.social.com.social.mvcui;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import build.social.com.social.R;
import build.social.com.social.app.SocialApplication;
import build.social.com.social.cons.ConsBaseURL;
import build.social.com.social.customview.CustomDialog;
import build.social.com.social.helper.BaseAsyncTask;
import build.social.com.social.helper.CommHelper;
import build.social.com.social.helper.Door;
import build.social.com.social.helper.SPHelper;
import build.social.com.social.view.ProgressDialog;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorActivity extends Activity implements View.OnClickListener, SensorEventListener {

    private LinearLayout covert_left_dao;
    private SensorManager sensorManager = null;
    private Vibrator vibrator = null;
    public LocationClient mLocationClient = null;
    private boolean flag = true;
    /**
     * Created with the activity, so it is ready when registerLocation attaches it to the client.
     */
    public BDLocationListener myListener = new MyLocationListener();
    private CustomDialog mDialog;
    private View mView;
    private TextView txt_yao;
    private ImageView img_move;
    TranslateAnimation ta;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sensor);
        initView();
        initEvent();
        Door.add1(this);
    }

    void initView() {
        CommHelper.inertLog(SocialApplication.instance(), "Shandow", "normal");
        // Moves 200 pixels right and 200 down over three seconds.
        ta = new TranslateAnimation(0f, 200f, 0f, 200f);
        ta.setDuration(3000);
        txt_yao = (TextView) findViewById(R.id.txt_yao);
        covert_left_dao = (LinearLayout) findViewById(R.id.covert_left_dao);
        img_move = (ImageView) findViewById(R.id.img_move);
    }

    void initEvent() {

        covert_left_dao.setOnClickListener(this);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE); //获取传感器管理服务
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE); //震动
        // Builds the location client here, before onResume registers the sensor, because
        // onSensorChanged starts this client on its first strong reading.
        registerLocation();
    }

    void registerLocation() {
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(myListener);    //注册监听函数
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.covert_left_dao:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Paired with the unregister in onPause, so shakes count only while the screen is in the
        // foreground.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }


    @Override
    public void onSensorChanged(SensorEvent event) {
        int sensorType = event.sensor.getType();
        //values[0]:X轴，values[1]：Y轴，values[2]：Z轴
        float[] values = event.values;
        if (sensorType == Sensor.TYPE_ACCELEROMETER) {
            // Only strong negative readings count: with gravity near 9.8 m/s², a value of -12 on X
            // or Y triggers, while +12 or -8 does not. Each qualifying reading within one shake
            // calls start again and vibrates again for 500 ms.
            if ((values[0] < -10 || values[1] < -10)) { //你可以把加速适当降低，测试效果
                mLocationClient.start();
                vibrator.vibrate(500);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        //取消注册
        sensorManager.unregisterListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A shake may have started the client without a fix arriving, so it is stopped when the
        // screen is destroyed.
        mLocationClient.stop();
    }


    /**
     * Handles a fix and stops the client, so each shake's first fix reaches showErWeiMaDialog.
     */
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();

            mLocationClient.stop();
            showErWeiMaDialog(latitude, longitude);

        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }



    /**
     * Shows a two-choice dialog that keeps the fix's coordinates. Each choice hides this dialog
     * before openDoor shows the progress dialog: the first turns Bluetooth on if needed and takes
     * route 1, the second takes route 2.
     */
    private void showErWeiMaDialog(final double latitude,
                                   final double longitude) {
        View inflate = View.inflate(this, R.layout.dialog_isstart_bluetooth, null);
        TextView tv_open_bluetooth = (TextView) inflate.findViewById(R.id.tv_open_bluetooth);
        TextView tv_next_speeh = (TextView) inflate.findViewById(R.id.tv_next_speeh);
        ProgressDialog.showProgressDialog(SensorActivity.this, inflate);
        tv_open_bluetooth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProgressDialog.hideProgressDialog(SensorActivity.this);
                // BluetoothManager exists from API 18; on older systems the adapter is left as it
                // is. enable() switches the radio on directly, without asking the user.
                if (android.os.Build.VERSION.SDK_INT >= 18){
                    BluetoothManager bManager = (BluetoothManager) SensorActivity.this.getSystemService(Context.BLUETOOTH_SERVICE);
                    if (bManager != null) {
                        BluetoothAdapter bAdapter = bManager.getAdapter();
                        if (!bAdapter.isEnabled()){
                            bAdapter.enable();
                        }
                    }
                }
                // Route 1 still ends in the same server request as route 2, only after a shorter
                // count.
                openDoor(1, latitude, longitude);

            }
        });
        tv_next_speeh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProgressDialog.hideProgressDialog(SensorActivity.this);
                openDoor(2, latitude, longitude);
            }
        });

    }

    /**
     * Counts 1 to 100 on a new thread, then posts openDoor1 to the UI thread. Route 2 sleeps 80 ms
     * per step (about 8 seconds) and route 1 sleeps 10 ms (about 1 second). Any other route value
     * shows the dialog and starts nothing.
     */
    private void openDoor(final int tp, final double latitude,
                          final double longitude) {
        View inflate = View.inflate(this, R.layout.dialog_progressbar, null);
        final ProgressBar progressBar = (ProgressBar) inflate.findViewById(R.id.progress_bar);
        final TextView tv_progressbar = (TextView) inflate.findViewById(R.id.tv_progressbar);
        ProgressDialog.showProgressDialog(SensorActivity.this, inflate);
        if (tp == 2) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (int i = 1; i <= 100; i++) {
                        SystemClock.sleep(80);
                        progressBar.setProgress(i);
                        // The loop variable changes each step, so it is copied into a final for
                        // the posted label update.
                        final int a = i;

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tv_progressbar.setText(a + "/100");
                            }
                        });
                    }

                    // Posted to the UI thread because openDoor1 builds the request task and its
                    // handler writes to views.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            openDoor1(2, latitude, longitude);
                        }
                    });
                }
            }).start();

        } else if (tp == 1) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (int i = 1; i <= 100; i++) {
                        SystemClock.sleep(10);
                        progressBar.setProgress(i);
                        final int a = i;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tv_progressbar.setText(a + "/100");
                            }
                        });

                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            openDoor1(1, latitude, longitude);

                        }
                    });
                }
            }).start();
        }
    }

    private void openDoor1(int tp, final double latitude,
                           final double longitude) {
        // A count that ends after the screen has closed opens nothing.
        if (isFinishing()) {
            return;
        }
        // rid and roomid come from preferences and are empty when unset; the coordinates go as
        // decimal strings, for example 31.2 as "31.2".
        Map<String, String> para = new HashMap<>();
        para.put("rid", SPHelper.getBaseMsg(this, "RID", ""));
        para.put("longitude", longitude + "");
        para.put("latitude", latitude + "");
        para.put("roomID", SPHelper.getDetailMsg(this, "roomid", ""));
        new BaseAsyncTask(ConsBaseURL.getUrlAPI(this) + "ICManagerAPI.asmx/CheckPointIsOpenDoor", para, BaseAsyncTask.HttpType.Get, "", this) {
            @Override
            public void handler(String result) throws RuntimeException {
                try {
                    JSONObject obj = new JSONObject(result);
                    String status = obj.getString("State");
                    // State "1", or numeric 1 since getString coerces it, means success. Any other
                    // value, a body that is not JSON or one without State shows failure. The
                    // dialog is hidden either way and the screen stays open, so another shake can
                    // retry.
                    if (status.equals("1")) {
                        txt_yao.setText("开门成功");
                        System.out.println("开门成功");
                    } else {
                        txt_yao.setText("开门失败");
                    }
                } catch (JSONException e) {
                    txt_yao.setText("开门失败");
                } finally {
                    ProgressDialog.hideProgressDialog(SensorActivity.this);
                }
            }
        }.execute("");
    }
}
