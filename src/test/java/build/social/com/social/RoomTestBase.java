/*
 * Gives room-based tests a login that accepts the other-device prompt when it appears and then
 * opens FloorListActivity with a fromKey. The remaining helpers find list rows by resource name,
 * click rows or buttons inside them and change spinner selections, each followed by settle so
 * loading can finish before the next assertion.
 */
package build.social.com.social;

import android.view.View;
import android.widget.AdapterView;

import build.social.com.social.helper.SPHelper;

/** Logs in and starts the room list as its main-screen entry would; reaches into list rows and spinners. */
public abstract class RoomTestBase extends AppTestBase {
    /**
     * Passed as fromKey to open the room list for the property-service screens.
     */
    static final String SERVICE = "build/social/com/social/service";

    protected void open(String phone, String password, String fromKey) {
        toLoginScreen();
        loginWithPassword(phone, password);
        // The dialog only appears when the account's token belongs to another device; confirming
        // lets login continue.
        if (app.dialogTexts().contains("登陆提示")) {
            app.tap("确定").settle(1);
        }
        app.start("mvcui.FloorListActivity?fromKey=" + fromKey).settle(1);
    }

    protected String roomId() {
        return SPHelper.getDetailMsg(app.activity(), "roomid", "");
    }

    protected AdapterView<?> list(String id) {
        return (AdapterView<?>) app.activity().findViewById(idOf(id));
    }

    /**
     * Only visible rows have child views, so the adapter position is shifted by the first visible
     * one: position 3 with row 2 first visible gives child 1; a row out of view gives null.
     */
    protected View row(String listId, int position) {
        AdapterView<?> list = list(listId);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    protected void tapRow(String listId, int position) {
        list(listId).performItemClick(row(listId, position), position, position);
        app.settle(1);
    }

    protected void tapIn(String listId, int position, String buttonId) {
        row(listId, position).findViewById(idOf(buttonId)).performClick();
        app.settle(1);
    }

    protected void select(String spinnerId, int position) {
        list(spinnerId).setSelection(position);
        app.settle(0.5);
    }

    /**
     * Looks up a view id by its resource name at run time; an unknown name yields 0.
     */
    protected static int idOf(String id) {
        return org.robolectric.RuntimeEnvironment.getApplication().getResources().getIdentifier(id, "id", "build.social.com.social");
    }
}
