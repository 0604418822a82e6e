/*
 * Wraps a call name, its parameters and the session in one JSON envelope and sends it as a UTF-8
 * JSON POST with HttpURLConnection. The reply text is returned whatever the HTTP status, so
 * success or failure is decided later by the body's own code.
 */
package com.pelvofen.httpclient.client;

import android.content.Context;
import android.text.TextUtils;

import com.lanrelor.resource.AppConfig;
import com.lanrelor.resource.R;
import com.pelvofen.httpclient.adapter.AppResponse;
import com.pelvofen.httpclient.exception.AppHttpException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Builds the request envelope and posts it to the server. The server's address is the setting
 * "server_url" (AppConfig), or else the string resource server_url.
 */
public class HttpClient {

    /** Held while a request's parameters are built. */
    public static Object mLock = new Object();

    /**
     * The application context is kept, so a client held by a request does not pin an Activity.
     */
    private final Context context;

    public HttpClient(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * {"api_name": apiName, "session": session or "", "params": params or {}}.
     */
    public JSONObject getRequestParams(String apiName, JSONObject params, String session) {
        JSONObject envelope = new JSONObject();
        try {
            envelope.put("api_name", apiName);
            // A null session is sent as "" and null params as {}, so both keys are present in
            // every envelope.
            envelope.put("session", session == null ? "" : session);
            envelope.put("params", params == null ? new JSONObject() : params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return envelope;
    }

    /**
     * POSTs body as JSON and returns the reply text. extra is not used.
     */
    public AppResponse post(String body, Object extra) throws AppHttpException {
        // The setting is read on each post, so a changed "server_url" applies to the next request.
        // An empty or missing setting falls back to the resource.
        String url = AppConfig.getInstance(context).get("server_url");
        if (TextUtils.isEmpty(url)) {
            url = context.getString(R.string.server_url);
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // The connect timeout is 15 s and the read timeout 30 s. A timeout is an IOException
            // and so becomes AppHttpException.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            int status = connection.getResponseCode();
            // Statuses below 400 read the normal stream, and others read the error stream. A null
            // error stream gives "", which AppHttpResult then fails to read as JSON.
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            return new AppResponse(in == null ? "" : read(in));
        } catch (IOException e) {
            throw new AppHttpException(e);
        } finally {
            if (connection != null) {
                // The connection is disconnected in finally, on success and on every exception.
                connection.disconnect();
            }
        }
    }

    /**
     * Collects every 4 KB chunk before decoding, so a UTF-8 character split across two reads still
     * decodes correctly. The stream is closed once it reaches the end.
     */
    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }
}
