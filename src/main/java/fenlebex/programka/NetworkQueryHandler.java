/*
 * Sends one query to the server and hands back the reply: makeQuery turns the map into a JSON
 * body, posts it on a new thread, and ends in one QueryCallback call for each of four outcomes.
 * Those outcomes are a non-200 status, an IOException, a reply that does not parse as a JSON
 * object, or a parsed object. Resource texts are read before the thread starts. The connection is
 * closed before the reply is parsed, and the callback runs on the worker thread.
 */
package fenlebex.programka;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends one query to the server at the string url_json: the map goes out as one JSON object in a
 * POST, off the main thread, and the reply's JSON object comes back through the callback, on that
 * same background thread.
 */
public class NetworkQueryHandler {

    /**
     * Used only in makeQuery, to read the server address and the three error prefixes from
     * resources.
     */
    private final Context mContext;

    public interface QueryCallback {
        void onSuccess(JSONObject jsonObject);

        void onError(String errorMessage);
    }

    public NetworkQueryHandler(Context context) {
        this.mContext = context;
    }

    public void makeQuery(Map<String, String> myMap, QueryCallback callback) {
        // The texts are read here, on the caller's thread, while the context is certainly alive.
        String url = mContext.getString(R.string.url_json);
        String errorNetwork = mContext.getString(R.string.error_network);
        String errorServer = mContext.getString(R.string.error_server);
        String errorJson = mContext.getString(R.string.error_json);
        // The body is fixed here, before the thread starts, so changes the caller makes to the map
        // afterwards do not reach the request. For example, {action=user_login} becomes
        // {"action":"user_login"}.
        String body = new JSONObject(myMap).toString();
        new Thread(() -> {
            String reply;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try {
                    connection.setRequestMethod("POST");
                    // Passing either limit (10 s to connect, 15 s to read) throws a
                    // SocketTimeoutException, an IOException, so it ends in onError with the
                    // network prefix.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(15000);
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.getBytes(StandardCharsets.UTF_8));
                    }
                    // Any status other than 200, even another 2xx, counts as a failure. For
                    // example, 201 gives errorServer followed by "201".
                    int status = connection.getResponseCode();
                    if (status != HttpURLConnection.HTTP_OK) {
                        callback.onError(errorServer + status);
                        // This return still passes through the finally below, so the connection is
                        // disconnected on this path too.
                        return;
                    }
                    try (InputStream in = connection.getInputStream()) {
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        byte[] buffer = new byte[8192];
                        // read returns -1 at the end of the stream, which ends the loop. Each pass
                        // appends only the n bytes actually read.
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            bytes.write(buffer, 0, n);
                        }
                        // The bytes are decoded only after all of them are in, so a multi-byte
                        // UTF-8 character split across two reads is still decoded whole.
                        reply = bytes.toString(StandardCharsets.UTF_8.name());
                    }
                } finally {
                    // Runs on every way out of the inner try: normal end, the non-200 return, and
                    // an IOException on the way to the catch below.
                    connection.disconnect();
                }
            } catch (IOException e) {
                callback.onError(errorNetwork + e.getMessage());
                return;
            }
            JSONObject jsonObject;
            try {
                // Parsing happens after disconnect. A reply that is empty text or a JSON array
                // throws JSONException here and ends in onError with the JSON prefix.
                jsonObject = new JSONObject(reply);
            } catch (JSONException e) {
                callback.onError(errorJson + e.getMessage());
                return;
            }
            // Because this runs on the worker thread, a callback that changes views has to pass
            // that work to the main thread itself.
            callback.onSuccess(jsonObject);
        }).start();
    }
}
