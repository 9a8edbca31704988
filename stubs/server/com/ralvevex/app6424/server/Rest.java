/*
 * Part of the backend stand-in server (stubs/server), not of the app: the REST host. It routes the
 * paths under /api/ that RalveVexApi names, keeps each app's trial and fee check and the token
 * check, and writes the error shape ResponseSubscriber reads.
 */
package com.ralvevex.app6424.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Matches "METHOD path/{param}" routes (a literal segment wins over a parameter), then runs the
 * handler under the state's lock.
 */
final class Rest implements HttpHandler {

    /** Answers one request; a null result is written as JSON null, OK as an empty object. */
    interface Handler {
        Object handle(Call call) throws Exception;
    }

    static final Object OK = new JsonObject();

    /** An error answer: {"message": ...} with the given status. */
    static final class ApiError extends RuntimeException {
        final int mStatus;

        ApiError(int status, String message) {
            super(message);
            mStatus = status;
        }
    }

    static ApiError bad(String message) {
        return new ApiError(400, message);
    }

    private static final class Route {
        final String mMethod;
        final String[] mSegments;
        final Handler mHandler;

        Route(String method, String path, Handler handler) {
            mMethod = method;
            mSegments = path.split("/", -1);
            mHandler = handler;
        }
    }

    private final List<Route> mRoutes = new ArrayList<>();
    private final ServerState mState;
    private final String mPrefix;

    Rest(ServerState state, String prefix) {
        mState = state;
        mPrefix = prefix;
    }

    /** Adds a route, e.g. add("GET Feed/{id}/Likes", handler). */
    void add(String route, Handler handler) {
        int space = route.indexOf(' ');
        mRoutes.add(new Route(route.substring(0, space), route.substring(space + 1), handler));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object result;
        try {
            result = dispatch(exchange);
        } catch (ApiError e) {
            status = e.mStatus;
            result = e.mStatus == 401 ? Json.obj("message", "Authorization has been denied for this request.")
                    : Json.obj("message", e.getMessage(), "error", e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            result = Json.obj("message", "AN_INTERNAL_SERVER_ERROR");
        }
        byte[] body = Json.GSON.toJson(Json.tree(result)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, status, body);
    }

    private Object dispatch(HttpExchange exchange) throws Exception {
        String rawPath = exchange.getRequestURI().getRawPath();
        String[] segments = rawPath.substring(rawPath.indexOf(mPrefix) + mPrefix.length()).split("/", -1);
        Route best = null;
        Map<String, String> bestParams = null;
        int bestScore = -1;
        for (Route route : mRoutes) {
            if (!route.mMethod.equals(exchange.getRequestMethod()) || route.mSegments.length != segments.length) {
                continue;
            }
            Map<String, String> params = new HashMap<>();
            int score = 0;
            boolean match = true;
            for (int i = 0; i < segments.length && match; i++) {
                String expected = route.mSegments[i];
                if (expected.startsWith("{")) {
                    params.put(expected.substring(1, expected.length() - 1), decode(segments[i]));
                } else {
                    match = expected.equalsIgnoreCase(segments[i]);
                    score++;
                }
            }
            if (match && score > bestScore) {
                best = route;
                bestParams = params;
                bestScore = score;
            }
        }
        if (best == null) {
            throw new ApiError(404, "No such endpoint: " + exchange.getRequestMethod() + " " + rawPath);
        }
        Call call = new Call(mState, exchange, segments[0], bestParams, readAll(exchange.getRequestBody()));
        synchronized (mState) {
            call.checkApp();
            return best.mHandler.handle(call);
        }
    }

    /** The request as a handler sees it: tenant, caller, parameters and body. */
    static final class Call {
        final ServerState mState;
        final Headers mHeaders;
        final Map<String, String> mPath;
        final Map<String, String> mQuery;
        final byte[] mBody;
        final String mArea;
        final String mRoot;
        ServerState.Tenant mApp;
        private JsonObject mCaller;

        Call(ServerState state, HttpExchange exchange, String area, Map<String, String> path, byte[] body) {
            mState = state;
            mHeaders = exchange.getRequestHeaders();
            mArea = area;
            mPath = path;
            mQuery = parseForm(exchange.getRequestURI().getRawQuery());
            mBody = body;
            mRoot = "http://" + exchange.getLocalAddress().getAddress().getHostAddress() + ":"
                    + exchange.getLocalAddress().getPort() + "/";
        }

        /**
         * The tenant is the app of the appId header, or of the app id in the path where the
         * route names one. Every app, each call, goes through its trial and fee check; only the
         * store, which is the platform's and not an app's, is outside it.
         */
        void checkApp() {
            String auth = mHeaders.getFirst("Authorization");
            if (auth != null && auth.regionMatches(true, 0, "bearer ", 0, 7)) {
                mCaller = mState.userByToken(auth.substring(7).trim());
            }
            String pathApp = mPath.get("appId");
            String id = pathApp != null && !"Store".equalsIgnoreCase(mArea) ? pathApp : mHeaders.getFirst("appId");
            try {
                mApp = id == null ? null : mState.app(Integer.parseInt(id.trim()));
            } catch (NumberFormatException e) {
                mApp = null;
            }
            if ("Store".equalsIgnoreCase(mArea)) {
                return;
            }
            if (mApp == null) {
                if ("Application".equalsIgnoreCase(mArea)) {
                    return; // AppConfigV2 answers null for an app that doesn't exist
                }
                throw bad("ERROR_APP_ID_IS_INVALID");
            }
            String blocked = mApp.blockReason(System.currentTimeMillis());
            if (blocked != null) {
                throw new ApiError(403, blocked);
            }
        }

        /** The caller, or a 401 when no valid access token of this app came with the call. */
        JsonObject me() {
            JsonObject caller = caller();
            if (caller == null) {
                throw new ApiError(401, "unauthorized");
            }
            return caller;
        }

        /** The caller, or null for an anonymous call. */
        JsonObject caller() {
            return mCaller != null && mApp != null && Json.i(mCaller, "_appId") == mApp.mId ? mCaller : null;
        }

        int myId() {
            JsonObject caller = caller();
            return caller == null ? 0 : Json.i(caller, "id");
        }

        String path(String name) {
            return mPath.get(name);
        }

        int pathInt(String name) {
            try {
                return Integer.parseInt(mPath.get(name));
            } catch (NumberFormatException e) {
                throw bad("Bad path value: " + mPath.get(name));
            }
        }

        String query(String name) {
            return mQuery.get(name);
        }

        Integer queryInt(String name) {
            String value = mQuery.get(name);
            return value == null || value.isEmpty() || "null".equals(value) ? null : (int) Double.parseDouble(value);
        }

        String header(String name) {
            return mHeaders.getFirst(name);
        }

        JsonElement json() {
            return new JsonParser().parse(new String(mBody, StandardCharsets.UTF_8));
        }

        JsonObject body() {
            JsonElement element = json();
            if (element == null || !element.isJsonObject()) {
                throw bad("A JSON object is expected");
            }
            return element.getAsJsonObject();
        }

        Map<String, String> form() {
            return parseForm(new String(mBody, StandardCharsets.UTF_8));
        }
    }

    static Map<String, String> parseForm(String text) {
        Map<String, String> result = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return result;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                result.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            } else if (!pair.isEmpty()) {
                result.put(decode(pair), "");
            }
        }
        return result;
    }

    static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) > 0) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /** Writes a small HTML page (the sign-in and payment pages). */
    static void html(HttpExchange exchange, String title, String body) throws IOException {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title>"
                + "<meta name=\"viewport\" content=\"width=device-width\"></head><body><h1>" + title + "</h1>"
                + body + "</body></html>";
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        send(exchange, 200, page.getBytes(StandardCharsets.UTF_8));
    }

    static void redirect(HttpExchange exchange, String location) throws IOException {
        exchange.getResponseHeaders().set("Location", location);
        send(exchange, 302, new byte[0]);
    }

    static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;");
    }
}
