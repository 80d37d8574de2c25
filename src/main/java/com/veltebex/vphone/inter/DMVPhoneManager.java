/*
 * Singleton front end over the Linphone SIP core for video intercom. It initializes services only
 * in the app's main process and logs in by obtaining VoIP credentials, either fetched over HTTP
 * for a business account, passed in by the caller or read from preferences. Once LinphoneService
 * reports ready, it registers a TCP SIP account, then relays registration, call, DTMF and chat
 * events to its listener lists. Calls, messages and contact actions first resolve a device or user
 * to a VoIP account through DMHttpClient, then dial or send SIP chat texts in the colon-separated
 * "ControlDevice" format that handleControlMessage also parses. One of the init methods must run
 * before any login, and the persisted "dm_isloginsuccess" flag together with CallFlags gates
 * calling, video setup and door opening.
 */
package com.veltebex.vphone.inter;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;

import com.veltebex.vphone.R;
import com.veltebex.vphone.activity.DMPreviewActivity;
import com.veltebex.vphone.common.DMHttpClient;
import com.veltebex.vphone.common.DMLog;
import com.veltebex.vphone.common.NotificationHelper;
import com.veltebex.vphone.common.PrefsHelper;
import com.veltebex.vphone.common.ToastHelper;
import com.veltebex.vphone.config.DMErrorReturn;
import com.veltebex.vphone.config.DMCallState;
import com.veltebex.vphone.entity.VideoDeviceEntity;
import com.veltebex.vphone.entity.network.RemoteEntity;
import com.veltebex.vphone.entity.network.Response;
import com.veltebex.vphone.entity.network.VoipEntity;
import com.veltebex.vphone.entity.network.WhiteUserEntity;
import com.veltebex.vphone.exception.DMException;
import com.thinmoo.httplib.IHttpListener;
import com.thinmoo.toppush.core.TopPushIntentService;
import com.thinmoo.toppush.core.TopPushManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.linphone.LinphoneManager;
import org.linphone.LinphonePreference;
import org.linphone.LinphonePreferences;
import org.linphone.LinphoneService;
import org.linphone.LinphoneUtils;
import org.linphone.core.DMVPhoneCoreListenerBase;
import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCall.State;
import org.linphone.core.LinphoneCallParams;
import org.linphone.core.LinphoneChatMessage;
import org.linphone.core.LinphoneChatRoom;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCore.RegistrationState;
import org.linphone.core.LinphoneCoreException;
import org.linphone.core.LinphoneProxyConfig;
import org.linphone.core.PayloadType;
import org.linphone.core.Reason;
import org.linphone.mediastream.video.AndroidVideoWindowImpl;

/**
 * 视频对讲外部SDK管理类
 *
 */
public final class DMVPhoneManager {

    /**
     * Business login account. loginVoip reloads it from the "dm_loginaccount" preference,
     * saveAccount uses it as the SIP display name, and the push alias and whitelist requests are
     * built from it.
     */
    private String loginAccount = null;

    /**
     * Static default app name. init replaces it with the package label, and getAppLabel falls back
     * to the current value when that lookup fails.
     */
    private static String appName = "MVDPDemo";

    private String loginBrand = null;

    /**
     * Platform code sent with the voip-account and whitelist HTTP requests; it stays 1 until
     * loginWithVoip sets it.
     */
    private int loginPlatform = 1;

    private List<DMModelCallBack.DMCallStateListener> callStateListeners = new ArrayList<>();

    private List<DMModelCallBack.DMHandleListener> handleListeners = new ArrayList<>();

    /**
     * Persistent result callbacks: notifyResult passes every code to them, including the
     * progress-type codes 5 to 8 that the one-shot callback never sees.
     */
    private List<DMModelCallBack.DMCallback> callbacks = new ArrayList<>();

    /**
     * One-shot callback for the pending login. notifyResult fires it and clears it only on a final
     * code (0, 1, 2, 3, 4 or 9), so progress reports leave it waiting; a new login call replaces
     * it.
     */
    private DMModelCallBack.DMCallback resultCallback = null;

    private List<DMModelCallBack.DMMsgListener> msgListeners = new ArrayList<>();

    private Context appContext;

    /**
     * SIP credentials come from the HTTP lookup, from loginWithAccount or from preferences;
     * ServiceWaitThread registers with whatever is in these two fields at the time it runs.
     */
    private String voipAccount;

    private String voipPassword;

    private int reserved = 0;

    /**
     * VoIP account from the most recent lookup. Each call, message or contact lookup overwrites
     * it.
     */
    private String remoteAccount;

    /**
     * Last resumed activity, set by the lifecycle callbacks. getDeviceSn and getCurrentDevice use
     * it as the Context, so it is null until some activity has resumed.
     */
    private Activity currentActivity;

    /**
     * Activity that LinphoneService launches on an incoming call; applyLaunchActivity applies it
     * only after the service is ready.
     */
    private Class<? extends Activity> launchActivity;

    /**
     * Background thread of the current login attempt; it is reset to null only after the account
     * has been registered.
     */
    private ServiceWaitThread connectThread;

    private LinphonePreferences preferences;

    /**
     * Call being tracked: the first outgoing call seen by the core listener, or the incoming call
     * accepted through acceptIncomingCall. It is cleared when that call ends.
     */
    private LinphoneCall activeCall;

    /**
     * Last account dialled through callNumber with a type other than 1.
     */
    private String lastCallNumber;

    /**
     * Video window built by setVideoSurfaces. onPause detaches it from the core but keeps this
     * reference, so onResume can attach the same window again; releaseVideo is what drops it.
     */
    private AndroidVideoWindowImpl videoWindow;

    private SurfaceView renderSurface;

    private SurfaceView previewSurface;

    /**
     * Count of activities created minus destroyed. A value of 0 at creation time means the app had
     * no live activity, which triggers restartServiceIfDue.
     */
    private int createdActivities = 0;

    /**
     * Count of activities started minus stopped; going from 0 to 1 marks a return to the
     * foreground.
     */
    private int startedActivities = 0;

    /**
     * Time in milliseconds of the last service restart. It starts at 0, so the first
     * restartServiceIfDue always passes the 10-second throttle.
     */
    private long lastServiceStart = 0;

    /**
     * Chat room of the last sendChatText call. If the core is unavailable, the previous room stays
     * in this field.
     */
    private LinphoneChatRoom chatRoom;

    /**
     * Serializes attaching and detaching the video window in onPause and onResume.
     */
    private final Object lock = new Object();

    // 是否有来电正在处理中
    private boolean incomingRinging = false;


	/**
	 * Holder class that creates the single instance when getInstance first loads it, so no
	 * instance exists before first use.
	 */
	private static class InstanceHolder {
		private final static DMVPhoneManager instance = new DMVPhoneManager();
	}

	private DMVPhoneManager() {

	}

	public static DMVPhoneManager getInstance() {
		return InstanceHolder.instance;
	}

    /**
     * 判断是否为主进程
     *
     * @param context
     * @return
     */
    private boolean isMainProcess(Context context) {
        // Once an init has succeeded in the main process, later calls return true at once, and
        // appContext is not reassigned here.
        if (CallFlags.isInitialized()) {
            return true;
        }
        int pid = android.os.Process.myPid();
        String processAppName = getProcessName(context, pid);
        Log.d("DMVPhoneManager", "process app name : " + processAppName);

        // A null name (pid not found) or a secondary process name such as "pkg:remote" counts as a
        // service process. Only a process whose name equals the package name, ignoring case,
        // initializes the SDK.
        if (processAppName == null || !processAppName.equalsIgnoreCase(context.getPackageName())) {
            Log.e("DMVPhoneManager", "enter the service process!");
            return false;
        } else {
            this.appContext = context;
            CallFlags.setInitialized(true);
            return true;
        }
    }

    /**
     * Finds the process name for the pid. getApplicationInfo treats that name as a package name,
     * so a name that is not an installed package throws; the exception is swallowed, the loop
     * moves on and the method returns null.
     */
    private String getProcessName(Context cxt, int pid) {
        ActivityManager am = (ActivityManager) cxt
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        final PackageManager pm = cxt.getPackageManager();

        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            try {
                if (procInfo.pid == pid) {
                    ApplicationInfo applicationInfo = pm.getApplicationInfo(
                            procInfo.processName, PackageManager.GET_META_DATA);
                    pm.getApplicationLabel(applicationInfo);
                    return procInfo.processName;
                }
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * Every persistent callback gets each code; the one-shot login callback then gets only final
     * outcomes.
     */
    private void notifyResult(int ret, DMException e) {
        if (callbacks != null && callbacks.size() > 0) {
            for (DMModelCallBack.DMCallback call : callbacks) {
                call.setResult(ret, e);
            }
        }
        if (resultCallback != null) {
            // These codes come from this class: 0 success, 9 credential or IO rejection, 1 other
            // registration failure, 4 network error, 3 exception, and 2 missing credentials in the
            // server reply.
            if (ret == 0 || ret == 9 || ret == 1 || ret == 4
                    || ret == 3 || ret == 2) {
                resultCallback.setResult(ret, e);
                resultCallback = null;
            }
        }
    }

    /**
     * Logs in again with the credentials persisted by an earlier login. The network callback and
     * restartServiceIfDue call it with a null callback, so its result reaches only the persistent
     * callbacks. If no init has run, it returns ERROR_UNINITIALIZED without logging in.
     */
    private int loginWithStoredAccount(Context ctx, DMModelCallBack.DMCallback callback) {
        appContext = ctx.getApplicationContext();
        if (!CallFlags.isInitialized()) {
            DMLog.debug(DMVPhoneManager.class.getSimpleName(), "Please init sdk first!");
            return DMErrorReturn.ERROR_UNINITIALIZED;
        }
        this.resultCallback = callback;
        voipAccount = PrefsHelper.getString("voip_account", ctx);
        voipPassword = PrefsHelper.getString("voip_pwd", ctx);
        loginVoip();
        return 0;
    }

	/**
	 * 设置回话状态监听
	 * 
	 * @param listener
	 */
    void addCallStateListener(DMModelCallBack.DMCallStateListener listener) {
        // Duplicate listeners are ignored. Null is not filtered here, unlike addCallback, but
        // dispatchCallState skips null listeners.
        if (!callStateListeners.contains(listener)) {
            callStateListeners.add(listener);
        }
    }

    void removeCallStateListener(DMModelCallBack.DMCallStateListener listener) {
        callStateListeners.remove(listener);
    }

    void addCallback(DMModelCallBack.DMCallback callback) {
        // Rejects null and duplicates, so notifyResult can call each entry without a null check.
        if (!callbacks.contains(callback) && callback != null) {
            callbacks.add(callback);
        }
    }

    void removeCallback(DMModelCallBack.DMCallback callback) {
        callbacks.remove(callback);
    }

    void addHandleListener(DMModelCallBack.DMHandleListener listener) {
        if (!handleListeners.contains(listener)) {
            handleListeners.add(listener);
        }
    }

    void addMsgListener(DMModelCallBack.DMMsgListener listener) {
        if (!msgListeners.contains(listener)) {
            msgListeners.add(listener);
        }
    }

    void removeMsgListener(DMModelCallBack.DMMsgListener listener) {
        msgListeners.remove(listener);
    }

    public String getAppName() {
        return appName;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public Context getAppContext() {
        return appContext;
    }

    protected void setLaunchActivity(Class<? extends Activity> activityClass) {
        launchActivity = activityClass;
    }

    /**
     * Goes through LinphoneService.instance(), so it can only run after the service is ready;
     * ServiceWaitThread calls it after its polling loop.
     */
    private void applyLaunchActivity() {
        if (launchActivity != null) {
            LinphoneService.instance().setActivityToLaunchOnIncomingReceived(launchActivity);
        }
    }

    /**
     * 设置推送服务
     *
     * @param serviceClass 推送服务类
     */
    void setPushIntentService(Class<? extends TopPushIntentService> serviceClass) {
        TopPushManager.setIntentService(serviceClass);
    }

    /**
     * 底层返回回话状态
     * 
     * @param state
     * @param message
     */
    void notifyCallState(LinphoneCall.State state, String message) {
        // Each listener receives the SDK state converted to a DMCallState by dispatchCallState.
        if (callStateListeners != null && callStateListeners.size() > 0) {
            for (DMModelCallBack.DMCallStateListener listener : callStateListeners) {
                dispatchCallState(listener, state, message);
            }
        }
    }

    /**
     * 初始化服务
     * 
     * @param context
     */
    private void initServices(Context context) {
        // appContext is assigned before the steps that need it: registerNetworkCallback gets the
        // connectivity service from it and registerActivityCallbacks casts it to Application.
        ConfigManager.getInstance().init(context);
        appContext = context;
        ServiceLauncher.init(appContext);
        startLinphoneService(context);
        registerNetworkCallback();
        registerActivityCallbacks();
        NotificationHelper.getInstance().init(context);
    }

    private void fetchVoipAccount() {

        // First step of loginWithVoip: asks the server for SIP credentials for the business
        // account, brand and platform. A transport failure reports code 4, a reply without account
        // or password reports 2, and an exception while storing reports 3.
        DMHttpClient.fetchVoipAccount(loginAccount, loginBrand, loginPlatform, new IHttpListener<VoipEntity>() {
            @Override
            public void onSuccess(VoipEntity entity) {
                onResponse(entity);
            }

            @Override
            public void onFail(int type, String message) {
                DMException e = new DMException(4, "Network connection error");
                notifyResult(4, e);

            }

            public void onResponse(VoipEntity entity) {
                DMLog.debug("DMHttpHelper", entity.toString());
                try {
                    if (entity.voip_account == null || entity.voip_pwd == null) {
                        DMException e = new DMException(2, "onFailure,sdk token is wrong!");
                        notifyResult(2, e);
                        return;
                    }
                    // Credentials and the business account are persisted for
                    // loginWithStoredAccount. "dm_loginaccount" is written before loginVoip
                    // because loginVoip reloads loginAccount from that preference.
                    voipAccount = entity.voip_account;
                    voipPassword = entity.voip_pwd;
                    PrefsHelper.put("voip_account", voipAccount, appContext);
                    PrefsHelper.put("voip_pwd", voipPassword, appContext);
                    PrefsHelper.put("dm_loginaccount", loginAccount, appContext);
                    loginVoip();
                    // Message 0 fetches the whitelist, which caches device display names and
                    // serial numbers keyed by VoIP account.
                    handler.sendEmptyMessage(0);
                } catch (Exception e1) {
                    DMException e = new DMException(e1);
                    notifyResult(3, e);
                }

            }
        });

    }

    /**
     * 注册并登陆VoIP服务
     * 
     */
    private void loginVoip() {
        // loginAccount is always reloaded from preferences. As a result, loginWithAccount reuses
        // the business account of an earlier loginWithVoip, and an empty preference skips push
        // setup.
        loginAccount = PrefsHelper.getString("dm_loginaccount", appContext);
        if (loginAccount != null && !"".equals(loginAccount)) {
            TopPushManager.init(appContext);
            // Message 28 sets the push alias one second later, after TopPushManager.init has run.
            handler.sendEmptyMessageDelayed(28, 1000);
        }
        startLinphoneService(appContext.getApplicationContext());
        // Each login starts a new waiting thread, so SIP registration happens off the caller's
        // thread once the service is up.
        connectThread = new ServiceWaitThread();
        connectThread.start();
    }

    /**
     * Background half of the login. It polls LinphoneService.isReady every 300 ms, then applies
     * the launch activity, attaches the registration listener, wipes all stored SIP accounts and
     * registers voipAccount against the server "ip:port". An interrupt ends the thread with a
     * RuntimeException before any registration.
     */
    private class ServiceWaitThread extends Thread {
        public void run() {
            while (!LinphoneService.isReady()) {
                try {
                    sleep(300);
                } catch (InterruptedException e) {
                    throw new RuntimeException("waiting thread sleep() has been interrupted");
                }
            }

            applyLaunchActivity();

			/* 注册VOIP服务 */
            LinphoneCore core = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
            if (core != null) {
                // Removing before adding leaves exactly one copy of the registration listener on
                // the core, however many logins run.
                core.removeListener(registrationListener);
                core.addListener(registrationListener);
            }
			/* 清除本地所有VOIP账号 */
            clearAccounts();
            // Only when both credentials are null does the thread stop after clearing accounts; a
            // single null value still goes on to registration.
            if (voipAccount == null && voipPassword == null) {
                return;
            }
            // The realm is the configured server address joined with its port, as "<ip>:<port>".
            registerAccount(voipAccount, voipPassword,
                    ConfigManager.getInstance().getVideoServerIp() + ":"
                            + ConfigManager.getInstance().getVideoServerPort());
            connectThread = null;

        }
    }

    /**
     * Turns registration states into result codes. On RegistrationOk it persists the login flag,
     * attaches the call-state listener (remove then add, for the same reason as above) and calls
     * initVideoParams. Camera, rotation and codec settings stored through the setters therefore
     * take effect at the next successful registration.
     */
    private DMVPhoneCoreListenerBase registrationListener = new DMVPhoneCoreListenerBase() {
        @Override
        public void registrationState(LinphoneCore lc, LinphoneProxyConfig cfg, RegistrationState state, String smessage) {
            DMLog.debug("registrationState", "---------登录监听回调,state=" + state + ",smessage=" + smessage);
            DMLog.verbose(DMVPhoneManager.class.getSimpleName(), smessage);
            if (state == RegistrationState.RegistrationOk) {
                PrefsHelper.put("dm_isloginsuccess", true, appContext);
                CallFlags.setLoggedIn(true);
                lc.removeListener(callStateListener);
                lc.addListener(callStateListener);
                initVideoParams();
                notifyResult(0, null);
            } else if (state == RegistrationState.RegistrationFailed) {
                PrefsHelper.put("dm_isloginsuccess", false, appContext);
                DMException e = null;
                // BadCredentials, Unauthorized and IOError all report code 9. Any other failure
                // reason reports code 1 and returns early, so code 9 is not sent as well.
                if (cfg.getError() == Reason.BadCredentials) {
                    e = new DMException(9, "onFailure: Bad Credentials");

                } else if (cfg.getError() == Reason.Unauthorized) {
                    e = new DMException(9, "onFailure: Unauthorized");
                } else if (cfg.getError() == Reason.IOError) {
                    e = new DMException(9, "onFailure: IOError");
                } else {
                    e = new DMException(1, "login: onFailure");
                    notifyResult(1, e);
                    return;
                }
                notifyResult(9, e);
            } else if (state == RegistrationState.RegistrationProgress) {
                // Progress, None, Cleared and unrecognized states report codes 6, 7, 8 and 5. None
                // of these is a final code, so the one-shot login callback keeps waiting.
                DMException e = new DMException(6, "login: In the registration process");
                notifyResult(6, e);
            } else if (state == RegistrationState.RegistrationNone) {
                DMException e = new DMException(7, "login: none registration");
                notifyResult(7, e);
            } else if (state == RegistrationState.RegistrationCleared) {
                DMException e = new DMException(8, "login: registration cleared");
                notifyResult(8, e);
            } else {
                DMException e = new DMException(5, "login: unknow Error");
                notifyResult(5, e);
            }
        }
    };

    /**
     * 注册VOIP本地账号
     * 
     * @param sip_account
     * @param sip_pwd
     * @param realm
     */
    private void registerAccount(String sip_account, String sip_pwd, String realm) {
        // Registration results arrive later through registrationListener. Only an exception thrown
        // while saving the account is reported here, as code 3.
        try {
            saveAccount(sip_account, sip_pwd, realm);
        } catch (LinphoneCoreException e) {
            e.printStackTrace();
            notifyResult(3, new DMException(e));
        }
    }

    /**
     * 清除所有用户
     */
    protected void clearAccounts() {

        LinphonePreference prefs = LinphonePreference.instance();
        LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
        try {
            // Always deletes index 0 and reads the count again, because each deletion shifts the
            // remaining accounts down. With 3 accounts, index 0 is deleted three times until the
            // count is 0. Proxy configs on the core are removed afterwards, registers are
            // refreshed, and any exception is only printed.
            int count = prefs.getAccountCount();
            while (count > 0) {
                prefs.deleteAccount(0);
                count = prefs.getAccountCount();
            }
            if (lc != null) {
                for (LinphoneProxyConfig lpc : lc.getProxyConfigList()) {
                    LinphoneManager.getLc().removeProxyConfig(lpc);
                }
            }
            prefs.getLc().refreshRegisters();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void saveAccount(String username, String password, String domain) throws LinphoneCoreException {
        // The username also serves as the auth user id, and the registration expiry is the
        // configured keepalive period.
        LinphonePreference.AccountBuilder account = new LinphonePreference.AccountBuilder(
                LinphoneManager.getLc())
                .setUsername(username).setUserId(username).setPassword(password).setDomain(domain)
                .setExpires(ConfigManager.getInstance().getKeepalivePeriod());
        // The business account becomes the SIP display name only when it is known;
        // loginWithAccount without an earlier business login leaves it unset.
        if (loginAccount != null) {
            account.setDisplayName(loginAccount);
        }
        account.setTransport(LinphoneAddress.TransportType.LinphoneTransportTcp).saveNewAccount();
    }

    void sendChatText(String sendtext, String sctarget) {
        LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
        // Reachability is sampled once before sending; an unreachable network drops the message.
        boolean connectstatus = (lc != null && lc.isNetworkReachable());
        String sip_ip = ConfigManager.getInstance().getVideoServerIp();
        String sip_port = ConfigManager.getInstance().getVideoServerPort();
        if (lc != null) {
            String to = sctarget;
            // A target containing "sip" is taken as a URI lacking only the port, so
            // "sip:1001@<ip>" becomes "sip:1001@<ip>:<port>". A plain "1001" is expanded to
            // "sip:1001@<ip>:<port>".
            if (to.contains("sip")) {
                to += ":" + sip_port;
            } else {

                to = "sip:" + to + "@" + sip_ip + ":" + sip_port;
            }
            chatRoom = lc.getOrCreateChatRoom(to);
        }

        String msg = sendtext;
        // Empty text, no chat room or an unreachable network drops the message silently; no error
        // is returned.
        if (chatRoom != null && msg != null && msg.length() > 0 && connectstatus) {
            LinphoneChatMessage chatMessage = chatRoom.createLinphoneChatMessage(msg);
            chatRoom.sendChatMessage(chatMessage);
            // Delivery status callbacks for the message go to the LinphoneManager instance.
            chatMessage.setListener(LinphoneManager.getInstance());
        }
    }

    /**
     * 通过app_name 区分app
     * 
     */
    @SuppressWarnings("static-access")
    void initWithAppName(Context context, String appName) {
        // The three init variants differ only in the app name they set and in the "dm_hasSurface"
        // and "dm_autoAccept" values they store before initServices.
        if (!isMainProcess(context)) {
            Log.e("DMVPhoneManager", "enter the service process!");
            return;
        }
        // appName is static, so this instance-style assignment changes the shared value.
        this.appName = appName;
        PrefsHelper.put("dm_hasSurface", true, context);
        PrefsHelper.put("dm_autoAccept", false, context);
        initServices(context);
    }

    /*
     * 初始化SDK，无参
     */
    void init(Context context) {
        if (!isMainProcess(context)) {
            Log.e("DMVPhoneManager", "enter the service process!");
            return;
        }
        // Uses the installed app label as the app name, keeping the previous name if the label
        // lookup fails.
        appName = getAppLabel(context, context.getPackageName());
        PrefsHelper.put("dm_hasSurface", true, context);
        PrefsHelper.put("dm_autoAccept", false, context);
        initServices(context);
    }

    /**
     * 
     * @param autoAccept 自动接听
     * 
     * @param hasSurface 是否使用外部的surface
     */
    @SuppressWarnings("static-access")
    void initWithFlags(Context context, String appName, boolean hasSurface, boolean autoAccept) {
        if (!isMainProcess(context)) {
            Log.e("DMVPhoneManager", "enter the service process!");
            return;
        }
        this.appName = appName;
        PrefsHelper.put("dm_hasSurface", hasSurface, context);
        PrefsHelper.put("dm_autoAccept", autoAccept, context);
        initServices(context);
    }

    /**
     * 获取当前app的名字
     * 
     * @param context
     * @param packageName
     * @return
     */
    private String getAppLabel(Context context, String packageName) {
        // Starting from the current appName means a NameNotFoundException leaves the name
        // unchanged.
        String label = appName;
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            label = applicationInfo.loadLabel(packageManager).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return label;
    }

    /**
     * 启动LinphoneService
     * 
     * @param ctx
     */
    void startLinphoneService(final Context ctx) {
        // startService is skipped once the service reports ready, so repeated logins do not issue
        // redundant start requests.
        if (!LinphoneService.isReady()) {
            ctx.startService(new Intent(ctx, LinphoneService.class));
        }
    }

    /**
     * 设置视频渲染和预览窗口
     *
     * @param renderView 渲染窗口
     * @param previewView 预览窗口
     */
    int setVideoSurfaces(SurfaceView renderView, SurfaceView previewView) {
        if (!CallFlags.isInitialized()) {
            DMLog.debug(DMVPhoneManager.class.getSimpleName(), "Please init sdk first!");
            return DMErrorReturn.ERROR_UNINITIALIZED;
        }
        if (!CallFlags.isLoggedIn()) {
            DMLog.debug(DMVPhoneManager.class.getSimpleName(), "Please login first!");
            return DMErrorReturn.ERROR_NOT_LOGGED_ON;
        }
        this.renderSurface = renderView;
        this.previewSurface = previewView;
        // The render surface stays underneath and the preview is placed on top as a media overlay,
        // so the local camera view shows over the remote video.
        this.renderSurface.setZOrderOnTop(false);
        this.previewSurface.setZOrderOnTop(true);
        this.previewSurface.setZOrderMediaOverlay(true);
        // Surfaces reach the core only through these callbacks. A ready preview surface is set as
        // the preview window and a ready render surface attaches the video window; their destroy
        // callbacks clear them again.
        videoWindow = new AndroidVideoWindowImpl(this.renderSurface, this.previewSurface,
                new AndroidVideoWindowImpl.VideoWindowListener() {
                    @Override
                    public void onVideoPreviewSurfaceDestroyed(AndroidVideoWindowImpl impl) {
                        Log.d("DMVPhoneManager", "PreviewSurfaceDestroyed");
                        setPreviewSurface(null);
                    }

                    @Override
                    public void onVideoPreviewSurfaceReady(AndroidVideoWindowImpl impl, SurfaceView view) {
                        Log.d("DMVPhoneManager", "PreviewSurfaceReady");
                        previewSurface = view;
                        setPreviewSurface(previewSurface);
                    }

                    @Override
                    public void onVideoRenderingSurfaceDestroyed(AndroidVideoWindowImpl impl) {
                        setVideoWindow(null);
                        Log.d("DMVPhoneManager", "RenderingSurfaceDestroyed");
                    }

                    @Override
                    public void onVideoRenderingSurfaceReady(AndroidVideoWindowImpl impl, SurfaceView view) {
                        setVideoWindow(impl);
                        Log.d("DMVPhoneManager", "RenderingSurfaceReady");
                    }
                });
        return 0;
    }

    /**
     * Dials a device by its SIP account directly, without an HTTP lookup. It first sends a
     * ControlDevice chat text carrying command "4", the own VoIP account, the display name and the
     * fixed trailing token, then places an outgoing call to "sip:<dev>@<ip>:<port>". It requires
     * both init and login.
     */
    int callDevice(String dev, String name) {
        if (!CallFlags.isInitialized()) {
            DMLog.debug(DMVPhoneManager.class.getSimpleName(), "Please init sdk first!");
            return DMErrorReturn.ERROR_UNINITIALIZED;
        }
        if (!CallFlags.isLoggedIn()) {
            DMLog.debug(DMVPhoneManager.class.getSimpleName(), "Please login first!");
            return DMErrorReturn.ERROR_NOT_LOGGED_ON;
        }
        LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
        if (lc != null) {

            String remoteDevice = dev;
            String displayName = name;
            // A null name is concatenated as the text "null", which the receiving parse in
            // handleControlMessage refuses to store.
            sendChatText("ControlDevice" + ":" + "4" + ":" + voipAccount + ":" + displayName
                            + ":38B86E8C58EA5F1A",
                    remoteDevice);
            String sip_ip = ConfigManager.getInstance().getVideoServerIp();
            String sip_port = ConfigManager.getInstance().getVideoServerPort();
            String to = "sip:" + remoteDevice + "@" + sip_ip + ":" + sip_port;
            LinphoneManager.getInstance().newOutgoingCall(to, displayName);
            return 0;
        } else {
            return DMErrorReturn.ERROR_SERVICE_NOT_READY;
        }
    }

    /**
     * Only init is checked here. callNumber checks the persisted login flag and merely logs when
     * it is false, so this still returns 0 for a call that never starts.
     */
    int callAccountWithName(String remoteAccount, int type, Context ctx, String name) {
        if (!CallFlags.isInitialized()) {
            DMLog.debug(DMVPhoneManager.class.getSimpleName(), "Please init sdk first!");
            return DMErrorReturn.ERROR_UNINITIALIZED;
        }
        LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
        if (lc != null) {
            callNumber(remoteAccount, type, name);
            return 0;
        } else {
            return DMErrorReturn.ERROR_SERVICE_NOT_READY;
        }
    }

    int callAccount(String remoteAccount, int type) {
        if (!CallFlags.isInitialized()) {
            DMLog.debug(DMVPhoneManager.class.getSimpleName(), "Please init sdk first!");
            return DMErrorReturn.ERROR_UNINITIALIZED;
        }
        LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
        if (lc != null) {
            callNumber(remoteAccount, type, null);
            return 0;
        } else {
            return DMErrorReturn.ERROR_SERVICE_NOT_READY;
        }
    }

    /**
     * Resolves an app account to a VoIP account over HTTP, then announces the caller by chat and
     * dials. Type 1 is not remembered in lastCallNumber, and type 32 is sent to the server as type
     * 2. All failures after the lookup is sent are only logged.
     */
    private void callNumber(String account, int type, String displayName) {
        boolean isLogin = PrefsHelper.getBoolean("dm_isloginsuccess", false, appContext);
        if (!isLogin) {
            DMLog.info(DMVPhoneManager.class.getSimpleName(), "User not login");
        } else {
            if (type != 1) {
                lastCallNumber = account;
            }

            if (type == 32) {
                type = 2;
            }

            DMHttpClient.queryVoipAccount(account, type, new IHttpListener<VoipEntity>() {
                @Override
                public void onSuccess(VoipEntity entity) {
                    onResponse(entity);
                }

                @Override
                public void onFail(int type, String message) {
                    DMLog.debug(DMVPhoneManager.class.getSimpleName(), "呼叫失败,网络错误");
                }

                public void onResponse(VoipEntity entity) {
                    DMLog.debug("DMHttpHelper", entity.toString());
                    try {
                        int ret = entity.ret;
                        if ("ok".equals(entity.msg)) {
                            remoteAccount = entity.voip_account;

                            // An empty VoIP account means the target has no bound intercom
                            // account, so no call is made.
                            if ("".equals(remoteAccount)) {
                                DMLog.info(DMVPhoneManager.class.getSimpleName(), "Unbound VPhone Account,呼叫失败:821");
                                return;
                            }
                            String sip_ip = ConfigManager.getInstance().getVideoServerIp();
                            String sip_port = ConfigManager.getInstance().getVideoServerPort();
                            String to = "sip:" + remoteAccount + "@" + sip_ip + ":" + sip_port;
                            String dispname = "";
                            // Display name choice: an explicit name wins; otherwise the business
                            // account is used, e.g. null name with login "A" gives "A"; with
                            // neither available the name is "".
                            if (displayName == null || "".equals(displayName)) {
                                if (loginAccount != null && !"".equals(loginAccount)) {
                                    dispname = loginAccount;
                                }
                            } else {
                                dispname = displayName;
                            }
                            // Same ControlDevice announcement format as callDevice, sent to the
                            // resolved account just before the call.
                            sendChatText("ControlDevice" + ":" + "4" + ":" + voipAccount + ":"
                                            + dispname + ":38B86E8C58EA5F1A",
                                    remoteAccount);
                            LinphoneManager.getInstance().newOutgoingCall(to, dispname);

                        } else {
                            DMLog.info(DMVPhoneManager.class.getSimpleName(), "呼叫失败,ret=" + ret);
                        }

                    } catch (Exception e) {
                        DMLog.debug("呼叫出错了：" + e.toString());
                    }
                }
            });

        }
    }

    /**
     * 
     * @param loginAccount 登录账号
     * @param brand 登录参数
     * @param platform 登录平台
     * @param ctx
     * @param listener 登录回调
     * @return
     */
    int loginWithVoip(String loginAccount, String brand, int platform, Context ctx,
                      DMModelCallBack.DMCallback listener) {
        // Stores the parameters and callback, starts the HTTP credential fetch and returns 0 at
        // once; the real outcome arrives through the callback.
        if (!CallFlags.isInitialized()) {
            DMLog.debug(DMVPhoneManager.class.getSimpleName(), "Please init sdk first!");
            return DMErrorReturn.ERROR_UNINITIALIZED;
        }
        this.loginAccount = loginAccount;
        this.loginBrand = brand;
        this.loginPlatform = platform;
        this.resultCallback = listener;
        fetchVoipAccount();
        return 0;
    }

    /**
     * 
     * @param voipAccount 语音对讲账号
     * @param voipPwd 语音对讲密码
     * @param listener 登录回调
     * @return
     */
    int loginWithAccount(String voipAccount, String voipPwd, Context ctx,
                         DMModelCallBack.DMCallback listener) {
        // Skips the server lookup: the given credentials are persisted and registered directly,
        // and the business account comes from whatever "dm_loginaccount" holds.
        if (!CallFlags.isInitialized()) {
            DMLog.debug(DMVPhoneManager.class.getSimpleName(), "Please init sdk first!");
            return DMErrorReturn.ERROR_UNINITIALIZED;
        }
        this.resultCallback = listener;
        this.voipAccount = voipAccount;
        this.voipPassword = voipPwd;
        PrefsHelper.put("voip_account", this.voipAccount, appContext);
        PrefsHelper.put("voip_pwd", this.voipPassword, appContext);
        loginVoip();

        return 0;
    }

    /**
     * 挂断
     *
     * @return
     */
    int hangUp() {
        // Ends the current call if there is one, otherwise a running conference, otherwise all
        // calls. It returns ERROR_SERVICE_NOT_READY only when the core is unavailable.
        if (!CallFlags.isInitialized()) {
            DMLog.debug(DMVPhoneManager.class.getSimpleName(), "Please init sdk first!");
            return DMErrorReturn.ERROR_UNINITIALIZED;
        }
        LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
        if (lc != null) {
            LinphoneCall currentCall = lc.getCurrentCall();
            if (currentCall != null) {
                // The state is read before terminateCall changes it, so only a call that was still
                // ringing in is reported as a rejected incoming call.
                State callState = currentCall.getState();
                lc.terminateCall(currentCall);
                if (callState == State.IncomingReceived) {
                    CurrentCallData.onIncomingCallRejected();
                }
            } else if (lc.isInConference()) {
                lc.terminateConference();
            } else {
                lc.terminateAllCalls();
            }
            return 0;
        } else {
            return DMErrorReturn.ERROR_SERVICE_NOT_READY;
        }
    }

    /**
     * Core listener attached on successful registration. Every state goes to the call-state
     * listeners first; then activeCall and the incomingRinging flag are updated.
     */
    private class DMVPhoneCoreListener extends DMVPhoneCoreListenerBase {

        public DMVPhoneCoreListener() {
        }

        @Override
        public void callState(final LinphoneCore lc, final LinphoneCall call,
                              final State state, final String smessage) {
            notifyCallState(state, smessage);
            if (state == State.IncomingReceived) {
                incomingRinging = true;
            }

            // Scans all calls, and the first one in any of the four outgoing states becomes
            // activeCall; when none is outgoing, activeCall stays as it was.
            if (LinphoneManager.getLcIfManagerNotDestroyedOrNull() != null) {
                for (LinphoneCall call1 : LinphoneUtils.getLinphoneCalls(LinphoneManager.getLc())) {
                    if (State.OutgoingInit == call1.getState()
                            || State.OutgoingProgress == call1.getState()
                            || State.OutgoingRinging == call1.getState()
                            || State.OutgoingEarlyMedia == call1.getState()) {
                        activeCall = call1;
                        DMLog.debug("-----------cal=" + call1.toString());
                        break;
                    }
                }
            }

            // Only the end of the tracked call clears activeCall; other calls ending leave it
            // unchanged.
            if (call == activeCall && State.CallEnd == state) {
                incomingRinging = false;
                activeCall = null;
            }

            // Any CallEnd or CallReleased clears the ringing flag, which allows
            // restartServiceIfDue to restart the service again.
            if (State.CallEnd == state || State.CallReleased == state) {
                incomingRinging = false;
            }
        }
    }

    /**
     * Single listener instance. The remove-then-add in registrationListener relies on it always
     * being the same object.
     */
    private DMVPhoneCoreListener callStateListener = new DMVPhoneCoreListener() {

    };

    /**
     * 接听
     * 
     */
    void acceptIncomingCall() {
        // Accepts the first call in IncomingReceived state and returns quietly when there is none.
        // Call params come from the core for that call, a refusal shows a toast, and only a
        // successful accept is reported to CurrentCallData.
        LinphoneCall incomingCall = null;
        if (LinphoneManager.getLcIfManagerNotDestroyedOrNull() != null) {
            for (LinphoneCall call : LinphoneUtils.getLinphoneCalls(LinphoneManager.getLc())) {
                if (State.IncomingReceived == call.getState()) {
                    incomingCall = call;
                    break;
                }
            }
        }
        if (incomingCall == null) {
            return;
        }
        activeCall = incomingCall;
        LinphoneCallParams params = LinphoneManager.getLc().createCallParams(activeCall);

        if (!LinphoneManager.getInstance().acceptCallWithParams(activeCall, params)) {
            ToastHelper.show(appContext, appContext.getString(R.string.dm_callin_wrong));
            return;
        }
        CurrentCallData.onIncomingCallAccepted();

    }

    /**
     * 发送消息给远程设备
     * 
     * @param ctx
     * @param message 消息内容
     * @param dev 远程设备
     * @param type 类型
     */
    void sendMessage(final Context ctx, final String message, String dev, int type) {
        // Resolves the device to its VoIP account over HTTP and sends the text as a SIP chat
        // message. This needs the persisted login flag; every failure is only logged.
        boolean isLogin = PrefsHelper.getBoolean("dm_isloginsuccess", false, ctx);

        if (!isLogin) {
            DMLog.info(DMVPhoneManager.class.getSimpleName(), "User not login");
            return;
        }

        if (type == 32) {
            type = 2;
        }

        DMHttpClient.queryVoipAccount(dev, type, new IHttpListener<VoipEntity>() {
            @Override
            public void onSuccess(VoipEntity entity) {
                onResponse(entity);
            }

            @Override
            public void onFail(int type, String error) {
                DMLog.debug(DMVPhoneManager.class.getSimpleName(), "发送失败，" + error);
            }

            public void onResponse(VoipEntity entity) {
                DMLog.debug("DMHttpHelper", entity.toString());
                try {
                    int ret = entity.ret;
                    if ("ok".equals(entity.msg)) {
                        remoteAccount = entity.voip_account;

                        sendChatText(message, remoteAccount);
                        DMLog.verbose("---------发送消息中：" + message);

                    } else {
                        DMLog.info(DMVPhoneManager.class.getSimpleName(), "消息发送失败：" + ret);
                    }

                } catch (Exception e) {
                    DMLog.debug("消息发送出错了：" + e.toString());
                }

            }

        });
    }

    /**
     * 开门
     *
     * @return
     */
    int openDoor() {
        int ret = 0;
        if (!CallFlags.isInitialized()) {
            DMLog.debug(DMVPhoneManager.class.getSimpleName(), "Please init sdk first!");
            return DMErrorReturn.ERROR_UNINITIALIZED;
        }

        if (!CallFlags.isLoggedIn()) {
            DMLog.debug(DMVPhoneManager.class.getSimpleName(), "Please login first!");
            return DMErrorReturn.ERROR_NOT_LOGGED_ON;
        }
        String message;
        try {
            if (LinphoneManager.getLcIfManagerNotDestroyedOrNull() != null) {
                // Targets the first call in the core. An empty call array throws
                // ArrayIndexOutOfBoundsException, which is mapped to ERROR_NOT_ON_THE_PHONE below.
                LinphoneAddress ra = LinphoneManager.getLc().getCalls()[0].getRemoteAddress();
                String ram = ra.getUserName();
                // This text has four colon fields ending in the trailing token, the same shape
                // that the OpenDoor branch of handleControlMessage accepts.
                message = "ControlDevice:1:5:38B86E8C58EA5F1A";
                sendChatText(message, ram);
                DMLog.debug(DMVPhoneManager.class.getSimpleName(), appContext.getResources().getString(R.string.dm_open_succeed));
                String dev_sn = getDeviceSn();
                // Also asks the server to open the door for the device's serial number (type 5).
                // That result is only logged, so 0 is returned whatever the server replies.
                requestDoorOpen(dev_sn);
                return ret;
            } else {
                ret = DMErrorReturn.ERROR_SERVICE_NOT_READY;
                DMLog.debug(DMVPhoneManager.class.getSimpleName(), appContext.getResources().getString(R.string.dm_open_fail) + "ret:" + ret);
            }
        } catch (Resources.NotFoundException e) {
            DMLog.debug(DMVPhoneManager.class.getSimpleName(), "Resource ERROR!");
            ret = DMErrorReturn.ERROR_UNKNOW;
        } catch (ArrayIndexOutOfBoundsException e) {
            DMLog.debug(DMVPhoneManager.class.getSimpleName(), "Don't open the door when it's not on the phone!");
            ret = DMErrorReturn.ERROR_NOT_ON_THE_PHONE;
        }
        return ret;
    }

    /**
     * 注销
     * 
     * @return
     */
    int logout() {
        // The logged-in flag is cleared first, so even the early error returns below leave
        // CallFlags logged out.
        CallFlags.setLoggedIn(false);
        if (appContext == null) {
            return DMErrorReturn.ERROR_CONTEXT_IS_NULL;
        }

        LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
        if (lc == null) {
            return DMErrorReturn.ERROR_DMVPHONE_DMVPHONE_MANAGER_DESTORYED;
        }
        boolean isLogin = PrefsHelper.getBoolean("dm_isloginsuccess", false, appContext);

        int ret = 0;

        // When the persisted flag already says logged out, nothing is stopped and 0 is returned.
        if (isLogin) {
            clearAccounts();
            PrefsHelper.put("dm_isloginsuccess", false, appContext);

            try {
                if (appContext != null) {
                    appContext.stopService(new Intent(Intent.ACTION_MAIN).setClass(appContext,
                            LinphoneService.class));
                    ServiceLauncher.release(appContext);
                }
            } catch (IllegalArgumentException e) {
                DMLog.debug("DMVPhoneManager", "exit erro");
            }
            // Failure code set in advance. It becomes 0 only if disabling registration on the
            // default proxy succeeds; any exception there leaves this code as the result.
            ret = DMErrorReturn.ERROR_WRONG_EXIT_WHEN_CLEAR_PROXYCONFIG;

            try {
                lc.getDefaultProxyConfig().edit();
                lc.getDefaultProxyConfig().enableRegister(false);
                lc.getDefaultProxyConfig().done();
                return 0;
            } catch (Exception e) {
            }
        }
        return ret;
    }

    /**
     * 获取当前通话对方的用户名
     * 
     * @return 用户名，无通话时为空字符串
     */
    String getRemoteUserName() {
        // Returns "" when the core is unavailable or there is no current call, otherwise the SIP
        // user name of the remote party.
        String ret = "";
        LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
        if (lc != null && lc.getCurrentCall() != null) {
            LinphoneAddress ra = lc.getCurrentCall().getRemoteAddress();
            lc.getCurrentCall().getRemoteContact();
            ret = ra.getUserName();
        }
        return ret;
    }


    /**
     * 设置忙线提醒
     * 
     * @param enable 是否开启
     */
    int setCallReminder(boolean enable, Context context) {
        PrefsHelper.put("dm_call_reminder", enable, context);
        return 0;
    }

    /**
     * 设置重启时间间隔
     * 
     * @param period 时间间隔
     */
    void setKeepAlivePeriod(int period) {
        // The restart below logs in again, and saveAccount reads the keepalive period as the
        // registration expiry, so a new period applies only when the restart passes its checks
        // (logged in, not ringing, more than 10 s since the last start).
        ConfigManager.getInstance().saveProperty("keepalive_period", String.valueOf(period));
        restartServiceIfDue();

    }

    /**
     * 推送注册
     * @param manufacturer 推送渠道
     * @param token token
     */
    public void registerPush(String manufacturer, String token) {
        // Posts the request to the main-looper handler as message 26. Without a business login
        // account nothing is registered.
        if (loginAccount != null && !"".equals(loginAccount)) {
            Bundle bundle = new Bundle();
            bundle.putString("loginAccount", loginAccount);
            bundle.putString("brands", manufacturer);
            bundle.putString("token", token);
            Message m = new Message();
            m.obj = bundle;
            m.what = 26;
            handler.sendMessage(m);
        }
    }

    /**
     * 添加联系人
     * 
     * @param account 用户帐号
     * @param type 类型
     */
    void addContact(final Context context, final String account, int type) {
        // Type 32 is sent as type 2, as in callNumber. On success the mapping from account to VoIP
        // account is stored under the current business account; without one it is logged as a
        // failure.
        if (type == 32) {
            type = 2;
        }
        DMHttpClient.queryVoipAccount(account, type, new IHttpListener<VoipEntity>() {
            @Override
            public void onSuccess(VoipEntity entity) {
                onResponse(entity);
            }

            @Override
            public void onFail(int type, String message) {
                DMLog.debug(DMVPhoneManager.class.getSimpleName(), "添加失败，" + message);
            }

            public void onResponse(VoipEntity entity) {
                DMLog.debug("DMHttpHelper", entity.toString());
                try {

                    int ret = entity.ret;
                    String message;
                    if ("ok".equals(entity.msg)) {
                        remoteAccount = entity.voip_account;
                        String userAccount = PrefsHelper.getString("dm_loginaccount", context);
                        if (!TextUtils.isEmpty(userAccount)) {
                            PrefsHelper.addContact(context, userAccount, account, remoteAccount);
                            message = "添加成功：" + ret;
                        } else {
                            message = "添加失败：" + ret;
                        }
                    } else {
                        message = "添加失败：" + ret;
                    }
                    DMLog.info(DMVPhoneManager.class.getSimpleName(), message);
                } catch (Exception e) {
                    DMLog.debug("添加出错了：" + e.toString());
                }

            }
        });
    }

    /**
     * 根据当前通话对方账号获取联系人昵称
     * 
     * @param context
     * @return
     */
    String getContactName(Context context) {
        // Looks up the display name cached for the remote SIP user, filled by the whitelist fetch
        // or by DisplayName control messages.
        String nickName = PrefsHelper.getDisplayName(getRemoteUserName(), context);
        return nickName;
    }

    /**
     * 从登录账号的名单中移除一个账号
     * 
     * @param context
     * @param account 要移除的账号
     */
    void removeContact(Context context, String account) {
        // Does nothing when no business account is stored, since contacts are kept per business
        // account.
        String user = PrefsHelper.getString("dm_loginaccount", context);
        if (!TextUtils.isEmpty(user)) {
            PrefsHelper.removeContact(context, user, account);
        }
    }

    /**
     * 返回已保存的设备SN列表
     * 
     * @return 设备SN列表
     */
    List<String> getSavedDevices(Context context) {
        // Devices are stored per business account, so this reads the list of the account kept in
        // "dm_loginaccount".
        String account = PrefsHelper.getString("dm_loginaccount", context);
        List<String> saveDevices = PrefsHelper.getSavedDevices(context, account);
        return saveDevices;
    }

    /**
     * 根据当前通话对方账号获取设备的Serial Number
     * 
     * @return 当前设备的Serial Number
     */
    String getDeviceSn() {
        // The serial number is the one cached by the whitelist fetch for the remote VoIP account.
        // currentActivity serves as the Context, so this depends on some activity having resumed.
        String deviceSn = PrefsHelper.getDeviceSn(getRemoteUserName(), currentActivity);
        return deviceSn;
    }

    /**
     * 获取当前通话设备信息，没有缓存的预览信息时按当前通话生成
     *
     * @return 设备信息
     */
    VideoDeviceEntity getCurrentDevice() {
        Long ms = System.currentTimeMillis();
        String devSn = getDeviceSn();
        VideoDeviceEntity device = null;
        if (previewDevices.size() > 0) {
            Iterator<Map.Entry<Long, VideoDeviceEntity>> it = previewDevices.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Long, VideoDeviceEntity> entry = it.next();
                Long time = entry.getKey();
                VideoDeviceEntity value = entry.getValue();
                // Entries older than 19,500 ms are dropped while scanning. With now = 100000, an
                // entry at 80000 (age 20000) is removed and one at 85000 (age 15000) is kept.
                if (ms - time > 20000 - 500) {
                    it.remove();
                    continue;
                }
                // The TreeMap iterates oldest first, so the newest preview with a matching serial
                // number ends up in device.
                if (value.dev_sn != null && value.dev_sn.equals(devSn)) {
                    device = value;
                }
            }
        }
        // Without a fresh preview, a minimal entity is built from the serial number and the cached
        // contact name.
        if (device == null) {
            device = new VideoDeviceEntity();
            device.dev_sn = devSn;
            device.dev_name = getContactName(currentActivity);
        }
        return device;
    }

    private void dispatchCallState(DMModelCallBack.DMCallStateListener l, State state, String msg) {
        if (l == null) {
            return;
        }
        // Maps each listed SDK state to the DMCallState of the same name; any other state is
        // reported as CallEnd.
        l.callState((state == State.IncomingReceived) ? DMCallState.IncomingReceived : (state == State.OutgoingInit) ? DMCallState.OutgoingInit : (state == State.OutgoingProgress) ? DMCallState.OutgoingProgress
                : (state == State.OutgoingRinging) ? DMCallState.OutgoingRinging
                : (state == State.OutgoingEarlyMedia) ? DMCallState.OutgoingEarlyMedia : (state == State.Connected) ? DMCallState.Connected : (state == State.StreamsRunning) ? DMCallState.StreamsRunning
                        : (state == State.Pausing) ? DMCallState.Pausing : (state == State.Paused) ? DMCallState.Paused : (state == State.Resuming) ? DMCallState.Resuming
                                : (state == State.Refered) ? DMCallState.Refered : (state == State.Error) ? DMCallState.Error : (state == State.CallEnd) ? DMCallState.CallEnd
                                        : (state == State.CallReleased) ? DMCallState.CallReleased : DMCallState.CallEnd, msg);

    }

    /**
     * 底层返回处理状态
     *
     * @param state
     */
    void notifyHandleState(int state) {
        // Forwards the raw integer handle state to every handle listener without translation.
        if (handleListeners != null && handleListeners.size() > 0) {
            for (DMModelCallBack.DMHandleListener listener : handleListeners) {
                listener.onHandleStateReceived(state);
            }
        }
    }

    /**
     * 底层返回收到的扩展消息
     * 
     * @param message
     * @param context
     */
    void handleControlMessage(String message, Context context) {
        // A text counts as a control message only when it starts with "ControlDevice" and ends
        // with the fixed trailing token. Anything else goes to messageReceived. The second field
        // selects the command.
        if (message.startsWith("ControlDevice") && message.endsWith("38B86E8C58EA5F1A")) {
            String[] fields = message.split(":");
            DMLog.info(DMVPhoneManager.class.getSimpleName(), "ControlDevice");
            if (fields[0].equals("ControlDevice")) {
                if (fields.length >= 3) {
                    int rc = 0;
                    try {
                        // A non-numeric command field drops the message entirely; it is not
                        // forwarded as plain text.
                        rc = Integer.parseInt(fields[1]);
                    } catch (Exception e) {
                        return;
                    }
                    switch (rc) {
                        case DMPhoneMsgListener.OpenDoor: // 开门
                            // Field counts are exact: OpenDoor needs four fields with the token
                            // fourth, and CancelAlarm below needs three with the token third.
                            if (fields.length == 4 && fields[3].equals("38B86E8C58EA5F1A")) {
                                if (msgListeners != null && msgListeners.size() > 0) {
                                    for (DMModelCallBack.DMMsgListener listener : msgListeners) {
                                        listener.controlMsgReceived(DMPhoneMsgListener.OpenDoor, "Open Door!");
                                    }
                                }
                            }
                            break;
                        // Command 2 is accepted and ignored.
                        case 2:
                            break;
                        case DMPhoneMsgListener.CancelAlarm: // 取消报警
                            if (fields.length == 3 && fields[2].equals("38B86E8C58EA5F1A")) {
                                if (msgListeners != null && msgListeners.size() > 0) {
                                    for (DMModelCallBack.DMMsgListener listener : msgListeners) {
                                        listener.controlMsgReceived(DMPhoneMsgListener.CancelAlarm, "Cancel Alarm!");
                                    }
                                }
                                DMLog.info(DMVPhoneManager.class.getSimpleName(), "取消警报");
                            }
                            break;
                        case DMPhoneMsgListener.DisplayName:// 发送Sn和名称
                            // DisplayName needs at least five fields with the token last; extra
                            // fields come from colons inside the name.
                            if (fields.length < 5
                                    || !fields[fields.length - 1].equals("38B86E8C58EA5F1A"))
                                break;

                            DMLog.info(DMVPhoneManager.class.getSimpleName(), "cmd=" + Arrays.toString(fields));

                            String sn = fields[2];
                            // 去掉 "ControlDevice:4:<sn>:" 前缀和 ":<标识>" 后缀
                            String name = message.substring(sn.length() + 17, message.length() - 17);
                            // Empty names and the text "null" (a null name concatenated by the
                            // sender) are not stored.
                            if (!"".equals(name) && !"null".equals(name))
                                PrefsHelper.saveDisplayName(sn, name, context);
                            DMLog.info(DMVPhoneManager.class.getSimpleName(), "sipId=" + sn + ",displayName=" + name);
                            break;
                        default:
                            break;
                    }
                }
            }
        } else {
            if (msgListeners != null && msgListeners.size() > 0) {
                for (DMModelCallBack.DMMsgListener listener : msgListeners) {
                    listener.messageReceived(message);
                }
            }
        }
    }

    /**
     * 底层返回dtmf
     * 
     * @param dtmf
     */
    void notifyDtmf(int dtmf) {
        // Forwards the DTMF value unchanged to every message listener.
        if (msgListeners != null && msgListeners.size() > 0) {
            for (DMModelCallBack.DMMsgListener listener : msgListeners) {
                listener.dtmfMsgReceived(dtmf);
            }
        }
    }

    /**
     * 截图
     *
     * @param context
     * @return 截图文件路径，失败时为空字符串
     */
    String takeSnapshot(Context context) {
        // Proceeds only while external storage is mounted, although the file is written into the
        // app cache directory. It snapshots the first call and returns "" when there is no call.
        if (Environment.getExternalStorageState().equals("mounted")) {
            LinphoneCall[] calls = LinphoneManager.getLc().getCalls();
            if (calls.length == 0) {
                return "";
            }
            LinphoneCall call = calls[0];
            String dir = String.valueOf(context.getCacheDir());
            File file = new File(dir);
            if (!file.isFile()) {
                file.mkdir();
            }
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HHmmss", Locale.getDefault());
            // The file name is "/capture" followed by a yyyy-MM-dd-HHmmss timestamp and ".jpg".
            // With one-second resolution, two snapshots taken in the same second share a path.
            String fileName = File.separator + "capture" + format.format(new Date()) + ".jpg";
            call.takeSnapshot(dir + fileName);
            File snapshot = new File(dir + fileName);
            return snapshot.toString();
        }
        return "";
    }

    /**
     * 挂起
     * 
     */
    void onPause() {
        // Detaches the window from the core but keeps videoWindow. The render surface must be a
        // GLSurfaceView, because it is cast for onPause.
        if (videoWindow != null)
            synchronized (lock) {
                setVideoWindow(null);
            }
        if (renderSurface != null) {
            ((GLSurfaceView) renderSurface).onPause();
        }
    }

    /**
     * 恢复
     * 
     */
    void onResume() {

        // Resumes GL rendering first and then attaches the kept window again, mirroring onPause.
        if (renderSurface != null)
            ((GLSurfaceView) renderSurface).onResume();
        if (videoWindow != null) {
            synchronized (lock) {
                setVideoWindow(videoWindow);
            }
        }

    }

    /**
     * 释放视频窗口
     */
    void releaseVideo() {
        // Releases the window and drops both surfaces; after this, onPause and onResume do nothing
        // until setVideoSurfaces runs again.
        if (videoWindow != null) {
            videoWindow.release();
            videoWindow = null;
        }
        if (renderSurface != null) {
            renderSurface.setOnTouchListener(null);
            renderSurface = null;
        }
        previewSurface = null;
    }

    /**
     * 是否包含外呼
     * 
     * @return
     */
    boolean hasOutgoingCall() {
        // Uses the same four outgoing states as the core listener's activeCall scan.
        LinphoneCall currentCall = null;
        if (LinphoneManager.getLcIfManagerNotDestroyedOrNull() != null) {
            for (LinphoneCall call : LinphoneUtils.getLinphoneCalls(LinphoneManager.getLc())) {
                if (State.OutgoingInit == call.getState()
                        || State.OutgoingProgress == call.getState()
                        || State.OutgoingRinging == call.getState()
                        || State.OutgoingEarlyMedia == call.getState()) {
                    currentCall = call;
                    break;
                }
            }
        }
        if (currentCall == null) {
            DMLog.debug("Couldn't find outgoing call");
        }
        return currentCall != null;
    }

    /**
     * 设置视频旋转
     * 
     * @param angle 角度
     */
    int setVideoRotation(int angle, Context context) {
        // Values from 0 to 360 inclusive are stored, but applyVideoRotation applies only 0 to 359,
        // so a stored 360 has no effect.
        if (angle < 0 || angle > 360) {
            return DMErrorReturn.ERROR_WRONG_PARA_ANGLE;
        }
        PrefsHelper.put("dm_set_videoRotation", String.valueOf(angle), context);
        return 0;
    }

    /**
     * 设置视频大小
     * 
     * @param videosize 视频大小
     */
    int setVideoSize(String videosize, Context context) {
        // Accepted values, ignoring case: custom, 720p, vga, qvga, qcif and the empty string.
        if (!"custom".equalsIgnoreCase(videosize) && !"720p".equalsIgnoreCase(videosize)
                && !"vga".equalsIgnoreCase(videosize) && !"qvga".equalsIgnoreCase(videosize)
                && !"qcif".equalsIgnoreCase(videosize) && !"".equalsIgnoreCase(videosize)) {
            return DMErrorReturn.ERROR_WRONG_PARA_VIDEOSIZE;
        }
        PrefsHelper.put("dm_videosize", videosize, context);
        return 0;
    }

    /**
     * 设置摄像头id
     * 
     * @param cameraID 摄像头id
     */
    int setCameraId(int cameraID, Context context) {
        // Camera ids from 0 to 10 are stored; applyCameraId applies them at the next successful
        // registration.
        if (cameraID < 0 || cameraID > 10) {
            return DMErrorReturn.ERROR_WRONG_PARA_CAMERAID;
        }
        PrefsHelper.put("dm_set_cameraid", String.valueOf(cameraID), context);
        return 0;
    }

    /**
     * 设置视频编解码
     * 
     * @param codec
     */
    int setVideoCodec(String codec, Context context) {
        // Only VP8, H264 or "" are stored; "" means every codec stays enabled (see setCodecMime).
        if ("VP8".equals(codec) || "H264".equals(codec) || "".equals(codec)) {
            PrefsHelper.put("dm_videocodec", codec, context);
            return 0;
        } else
            return DMErrorReturn.ERROR_WRONG_PARA_CODECMIME;

    }

    /**
     * 设置是否开启外放
     * 
     * @param enable 是否开启外放
     */
    void setSpeakerEnabled(boolean enable) {
        LinphoneManager.getLc().enableSpeaker(enable);
    }

    /**
     * 是否是扬声器模式
     * 
     * @return
     */
    boolean isSpeakerEnabled() {
        return LinphoneManager.getLc().isSpeakerEnabled();
    }


    /**
     * 打开门锁
     */
    private void requestDoorOpen(String serailNum) {
        // Server-side door opening by serial number with type 5; success and failure are only
        // logged with the server message.
        DMHttpClient.remoteOpenDoor(serailNum, 5, new IHttpListener<RemoteEntity>() {
            @Override
            public void onSuccess(RemoteEntity entity) {
                onResponse(entity);
            }

            @Override
            public void onFail(int type, String message) {
                DMLog.debug(DMVPhoneManager.class.getSimpleName(),
                        appContext.getResources().getString(R.string.dm_open_fail) + message);
            }

            public void onResponse(RemoteEntity entity) {
                if (entity.ret == 0) {
                    DMLog.debug(DMVPhoneManager.class.getSimpleName(),
                            appContext.getResources().getString(R.string.dm_open_succeed)
                                    + ":" + entity.msg);
                } else {
                    DMLog.debug(DMVPhoneManager.class.getSimpleName(),
                            appContext.getResources().getString(R.string.dm_open_fail)
                                    + ":" + entity.msg);
                }
            }
        });
    }

    /**
     * 画面缩放
     * 
     * @param videoZoomFactor
     * @param mx
     * @param my
     */
    void zoomVideo(float videoZoomFactor, float mx, float my) {
        // Zooms the current call's video around point (mx, my), or only logs when there is no
        // call.
        if (LinphoneManager.getLc().getCurrentCall() != null) {
            LinphoneManager.getLc().getCurrentCall().zoomVideo(videoZoomFactor, mx, my);
        } else {
            DMLog.info("ZoomVideo erro ,Not on the phone");
        }
    }

    /**
     * 底层设置预览窗口
     *
     * @param view
     */
    void setPreviewSurface(SurfaceView view) {
		// Passing null clears the preview window on the core.
		LinphoneCore linphoneCore = LinphoneManager.getLc();
		if (linphoneCore != null)
			linphoneCore.setPreviewWindow(view);
	}

    /**
     * 底层设置视频窗口
     * 
     * @param impl
     */
    void setVideoWindow(AndroidVideoWindowImpl impl) {
		// Passing null detaches the render window; onPause uses this.
		LinphoneCore linphoneCore = LinphoneManager.getLc();
		if (linphoneCore != null)
			linphoneCore.setVideoWindow(impl);
	}

    /**
     * Runs on every RegistrationOk. It enables video, auto-accepting of video requests, keepalive
     * and echo cancellation, then applies the stored camera, rotation and codec choices.
     */
    void initVideoParams() {
        DMLog.info("DMVPhoneManager", "初始化视频参数");
        if (preferences == null) {
            preferences = LinphonePreferences.instance();
        }
        preferences.setAutomaticallyAcceptVideoRequests(true);
        preferences.setInitiateVideoCall(true);
        preferences.enableVideo(true);
        preferences.setDebugEnabled(true);
        preferences.disableProvisioningLoginView();

        LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
        if (lc != null) {
            lc.enableVideo(true, true);
            lc.enableKeepAlive(true);

            lc.enableEchoCancellation(true);
            lc.enableEchoLimiter(true);
			applyCameraId(lc);
            applyVideoRotation(lc);
            setVideoCodec(lc);
        }
    }

	private void setVideoCodec(LinphoneCore lc) {
		String videocode = PrefsHelper.getString("dm_videocodec", appContext);
        setCodecMime(lc, videocode);
    }

    /**
     * An empty MIME enables every video codec. Otherwise only the codec whose MIME matches exactly
     * stays enabled; e.g. "H264" disables VP8 and enables H264.
     */
    private void setCodecMime(LinphoneCore lc, String CodedMime) {
        try {
            PayloadType[] codecList = lc.getVideoCodecs();
            for (PayloadType codec : codecList) {
                if (!"".equals(CodedMime)) {
                    if (!codec.getMime().equals(CodedMime)) {
                        DMLog.info("DMVPhoneManager", "disable codec " + codec.getMime());
                        lc.enablePayloadType(codec, false);
                        continue;
                    } else {
                        DMLog.info("DMVPhoneManager", "enable codec " + codec.getMime());
                    }
                }
                lc.enablePayloadType(codec, true);
            }
        } catch (LinphoneCoreException e) {
            DMLog.debug("DMVPhoneManager","Set CodecMime Error");
        }

    }


    private void applyVideoRotation(LinphoneCore lc) {
        String VideoRotation = "";
        VideoRotation = PrefsHelper.getString("dm_set_videoRotation", appContext);
        if (!"".equals(VideoRotation)) {
            // The stored string is parsed back with Integer.valueOf; setVideoRotation only ever
            // writes decimal numbers here.
            int vr = Integer.valueOf(VideoRotation);
            if (vr >= 0 && vr < 360) {
                lc.setDeviceRotation(vr);
            }
        }
    }

    /**
     * Handles a call preview from a device. Listeners are notified, the entity is cached with its
     * arrival time and, if the call reminder is on, the phone rings, a notification is shown and
     * the preview is routed to the service or, if the service is not ready, to DMPreviewActivity.
     */
    void onPreviewReceived(VideoDeviceEntity entity) {

        if (msgListeners != null && msgListeners.size() > 0) {
            for (DMModelCallBack.DMMsgListener listener : msgListeners) {
                listener.onCallPreviewMsgReceived(entity);
            }
        }
        long ms = System.currentTimeMillis();
        // The key is the arrival time in milliseconds, so two previews in the same millisecond
        // keep only the later one.
        previewDevices.put(Long.valueOf(ms), entity);
        // Message 27 removes stale entries 20 s later, matching the 19,500 ms freshness window of
        // getCurrentDevice.
        handler.sendEmptyMessageDelayed(27, 20000);

        if (PrefsHelper.getBoolean("dm_call_reminder", false, appContext)) {
            LinphoneManager.getInstance().startRinging();

            NotificationHelper.showNotification(getInstance().getAppContext(),
                    entity.dev_name, entity.dev_name + " " + appContext.getResources().getString(R.string.dm_request_to_open_the_door), 1);

            if (LinphoneService.isReady()) {
                LinphoneService.instance().onPreviewReceived(entity);
            } else {
                if (appContext != null) {
                    // The activity is started from the application context, which requires
                    // FLAG_ACTIVITY_NEW_TASK.
                    Intent intent = new Intent(appContext, DMPreviewActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    appContext.startActivity(intent);
                }
            }
        }

    }

    private void applyCameraId(LinphoneCore lc) {
        String cameraID = "";
        cameraID = PrefsHelper.getString("dm_set_cameraid", appContext);
        // An empty string means no camera id was ever stored, so the core keeps its current
        // device.
        if (!"".equals(cameraID)) {
            lc.setVideoDevice(Integer.valueOf(cameraID));
        }
    }


    /**
     * Recent previews keyed by arrival time; the TreeMap keeps them in ascending time order for
     * the scans in getCurrentDevice and cleanPreviewCache.
     */
    private Map<Long, VideoDeviceEntity> previewDevices = new TreeMap<>();

    /**
     * Runs on the main looper. Message 0 fetches the whitelist, 26 registers the push token, 27
     * prunes the preview cache and 28 sets the push alias.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:// 获取白名单设备信息
                    DMHttpClient.fetchWhiteList(loginAccount, loginBrand, loginPlatform, new IHttpListener<Response<WhiteUserEntity>>() {

                        @Override
                        public void onSuccess(Response<WhiteUserEntity> response) {
                            onResponse(response);
                        }

                        @Override
                        public void onFail(int type, String message) {

                        }

                        public void onResponse(Response<WhiteUserEntity> response) {
                            if (response == null) {
                                return;
                            }
                            try {
                                int ret = response.ret;
                                if (ret == 0) {
                                    List<WhiteUserEntity> data = response.data;
                                    if (data == null) {
                                        return;
                                    }
                                    if (data.size() == 0) {
                                        return;
                                    }
                                    for (int i = 0; i < data.size(); i++) {
                                        WhiteUserEntity wuser = data.get(i);
                                        String dev_type = wuser.dev_type;
                                        String dev_nicname = wuser.dev_name;
                                        String dev_voip_account = wuser.dev_voip_account;
                                        String community_code = wuser.community_code;
                                        String dev_sn = wuser.dev_sn;

                                        // A name or serial number is cached only when both it and
                                        // the device's VoIP account are present, because the VoIP
                                        // account is the key.
                                        if (!TextUtils.isEmpty(dev_nicname) && !TextUtils.isEmpty(dev_voip_account)) {
                                            PrefsHelper.saveDisplayName(dev_voip_account, dev_nicname, appContext);
                                        }
                                        if (!TextUtils.isEmpty(dev_sn) && !TextUtils.isEmpty(dev_voip_account)) {
                                            PrefsHelper.saveDeviceSn(dev_voip_account, dev_sn, appContext);
                                        }
                                    }

                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    break;
                case 26:
                    Bundle bundle = (Bundle) msg.obj;
                    final String account = bundle.getString("loginAccount");
                    String manufacturer = bundle.getString("brands");
                    String token = bundle.getString("token");
                    DMLog.verbose(DMVPhoneManager.class.getSimpleName(), "向服务器注册信息:" + account + manufacturer);
                    DMHttpClient.registerPush(account, manufacturer, token, new IHttpListener<Response>() {

                        @Override
                        public void onSuccess(Response response) {
                            onResponse(response);
                        }

                        @Override
                        public void onFail(int type, String message) {
                            DMLog.debug(DMVPhoneManager.class.getSimpleName(), message);
                        }

                        public void onResponse(Response response) {
                            DMLog.debug(DMVPhoneManager.class.getSimpleName(), response.msg);
                        }
                    });

                    break;

                case 28:
                    if (DMVPhoneManager.getInstance().loginAccount != null) {
                        ServiceLauncher.setAlias(appContext, "dmvphone"+DMVPhoneManager.getInstance().loginAccount);
                    }
                    break;
                // Case 27 falls through into default, which only breaks.
                case 27:
                    cleanPreviewCache();
                default:
                    break;
            }
        }
    };

    /**
     * Removes entries older than 19,500 ms. The message is sent 20,000 ms after a preview arrives,
     * so the 500 ms margin makes that preview stale by the time it runs: age 20000 > 19500.
     */
    private void cleanPreviewCache() {
        Long ms = System.currentTimeMillis();
        if (previewDevices.size() > 0) {
            Iterator<Map.Entry<Long, VideoDeviceEntity>> it = previewDevices.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Long, VideoDeviceEntity> entity = it.next();
                Long time = entity.getKey();
                if (ms - time > 20000 - 500) {
                    it.remove();
                }
            }

        }
    }

    /**
     * Before Lollipop no callback is registered. Afterwards, each time a network becomes available
     * while the persisted login flag is set, the service is started and the stored credentials are
     * logged in again, without the 10-second throttle of restartServiceIfDue.
     */
    private void registerNetworkCallback() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) appContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                connectivityManager.requestNetwork(
                        new NetworkRequest.Builder().build(),
                        new ConnectivityManager.NetworkCallback() {
                            @Override
                            public void onAvailable(Network network) {
                                super.onAvailable(network);
                                DMLog.debug("NetworkCallback", "NetworkCallback startService...");
                                boolean loggedIn = PrefsHelper.getBoolean("dm_isloginsuccess", false, appContext);
                                if (loggedIn) {
                                    DMVPhoneModel.startDMService(appContext);
                                    loginWithStoredAccount(appContext, null);
                                }
                            }
                        });
            }
        } catch (NoClassDefFoundError e) {
            DMLog.debug(DMVPhoneManager.class.getSimpleName(), "registNetWordCallBack NoClassDefFoundError");
        } catch (SecurityException e) {
            // requestNetwork throws SecurityException when the CHANGE_NETWORK_STATE permission is
            // not granted; the callback is then simply not registered.
            DMLog.debug(DMVPhoneManager.class.getSimpleName(), "not granted the permissions: android.permission.CHANGE_NETWORK_STATE");
        }
    }

    private void registerActivityCallbacks() {
        // The context passed to init must be the Application itself; any other Context fails this
        // cast.
        Application app = (Application) appContext;
        app.registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityStopped(Activity activity) {
                        DMLog.debug(DMVPhoneManager.class.getSimpleName(), "ApplicationLife onActivityStopped count2=" + startedActivities);
                        startedActivities--;

                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                        DMLog.debug(DMVPhoneManager.class.getSimpleName(), "ApplicationLife onActivityStarted count2=" + startedActivities);
                        // The first start while no activity is started marks a return to the
                        // foreground, which triggers a throttled service restart and re-login.
                        if (startedActivities == 0) {
                            restartServiceIfDue();
                        }
                        startedActivities++;

                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                        currentActivity = activity;
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {

                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        DMLog.debug(DMVPhoneManager.class.getSimpleName(), "ApplicationLife onActivityDestroyed count=" + createdActivities);
                        createdActivities--;

                    }

                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                        DMLog.debug(DMVPhoneManager.class.getSimpleName(), "ApplicationLife onActivityCreated count=" + createdActivities);

                        // The first activity created while none exists, such as a cold launch,
                        // also triggers the throttled restart.
                        if (createdActivities == 0) {
                            restartServiceIfDue();
                        }
                        createdActivities++;
                    }
                });
    }

    /**
     * Restarts the service and logs in again only when the persisted login flag is set, no
     * incoming call is ringing and more than 10,000 ms have passed. For example, with the last
     * start at 5000 ms, calls at 12000 are skipped and calls after 15000 proceed.
     */
    public void restartServiceIfDue() {
        boolean loggedIn = PrefsHelper.getBoolean("dm_isloginsuccess", false, appContext);
        if (!incomingRinging && loggedIn) {
            if ((System.currentTimeMillis() - lastServiceStart) > (10 * 1000)) {
                lastServiceStart = System.currentTimeMillis();
                DMVPhoneModel.startDMService(appContext);
                loginWithStoredAccount(appContext, null);
            }
        }
    }
}
