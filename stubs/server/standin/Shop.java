// Stand-in of the shop web service (Shoping.asmx): classes, businesses and products from seed.txt, residents'
// delivery addresses, orders made from the cart and re-priced here, the WeChat prepay order and the paid state.
package standin;

import com.google.gson.Gson;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Function;

import javax.imageio.ImageIO;

class Shop {

    private static final String API = "/API/Shoping.asmx/";
    static final String MCH_ID = "1900000109";
    private static final String PAY_KEY = "standin-pay-key";
    private static final int ORDER_PAGE = 10;

    /** What addOrder gets in its json parameter. */
    static class OrderIn {
        String userId, addressId, businessId;
        List<Map<String, String>> productList;
    }

    private final StandInServer server;
    private final List<Map<String, Object>> orders = new ArrayList<>();
    private final byte[] picture;
    private int orderSeq;

    Shop(StandInServer server) throws IOException {
        this.server = server;
        // Each image path routed from here answers with this same 8x8 grey PNG, marked image/png
        // even for .jpg names, so the pictures never show the real shop's images.
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 64; i++) {
            image.setRGB(i % 8, i / 8, 0xBDBDBD);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        picture = png.toByteArray();
        picture("/shopping/image/8990.jpg");
        for (Map<String, String> c : server.records("bigclass")) picture("/shopping/icon/" + c.get("Extension"));
        for (Map<String, String> c : server.records("twoclass")) picture("/shopping/icon/" + c.get("Extension"));
        for (Map<String, String> b : server.records("business")) picture("/shopping/business/" + b.get("BusinessImg"));
        for (Map<String, String> p : server.records("product")) {
            picture("/shopping/product/" + p.get("Img"));
            picture("/shopping/product/org/" + p.get("Img"));
        }

        api("getBigClass", p -> StandInServer.reply("1", "", rows(server.records("bigclass"), "BigClassId", "BigClassName", "Extension")));
        api("getTwoClass", p -> {
            List<Map<String, String>> rows = new ArrayList<>();
            for (Map<String, String> c : server.records("twoclass")) {
                if (c.get("BigClassId").equals(p.get("BigClassId"))) rows.add(StandInServer.pick(c, "TwoClassId", "TwoClassName", "Extension"));
            }
            return StandInServer.reply("1", "", rows);
        });
        Function<Map<String, String>, Object> businesses = p -> {
            List<Map<String, String>> all = server.records("business");
            int size = number(p.get("pageSize"), 10), from = (number(p.get("pageIndex"), 1) - 1) * size;
            List<Map<String, String>> page = from < 0 ? new ArrayList<>() : all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()));
            return StandInServer.reply("1", "", rows(page, "BusinessId", "BusinessName", "BusinessImg", "Qsj", "Psj", "Extension", "Extension1", "Extension2"));
        };
        api("getBusiness", businesses);
        server.route("/API//Shoping.asmx/getBusiness", businesses);
        api("getProduct", p -> {
            List<Map<String, String>> rows = new ArrayList<>();
            for (Map<String, String> product : server.records("product")) {
                Map<String, String> row = StandInServer.pick(product, "ProductId", "Name", "Price", "Discount", "Img");
                row.put("Extension", business(product.get("BusinessId")).get("BusinessName"));
                rows.add(row);
            }
            return StandInServer.reply("1", "", rows);
        });
        api("getProductDetail", p -> {
            Map<String, String> product = server.find("product", "ProductId", p.get("productId"));
            if (product == null) return StandInServer.reply("0", "商品不存在", null);
            Map<String, String> business = business(product.get("BusinessId"));
            Map<String, String> row = StandInServer.pick(product, "ProductId", "BusinessId", "Name", "Price", "Img", "Con", "Extension1", "Extension2");
            row.put("Extension", business.get("BusinessName"));
            row.putAll(StandInServer.pick(business, "Qsj", "Psj"));
            return StandInServer.reply("1", "", Arrays.asList(row));
        });
        api("getBusinessDetailProduct", p -> {
            List<Map<String, String>> rows = new ArrayList<>();
            for (Map<String, String> c : server.records("twoclass")) {
                for (Map<String, String> product : server.records("product")) {
                    if (product.get("BusinessId").equals(p.get("businessId")) && product.get("TwoClassId").equals(c.get("TwoClassId"))) {
                        Map<String, String> row = StandInServer.pick(product, "ProductId", "Name", "Price", "Img", "Extension1", "Extension2", "TwoClassId");
                        row.put("TwoClassName", c.get("TwoClassName"));
                        rows.add(row);
                    }
                }
            }
            return StandInServer.reply("1", "", rows);
        });

        api("UserAddress", p -> StandInServer.reply("1", "", rows(addresses(p.get("userId")), "AddressId", "Address", "Mph", "Sex", "Phone", "Extension", "Mrdz")));
        api("addSpAddress", p -> {
            String[][] fields = {{"lxr", "Extension"}, {"sex", "Sex"}, {"mphone", "Phone"}, {"address", "Address"}, {"mph", "Mph"}, {"cydz", "Mrdz"}};
            for (String[] f : fields) {
                if (p.get(f[0]) == null || p.get(f[0]).trim().isEmpty()) return StandInServer.reply("0", "信息不完整", "");
            }
            if (server.resident("RID", p.get("userId")) == null) return StandInServer.reply("0", "用户不存在", "");
            Map<String, String> address;
            if ("0".equals(p.get("id"))) {
                int next = 0;
                for (Map<String, String> a : server.records("address")) next = Math.max(next, Integer.parseInt(a.get("AddressId")));
                address = new LinkedHashMap<>();
                address.put("AddressId", String.valueOf(next + 1));
                address.put("userId", p.get("userId"));
                server.records("address").add(address);
            } else {
                address = server.find("address", "AddressId", p.get("id"));
                if (address == null || !address.get("userId").equals(p.get("userId"))) return StandInServer.reply("0", "地址不存在", "");
            }
            for (String[] f : fields) address.put(f[1], p.get(f[0]).trim());
            return StandInServer.reply("1", "保存成功", "");
        });
        api("updateAddressOrder", p -> {
            Map<String, String> address = server.find("address", "AddressId", p.get("addressId"));
            if (address == null) return StandInServer.reply("0", "地址不存在", "");
            server.records("address").remove(address);
            server.records("address").add(0, address);
            return StandInServer.reply("1", "设置成功", "");
        });

        api("addOrder", p -> addOrder(new Gson().fromJson(p.get("json"), OrderIn.class)));
        api("addWeixin", p -> {
            Map<String, Object> order = order(p.get("orderNum"));
            if (order == null || !"0".equals(order.get("Ddzt"))) return StandInServer.reply("0", "订单不存在或已支付", "");
            Map<String, String> pay = new TreeMap<>();
            pay.put("appid", "wx" + MCH_ID + "standin");
            pay.put("partnerid", MCH_ID);
            // The prepay id is a random value made here, and no call reaches WeChat Pay; the
            // client gets a reply signed only with PAY_KEY.
            pay.put("prepayid", "wx" + UUID.randomUUID().toString().replace("-", ""));
            pay.put("package", "Sign=WXPay");
            pay.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            pay.put("sign", sign(pay));
            order.put("prepayid", pay.get("prepayid"));
            Map<String, String> row = new LinkedHashMap<>(pay);
            row.put("nonce_str", row.remove("noncestr"));
            row.put("noncestr", row.remove("timestamp"));
            return results("1", row);
        });
        // The order is set to paid on request once it has a prepay id; no payment result from
        // WeChat Pay is checked here.
        api("updateWeixinState", p -> {
            Map<String, Object> order = order(p.get("orderNum"));
            if (order == null || order.get("prepayid") == null) return StandInServer.reply("0", "没有待支付的订单", "");
            order.put("Ddzt", "1");
            return StandInServer.reply("1", "支付成功", "");
        });
        api("getUserOrder", p -> {
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> o : orders) {
                if (o.get("userId").equals(p.get("userId")) && !"0".equals(o.get("Ddzt"))) mine.add(0, summary(o, "OrderNum", "CreateTime", "SjName", "Zj", "Ddzt", "Img"));
            }
            int from = (number(p.get("pageIndex"), 1) - 1) * ORDER_PAGE;
            Map<String, Object> reply = StandInServer.reply("1", "", null);
            reply.put("OrderList", from < 0 ? new ArrayList<>() : mine.subList(Math.min(from, mine.size()), Math.min(from + ORDER_PAGE, mine.size())));
            return reply;
        });
        api("getUserOrderDetail", p -> {
            Map<String, Object> order = order(p.get("orderNum"));
            boolean mine = order != null && order.get("userId").equals(p.get("userId")) && !"0".equals(order.get("Ddzt"));
            Map<String, Object> reply = StandInServer.reply(mine ? "1" : "0", mine ? "" : "订单不存在", null);
            reply.put("OrderList", mine ? Arrays.asList(summary(order, "OrderNum", "CreateTime", "SjName", "SjPhone", "Img",
                    "Bzf", "Psf", "Zj", "Ddzt", "Name", "Sex", "Phone", "Address", "OrderDetail")) : new ArrayList<>());
            return reply;
        });
    }

    /** Prices the order from this shop's own prices and keeps it, unpaid. */
    private Map<String, Object> addOrder(OrderIn in) {
        Map<String, String> business = in == null ? null : server.find("business", "BusinessId", in.businessId);
        if (business == null) return StandInServer.reply("0", "商家不存在", "");
        Map<String, String> address = server.find("address", "AddressId", in.addressId);
        if (address == null || !address.get("userId").equals(in.userId)) return StandInServer.reply("0", "收货地址不存在", "");
        if (in.productList == null || in.productList.isEmpty()) return StandInServer.reply("0", "购物车是空的", "");
        List<Map<String, String>> lines = new ArrayList<>();
        double goods = 0;
        int packing = 0;
        for (Map<String, String> item : in.productList) {
            Map<String, String> product = server.find("product", "ProductId", item.get("productId"));
            int num = number(item.get("num"), 0);
            if (product == null || !product.get("BusinessId").equals(in.businessId) || num < 1) {
                return StandInServer.reply("0", "商品有误", "");
            }
            goods += Double.parseDouble(product.get("Price")) * num;
            packing += Integer.parseInt(product.get("Extension2"));
            Map<String, String> line = StandInServer.pick(product, "Name", "Img");
            line.put("Num", String.valueOf(num));
            line.put("Dj", product.get("Price"));
            lines.add(line);
        }
        if (goods < Double.parseDouble(business.get("Qsj"))) return StandInServer.reply("0", "未达到起送价", "");
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("OrderNum", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", ++orderSeq));
        order.put("userId", in.userId);
        order.put("CreateTime", StandInServer.now());
        order.put("SjName", business.get("BusinessName"));
        order.put("SjPhone", business.get("SjPhone"));
        order.put("Img", business.get("BusinessImg"));
        order.put("Bzf", String.valueOf(packing));
        order.put("Psf", business.get("Psj"));
        order.put("Zj", money(goods + packing + Double.parseDouble(business.get("Psj"))));
        order.put("Ddzt", "0");
        order.put("Name", address.get("Extension"));
        order.put("Sex", address.get("Sex"));
        order.put("Phone", address.get("Phone"));
        order.put("Address", address.get("Address") + address.get("Mph"));
        order.put("OrderDetail", lines);
        orders.add(order);
        return results(1, summary(order, "SjName", "OrderNum"));
    }

    static Map<String, Object> results(Object state, Object row) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("State", state);
        reply.put("Msg", "");
        reply.put("Results", Arrays.asList(row));
        return reply;
    }

    private void api(String name, Function<Map<String, String>, Object> handler) {
        server.route(API + name, handler);
    }

    private void picture(String path) {
        server.route(path, p -> new StandInServer.Page("image/png", picture));
    }

    private Map<String, String> business(String id) {
        return server.find("business", "BusinessId", id);
    }

    private List<Map<String, String>> addresses(String userId) {
        List<Map<String, String>> mine = new ArrayList<>();
        for (Map<String, String> a : server.records("address")) {
            if (a.get("userId").equals(userId)) mine.add(a);
        }
        return mine;
    }

    Map<String, Object> order(String orderNum) {
        for (Map<String, Object> o : orders) {
            if (o.get("OrderNum").equals(orderNum)) return o;
        }
        return null;
    }

    private static List<Map<String, String>> rows(List<Map<String, String>> records, String... keys) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> r : records) rows.add(StandInServer.pick(r, keys));
        return rows;
    }

    private static Map<String, Object> summary(Map<String, Object> order, String... keys) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (String k : keys) row.put(k, order.get(k));
        return row;
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static String money(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /** WeChat Pay's signature: MD5 of the sorted key=value pairs and the merchant key, in capitals. */
    static String sign(Map<String, String> sorted) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) text.append(e.getKey()).append('=').append(e.getValue()).append('&');
        text.append("key=").append(PAY_KEY);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
