/*
 * Drives the intercom SDK through DMVPhoneModel the way the app does. Each test first clears the
 * SDK's init and login flags. Then login() starts the SDK, registers a state listener, logs the
 * resident into the app, and passes the stored uid and token to the intercom login. Tests then
 * check the resulting SIP account, the chat messages sent to door units, the call states the
 * listener collects in order, the events and door openings the server records, and the stored
 * preferences. The listener is removed after each test so its states stay with that test.
 */
package build.social.com.social;

import android.app.NotificationManager;
import android.content.Context;

import com.google.gson.Gson;
import com.thinmoo.toppush.core.TopPushIntentService;
import com.thinmoo.toppush.core.TopPushManager;
import com.veltebex.vphone.activity.DMPreviewActivity;
import com.veltebex.vphone.common.PrefsHelper;
import com.veltebex.vphone.config.DMCallState;
import com.veltebex.vphone.entity.VideoDeviceEntity;
import com.veltebex.vphone.inter.CallFlags;
import com.veltebex.vphone.inter.CallPreviewHandler;
import com.veltebex.vphone.inter.ConfigManager;
import com.veltebex.vphone.inter.CurrentCallData;
import com.veltebex.vphone.inter.DMModelCallBack;
import com.veltebex.vphone.inter.DMPhoneMsgListener;
import com.veltebex.vphone.inter.DMVPhoneManager;
import com.veltebex.vphone.inter.DMVPhoneModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.linphone.LinphoneManager;
import org.linphone.LinphonePreference;
import org.linphone.LinphoneService;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneChatMessage;
import org.linphone.core.LinphoneProxyConfig;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import build.social.com.social.helper.SPHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The video intercom SDK called as the app does, after the resident's login, over the SIP, push and server stand-ins. */
public class IntercomTest extends AppTestBase {

    /**
     * Suffix the tests expect at the end of each control message sent over chat. It is compared as
     * an opaque string.
     */
    private static final String KEY = ":38B86E8C58EA5F1A";
    /**
     * Return codes handed to the loginVPhoneServer callbacks, kept in the order they arrive.
     */
    private final List<Integer> results = new ArrayList<>();
    /**
     * Every call state the SDK reports, in order, so assertions can compare a whole state
     * sequence.
     */
    private final List<DMCallState> states = new ArrayList<>();
    private final DMModelCallBack.DMCallStateListener stateListener = (state, msg) -> states.add(state);
    private final Context ctx = RuntimeEnvironment.getApplication();

    /** The app's push service: a pushed door preview goes to the SDK. */
    public static class DoorPush extends TopPushIntentService {
        @Override
        public void onReceiveMessageData(Context context, String message) {
            // Turns the pushed JSON into a VideoDeviceEntity and makes it the current call data.
            // This is how the preview push in the preview test reaches the SDK.
            CurrentCallData.updateCurrentCall(new Gson().fromJson(message, VideoDeviceEntity.class));
        }
    }

    @Before
    public void freshProcess() {
        // These flags are set through static calls. Clearing them keeps an earlier test's init and
        // login from carrying into this one.
        CallFlags.setInitialized(false);
        CallFlags.setLoggedIn(false);
    }

    @After
    public void removeListener() {
        // The listener was added through a static call, so it must be removed or it would keep
        // collecting states after this test.
        DMVPhoneModel.removeCallStateListener(stateListener);
    }

    /** Inits the SDK, logs resident 1003 in to the app, then to the intercom with the login's account and token. */
    private void login() {
        DMVPhoneModel.initDMVPhoneSDK(ctx);
        DMVPhoneModel.addCallStateListener(stateListener);
        toLoginScreen();
        loginWithPassword("13800000003", "654321");
        // The intercom login reuses the uid and account_token_pwd that the app login stored. It
        // returns 0 straight away, but its callback result is only seen after settle(2).
        assertEquals(0, DMVPhoneModel.loginVPhoneServer(SPHelper.getBaseMsg(ctx, "uid", ""),
                SPHelper.getBaseMsg(ctx, "account_token_pwd", ""), 1, app.activity(), (ret, e) -> results.add(ret)));
        app.settle(2);
    }

    private List<String> chat(String voip) {
        List<String> texts = new ArrayList<>();
        // Reads the history of the chat room at the unit's SIP address. The assertions depend on
        // the order of that history.
        for (LinphoneChatMessage m : LinphoneManager.getLc().getOrCreateChatRoom("sip:" + voip + "@203.0.113.2:55060").getHistory()) {
            texts.add(m.getText());
        }
        return texts;
    }

    private List<String> events() {
        List<String> list = new ArrayList<>();
        // Flattens each server event to "status dev_sn", for example "203 DEV0001".
        for (Map<String, String> e : app.server.intercom.events()) list.add(e.get("status") + " " + e.get("dev_sn"));
        return list;
    }

    @Test
    public void loginFetchesTheVoipAccountRegistersItAndStoresTheWhitelist() {
        login();
        // A single 0 means the callback fired once, reporting success.
        assertEquals(Arrays.asList(0), results);
        LinphoneProxyConfig account = LinphoneManager.getLc().getDefaultProxyConfig();
        assertEquals(1, LinphonePreference.instance().getAccountCount());
        // The account built from the login: SIP username, password, domain, expiry, and the
        // resident's phone number as display name.
        assertEquals("3001003 vp1003 203.0.113.2:55060 96 13800000003",
                String.join(" ", account.username, account.password, account.domain, account.expires, account.displayName));
        // The whitelist stored at login maps each voip account to a device serial and a display
        // name, which can be read back per account.
        assertEquals("DEV0001", PrefsHelper.getDeviceSn("2010001", ctx));
        assertEquals("门口机2", PrefsHelper.getDisplayName("2010002", ctx));

        // A wrong token still reaches the callback, this time with 2, which is appended after the
        // earlier 0.
        DMVPhoneModel.loginVPhoneServer("13800000003", "tokenpwd-wrong", 1, ctx, (ret, e) -> results.add(ret));
        app.settle(1);
        assertEquals(Arrays.asList(0, 2), results);
    }

    @Test
    public void callingTheDoorUnitSendsTheDisplayNameAndPlacesTheCall() {
        // Before login, calling returns 805.
        assertEquals(805, DMVPhoneModel.callAccount("V10001", 2, ctx, "13800000003"));
        login();
        String lyXh = SPHelper.getBaseMsg(ctx, "lyXh", "");
        // The callee is "V" followed by the stored lyXh value. The chat check below shows that
        // this resolves to unit 2010002.
        assertEquals(0, DMVPhoneModel.callAccount("V" + lyXh, 2, ctx, SPHelper.getBaseMsg(ctx, "uid", "")));
        app.settle(1.5);
        // Before the call, the unit is sent a ControlDevice:4 message carrying the SIP username
        // and display name, ending with KEY.
        assertEquals(Arrays.asList("ControlDevice:4:3001003:13800000003" + KEY), chat("2010002"));
        LinphoneCall call = LinphoneManager.getLc().getCurrentCall();
        assertEquals("2010002", call.getRemoteAddress().getUserName());
        // The listener records the full outgoing sequence, from init to streams running.
        assertEquals(Arrays.asList(DMCallState.OutgoingInit, DMCallState.OutgoingProgress, DMCallState.OutgoingRinging,
                DMCallState.Connected, DMCallState.StreamsRunning), states);
        // The connected device is found from the whitelist stored at login.
        VideoDeviceEntity device = DMVPhoneModel.getCurConnDevice();
        assertEquals("DEV0002 门口机2", device.dev_sn + " " + device.dev_name);
    }

    @Test
    public void openingTheDoorDuringACallTellsTheUnitAndTheServer() {
        login();
        // With no call in progress, openDoor returns 807.
        assertEquals(807, DMVPhoneModel.openDoor());
        DMVPhoneModel.callAccount("V10001", 2, ctx, "13800000003");
        app.settle(1.5);
        assertEquals(0, DMVPhoneModel.openDoor());
        app.settle(1);
        // Index 1 is used because entry 0 is the display-name message sent when calling. The open
        // command is ControlDevice:1 with type 5.
        assertEquals("ControlDevice:1:5" + KEY, chat("2010001").get(1));
        // The server also records exactly one opening, for the same unit and with the same type.
        assertEquals(1, app.server.intercom.openings().size());
        assertEquals("DEV0001", app.server.intercom.openings().get(0).get("dev_sn"));
        assertEquals("5", app.server.intercom.openings().get(0).get("type"));
    }

    @Test
    public void aDoorPreviewPushShowsThePreviewOnceWithinTwoSeconds() {
        login();
        List<String> previews = new ArrayList<>();
        DMVPhoneModel.addMsgListener(new DMPhoneMsgListener() {
            @Override
            public void onCallPreviewMsgReceived(VideoDeviceEntity entity) {
                previews.add(entity.dev_name);
            }
        });
        DMVPhoneModel.enableCallPreview(true, ctx);
        DMVPhoneModel.addPushIntentService(DoorPush.class);
        String preview = "{\"dev_sn\":\"DEV0001\",\"room_id\":\"201\",\"dev_name\":\"门口机1\",\"capture_image\":\"http://203.0.113.7:8099/capture/DEV0001.png\"}";
        // The same preview is pushed twice in a row to the resident's push alias.
        assertTrue(TopPushManager.push("dmvphone13800000003", preview));
        assertTrue(TopPushManager.push("dmvphone13800000003", preview));
        app.settle(3);
        // Only one preview reaches the listener, even though both pushes appear as 203 events on
        // the server.
        assertEquals(Arrays.asList("门口机1"), previews);
        assertEquals(Arrays.asList("203 DEV0001", "203 DEV0001"), events());
        // The preview screen opens and shows the unit name, the capture image loaded as a bitmap,
        // and a notification text of the name plus the open request.
        assertEquals(DMPreviewActivity.class, app.activity().getClass());
        assertEquals("门口机1", app.texts());
        assertNotNull(CallPreviewHandler.getPreview().bitmap);
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("门口机1 请求开门", shadowOf(nm).getAllNotifications().get(0).extras.getString("android.text"));
    }

    @Test
    public void anIncomingCallIsAnsweredAndAnotherRefused() {
        login();
        // A unit dials in to the resident.
        LinphoneManager.getLc().incomingCall("sip:2010001@203.0.113.2:55060");
        app.settle(0.5);
        DMVPhoneModel.answerCall();
        app.settle(1);
        assertEquals(Arrays.asList(DMCallState.IncomingReceived, DMCallState.Connected, DMCallState.StreamsRunning), states);
        // Refusing the answered call ends it, which adds CallEnd and CallReleased.
        DMVPhoneModel.refuseCall();
        app.settle(0.5);
        LinphoneManager.getLc().incomingCall("sip:2010001@203.0.113.2:55060");
        app.settle(0.5);
        // A second incoming call refused before it is answered returns 0 and goes straight to
        // CallEnd, with no Connected.
        assertEquals(0, DMVPhoneModel.refuseCall());
        app.settle(1);
        assertEquals(Arrays.asList(DMCallState.IncomingReceived, DMCallState.Connected, DMCallState.StreamsRunning, DMCallState.CallEnd,
                DMCallState.CallReleased, DMCallState.IncomingReceived, DMCallState.CallEnd, DMCallState.CallReleased), states);
        // Across both calls the server logs two events for DEV0001: 204, then 206.
        assertEquals(Arrays.asList("204 DEV0001", "206 DEV0001"), events());
        assertEquals(0, LinphoneManager.getLc().getCalls().length);
    }

    @Test
    public void contactsAndSettingsAreKept() {
        login();
        DMVPhoneModel.addAccountToBlackList(ctx, "V10001", 2);
        app.settle(0.5);
        DMVPhoneModel.addAccountToBlackList(ctx, "V10002", 2);
        app.settle(0.5);
        // The blacklist keeps accounts in the order they were added, and removing one leaves the
        // rest.
        assertEquals(Arrays.asList("V10001", "V10002"), DMVPhoneModel.getBlackList(ctx));
        DMVPhoneModel.removeAccountFromBlackList(ctx, "V10001");
        assertEquals(Arrays.asList("V10002"), DMVPhoneModel.getBlackList(ctx));

        // Each setter returns 0 for a valid value and its own code for an invalid one: 4k gives
        // 804, AV1 gives 808, camera 11 gives 802, rotation 400 gives 803. The check below shows
        // that invalid values do not replace the stored valid ones.
        assertEquals(Arrays.asList(0, 804, 0, 808, 0, 802, 0, 803, 0), Arrays.asList(DMVPhoneModel.setVideoSize("vga", ctx),
                DMVPhoneModel.setVideoSize("4k", ctx), DMVPhoneModel.setCodecMime("H264", ctx), DMVPhoneModel.setCodecMime("AV1", ctx),
                DMVPhoneModel.setCameraId(1, ctx), DMVPhoneModel.setCameraId(11, ctx), DMVPhoneModel.setVideoRotation(90, ctx),
                DMVPhoneModel.setVideoRotation(400, ctx), DMVPhoneModel.enableCallPreview(true, ctx)));
        assertEquals("vga H264 1 90", String.join(" ", PrefsHelper.getString("dm_videosize", ctx),
                PrefsHelper.getString("dm_videocodec", ctx), PrefsHelper.getString("dm_set_cameraid", ctx),
                PrefsHelper.getString("dm_set_videoRotation", ctx)));
        // enableCallPreview(true) is stored as dm_call_reminder.
        assertTrue(PrefsHelper.getBoolean("dm_call_reminder", false, ctx));
        DMVPhoneModel.setExpire(60);
        // setExpire stores the keepalive period, read back as a string.
        assertEquals("60", ConfigManager.getInstance().getKeepalivePeriod());
    }

    @Test
    public void exitClearsTheAccountsAndStopsTheService() {
        login();
        DMVPhoneModel.exit();
        // exit removes the SIP accounts and the login flag immediately. The service only reports
        // not ready after the looper has run.
        assertEquals(0, LinphonePreference.instance().getAccountCount());
        assertFalse(PrefsHelper.getBoolean("dm_isloginsuccess", true, ctx));
        app.settle(0.5);
        assertFalse(LinphoneService.isReady());
        // Calling after exit returns 820, not the 805 returned before any login.
        assertEquals(820, DMVPhoneModel.callAccount("V10001", 2, ctx, "13800000003"));
        // The resident's push alias no longer accepts pushes.
        assertFalse(TopPushManager.push("dmvphone13800000003", "{}"));
    }

    @Test
    public void textsGoToTheNamedPartyAndThePushTokenIsKept() {
        login();
        DMVPhoneModel.sendTextMessage(ctx, "V10001", "hello", 2);
        DMVPhoneManager.getInstance().registerPush("huawei", "token-1");
        app.settle(1);
        // The text reaches the chat with the unit behind V10001. The push vendor and token are
        // uploaded joined by a colon.
        assertEquals(Arrays.asList("hello"), chat("2010001"));
        assertEquals("huawei:token-1", app.server.intercom.pushToken("13800000003"));
    }
}
