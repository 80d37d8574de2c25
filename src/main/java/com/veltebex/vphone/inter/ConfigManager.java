/*
 * Loads server settings from a properties file in the app's private files directory and builds
 * HTTP endpoint URLs from them. The file is seeded once from a bundled raw resource. init must run
 * first: it sets the context, resources and configPath that every file method uses, copies the
 * default file if it is absent, and caches four server keys. The read helpers reopen and parse the
 * file on each call, and saveProperty rewrites it, but the cached fields change only on the next
 * init.
 */
package com.veltebex.vphone.inter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.veltebex.vphone.R;
import com.veltebex.vphone.config.DMConstants;
import com.veltebex.vphone.common.DMLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class ConfigManager {
    private Resources resources;
    /**
     * Set by init. hasProperty passes it to new File, which throws NullPointerException if init
     * has not run.
     */
    public static String configPath;
    private String filesDirPath;
    /**
     * hasProperty reassigns this on every call, and getProperty then relies on that assignment.
     */
    private File configFile = null;
    private Context context;

    private String videoServerIp;
    private String videoServerPort;
    private String appServerIp;
    private String appServerPort;

    // ------ 实现ConfigManager是单例 ---------
    private static class InstanceHolder {
        /**
         * Holder idiom: the instance is created when getInstance first loads this class, with no
         * explicit locking.
         */
        private static final ConfigManager instance = new ConfigManager();
    }

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return InstanceHolder.instance;
    }

    // ------ 实现ConfigManager是单例 ---------

    private String buildServerUrl() {
        if (!TextUtils.isEmpty(appServerIp) && !TextUtils.isEmpty(appServerPort)) {
            return "http://" + appServerIp + ":" + appServerPort;
        }
        return DMConstants.getUrlBase();
    }


    /**
     * Copies only when the target is missing, so values saved later survive the next init.
     * copyRawResource writes f.getName() into the files directory, which matches path because
     * configPath lies in that directory.
     */
    public void ensureFileFromRaw(int rawResourceId, String path) throws IOException {
        File f = new File(path);
        if (!f.exists()) {
            copyRawResource(rawResourceId, f.getName());
        }
    }


    public void init(Context context) {
        this.context = context;
        this.resources = context.getResources();
        filesDirPath = context.getFilesDir().getAbsolutePath();
        configPath = filesDirPath + "/.dmconfig_default.properties";

        // An IOException is only logged. The reads below then find no file and leave the fields
        // null, so the getters fall back to DMConstants.
        try {
            ensureFileFromRaw(R.raw.dmconfig_default, configPath);
        } catch (IOException e) {
            DMLog.d("DMConfigManager", "Occur IOException when read config");
        }

        // Each key is checked and then read, which parses the file twice; a missing key leaves its
        // field null.
        if (this.hasProperty("videoServerIp")) {
            videoServerIp = this.getProperty("videoServerIp");
            DMLog.d("DMConfigManager", "videoServerIp =" + videoServerIp);
        }
        if (this.hasProperty("videoServerPort")) {
            videoServerPort = this.getProperty("videoServerPort");
            DMLog.d("DMConfigManager", "videoServerPort =" + videoServerPort);
        }

        if (this.hasProperty("appServerIp")) {
            appServerIp = this.getProperty("appServerIp");
            DMLog.d("DMConfigManager", "appServerIp =" + appServerIp);
        }
        if (this.hasProperty("appServerPort")) {
            appServerPort = this.getProperty("appServerPort");
            DMLog.d("DMConfigManager", "appServerPort =" + appServerPort);
        }
    }

    /**
     * 写入属性到文件
     */
    public void saveProperty(String key, String value) {

        OutputStream output
                = null;
        try {
            {
                // Recreates the file and its parent directories if it is missing, so a save still
                // works when init's copy failed.
                if (null == configFile || !configFile.exists()) {
                    configFile = new File(configPath);
                    configFile.getParentFile().mkdirs();
                    configFile.createNewFile();
                }
                // All existing entries are loaded before the output stream is opened, because
                // FileOutputStream truncates the file. store then writes back every entry plus the
                // new pair.
                Properties pro = new Properties();
                InputStream input = new FileInputStream(configFile);
                try {
                    pro.load(input);
                } finally {
                    input.close();
                }
                pro.put(key, value);
                output = new FileOutputStream(configFile);
                pro.store(output, "尝试写入数据");
            }
        } catch (IOException e) {
            // Errors are logged and swallowed, so callers get no sign that the write failed.
            DMLog.d("DMConfigManager", "出错了 " + e.toString());
            e.printStackTrace();
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 判断某个属性是否存在
     */
    public boolean hasProperty(String key) {
        configFile = new File(configPath);
        boolean flag = false;
        if (configFile.exists()) {
            Properties properties = new Properties();
            InputStream in = null;
            // Any open or parse error is swallowed and reported as the key being absent (false).
            try {
                in = new FileInputStream(configFile);
                properties.load(in);
                String value = properties.getProperty(key, null);
                if (value != null) {
                    flag = true;
                }
            } catch (Exception e) {
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
        } else {
            DMLog.d("DMConfigManager", "文件不存在");
        }

        return flag;
    }

    /**
     * 根据key读取value
     */
    public String getProperty(String key) {
        // Uses the configFile that hasProperty just set. Returns null when the file or key is
        // missing or when reading throws.
        if (this.hasProperty(key)) {
            Properties props = new Properties();
            try {
                InputStream in = new FileInputStream(configFile);
                try {
                    props.load(in);
                } finally {
                    in.close();
                }
                String value = props.getProperty(key, null);
                return value;
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * 将raw资源复制到应用私有文件
     */
    public void copyRawResource(int id, String filename) throws IOException {
        // Writes with MODE_PRIVATE into the files directory under the given name, replacing any
        // existing file of that name.
        FileOutputStream out = context.openFileOutput(filename, Context.MODE_PRIVATE);
        InputStream in = resources.openRawResource(id);
        final int buffer_size = 8048;
        byte[] b = new byte[buffer_size];
        // Copies up to buffer_size bytes per pass until read returns -1 at end of stream.
        for (int count; (count = in.read(b)) != -1; ) out.write(b, 0, count);
        out.flush();
        out.close();
        in.close();
    }

    public String getVideoServerIp() {
        // Fills the field from DMConstants on first use when it is unset or empty. After that,
        // changes to DMConstants.logo no longer affect it.
        if (TextUtils.isEmpty(videoServerIp)) {
            videoServerIp = DMConstants.getDOMAIN();
        }
        return videoServerIp;
    }

    public String getVideoServerPort() {
        if (TextUtils.isEmpty(videoServerPort)) {
            videoServerPort = DMConstants.PORT;
        }
        return videoServerPort;
    }

    public String getLoginUrl() {
        return buildServerUrl() + DMConstants.URL_LOGIN2VPHONE;
    }

    public String getCallUrl() {
        return buildServerUrl() + DMConstants.URL_CALLVPHONE;
    }

    public String getModifyInfoUrl() {
        return buildServerUrl() + DMConstants.URL_MODIFY_ANDROID_INFO;
    }

    public String getWhitelistUrl() {
        return buildServerUrl() + DMConstants.URL_WHITELIST;
    }

    public String getRemoteControlUrl() {
        return buildServerUrl() + DMConstants.URL_REMOTE_CONTROL;
    }

    public String getEventUrl() {
        return buildServerUrl() + DMConstants.URL_CALL_EVENT;
    }

    public String getKeepalivePeriod() {
        // Returns the stored string unparsed, or "96" when the key is absent.
        if (this.hasProperty("keepalive_period")) {
            return this.getProperty("keepalive_period");
        }
        return "96";
    }
}
