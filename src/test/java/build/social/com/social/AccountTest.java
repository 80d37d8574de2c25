/*
 * Drives the account screens against the test server: binding a new phone with codes sent to both
 * numbers, changing email, ID number, password and nickname, and the about screen's share. Each
 * test logs in as 13800000003 and starts one screen directly. It then checks toasts, the screen
 * reached and what SPHelper stored, and in some tests what the server returns to a fresh UserLogin
 * request.
 */
package build.social.com.social;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import build.social.com.social.helper.SPHelper;
import build.social.com.social.mvcui.AppActivity;
import build.social.com.social.mvcui.BindPhoneActivity;
import build.social.com.social.mvcui.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AccountTestBase {

    /**
     * Reads what the app stored under the key through SPHelper, with an empty string for a missing
     * key.
     */
    private String sp(String key) {
        return SPHelper.getBaseMsg(RuntimeEnvironment.getApplication(), key, "");
    }

    private void relogin(String phone, String password) {
        // Starts AppActivity again, then logs in through it, which shows what credentials the
        // server now accepts.
        app.launch(new Intent(RuntimeEnvironment.getApplication(), AppActivity.class));
        loginWithPassword(phone, password);
    }

    @Test
    public void aNewPhoneIsBoundWithCodesToBothNumbersAndThenLogsIn() {
        loginAs("13800000003", "654321");
        app.start("mvcui.CheckPhoneActivity");
        // The screen opens with the logged-in phone already filled in.
        assertEquals("13800000003", text("et_sendcode"));
        app.tap("bt_send").settle(1);
        assertEquals("成功", app.newToast());
        // The code comes from the server's record of what it sent to that number.
        app.type("et_entercode", app.server.smsCode("13800000003")).tap("bt_conf").settle(1);
        assertEquals(BindPhoneActivity.class, app.activity().getClass());

        // A ten-digit number is refused with the wrong-number toast.
        app.type("et_sendcode", "1380000009").tap("bt_send");
        assertEquals("手机号码不正确", app.newToast());
        app.type("et_sendcode", "13800000009").tap("bt_send").settle(1);
        app.type("et_entercode", app.server.smsCode("13800000009")).tap("bt_conf").settle(1);
        assertEquals("成功", app.newToast());
        assertEquals(MainActivity.class, app.activity().getClass());
        // Binding replaces the stored uid as well as the phone, and the relogin below shows the
        // server accepts the new number with the old password.
        assertEquals("13800000009", sp("phone"));
        assertEquals("13800000009", sp("uid"));

        relogin("13800000009", "654321");
        assertEquals(MainActivity.class, app.activity().getClass());
    }

    @Test
    public void anEmailIsChangedAndOneWithoutAtIsRefused() throws Exception {
        loginAs("13800000003", "654321");
        app.start("mvcui.BindEmailActivity");
        assertEquals("wang@example.com", text("et_sendcode"));
        // Lacks an @, so it is refused with the bad-email toast.
        app.type("et_sendcode", "wang.example.com").tap("bt_conf");
        assertEquals("邮箱不正确", app.newToast());
        app.type("et_sendcode", "wang@home.example.com").tap("bt_conf").settle(1);
        assertEquals("成功", app.newToast());
        assertEquals(MainActivity.class, app.activity().getClass());
        assertEquals("wang@home.example.com", sp("email"));
        // A fresh GET to UserLogin returns the user as JSON, which shows the server stored the new
        // email and not only the phone.
        assertTrue(call("/API/LoginAPI.asmx/UserLogin?userName=13800000003&pwd=654321").contains("\"Email\":\"wang@home.example.com\""));
    }

    @Test
    public void anIdNumberOf18CharactersIsStoredAndOthersAreRefused() throws Exception {
        loginAs("13800000003", "654321");
        app.start("mvcui.CheckEmailActivity");
        assertEquals("110101197501200033", text("et_sendcode"));
        // Seventeen characters are refused; the accepted value below has 18, ending in X.
        app.type("et_sendcode", "11010119750120003").tap("bt_conf");
        assertEquals("身份证号码不正确", app.newToast());
        app.type("et_sendcode", "11010119750120004X").tap("bt_conf").settle(1);
        assertEquals("成功", app.newToast());
        assertEquals("11010119750120004X", sp("IdentityNumber"));
        assertTrue(call("/API/LoginAPI.asmx/UserLogin?userName=13800000003&pwd=654321").contains("\"IdentityNumber\":\"11010119750120004X\""));
    }

    @Test
    public void aNewPasswordLogsInAndAWrongOldOneIsRefused() {
        loginAs("13800000003", "654321");
        app.start("mvcui.PwdActivity");
        // With a wrong old password the change fails, and the retry below retypes only oldPwd,
        // keeping the new passwords typed here.
        app.type("oldPwd", "111111").type("pwd", "abc123").type("repeatPwd", "abc123").tap("bt_conf").settle(1);
        assertEquals("修改失败", app.newToast());
        app.type("oldPwd", "654321").tap("bt_conf").settle(1);
        assertEquals("成功", app.newToast());
        assertEquals(MainActivity.class, app.activity().getClass());
        // The new password is stored under two keys, pwd and PassWord.
        assertEquals("abc123", sp("pwd"));
        assertEquals("abc123", sp("PassWord"));
        assertPosted("LoginAPI.asmx/UpdatePWD");

        // The old password is now refused at login, and the new one works.
        relogin("13800000003", "654321");
        assertEquals("用户名密码错误", app.newToast());
        loginWithPassword("13800000003", "abc123");
        assertEquals(MainActivity.class, app.activity().getClass());
    }

    @Test
    public void aNicknameIsStoredForTheMainScreenWithResult103() throws Exception {
        loginAs("13800000003", "654321");
        app.start("mvcui.ModifyNickNameActivity");
        Activity screen = app.activity();
        app.tap("bt_conf");
        assertEquals("昵称不能为空", app.newToast());
        app.type("et_nickname", "老王").tap("bt_conf").settle(1);
        assertEquals("修改成功", app.newToast());
        assertEquals(MainActivity.class, app.activity().getClass());
        // The nickname screen finished with result code 103 for the screen that started it;
        // shadowOf reads that code from the closed activity held in screen.
        assertEquals(103, shadowOf(screen).getResultCode());
        assertEquals("老王", sp("userNickName"));
        // The server keeps the nickname in the Extension4 field of the user JSON.
        assertTrue(call("/API/LoginAPI.asmx/UserLogin?userName=13800000003&pwd=654321").contains("\"Extension4\":\"老王\""));
    }

    @Test
    public void aboutShowsTheVersionAndSharesTheAppToWeChat() {
        loginAs("13800000003", "654321");
        app.start("mvcui.AboutActivity");
        assertEquals("v1.0", text("tv_logo_version"));
        app.tap("rl_share_app");
        assertEquals("成功", app.newToast());
        // The share goes to the system as the last recorded intent; it targets the WeChat package,
        // and its text ends with the app's download address.
        Intent share = app.systemIntents.get(app.systemIntents.size() - 1);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.tencent.mm", share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://203.0.113.10:9500/client.apk"));
    }
}
