/*
 * Walks password recovery end to end. The test requests a code for the phone, confirms the dialog,
 * enters the server's code and a new password twice, and expects a return to the app's start
 * activity. Logging in afterwards with the new password shows that the server stored it.
 */
package build.social.com.social;

import org.junit.Test;

import build.social.com.social.mvcui.AppActivity;
import build.social.com.social.mvcui.ForgetPasswordActivity;
import build.social.com.social.mvcui.MainActivity;

import static org.junit.Assert.assertEquals;

public class ForgetPasswordTest extends AppTestBase {

    @Test
    public void aCodeSetsANewPasswordThatThenLogsIn() {
        toLoginScreen();
        app.tap("forget_password");
        assertEquals(ForgetPasswordActivity.class, app.activity().getClass());
        app.type("et_telphone", "13800000003").tap("rl_next").tap("确定").settle(2.5);
        assertEquals("获取验证码成功", app.newToast());
        app.type("et_code", app.server.smsCode("13800000003"))
                .type("et_password", "newpass1").type("et_confirm_password", "newpass1").tap("rl_confirm").settle(1);
        assertEquals("密码找回成功，请登录", app.newToast());
        // Both the code check and the password update must have reached the server.
        assertPosted("LoginAPI.asmx/UserLoginByCode");
        assertPosted("LoginAPI.asmx/UpdateAllPwd");
        assertEquals(AppActivity.class, app.activity().getClass());
        loginWithPassword("13800000003", "newpass1");
        assertEquals(MainActivity.class, app.activity().getClass());
    }
}
