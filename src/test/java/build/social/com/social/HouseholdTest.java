/*
 * Tests choosing a room and managing household members through RoomTestBase helpers. open, given a
 * phone, password and target, starts each test, and the list, row and tap helpers reach list rows
 * by view name and position. Checks cover screens, toasts, the server's resident records and the
 * local apm_linkman table.
 */
package build.social.com.social;

import android.database.Cursor;
import android.widget.TextView;

import org.junit.Test;

import java.util.Map;

import build.social.com.social.helper.DBhelper;
import build.social.com.social.mvcui.ChoseServiceActivity;
import build.social.com.social.mvcui.EditUserActivity;
import build.social.com.social.mvcui.FloorListActivity;
import build.social.com.social.mvcui.LinkManActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Rooms and household members: FloorListActivity, LinkManActivity, EditUserActivity. */
public class HouseholdTest extends RoomTestBase {

    /**
     * Reads the name text from the member-list row at that position.
     */
    private String name(int position) {
        return ((TextView) row("lst_linkman", position).findViewById(idOf("txt_intra"))).getText().toString();
    }

    private String text(String id) {
        return ((TextView) app.activity().findViewById(idOf(id))).getText().toString();
    }

    @Test
    public void theResidentsRoomsAreListedAndTheChosenOneIsKept() {
        // A resident with two rooms sees both. Tapping the second moves on and keeps room 102.
        open("13800000001", "123456", SERVICE);
        assertEquals(2, list("gridview").getCount());
        tapRow("gridview", 1);
        assertEquals(ChoseServiceActivity.class, app.activity().getClass());
        assertEquals("102", roomId());
    }

    @Test
    public void aSingleRoomGoesStraightOn() {
        // With a single room the list is skipped and that room is kept.
        open("13800000003", "654321", SERVICE);
        assertEquals(ChoseServiceActivity.class, app.activity().getClass());
        assertEquals("201", roomId());
    }

    @Test
    public void aMemberCannotOpenTheHousehold() {
        // A member who is not the householder cannot open the member list. A toast says so, and
        // the room list stays.
        open("13800000002", "88888888", "user");
        assertEquals(FloorListActivity.class, app.activity().getClass());
        tapRow("gridview", 0);
        assertEquals("您不是户主不能查看住户信息", app.newToast());
        assertEquals(FloorListActivity.class, app.activity().getClass());
    }

    @Test
    public void membersAreMovedAndDeletedOnTheServerAndInTheLocalList() {
        open("13800000001", "123456", "user");
        tapRow("gridview", 0);
        assertTrue(app.texts().contains("我的住址:示例花园1号楼1单元101室"));
        assertEquals("张测试", name(0));
        // Moving the first member down swaps the order on screen and writes SequenceNumber 2 for
        // that resident into the local table.
        tapIn("lst_linkman", 0, "btn_down");
        assertEquals("李测试", name(0));
        DBhelper db = new DBhelper();
        db.open();
        Cursor local = db.query("select SequenceNumber from apm_linkman where RID='1001'");
        local.moveToFirst();
        assertEquals(2, local.getInt(0));
        local.close();
        db.close();
        // Opening the add screen and going back without saving leaves the order as it was.
        app.tap("btn_add").back();
        assertEquals("李测试", name(0));
        // A long press and a confirm delete the member. One row remains, and the server has no
        // record left for that resident.
        app.hold("李测试").tap("确认").settle(1);
        assertEquals(1, list("lst_linkman").getCount());
        assertNull(app.server.resident("RID", "1002"));
    }

    @Test
    public void onesOwnRowCanBeNeitherEditedNorDeleted() {
        open("13800000003", "654321", "user");
        assertEquals(LinkManActivity.class, app.activity().getClass());
        // Tapping your own row refuses editing, and a long press on it opens no delete dialog.
        app.tap("王测试");
        assertEquals("不能编辑自己", app.newToast());
        app.hold("王测试");
        assertNull(app.dialog());
    }

    @Test
    public void aMemberIsAddedAndEdited() {
        open("13800000003", "654321", "user");
        app.tap("btn_add").type("editUser", "赵测试").type("edit_phone", "13800000004").type("edit_email", "zhao@example.com")
                .type("edit_ic", "110101202305010043").type("edit_adress", "示例花园1号楼1单元201").type("edit_desc", "女儿");
        // Spinner position 1 is stored as Sex 2, as the expected record below shows.
        select("spinner", 1);
        app.tap("txt_chose");
        pick(2023, 5, 1);
        app.tap("btn_save").settle(1);
        assertEquals("成功", app.newToast());
        Map<String, String> r = app.server.resident("PhoneNumber", "13800000004");
        // The fields are joined by spaces in a fixed order. The birthday gains a midnight time,
        // RoomID is the resident's own room and ResidentType is 2.
        assertEquals("赵测试 2 2023-05-01 00:00:00 110101202305010043 zhao@example.com 示例花园1号楼1单元201 女儿 201 2",
                String.join(" ", r.get("ResidentName"), r.get("Sex"), r.get("Birthday"), r.get("IdentityNumber"), r.get("Email"),
                        r.get("Address"), r.get("Description"), r.get("RoomID"), r.get("ResidentType")));
        assertEquals("赵测试", name(1));
        app.tap("赵测试");
        assertEquals("2023-05-01", text("txt_birthday"));
        app.type("editUser", "赵小测").tap("btn_save").settle(1);
        // The same map r shows the new name, so the edit updated the record it points to without a
        // fresh lookup.
        assertEquals("赵小测", r.get("ResidentName"));
        assertEquals("赵小测", name(1));
    }

    @Test
    public void theServersRefusalShowsItsMessage() {
        open("13800000003", "654321", "user");
        // A new member with an already registered phone is refused with the server's own message,
        // and the edit screen stays open.
        app.tap("btn_add").type("editUser", "重复").type("edit_phone", "13800000001").tap("btn_save").settle(1);
        assertEquals("该手机号码已登记", app.newToast());
        assertEquals(EditUserActivity.class, app.activity().getClass());
    }
}
