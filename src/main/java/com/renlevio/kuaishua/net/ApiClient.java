/*
 * Posts URL-encoded forms to named endpoints: post runs request on a pooled thread, and request
 * turns the JSON reply into a Runnable posted to the callback's main-thread Handler. A reply code
 * of 0 means success; any other code is a failure carrying the reply's message.
 */
package com.renlevio.kuaishua.net;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ApiClient {
    private static final ApiClient INSTANCE = new ApiClient();
    /**
     * Cached pool, so concurrent calls run in parallel and their callbacks may arrive in any
     * order.
     */
    private final Executor executor = Executors.newCachedThreadPool();

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    public void sendSmsCode(String phone, String deviceId, ResultCallback callback) {
        post("sendSmsCode", callback, "phone", phone, "deviceId", deviceId);
    }

    public void login(String phone, String code, String inviteCode, String pushId, ResultCallback callback) {
        post("login", callback, "phone", phone, "code", code, "inviteCode", inviteCode, "pushId", pushId);
    }

    public void getMusicStyles(String token, ResultCallback callback) {
        post("musicStyles", callback, "token", token);
    }

    public void perfectUserInfo(ResultCallback callback, String nickName, String birthDay, String sex, String headPicUrl,
                                String userStyles, String token, String avatarUrl, String ext1, String ext2, String ext3) {
        post("perfectUserInfo", callback, "nickName", nickName, "birthDay", birthDay, "sex", sex, "headPicUrl", headPicUrl,
                "userStyles", userStyles, "token", token, "avatarUrl", avatarUrl, "ext1", ext1, "ext2", ext2, "ext3", ext3);
    }

    private void post(String path, ResultCallback callback, String... params) {
        executor.execute(() -> callback.handler.post(request(path, callback, params)));
    }

    private Runnable request(String path, ResultCallback callback, String... params) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < params.length; i += 2) {
                // params alternate key and value, and a null value is sent empty; e.g. ("phone",
                // "138 0", "deviceId", null) gives phone=138+0&deviceId=& with a trailing &.
                form.append(params[i]).append('=').append(URLEncoder.encode(params[i + 1] == null ? "" : params[i + 1], "UTF-8")).append('&');
            }
            // The base URL is re-read from the api.baseUrl system property on each request.
            URLConnection connection = new URL(System.getProperty("api.baseUrl", "http://127.0.0.1:8080/") + path).openConnection();
            connection.setDoOutput(true);
            connection.getOutputStream().write(form.toString().getBytes("UTF-8"));
            // An HTTP error status makes getInputStream throw, which lands in the catch as code
            // -1.
            String body = new String(connection.getInputStream().readAllBytes(), "UTF-8");
            JsonObject reply = JsonParser.parseString(body).getAsJsonObject();
            int code = reply.get("code").getAsInt();
            if (code != 0) return () -> callback.onFailure(code, reply.get("message").getAsString());
            // A String callback gets the raw body; other types get the whole envelope mapped by
            // Gson, hence the beans' databody field.
            Object result = callback.type == String.class ? body : new Gson().fromJson(body, callback.type);
            return () -> callback.onSuccess(result);
        } catch (Exception e) {
            // Any failure, including a missing code key, bad JSON or an odd params count, reaches
            // onFailure as -1 with the exception text.
            return () -> callback.onFailure(-1, e.toString());
        }
    }
}
