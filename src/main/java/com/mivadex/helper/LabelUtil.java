/*
 * Fetches a URL with query parameters on a new thread and passes the response text, or an error
 * message, to a callback. Each get call builds the query, opens an HttpURLConnection, checks the
 * status class, then collects the body in a byte buffer and decodes it as UTF-8.
 */
package com.mivadex.helper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * HTTP GET on a background thread; the callbacks run on that thread.
 */
public class LabelUtil {

    private static LabelUtil instance;

    public static LabelUtil getInstance() {
        if (instance == null) {
            instance = new LabelUtil();
        }
        return instance;
    }

    public interface ResponseCallback {

        void onSuccess(String json);

        void onFailure(String errorMsg);
    }

    /**
     * params are added to the url's query. A status that is not 2xx, or no connection, gives
     * onFailure.
     */
    public void get(final String url, final Map<String, String> params, final ResponseCallback callback) {
        new Thread() {
            @Override
            public void run() {
                try {
                    StringBuilder query = new StringBuilder(url);
                    for (Map.Entry<String, String> param : params.entrySet()) {
                        // '?' starts the query only while the URL has none, so "a?x=1" with {k: v}
                        // gives "a?x=1&k=v"; keys and values are form-encoded, so a space becomes
                        // '+'.
                        query.append(query.indexOf("?") < 0 ? '?' : '&')
                                .append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                                .append(URLEncoder.encode(param.getValue(), "UTF-8"));
                    }
                    HttpURLConnection connection = (HttpURLConnection) new URL(query.toString()).openConnection();
                    int code = connection.getResponseCode();
                    // Integer division keeps only the status class: 204 gives 2 and passes, while
                    // 304 gives 3 and reports "HTTP 304".
                    if (code / 100 != 2) {
                        callback.onFailure("HTTP " + code);
                        return;
                    }
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    // read returns -1 at the end of the stream, which ends the loop.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        body.write(buffer, 0, n);
                    }
                    in.close();
                    callback.onSuccess(body.toString("UTF-8"));
                } catch (IOException e) {
                    // A malformed URL, connection and read errors and an unknown encoding are all
                    // IOExceptions and reach onFailure. Other exceptions, such as a null params
                    // map, end the thread with no callback.
                    callback.onFailure(e.toString());
                }
            }
        }.start();
    }
}
