// Stand-in of the bill-payment web service (life.asmx): residents' payment addresses by type and their paid bills,
// utility bills recorded as paid, the rooms' property-fee orders paid through a WeChat prepay order (signed as Shop's).
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Function;

class Life {

    private final StandInServer server;

    Life(StandInServer server) {
        this.server = server;
        api("getUserJf", p -> {
            Map<String, String> r = server.resident("RID", p.get("rId"));
            if (r == null) return StandInServer.reply("0", "用户不存在", "");
            String lx = p.get("lx") == null ? "0" : p.get("lx");
            Map<String, String> room = server.room(r.get("RoomID").split(",")[0]);
            List<Map<String, String>> addresses = new ArrayList<>(), bills = new ArrayList<>();
            for (Map<String, String> u : server.records("life_unit")) {
                if (!lx.equals("0") && !lx.equals(u.get("lx"))) continue;
                Map<String, String> a = StandInServer.pick(room, "BuildingName", "CityName", "CommunityName", "DistrictName", "ProvinceName", "RoomNumber", "UnitName");
                a.putAll(u);
                a.put("rId", r.get("RID"));
                addresses.add(a);
            }
            for (Map<String, String> b : server.records("life_bill")) {
                if (b.get("rId").equals(r.get("RID")) && (lx.equals("0") || lx.equals(b.get("lx")))) bills.add(b);
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("JfList", bills);
            result.put("userAddress", addresses);
            return StandInServer.reply("1", "", Arrays.asList(result));
        });
        api("addJf", p -> {
            Map<String, String> unit = server.find("life_unit", "lx", p.get("lx"));
            if (server.resident("RID", p.get("rId")) == null || unit == null || "4".equals(p.get("lx")) || !unit.get("jfDw").equals(p.get("jfDw"))) {
                return StandInServer.reply("0", "缴费信息有误", "");
            }
            double price;
            try {
                price = Double.parseDouble(p.get("price"));
            } catch (RuntimeException e) {
                price = 0;
            }
            if (p.get("khbh") == null || p.get("khbh").length() < 8 || price < 0.1) return StandInServer.reply("0", "账号或金额不合法", "");
            bill(p.get("rId"), p.get("lx"), p.get("jfDw"), p.get("khbh"), p.get("hm"), p.get("yhdz"), p.get("price"), p.get("ProvinceID"), p.get("CityID"));
            return StandInServer.reply("1", "缴费成功", "");
        });
        api("getWyOrder", p -> {
            Map<String, String> r = server.resident("RID", p.get("rId"));
            if (r == null || !server.members(p.get("roomId")).contains(r)) return StandInServer.reply("0", "无权查看该房屋", "");
            List<Map<String, String>> rows = new ArrayList<>();
            for (Map<String, String> o : server.records("life_wy")) {
                if (o.get("RoomID").equals(p.get("roomId")) && "0".equals(o.get("state"))) {
                    rows.add(StandInServer.pick(o, "Hm", "Yddz", "bz", "jfnx", "name", "orderNum", "price", "rId", "state"));
                }
            }
            return StandInServer.reply("1", "", rows);
        });
        api("addWeixin", p -> {
            Map<String, String> o = server.find("life_wy", "orderNum", p.get("orderNum"));
            if (o == null || !"0".equals(o.get("state"))) return StandInServer.reply("0", "订单不存在或已支付", "");
            Map<String, String> pay = new TreeMap<>();
            pay.put("appid", "wx" + Shop.MCH_ID + "standin");
            pay.put("partnerid", Shop.MCH_ID);
            // The prepay id is a random string made here, and no order is placed with WeChat Pay,
            // whose real prepay ids come from its own order call.
            pay.put("prepayid", "wx" + UUID.randomUUID().toString().replace("-", ""));
            pay.put("package", "Sign=WXPay");
            pay.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            pay.put("sign", Shop.sign(pay));
            o.put("prepayid", pay.get("prepayid"));
            Map<String, String> row = new LinkedHashMap<>(pay);
            row.put("nonce_str", row.remove("noncestr"));
            row.put("noncestr", row.remove("timestamp"));
            return Shop.results("1", row);
        });
        api("updateWeixinState", p -> {
            Map<String, String> o = server.find("life_wy", "orderNum", p.get("orderNum"));
            if (o == null || o.get("prepayid") == null || !"0".equals(o.get("state"))) return StandInServer.reply("0", "没有待支付的订单", "");
            // The fee is marked paid as soon as this is called after addWeixin, with no check with
            // WeChat Pay that any money was paid.
            o.put("state", "1");
            Map<String, String> u = server.find("life_unit", "lx", "4");
            bill(o.get("rId"), "4", u.get("jfDw"), o.get("orderNum"), o.get("Hm"), o.get("Yddz"), o.get("price"), u.get("ProvinceID"), u.get("CityID"));
            return StandInServer.reply("1", "支付成功", "");
        });
    }

    /** Puts a paid bill first in the payer's history. */
    private void bill(String... v) {
        Map<String, String> b = new LinkedHashMap<>();
        String[] keys = {"rId", "lx", "jfDw", "khbh", "hm", "yddz", "Price", "ProvinceID", "CityID"};
        for (int i = 0; i < keys.length; i++) b.put(keys[i], v[i]);
        server.records("life_bill").add(0, b);
    }

    private void api(String name, Function<Map<String, String>, Object> handler) {
        server.route("/API/life.asmx/" + name, handler);
    }
}
