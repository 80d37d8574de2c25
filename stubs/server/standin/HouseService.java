// Stand-in for HouseServiceAPI.asmx, the property office's orders: repair (maintain) and service orders of a room
// with their state history and the staff who handled each step, complaints, and the residents' ratings.
// Seed kinds: maintaintype, servicetype, maintain, service, step, staff, rating, complain.
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.StandInServer.reply;

class HouseService {
    private static final String API = "/API/HouseServiceAPI.asmx/";
    private static final List<String> STATES = Arrays.asList("", "已提交", "已受理", "处理中", "已完成", "已取消");
    private final StandInServer s;

    HouseService(StandInServer server) {
        s = server;
        s.route(API + "GetHouseMaintainTypeList", p -> reply("1", "", s.records("maintaintype")));
        s.route(API + "GetHouseServiceTypeList", p -> reply("1", "", s.records("servicetype")));
        s.route(API + "GetHouseMaintainList", p -> reply("1", "", page(p, "maintain")));
        s.route(API + "GetHouseServiceList", p -> reply("1", "", page(p, "service")));
        s.route(API + "GetHouseComplainList", p -> reply("1", "", page(p, "complain")));
        s.route(API + "CreateNewHouseMaintain", p -> create("maintain", p.get("maintainType"), p.get("maintainDesc"), p.get("maintianTime"), p));
        s.route(API + "CreateNewHouseService", p -> create("service", p.get("serviceType"), p.get("serviceDesc"), p.get("serviceTime"), p));
        s.route(API + "CancelHouseMaintainOrder", p -> cancel(order("1", p.get("maintainID"), p.get("roomID"))));
        s.route(API + "CancelHouseServiceOrder", p -> cancel(order("2", p.get("serviceID"), p.get("roomID"))));
        s.route(API + "CreateComplain", p -> {
            if (p.get("title").trim().isEmpty() || p.get("content").trim().isEmpty()) {
                return reply("0", "请填写标题和内容", "");
            }
            Map<String, String> c = new LinkedHashMap<>();
            c.put("ComplainID", String.valueOf(nextId("complain")));
            c.put("Title", p.get("title"));
            c.put("CContent", p.get("content"));
            c.put("ResidentID", p.get("residentID"));
            c.put("RoomID", p.get("roomID"));
            c.put("CreateTime", StandInServer.now());
            s.records("complain").add(c);
            return reply("1", "提交成功", "");
        });
        s.route(API + "CancelHouseComplainOrder", p -> {
            for (Map<String, String> c : s.records("complain")) {
                if (c.get("ComplainID").equals(p.get("complainID")) && c.get("RoomID").equals(p.get("roomID"))) {
                    s.records("complain").remove(c);
                    return reply("1", "", "true");
                }
            }
            return reply("0", "投诉不存在", "");
        });
        s.route(API + "GetSingleOrderDetail", p -> {
            List<Map<String, String>> rows = new ArrayList<>();
            if (order(p.get("orderType"), p.get("orderID"), p.get("roomID")) != null) {
                for (Map<String, String> step : s.records("step")) {
                    if (step.get("Typ").equals(p.get("orderType")) && step.get("OrderID").equals(p.get("orderID"))) {
                        Map<String, String> row = StandInServer.pick(step, "CreateTime", "HouseUserID");
                        row.put("OrderStateName", STATES.get(Integer.parseInt(step.get("OrderState"))));
                        rows.add(row);
                    }
                }
            }
            return reply("1", "", rows);
        });
        s.route(API + "GetHouseUserInfo", p -> {
            List<Map<String, String>> rows = new ArrayList<>();
            for (Map<String, String> staff : s.records("staff")) {
                if (staff.get("HouseUserID").equals(p.get("uid"))) {
                    rows.add(StandInServer.pick(staff, "BusinessName", "UserName", "Tel"));
                }
            }
            return reply("1", "", rows);
        });
        s.route(API + "GetOrderEvaluate", p -> {
            if (order(p.get("type"), p.get("orderID"), p.get("roomID")) == null) {
                return reply("0", "订单不存在", "");
            }
            Map<String, String> rating = rating(p.get("type"), p.get("orderID"));
            return reply("1", "", rating == null ? "" : Arrays.asList(StandInServer.pick(rating, "Point", "ReplyContent")));
        });
        s.route(API + "EvaluateOrder", p -> {
            Map<String, String> order = order(p.get("type"), p.get("orderID"), p.get("roomID"));
            if (order == null) {
                return reply("0", "订单不存在", "");
            } else if (!order.get("OrderState").equals("4")) {
                return reply("0", "订单未完成，不能评价", "");
            } else if (rating(p.get("type"), p.get("orderID")) != null) {
                return reply("0", "该订单已评价", "");
            }
            Map<String, String> rating = new LinkedHashMap<>();
            rating.put("Typ", p.get("type"));
            rating.put("OrderID", p.get("orderID"));
            rating.put("ResidentID", p.get("residentID"));
            rating.put("Point", p.get("point"));
            rating.put("ReplyContent", p.get("content"));
            s.records("rating").add(rating);
            return reply("1", "评价成功", "");
        });
    }

    /** Page pageIndex (from 1) of pageSize of the room's orders or complaints of that kind, newest first. */
    private List<Map<String, String>> page(Map<String, String> p, String kind) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> r : s.records(kind)) {
            if (r.get("RoomID").equals(p.get("roomID"))) {
                rows.add(0, kind.equals("complain") ? r : row(kind, r));
            }
        }
        int size = Integer.parseInt(p.get("pageSize")), from = (Integer.parseInt(p.get("pageIndex")) - 1) * size;
        return rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()));
    }

    /** An order as the lists send it: its own fields with the names of its type, resident, room and state. */
    private Map<String, String> row(String kind, Map<String, String> order) {
        Map<String, String> row = new LinkedHashMap<>(order);
        String prefix = kind.equals("maintain") ? "Maintain" : "Service";
        for (Map<String, String> type : s.records(kind + "type")) {
            if (type.get(prefix + "TypeID").equals(order.get(prefix + "Type"))) {
                row.put("TypeName", type.get("TypeName"));
            }
        }
        Map<String, String> resident = s.resident("RID", order.get("ResidentID"));
        row.put("ResidentName", resident == null ? "" : resident.get("ResidentName"));
        row.put("ResidentTel", resident == null ? "" : resident.get("PhoneNumber"));
        row.putAll(StandInServer.pick(s.rooms.get(order.get("RoomID")), "CommunityID", "CommunityName", "BuildingID", "BuildingName", "UnitID", "UnitName"));
        row.put("HouseNumber", s.rooms.get(order.get("RoomID")).get("RoomNumber"));
        row.put("OrderStateName", STATES.get(Integer.parseInt(order.get("OrderState"))));
        return row;
    }

    private Object create(String kind, String type, String desc, String time, Map<String, String> p) {
        String prefix = kind.equals("maintain") ? "Maintain" : "Service";
        boolean known = false;
        for (Map<String, String> t : s.records(kind + "type")) {
            known |= t.get(prefix + "TypeID").equals(type) && !type.equals("0");
        }
        if (!known) {
            return reply("0", "请选择类型", "");
        } else if (desc.trim().isEmpty()) {
            return reply("0", "请填写描述", "");
        } else if (!s.rooms.containsKey(p.get("roomID"))) {
            return reply("0", "房间不存在", "");
        }
        Map<String, String> order = new LinkedHashMap<>();
        order.put(kind.equals("maintain") ? "OrderID" : "ServiceID", String.valueOf(nextId("maintain", "service")));
        order.put(prefix + "Type", type);
        order.put(prefix + "Desc", desc);
        order.put(prefix + "Time", time);
        order.put("ResidentID", p.get("residentID"));
        order.put("RoomID", p.get("roomID"));
        order.put("OrderState", "1");
        order.put("CreateTime", StandInServer.now());
        s.records(kind).add(order);
        step(order, "1");
        return reply("1", "提交成功", "");
    }

    private Object cancel(Map<String, String> order) {
        if (order == null) {
            return reply("0", "订单不存在", "");
        } else if (Integer.parseInt(order.get("OrderState")) >= 4) {
            return reply("0", "该订单" + STATES.get(Integer.parseInt(order.get("OrderState"))) + "，不能取消", "");
        }
        order.put("OrderState", "5");
        step(order, "5");
        return reply("1", "取消成功", "true");
    }

    private void step(Map<String, String> order, String state) {
        Map<String, String> step = new LinkedHashMap<>();
        step.put("Typ", order.containsKey("OrderID") ? "1" : "2");
        step.put("OrderID", order.containsKey("OrderID") ? order.get("OrderID") : order.get("ServiceID"));
        step.put("OrderState", state);
        step.put("HouseUserID", "");
        step.put("CreateTime", StandInServer.now());
        s.records("step").add(step);
    }

    /** The room's repair (typ "1") or service (typ "2") order with that id. */
    private Map<String, String> order(String typ, String id, String roomId) {
        for (Map<String, String> o : s.records("1".equals(typ) ? "maintain" : "service")) {
            if (id != null && id.equals(o.get("1".equals(typ) ? "OrderID" : "ServiceID")) && o.get("RoomID").equals(roomId)) {
                return o;
            }
        }
        return null;
    }

    private Map<String, String> rating(String typ, String id) {
        for (Map<String, String> r : s.records("rating")) {
            if (r.get("Typ").equals(typ) && r.get("OrderID").equals(id)) {
                return r;
            }
        }
        return null;
    }

    private int nextId(String... kinds) {
        int last = 0;
        for (String kind : kinds) {
            for (Map<String, String> r : s.records(kind)) {
                last = Math.max(last, Integer.parseInt(r.getOrDefault("OrderID", r.getOrDefault("ServiceID", r.get("ComplainID")))));
            }
        }
        return last + 1;
    }
}
