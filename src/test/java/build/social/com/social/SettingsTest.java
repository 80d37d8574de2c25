/*
 * Logs in through AccountTestBase, opens the settings screen and checks that each of its six rows
 * opens its own screen and returns. Logging out must then clear the stored login flag and every
 * Linphone account and leave only the login screen, from which back closes the app.
 */
package build.social.com.social;

import android.app.Activity;

import org.junit.Test;
import org.linphone.LinphonePreference;
import org.robolectric.RuntimeEnvironment;

import build.social.com.social.helper.SPHelper;
import build.social.com.social.mvcui.AboutActivity;
import build.social.com.social.mvcui.AppActivity;
import build.social.com.social.mvcui.BindEmailActivity;
import build.social.com.social.mvcui.CheckEmailActivity;
import build.social.com.social.mvcui.CheckPhoneActivity;
import build.social.com.social.mvcui.FloorListActivity;
import build.social.com.social.mvcui.MainActivity;
import build.social.com.social.mvcui.PwdActivity;
import build.social.com.social.mvcui.SetttingActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SettingsTest extends AccountTestBase {

    @Test
    public void theSixRowsOpenTheirScreensAndLogoutGoesBackToTheLoginScreen() {
        loginAsZhang();
        Activity main = app.activity();
        // "mpwd" marks a password login; logout empties this value.
        assertEquals("mpwd", SPHelper.getBaseMsg(RuntimeEnvironment.getApplication(), "LoginSuccess", ""));
        app.start("mvcui.SetttingActivity");
        assertEquals("返回 | 设置 | 修改手机号 | 修改邮箱 | 修改身份证号 | 家庭成员 | 修改密码 | 关于 | 退出登录", app.texts());
        // rows and screens are parallel arrays: the i-th row must open the i-th class, so both
        // change together.
        String[] rows = {"修改手机号", "修改邮箱", "修改身份证号", "家庭成员", "修改密码", "关于"};
        Class<?>[] screens = {CheckPhoneActivity.class, BindEmailActivity.class, CheckEmailActivity.class, FloorListActivity.class,
                PwdActivity.class, AboutActivity.class};
        for (int i = 0; i < rows.length; i++) {
            app.tap(rows[i]).settle(0.5);
            assertEquals(screens[i], app.activity().getClass());
            // Back must land on the settings screen every time, or the next tap would hit another
            // screen.
            app.back();
            assertEquals(SetttingActivity.class, app.activity().getClass());
        }

        app.tap("btn_outer");
        assertEquals("提示 | 确认退出现有的登录吗? | 取消 | 确认", app.dialogTexts());
        app.tap("确认").settle(1);
        assertEquals(AppActivity.class, app.activity().getClass());
        // The main activity opened at login is finished too, so back from the login screen leaves
        // no activity.
        assertTrue(main.isFinishing());
        assertEquals("", SPHelper.getBaseMsg(RuntimeEnvironment.getApplication(), "LoginSuccess", ""));
        // Logout also removes every SIP account registered with Linphone.
        assertEquals(0, LinphonePreference.instance().getAccountCount());
        app.back();
        assertNull(app.activity());
    }
}
