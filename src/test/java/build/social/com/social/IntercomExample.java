/*
 * Runs the intercom SDK through one caller's sequence and prints the results instead of asserting.
 * It logs into the app with the resident's password so the app saves the SDK token, logs the SDK
 * in with that token and calls the door unit. When a call results, it replays ringing, answering,
 * hanging up, refusing and a preview push. It then works the blacklist and media settings and
 * exits. After each step, show prints the return code, the listener messages and the new SDK log
 * lines.
 */
package build.social.com.social;

import android.content.Context;

import com.google.gson.Gson;
import com.thinmoo.toppush.core.TopPushIntentService;
import com.thinmoo.toppush.core.TopPushManager;
import com.veltebex.vphone.config.DMConstants;
import com.veltebex.vphone.entity.VideoDeviceEntity;
import com.veltebex.vphone.inter.CallPreviewHandler;
import com.veltebex.vphone.inter.CurrentCallData;
import com.veltebex.vphone.inter.DMPhoneMsgListener;
import com.veltebex.vphone.inter.DMVPhoneModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.LinphoneManager;
import org.linphone.core.LinphoneCall;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import build.social.com.social.helper.SPHelper;

/**
 * The intercom SDK (com.veltebex.vphone) as a caller's app uses it, against the stand-in server:
 * mvn -q test -Dtest=IntercomExample -Dphone=13800000001 -Dunit=10001
 * Prints each call's return code, the call states the listener gets, the SDK's own log lines and what the
 * app server recorded. It asserts nothing; not named *Test, so the suite leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h1600dp")
public class IntercomExample {

    /** The caller's push service: a door unit's preview push goes to the SDK. */
    public static class PreviewPush extends TopPushIntentService {
        @Override
        public void onReceiveMessageData(Context context, String message) {
            // Parses the push payload with Gson as a VideoDeviceEntity and makes it the SDK's
            // current call data.
            CurrentCallData.updateCurrentCall(new Gson().fromJson(message, VideoDeviceEntity.class));
        }
    }

    private final Context ctx = RuntimeEnvironment.getApplication();
    private AppDriver app;
    /**
     * Index of the next ShadowLog entry to print. It carries across show calls, so each log line
     * prints once.
     */
    private int logsSeen;
    /**
     * A CopyOnWriteArrayList, so callbacks from other threads can add entries while show removes
     * them.
     */
    private final List<String> heard = new CopyOnWriteArrayList<>();

    @Test
    public void run() throws Exception {
        // Phone and unit come from system properties, with the defaults used when they are not
        // set.
        String phone = System.getProperty("phone", "13800000001");
        String unit = System.getProperty("unit", "10001");
        app = new AppDriver();
        try {
            // A caller inits the SDK once per process; here the app's own Application has done so at start.
            show("initDMVPhoneSDK (SocialApplication.onCreate)", null);
            DMVPhoneModel.addCallStateListener((state, message) -> heard.add("call state: " + state));
            // The app's own login hands it the resident's sdk token (account_token_pwd); the password is the seed's.
            app.launch().settle(1.5);
            Map<String, String> resident = app.server.resident("PhoneNumber", phone);
            // An unknown phone logs in with an empty password. A dialog shown after login, if any,
            // is confirmed.
            app.type("et_mid", phone).type("et_pwd", resident == null ? "" : resident.get("PassWord")).tap("bt_login").settle(1.5);
            if (app.dialog() != null) app.tap("确定").settle(1);
            // The token is read from the base prefs under account_token_pwd, where the app login
            // saved it. The callback's result goes into heard.
            show("loginVPhoneServer " + phone, DMVPhoneModel.loginVPhoneServer(phone, SPHelper.getBaseMsg(ctx, "account_token_pwd", ""), 1, ctx,
                    (ret, e) -> heard.add("login callback: " + ret + (e == null ? "" : " " + e.getMessage()))));

            // The unit's account is "V" plus the unit number, for example V10001 for 10001.
            show("callAccount V" + unit, DMVPhoneModel.callAccount("V" + unit, 2, ctx, phone));
            LinphoneCall call = LinphoneManager.getLc().getCurrentCall();
            // device is read only when a current call exists. openDoor and refuseCall run either
            // way.
            VideoDeviceEntity device = call == null ? null : DMVPhoneModel.getCurConnDevice();
            show("openDoor", DMVPhoneModel.openDoor());
            show("refuseCall (hang up)", DMVPhoneModel.refuseCall());

            if (call != null) {
                String from = call.getRemoteAddress().asString();
                // Rings again from the same remote address. The call is answered and hung up, then
                // rung once more and refused.
                LinphoneManager.getLc().incomingCall(from);
                show(device.dev_name + " (" + device.dev_sn + ", " + from + ") rings", null);
                DMVPhoneModel.answerCall();
                show("answerCall", null);
                show("refuseCall (hang up)", DMVPhoneModel.refuseCall());
                LinphoneManager.getLc().incomingCall(from);
                show(device.dev_name + " rings again", null);
                show("refuseCall (refuse)", DMVPhoneModel.refuseCall());

                DMVPhoneModel.addMsgListener(new DMPhoneMsgListener() {
                    @Override
                    public void onCallPreviewMsgReceived(VideoDeviceEntity entity) {
                        heard.add("preview message: " + entity);
                    }
                });
                show("enableCallPreview true", DMVPhoneModel.enableCallPreview(true, ctx));
                DMVPhoneModel.addPushIntentService(PreviewPush.class);
                // Before the push, the device gets the saved room id and a snapshot URL built from
                // the SDK's base URL and the device serial.
                device.room_id = SPHelper.getDetailMsg(ctx, "roomid", "");
                device.capture_image = DMConstants.getUrlBase() + "/capture/" + device.dev_sn + ".png";
                show("the app server pushes " + device.dev_name + "'s preview, taken: "
                        + TopPushManager.push("dmvphone" + phone, new Gson().toJson(device)), null);
                VideoDeviceEntity shown = CallPreviewHandler.getPreview();
                // Prints the current screen and the preview's snapshot URL and size. It prints
                // "none" when there is no preview or no bitmap.
                System.out.println("  on screen: " + app.activity().getClass().getSimpleName() + " | " + app.texts() + " | snapshot "
                        + (shown == null || shown.bitmap == null ? "none" : shown.capture_image + " " + shown.bitmap.getWidth() + "x" + shown.bitmap.getHeight()));
            }

            // The unit is blacklisted and then removed, with the list printed after each step.
            DMVPhoneModel.addAccountToBlackList(ctx, "V" + unit, 2);
            show("addAccountToBlackList V" + unit, null);
            System.out.println("  getBlackList: " + DMVPhoneModel.getBlackList(ctx));
            DMVPhoneModel.removeAccountFromBlackList(ctx, "V" + unit);
            show("removeAccountFromBlackList V" + unit, null);
            System.out.println("  getBlackList: " + DMVPhoneModel.getBlackList(ctx));
            show("setVideoSize vga", DMVPhoneModel.setVideoSize("vga", ctx));
            show("setCodecMime H264", DMVPhoneModel.setCodecMime("H264", ctx));
            show("setCameraId 1", DMVPhoneModel.setCameraId(1, ctx));
            show("setVideoRotation 90", DMVPhoneModel.setVideoRotation(90, ctx));
            DMVPhoneModel.setExpire(60);
            show("setExpire 60", null);
            DMVPhoneModel.exit();
            show("exit", null);
            System.out.println("== the app server recorded");
            System.out.println("  remote_control: " + app.server.intercom.openings());
            System.out.println("  events: " + app.server.intercom.events());
        } finally {
            // The driver is stopped even when a step throws.
            app.stop();
        }
    }

    /** Prints a call's return code, then what followed: call states, callbacks and the SDK's own log lines. */
    private void show(String call, Integer ret) {
        // Settling first lets asynchronous results arrive before printing. A null return code
        // prints the step name alone.
        app.settle(1.5);
        System.out.println("== " + call + (ret == null ? "" : " -> " + ret));
        while (!heard.isEmpty()) System.out.println("  " + heard.remove(0));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; logsSeen < logs.size(); logsSeen++) {
            String msg = logs.get(logsSeen).msg;
            // Only lines whose tag starts with "DM" are printed. Lines starting with
            // ApplicationLife and lines of dashes followed by "cal=" are skipped.
            if (logs.get(logsSeen).tag.startsWith("DM") && !msg.matches("ApplicationLife.*|-+cal=.*")) System.out.println("  SDK log: " + msg);
        }
    }
}
