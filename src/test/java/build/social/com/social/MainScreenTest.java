/*
 * Exercises the main screen reached by logging in: its tabs, home tiles, door unit calls, the
 * resident's page, push handling, and the notice service started by time ticks. login() goes
 * through the login screen, shakes, logs in with a password, and requires MainActivity. opens()
 * taps an entry, checks which screen it leads to, and goes back to the main screen, so each check
 * starts from the same place.
 */
package build.social.com.social;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.linphone.LinphoneManager;
import org.linphone.LinphonePreference;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.LocalDate;

import build.social.com.social.app.SocialApplication;
import build.social.com.social.helper.SPHelper;
import build.social.com.social.livingpayment.activity.LivingPaymentActivity;
import build.social.com.social.mvcui.AdvertListActivity;
import build.social.com.social.mvcui.AppActivity;
import build.social.com.social.mvcui.ChoseServiceActivity;
import build.social.com.social.mvcui.MainActivity;
import build.social.com.social.mvcui.ModifyNickNameActivity;
import build.social.com.social.mvcui.NotifyListActivity;
import build.social.com.social.mvcui.SecondLoginActivity;
import build.social.com.social.mvcui.SecretActivity;
import build.social.com.social.mvcui.SelectorDoorActivity;
import build.social.com.social.mvcui.SensorActivity;
import build.social.com.social.mvcui.SetttingActivity;
import build.social.com.social.neighbor.activity.MessageActivity;
import build.social.com.social.neighbor.activity.MineAttentionBaseActivity;
import build.social.com.social.neighbor.activity.MinePublishPostActivity;
import build.social.com.social.neighbor.activity.TieBaBaseActivity;
import build.social.com.social.service.NotifyService;
import build.social.com.social.shopping.activity.ShoppingActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen from the app's start: its tabs, the home tiles, door units, the resident's page and pushes. */
@Config(qualifiers = "h1600dp")
public class MainScreenTest extends AppTestBase {

    private final Context ctx = RuntimeEnvironment.getApplication();

    /** Resident 1003 (no other device) logs in, standing at the community. */
    private void login() {
        toLoginScreen();
        app.shake();
        loginWithPassword("13800000003", "654321");
        assertEquals(MainActivity.class, app.activity().getClass());
    }

    private void opens(String entry, Class<? extends Activity> screen) {
        // The one-second settle lets the tapped entry start its activity before the class is
        // checked.
        app.tap(entry).settle(1);
        assertEquals(screen, app.activity().getClass());
        app.back();
        assertEquals(MainActivity.class, app.activity().getClass());
    }

    @Test
    public void loginLandsOnTheHomeTabAndEachTabShows() {
        login();
        // The one-key open tile is on the home tab right after login.
        assertTrue(app.texts().contains("一键开门"));
        app.tap("门口机");
        // The door unit tab lists both entrances of building 1, unit 1.
        assertTrue(app.texts().contains("1号楼1单元入口1 | 1号楼1单元入口2"));
        app.tap("订单").settle(1);
        assertTrue(app.texts().contains("全部订单"));
        app.tap("我的");
        assertTrue(app.texts().contains("编辑昵称 | 设置 | 生活缴费"));
        app.back();
        // Going back from the main screen leaves no activity, so it is at the bottom of the stack.
        assertNull(app.activity());
    }

    @Test
    public void theHomeTabShowsWeatherAndLimitAndOpensItsTiles() {
        login();
        // Monday gives 0, so day indexes the expected week. On a Wednesday day is 2, which selects
        // 小雨:20:26.
        int day = LocalDate.now().getDayOfWeek().getValue() - 1;
        String weather = "晴:22:30,多云:21:29,小雨:20:26,阴:21:27,晴:23:31,雷阵雨:22:28,多云:22:29".split(",")[day];
        // A forecast "cond:low:high" is shown as "cond/low-high度"; for example 晴:22:30 becomes
        // 晴/22-30度.
        assertEquals(weather.replaceFirst(":", "/").replace(":", "-") + "度", text(R.id.txt_weather));
        // The day's driving limit text; Saturday and Sunday show 不限行.
        assertEquals("1和6,2和7,3和8,4和9,5和0,不限行,不限行".split(",")[day], text(R.id.txt_limit));
        opens("查看通知", AdvertListActivity.class);
        opens("访客密码", SecretActivity.class);
        app.tap("物业服务").settle(1);
        assertEquals(ChoseServiceActivity.class, app.activity().getClass());
        app.back();
        opens("邻里", TieBaBaseActivity.class);
        opens("商城", ShoppingActivity.class);
        // With the network off, the visitor password tile only shows a toast and the main screen
        // stays.
        app.offline().tap("访客密码");
        assertEquals("网络连接已断开，请检查您的网络", app.newToast());
        assertEquals(MainActivity.class, app.activity().getClass());
    }

    private String text(int id) {
        return ((TextView) app.activity().findViewById(id)).getText().toString();
    }

    @Test
    public void oneKeyOpenPicksADoorAtTheLocation() {
        login();
        app.tap("一键开门").settle(1);
        assertEquals(SelectorDoorActivity.class, app.activity().getClass());
        Intent intent = app.activity().getIntent();
        // The door picker gets the community's coordinates as extras, compared to within 1e-6.
        assertEquals(22.5431, intent.getDoubleExtra("latitude", 0), 1e-6);
        assertEquals(114.0579, intent.getDoubleExtra("longitude", 0), 1e-6);
    }

    @Test
    public void aDoorUnitTileCallsThatUnitAndAnOfflineTypeRefuses() {
        login();
        // Tapping the second entrance places a SIP call to its unit, 2010002.
        app.settle(1).tap("门口机").tap("1号楼1单元入口2").settle(1.5);
        assertEquals("2010002", LinphoneManager.getLc().getCurrentCall().getRemoteAddress().getUserName());
        // With machine_type set to RK3368, the tile shows an offline toast instead of calling.
        SPHelper.setBaseMsg(ctx, "machine_type", "RK3368");
        app.tap("1号楼1单元入口1");
        assertEquals("门口机当前不在线，请稍后在进行查看", app.newToast());
    }

    @Test
    public void theResidentsPageOpensEachEntryAndShowsANewNickname() {
        login();
        app.tap("我的");
        opens("设置", SetttingActivity.class);
        // Living payment is checked by hand because it needs a longer settle than opens() gives.
        app.tap("生活缴费").settle(1.5);
        assertEquals(LivingPaymentActivity.class, app.activity().getClass());
        app.back();
        opens("我的发帖", MinePublishPostActivity.class);
        opens("我的关注", MineAttentionBaseActivity.class);
        opens("手势密码", SecondLoginActivity.class);
        opens("摇一摇开门", SensorActivity.class);
        opens("通知", NotifyListActivity.class);
        app.tap("编辑昵称");
        assertEquals(ModifyNickNameActivity.class, app.activity().getClass());
        // Confirming the new nickname returns to the main screen, which then shows it in
        // userNickName.
        app.type("et_nickname", "老王").tap("bt_conf").settle(1);
        assertEquals(MainActivity.class, app.activity().getClass());
        assertEquals("老王", text(R.id.userNickName));
    }

    @Test
    public void pushesLogOutOpenTheChatOrTheNotices() {
        login();
        // A clicked push with messageContent and dh opens the chat with that neighbour, with the
        // title as the name shown.
        app.push("{\"click\":true,\"title\":\"老张\",\"custom\":{\"messageContent\":\"1001\",\"img\":\"\",\"dh\":\"13800000001\"}}").settle(1);
        assertEquals(MessageActivity.class, app.activity().getClass());
        // app.texts() is the failure message, so a mismatch shows the whole screen text.
        assertTrue(app.texts(), app.texts().matches(".*老张\\([^)]*\\) \\| 2024-05-02 19:00:00 \\| 张哥，自行车还要吗？.*"));
        app.back();
        // A clicked push carrying notice opens the notice list.
        app.push("{\"click\":true,\"custom\":{\"notice\":\"1\"}}");
        assertEquals(AdvertListActivity.class, app.activity().getClass());
        app.back();
        Activity main = app.activity();
        // A LoginOut push, even without click, shows a toast, returns to AppActivity, finishes the
        // main screen, clears MainActivity.instance, and removes the SIP accounts.
        app.push("{\"custom\":{\"LoginOut\":\"1\"}}");
        assertEquals("检查到该账号在别处登陆，本地登陆已经退出", app.newToast());
        assertEquals(AppActivity.class, app.activity().getClass());
        assertTrue(main.isFinishing());
        assertNull(MainActivity.instance);
        assertEquals(0, LinphonePreference.instance().getAccountCount());
    }

    @Test
    public void theDeviceTokenReachesTheServerAndASecondDeviceIsAsked() {
        login();
        app.settle(1);
        // After login the device token is not empty, and the server holds the same token for the
        // resident.
        assertTrue(!SocialApplication.devToken.isEmpty());
        assertEquals(SocialApplication.devToken, app.server.deviceToken("13800000003"));
        // Logs out through settings, then logs in again with a different token, which makes login
        // ask with the 登陆提示 dialog.
        app.tap("我的").tap("设置").tap("btn_outer").tap("确认").settle(1);
        SocialApplication.devToken = "second-device-token";
        loginWithPassword("13800000003", "654321");
        assertTrue(app.dialogTexts().contains("登陆提示"));
    }

    @Test
    public void aTimeTickStartsTheNoticeServiceWhenItIsNotRunning() {
        app.settle(0.1);
        ctx.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        // No login happens here. After the main looper idles, a time tick on its own is enough to
        // start NotifyService.
        assertEquals(NotifyService.class.getName(), shadowOf((Application) ctx).getNextStartedService().getComponent().getClassName());
    }
}
