/*
 * Logs in as the room-201 account, opens the service list through RoomTestBase with SERVICE, and
 * walks the repair, service and complaint tabs. Each request lands in app.server under a kind
 * ("maintain", "service", "complain", "rating"), which the tests read back to check the posted
 * fields. Scroll position matters throughout, since rows are found among visible children only.
 */
package build.social.com.social;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import build.social.com.social.mvcui.CompainActivity;
import build.social.com.social.mvcui.CompainDetailActivity;
import build.social.com.social.mvcui.ServiceDetaiActivity;
import build.social.com.social.mvcui.ServiceEditActivity;
import build.social.com.social.mvcui.ServiceProgressActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Property service orders of room 201: ServiceActivity's tabs, new orders and complaints, detail, progress, rating. */
public class ServiceOrderTest extends RoomTestBase {

    /**
     * Each test starts from a fresh login, so the server's seeded orders are the starting data.
     */
    private void openOrders(String tab) {
        open("13800000003", "654321", SERVICE);
        app.tap(tab).settle(1);
    }

    private String text(String id) {
        return ((TextView) app.activity().findViewById(idOf(id))).getText().toString();
    }

    /**
     * Returns the most recently stored record of a kind; with none stored, get(-1) throws.
     */
    private Map<String, String> last(String kind) {
        List<Map<String, String>> records = app.server.records(kind);
        return records.get(records.size() - 1);
    }

    @Test
    public void theListsPageFilterAndCancel() {
        openOrders("报修");
        // The first page holds 10 orders; selecting the last row loads the rest, 12 in all.
        assertEquals(10, list("lst_mlist").getCount());
        ((ListView) list("lst_mlist")).setSelection(9);
        app.settle(1);
        assertEquals(12, list("lst_mlist").getCount());
        // Spinner position 2 narrows the list to 4; after opening one order and coming back, the
        // list shows 3.
        select("spinner", 2);
        assertEquals(4, list("lst_mlist").getCount());
        list("lst_mlist").performItemClick(row("lst_mlist", 0), 0, 0);
        app.settle(1).back().settle(1);
        assertEquals(3, list("lst_mlist").getCount());
        // Back at position 0, holding an order and confirming cancels it: the tenth stored
        // maintain record gets OrderState "5" and the row reads as cancelled.
        select("spinner", 0);
        ((ListView) list("lst_mlist")).setSelection(2);
        app.settle(0.5).hold("卫生间下水慢").tap("确认").settle(1);
        assertEquals("5", app.server.records("maintain").get(9).get("OrderState"));
        assertTrue(app.texts().contains("卫生间下水慢 | 已取消"));
        app.tap("服务").settle(1);
        assertTrue(app.texts().contains("送两桶水"));
        // In the service tab, spinner position 1 plus a pull refresh narrows the list to a single
        // category.
        select("spinner", 1);
        app.pull(false);
        assertTrue(app.texts().contains("全屋保洁一次") && !app.texts().contains("送两桶水"));
        app.tap("投诉").settle(1);
        assertTrue(app.texts().contains("楼道灯坏了"));
    }

    @Test
    public void newRepairAndServiceOrdersFollowTheTabInView() {
        openOrders("报修");
        app.tap("新建");
        // Confirming without a type is refused before anything is sent.
        app.tap("bt_conf");
        assertEquals("请选择类型", app.newToast());
        select("spinner", 1);
        app.type("editSms", "水管漏水").tap("choseTimer");
        // Picks a date one month ahead; Calendar months count from zero, so one is added for the
        // picker.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.MONTH, 1);
        pick(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
        app.tap("choseTime");
        pick(9, 30);
        app.tap("bt_conf").settle(1);
        assertEquals("成功", app.newToast());
        Map<String, String> order = last("maintain");
        // MaintainTime is the date as yyyy-MM-dd followed by an unpadded hour, so 9:30 stays 9:30;
        // 1003 and 201 are the logged-in resident and room IDs.
        assertEquals(String.format("1 水管漏水 %tY-%<tm-%<td 9:30 1003 201", day), String.join(" ", order.get("MaintainType"), order.get("MaintainDesc"),
                order.get("MaintainTime"), order.get("ResidentID"), order.get("RoomID")));
        assertTrue(app.texts().contains("水管漏水"));
        // The same button opens ServiceEditActivity while the service tab is shown, so what it
        // creates follows the tab in view.
        app.tap("服务").settle(1).tap("新建");
        assertEquals(ServiceEditActivity.class, app.activity().getClass());
        select("spinner", 2);
        // Spinner position 2 is posted as ServiceType "2".
        app.type("editSms", "送一桶水").tap("bt_conf").settle(1);
        assertEquals("2 送一桶水", last("service").get("ServiceType") + " " + last("service").get("ServiceDesc"));
    }

    @Test
    public void aComplaintIsFiledShownAndDeleted() {
        openOrders("投诉");
        app.tap("新建");
        assertEquals(CompainActivity.class, app.activity().getClass());
        // A complaint without title and content is refused.
        app.tap("bt_conf").settle(1);
        assertEquals("请填写标题和内容", app.newToast());
        app.type("edit_title", "垃圾未清运").type("editSms", "3号垃圾桶两天没清运了。").tap("bt_conf").settle(1);
        assertEquals("成功", app.newToast());
        app.tap("垃圾未清运");
        assertEquals(CompainDetailActivity.class, app.activity().getClass());
        // The detail line joins the title, the CreateTime the server stored, and the content.
        assertTrue(app.texts().contains("垃圾未清运 | " + last("complain").get("CreateTime") + " | 3号垃圾桶两天没清运了。"));
        app.back().hold("垃圾未清运").tap("确认").settle(1);
        assertFalse(app.texts().contains("垃圾未清运"));
        assertEquals(3, app.server.records("complain").size());
    }

    @Test
    public void anOrdersDetailAndProgressWithTheStaffOfEachStep() {
        openOrders("报修");
        app.tap("阳台窗户关不严");
        assertEquals(ServiceDetaiActivity.class, app.activity().getClass());
        assertTrue(app.texts().contains("门窗维修 | 示例花园11201 | 王测试 | 2024-04-20 17:00:00 | 已完成"));
        app.back().settle(1);
        // Clicks the progress button inside row 1; each step on the progress screen shows its
        // staff and time.
        tapIn("lst_mlist", 1, "jindu");
        assertEquals(ServiceProgressActivity.class, app.activity().getClass());
        assertTrue(app.texts().contains("已提交 | 2024-04-20 17:00:00"));
        assertTrue(app.texts().contains("已受理 | 物业服务中心：陈师傅   0755-1000002 | 2024-04-20 18:00:00"));
        assertEquals(4, list("lst_mlist").getCount());
        app.back().settle(1);
        ((ListView) list("lst_mlist")).setSelection(3);
        app.settle(0.5);
        tapIn("lst_mlist", 3, "jindu");
        assertEquals("暂无进度", text("missMsg"));
    }

    @Test
    public void anOrderIsRatedOnceAndOpensWithItsRating() {
        openOrders("报修");
        tapIn("lst_mlist", 1, "pingjia");
        // Tapping img4 is posted as Point "8" together with the comment and resident ID.
        app.tap("img4").type("editSms", "很满意").tap("covert_right_dao").settle(1);
        assertEquals("成功", app.newToast());
        assertEquals("8 很满意 1003", last("rating").get("Point") + " " + last("rating").get("ReplyContent") + " " + last("rating").get("ResidentID"));
        app.settle(1);
        // Reopening the rating of a rated order shows the stored score and text with submit
        // disabled, so an order is rated once.
        tapIn("lst_mlist", 1, "pingjia");
        assertEquals("8", text("txt_score"));
        assertEquals("很满意", text("editSms"));
        assertFalse(app.activity().findViewById(idOf("covert_right_dao")).isEnabled());
    }

    @Test
    public void unfinishedOrdersCannotBeRatedNorFinishedOnesCancelled() {
        openOrders("报修");
        ((ListView) list("lst_mlist")).setSelection(2);
        app.settle(0.5);
        // Row 2 holds an unfinished order, so its rating is refused.
        tapIn("lst_mlist", 2, "pingjia");
        app.tap("img5").type("editSms", "好").tap("covert_right_dao").settle(1);
        assertEquals("订单未完成，不能评价", app.newToast());
        app.back().settle(1);
        ((ListView) list("lst_mlist")).setSelection(0);
        // Cancelling a finished order is refused and its stored OrderState stays "4".
        app.settle(0.5).hold("厨房水龙头漏水").tap("确认").settle(1);
        assertEquals("该订单已完成，不能取消", app.newToast());
        assertEquals("4", app.server.records("maintain").get(11).get("OrderState"));
    }
}
