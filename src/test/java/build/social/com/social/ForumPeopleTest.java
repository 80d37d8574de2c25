/*
 * Tests profiles, private chat and the inbox from the forum list, with a login before each test.
 * Follows on a profile are checked on screen and in the server's follower set. The chat test logs
 * a second account into the Agora signalling API in the same process. That lets messages flow both
 * ways, and the app's outgoing message is caught by that account's callback.
 */
package build.social.com.social;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import build.social.com.social.neighbor.activity.MessageActivity;
import build.social.com.social.neighbor.activity.TaDetailActivity;
import io.agora.AgoraAPIOnlySignal;
import io.agora.NativeAgoraAPI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Forum jobs 7-9: profiles with follows, private chat, the inbox. */
@Config(qualifiers = "h1600dp")
public class ForumPeopleTest extends AppTestBase {

    @Before
    public void openForum() {
        loginAsZhang();
        app.start("neighbor.activity.TieBaBaseActivity").settle(1);
    }

    /**
     * Opens a post by the other resident, then the author's avatar on it. The avatar must lead to
     * that person's profile.
     */
    private void openWangsProfile() {
        app.tap("出一辆儿童自行车").settle(1).tap("iv_icon").settle(1);
        assertEquals(TaDetailActivity.class, app.activity().getClass());
    }

    @Test
    public void profilesShowPostsAndCountsAndTakeFollows() {
        // Your own avatar opens your own profile, which has no private-chat button.
        app.tap("iv_icon").settle(1);
        assertTrue(app.texts().startsWith("返回 | 我的主页 | 老张 | 1粉丝 | 1关注 | 1关注的吧 | 老张 | "));
        assertFalse(app.texts().contains("私聊"));
        app.back();

        openWangsProfile();
        // Another person's profile starts with their counts and both the follow and chat buttons,
        // then lists their posts with times.
        assertTrue(app.texts().startsWith("返回 | Ta的主页 | 王测试 | 0粉丝 | 1关注 | 0关注的吧 | 关注 | 私聊 | 王测试 | 2024-05-02 18:00:00 | 出一辆儿童自行车"));
        // Following raises the shown follower count from 0 to 1 and adds the user's id to the
        // server set. A second tap undoes both.
        app.tap("tv_attention").settle(1);
        assertTrue(app.texts().contains("王测试 | 1粉丝 | 1关注 | 0关注的吧 | 已关注"));
        assertTrue(app.server.bbs.followers("2", "1003").contains("1001"));
        app.tap("tv_attention");
        assertTrue(app.texts().contains("王测试 | 0粉丝 | 1关注 | 0关注的吧 | 关注"));
        assertFalse(app.server.bbs.followers("2", "1003").contains("1001"));
    }

    @Test
    public void aPrivateChatShowsHistoryAndSendsAndReceives() {
        // A second client logs in as the other phone. received collects each instant message it
        // gets as "account:msg".
        AgoraAPIOnlySignal wang = AgoraAPIOnlySignal.getInstance(RuntimeEnvironment.getApplication(), "");
        wang.login("", "13800000003", "", 0, "");
        List<String> received = new ArrayList<>();
        wang.callbackSet(new NativeAgoraAPI.CallBack() {
            @Override
            public void onMessageInstantReceive(String account, int uid, String msg) {
                received.add(account + ":" + msg);
            }
        });
        openWangsProfile();
        app.tap("私聊").settle(1);
        assertEquals(MessageActivity.class, app.activity().getClass());
        // The chat opens on the stored history, each message under its timestamp.
        assertEquals("返回 | 王测试(在线) | 2024-05-02 19:00:00 | 张哥，自行车还要吗？ | 2024-05-02 19:05:00 | 周末我去看看 | 发送", app.texts());

        app.tap("tv_send");
        assertEquals("留言不能为空", app.newToast());
        app.type("et_reply", "明天来看车").tap("tv_send").settle(1);
        assertEquals("返回 | 王测试(在线) | 2024-05-02 19:00:00 | 张哥，自行车还要吗？ | 2024-05-02 19:05:00 | 周末我去看看 | 明天来看车 | 发送", app.texts());
        // The typed message shows on screen. The other client receives it tagged with the sender's
        // phone.
        assertEquals("[13800000001:明天来看车]", received.toString());

        // A message from the other client appears at the end of the chat after a short settle.
        wang.messageInstantSend("13800000001", 0, "好的，等你", "");
        app.settle(0.5);
        assertTrue(app.texts().endsWith("明天来看车 | 好的，等你 | 发送"));
        app.pull(false);
        // After a reload the list ends with the sent message, not the received one.
        assertTrue(app.texts().endsWith(" | 明天来看车 | 发送"));
    }

    @Test
    public void theInboxShowsUnreadCountsAndOpeningAChatClearsThem() {
        // The inbox row shows the last message, its time and an unread count of 1, which matches
        // the server. Opening that chat brings the server count to 0.
        app.tap("消息").settle(1);
        assertTrue(app.texts().contains("李测试 | 2024-05-03 20:00:00 | 明天一起去跳蚤市场吗？ | 1 | 王测试"));
        assertEquals(1, app.server.bbs.unread("1002", "1001"));
        app.tap("明天一起去跳蚤市场吗？").settle(1);
        assertEquals(MessageActivity.class, app.activity().getClass());
        assertTrue(app.texts().contains("明天一起去跳蚤市场吗？"));
        assertEquals(0, app.server.bbs.unread("1002", "1001"));
    }
}
