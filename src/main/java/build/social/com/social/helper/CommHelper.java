/*
 * Keeps log entries in the local table apt_error_log and posts them to a remote logging API,
 * deleting each row once the server confirms it. inertLog trims the text, caches the app version
 * and writes a row through insertLog. For error entries it then calls uploadLog, which reads every
 * row through getHisRecord and sends one request per row. Confirmed rows are removed by delVisit,
 * matched on their timer value. Separately, uploadDevState reports the process CPU share sampled
 * from /proc, whether the camera can be opened, and a device number from preferences. The cached
 * app_version is shared by all these static calls.
 */
package build.social.com.social.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;

import build.social.com.social.app.SocialApplication;
import build.social.com.social.cons.ConsBaseURL;
import build.social.com.social.helper.DatabaseHelper;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommHelper {

    /**
     * Empty until initAppVersion fills it. insertLog reads it directly, so a row inserted before
     * initAppVersion has run stores an empty version.
     */
    private static String app_version = "";
    public static Uri uri;
    public static ArrayBlockingQueue<String> mQueue = new ArrayBlockingQueue<String>(1);

    /**
     * 获取本地所有的访问记录
     */
    static JSONArray getHisRecord(Context context) {

        // Builds one JSON object per table row. A row whose read throws is printed and skipped, so
        // the array can be shorter than the table.
        JSONArray array = new JSONArray();
        DatabaseHelper h = new DatabaseHelper(context);
        SQLiteDatabase db = h.getReadableDatabase();
        // The mid field of every entry comes from the current RID preference, not from the stored
        // mid column.
        String userid = SPHelper.getBaseMsg(SocialApplication.instance(),"RID","");
        String sql = "select * from apt_error_log";
        Cursor c = db.rawQuery(sql, new String[]{});
        while (c.moveToNext()) {
            JSONObject _act = new JSONObject();
            try {
                _act.put("version", c.getString(c.getColumnIndex("version")));
                _act.put("dev_typ", c.getString(c.getColumnIndex("dev_typ")));
                _act.put("link_web_way", c.getString(c.getColumnIndex("link_web_way")));
                _act.put("dev_version", c.getString(c.getColumnIndex("dev_version")));
                _act.put("mid", userid);
                // The columns desc1 and fromtyp map to the JSON keys desc and from.
                _act.put("desc", c.getString(c.getColumnIndex("desc1")));
                _act.put("logtyp", c.getString(c.getColumnIndex("logtyp")));
                _act.put("from", c.getString(c.getColumnIndex("fromtyp")));
                // timer is read as a long and turned into a string, and delVisit later parses it
                // back to find the same row.
                _act.put("timer", String.valueOf(c.getLong(c.getColumnIndex("timer"))));
                array.put(_act);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        c.close();
        h.close();

        return array;
    }

    /**
     * 删除全部访问记录
     */
    public static void del_visit(Context context) {

        // A null context makes this a no-op.
        if (context != null) {
            DatabaseHelper dbhelper = new DatabaseHelper(context);
            SQLiteDatabase db = dbhelper.getReadableDatabase();

            // Clears every row, whatever its logtyp.
            final String delCur = "delete from apt_error_log";
            db.execSQL(delCur);
            dbhelper.close();
        }
    }

    /*
     * 插入日志
     */
    public static void inertLog(Context context, String desc, String logtyp) {

        if (context != null) {

            // Caps the text at 1500 characters. For example, a 2000-character desc keeps its first
            // 1500 characters, while a 40-character desc is kept whole. desc must be non-null,
            // because its length is read without a check.
            int length = 1500;
            if (desc.length() <= 1500) {
                length = desc.length();
            }
            desc = desc.substring(0, length);
            // The version has to be cached before insertLog runs, since insertLog reads
            // app_version rather than looking it up.
            initAppVersion(context);
            insertLog(context, desc, logtyp);
            // Only the exact type "error" starts an upload. Other types stay in the table until
            // some later upload sends them.
            if ("error".equals(logtyp)) {
                uploadLog(context);
            }
        }
    }

    /**
     * 初始化版本
     *
     * @param context
     */
    static void initAppVersion(Context context) {
        // The package lookup runs only while the cache is empty. If getVersion returns an empty
        // string, the lookup is tried again on the next call.
        if (app_version.equals("")) {
            app_version = getVersion(context);
        }
    }


    /**
     * 上传日志、错误
     */
    public static void uploadLog(final Context context) {

        // Reads all stored rows, not only the one just written, so rows left from earlier uploads
        // that were never confirmed are sent again.
        JSONArray jarray = getHisRecord(context);
        JSONObject jsObects = new JSONObject();
        try {
            jsObects.put("logs", jarray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Each row is posted separately. A response with State "1" and Result "true" deletes the
        // row that was posted.
        if (jarray.length() > 0) {
            for (int i = 0; i < jarray.length(); i++) {
                try {
                    Map<String, String> map = new HashMap<String, String>();
                    // getString throws if a key is missing. The catch at the end of the loop body
                    // then skips that row silently and moves on to the next one.
                    map.put("mid", jarray.getJSONObject(i).getString("mid"));
                    map.put("timer", jarray.getJSONObject(i).getString("timer"));
                    map.put("version", jarray.getJSONObject(i).getString("version"));
                    map.put("dev_typ", jarray.getJSONObject(i).getString("dev_typ"));
                    map.put("dev_version", jarray.getJSONObject(i).getString("dev_version"));
                    map.put("link_web_way", jarray.getJSONObject(i).getString("link_web_way"));
                    map.put("desc", jarray.getJSONObject(i).getString("desc"));
                    map.put("logtyp", jarray.getJSONObject(i).getString("logtyp"));
                    map.put("from", jarray.getJSONObject(i).getString("from"));
                    // The row's timer is copied into a final local so that the asynchronous
                    // handler, which runs later, can delete exactly this row.
                    final String rowTimer = jarray.getJSONObject(i).getString("timer");

                    // Requests run asynchronously, so the loop finishes before any response
                    // arrives. Until a row is confirmed it stays in the table, and another
                    // uploadLog call would read it again.
                    new BaseAsyncTask(ConsBaseURL.getUrlAPI(context) + "LogAPI.asmx/RecordRunLog", map, BaseAsyncTask.HttpType.Post, "", context) {

                        public void handler(String result) {

                            JSONObject obj = null;
                            try {
                                obj = new JSONObject(result);
                                // A reply that is not JSON, or that lacks State or Result, throws
                                // JSONException, and the row is kept for a later upload.
                                if (obj.getString("State").equals("1") && obj.getString("Result").equals("true")) {
                                    delVisit(context, rowTimer);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }.execute("");
                } catch (Exception e2) {
                }
            }
        }

    }

    public static void delVisit(Context context, String timer) {

        if (context != null) {
            DatabaseHelper h = new DatabaseHelper(context);
            SQLiteDatabase db = h.getReadableDatabase();
            final String delCur = "delete from apt_error_log where timer=?";
            // The timer string is parsed back to a long to match the value insertLog bound as a
            // Long. A non-numeric string throws NumberFormatException.
            db.execSQL(delCur, new Long[]{Long.parseLong(timer)});
            h.close();
        }
    }

    /**
     * Returns "gprs" when mobile data is connected or connecting, otherwise "wifi" when wifi is,
     * otherwise an empty string. Mobile is checked first, so a device with both active reports
     * "gprs". Types 0 and 1 are ConnectivityManager's mobile and wifi network types.
     */
    public static String getLinkWay(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        String thisnetworkName = "";
        // When there is no mobile network info, the name stays empty and wifi is never checked.
        if (manager.getNetworkInfo(0) != null) {
            NetworkInfo.State gprs = manager.getNetworkInfo(0).getState();
            NetworkInfo.State wifi = manager.getNetworkInfo(1).getState();
            if (gprs == NetworkInfo.State.CONNECTED || gprs == NetworkInfo.State.CONNECTING) {
                thisnetworkName = "gprs";
            } else if (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) {
                thisnetworkName = "wifi";
            } else {
                thisnetworkName = "";
            }
        }

        return thisnetworkName;
    }

    /**
     * 插入日志
     *
     * @param context
     * @param desc
     * @param logtyp  日志类型
     */
    static void insertLog(Context context, String desc, String logtyp) {
        String version = app_version;
        String linkway = getLinkWay(context);
        // Milliseconds since the epoch. This value is the key that delVisit later uses to delete
        // the row.
        Long timer = new Date().getTime();
        String userID = SPHelper.getBaseMsg(SocialApplication.instance(),"RID","");
        String android_version = Build.VERSION.RELEASE;
        String deviceName = Build.MODEL;

        DatabaseHelper dbhelper = new DatabaseHelper(context);
        SQLiteDatabase db = dbhelper.getReadableDatabase();
        // fromtyp is fixed to customer inside the SQL itself. The eight placeholders take the
        // array below in order: mid, timer, version, device model, Android release, link way, desc
        // and logtyp.
        String sql = "insert into apt_error_log(mid,timer,version,dev_typ,dev_version,link_web_way,desc1,logtyp,fromtyp) values(?,?,?,?,?,?,?,?,'customer');";
        db.execSQL(sql, new Object[]{userID, timer, version, deviceName, android_version, linkway, desc, logtyp});
        dbhelper.close();
    }

    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     */
    static String getVersion(Context context) {
        // Any failure in the package lookup leaves the empty string as the result.
        String version = "";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (Exception e) {
        }
        return version;
    }


    public static void uploadDevState() {

        Map<String, String> map = new HashMap<String, String>();
        // Falls back to "123" when no DEVNO is stored.
        map.put("deviceNO", SPHelper.getBaseMsg(SocialApplication.instance(), "DEVNO", "123"));
        // getProcessCpuRate sleeps about 360 ms on the calling thread before the request is even
        // built.
        map.put("cpu", "" + getProcessCpuRate());
        map.put("process", "ON");
        map.put("camera", isCameraCanUse() ? "USING" : "FREE");
        // process and scanstatus are always sent as fixed values.
        map.put("scanstatus", "USING");
        new BaseAsyncTask(ConsBaseURL.getUrlAPI(SocialApplication.instance()) + "LogAPI.asmx/LogDeviceRunState", map, BaseAsyncTask.HttpType.Post, "", SocialApplication.instance()) {

            // The server's reply is ignored.
            public void handler(String result) throws RuntimeException {
            }
        }.execute("");

    }


    /**
     * 获取当前app的CPU占用率
     */
    public static float getProcessCpuRate() {

        // Samples total and process CPU ticks, waits 360 ms, samples again, and returns the
        // process share of the elapsed ticks as a percentage. For example, if the total goes from
        // 10000 to 10036 and the process from 500 to 509, the result is 100*9/36 = 25.
        float totalCpuTime1 = getTotalCpuTime();
        float processCpuTime1 = getAppCpuTime();
        try {
            Thread.sleep(360);
        } catch (Exception e) {
        }

        float totalCpuTime2 = getTotalCpuTime();
        float processCpuTime2 = getAppCpuTime();
        float cpuRate = 100 * (processCpuTime2 - processCpuTime1) / (totalCpuTime2 - totalCpuTime1);

        return cpuRate;
    }

    /**
     * 获取系统总CPU使用时间
     */
    public static long getTotalCpuTime() {
        String[] cpuInfos = null;
        try {
            // The first line of /proc/stat is the aggregate "cpu" line. "cpu" is followed by two
            // spaces, so index 1 is empty, and indices 2 to 8 are user, nice, system, idle,
            // iowait, irq and softirq. If the read fails, the total is 0.
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/stat")), 1000);
            String load = reader.readLine();
            reader.close();
            cpuInfos = load.split(" ");
        } catch (IOException ex) {
            ex.printStackTrace();
            return 0;
        }
        // Adds indices 2 through 8 (user through softirq); any fields after softirq on the line
        // are not counted.
        long totalCpu = Long.parseLong(cpuInfos[2]) + Long.parseLong(cpuInfos[3]) + Long.parseLong(cpuInfos[4])
                + Long.parseLong(cpuInfos[6]) + Long.parseLong(cpuInfos[5]) + Long.parseLong(cpuInfos[7])
                + Long.parseLong(cpuInfos[8]);
        return totalCpu;
    }

    /**
     * 获取当前app的CPU使用时间
     */
    public static long getAppCpuTime() {
        String[] cpuInfos = null;
        try {
            int pid = android.os.Process.myPid();
            // Reads this process's own stat line, found by its pid.
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + pid + "/stat")), 1000);
            String load = reader.readLine();
            reader.close();
            cpuInfos = load.split(" ");
        } catch (IOException ex) {
            ex.printStackTrace();
            return 0;
        }
        // Split indices 13 to 16 are utime, stime, cutime and cstime of the process, in clock
        // ticks, the same unit as /proc/stat. These indices hold only while the process name field
        // contains no spaces.
        long appCpuTime = Long.parseLong(cpuInfos[13]) + Long.parseLong(cpuInfos[14]) + Long.parseLong(cpuInfos[15])
                + Long.parseLong(cpuInfos[16]);
        return appCpuTime;
    }


    /**
     * 检测摄像头是否被占用
     */
    public static boolean isCameraCanUse() {
        // The result is true when Camera.open returns without throwing. An exception, such as when
        // another client holds the camera, makes it false.
        boolean canUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
        } catch (Exception e) {
            canUse = false;
        }
        if (mCamera != null) {
            // The camera is released at once, so the check does not keep other users from opening
            // it.
            mCamera.release();
            mCamera = null;
        }
        return canUse;
    }


}
