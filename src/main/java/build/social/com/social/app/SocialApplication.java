/*
 * Sets up process-wide services when the app starts: it creates the Agora RTC engine and signaling
 * instance, initializes the Umeng push and share SDKs, DMVPhoneModel and a DatabaseHelper, and
 * registers a once-a-minute receiver. Incoming push payloads are plain strings searched for the
 * markers "messageContent" and "LoginOut". Clicks on them open the chat or advert screens, and a
 * "LoginOut" message forces a logout. Each minute tick checks whether NotifyService is running and
 * starts it if not. RTC engine events are forwarded to one listener set through
 * setOnAgoraEngineInterface. Static state (context, mInstance, devToken, isNeedPush) is shared
 * with the rest of the app.
 */
package build.social.com.social.app;

import android.app.ActivityManager;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.Log;
import android.widget.Toast;

import build.social.com.social.helper.DatabaseHelper;
import build.social.com.social.helper.SPHelper;
import build.social.com.social.mvcui.AdvertListActivity;
import build.social.com.social.mvcui.AppActivity;
import build.social.com.social.mvcui.MainActivity;
import build.social.com.social.neighbor.activity.MessageActivity;
import build.social.com.social.service.NotifyService;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.veltebex.vphone.inter.DMVPhoneModel;

import io.agora.AgoraAPIOnlySignal;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import java.util.List;

import org.android.agoo.huawei.HuaWeiRegister;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends MultiDexApplication and also installs MultiDex in attachBaseContext, so classes from
 * secondary dex files can be loaded before onCreate runs.
 */
public class SocialApplication extends MultiDexApplication {

    private final String TAG = SocialApplication.class.getSimpleName();//标记

    public static BluetoothSocket bluetoothSocket;
    /**
     * Assigned only at the end of init(), so it is null until onCreate has reached that point;
     * instance() and isServiceRunning both read it.
     */
    private static Context context;
    /**
     * Checked on every incoming custom push message; when false, no notification is shown, but the
     * message is still parsed and the "LoginOut" check still runs.
     */
    public static boolean isNeedPush = true;
    /**
     * Empty until the Umeng register callback succeeds; each later successful callback overwrites
     * it.
     */
    public static String devToken = "";

    private RtcEngine mRtcEngine;
    private AgoraAPIOnlySignal m_agoraAPI;

    /**
     * Returns mInstance, which the instance initializer sets during construction, so it is
     * non-null as soon as the Application object exists, even before onCreate.
     */
    public static SocialApplication the() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);

        // Order matters: setupAgoraEngine throws a RuntimeException on failure, so nothing after
        // it runs. init() must run before registerReceiver because the tick receiver calls
        // isServiceRunning, which dereferences the static context set in init().
        setupAgoraEngine();
        loadLibs();
        init();
        DMVPhoneModel.initDMVPhoneSDK(this);
        // ACTION_TIME_TICK is broadcast once per minute and can only be received by a receiver
        // registered at runtime, which is why it is registered here rather than in the manifest.
        registerReceiver(receiver, new IntentFilter(Intent.ACTION_TIME_TICK));
        // The helper instance is not kept; only the work done by its constructor matters here.
        new DatabaseHelper(getApplicationContext());
        initShare();
    }

    void initShare() {
        UMShareAPI.get(this);
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }

    void loadLibs() {
    }

    /**
     * umeng注册初始化
     */
    void init() {
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_APP_KEY");
        Log.d(TAG, "获取当前的token成功1：");
        PushAgent mPushAgent = PushAgent.getInstance(this);
        /*注册华为推送*/
        HuaWeiRegister.register(this);
        //注册推送服务 每次调用register方法都会回调该接口
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回deviceToken deviceToken是推送消息的唯一标志
                devToken = deviceToken;
                Log.d(TAG, "获取当前的token成功：" + deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                Log.d(TAG, "获取当前的token失败：" + s + "::" + s1);
            }
        });
        //设置通知点击后的逻辑操作
        mPushAgent.setNotificationClickHandler(notificationClickHandler);

        mPushAgent.setMessageHandler(messageHandler);
        // Done last, so instance() returns null if anything earlier in init() is still running or
        // threw.
        context = this;
    }

    public static Context instance() {
        return context;
    }

    /**
     * 点击了自定义消息
     */
    UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
        @Override
        public void dealWithCustomAction(Context context, UMessage msg) {
            Log.d(TAG, "自定义消息点击：" + msg.custom);
            try {
                // 校验消息内容是否为合法的JSON
                new JSONObject(msg.custom);
                if (msg.custom.contains("messageContent")) {
                    //进入聊天
                    JSONObject object = new JSONObject(msg.custom);
                    Intent intent = new Intent(SocialApplication.this, MessageActivity.class);
                    intent.putExtra("userName", msg.title);
                    intent.putExtra("userId", object.getString("messageContent"));
                    intent.putExtra("userImage", object.getString("img"));
                    intent.putExtra("mode", true);
                    intent.putExtra("name", object.getString("dh"));
                    intent.putExtra("selfname", SPHelper.getBaseMsg(SocialApplication.this, "phone", ""));
                    // Needed because this starts an activity from the Application context, not
                    // from an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    if (!msg.custom.contains("LoginOut")) {
                        //进入广告
                        Intent intent = new Intent(SocialApplication.this, AdvertListActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * 接收自定义消息
     */
    UmengMessageHandler messageHandler = new UmengMessageHandler() {
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void dealWithCustomMessage(final Context context, final UMessage msg) {
            Log.d(TAG, "是否需要推送：" + isNeedPush);
            if (isNeedPush)
                super.dealWithNotificationMessage(context, msg);

            String custom = msg.custom;
            Log.d(TAG, "自定义消息推送：" + msg.title + "::" + msg.custom + "::" + msg.text);
            // The parsed messageContent is only printed; opening the chat is left to the click
            // handler.
            if (custom.contains("messageContent")) {
                try {
                    JSONObject jsonObject = new JSONObject(msg.custom);
                    System.out.println("推送的文本通知:" + jsonObject.getString("messageContent"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (custom.contains("LoginOut")) {
                // A forced logout is acted on only while MainActivity is alive. It clears the
                // LoginSuccess flag, logs out of the intercom, opens AppActivity and then finishes the main screen.
                if (MainActivity.instance != null) {
                    //退出登录
                    SPHelper.setBaseMsg(SocialApplication.this, "LoginSuccess", "");
                    DMVPhoneModel.exit();
                    Intent intent = new Intent(SocialApplication.this, AppActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Toast.makeText(SocialApplication.this, "检查到该账号在别处登陆，本地登陆已经退出", Toast.LENGTH_SHORT).show();
                    startActivity(intent);
                    MainActivity.instance.finish();
                }
            }
        }
    };
    /**
     * 系统是否杀掉了服务
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                boolean isServiceRunning = isServiceRunning(NotifyService.class);
                if (!isServiceRunning) {
                    Log.d(TAG, "视频服务已经被杀掉 需要重启：" + isServiceRunning);
                    startVideoServices();
                } else {
                    Log.d(TAG, "视频服务没有被杀掉：" + isServiceRunning);
                }
            }
        }
    };

    /**
     * Lists running services with no size cap (Integer.MAX_VALUE) and compares their fully
     * qualified class names with serviceClass. A null or empty list counts as not running, and the
     * first match returns true. It requires the static context, so it must not be called before
     * init().
     */
    public static boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = manager.getRunningServices(Integer.MAX_VALUE);

        if (serviceList == null || serviceList.size() == 0) {
            return false;
        }

        for (ActivityManager.RunningServiceInfo info : serviceList) {
            if (info.service.getClassName().equals(serviceClass.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 开启后台服务
     */
    private void startVideoServices() {
        Log.d(TAG, "检测到服务死了 即将重启");
        Intent it = new Intent(SocialApplication.this, NotifyService.class);
        startService(it);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex here is what loads the secondary dex files; this hook runs before
        // onCreate.
        MultiDex.install(this);
    }

    /**
     * Non-null after onCreate returns, because setupAgoraEngine either assigns both engine fields
     * or throws.
     */
    public RtcEngine getmRtcEngine() {
        return mRtcEngine;
    }

    public AgoraAPIOnlySignal getmAgoraAPI() {
        return m_agoraAPI;
    }

    /**
     * Any exception from either SDK call is logged and rethrown as a RuntimeException, which stops
     * application start instead of leaving a half-built engine.
     */
    private void setupAgoraEngine() {
        try {
            m_agoraAPI = AgoraAPIOnlySignal.getInstance(this, "YOUR_AGORA_APP_ID");
            mRtcEngine = RtcEngine.create(getBaseContext(), "YOUR_AGORA_APP_ID", mRtcEventHandler);
            Log.i(TAG, "setupAgoraEngine mRtcEngine :" + mRtcEngine);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
    }

    /**
     * Initialized as a field during construction, so it already exists when onCreate passes it to
     * RtcEngine.create.
     */
    private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {

        @Override
        public void onFirstRemoteVideoDecoded(final int uid, final int width, final int height, final int elapsed) {
            // Each callback forwards only if a listener is set; events that arrive while none is
            // registered are dropped.
            if (onAgoraEngineInterface != null)
                onAgoraEngineInterface.onFirstRemoteVideoDecoded(uid, width, height, elapsed);

        }

        @Override
        public void onUserOffline(final int uid, final int reason) {
            Log.i(TAG, "onUserOffline uid: " + uid + " reason:" + reason);
            if (onAgoraEngineInterface != null)
                onAgoraEngineInterface.onUserOffline(uid, reason);
        }

        @Override
        public void onUserMuteVideo(final int uid, final boolean muted) {
            if (onAgoraEngineInterface != null)
                onAgoraEngineInterface.onUserMuteVideo(uid, muted);
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onJoinChannelSuccess(channel, uid, elapsed);
            Log.i(TAG, "onJoinChannelSuccess channel:" + channel + " uid:" + uid);
            if (onAgoraEngineInterface != null)
                onAgoraEngineInterface.onJoinChannelSuccess(channel, uid, elapsed);
        }
    };

    /**
     * Only one listener is held; setting a new one replaces the previous one, and passing null
     * stops forwarding.
     */
    public void setOnAgoraEngineInterface(OnAgoraEngineInterface onAgoraEngineInterface) {
        this.onAgoraEngineInterface = onAgoraEngineInterface;
    }

    private OnAgoraEngineInterface onAgoraEngineInterface;

    /**
     * Implemented by screens that need RTC events; each method mirrors an IRtcEngineEventHandler
     * callback with the same arguments.
     */
    public interface OnAgoraEngineInterface {
        void onJoinChannelSuccess(String channel, int uid, int elapsed);

        void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

        void onUserOffline(int uid, int reason);

        void onUserMuteVideo(int uid, boolean muted);
    }

    private static SocialApplication mInstance;

    {
        // Runs during construction, before attachBaseContext and onCreate, which is why the()
        // works from the earliest point.
        mInstance = this;
    }
}
