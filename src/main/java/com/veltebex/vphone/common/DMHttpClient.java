/*
 * Each public method takes one endpoint URL from ConfigManager and passes its form fields to post
 * as alternating name and value. post runs the request on a shared thread pool, parses the reply
 * body with Gson into the given type, and hands the outcome to the main looper, so listeners
 * always run on the main thread. Any exception, an empty reply included, reaches onFail with the
 * HTTP status, or -1 if none was read; otherwise onSuccess gets the parsed object.
 */
package com.veltebex.vphone.common;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.thinmoo.httplib.IHttpListener;
import com.veltebex.vphone.entity.network.RemoteEntity;
import com.veltebex.vphone.entity.network.Response;
import com.veltebex.vphone.entity.network.VoipEntity;
import com.veltebex.vphone.entity.network.WhiteUserEntity;
import com.veltebex.vphone.inter.ConfigManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The intercom app server's calls: form POSTs off the main thread, JSON replies (Gson) handed back on the main thread. */
public class DMHttpClient {
    /**
     * A cached pool makes threads as requests need them and reuses idle ones, so several calls can
     * be in flight at once.
     */
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static void fetchVoipAccount(String loginAccount, String brand, int platform, IHttpListener<VoipEntity> l) {
        post(ConfigManager.getInstance().getLoginUrl(), VoipEntity.class, l, "loginAccount", loginAccount, "brand", brand, "platform", String.valueOf(platform));
    }

    public static void queryVoipAccount(String account, int type, IHttpListener<VoipEntity> l) {
        post(ConfigManager.getInstance().getCallUrl(), VoipEntity.class, l, "account", account, "type", String.valueOf(type));
    }

    public static void fetchWhiteList(String loginAccount, String brand, int platform, IHttpListener<Response<WhiteUserEntity>> l) {
        // A TypeToken carries the generic type, since Response<WhiteUserEntity>.class cannot be
        // written.
        post(ConfigManager.getInstance().getWhitelistUrl(), new TypeToken<Response<WhiteUserEntity>>() {}.getType(), l,
                "loginAccount", loginAccount, "brand", brand, "platform", String.valueOf(platform));
    }

    public static void remoteOpenDoor(String devSn, int type, IHttpListener<RemoteEntity> l) {
        post(ConfigManager.getInstance().getRemoteControlUrl(), RemoteEntity.class, l, "dev_sn", devSn, "type", String.valueOf(type));
    }

    public static void uploadCallEvent(String loginAccount, String devSn, String roomId, int status, IHttpListener<RemoteEntity> l) {
        post(ConfigManager.getInstance().getEventUrl(), RemoteEntity.class, l, "loginAccount", loginAccount, "dev_sn", devSn,
                "room_id", roomId, "status", String.valueOf(status));
    }

    public static void registerPush(String loginAccount, String brand, String token, IHttpListener<Response> l) {
        post(ConfigManager.getInstance().getModifyInfoUrl(), Response.class, l, "loginAccount", loginAccount, "brand", brand, "token", token);
    }

    /**
     * form must have even length; an odd count throws inside the try and ends in onFail. Example:
     * ("account", "a b", "type", "1") gives the body account=a+b&type=1.
     */
    private static <T> void post(final String url, final Type type, final IHttpListener<T> l, final String... form) {
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                Object result;
                // Stays -1 when the failure comes before a response code is read.
                int code = -1;
                try {
                    StringBuilder body = new StringBuilder();
                    for (int i = 0; i < form.length; i += 2) {
                        // Only values are URL-encoded, names are sent as given, and a null value
                        // is sent as empty.
                        body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1] == null ? "" : form[i + 1], "UTF-8"));
                    }
                    HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                    c.setConnectTimeout(10000);
                    c.setReadTimeout(10000);
                    c.setDoOutput(true);
                    c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = c.getOutputStream()) {
                        out.write(body.toString().getBytes("UTF-8"));
                    }
                    // For an error status, getInputStream below throws, so onFail gets that
                    // status.
                    code = c.getResponseCode();
                    ByteArrayOutputStream text = new ByteArrayOutputStream();
                    try (InputStream in = c.getInputStream()) {
                        byte[] buf = new byte[4096];
                        // read returns -1 at the end of the stream, which ends the loop.
                        for (int n; (n = in.read(buf)) > 0; ) text.write(buf, 0, n);
                    }
                    result = new Gson().fromJson(text.toString("UTF-8"), type);
                    // Gson returns null for an empty body, so that becomes a failure too.
                    if (result == null) throw new IllegalStateException("empty reply");
                } catch (Exception e) {
                    // One Object carries either the parsed reply or the exception to the main
                    // thread.
                    result = e;
                }
                final Object r = result;
                final int status = code;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (r instanceof Exception) {
                            // String.valueOf turns a null message into the text "null".
                            l.onFail(status, String.valueOf(((Exception) r).getMessage()));
                        } else {
                            // Unchecked: the type each caller passes must produce the T its
                            // listener expects.
                            @SuppressWarnings("unchecked") T t = (T) r;
                            l.onSuccess(t);
                        }
                    }
                });
            }
        });
    }
}
