// Stand-in of the video intercom's app server (/veltebex/vphone/*): residents' voip accounts given for their sdk token
// (the account_token_pwd of one of their doors), the door units' voip accounts and serials, door openings and call
// events recorded, push tokens kept; door snapshots under /capture/.
package standin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.imageio.ImageIO;

public class Intercom {

    private final StandInServer server;
    private final List<Map<String, String>> openings = new ArrayList<>();
    private final List<Map<String, String>> events = new ArrayList<>();
    private final Map<String, String> pushTokens = new HashMap<>();

    Intercom(StandInServer server) throws IOException {
        this.server = server;
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 64 * 48; i++) image.setRGB(i % 64, i / 64, i / 64 < 24 ? 0x607D8B : 0x8D6E63);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        // Every path under /capture/ gets this same small two-tone PNG, drawn once when the object
        // is built, rather than a picture taken by a door camera.
        server.route("/capture/", p -> new StandInServer.Page("image/png", png.toByteArray()));

        api("login", p -> {
            Map<String, String> user = server.find("vphone_user", "loginAccount", p.get("loginAccount"));
            if (doors(p) == null || user == null) return ret(2, "sdk token is wrong");
            Map<String, Object> r = ret(0, "ok");
            r.putAll(StandInServer.pick(user, "voip_account", "voip_pwd"));
            return r;
        });
        api("whitelist", p -> {
            List<Map<String, String>> doors = doors(p);
            if (doors == null) return ret(2, "sdk token is wrong");
            Map<String, Object> r = ret(0, "ok");
            List<Map<String, String>> data = new ArrayList<>();
            for (Map<String, String> d : doors) {
                Map<String, String> row = StandInServer.pick(d, "dev_name", "dev_voip_account", "dev_sn");
                row.put("dev_type", "2");
                row.put("community_code", "0001");
                data.add(row);
            }
            r.put("data", data);
            return r;
        });
        api("call", p -> {
            String account = p.get("account");
            Map<String, String> found = "2".equals(p.get("type")) && account != null && account.startsWith("V")
                    ? server.find("vphone_door", "lyXh", account.substring(1)) : server.find("vphone_user", "loginAccount", account);
            if (found == null) return ret(1, "no such account");
            Map<String, Object> r = ret(0, "ok");
            r.put("voip_account", found.containsKey("dev_voip_account") ? found.get("dev_voip_account") : found.get("voip_account"));
            return r;
        });
        api("remote_control", p -> {
            if (server.find("vphone_door", "dev_sn", p.get("dev_sn")) == null) return ret(1, "no such device");
            openings.add(StandInServer.pick(p, "dev_sn", "type"));
            return ret(0, "door opened");
        });
        api("event", p -> {
            events.add(StandInServer.pick(p, "loginAccount", "dev_sn", "room_id", "status"));
            return ret(0, "ok");
        });
        api("login/info", p -> {
            if (server.find("vphone_user", "loginAccount", p.get("loginAccount")) == null) return ret(1, "no such account");
            pushTokens.put(p.get("loginAccount"), p.get("brand") + ":" + p.get("token"));
            return ret(0, "ok");
        });
    }

    private void api(String path, Function<Map<String, String>, Object> handler) {
        server.route("/veltebex/vphone/" + path, handler);
    }

    private static Map<String, Object> ret(int ret, String msg) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("ret", ret);
        r.put("msg", msg);
        return r;
    }

    /** The door units of the resident's login rows, or null when the sdk token (brand) is none of theirs. */
    @SuppressWarnings("unchecked")
    private List<Map<String, String>> doors(Map<String, String> p) {
        Map<String, String> resident = server.resident("PhoneNumber", p.get("loginAccount"));
        if (resident == null) return null;
        boolean token = false;
        List<Map<String, String>> doors = new ArrayList<>();
        for (Map<String, String> row : (List<Map<String, String>>) server.loginReply(resident).get("Result")) {
            token |= row.get("account_token_pwd").equals(p.get("brand"));
            Map<String, String> door = server.find("vphone_door", "lyXh", row.get("lyXh"));
            if (door != null && !doors.contains(door)) doors.add(door);
        }
        return token ? doors : null;
    }

    /** Door openings asked for (dev_sn, type), in order. */
    public List<Map<String, String>> openings() {
        synchronized (server) {
            return new ArrayList<>(openings);
        }
    }

    /** Call events reported (loginAccount, dev_sn, room_id, status), in order. */
    public List<Map<String, String>> events() {
        synchronized (server) {
            return new ArrayList<>(events);
        }
    }

    /** The push channel and token kept for a login account ("brand:token"), or null. */
    public String pushToken(String loginAccount) {
        synchronized (server) {
            return pushTokens.get(loginAccount);
        }
    }
}
