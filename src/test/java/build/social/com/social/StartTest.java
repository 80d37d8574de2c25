/*
 * Checks the app's start: the splash screen, the version check against the server with its update
 * offer and APK download, and the stored flags an update leaves.
 */
package build.social.com.social;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import build.social.com.social.app.SocialApplication;
import build.social.com.social.helper.SPHelper;
import build.social.com.social.mvcui.AnimateActivity;
import build.social.com.social.mvcui.AppActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    @Test
    public void sameVersionGoesToLoginAfterASecond() {
        app.launch();
        assertFalse(SocialApplication.devToken.isEmpty());
        // The splash is still showing at 0.5 s and has given way to login by 1.5 s.
        app.settle(0.5);
        assertEquals(AnimateActivity.class, app.activity().getClass());
        app.settle(1);
        assertEquals(AppActivity.class, app.activity().getClass());
    }

    @Test
    public void noAnswerFromTheServerStillGoesToLogin() {
        app.stop();
        // Even without an answer, the start reaches login within 1.5 s.
        app.launch().settle(1.5);
        assertEquals(AppActivity.class, app.activity().getClass());
    }

    @Test
    public void anotherVersionOffersTheUpdateAndLaterGoesToLogin() {
        // A server version of 2.0 differs from the app's, so the update dialog appears.
        app.server.setVersion("2.0");
        app.launch().settle(1);
        assertTrue(app.dialogTexts().contains("发现新版本"));
        app.tap("以后再说");
        assertEquals(AppActivity.class, app.activity().getClass());
    }

    @Test
    public void updateDownloadsTheApkAndHandsItToTheInstaller() {
        app.server.setVersion("2.0");
        app.launch().settle(1).tap("更新").settle(1);
        // The last system intent is the installer's view of the downloaded APK, and the
        // updateToNewVersion flag is stored as true.
        Intent install = app.systemIntents.get(app.systemIntents.size() - 1);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertNotNull(install.getData());
        assertEquals("true", SPHelper.getBaseMsg(RuntimeEnvironment.getApplication(), "updateToNewVersion", ""));
    }

    @Test
    public void aStartAfterAnUpdateClearsTheFlagsTheUpdateLeft() {
        SPHelper.setBaseMsg(RuntimeEnvironment.getApplication(), "updateToNewVersion", "true");
        SPHelper.setBaseMsg(RuntimeEnvironment.getApplication(), "LoginSuccess", "yes");
        app.launch();
        // Starting resets updateToNewVersion to false and LoginSuccess to empty.
        assertEquals("false", SPHelper.getBaseMsg(RuntimeEnvironment.getApplication(), "updateToNewVersion", ""));
        assertEquals("", SPHelper.getBaseMsg(RuntimeEnvironment.getApplication(), "LoginSuccess", ""));
    }
}
