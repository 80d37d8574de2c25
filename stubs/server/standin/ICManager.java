// Stand-in for ICManagerAPI.asmx's rooms and household members: a resident's rooms, and the residents of a room in
// their order, added, edited, moved and removed on the stand-in server's data; and each resident's gesture password.
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.StandInServer.reply;

class ICManager {
    private static final String API = "/API/ICManagerAPI.asmx/";
    private final StandInServer s;
    /** RID → the resident's gesture password ("1,2,3"). */
    private final Map<String, String> gestures = new HashMap<>();

    ICManager(StandInServer server) {
        s = server;
        s.route(API + "GetDeviceList", p -> {
            Map<String, String> r = s.resident("RID", p.get("rid"));
            if (r == null) {
                return reply("0", "用户不存在", "");
            }
            List<Map<String, String>> rows = new ArrayList<>();
            for (String roomId : r.get("RoomID").split(",")) {
                Map<String, String> room = s.rooms.get(roomId);
                Map<String, String> row = StandInServer.pick(room, "RoomID", "CommunityName", "BuildingName", "UnitName");
                row.put("ResidentType", r.get("ResidentType"));
                row.put("EntranceName", "");
                row.put("DeviceNO", "");
                for (Map<String, String> door : s.doors) {
                    if (door.get("BuildingName").equals(room.get("BuildingName")) && door.get("UnitName").equals(room.get("UnitName"))) {
                        row.put("EntranceName", join(row.get("EntranceName"), door.get("EntranceName")));
                        row.put("DeviceNO", join(row.get("DeviceNO"), door.get("DeviceNO")));
                    }
                }
                rows.add(row);
            }
            return reply("1", "", rows);
        });
        s.route(API + "ChangeSequence", p -> {
            String room = p.get("roomID"), one = room + "/" + p.get("ridOne"), two = room + "/" + p.get("ridTwo");
            if (member(p.get("ridOne"), room) == null || member(p.get("ridTwo"), room) == null) {
                return reply("0", "住户不存在", "false");
            }
            s.sequence(room, p.get("ridOne"));
            s.sequence.put(one, s.sequence.put(two, s.sequence.get(one)));
            return reply("1", "", "true");
        });
        s.route(API + "DeleteResident", p -> {
            Map<String, String> r = member(p.get("rid"), p.get("roomID"));
            if (r == null) {
                return reply("0", "住户不存在", "false");
            }
            List<String> roomIds = new ArrayList<>(Arrays.asList(r.get("RoomID").split(",")));
            roomIds.remove(p.get("roomID"));
            r.put("RoomID", String.join(",", roomIds));
            s.sequence.remove(p.get("roomID") + "/" + r.get("RID"));
            if (r.get("RoomID").isEmpty()) {
                s.residents.remove(r);
            }
            return reply("1", "", "true");
        });
        s.route(API + "AddResident", p -> {
            String refusal = refusal(p, null);
            if (refusal != null) {
                return reply("0", refusal, "");
            }
            Map<String, String> r = new LinkedHashMap<>();
            int rid = 1000;
            for (Map<String, String> other : s.residents) {
                rid = Math.max(rid, Integer.parseInt(other.get("RID")));
            }
            r.put("RID", String.valueOf(rid + 1));
            r.put("RoomID", p.get("roomid"));
            r.put("PassWord", "88888888");
            r.put("ResidentType", "2");
            r.put("DeviceToken", "");
            r.put("Extension3", "");
            r.put("Extension4", "");
            s.residents.add(fill(r, p));
            Map<String, String> result = new LinkedHashMap<>();
            result.put("RID", r.get("RID"));
            result.put("SequenceNumber", String.valueOf(s.sequence(p.get("roomid"), r.get("RID"))));
            return reply("1", "添加成功", result);
        });
        s.route(API + "UpdateResident", p -> {
            Map<String, String> r = member(p.get("rid"), p.get("roomID"));
            String refusal = r == null ? "住户不存在" : refusal(p, r);
            if (refusal != null) {
                return reply("0", refusal, "");
            }
            fill(r, p);
            return reply("1", "修改成功", "");
        });
        s.route(API + "GetFingure", p -> s.resident("RID", p.get("rid")) == null ? reply("0", "用户不存在", "")
                : reply("1", "", gestures.getOrDefault(p.get("rid"), "")));
        s.route(API + "GenericFingure", p -> {
            if (s.resident("RID", p.get("rid")) == null || !p.getOrDefault("fingure", "").matches("[1-9](,[1-9])*")) {
                return reply("0", "手势密码无效", "");
            }
            gestures.put(p.get("rid"), p.get("fingure"));
            return reply("1", "", "");
        });
    }

    private Map<String, String> member(String rid, String roomId) {
        for (Map<String, String> r : s.members(roomId)) {
            if (r.get("RID").equals(rid)) {
                return r;
            }
        }
        return null;
    }

    /** Why a resident's details can't be taken: no name, no phone, or a phone another resident has. */
    private String refusal(Map<String, String> p, Map<String, String> self) {
        if (p.get("residentName").isEmpty() || p.get("phoneNumber").isEmpty()) {
            return "姓名和手机号码不能为空";
        }
        Map<String, String> holder = s.resident("PhoneNumber", p.get("phoneNumber"));
        return holder != null && holder != self ? "该手机号码已登记" : null;
    }

    private static Map<String, String> fill(Map<String, String> r, Map<String, String> p) {
        r.put("PhoneNumber", p.get("phoneNumber"));
        r.put("ResidentName", p.get("residentName"));
        r.put("Sex", p.get("sex"));
        r.put("Birthday", p.get("birthday").isEmpty() || p.get("birthday").contains(" ") ? p.get("birthday") : p.get("birthday") + " 00:00:00");
        r.put("IdentityNumber", p.get("identity"));
        r.put("Email", p.get("email"));
        r.put("Address", p.get("add"));
        r.put("Description", p.get("desc"));
        return r;
    }

    private static String join(String list, String item) {
        return list.isEmpty() ? item : list + "," + item;
    }
}
