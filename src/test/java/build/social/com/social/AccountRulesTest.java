/*
 * Checks that the account screens refuse bad input: a wrong SMS code, a number another resident
 * already uses, mismatched gestures and mismatched new passwords. It also checks that a second
 * code request restarts the countdown.
 */
package build.social.com.social;

import android.widget.Button;

import org.junit.Test;

import build.social.com.social.mvcui.BindPhoneActivity;
import build.social.com.social.mvcui.CheckPhoneActivity;
import build.social.com.social.mvcui.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class AccountRulesTest extends AccountTestBase {

    @Test
    public void aWrongCodeAndAnotherResidentsNumberAreRefused() {
        loginAs("13800000003", "654321");
        app.start("mvcui.CheckPhoneActivity");
        app.tap("bt_send").settle(1);
        // Types whichever of 0000 and 1111 differs from the code the server sent, so the code is
        // always wrong.
        app.type("et_entercode", "0000".equals(app.server.smsCode("13800000003")) ? "1111" : "0000").tap("bt_conf").settle(1);
        assertEquals("验证码错误", app.newToast());
        assertEquals(CheckPhoneActivity.class, app.activity().getClass());
        app.type("et_entercode", app.server.smsCode("13800000003")).tap("bt_conf").settle(1);
        assertEquals(BindPhoneActivity.class, app.activity().getClass());
        // This is taken to be another resident's number: even a correct code for it ends in the
        // already-used toast, and the bind screen stays.
        app.type("et_sendcode", "13800000001").tap("bt_send").settle(1);
        app.type("et_entercode", app.server.smsCode("13800000001")).tap("bt_conf").settle(1);
        assertEquals("该手机号码已被使用", app.newToast());
        assertEquals(BindPhoneActivity.class, app.activity().getClass());
    }

    @Test
    public void aSecondSendRestartsTheCountdown() {
        loginAs("13800000003", "654321");
        app.start("mvcui.CheckPhoneActivity");
        Button send = (Button) view("bt_send");
        // Two clicks back to back, before any time passes.
        send.performClick();
        send.performClick();
        // Two and a half seconds of clock and real time, run as settle steps of 100 ms.
        app.settle(2.5);
        assertFalse(send.isEnabled());
        assertTrue(Integer.parseInt(send.getText().toString()) > 50);
        assertEquals(CheckPhoneActivity.class, app.activity().getClass());
    }

    @Test
    public void twoDifferentGesturesAreNotEnrolledAndAnEnrolmentOpensOneMainScreen() {
        loginAs("13800000003", "654321");
        app.start("mvcui.SecondLoginActivity").settle(1);
        // Cells are numbered 1-9 row by row, so the first drawing is the top row and the second is
        // the diagonal, and the two differ.
        draw("1,2,3");
        draw("1,5,9");
        assertEquals("两次输入的密码不一致，请重新输入", app.newToast());
        assertEquals("请重新录入", text("txt_pwd"));
        draw("7,8,9");
        draw("7,8,9");
        app.settle(1);
        assertEquals(MainActivity.class, app.activity().getClass());
        // Pressing back from the main screen leaves no activity, so enrolment opened only one
        // MainActivity.
        app.back();
        assertNull(app.activity());
    }

    @Test
    public void twoDifferentNewPasswordsAreRefused() {
        loginAs("13800000003", "654321");
        app.start("mvcui.PwdActivity");
        // The two new passwords differ only in their last character. The toast is checked after
        // just the tap's own half-second settle.
        app.type("oldPwd", "654321").type("pwd", "abc123").type("repeatPwd", "abc124").tap("bt_conf");
        assertEquals("新密码输入不一致", app.newToast());
    }
}
