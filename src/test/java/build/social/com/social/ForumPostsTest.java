/*
 * Tests the forum list, boards, following a board and publishing a post, with a login and the
 * forum list opened before each test. Other residents' posts are made by plain HTTP to the test
 * server's port. Paging is driven by pull(true) for the next page and pull(false) to reload from
 * the first. The publish test answers gallery requests with files or URIs through Robolectric's
 * activity shadow and counts the pictures the post carries.
 */
package build.social.com.social;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import build.social.com.social.neighbor.activity.PostActivity;
import build.social.com.social.neighbor.activity.TieBaBaseActivity;
import build.social.com.social.neighbor.activity.TieBaListActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Forum jobs 1-4: all posts, boards, one board with its follow, publishing. */
@Config(qualifiers = "h1600dp")
public class ForumPostsTest extends AppTestBase {

    @Before
    public void openForum() {
        loginAsZhang();
        app.start("neighbor.activity.TieBaBaseActivity").settle(1);
    }

    /** Another resident posts through the server's own form, as the app does. */
    private void postAsLi(String title) throws Exception {
        // Title and text are URL-encoded as UTF-8 so the Chinese text arrives intact. Board 2 and
        // resident 1002 are fixed. Proxy.NO_PROXY keeps the request local, and any status other
        // than 200 fails the test.
        URL url = new URL("http://127.0.0.1:" + app.server.port() + "/addBbsCon.aspx?tp=1&bbsThreeClassId=2&rId=1002&title="
                + URLEncoder.encode(title, "UTF-8") + "&con=" + URLEncoder.encode("内容", "UTF-8"));
        HttpURLConnection http = (HttpURLConnection) url.openConnection(java.net.Proxy.NO_PROXY);
        http.setRequestMethod("POST");
        assertEquals(200, http.getResponseCode());
        http.disconnect();
    }

    @Test
    public void allPostsNewestFirstPullUpPagesOnAndPullDownStartsOver() throws Exception {
        String screen = app.texts();
        // The seeded posts appear newest first, checked by where each title falls in the screen
        // text.
        assertTrue(screen.indexOf("电梯维修通知收到了吗") < screen.indexOf("出一辆儿童自行车"));
        assertTrue(screen.indexOf("出一辆儿童自行车") < screen.indexOf("周末小区有跳蚤市场吗"));
        // Twelve new posts plus the three seeded ones make 15. After a reload the first page shows
        // 10 rows, with the newest, the other resident's, at the top.
        for (int i = 1; i <= 12; i++) {
            postAsLi("闲置" + i);
        }
        app.pull(false);
        assertEquals(10, app.rows());
        assertTrue(app.texts().startsWith("返回 | 首页 | 发帖 | 李测试"));
        // The next page brings the total to 15. A further pull finds nothing and says so.
        // Reloading and paging again gives 15 again, with no duplicates.
        app.pull(true);
        assertEquals(15, app.rows());
        app.pull(true);
        assertEquals("没有更多数据了", app.newToast());
        app.pull(false).pull(true);
        assertEquals(15, app.rows());
    }

    @Test
    public void boardsShowTheirCountsAndOpenWithTheirOwnPosts() {
        // The board list shows follower and post counts. A board opens on its own posts only.
        app.tap("进吧").settle(1);
        assertTrue(app.texts().contains("邻里闲聊 | 家长里短，随便聊聊 | 关注1 | 帖子2"));
        app.tap("邻里闲聊").settle(1);
        assertEquals(TieBaListActivity.class, app.activity().getClass());
        String screen = app.texts();
        assertTrue(screen.contains("电梯维修通知收到了吗") && screen.contains("周末小区有跳蚤市场吗"));
        assertFalse(screen.contains("出一辆儿童自行车"));
    }

    @Test
    public void followingABoardIsKeptAndCountedAndUnfollowingUndoesIt() {
        app.tap("进吧").settle(1).tap("二手闲置").settle(1);
        // Following a board moves its count from 0 to 1 and adds the user to the server set. The
        // board list keeps that count, and a second tap on the board screen undoes both.
        app.tap("tv_enter_post").settle(1);
        assertTrue(app.texts().contains("关注1 | 帖子1 | 已关注"));
        assertTrue(app.server.bbs.followers("0", "2").contains("1001"));
        app.back().settle(1);
        assertTrue(app.texts().contains("二手闲置 | 闲置物品转让与交换 | 关注1"));
        app.tap("二手闲置").settle(1).tap("tv_enter_post").settle(1);
        assertTrue(app.texts().contains("关注0 | 帖子1 | 关注"));
        assertFalse(app.server.bbs.followers("0", "2").contains("1001"));
    }

    @Test
    public void aPostNeedsTitleAndTextAndShowsUpWithItsPicture() throws Exception {
        app.tap("发帖");
        assertEquals(PostActivity.class, app.activity().getClass());
        app.type("et_tittle", "楼下花开了");
        // Publishing with a title but no text is refused.
        app.tap("发布");
        assertEquals("标题或内容不能为空", app.newToast());
        app.type("et_content", "月季开得正好，大家去看看");
        // The picture tile offers a choice, and choosing the gallery sends ACTION_PICK on the
        // external images URI.
        app.tap("iv_picture").settle(0.5).tap("tv_gallery");
        Intent request = app.systemIntents.get(app.systemIntents.size() - 1);
        assertEquals(Intent.ACTION_PICK, request.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, request.getData());
        app.pick("stubs/server/post1.png");
        // A second picture, the first one removed, then a third: two go out.
        GridView grid = (GridView) app.activity().findViewById(R.id.gvPicture);
        // The add tile chosen as a grid item, and a gallery answer that maps to no file, change nothing.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        grid.getChildAt(1).findViewById(R.id.iv_picture).performClick();
        app.settle(0.5).tap("tv_gallery");
        shadowOf(app.activity()).receiveResult(app.systemIntents.get(app.systemIntents.size() - 1), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/99")));
        // After both of those actions the grid still holds two cells: the first picture and the
        // add tile.
        assertEquals(2, grid.getAdapter().getCount());
        // Pass 0 adds a second picture through the last cell, which is the add tile. Pass 1 first
        // removes the first picture by clicking cell 0, then adds a third through the last cell.
        for (int i = 0; i < 2; i++) {
            if (i == 1) {
                grid.performItemClick(grid.getChildAt(0), 0, 0);
            }
            grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.iv_picture).performClick();
            app.settle(0.5).tap("tv_gallery").pick("stubs/server/post1.png");
        }
        // The post goes out with two pictures. Back on the list, the new post is at the top and
        // its picture list has two items.
        app.tap("发布").settle(1);
        assertEquals("发帖成功", app.newToast());
        assertEquals(TieBaBaseActivity.class, app.activity().getClass());
        app.settle(1);
        assertTrue(app.texts().startsWith("返回 | 首页 | 发帖 | 老张 | "));
        assertTrue(app.texts().contains("楼下花开了"));
        RecyclerView pictures = (RecyclerView) app.activity().findViewById(R.id.mRecyclerView);
        assertEquals(2, pictures.getAdapter().getItemCount());
    }
}
