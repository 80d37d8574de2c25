package build.social.com.social;

import android.view.View;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import build.social.com.social.mvcui.MainActivity;

import static org.junit.Assert.assertEquals;

/** The account screens' tests: a resident logs in, then a screen starts as its entry would start it. */
public abstract class AccountTestBase extends AppTestBase {

    protected void loginAs(String phone, String password) {
        toLoginScreen();
        loginWithPassword(phone, password);
        assertEquals(MainActivity.class, app.activity().getClass());
    }

    protected String text(String id) {
        return ((TextView) view(id)).getText().toString();
    }

    protected View view(String id) {
        return app.activity().findViewById(app.activity().getResources().getIdentifier(id, "id", app.activity().getPackageName()));
    }

    /** What the stand-in server answers to a GET of the path, as any other client would ask it. */
    protected String call(String path) throws Exception {
        try (InputStream in = new URL("http://127.0.0.1:" + app.server.port() + path).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    protected void draw(String cells) {
        app.draw("id_gestureLockViewGroup", cells);
    }
}
