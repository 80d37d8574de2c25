package build.social.com.social;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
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

    /** Taps the list row that shows the text. */
    protected void tapRow(String text) {
        View row = find(app.activity().getWindow().getDecorView(), text);
        while (!(row.getParent() instanceof ListView)) row = (View) row.getParent();
        ListView list = (ListView) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        app.settle(1);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** What the stand-in server answers to a GET of the path, as any other client would ask it. */
    protected String call(String path) throws Exception {
        try (InputStream in = new URL("http://127.0.0.1:" + app.server.port() + path).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /** Draws a gesture through the cells (1-9, row by row) of the screen's gesture grid, as a finger would. */
    protected void draw(int... cells) {
        View grid = view("id_gestureLockViewGroup");
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            float x = grid.getWidth() * ((cells[i] - 1) % 3 * 2 + 1) / 6f, y = grid.getHeight() * ((cells[i] - 1) / 3 * 2 + 1) / 6f;
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == cells.length - 1) {
                grid.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50 + 10, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        app.settle(1);
    }
}
