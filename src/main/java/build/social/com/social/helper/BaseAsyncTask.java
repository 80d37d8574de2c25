/*
 * Runs one HTTP request off the main thread and passes the reply body to handler on the main
 * thread. Params are URL-encoded into the query string for Get, or into a UTF-8 form body for
 * Post. Any exception, timeouts included, becomes the empty string, so every handler must cope
 * with "".
 */
package build.social.com.social.helper;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * One HTTP request to the web services: the params go in the query string (Get) or as a form body
 * (Post), and the reply text reaches handler on the main thread; a failed request hands on "".
 */
public abstract class BaseAsyncTask extends AsyncTask<String, Integer, String> {

    public enum HttpType {Get, Post}

    private static final String TAG = BaseAsyncTask.class.getSimpleName();

    private final String url;
    private final Map<String, ?> params;
    private final HttpType type;

    public BaseAsyncTask(String url, Map<String, ?> params, HttpType type, String unused, Context context) {
        this.url = url;
        this.params = params;
        this.type = type;
    }

    public abstract void handler(String result) throws RuntimeException;

    @Override
    protected String doInBackground(String... strings) {
        HttpURLConnection conn = null;
        try {
            String form = encode(params);
            boolean post = type == HttpType.Post;
            // For Get, a non-empty form is appended after ?, or after & when the URL already has a
            // query: a URL u without ? plus params {a=1} gives u?a=1.
            String address = post || form.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + form;
            conn = (HttpURLConnection) new URL(address).openConnection();
            // Connecting may take up to 10 s and each read up to 15 s; past that, the request
            // fails into the catch.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            if (post) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(form.getBytes("UTF-8"));
                out.close();
            }
            // A status of 400 or more still yields a body, read from the error stream, so handler
            // gets the server's error text; with no error body it gets "".
            InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
            if (in == null) {
                return "";
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at end of stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } catch (Exception e) {
            Log.e(TAG, "request failed: " + url, e);
            return "";
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String result) {
        handler(result == null ? "" : result);
    }

    /**
     * Keys and values are URL-encoded as UTF-8, values through String.valueOf, so null becomes
     * "null" and a space becomes +. Pairs follow the map's iteration order, which a HashMap does
     * not fix.
     */
    static String encode(Map<String, ?> params) throws Exception {
        StringBuilder form = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        }
        return form.toString();
    }
}
