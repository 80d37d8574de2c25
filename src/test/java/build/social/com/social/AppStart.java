package build.social.com.social;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start: mvn -q test -Dtest=AppStart -Dsteps="wait:2;type:et_mid=13800000003;type:et_pwd=654321;tap:bt_login;wait:2"
 * Steps are separated by ';': type:ID=TEXT, tap:ID-or-text, hold:ID-or-text (either @ROW-TEXT), choose:ID=TEXT, draw:ID=CELLS,
 * shake, offline, back, wait:SECONDS, pull:down|up, top, start:CLASS, pick:FILE, push:JSON.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h1600dp")
public class AppStart {

    @Test
    public void run() throws Exception {
        AppDriver app = new AppDriver();
        try {
            app.launch();
            app.report("start");
            String steps = System.getProperty("steps", "");
            for (String step : steps.split(";")) {
                if (!step.trim().isEmpty()) {
                    app.step(step);
                    app.report(step.trim());
                }
            }
        } finally {
            app.stop();
        }
    }
}
