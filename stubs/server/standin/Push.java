// Stand-in for PushAPI.asmx, the property office's notices: the types with the resident's unread count, a type's
// notices newest first by page with the resident's read flags, and a notice's page (TextEdit/Show.aspx), which
// marks it read for the resident who opens it.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static standin.StandInServer.pick;
import static standin.StandInServer.reply;

class Push {
    private final StandInServer s;
    /** "RID:NoticedID" of the notices each resident has read. */
    private final Set<String> read = new HashSet<>();

    Push(StandInServer server) {
        s = server;
        for (Map<String, String> r : s.records("push_read")) read.add(r.get("RID") + ":" + r.get("NoticedID"));
        s.route("/API/PushAPI.asmx/GetPushTypeList", p -> {
            if (s.resident("RID", p.get("rid")) == null) {
                return reply("0", "用户不存在", "");
            }
            List<Map<String, String>> rows = new ArrayList<>();
            for (Map<String, String> t : s.records("push_type")) {
                Map<String, String> row = pick(t, "TypeID", "TypeName");
                row.put("NoReadCount", String.valueOf(notices(p.get("rid"), t.get("TypeID")).stream().filter(n -> n.get("IsRead").equals("0")).count()));
                rows.add(row);
            }
            return reply("1", "", rows);
        });
        s.route("/API/PushAPI.asmx/GetPushNoticeList", p -> {
            if (s.resident("RID", p.get("rid")) == null) {
                return reply("0", "用户不存在", "");
            }
            List<Map<String, String>> all = notices(p.get("rid"), p.get("typeId"));
            try {
                int size = Integer.parseInt(p.get("pageSize")), from = (Integer.parseInt(p.get("pageIndex")) - 1) * size;
                return reply("1", "", all.subList(Math.min(Math.max(from, 0), all.size()), Math.min(Math.max(from + size, 0), all.size())));
            } catch (NumberFormatException e) {
                return reply("0", "分页参数错误", "");
            }
        });
        s.route("/TextEdit/Show.aspx", p -> {
            for (Map<String, String> n : s.records("push_notice")) {
                if (n.get("NoticedID").equals(p.get("noticeID"))) {
                    if (s.resident("RID", p.get("rid")) != null) read.add(p.get("rid") + ":" + n.get("NoticedID"));
                    return new StandInServer.Page("text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                            + n.get("NoticeTitle") + "</title></head><body><h2>" + n.get("NoticeTitle") + "</h2><p>" + n.get("PushTime")
                            + "</p><p>" + n.get("Content") + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
                }
            }
            return null;
        });
    }

    /** A type's notices, newest first, each with its place in the list and the resident's read flag. */
    private List<Map<String, String>> notices(String rid, String typeId) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> n : s.records("push_notice")) {
            if (n.get("TypeID").equals(typeId)) {
                Map<String, String> row = pick(n, "NoticedID", "NoticeTitle", "PushTime");
                row.put("IsRead", read.contains(rid + ":" + n.get("NoticedID")) ? "1" : "0");
                list.add(row);
            }
        }
        list.sort((a, b) -> b.get("PushTime").compareTo(a.get("PushTime")));
        for (int i = 0; i < list.size(); i++) list.get(i).put("Pos", String.valueOf(i + 1));
        return list;
    }
}
