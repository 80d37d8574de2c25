/*
 * Appends the query string to the URL, sends attached files as a multipart body, and turns any
 * status of 300 or more into a failure.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Stand-in for xUtils 2's HttpUtils: each send is one HttpURLConnection request on its own thread, with
 * the reply text (UTF-8) or the error handed to the callback on the main thread. Nothing is cached.
 */
public class HttpUtils {
    private final int timeout;

    public HttpUtils(int connTimeout) {
        timeout = connTimeout;
    }

    public HttpUtils configCurrentHttpCacheExpiry(long expiry) {
        return this;
    }

    /**
     * Returns nothing and calls only onSuccess or onFailure; xUtils 2's send returns an
     * HttpHandler that can cancel the request, and it calls onStart first.
     */
    public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params, final RequestCallBack<T> callBack) {
        new Thread(() -> {
            Runnable done;
            try {
                @SuppressWarnings("unchecked")
                ResponseInfo<T> info = new ResponseInfo<>((T) request(method, url, params));
                done = () -> callBack.onSuccess(info);
            } catch (IOException e) {
                HttpException error = new HttpException(e.toString(), e);
                done = () -> callBack.onFailure(error, e.toString());
            }
            new Handler(Looper.getMainLooper()).post(done);
        }).start();
    }

    private String request(HttpRequest.HttpMethod method, String url, RequestParams params) throws IOException {
        String query = params.getQueryString();
        HttpURLConnection c = (HttpURLConnection) new URL(query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query).openConnection();
        c.setConnectTimeout(timeout);
        c.setReadTimeout(timeout);
        c.setRequestMethod(method.name());
        if (!params.getBodyFiles().isEmpty()) {
            String boundary = "----xutils" + System.nanoTime();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            try (OutputStream out = c.getOutputStream()) {
                for (Map.Entry<String, File> f : params.getBodyFiles().entrySet()) {
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + f.getKey() + "\"; filename=\""
                            + f.getValue().getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                    try (InputStream in = new FileInputStream(f.getValue())) {
                        copy(in, out);
                    }
                    out.write("\r\n".getBytes("UTF-8"));
                }
                out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
            }
        }
        int code = c.getResponseCode();
        if (code >= 300) {
            throw new IOException("HTTP " + code + " " + c.getResponseMessage());
        }
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            copy(in, reply);
        }
        return reply.toString("UTF-8");
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
    }
}
