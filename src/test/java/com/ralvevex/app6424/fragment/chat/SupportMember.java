package com.ralvevex.app6424.fragment.chat;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvevex.app6424.server.BackendServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * The business's support member of the stand-in server's data (or another customer it registers), writing to a user
 * through the chat REST API.
 */
public final class SupportMember {

    private final BackendServer mServer;
    private final String mToken;

    private SupportMember(BackendServer server, String token) {
        mServer = server;
        mToken = token;
    }

    /** Signs the support member in (POST Token) and keeps its access token. */
    public static SupportMember signIn(BackendServer server) throws IOException {
        String form = "grant_type=password&role=0&appId=6424&username="
                + URLEncoder.encode("support@ralvevex.example", "UTF-8") + "&password=support-password";
        JsonObject tokens = call(server, "POST", "Token", null, "application/x-www-form-urlencoded", form);
        return new SupportMember(server, tokens.get("access_token").getAsString());
    }

    /** Registers another customer of the app (POST account/register) and keeps its access token. */
    public static SupportMember newCustomer(BackendServer server, String email, String password) throws IOException {
        JsonObject tokens = call(server, "POST", "account/register/another-device", null,
                "application/x-www-form-urlencoded", "AppId=6424&email=" + URLEncoder.encode(email, "UTF-8")
                        + "&Password=" + URLEncoder.encode(password, "UTF-8"));
        return new SupportMember(server, tokens.get("access_token").getAsString());
    }

    /** Sends a text to the member with the given id (POST Chat/App); the server opens their conversation if needed. */
    public JsonObject send(int userId, String text) throws IOException {
        return call(mServer, "POST", "Chat/App", mToken, "application/json",
                "{\"body\":\"" + text + "\",\"attachments\":[],\"members\":[{\"id\":" + userId + "}]}");
    }

    /** Sends an image already on the uploads host to the member with the given id, as a message of its own. */
    public JsonObject sendImage(int userId, String fileName) throws IOException {
        return call(mServer, "POST", "Chat/App", mToken, "application/json", "{\"body\":\"\",\"attachments\":"
                + "[{\"type\":0,\"fileName\":\"" + fileName + "\"}],\"members\":[{\"id\":" + userId + "}]}");
    }

    private static JsonObject call(BackendServer server, String method, String path, String token, String type,
                                   String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("appId", "6424");
        connection.setRequestProperty("Content-Type", type);
        if (token != null) {
            connection.setRequestProperty("Authorization", "bearer " + token);
        }
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        if (connection.getResponseCode() != 200) {
            throw new IOException(path + " answered " + connection.getResponseCode());
        }
        try (InputStream in = connection.getInputStream()) {
            return new JsonParser().parse(new java.io.InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
