/*
 * Checks that the privacy link on the login screen opens PrivacyPolicyActivity and that its
 * WebView loads the agreement page served by the test server.
 */
package build.social.com.social;

import android.webkit.WebView;

import org.junit.Test;

import build.social.com.social.mvcui.PrivacyPolicyActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PrivacyPolicyTest extends AppTestBase {

    @Test
    public void privacyLinkOpensTheAgreementPage() {
        toLoginScreen();
        app.tap("tv_privacy_policy");
        assertEquals(PrivacyPolicyActivity.class, app.activity().getClass());
        WebView page = (WebView) app.activity().findViewById(R.id.webview);
        assertEquals("http://203.0.113.10:9500/Agreement.html", shadowOf(page).getLastLoadedUrl());
    }
}
