// Small replacement of the yandtran client written for this project: the shared API key and one
// GET request to the translate API (tr.json), answered in JSON.
package com.rmtheis.yandtran;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public abstract class YandexApi {
    protected static final String BASE = "http://translate.yandex.net/api/v1.5/tr.json/";
    protected static String key;

    public static void setKey(String apiKey) {
        key = apiKey;
    }

    protected static String encode(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    /** GETs BASE + method + "?key=..&" + params; an answer whose "code" is not 200 throws with its message. */
    protected static JSONObject get(String method, String params) throws Exception {
        if (key == null)
            throw new IllegalStateException("API key not set");
        URL url = new URL(BASE + method + "?key=" + encode(key) + "&" + params);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in == null)
                throw new Exception("HTTP " + status);
            JSONObject answer;
            try (InputStream body = in) {
                answer = new JSONObject(new String(body.readAllBytes(), StandardCharsets.UTF_8));
            }
            if (answer.optInt("code", status) != 200)
                throw new Exception(answer.optString("message", "HTTP " + status));
            return answer;
        } finally {
            connection.disconnect();
        }
    }
}
