/*
 * Checks enrolling and using a gesture password on SecondLoginActivity. Drawing a pattern twice
 * enrols it, returns to the same main activity and stores the pattern on the server. Clearing the
 * locally saved "mpwd" value then makes the screen ask to verify rather than enrol.
 */
package build.social.com.social;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import build.social.com.social.helper.SPHelper;
import build.social.com.social.mvcui.SecondLoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class GestureLoginTest extends AccountTestBase {

    @Test
    public void aGestureEnrolledTwiceLaterUnlocksAndAWrongOneIsRefused() throws Exception {
        loginAs("13800000003", "654321");
        Activity main = app.activity();
        app.start("mvcui.SecondLoginActivity").settle(1);
        assertEquals("请录入手势密码", text("txt_pwd"));
        // A pattern is a comma-separated list of grid cell numbers.
        draw("1,2,3,6,9");
        assertEquals("请再次录入", text("txt_pwd"));
        draw("1,2,3,6,9");
        app.settle(1);
        assertSame(main, app.activity());
        assertTrue(call("/API/ICManagerAPI.asmx/GetFingure?rid=1003").contains("\"Result\":\"1,2,3,6,9\""));
        assertPosted("ICManagerAPI.asmx/GenericFingure");

        SPHelper.setBaseMsg(RuntimeEnvironment.getApplication(), "mpwd", "");
        app.start("mvcui.SecondLoginActivity").settle(1);
        assertEquals("验证手势密码", text("txt_pwd"));
        // A pattern one cell short is refused with a toast, and the screen stays. The right
        // pattern then returns to the same main activity instance.
        draw("1,2,3,6");
        assertEquals("密码错误", app.newToast());
        assertEquals(SecondLoginActivity.class, app.activity().getClass());
        draw("1,2,3,6,9");
        app.settle(1);
        assertSame(main, app.activity());
    }
}
