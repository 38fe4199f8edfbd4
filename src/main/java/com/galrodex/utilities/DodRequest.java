/*
 * Sends form-encoded POST requests, starting a new thread for each call, and reports the outcome
 * through RequestCallback. The callbacks therefore run on that worker thread, not on the thread
 * that called request.
 */
package com.galrodex.utilities;

import android.util.Pair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONObject;

/**
 * HTTP requests to the platform's servers, made off the main thread.
 */
public class DodRequest {
    /**
     * POSTs params form-encoded to url. A 2xx answer is parsed as a JSONObject and handed to
     * onSuccess; any other status, or an exception, goes to onFail with its message.
     */
    public static void request(String url, List<Pair<String, String>> params, RequestCallback callback) {
        new Thread(() -> {
            try {
                StringBuilder form = new StringBuilder();
                for (Pair<String, String> param : params) {
                    // The separator goes before every pair but the first, so [(a,1),(b,"x y")]
                    // gives a=1&b=x+y.
                    if (form.length() > 0) {
                        form.append('&');
                    }
                    // A null value is sent as an empty value ("key="), not as the text null. A
                    // null key makes encode throw, and the catch sends that to onFail.
                    form.append(URLEncoder.encode(param.first, "UTF-8")).append('=')
                            .append(URLEncoder.encode(param.second == null ? "" : param.second, "UTF-8"));
                }
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                }
                int status = connection.getResponseCode();
                // Integer division keeps only the hundreds digit, so 200 to 299 pass, while 304 or
                // 404 reach onFail as "HTTP 304" or "HTTP 404".
                if (status / 100 != 2) {
                    callback.onFail("HTTP " + status);
                    return;
                }
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    in.transferTo(body);
                }
                // A 2xx body that is not a JSON object throws JSONException, which the catch below
                // passes to onFail.
                callback.onSuccess(new JSONObject(body.toString("UTF-8")));
            } catch (Exception e) {
                // Every failure, including one thrown inside onSuccess, arrives here with the
                // exception's message, which may be null.
                callback.onFail(e.getMessage());
            }
        }).start();
    }
}
