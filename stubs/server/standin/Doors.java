// Stand-in for the doors of ICManagerAPI.asmx and the visitor key page hp.html: a room's entrance device numbers,
// visitor passwords (a count of uses up to an expiry date) kept to be checked, and door openings by residents.
package standin;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import static standin.StandInServer.reply;

/**
 * Answers the door routes from the resident and room data held by StandInServer. Device numbers
 * come from the entrance rows of the resident's login reply. GenericKey stores each new visitor
 * password in keys, and the hp.html page later checks a key and RID against that list. Door
 * openings are only recorded after a residence check.
 */
class Doors {
    private static final String API = "/API/ICManagerAPI.asmx/";
    private final StandInServer s;
    private final Random random = new Random();
    /** Visitor passwords: key, RID, DeviceNO (comma-separated), Count left, LastTime. */
    private final List<Map<String, String>> keys = new ArrayList<>();
    /** Door openings: RID, RoomID, longitude, latitude, time. */
    private final List<Map<String, String>> openings = new ArrayList<>();

    Doors(StandInServer server) {
        s = server;
        s.route(API + "GetDeviceNoByRid", p -> {
            if (!resides(p.get("rid"), p.get("roomID"))) {
                return reply("0", "您不是该房间的住户", "");
            }
            // Keeps each device number of that room once, in first-seen order, joined with commas.
            Set<String> nos = new LinkedHashSet<>();
            for (Map<String, String> e : entrances(p.get("rid"))) {
                if (e.get("RoomID").equals(p.get("roomID"))) {
                    nos.add(e.get("DeviceNO"));
                }
            }
            return reply("1", "", String.join(",", nos));
        });
        s.route(API + "GenericKey", p -> {
            Set<String> own = new LinkedHashSet<>(), asked = new LinkedHashSet<>();
            for (Map<String, String> e : entrances(p.get("rid"))) {
                own.add(e.get("DeviceNO"));
            }
            asked.addAll(Arrays.asList(String.valueOf(p.get("deviceNO")).split(",")));
            // Every requested device must belong to one of the resident's entrances in any room; a
            // resident with none is refused.
            if (own.isEmpty() || !own.containsAll(asked)) {
                return reply("0", "设备编号错误", "");
            }
            LocalDate last;
            int count;
            try {
                // The pattern accepts one- or two-digit month and day. An unparsable date or count
                // falls into the catch.
                last = LocalDate.parse(p.get("lastTime"), DateTimeFormatter.ofPattern("u-M-d"));
                count = Integer.parseInt(p.get("count"));
            } catch (RuntimeException e) {
                return reply("0", "次数或日期错误", "");
            }
            // The expiry date may be today; it may not be in the past, and at least one use is
            // needed.
            if (count < 1 || last.isBefore(LocalDate.now())) {
                return reply("0", "次数或日期错误", "");
            }
            String key;
            do {
                // Draws zero-padded six-digit keys, so 42 gives "000042", and draws again until no
                // stored key has the same value.
                key = String.format("%06d", random.nextInt(1000000));
            } while (key(key) != null);
            Map<String, String> k = new LinkedHashMap<>();
            k.put("key", key);
            k.put("RID", p.get("rid"));
            k.put("DeviceNO", String.join(",", asked));
            k.put("Count", String.valueOf(count));
            k.put("LastTime", last.toString());
            keys.add(k);
            return reply("1", "", key);
        });
        s.route(API + "CheckPointIsOpenDoor", p -> {
            if (!resides(p.get("rid"), p.get("roomID"))) {
                return reply("0", "您不是该房间的住户，无法开门", "");
            }
            Map<String, String> o = StandInServer.pick(p, "rid", "roomID", "longitude", "latitude");
            o.put("time", LocalDateTime.now().toString());
            openings.add(o);
            return reply("1", "开门成功", "");
        });
        s.route("/hp.html", p -> {
            // pd is "key|RID". A missing pd becomes the text "null" and so matches no key.
            String[] pd = String.valueOf(p.get("pd")).split("\\|");
            Map<String, String> k = key(pd[0]);
            // Valid only when the key exists, was issued for that RID, its Count is not "0" and
            // its LastTime is not before today.
            boolean valid = k != null && pd.length > 1 && k.get("RID").equals(pd[1]) && !"0".equals(k.get("Count"))
                    && !LocalDate.parse(k.get("LastTime")).isBefore(LocalDate.now());
            String body = valid ? "<h2>访客密码 " + k.get("key") + "</h2><p>可用 " + k.get("Count") + " 次，有效期至 "
                    + k.get("LastTime") + "</p><p>在门口机上输入密码或出示二维码开门。</p>" : "<h2>密码无效或已过期</h2>";
            return new StandInServer.Page("text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                    + "<title>访客密码</title></head><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
        });
    }

    private Map<String, String> key(String key) {
        for (Map<String, String> k : keys) {
            if (k.get("key").equals(key)) {
                return k;
            }
        }
        return null;
    }

    /** The resident's entrances, one row per room and door, as login hands them out. */
    @SuppressWarnings("unchecked")
    private List<Map<String, String>> entrances(String rid) {
        Map<String, String> r = s.resident("RID", rid);
        // Takes the Result list of the login reply built for this resident, its entrance rows, and
        // casts it to maps of text.
        return r == null ? new ArrayList<>() : (List<Map<String, String>>) s.loginReply(r).get("Result");
    }

    private boolean resides(String rid, String roomId) {
        Map<String, String> r = s.resident("RID", rid);
        // The resident's record must be among the room's members; a missing room id is refused.
        return r != null && roomId != null && s.members(roomId).contains(r);
    }
}
