/*
 * Drives password login through toLoginScreen and loginWithPassword against the test server held
 * by app, covering a successful login, refused credentials, and the prompt shown when the
 * account's server token belongs to another device.
 */
package build.social.com.social;

import android.database.Cursor;

import org.junit.Test;

import build.social.com.social.app.SocialApplication;
import build.social.com.social.helper.DBhelper;
import build.social.com.social.mvcui.AppActivity;
import build.social.com.social.mvcui.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PasswordLoginTest extends AppTestBase {

    @Test
    public void seededAccountLogsInAndKeepsTheRoomsResidents() {
        toLoginScreen();
        // A successful login stores the room's residents locally; two rows come back ordered by
        // SequenceNumber and the first is checked by name.
        loginWithPassword("13800000002", "88888888");
        assertEquals(MainActivity.class, app.activity().getClass());
        assertPosted("LoginAPI.asmx/UserLogin");
        DBhelper db = new DBhelper();
        db.open();
        Cursor residents = db.query("select ResidentName from apm_linkman order by SequenceNumber");
        assertEquals(2, residents.getCount());
        residents.moveToFirst();
        assertEquals("张测试", residents.getString(0));
        residents.close();
        db.close();
    }

    @Test
    public void wrongOrMissingCredentialsAreRefused() {
        toLoginScreen();
        loginWithPassword("13800000002", "wrong");
        assertEquals("用户名密码错误", app.newToast());
        // An empty password gets its own message, different from a wrong one, and the login screen
        // stays in front.
        loginWithPassword("13800000002", "");
        assertEquals("用户名密码不能为空", app.newToast());
        assertEquals(AppActivity.class, app.activity().getClass());
    }

    @Test
    public void anotherDevicesTokenAsksFirstAndConfirmingLogsTheOtherOut() {
        toLoginScreen();
        // This seeded account's server token belongs to another device, so login stops at a
        // confirmation dialog.
        loginWithPassword("13800000001", "123456");
        assertTrue(app.dialogTexts().contains("登陆提示"));
        // Confirming replaces the server-side token with this device's devToken and goes on to the
        // main screen.
        app.tap("确定").settle(1);
        assertEquals(SocialApplication.devToken, app.server.deviceToken("13800000001"));
        assertEquals(MainActivity.class, app.activity().getClass());
    }

    @Test
    public void cancellingTheOtherDeviceQuestionClosesTheLoginScreen() {
        toLoginScreen();
        loginWithPassword("13800000001", "123456");
        AppActivity login = (AppActivity) app.activity();
        // Cancelling finishes the login activity and leaves the other device's token in place on
        // the server.
        app.tap("取消");
        assertTrue(login.isFinishing());
        assertEquals("other-device-token", app.server.deviceToken("13800000001"));
    }
}
