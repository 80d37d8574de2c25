/*
 * Checks the notice screens for a logged-in resident: unread counts per notice type, the paged
 * list of one type, opening a notice in a web view, and the fixed notice list. titles() reads the
 * list's adapter items rather than row views and marks unread ones with '*', so assertions see
 * both paging and read state.
 */
package build.social.com.social;

import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Test;

import build.social.com.social.bean.AdvertDesc;
import build.social.com.social.mvcui.AdvertionListActivity;
import build.social.com.social.mvcui.ReportActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NoticeTest extends AccountTestBase {

    private ListView list(String id) {
        return (ListView) view(id);
    }

    private String titles() {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < list("lst_linkman").getCount(); i++) {
            AdvertDesc d = (AdvertDesc) list("lst_linkman").getItemAtPosition(i);
            // An item whose getIsRead() is "0" counts as unread and gets a trailing '*'.
            titles.append(d.getNoticeTitle()).append(d.getIsRead().equals("0") ? "*" : "").append(' ');
        }
        return titles.toString().trim();
    }

    @Test
    public void noticeTypesShowUnreadCountsAndOpenPagedNoticesThatAreReadOnceOpened() throws Exception {
        loginAsZhang();
        app.start("mvcui.AdvertListActivity").settle(1);
        assertTrue(app.texts().contains("物业通知 | 11 | 社区活动 | 1"));
        app.tap("物业通知").settle(0.5);
        assertEquals(AdvertionListActivity.class, app.activity().getClass());
        assertEquals("物业通知", text("txt_title"));
        assertEquals("端午节放假安排* 门禁系统升级* 燃气安全检查* 外墙清洗通知* 车库清洗通知* 垃圾分类宣传* 消防安全检查* 绿化修剪通知* 物业费缴纳提醒* 电梯维修通知*", titles());

        // Selecting the last of the first ten items loads the next page, giving 12 items; the last
        // one is already read.
        list("lst_linkman").setSelection(9);
        app.settle(1);
        assertEquals(12, list("lst_linkman").getCount());
        assertTrue(titles().endsWith("电梯维修通知* 停电通知* 停水通知"));

        list("lst_linkman").setSelection(0);
        app.settle(0.5);
        app.tap("端午节放假安排").settle(0.5);
        assertEquals(ReportActivity.class, app.activity().getClass());
        assertEquals("端午节放假安排", text("tv_emailtitle"));
        String url = shadowOf((WebView) view("webview")).getLastLoadedUrl();
        // The web view loads the notice page by rid and noticeID. Fetching the same path from the
        // server returns the notice body.
        assertEquals("http://203.0.113.10:9500/TextEdit/Show.aspx?rid=1001&noticeID=12", url);
        assertTrue(call(url.substring(url.indexOf("/TextEdit"))).contains("端午节物业服务中心值班电话照常。"));
        app.back().back().back();
        app.start("mvcui.AdvertListActivity").settle(1);
        // Opening the notice marked it read: the unread count drops from 11 to 10 and its title
        // loses the '*'.
        assertTrue(app.texts().contains("物业通知 | 10 | 社区活动 | 1"));
        app.tap("物业通知").settle(0.5);
        assertTrue(titles().startsWith("端午节放假安排 门禁系统升级*"));
    }

    @Test
    public void theFixedNoticeListShowsItsThreeNotices() {
        loginAsZhang();
        app.start("mvcui.NotifyListActivity");
        assertTrue(app.texts().endsWith("消息 | 催缴物业费 | 停水 | 停电"));
        // The left button of the fixed list leads back to MainActivity.
        app.tap("covert_left_dao");
        assertTrue(app.activity().getClass().getSimpleName().equals("MainActivity"));
    }
}
