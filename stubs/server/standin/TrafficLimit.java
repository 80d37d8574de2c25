// Stand-in for the traffic-limit service (/api/v1/trafficlimit/number/getCityLimit?city): the plate tail numbers
// restricted today in the city, from its weekday rota (none at the weekend).
package standin;

import java.time.LocalDate;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

class TrafficLimit {
    TrafficLimit(StandInServer s) {
        s.route("/api/v1/trafficlimit/number/getCityLimit", p -> {
            Map<String, Object> r = new LinkedHashMap<>();
            for (Map<String, String> c : s.records("limit")) {
                if (c.get("city").equals(p.get("city"))) {
                    String[] rota = c.get("rota").split(",");
                    int day = LocalDate.now().getDayOfWeek().getValue() - 1;
                    r.put("rspcode", 20000);
                    r.put("localcar", Collections.singletonList(Collections.singletonMap("number",
                            (day < rota.length ? rota[day] : "不限行") + ";" + c.get("time"))));
                    return r;
                }
            }
            r.put("rspcode", 40004);
            return r;
        });
    }
}
