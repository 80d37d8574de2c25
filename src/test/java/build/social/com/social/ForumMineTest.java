/*
 * Checks the follows screen and the my-posts screen. Each is started directly by activity name
 * after the login that runs before every test. Follows are checked on screen and in the server's
 * follower sets. A deletion is checked by the list's row count and again after a reload.
 */
package build.social.com.social;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

import build.social.com.social.neighbor.activity.TaDetailActivity;
import build.social.com.social.neighbor.activity.TieBaListActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Forum jobs 10 and 11: my follows and my posts, started as their main-screen entries would. */
@Config(qualifiers = "h1600dp")
public class ForumMineTest extends AppTestBase {

    @Before
    public void login() {
        loginAsZhang();
    }

    @Test
    public void myFollowsListPeopleAndBoardsAndOpenThem() {
        // The people tab lists each followed person with a followed label, and tapping the name
        // opens that person's profile.
        app.start("neighbor.activity.MineAttentionBaseActivity").settle(1);
        assertTrue(app.texts().contains("李测试 | 已关注"));
        app.tap("李测试").settle(1);
        assertEquals(TaDetailActivity.class, app.activity().getClass());
        assertTrue(app.texts().contains("李测试 | 1粉丝"));
        app.back();
        // Tapping the label unfollows. The label switches back, and the server drops the follower.
        app.tap("已关注").settle(1);
        assertTrue(app.texts().contains("李测试 | 关注"));
        assertFalse(app.server.bbs.followers("2", "1002").contains("1001"));

        // On the boards tab, a followed board shows its counts and opens on its own post list with
        // the followed label.
        app.tap("关注的吧").settle(1);
        assertTrue(app.texts().contains("邻里闲聊 | 家长里短，随便聊聊 | 关注1 | 帖子2"));
        app.tap("邻里闲聊").settle(1);
        assertEquals(TieBaListActivity.class, app.activity().getClass());
        assertTrue(app.texts().contains("邻里闲聊 | 家长里短，随便聊聊 | 关注1 | 帖子2 | 已关注"));
        assertTrue(app.texts().contains("周末小区有跳蚤市场吗"));
    }

    @Test
    public void myPostsAreDeletedOnlyAfterTheConfirm() {
        app.start("neighbor.activity.MinePublishPostActivity").settle(1);
        assertTrue(app.texts().contains("电梯维修通知收到了吗"));
        // Cancelling the confirm leaves the single row. Only the confirm button deletes it, and a
        // reload keeps it gone.
        app.tap("tv_delete_item").tap("tv_delete_post_cancel");
        assertEquals(1, app.rows());
        app.tap("tv_delete_item").tap("tv_delete_post_confirm").settle(1);
        assertEquals(0, app.rows());
        app.pull(false);
        assertFalse(app.texts().contains("电梯维修通知收到了吗"));
    }
}
