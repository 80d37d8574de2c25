/*
 * Shows a door-access screen that looks up a device number for the cached login and room, asks the
 * server for a password, and draws the text "password|RID" as a QR code that is saved as a PNG and
 * can be shared. onCreate wires the views, then initData joins the login's device numbers into
 * deviceNos, redraws any cached QR text, sets up the date picker and calls callDoor1. When
 * callDoor1 succeeds it fills txt_no and at once calls getgenerateData1, which sets password and
 * createcode; share needs both of them. The PNG, named after MYDeviceNO in the stepic folder, is
 * the file that the share and MMS paths read. Network callbacks post their view updates through
 * runOnUiThread.
 */
package build.social.com.social.mvcui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import build.social.com.social.R;
import build.social.com.social.app.SocialApplication;
import build.social.com.social.bean.LoginBean;
import build.social.com.social.cons.ConsBaseURL;
import build.social.com.social.helper.BaseAsyncTask;
import build.social.com.social.helper.CommHelper;
import build.social.com.social.helper.Door;
import build.social.com.social.helper.FileUtils;
import build.social.com.social.helper.SPHelper;

import cn.qqtheme.framework.picker.DatePicker;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SecretActivity extends Activity implements View.OnClickListener {

    private ImageView img_yao, wechat, qq, qzone, mms;
    private DatePicker picker;
    private LinearLayout covert_left_dao;
    /**
     * Pixel size of the generated QR bitmap; createQRImage sizes its pixel array from these, 180 *
     * 180 = 32400 entries.
     */
    private static final int QR_WIDTH = 180, QR_HEIGHT = 180;
    private RelativeLayout btn_generate;
    private TextView txt_no, txt_birthday, txt_chose, tv_generate_passwor;
    private EditText txt_number;
    private Bitmap bitmap;
    private HttpUtils utils;
    /**
     * password and createcode are set only by a successful GenericKey response. deviceNos holds
     * the login's device numbers joined with commas, or null if there are none.
     */
    private String password, createcode, deviceNos;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secret);
        initView();
        initEvent();
        initData();
        Door.add1(this);
    }

    void initView() {
        // 10-second connection timeout. The 1-second cache expiry makes repeated GETs to the same
        // URL go back to the server.
        utils = new HttpUtils(10 * 1000);
        utils.configCurrentHttpCacheExpiry(1000 * 1);
        CommHelper.inertLog(SocialApplication.instance(), "Secret", "normal");
        tv_generate_passwor = (TextView) findViewById(R.id.tv_generate_passwor);
        img_yao = (ImageView) findViewById(R.id.img_yao);
        covert_left_dao = (LinearLayout) findViewById(R.id.covert_left_dao);
        btn_generate = (RelativeLayout) findViewById(R.id.btn_generate);
        txt_no = (TextView) findViewById(R.id.txt_no);
        txt_number = (EditText) findViewById(R.id.txt_number);
        txt_birthday = (TextView) findViewById(R.id.txt_birthday);
        txt_chose = (TextView) findViewById(R.id.txt_chose);
        qq = (ImageView) findViewById(R.id.qq);
        qzone = (ImageView) findViewById(R.id.qzone);
        wechat = (ImageView) findViewById(R.id.wechat);
        mms = (ImageView) findViewById(R.id.mms);

        btn_generate.setOnClickListener(this);
        txt_chose.setOnClickListener(this);
        qq.setOnClickListener(this);
        qzone.setOnClickListener(this);
        wechat.setOnClickListener(this);
        mms.setOnClickListener(this);
        covert_left_dao.setOnClickListener(this);
    }

    void initData() {
        //用户信息
        String LoginParam = SPHelper.getBaseMsg(this, "LoginParam", ""); //获取缓存的数据
        System.out.println("登录获取到的数据用于开多个门DeviceFragment：" + LoginParam);
        // Gson returns null for the empty default string, so the null check also covers a missing
        // login cache.
        LoginBean loginBean = new Gson().fromJson(LoginParam, LoginBean.class);
        if (loginBean != null && loginBean.getResult() != null) {
            // Each later entry is put in front, so devices A, B, C give "C,B,A".
            for (int i = 0; i < loginBean.getResult().size(); i++) {
                if (i == 0) {
                    deviceNos = loginBean.getResult().get(i).getDeviceNO();
                } else {
                    deviceNos = loginBean.getResult().get(i).getDeviceNO() + "," + deviceNos;

                }
            }
        }
        System.out.println("登录获取到的数据用于开多个门DeviceFragment:" + deviceNos);
        String secretcode = SPHelper.getBaseMsg(this, "sercre", ""); //获取缓存的数据
        // "sercre" holds the last generated code, so reopening the screen redraws the last QR and
        // also rewrites its PNG.
        if (!secretcode.equals("")) {
            createQRImage(secretcode);
        }
        Calendar calendar = Calendar.getInstance();
        // Allowed dates run from today to the same day next year. Calendar.MONTH counts from 0,
        // hence the +1.
        picker = new DatePicker(this, 0);
        picker.setRangeStart(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        picker.setRangeEnd(calendar.get(Calendar.YEAR) + 1, calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        picker.setSelectedItem(1990, 1, 1);
        String month = (calendar.get(Calendar.MONTH) + 1) > 12 ? 1 + "" : (calendar.get(Calendar.MONTH) + 1) + "";
        // Starts as today's date in year-month-day form with no zero padding, so March is written
        // "3". This text is sent as lastTime.
        txt_birthday.setText(calendar.get(Calendar.YEAR) + "-" + month + "-" +
                calendar.get(Calendar.DAY_OF_MONTH));
        picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        // The picker's strings replace the date text as given, and the next generate request sends
        // them.
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                txt_birthday.setText(year + "-" + month + "-" + day);
            }
        });
        // Runs last because it uses utils, which initView creates.
        callDoor1();
    }

    /**
     * Sends RID and the cached roomid to GetDeviceNoByRid. A response with State "1" carries the
     * device number in Result, which goes into txt_no; any other State shows the server's Msg.
     */
    private void callDoor1() {
        //代码请求编号
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("rid", SPHelper.getBaseMsg(this, "RID", ""));
        params.addQueryStringParameter("roomID", SPHelper.getDetailMsg(this, "roomid", ""));
        System.out.println("4444444:" + SPHelper.getBaseMsg(this, "RID", "") + "::" + SPHelper.getDetailMsg(this, "roomid", ""));
        utils.send(HttpRequest.HttpMethod.GET, ConsBaseURL.getUrlAPI(this) + "ICManagerAPI.asmx/GetDeviceNoByRid", params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(final ResponseInfo<Object> responseInfo) {
                System.out.println("生成密码和二维码的数据请求:" + responseInfo.result);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String json = responseInfo.result.toString();
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            if (jsonObject.getString("State").equals("1")) {
                                // Filling txt_no lets getgenerateData1 pass its empty check just
                                // below, so a password is requested as soon as the device number
                                // arrives.
                                txt_no.setText(jsonObject.getString("Result"));

                                // Images saved by createQRImage are named after the login's device
                                // number, so an image from an earlier session is shown before a new
                                // one is made.
                                String path = new FileUtils("stepic").getFilePath() + SPHelper.getBaseMsg(SecretActivity.this, "MYDeviceNO", "") + ".png";
                                File file = new File(path);
                                if (file.exists()) {
                                    img_yao.setImageBitmap(BitmapFactory.decodeFile(path));
                                }

                                getgenerateData1();
                            } else {
                                Toast.makeText(SecretActivity.this, jsonObject.getString("Msg"), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            // Catches bad JSON or a missing key and shows the exception message.
                            Toast.makeText(SecretActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                });

            }

            @Override
            public void onFailure(HttpException e, final String s) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A transport failure leaves txt_no empty, so the generate button refuses
                        // to send a request.
                        Toast.makeText(SecretActivity.this, "请求数据失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

    }

    void initEvent() {
        covert_left_dao.setOnClickListener(this);
        // Tapping the QR opens BigErWeiMaActivity.
        img_yao.setOnClickListener(this);
    }

    /**
     * Draws the text as a 180x180 black-and-white QR bitmap, saves it as "<MYDeviceNO>.png" in the
     * stepic folder and shows it. A null or empty text does nothing.
     */
    public void createQRImage(String url) {

        try {
            //判断URL合法性
            if (url == null || "".equals(url) || url.length() < 1) {
                return;
            }
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            // The UTF-8 hint lets non-ASCII text be encoded.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            BitMatrix bitMatrix = new QRCodeWriter().encode(url,
                    BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);
            // The pixels are stored row by row: cell (x=5, y=2) is at index 2*180+5 = 365.
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
            for (int y = 0; y < QR_HEIGHT; y++) {
                for (int x = 0; x < QR_WIDTH; x++) {
                    if (bitMatrix.get(x, y)) {
                        // A set cell becomes opaque black and a clear cell opaque white, in ARGB.
                        pixels[y * QR_WIDTH + x] = 0xff000000;
                    } else {
                        pixels[y * QR_WIDTH + x] = 0xffffffff;
                    }

                }
            }
            bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
            //保存二维码
            FileUtils fileUtils = new FileUtils("stepic");
            fileUtils.createSDDir();
            // The file name depends only on MYDeviceNO, so each new code overwrites the earlier
            // PNG for the same device number.
            fileUtils.saveMyBitmap(SPHelper.getBaseMsg(this, "MYDeviceNO", "") + ".png", bitmap);
            img_yao.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_yao:
                startActivity(new Intent(this, BigErWeiMaActivity.class));
                break;

            case R.id.btn_generate://生成密码
                // Asks for a new password using the count and date currently on screen.
                getgenerateData1();
                break;
            case R.id.txt_chose://选择日期
                picker.show();
                break;

            case R.id.qq:
                shareHandler("qq");
                break;
            case R.id.qzone:
                shareHandler("qzone");

                break;
            case R.id.wechat:
                // "weixin" matches the key that share looks up in its platform table.
                shareHandler("weixin");

                break;
            case R.id.mms:
                shareHandler("mms");
                break;
            case R.id.covert_left_dao:
                finish();
                break;
            default:
                break;
        }

    }


    /**
     * Sends txt_no as deviceNO and parses count as an int through BaseAsyncTask. A count that is
     * empty or not a number throws NumberFormatException before any request is made.
     */
    private void getgenerateData() {
        if (txt_no.getText().toString().equals("")) {
            Toast.makeText(SecretActivity.this, "获取数据失败,请检查您的网络", 0).show();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("rid", SPHelper.getBaseMsg(this, "RID", ""));
        map.put("deviceNO", txt_no.getText().toString());
        map.put("count", Integer.parseInt(txt_number.getText().toString()));
        map.put("lastTime", txt_birthday.getText().toString());
        new BaseAsyncTask(ConsBaseURL.getUrlAPI(this) + "ICManagerAPI.asmx/GenericKey", map, BaseAsyncTask.HttpType.Get, "", SecretActivity.this) {
            @Override
            public void handler(String json) throws RuntimeException {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.getString("State").equals("1")) {

                        password = jsonObject.getString("Result");
                        tv_generate_passwor.setText("密码:" + password);
                        createcode = jsonObject.getString("Result") + "|" + SPHelper.getBaseMsg(SecretActivity.this, "RID", "");
                        createQRImage(createcode);
                        SPHelper.setBaseMsg(SecretActivity.this, "sercre", createcode);
                    } else {
                        Toast.makeText(SecretActivity.this, "生成失败", 0).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(SecretActivity.this, "生成失败", 0).show();
                }
            }
        }.execute("");

    }

    //获取生成二维码和密码数据
    private void getgenerateData1() {
        // An empty txt_no means callDoor1 has not succeeded, so no request is sent.
        if (txt_no.getText().toString().equals("")) {
            Toast.makeText(SecretActivity.this, "获取数据失败,请检查您的网络", 0).show();
            return;
        }
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("rid", SPHelper.getBaseMsg(this, "RID", ""));
        // Sends every device number from the login as deviceNos, not the single number shown in
        // txt_no.
        params.addQueryStringParameter("deviceNO", deviceNos);
        // Count is sent as the raw text, without parsing.
        params.addQueryStringParameter("count", txt_number.getText().toString());
        params.addQueryStringParameter("lastTime", txt_birthday.getText().toString());
        utils.send(HttpRequest.HttpMethod.GET, ConsBaseURL.getUrlAPI(this) + "ICManagerAPI.asmx/GenericKey", params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String json = responseInfo.result.toString();
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            if (jsonObject.getString("State").equals("1")) {
                                password = jsonObject.getString("Result");
                                tv_generate_passwor.setText("密码" + password);
                                // The QR text is Result and RID joined by "|": Result "123456"
                                // with RID "7" gives "123456|7". The share link carries the same
                                // text.
                                createcode = jsonObject.getString("Result") + "|" + SPHelper.getBaseMsg(SecretActivity.this, "RID", "");
                                createQRImage(createcode);
                                // Cached so that initData can redraw this QR the next time the
                                // screen opens.
                                SPHelper.setBaseMsg(SecretActivity.this, "sercre", createcode);
                            } else {
                                Toast.makeText(SecretActivity.this, "生成失败", 0).show();
                            }
                        } catch (Exception e) {
                            // Catches bad JSON, a missing key or a null result, and shows the
                            // exception message.
                            Toast.makeText(SecretActivity.this, "生成失败啦:" + e.getMessage(), 1).show();
                        }
                    }
                });


            }

            @Override
            public void onFailure(HttpException e, final String s) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SecretActivity.this, "请求数据失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };


    /**
     * 分享二维码
     *
     * @param event 分享平台
     */
    void shareHandler(String event) {

        // Sharing needs the PNG named after the login's device number, the one BigErWeiMaActivity shows.
        String path = new FileUtils("stepic").getFilePath() + SPHelper.getBaseMsg(this, "MYDeviceNO", "") + ".png";
        File file = new File(path);
        // Both MMS and the share platforms attach this file, so a missing file stops either path
        // before any intent or share action is built.
        if (!file.exists()) {
            Toast.makeText(SecretActivity.this, "分享的二维码不存在", 0).show();
            return;
        }
        if (event.equals("mms")) {
            sendMMS(path);
        } else {
            share(event, path);
        }
    }

    /**
     * 分享到彩信
     *
     * @param path 想分享的文件路径
     */
    void sendMMS(String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.parse("file://" + path);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra("subject", "彩信测试");
        intent.putExtra("address", "10086");
        intent.putExtra("sms_body", "这是我要发送的彩信，");//设置短信的内容
        intent.putExtra(Intent.EXTRA_TEXT, "没有多余内容");
        intent.setType("image/*");
        // Sets the messaging app's compose screen as the target; createChooser wraps this intent.
        intent.setClassName("com.android.mms", "com.android.mms.ui.ComposeMessageActivity");
        startActivity(Intent.createChooser(intent, "MMS:"));
    }

    /**
     * 分享到第三方平台
     *
     * @param event 分享平台
     * @param path  分享文件的路径
     */
    void share(String event, String path) {
        // password and createcode are not read back from the cache, so after reopening the screen
        // the cached QR is visible but sharing stays blocked until a new generate response
        // arrives.
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(createcode)) {
            Toast.makeText(SecretActivity.this, "先生成二维码和密码，才能分享哦！", 0).show();
            return;
        }
        // createcode, including its "|", is appended to the link without escaping.
        String url = "http://203.0.113.10:9500/hp.html?pd=" + createcode; //当点击的时候跳转的链接
        UMImage image = new UMImage(SecretActivity.this, BitmapFactory.decodeFile(path));
        UMWeb web = new UMWeb(url);
        web.setTitle("悦家门禁二维码/密码开门");//标题
        web.setThumb(image);  //缩略图
        web.setDescription("密码:" + password + "\n点击查看大图");//描述

        ShareAction shareAction = new ShareAction(this);
        // arrMedia and spl are parallel arrays: "qq" is at index 3 in spl, which picks
        // SHARE_MEDIA.QQ. An event that is not in spl sets no platform.
        SHARE_MEDIA[] arrMedia = {SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE};
        String[] spl = {"sina", "weixin", "weixin_circle", "qq", "qzone"};
        for (int i = 0; i < spl.length; i++) {
            if (spl[i].equals(event)) shareAction.setPlatform(arrMedia[i]);
        }
        shareAction.setCallback(new ShareListener());
        shareAction.withMedia(web);
        shareAction.share();
    }

    /**
     * Only a successful result or an error shows a toast; start and cancel do nothing.
     */
    class ShareListener implements UMShareListener {

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(SecretActivity.this, "成功", 0).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(SecretActivity.this, "失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    }


}
