/*
 * Checks that visited pages are logged into the local apt_error_log table, and that an "error"
 * entry uploads every pending row to the test server in order and then empties the table.
 */
package build.social.com.social;

import android.database.Cursor;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import build.social.com.social.helper.CommHelper;
import build.social.com.social.helper.DBhelper;

import static org.junit.Assert.assertEquals;

public class RunLogTest extends AppTestBase {

    private int rows() {
        DBhelper db = new DBhelper();
        db.open();
        Cursor c = db.query("select * from apt_error_log");
        int count = c.getCount();
        c.close();
        db.close();
        return count;
    }

    @Test
    public void pagesAreLoggedLocallyAndAnErrorUploadsAndClearsThem() {
        toLoginScreen();
        // Reaching the login screen alone leaves one local row and nothing uploaded.
        assertEquals(1, rows());
        assertEquals(0, app.server.logs().size());

        // An entry of type "error" triggers the upload; settle lets it complete, and the earlier
        // "Login" row is sent first.
        CommHelper.inertLog(RuntimeEnvironment.getApplication(), "出错了", "error");
        app.settle(1);
        List<Map<String, String>> logs = app.server.logs();
        assertEquals(2, logs.size());
        assertEquals("Login", logs.get(0).get("desc"));
        assertEquals("出错了", logs.get(1).get("desc"));
        assertEquals("error", logs.get(1).get("logtyp"));
        assertEquals(0, rows());
    }
}
