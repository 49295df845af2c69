package com.solrafen.snappii.network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.config.controls.Business;
import com.solrafen.snappii.interfaces.AsyncHandler;
import com.solrafen.snappii.network.commands.CustomUserLoginCommand;
import com.solrafen.snappii.network.commands.MakePayment;
import com.solrafen.snappii.network.commands.ServerCommand;
import com.solrafen.snappii.network.commands.UserLoginCommand;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Talks to the app's backend and search service, at the URLs of the config. Backend commands are
 * synchronous (callers run them off the main thread) and throw when the server cannot be reached;
 * searches run in the background and answer their handler on the main thread.
 */
public class NewSnappiiRequestor {

    private final Gson gson = new Gson();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The callback is not used: the result is returned.
     */
    public SyncCallResult userLogin(UserLoginCommand command, Object callback) throws IOException {
        return call(command);
    }

    /**
     * The callback is not used: the result is returned.
     */
    public SyncCallResult customUserLogin(CustomUserLoginCommand command, Object callback) throws IOException {
        return call(command);
    }

    /**
     * The callback is not used: the result is returned.
     */
    public SyncCallResult makePayment(MakePayment command, Object callback) throws IOException {
        return call(command);
    }

    public void getBusinessesListFromGoogle(String query, AsyncHandler<List<Business>> handler) {
        search("business", query, handler);
    }

    /**
     * The query ends with "site:" and the site's URL; the results are that site's pages.
     */
    public void getSiteFromGoogle(String query, AsyncHandler<List<Business>> handler) {
        search("site", query, handler);
    }

    private SyncCallResult call(ServerCommand command) throws IOException {
        JsonObject request = new JsonObject();
        request.addProperty("command", command.getCommand());
        request.add("params", gson.toJsonTree(command.getParams()));
        JsonObject answer = request(SnappiiApplication.getConfig().getBackendUrl(), request.toString());
        String message = answer.has("message") ? answer.get("message").getAsString() : null;
        JsonObject data = answer.has("data") ? answer.getAsJsonObject("data") : null;
        return new SyncCallResult(answer.get("error").getAsBoolean(), message, data);
    }

    private void search(final String type, final String query, final AsyncHandler<List<Business>> handler) {
        final String searchUrl = SnappiiApplication.getConfig().getSearchUrl();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JsonObject answer = request(searchUrl + "?type=" + type + "&q=" + URLEncoder.encode(query, "UTF-8"), null);
                    final List<Business> businesses = gson.fromJson(answer.get("results"),
                            new TypeToken<List<Business>>() {}.getType());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            handler.onSuccess(businesses);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            handler.onError(e);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * GETs the URL, or POSTs the body as JSON when there is one, and reads the JSON answer.
     */
    private static JsonObject request(String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(body.getBytes("UTF-8"));
                } finally {
                    out.close();
                }
            }
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status + " from " + url);
            }
            Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8");
            try {
                return JsonParser.parseReader(reader).getAsJsonObject();
            } finally {
                reader.close();
            }
        } finally {
            connection.disconnect();
        }
    }
}
