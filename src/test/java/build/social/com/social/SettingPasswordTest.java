/*
 * Follows a first login by SMS code to the set-password screen, checks the length and match rules,
 * then confirms the new password reaches the server and works for a later password login.
 */
package build.social.com.social;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import build.social.com.social.mvcui.AppActivity;
import build.social.com.social.mvcui.MainActivity;
import build.social.com.social.mvcui.SettingPasswordActivity;

import static org.junit.Assert.assertEquals;

public class SettingPasswordTest extends AppTestBase {

    @Test
    public void firstLoginSetsAPasswordThatThenLogsIn() {
        toLoginScreen();
        // The code is read back from the test server after sending; the longer settle gives both
        // requests time to finish.
        app.tap("change").type("et_mid", "13800000002").tap("bt_send").settle(1.5);
        app.type("et_pwd", app.server.smsCode("13800000002")).tap("bt_login").settle(1.5);
        assertEquals(SettingPasswordActivity.class, app.activity().getClass());

        // Five characters are refused as under six, and two different six-character entries as not
        // matching.
        app.type("et_password", "12345").type("et_confirm_password", "12345").tap("rl_confirm");
        assertEquals("对不起您输入的密码长度不够6位，请重新输入", app.newToast());
        app.type("et_password", "abcdef").type("et_confirm_password", "abcdeg").tap("rl_confirm");
        assertEquals("2次输入的密码不一致，请重新输入", app.newToast());
        app.type("et_confirm_password", "abcdef").tap("rl_confirm").settle(1);
        assertEquals(MainActivity.class, app.activity().getClass());
        assertEquals("abcdef", app.server.password("13800000002"));
        assertPosted("LoginAPI.asmx/UpdatePWD");

        // Launching the login activity directly starts a fresh login with the new password.
        app.launch(new Intent(RuntimeEnvironment.getApplication(), AppActivity.class));
        loginWithPassword("13800000002", "abcdef");
        assertEquals(MainActivity.class, app.activity().getClass());
    }
}
