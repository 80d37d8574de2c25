package build.social.com.social;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import build.social.com.social.mvcui.AppActivity;

import static org.junit.Assert.assertEquals;

/** Starts the stand-in server and the app from its launcher for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected AppDriver app;

    @Before
    public void startApp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void stopServer() {
        app.stop();
    }

    /** From the launcher to the password login screen. */
    protected void toLoginScreen() {
        app.launch().settle(1.5);
        assertEquals(AppActivity.class, app.activity().getClass());
    }

    protected void loginWithPassword(String phone, String password) {
        app.type("et_mid", phone).type("et_pwd", password).tap("bt_login").settle(1.5);
    }

    /** Logs in as 张测试 (RID 1001, 13800000001), confirming that the other device is logged out. */
    protected void loginAsZhang() {
        toLoginScreen();
        loginWithPassword("13800000001", "123456");
        app.tap("确定").settle(1);
    }
}
