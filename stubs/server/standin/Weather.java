// Stand-in for the weather service (/api/phone/get_weather?lon&lat): today's weather of the nearest city in its data,
// from the city's weekday rota.
package standin;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;

class Weather {
    Weather(StandInServer s) {
        s.route("/api/phone/get_weather", p -> {
            Map<String, Object> r = new LinkedHashMap<>();
            Map<String, String> city = null;
            try {
                double lon = Double.parseDouble(p.get("lon")), lat = Double.parseDouble(p.get("lat")), best = Double.MAX_VALUE;
                for (Map<String, String> c : s.records("weather")) {
                    double dx = Double.parseDouble(c.get("lon")) - lon, dy = Double.parseDouble(c.get("lat")) - lat;
                    if (dx * dx + dy * dy < best) {
                        best = dx * dx + dy * dy;
                        city = c;
                    }
                }
            } catch (RuntimeException e) {
                city = null;
            }
            if (city == null) {
                r.put("status", 1);
                return r;
            }
            String[] day = city.get("week").split(",")[LocalDate.now().getDayOfWeek().getValue() - 1].split(":");
            Map<String, String> data = new LinkedHashMap<>();
            data.put("city", city.get("city"));
            data.put("weather", day[0]);
            data.put("min_temperature", day[1]);
            data.put("max_temperature", day[2]);
            r.put("status", 0);
            r.put("data", data);
            return r;
        });
    }
}
