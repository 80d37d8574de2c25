// Stand-in for the community backend (ASMX web services and pages at http://203.0.113.10:<port>/): a local
// HTTP server that the app reaches through the JVM proxy settings; state lives in memory, seeded from seed.txt.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {

    /** A non-JSON answer (page, image, file). */
    static class Page {
        final String type;
        final byte[] body;

        Page(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    private static final String APK_URL = "http://203.0.113.10:9500/client.apk";
    private static final String AGREEMENT = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>隐私政策</title></head><body>"
            + "<h2>隐私政策</h2><p>本应用仅为提供小区服务而收集您的手机号码、住址和设备信息。</p>"
            + "<p>我们不会向第三方出售您的个人信息。</p><p>如有疑问，请联系物业服务中心。</p></body></html>";

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    /** lower-case path → handler; a handler gets the params (names case-insensitive) and returns a Page or a JSON value. */
    private final Map<String, Function<Map<String, String>, Object>> routes = new HashMap<>();
    private final Map<String, String> settings = new HashMap<>();
    final Map<String, Map<String, String>> rooms = new LinkedHashMap<>();
    final List<Map<String, String>> doors = new ArrayList<>();
    final List<Map<String, String>> residents = new ArrayList<>();
    /** "roomID/RID" → the resident's place in that room's order. */
    final Map<String, Integer> sequence = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    private final List<Map<String, String>> logs = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();
    /** Seed records of the other kinds (those of each web service's own data), by kind. */
    private final Map<String, List<Map<String, String>>> records = new HashMap<>();
    private final byte[] headImage;
    /** The files of the multipart request being handled, by file name. */
    Map<String, byte[]> uploads = new LinkedHashMap<>();
    public final Bbs bbs;
    public final Intercom intercom;
    private final Shop shop;
    private HttpServer http;

    StandInServer(Path seed) throws IOException {
        for (String line : Files.readAllLines(seed, StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] parts = line.split("\\|");
            Map<String, String> record = new LinkedHashMap<>();
            for (int i = 1; i < parts.length; i++) {
                String field = parts[i].trim();
                int eq = field.indexOf('=');
                record.put(field.substring(0, eq), field.substring(eq + 1));
            }
            switch (parts[0].trim()) {
                case "setting": settings.putAll(record); break;
                case "room": rooms.put(record.get("RoomID"), record); break;
                case "door": doors.add(record); break;
                case "resident": residents.add(record); break;
                default: records(parts[0].trim()).add(record);
            }
        }
        headImage = Files.readAllBytes(seed.resolveSibling("head.png"));
        bbs = new Bbs(this, seed);

        route("/API/tool.asmx/GetVision", p -> {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("versionNumber", settings.get("version"));
            row.put("VersionURL", APK_URL);
            return reply("1", "", Arrays.asList(row));
        });
        route("/client.apk", p -> new Page("application/vnd.android.package-archive",
                "placeholder apk of the stand-in server".getBytes(StandardCharsets.UTF_8)));
        route("/Agreement.html", p -> new Page("text/html; charset=utf-8", AGREEMENT.getBytes(StandardCharsets.UTF_8)));
        route("/head/", p -> new Page("image/png", headImage));
        route("/API/LoginAPI.asmx/UserLogin", p -> {
            Map<String, String> r = resident("PhoneNumber", p.get("userName"));
            return r != null && r.get("PassWord").equals(p.get("pwd")) ? loginReply(r) : reply("0", "用户名或密码错误", "");
        });
        route("/API/LoginAPI.asmx/CheckTelIsExists", p -> {
            Map<String, String> r = resident("PhoneNumber", p.get("tel"));
            return r != null ? reply("0", r.get("DeviceToken"), "") : reply("1", "该手机号码未登记", "");
        });
        route("/API/Tool.asmx/SendValidateCode", p -> {
            String code = String.format("%04d", random.nextInt(10000));
            codes.put(p.get("tel"), code);
            // No SMS is sent: the code is only printed and kept in codes, where smsCode reads it
            // back.
            System.out.println("[stand-in] SMS to " + p.get("tel") + ": code " + code);
            return reply("1", "验证码已发送", "");
        });
        route("/API/LoginAPI.asmx/UserLoginByCode", p -> {
            String code = codes.get(p.get("tel"));
            Map<String, String> r = resident("PhoneNumber", p.get("tel"));
            if (code == null || !code.equals(p.get("code")) || r == null) {
                return reply("0", "验证码错误", "");
            }
            codes.remove(p.get("tel"));
            return loginReply(r);
        });
        route("/API/LoginAPI.asmx/UpdatePWD", p -> {
            Map<String, String> r = resident("RID", p.get("rid"));
            if (r == null || !r.get("PassWord").equals(p.get("oldPWD"))) {
                return reply("0", "原密码错误", "");
            }
            r.put("PassWord", p.get("newPWD"));
            return reply("1", "修改成功", "");
        });
        route("/API/LoginAPI.asmx/UpdateAllPwd", p -> {
            Map<String, String> r = resident("PhoneNumber", p.get("tel"));
            if (r == null) {
                return reply("0", "该手机号码未登记", "");
            }
            r.put("PassWord", p.get("pwd"));
            return reply("1", "修改成功", "");
        });
        route("/API/ICManagerAPI.asmx/GetResidentsByRid", p -> {
            String roomId = p.get("roomID");
            Map<String, String> owner = resident("RID", p.get("rid"));
            if (roomId == null && owner != null) {
                roomId = owner.get("RoomID").split(",")[0];
            }
            Map<String, String> room = rooms.get(roomId);
            if (room == null) {
                return reply("0", "未找到房间", "");
            }
            List<Map<String, String>> rows = new ArrayList<>();
            for (Map<String, String> r : members(roomId)) {
                Map<String, String> row = pick(r, "RID", "IdentityNumber", "ResidentName", "PhoneNumber", "ResidentType",
                        "Sex", "Birthday", "Description", "Address", "Email");
                row.put("SequenceNumber", String.valueOf(sequence(roomId, r.get("RID"))));
                if (rows.isEmpty()) {
                    row.putAll(pick(room, "CommunityName", "BuildingName", "UnitName", "RoomNumber"));
                }
                rows.add(row);
            }
            return reply("1", "", rows);
        });
        route("/API/AdvertisementAPI.asmx/comparison", p -> {
            for (Map<String, String> r : residents) {
                if (!r.get("DeviceToken").isEmpty() && r.get("DeviceToken").equals(p.get("oldToken"))) {
                    r.put("DeviceToken", "");
                }
            }
            return reply("1", "", "true");
        });
        route("/API/LoginAPI.asmx/NewLogPhoneDeviceToken", p -> {
            Map<String, String> r = resident("RID", p.get("rid"));
            if (r == null) {
                return reply("0", "用户不存在", "");
            }
            r.put("DeviceToken", p.get("token"));
            return reply("1", "", "true");
        });
        route("/API/LogAPI.asmx/RecordRunLog", p -> {
            logs.add(pick(p, "mid", "timer", "version", "dev_typ", "dev_version", "link_web_way", "desc", "logtyp", "from"));
            return reply("1", "", "true");
        });
        shop = new Shop(this);
        new ICManager(this);
        new HouseService(this);
        new Life(this);
        new Account(this);
        new Push(this);
        new Doors(this);
        intercom = new Intercom(this);
        new Weather(this);
        new TrafficLimit(this);
    }

    public static StandInServer start(int port) throws IOException {
        return start(port, "stubs/server/seed.txt");
    }

    public static StandInServer start(int port, String seedPath) throws IOException {
        StandInServer server = new StandInServer(Paths.get(seedPath));
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.http.createContext("/", server::handle);
        server.http.start();
        System.out.println("[stand-in] listening on 127.0.0.1:" + server.port());
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "stubs/server/seed.txt");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized void setVersion(String version) {
        settings.put("version", version);
    }

    public synchronized String smsCode(String tel) {
        return codes.get(tel);
    }

    public synchronized void setDeviceToken(String phone, String token) {
        resident("PhoneNumber", phone).put("DeviceToken", token);
    }

    public synchronized String deviceToken(String phone) {
        return resident("PhoneNumber", phone).get("DeviceToken");
    }

    /** The WeChat prepay id made for a shop or property-fee order, or null before its addWeixin. */
    public synchronized Object prepayId(String orderNum) {
        Map<String, String> fee = find("life_wy", "orderNum", orderNum);
        return fee != null ? fee.get("prepayid") : shop.order(orderNum).get("prepayid");
    }

    public synchronized String password(String phone) {
        return resident("PhoneNumber", phone).get("PassWord");
    }

    public synchronized List<Map<String, String>> logs() {
        return new ArrayList<>(logs);
    }

    /** The requests received, as "METHOD URI" of their request line (a whole address when it came through the proxy), in order. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    void route(String path, Function<Map<String, String>, Object> handler) {
        routes.put(path.toLowerCase(), handler);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        System.out.println("[stand-in] " + ex.getRequestMethod() + " " + path);
        String key = path.toLowerCase();
        int slash = key.indexOf('/', 1);
        boolean prefix = !routes.containsKey(key) && slash > 0;
        Function<Map<String, String>, Object> handler = routes.get(prefix ? key.substring(0, slash + 1) : key);
        Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        if (prefix) {
            params.put("/", path.substring(slash + 1));
        }
        parse(ex.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, byte[]> files = new LinkedHashMap<>();
        if (type != null && type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), params, files);
        } else {
            parse(new String(body, StandardCharsets.UTF_8), params);
        }
        Object answer;
        synchronized (this) {
            requests.add(ex.getRequestMethod() + " " + ex.getRequestURI());
            uploads = files;
            answer = handler == null ? null : handler.apply(params);
        }
        if (answer == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        Page page = answer instanceof Page ? (Page) answer
                : new Page("application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        ex.getResponseHeaders().set("Content-Type", page.type);
        ex.sendResponseHeaders(200, page.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(page.body);
        }
    }

    static Map<String, Object> reply(String state, String msg, Object result) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("State", state);
        reply.put("Msg", msg);
        reply.put("Result", result);
        return reply;
    }

    /** One row per door entrance of each of the resident's rooms: resident, room and door fields together. */
    Map<String, Object> loginReply(Map<String, String> resident) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (String roomId : resident.get("RoomID").split(",")) {
            Map<String, String> room = rooms.get(roomId);
            for (Map<String, String> door : doors) {
                if (door.get("BuildingName").equals(room.get("BuildingName")) && door.get("UnitName").equals(room.get("UnitName"))) {
                    Map<String, String> row = new LinkedHashMap<>(resident);
                    row.putAll(room);
                    row.putAll(door);
                    row.put("port", settings.get("port"));
                    rows.add(row);
                }
            }
        }
        return reply("1", "登录成功", rows);
    }

    public List<Map<String, String>> records(String kind) {
        return records.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    public Map<String, String> resident(String field, String value) {
        return find(residents, field, value);
    }

    /** The time now as the services write it, yyyy-MM-dd HH:mm:ss. */
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The first seed record of that kind whose field has that value, or null. */
    Map<String, String> find(String kind, String field, String value) {
        return find(records(kind), field, value);
    }

    private static Map<String, String> find(List<Map<String, String>> list, String field, String value) {
        for (Map<String, String> r : list) {
            if (r.get(field).equals(value)) {
                return r;
            }
        }
        return null;
    }

    Map<String, String> room(String roomId) {
        return rooms.get(roomId);
    }

    List<Map<String, String>> members(String roomId) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> r : residents) {
            if (Arrays.asList(r.get("RoomID").split(",")).contains(roomId)) {
                list.add(r);
            }
        }
        return list;
    }

    /** The resident's place in the room's order; members not placed yet follow the last, in the order they are kept. */
    int sequence(String roomId, String rid) {
        for (Map<String, String> r : members(roomId)) {
            String key = roomId + "/" + r.get("RID");
            if (!sequence.containsKey(key)) {
                int last = 0;
                for (Map.Entry<String, Integer> e : sequence.entrySet()) {
                    last = e.getKey().startsWith(roomId + "/") ? Math.max(last, e.getValue()) : last;
                }
                sequence.put(key, last + 1);
            }
        }
        return sequence.get(roomId + "/" + rid);
    }

    static Map<String, String> pick(Map<String, String> from, String... keys) {
        Map<String, String> row = new LinkedHashMap<>();
        for (String k : keys) {
            row.put(k, from.get(k));
        }
        return row;
    }

    static void parse(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Text parts of a multipart body into params, file parts into files by file name. */
    static void multipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split), data = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            Matcher name = Pattern.compile("; name=\"([^\"]*)\"").matcher(head), file = Pattern.compile("; filename=\"([^\"]*)\"").matcher(head);
            if (file.find()) {
                files.put(file.group(1), data.getBytes(StandardCharsets.ISO_8859_1));
            } else if (name.find()) {
                params.put(name.group(1), new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
