/*
 * Covers a post's detail screen and the screen listing all replies under one comment. Each action
 * is checked three ways: by its toast, by the counts in the server's bbs store and by the screen
 * text. pull(false) then reloads to show that the change survives a refresh.
 */
package build.social.com.social;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

import build.social.com.social.neighbor.activity.TieBaAllCommentActivity;
import build.social.com.social.neighbor.activity.TieBaDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Forum jobs 5 and 6: a post with its comments, and all replies under one comment. */
@Config(qualifiers = "h1600dp")
public class ForumDetailTest extends AppTestBase {

    /**
     * Runs before each test. It logs in, opens the forum list and taps the post by its title,
     * which must open the detail screen.
     */
    @Before
    public void openPost() {
        loginAsZhang();
        app.start("neighbor.activity.TieBaBaseActivity").settle(1);
        app.tap("周末小区有跳蚤市场吗").settle(1);
        assertEquals(TieBaDetailActivity.class, app.activity().getClass());
    }

    @Test
    public void likesCommentsAndRepliesOnAPost() {
        // The first like goes to a comment (id 11) and the second to the post itself (id 1). The
        // server counts rise to 2 and 3.
        app.tap("ll_praise_comment");
        assertEquals("点赞成功+1", app.newToast());
        assertEquals("2", app.server.bbs.likes("11"));
        app.tap("ll_praise");
        assertEquals("3", app.server.bbs.likes("1"));
        assertTrue(app.texts().contains("周末小区有跳蚤市场吗 | 听说这周末中心广场有跳蚤市场，有人知道几点开始吗？ | 评论 | 2 | 3"));

        // An empty reply is refused with a toast.
        app.tap("tv_send");
        assertEquals("回复内容不能为空", app.newToast());
        app.type("et_reply", "我也想去").tap("tv_send");
        assertEquals("评论成功", app.newToast());
        // Tapping a comment's text aims the next reply at that comment. The reply then shows under
        // it, prefixed with the author's name.
        app.settle(1).tap("上午九点开始，我也去").type("et_reply", "几点结束？").tap("tv_send");
        assertEquals("评论成功", app.newToast());
        String screen = app.texts();
        assertTrue(screen.contains("老张 | "));
        assertTrue(screen.contains("我也想去"));
        assertTrue(screen.contains("上午九点开始，我也去 | 老张:几点结束？"));

        app.pull(false);
        // After the reload, the header's first count has gone from 2 to 4 with the two new
        // comments. The second count stays at 3.
        assertTrue(app.texts().contains("周末小区有跳蚤市场吗 | 听说这周末中心广场有跳蚤市场，有人知道几点开始吗？ | 评论 | 4 | 3"));
    }

    @Test
    public void allRepliesUnderACommentTakeRepliesToTheCommentAndToAReply() {
        // Opens the screen with all replies to the first comment. That comment starts with one
        // reply.
        app.tap("ll_second_comment").settle(1);
        assertEquals(TieBaAllCommentActivity.class, app.activity().getClass());
        assertTrue(app.texts().contains("上午九点开始，我也去 | 评论 | 1 | 1 | 李测试:好的，谢谢！"));
        app.tap("ll_comment").type("et_reply", "九点见").tap("tv_send");
        assertEquals("评论成功", app.newToast());
        // Tapping a reply aims the next one at that reply, shown as "author  回复  target:text". The
        // comment's count goes from 1 to 3.
        app.settle(1).tap("李测试:好的，谢谢！").type("et_reply", "不客气").tap("tv_send");
        assertEquals("评论成功", app.newToast());
        assertTrue(app.texts().contains("上午九点开始，我也去 | 评论 | 3 | 1 | 老张:  回复  李测试:不客气 | "));
        assertTrue(app.texts().contains("老张:九点见"));

        app.pull(false);
        String screen = app.texts();
        assertTrue(screen.contains("评论 | 3 | 1 | 老张:  回复  李测试:不客气 | "));
        assertTrue(screen.contains("老张:九点见"));
    }
}
