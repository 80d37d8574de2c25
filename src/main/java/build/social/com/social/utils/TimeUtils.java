package build.social.com.social.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Time stamps as text. */
public class TimeUtils {

    /** A time in milliseconds as hours and minutes of the day, e.g. 18:05. */
    public static String stampToDate(long millis) {
        return new SimpleDateFormat("HH:mm").format(new Date(millis));
    }
}
