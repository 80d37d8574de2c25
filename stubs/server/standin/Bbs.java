// Stand-in of the forum web service (bbs.asmx and addBbsCon.aspx): boards, posts with their pictures, comments and
// replies, likes, follows and private messages, kept in memory and seeded from the bbs_* records of seed.txt.
package standin;

import java.io.IOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

import static standin.StandInServer.reply;

/**
 * Keeps an in-memory forum of boards, posts, comments, follows and private messages and answers
 * the forum routes from it. The constructor first loads the seeded records into case-insensitive
 * maps. It then reads each named picture from a file beside the seed path and fills in missing
 * author names and head pictures from the resident records. Finally it registers every route. All
 * handlers share the five record lists, the picture map and the id counter, so a post, comment or
 * like added by one route shows up in the counts and listings of the others. The public query
 * methods read the same lists while locking the server object.
 */
public class Bbs {
    /**
     * Prefixes of the picture URLs put into replies; pictures stored in images are served back
     * under the /bbsimg/ route.
     */
    private static final String IMG = "http://203.0.113.10:9500/bbsimg/", HEAD = "http://203.0.113.10:9500/head/";
    private static final String API = "/API/bbs.asmx/";
    private final StandInServer server;
    /**
     * Each record is a case-insensitive map (see rec), so "rid" and "rId", or "bbsConId" and
     * "BbsConId", reach the same field in posts, replies and copied request parameters.
     */
    private final List<Map<String, String>> boards, posts, replies, follows, news;
    /** Stored pictures by name, served under /bbsimg/. */
    private final Map<String, byte[]> images = new HashMap<>();
    /**
     * Source of ids for new posts and comments, counting up from 5000, one number per id() call.
     */
    private long next = 5000;

    /**
     * Throws IOException when a picture named by a board or post record has no readable file
     * beside the seed path.
     */
    Bbs(StandInServer server, Path seed) throws IOException {
        this.server = server;
        boards = load("bbs_board");
        posts = load("bbs_post");
        replies = load("bbs_reply");
        follows = load("bbs_follow");
        news = load("bbs_news");
        for (Map<String, String> b : boards) {
            // The board's pic value is both the file name beside the seed and the key it is served
            // under.
            images.put(b.get("pic"), Files.readAllBytes(seed.resolveSibling(b.get("pic"))));
        }
        for (Map<String, String> p : posts) {
            // fill only adds missing fields, so seeded author names and pictures are kept.
            fill(p, "rId", "rName", "rImg");
            for (String n : names(p)) {
                images.put(n, Files.readAllBytes(seed.resolveSibling(n)));
            }
        }
        for (Map<String, String> r : replies) {
            fill(r, "rid", "rName", "rImg");
            // The bhfr fields describe the person a second-level reply answers.
            fill(r, "bhfrId", "bhfrName", "bhfrImg");
        }
        for (Map<String, String> m : news) {
            fill(m, "rId", "rName", "rImg");
            fill(m, "userId", "userName", "userImg");
        }

        // The request's "/" parameter is taken as the picture name; an unknown name gives null
        // rather than a Page.
        server.route("/bbsimg/", p -> {
            byte[] image = images.get(p.get("/"));
            String type = URLConnection.guessContentTypeFromName(p.get("/"));
            return image == null ? null : new StandInServer.Page(type == null ? "application/octet-stream" : type, image);
        });
        // Board "0" lists posts from every board. Posts are appended in creation order, so rev
        // puts the newest first before paging.
        server.route(API + "getAllBbs", p -> {
            String board = p.get("bbsThreeClassId");
            List<Object> rows = new ArrayList<>();
            for (Map<String, String> post : page(rev("0".equals(board) ? posts : where(posts, "bbsThreeClassId", board)), p)) {
                rows.add(listItem(post));
            }
            return reply("1", "", rows);
        });
        // gz is "1" when userId follows the board (lx "0"). gzNum counts all of the board's
        // followers and tzNum counts its posts.
        server.route(API + "getAllThreeClass", p -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, String> b : page(boards, p)) {
                String id = b.get("bbsThreeClassId");
                rows.add(row("bbsThreeClassId", id, "bbsThreeClassName", b.get("bbsThreeClassName"), "des", b.get("des"),
                        "gz", where(follows, "rId", p.get("userId"), "bgzId", id, "lx", "0").isEmpty() ? "0" : "1",
                        "gzNum", n(where(follows, "bgzId", id, "lx", "0")), "pic", IMG + b.get("pic"),
                        "tzNum", n(where(posts, "bbsThreeClassId", id))));
            }
            return reply("1", "", rows);
        });
        // lx "0" needs an existing board. lx "2" needs an existing resident other than the
        // follower, so rId 7 following bgzId 7 fails. Any other lx fails. The follower must exist
        // and must not already hold the same follow.
        server.route(API + "addBbsFollow", p -> {
            String id = p.get("bgzId"), lx = p.get("lx");
            boolean target = "0".equals(lx) ? find(boards, "bbsThreeClassId", id) != null
                    : "2".equals(lx) && server.resident("RID", id) != null && !id.equals(p.get("rId"));
            if (!target || server.resident("RID", p.get("rId")) == null || !where(follows, "rId", p.get("rId"), "bgzId", id, "lx", lx).isEmpty()) {
                return reply("0", "关注失败", "");
            }
            follows.add(rec("rId", p.get("rId"), "bgzId", id, "lx", lx));
            return reply("1", "关注成功", "");
        });
        // removeAll returns true only if at least one matching follow was removed, so unfollowing
        // twice fails the second time.
        server.route(API + "deleteBbsFollow", p -> follows.removeAll(where(follows, "rId", p.get("rId"), "bgzId", p.get("bgzId"), "lx", p.get("lx")))
                ? reply("1", "取消关注成功", "") : reply("0", "未关注", ""));
        server.route(API + "getBbsDetail", p -> {
            Map<String, String> post = find(posts, "BbsConId", p.get("bbsConId"));
            if (post == null) {
                return reply("0", "帖子不存在", new ArrayList<>());
            }
            Map<String, Object> row = item(post);
            List<Object> ones = new ArrayList<>();
            // Only first-level comments (lx "0") are listed here, newest first and paged; their
            // second-level replies are nested by one().
            for (Map<String, String> c : page(rev(where(replies, "bbsConId", post.get("BbsConId"), "lx", "0")), p)) {
                ones.add(one(c));
            }
            row.put("oneReplay", ones);
            return reply("1", "", Collections.singletonList(row));
        });
        server.route(API + "getBbsReplay", p -> {
            // The comment must be a first-level comment of the named post; a second-level reply id
            // or a comment of another post is not found.
            Map<String, String> c = find(where(replies, "bbsConId", p.get("bbsConId"), "lx", "0"), "id", p.get("bbsReplyId"));
            return c == null ? reply("0", "评论不存在", new ArrayList<>())
                    : reply("1", "", Collections.singletonList(row("oneReplay", Collections.singletonList(one(c)))));
        });
        // Each call adds one to the post's DzNum; who liked is not recorded.
        server.route(API + "updateBbsConDz", p -> like(find(posts, "BbsConId", p.get("conId"))));
        server.route(API + "updateReplay", p -> like(find(replies, "id", p.get("bbsReplyId"))));
        server.route(API + "addReplay", p -> {
            Map<String, String> post = find(posts, "BbsConId", p.get("bbsConId"));
            String lx = p.get("lx");
            // && binds tighter than ||, so lx "0" passes here on its own and a missing post is
            // caught on the next line. lx "1" or "2" also needs rpId to be a first-level comment
            // of that post.
            boolean to = "0".equals(lx) || ("1".equals(lx) || "2".equals(lx)) && post != null
                    && find(where(replies, "bbsConId", post.get("BbsConId"), "lx", "0"), "id", p.get("rpId")) != null;
            if (post == null || !to || empty(p.get("con")) || server.resident("RID", p.get("rid")) == null) {
                return reply("0", "评论失败", new ArrayList<>());
            }
            Map<String, String> r = rec("id", id(), "CreateTime", StandInServer.now(), "DzNum", "0");
            // Request parameters are copied over the defaults, so a parameter with the same name
            // in any letter case replaces id, CreateTime or DzNum.
            r.putAll(p);
            replies.add(r);
            return reply("1", "", Collections.singletonList(row("id", r.get("id"))));
        });
        // fsNum counts the user's followers, gzNum the people they follow and gztzNum the boards
        // they follow. gz shows whether the requesting rId follows them.
        server.route("/API/Bbs.asmx/getUserDetail", p -> {
            String id = p.get("userId");
            Map<String, String> u = server.resident("RID", id);
            if (u == null) {
                return reply("0", "用户不存在", new ArrayList<>());
            }
            List<Object> list = new ArrayList<>();
            for (Map<String, String> post : page(rev(where(posts, "rId", id)), p)) {
                list.add(listItem(post));
            }
            return reply("1", "", Collections.singletonList(row("RId", id, "Name", name(id), "HeadImg", img(id), "Sex", u.get("Sex"),
                    "PhoneNumber", u.get("PhoneNumber"), "fsNum", n(where(follows, "bgzId", id, "lx", "2")),
                    "gzNum", n(where(follows, "rId", id, "lx", "2")), "gztzNum", n(where(follows, "rId", id, "lx", "0")),
                    "tzNum", n(where(posts, "rId", id)), "gz", where(follows, "rId", p.get("rId"), "bgzId", id, "lx", "2").isEmpty() ? "0" : "1",
                    "BbsConList", list)));
        });
        server.route(API + "updateNewState", p -> {
            // Messages store the sender in rId and the receiver in userId (as in unread), so this
            // marks read what userId sent to the caller rId.
            for (Map<String, String> m : where(news, "rId", p.get("userId"), "userId", p.get("rId"))) {
                m.put("read", "1");
            }
            return reply("1", "", "");
        });
        server.route(API + "getNews", p -> {
            List<Object> rows = new ArrayList<>();
            // Collects both directions of one conversation in stored order, oldest first, before
            // paging.
            for (Map<String, String> m : news) {
                if (m.get("rId").equals(p.get("rId")) && m.get("userId").equals(p.get("userId"))
                        || m.get("rId").equals(p.get("userId")) && m.get("userId").equals(p.get("rId"))) {
                    rows.add(row("rId", m.get("rId"), "rName", m.get("rName"), "rImg", m.get("rImg"), "con", m.get("con"), "createTime", m.get("CreateTime")));
                }
            }
            return reply("1", "", page(rows, p));
        });
        server.route(API + "addNews", p -> {
            if (empty(p.get("con")) || server.resident("RID", p.get("rId")) == null || server.resident("RID", p.get("userId")) == null) {
                return reply("0", "留言失败", "");
            }
            Map<String, String> m = rec("CreateTime", StandInServer.now(), "read", "0");
            m.putAll(p);
            news.add(m);
            return reply("1", "留言成功", "");
        });
        server.route(API + "getUserNews", p -> {
            // String.valueOf turns a missing rId into the text "null", so the equals calls below
            // never see a null receiver.
            String me = String.valueOf(p.get("rId"));
            Map<String, Map<String, String>> last = new LinkedHashMap<>();
            Map<String, Integer> unread = new HashMap<>();
            for (Map<String, String> m : news) {
                String other = me.equals(m.get("rId")) ? m.get("userId") : me.equals(m.get("userId")) ? m.get("rId") : null;
                if (other != null) {
                    // Removing before putting moves the partner to the end, which keeps the map
                    // ordered by each partner's latest message. For messages with A, then B, then
                    // A again, the order is B, A, and the reversal below lists A first.
                    last.remove(other);
                    last.put(other, m);
                    // Only messages sent to me that are still unread count. Merging 0 for the
                    // others gives every partner an entry, so unread.get below never yields null.
                    unread.merge(other, me.equals(m.get("userId")) && "0".equals(m.get("read")) ? 1 : 0, Integer::sum);
                }
            }
            List<Object> rows = new ArrayList<>();
            for (String other : rev(new ArrayList<>(last.keySet()))) {
                Map<String, String> u = server.resident("RID", other);
                rows.add(row("rId", other, "rName", name(other), "rImg", img(other), "con", last.get(other).get("con"),
                        "createTime", last.get(other).get("CreateTime"), "Num", String.valueOf(unread.get(other)),
                        "PhoneNumber", u == null ? "" : u.get("PhoneNumber")));
            }
            return reply("1", "", page(rows, p));
        });
        server.route("/API/Bbs.asmx/getGuanzhu_User", p -> {
            List<Object> rows = new ArrayList<>();
            // Person follows (lx "2") of rId, in the order they were made.
            for (Map<String, String> f : page(where(follows, "rId", p.get("rId"), "lx", "2"), p)) {
                rows.add(row("BgzId", f.get("bgzId"), "Nc", name(f.get("bgzId")), "HeadImg", img(f.get("bgzId")), "IsAttention", ""));
            }
            return reply("1", "", rows);
        });
        server.route("/API/Bbs.asmx/getGuanzhu_Three", p -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, String> f : page(where(follows, "rId", p.get("rId"), "lx", "0"), p)) {
                Map<String, String> b = find(boards, "bbsThreeClassId", f.get("bgzId"));
                rows.add(row("BbsThreeClassId", f.get("bgzId"), "Img", IMG + b.get("pic"), "BbsConTitle", b.get("bbsThreeClassName"),
                        "BbsCon", b.get("des"), "FollowNum", n(where(follows, "bgzId", f.get("bgzId"), "lx", "0")),
                        "TzNum", n(where(posts, "bbsThreeClassId", f.get("bgzId")))));
            }
            return reply("1", "", rows);
        });
        // Unlike getAllBbs, each row here carries the full post with its content (item rather than
        // listItem).
        server.route(API + "getUserBbs", p -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, String> post : page(rev(where(posts, "rId", p.get("userId"))), p)) {
                rows.add(item(post));
            }
            return reply("1", "", rows);
        });
        server.route(API + "deleteBbsCon", p -> {
            Map<String, String> post = find(posts, "BbsConId", p.get("conId"));
            // Only the author, matched by userId against the post's rId, may delete. Deleting
            // removes the post, every reply at any level and its stored pictures.
            if (post == null || !post.get("rId").equals(p.get("userId"))) {
                return reply("0", "删除失败", "");
            }
            posts.remove(post);
            replies.removeAll(where(replies, "bbsConId", post.get("BbsConId")));
            images.keySet().removeAll(names(post));
            return reply("1", "删除成功", "");
        });
        server.route("/addBbsCon.aspx", p -> {
            String board = p.get("bbsThreeClassId");
            boolean ok = !empty(p.get("title")) && !empty(p.get("con")) && server.resident("RID", p.get("rId")) != null
                    && ("0".equals(board) || find(boards, "bbsThreeClassId", board) != null);
            if (ok) {
                Map<String, String> post = rec("BbsConId", id(), "CreateTime", StandInServer.now(), "DzNum", "0");
                post.putAll(p);
                fill(post, "rId", "rName", "rImg");
                List<String> names = new ArrayList<>();
                // Each uploaded file is stored as "<postId>_<upload name>"; post 5003 with uploads
                // a.jpg and b.jpg gets img "5003_a.jpg,5003_b.jpg". Any img parameter copied in by
                // putAll is overwritten.
                for (Map.Entry<String, byte[]> f : server.uploads.entrySet()) {
                    names.add(post.get("BbsConId") + "_" + f.getKey());
                    images.put(names.get(names.size() - 1), f.getValue());
                }
                post.put("img", String.join(",", names));
                posts.add(post);
            }
            // This page answers with plain text "1" or "0" rather than a reply map.
            return new StandInServer.Page("text/plain; charset=utf-8", (ok ? "1" : "0").getBytes(StandardCharsets.UTF_8));
        });
    }

    /** Ids of those who follow a board (lx "0") or a person (lx "2"). */
    public List<String> followers(String lx, String id) {
        // Locks the server object while reading the follows list.
        synchronized (server) {
            List<String> ids = new ArrayList<>();
            for (Map<String, String> f : where(follows, "lx", lx, "bgzId", id)) {
                ids.add(f.get("rId"));
            }
            return ids;
        }
    }

    /** Like count of a post or a comment, by its id. */
    public String likes(String id) {
        synchronized (server) {
            Map<String, String> r = find(posts, "BbsConId", id);
            // A post and a comment are looked up by the same id, posts first; an id found in
            // neither gives null.
            r = r != null ? r : find(replies, "id", id);
            return r == null ? null : r.get("DzNum");
        }
    }

    /** Unread messages from one resident to another. */
    public int unread(String from, String to) {
        synchronized (server) {
            // Counts messages sent by from to to whose read flag is still "0".
            return where(news, "rId", from, "userId", to, "read", "0").size();
        }
    }

    private List<Map<String, String>> load(String kind) {
        List<Map<String, String>> list = server.records(kind);
        // Each record is replaced in place by a case-insensitive copy, so the returned list is the
        // one server.records gave.
        for (int i = 0; i < list.size(); i++) {
            Map<String, String> r = rec();
            r.putAll(list.get(i));
            list.set(i, r);
        }
        return list;
    }

    private void fill(Map<String, String> r, String id, String name, String img) {
        r.putIfAbsent(name, name(r.get(id)));
        r.putIfAbsent(img, img(r.get(id)));
    }

    private String name(String id) {
        Map<String, String> u = server.resident("RID", id);
        // The nickname in Extension4 wins when not blank, otherwise ResidentName; an unknown
        // resident gives an empty name.
        return u == null ? "" : empty(u.get("Extension4")) ? u.get("ResidentName") : u.get("Extension4");
    }

    private String img(String id) {
        Map<String, String> u = server.resident("RID", id);
        // Uses the resident's Extension3 picture, or head1.png when the resident is unknown or has
        // none.
        return HEAD + (u == null || empty(u.get("Extension3")) ? "head1.png" : u.get("Extension3"));
    }

    private Map<String, Object> like(Map<String, String> r) {
        if (r == null) {
            return reply("0", "点赞失败", "");
        }
        // The count is kept as text; a record whose DzNum is not a number throws
        // NumberFormatException here.
        r.put("DzNum", String.valueOf(Integer.parseInt(r.get("DzNum")) + 1));
        return reply("1", "点赞成功", "");
    }

    /**
     * Summary shape for lists: Extension holds the author's name, Extension1 their picture,
     * Extension2 the comment count and Extension3 the likes.
     */
    private Map<String, Object> listItem(Map<String, String> p) {
        return row("BbsConId", p.get("BbsConId"), "BbsConTitle", p.get("title"), "CreateTime", p.get("CreateTime"), "Extension", p.get("rName"),
                "Extension1", p.get("rImg"), "Extension2", plNum(p), "Extension3", p.get("DzNum"), "ImgList", imgs(p), "RId", p.get("rId"));
    }

    private Map<String, Object> item(Map<String, String> p) {
        return row("BbsConId", p.get("BbsConId"), "Title", p.get("title"), "Con", p.get("con"), "CreateTime", p.get("CreateTime"),
                "ftrId", p.get("rId"), "ftrName", p.get("rName"), "ftrImg", p.get("rImg"), "plNum", plNum(p), "DzNum", p.get("DzNum"), "ImgList", imgs(p));
    }

    /** A first-level comment with the replies under it, newest first. */
    private Map<String, Object> one(Map<String, String> c) {
        List<Object> twos = new ArrayList<>();
        // Second-level replies are those whose rpId is this comment's id, on the same post.
        for (Map<String, String> r : rev(where(replies, "bbsConId", c.get("bbsConId"), "rpId", c.get("id")))) {
            twos.add(row("twoId", r.get("id"), "twoCon", r.get("con"), "createTime", r.get("CreateTime"), "lx", r.get("lx"),
                    "twoFtrId", r.get("rid"), "twoFtrName", r.get("rName"), "twoFtrImg", r.get("rImg"), "hfTwoFtrId", r.get("bhfrId"),
                    "hfTwoFtrName", r.get("bhfrName"), "hfTwoFtrImg", r.get("bhfrImg"), "TwoReplayList", new ArrayList<>()));
        }
        return row("oneId", c.get("id"), "oneCon", c.get("con"), "oneCreateTime", c.get("CreateTime"), "lx", c.get("lx"),
                "oneFtrId", c.get("rid"), "oneFtrName", c.get("rName"), "oneFtrImg", c.get("rImg"), "oneDzNum", c.get("DzNum"),
                "onePlNum", String.valueOf(twos.size()), "ReplayList", twos, "oneImgList", new ArrayList<>(), "isPraiseToComment", "0");
    }

    private String plNum(Map<String, String> post) {
        // Counts every reply of the post, first-level comments and second-level replies alike.
        return n(where(replies, "bbsConId", post.get("BbsConId")));
    }

    private List<Object> imgs(Map<String, String> post) {
        List<Object> list = new ArrayList<>();
        for (String n : names(post)) {
            list.add(row("img", IMG + n));
        }
        return list;
    }

    private static List<String> names(Map<String, String> post) {
        // The img field is a comma-separated list of stored picture names; a blank field means no
        // pictures.
        return empty(post.get("img")) ? new ArrayList<>() : Arrays.asList(post.get("img").split(","));
    }

    private String id() {
        return String.valueOf(next++);
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String n(List<?> list) {
        return String.valueOf(list.size());
    }

    /** The records whose fields equal the given name/value pairs. */
    private static List<Map<String, String>> where(List<Map<String, String>> list, String... kv) {
        // kv holds field/value pairs. A missing field reads as null and Objects.equals matches it,
        // so a null value matches records without that field.
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : list) {
            boolean match = true;
            for (int i = 0; i < kv.length; i += 2) {
                match &= Objects.equals(r.get(kv[i]), kv[i + 1]);
            }
            if (match) {
                out.add(r);
            }
        }
        return out;
    }

    private static Map<String, String> find(List<Map<String, String>> list, String field, String value) {
        // Gives the first match in list order, or null.
        List<Map<String, String>> found = where(list, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    private static <T> List<T> rev(List<T> list) {
        // Reverses a copy so the shared list keeps its order.
        List<T> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }

    /** One page (pageIndex from 1, pageSize); everything when pageSize is missing or 0. */
    private static <T> List<T> page(List<T> list, Map<String, String> p) {
        // pageIndex 2 with pageSize 10 gives from 10 and items 10 to 19, clipped to the list's
        // end. A page past the end is empty. A missing or zero pageIndex counts as 1. The result
        // is a subList view of the input.
        int size = num(p.get("pageSize")), from = (Math.max(num(p.get("pageIndex")), 1) - 1) * size;
        return size <= 0 ? list : list.subList(Math.min(from, list.size()), Math.min(from + size, list.size()));
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            // Also covers a missing value, since Integer.parseInt(null) throws
            // NumberFormatException.
            return 0;
        }
    }

    private static Map<String, String> rec(String... kv) {
        // Case-insensitive keys, so request fields and seeded fields match whatever their letter
        // case.
        Map<String, String> r = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (int i = 0; i < kv.length; i += 2) {
            r.put(kv[i], kv[i + 1]);
        }
        return r;
    }

    private static Map<String, Object> row(Object... kv) {
        // Insertion order is kept so replies list fields in the order given; values may be nested
        // lists or maps.
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            r.put((String) kv[i], kv[i + 1]);
        }
        return r;
    }
}
