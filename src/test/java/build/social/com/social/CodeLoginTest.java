/*
 * Checks login by SMS code against the test server. Each test goes to the login screen, switches
 * to code login and requests a code, then checks the toast, the screen reached or the request
 * posted. The code it types is read back from the server for that phone, so the right code is
 * known without a real SMS.
 */
package build.social.com.social;

import android.widget.Button;

import org.junit.Test;

import build.social.com.social.app.SocialApplication;
import build.social.com.social.mvcui.MainActivity;
import build.social.com.social.mvcui.SettingPasswordActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CodeLoginTest extends AppTestBase {

    /**
     * Every test takes this step. It switches from the password screen to the code screen, checks
     * that the switch happened, then enters the phone and requests a code.
     */
    private void sendCode(String phone) {
        app.tap("change");
        assertEquals(CodeLoginActivity.class, app.activity().getClass());
        app.type("et_mid", phone).tap("bt_send").settle(1.5);
    }

    @Test
    public void unknownPhoneIsNotAuthorised() {
        toLoginScreen();
        sendCode("13900000000");
        assertEquals("该手机号码暂未授权，请前往物业进行授权", app.newToast());
    }

    @Test
    public void firstLoginWithTheRightCodeGoesToSettingThePassword() {
        toLoginScreen();
        sendCode("13800000002");
        Button send = (Button) app.activity().findViewById(R.id.bt_send);
        assertFalse(send.isEnabled());
        // After a send, the button turns into a disabled countdown. Its text must parse as a
        // number no greater than 60.
        assertTrue(Integer.parseInt(send.getText().toString()) <= 60);
        app.type("et_pwd", app.server.smsCode("13800000002")).tap("bt_login").settle(1.5);
        assertEquals(SettingPasswordActivity.class, app.activity().getClass());
        assertPosted("LoginAPI.asmx/UserLoginByCode");
    }

    @Test
    public void thisDevicesTokenGoesStraightToTheMainScreen() {
        toLoginScreen();
        // The server holds this device's own token for the phone, so the code login skips password
        // setup and lands on the main screen.
        app.server.setDeviceToken("13800000003", SocialApplication.devToken);
        sendCode("13800000003");
        app.type("et_pwd", app.server.smsCode("13800000003")).tap("bt_login").settle(1.5);
        assertEquals(MainActivity.class, app.activity().getClass());
    }

    @Test
    public void wrongCodeFails() {
        toLoginScreen();
        sendCode("13800000002");
        // Picks a code that always differs from the real one: "1111" when the server's code is
        // "0000", otherwise "0000".
        String wrong = app.server.smsCode("13800000002").equals("0000") ? "1111" : "0000";
        app.type("et_pwd", wrong).tap("bt_login").settle(1);
        assertEquals("登陆失败", app.newToast());
        assertEquals(CodeLoginActivity.class, app.activity().getClass());
    }
}
