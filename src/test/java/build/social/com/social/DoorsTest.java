/*
 * Drives the door features through the app's screens and checks screen text, toasts, dialogs, the
 * intents handed to the system and the requests the server received. Tests name views by their
 * resource-id strings. The helpers resolve a name at run time against the current activity. text
 * also casts the view to TextView, so a name that points at another kind of view fails with a
 * ClassCastException. Most tests log in, then start or launch the screen under test and settle
 * before checking.
 */
package build.social.com.social;

import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Calendar;

import build.social.com.social.helper.SPHelper;
import build.social.com.social.mvcui.BigErWeiMaActivity;
import build.social.com.social.mvcui.FastOpenActivity;
import build.social.com.social.mvcui.MainActivity;
import build.social.com.social.mvcui.SecretActivity;
import build.social.com.social.mvcui.SelectorDoorActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The doors: visitor password and its QR code, shake to open, pick a door and open it, fast open. */
@Config(qualifiers = "h1600dp")
public class DoorsTest extends AppTestBase {

    private String text(String id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Resources.getIdentifier returns 0 for an unknown name, so a misspelled id gives no view.
     */
    private android.view.View view(String id) {
        return app.activity().findViewById(app.activity().getResources().getIdentifier(id, "id", app.activity().getPackageName()));
    }

    /**
     * Shared login for the visitor-password, shake and fast-open tests. The door-picker tests log
     * in with loginAsZhang instead.
     */
    private void loginAsWang() {
        toLoginScreen();
        loginWithPassword("13800000003", "654321");
    }

    @Test
    public void visitorPasswordIsMadeForACountAndDateShownAsQrCodeAndShared() {
        loginAsWang();
        app.start("mvcui.SecretActivity").settle(2);
        // The header lists the resident's two device numbers, separated by a comma.
        assertEquals("DEV0001,DEV0002", text("txt_no"));
        String first = text("tv_generate_passwor");
        // The text must be the prefix followed by exactly six digits. The text is also the
        // assertion message, so a failure shows it.
        assertTrue(first, first.matches("密码\\d{6}"));
        assertNotNull(((ImageView) view("img_yao")).getDrawable());

        // Next year's date keeps the chosen expiry in the future whenever the test runs. For
        // example, a run in year Y picks Y+1-01-31.
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        app.type("txt_number", "3").tap("txt_chose");
        pick(year, 1, 31);
        assertEquals(year + "-01-31", text("txt_birthday"));
        app.tap("btn_generate").settle(2);
        assertNotEquals(first, text("tv_generate_passwor"));
        assertTrue(text("tv_generate_passwor").matches("密码\\d{6}"));

        // Taps each share target in turn, and each must report success. The target name is the
        // assertion message.
        for (String target : new String[]{"wechat", "qq", "qzone"}) {
            app.tap(target);
            assertEquals(target, "成功", app.newToast());
        }
        // The SMS share goes out as a chooser. Its wrapped intent targets the mms package and
        // carries the saved QR image, which is named after the second device.
        app.tap("mms");
        Intent chooser = app.systemIntents.get(app.systemIntents.size() - 1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mms = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.android.mms", mms.getComponent().getPackageName());
        assertTrue(((Uri) mms.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith("/stepic/DEV0002.png"));
    }

    @Test
    public void aPasswordForNoUseIsRefusedAndTheLastOneStays() {
        loginAsWang();
        app.start("mvcui.SecretActivity").settle(2);
        String first = text("tv_generate_passwor");
        // A count of zero is refused, and the password already on screen is left as it was.
        app.type("txt_number", "0").tap("btn_generate").settle(1);
        assertEquals("生成失败", app.newToast());
        assertEquals(first, text("tv_generate_passwor"));
    }

    @Test
    public void theSmallCodeOpensTheSavedCodeFullScreen() {
        loginAsWang();
        app.start("mvcui.SecretActivity").settle(2);
        app.tap("img_yao").settle(1);
        assertEquals(BigErWeiMaActivity.class, app.activity().getClass());
        assertNotNull(((ImageView) view("iv_big_erweima")).getDrawable());
        app.tap("rl_big_erweima");
        assertEquals(SecretActivity.class, app.activity().getClass());
    }

    @Test
    public void aShakeOpensOverTheNetworkAndASecondShakeAgainOverBluetooth() {
        loginAsWang();
        // The first shake offers the network opening in a dialog. Once the door opens, the dialog
        // is gone.
        app.start("mvcui.SensorActivity").shake();
        assertTrue(app.dialogTexts().contains("网络开门"));
        app.tap("网络开门").settle(1);
        assertEquals("开门成功", text("txt_yao"));
        assertEquals(null, app.dialog());

        // The second shake offers the Bluetooth opening instead.
        app.shake();
        assertTrue(app.dialogTexts().contains("蓝牙开门"));
        app.tap("蓝牙开门").settle(2);
        assertEquals("开门成功", text("txt_yao"));
        assertEquals(null, app.dialog());

        // Closed during the count: the door stays shut.
        app.shake().dialog().findViewById(R.id.tv_next_speeh).performClick();
        app.activity().finish();
        app.settle(9);
        // Exactly two opening checks reached the server, one for each completed shake. The third
        // shake, cut short when the screen finished, sent none, even after nine seconds of
        // settling.
        assertEquals(2, app.server.requests().stream().filter(r -> r.contains("CheckPointIsOpenDoor")).count());
    }

    @Test
    public void aShakeForARoomNotTheResidentsIsRefused() {
        loginAsWang();
        // Overwrites the saved room id with a room this resident does not hold, so the server
        // refuses the opening.
        SPHelper.setDetailMsg(app.activity(), "roomid", "101");
        app.start("mvcui.SensorActivity").shake().tap("网络开门").settle(1);
        assertEquals("开门失败", text("txt_yao"));
    }

    /**
     * Opens the door picker with coordinates. The screen must show exactly the title and three
     * entrances, joined by " | ".
     */
    private void pickADoor() {
        loginAsZhang();
        app.launch(new Intent(app.activity(), SelectorDoorActivity.class).putExtra("latitude", 22.5431).putExtra("longitude", 114.0579));
        assertTrue(app.texts(), app.texts().equals("请选择您要打开的门 | 1号楼1单元入口1 | 1号楼1单元入口2 | 2号楼1单元入口1"));
    }

    @Test
    public void aPickedDoorOpensOverTheNetworkAndTheScreenCloses() {
        pickADoor();
        app.tap("2号楼1单元入口1").settle(1);
        assertEquals("开门成功", app.newToast());
        assertEquals(MainActivity.class, app.activity().getClass());
    }

    @Test
    public void offlineAPickedDoorOpensOverBluetoothWithItsKey() {
        pickADoor();
        // offline() comes before the tap, so the opening goes over Bluetooth with the entrance key
        // held in the saved login data.
        app.offline().tap("1号楼1单元入口1").settle(1);
        assertEquals("开门成功", app.newToast());
        assertEquals(MainActivity.class, app.activity().getClass());
    }

    @Test
    public void offlineAnEntranceWithoutAKeyStaysOpenWithTheLocksAnswer() {
        loginAsZhang();
        // Removes the entrance key from the saved LoginParam string. Offline, the lock's answer
        // then shows in the toast, the picker stays open and no dialog is left behind.
        SPHelper.setBaseMsg(app.activity(), "LoginParam", SPHelper.getBaseMsg(app.activity(), "LoginParam", "").replace("secret0001", ""));
        app.launch(new Intent(app.activity(), SelectorDoorActivity.class)).offline().tap("1号楼1单元入口1").settle(1);
        assertEquals("开门失败，请重试:1", app.newToast());
        assertEquals(SelectorDoorActivity.class, app.activity().getClass());
        assertEquals(null, app.dialog());
    }

    @Test
    public void fastOpenShowsItsTitle() {
        loginAsWang();
        // The fast-open screen shows the title extra as given.
        app.launch(new Intent(app.activity(), FastOpenActivity.class).putExtra("title", "1号楼1单元入口1"));
        assertEquals("1号楼1单元入口1", text("txt_doortitle"));
    }
}
