package com.lidroid.xutils.http;

import android.net.Uri;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for xUtils 2's RequestParams: query-string parameters go into the URL (UTF-8, whatever the
 * method), body parameters (files) into a multipart body.
 */
public class RequestParams {
    private final StringBuilder query = new StringBuilder();
    private final Map<String, File> files = new LinkedHashMap<>();

    /** A null value is sent as the bare name. */
    public void addQueryStringParameter(String name, String value) {
        query.append(query.length() == 0 ? "" : "&").append(Uri.encode(name))
                .append(value == null ? "" : "=" + Uri.encode(value));
    }

    public void addBodyParameter(String name, File file) {
        files.put(name, file);
    }

    public String getQueryString() {
        return query.toString();
    }

    public Map<String, File> getBodyFiles() {
        return files;
    }
}
