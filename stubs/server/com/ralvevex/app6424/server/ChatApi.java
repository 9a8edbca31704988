/*
 * Part of the backend stand-in server (stubs/server), not of the app: chat conversations and
 * messages over REST, and the chat channel the SignalR stand-in client listens
 * on (long polling): a message, typing or seen state posted through REST reaches the other
 * members' clients as addMessage, IsTyping, Seen.
 */
package com.ralvevex.app6424.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import static com.ralvevex.app6424.server.Rest.bad;

/** Registers the chat routes; the Channel delivers their events. */
final class ChatApi {

    private ChatApi() {
    }

    static void register(Rest rest, Channel channel) {
        rest.add("GET Chat/App", c -> {
            JsonArray result = new JsonArray();
            for (JsonObject conversation : mine(c)) {
                result.add(conversation(c, conversation));
            }
            return result;
        });
        rest.add("GET Chat/App/Support", c -> {
            JsonObject admin = admin(c);
            for (JsonObject conversation : mine(c)) {
                if (admin != null && members(conversation).contains(Json.i(admin, "id"))) {
                    return conversation(c, conversation);
                }
            }
            return null;
        });
        rest.add("GET v2/Chat/App/{conversationId}", c -> {
            JsonObject conversation = member(c, c.path("conversationId"));
            List<JsonObject> messages = new ArrayList<>();
            for (JsonObject message : ServerState.reversed(messages(c, conversation))) {
                messages.add(message);
            }
            return Json.page(messages, "id", c.query("messageId"), null, m -> message(c, m, c.myId()));
        });
        rest.add("POST Chat/App", c -> {
            JsonObject me = c.me();
            JsonObject body = c.body();
            if (FeedApi.isBlank(Json.s(body, "body")) && Json.a(body, "attachments").size() == 0
                    && !Json.has(body, "location")) {
                throw bad("The message is empty");
            }
            JsonObject conversation = Json.has(body, "conversationId") ? member(c, Json.s(body, "conversationId"))
                    : open(c, body);
            JsonObject message = Json.obj("id", c.mState.nextId(), "createdOn", System.currentTimeMillis(),
                    "conversationId", Json.s(conversation, "conversationId"), "body", Json.s(body, "body"),
                    "attachments", Json.a(body, "attachments"), "randomId", Json.s(body, "randomId"),
                    "type", Json.has(body, "location") ? "1" : "0", "location", body.get("location"),
                    "_ownerId", Json.i(me, "id"), "_seen", false);
            c.mApp.list("messages").add(message);
            JsonObject unread = Json.o(conversation, "_unread");
            for (int id : members(conversation)) {
                if (id != Json.i(me, "id")) {
                    unread.addProperty(String.valueOf(id), Json.i(unread, String.valueOf(id)) + 1);
                    channel.push(id, "addMessage", message(c, message, id));
                }
            }
            return message(c, message, Json.i(me, "id"));
        });
        rest.add("PUT Chat/App", c -> {
            JsonObject body = c.body();
            JsonObject message = own(c, Json.i(body, "id"));
            message.addProperty("body", Json.s(body, "body"));
            return message(c, message, c.myId());
        });
        rest.add("DELETE Chat/App", c -> {
            Integer id = c.queryInt("messageId");
            JsonObject message = own(c, id == null ? 0 : id);
            c.mApp.list("messages").remove(message);
            return message(c, message, c.myId());
        });
        rest.add("PUT Chat/IsTyping", c -> {
            JsonObject conversation = member(c, Json.s(c.body(), "conversationId"));
            for (int id : members(conversation)) {
                if (id != c.myId()) {
                    channel.push(id, "IsTyping", Json.obj("conversationId", Json.s(conversation, "conversationId"),
                            "member", ServerState.member(c.me())));
                }
            }
            return Rest.OK;
        });
        rest.add("PUT Chat/Seen", c -> {
            JsonObject body = c.body();
            JsonObject conversation = member(c, Json.s(body, "conversationId"));
            int upTo = Json.i(body, "messageId");
            for (JsonObject message : messages(c, conversation)) {
                if (Json.i(message, "id") <= upTo && Json.i(message, "_ownerId") != c.myId()) {
                    message.addProperty("_seen", true);
                }
            }
            Json.o(conversation, "_unread").addProperty(String.valueOf(c.myId()), 0);
            for (int id : members(conversation)) {
                if (id != c.myId()) {
                    channel.push(id, "Seen", Json.obj("conversationId", Json.s(conversation, "conversationId"),
                            "messageId", upTo));
                }
            }
            return Rest.OK;
        });
        rest.add("GET v2/Chat/App", c -> {
            String search = lower(c.query("search"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject conversation : mine(c)) {
                for (int id : members(conversation)) {
                    JsonObject user = c.mState.user(id);
                    if (id != c.myId() && user != null && lower(ServerState.fullName(user)).contains(search)
                            && !found.contains(conversation)) {
                        found.add(conversation);
                    }
                }
            }
            return Json.page(found, "conversationId", c.query("conversationId"), c.queryInt("count"),
                    conversation -> conversation(c, conversation));
        });
        rest.add("GET v2/Chat/App/Search", c -> {
            c.me();
            List<JsonObject> found = users(c, c.query("search"));
            return Json.page(found, "id", c.query("clientId"), c.queryInt("count"), user -> Json.obj(
                    "id", Json.i(user, "id"), "firstName", Json.s(user, "firstName"),
                    "lastName", Json.s(user, "lastName"), "imageName", Json.s(user, "imageName"),
                    "memberType", Json.i(user, "_role")));
        });
        rest.add("GET Client/App/Search", c -> {
            c.me();
            JsonArray result = new JsonArray();
            for (JsonObject user : users(c, c.query("keywords"))) {
                result.add(Json.obj("id", Json.i(user, "id"), "imageName", Json.s(user, "imageName"),
                        "firstName", Json.s(user, "firstName"), "lastName", Json.s(user, "lastName"),
                        "email", Json.s(user, "email"), "phoneNumber", Json.s(user, "phoneNumber")));
            }
            return result;
        });
    }

    private static String lower(String text) {
        return text == null ? "" : text.trim().toLowerCase();
    }

    /** The app's other users whose name or e-mail holds the text. */
    private static List<JsonObject> users(Rest.Call c, String text) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject user : c.mState.usersOf(c.mApp.mId)) {
            if (Json.i(user, "id") != Json.i(c.me(), "id") && (lower(ServerState.fullName(user)).contains(lower(text))
                    || lower(Json.s(user, "email")).contains(lower(text)))) {
                result.add(user);
            }
        }
        return result;
    }

    /** The app's admin (the business's support member). */
    private static JsonObject admin(Rest.Call c) {
        for (JsonObject user : c.mState.usersOf(c.mApp.mId)) {
            if (Json.i(user, "_role") == 0) {
                return user;
            }
        }
        return null;
    }

    private static Set<Integer> members(JsonObject conversation) {
        return new HashSet<>(Json.ints(Json.a(conversation, "_members")));
    }

    private static List<JsonObject> messages(Rest.Call c, JsonObject conversation) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject message : c.mApp.list("messages")) {
            if (Json.s(conversation, "conversationId").equals(Json.s(message, "conversationId"))) {
                result.add(message);
            }
        }
        return result;
    }

    private static long lastActivity(Rest.Call c, JsonObject conversation) {
        List<JsonObject> messages = messages(c, conversation);
        return messages.isEmpty() ? 0 : Json.l(messages.get(messages.size() - 1), "createdOn");
    }

    /** The caller's conversations, latest message first. */
    private static List<JsonObject> mine(Rest.Call c) {
        int me = Json.i(c.me(), "id");
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject conversation : c.mApp.list("conversations")) {
            if (members(conversation).contains(me)) {
                result.add(conversation);
            }
        }
        result.sort((a, b) -> Long.compare(lastActivity(c, b), lastActivity(c, a)));
        return result;
    }

    private static JsonObject member(Rest.Call c, String conversationId) {
        for (JsonObject conversation : mine(c)) {
            if (Json.s(conversation, "conversationId").equals(conversationId)) {
                return conversation;
            }
        }
        throw bad("No such conversation of yours: " + conversationId);
    }

    private static JsonObject own(Rest.Call c, int messageId) {
        JsonObject message = c.mApp.find("messages", "id", messageId);
        if (message == null || Json.i(message, "_ownerId") != Json.i(c.me(), "id")) {
            throw bad("The message is not yours or doesn't exist");
        }
        return message;
    }

    /** The conversation with the requested members: the one they already have, else a new one. */
    private static JsonObject open(Rest.Call c, JsonObject body) {
        Set<Integer> ids = new HashSet<>();
        ids.add(Json.i(c.me(), "id"));
        boolean withAdmin = false;
        for (JsonObject member : Json.objects(Json.a(body, "members"))) {
            JsonObject user = Json.has(member, "id") ? c.mState.user(Json.i(member, "id")) : admin(c);
            if (user == null || Json.i(user, "_appId") != c.mApp.mId) {
                throw bad("ERROR_CLIENT_ID_IS_INCORRECT");
            }
            withAdmin |= Json.i(user, "_role") == 0;
            ids.add(Json.i(user, "id"));
        }
        if (ids.size() < 2) {
            throw bad("ERROR_CLIENT_ID_IS_INCORRECT");
        }
        withAdmin |= Json.i(c.me(), "_role") == 0;
        for (JsonObject conversation : mine(c)) {
            if (members(conversation).equals(ids)) {
                return conversation;
            }
        }
        JsonObject conversation = Json.obj("conversationId", "c-" + c.mState.nextId(), "type", withAdmin ? "2" : "3",
                "_members", new ArrayList<>(ids), "_unread", new JsonObject());
        c.mApp.list("conversations").add(conversation);
        return conversation;
    }

    /** The caller's two-member conversation with a user, or null. */
    static JsonElement conversationWith(Rest.Call c, int userId) {
        if (c.caller() == null) {
            return null;
        }
        Set<Integer> ids = new HashSet<>();
        ids.add(c.myId());
        ids.add(userId);
        for (JsonObject conversation : mine(c)) {
            if (members(conversation).equals(ids)) {
                return conversation(c, conversation);
            }
        }
        return null;
    }

    /** A message as one member sees it (ChatMessage). */
    private static JsonObject message(Rest.Call c, JsonObject message, int viewer) {
        JsonObject result = Json.pubObj(message);
        result.addProperty("isOwn", Json.i(message, "_ownerId") == viewer);
        result.addProperty("status", Json.b(message, "_seen") ? "1" : "0");
        JsonObject owner = c.mState.user(Json.i(message, "_ownerId"));
        result.add("owner", owner == null ? null : ServerState.member(owner));
        return result;
    }

    /** A conversation as the caller sees it (ChatConversationModel). */
    private static JsonObject conversation(Rest.Call c, JsonObject conversation) {
        JsonArray others = new JsonArray();
        for (int id : members(conversation)) {
            if (id != c.myId() && c.mState.user(id) != null) {
                others.add(ServerState.member(c.mState.user(id)));
            }
        }
        List<JsonObject> messages = messages(c, conversation);
        return Json.obj("conversationId", Json.s(conversation, "conversationId"),
                "amountOfNewMessages", Json.i(Json.o(conversation, "_unread"), String.valueOf(c.myId())),
                "type", Json.s(conversation, "type"), "members", others,
                "lastMessage", messages.isEmpty() ? null : message(c, messages.get(messages.size() - 1), c.myId()));
    }

    /**
     * The chat hub's long-polling transport (SignalR 2, protocol 1.3): negotiate, connect, poll,
     * reconnect, start, send, abort. A connection belongs to the account of its bearer_token; an
     * anonymous one (no token) gets nothing. Web sockets and server-sent events are refused.
     */
    static final class Channel implements HttpHandler {
        private static final long POLL_MILLIS = 10000;
        private static final long STALE_MILLIS = 120000;
        private final ServerState mState;
        private final Map<String, Connection> mConnections = new ConcurrentHashMap<>();
        private volatile boolean mClosed;

        private static final class Connection {
            final int mUserId;
            final List<JsonElement> mQueue = new ArrayList<>();
            long mCursor;
            volatile long mLastSeen = System.currentTimeMillis();

            Connection(int userId) {
                mUserId = userId;
            }
        }

        Channel(ServerState state) {
            mState = state;
        }

        /** Queues a hub call for every connection of the user. */
        void push(int userId, String method, JsonElement argument) {
            JsonArray arguments = new JsonArray();
            arguments.add(argument);
            for (Connection connection : mConnections.values()) {
                if (connection.mUserId == userId) {
                    synchronized (connection) {
                        connection.mQueue.add(Json.obj("H", "ChatHub", "M", method, "A", arguments));
                        connection.notifyAll();
                    }
                }
            }
        }

        void close() {
            mClosed = true;
            for (Connection connection : mConnections.values()) {
                synchronized (connection) {
                    connection.notifyAll();
                }
            }
        }

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            String path = exchange.getRequestURI().getPath();
            String action = path.substring(path.lastIndexOf('/') + 1);
            Map<String, String> query = Rest.parseForm(exchange.getRequestURI().getRawQuery());
            Rest.readAll(exchange.getRequestBody());
            JsonElement answer;
            int status = 200;
            Connection connection = mConnections.get(String.valueOf(query.get("connectionToken")));
            if ("negotiate".equals(action)) {
                answer = negotiate(query.get("bearer_token"));
                status = answer == null ? 401 : 200;
            } else if (("connect".equals(action) || "reconnect".equals(action) || "poll".equals(action))
                    && connection != null && "longPolling".equals(query.get("transport"))) {
                answer = "connect".equals(action) ? Json.obj("C", String.valueOf(connection.mCursor), "S", 1,
                        "M", new JsonArray()) : poll(connection);
            } else if ("start".equals(action) || "ping".equals(action)) {
                answer = Json.obj("Response", "start".equals(action) ? "started" : "pong");
            } else if ("send".equals(action) || "abort".equals(action)) {
                if ("abort".equals(action) && connection != null) {
                    mConnections.values().remove(connection);
                }
                answer = new JsonObject();
            } else {
                answer = Json.obj("Message", "Unsupported: " + action + " " + query.get("transport"));
                status = 400;
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            Rest.send(exchange, status, Json.GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        }

        private JsonElement negotiate(String token) {
            int userId = 0;
            if (token != null && !token.isEmpty() && !"null".equals(token)) {
                synchronized (mState) {
                    JsonObject user = mState.userByToken(token);
                    if (user == null) {
                        return null;
                    }
                    userId = Json.i(user, "id");
                }
            }
            long now = System.currentTimeMillis();
            mConnections.values().removeIf(connection -> now - connection.mLastSeen > STALE_MILLIS);
            String id = UUID.randomUUID().toString();
            mConnections.put(id, new Connection(userId));
            // TryWebSockets is fixed to false here. A real SignalR 2 server sets it to true when
            // the host supports web sockets, and clients then try that transport first.
            return Json.obj("Url", "/chat/api/signalr/signalr", "ConnectionToken", id, "ConnectionId", id,
                    "KeepAliveTimeout", 20.0, "DisconnectTimeout", 30.0,
                    "TryWebSockets", false, "ProtocolVersion", "1.3", "TransportConnectTimeout", 5.0,
                    "LongPollDelay", 0.0);
        }

        /** Holds the poll until a hub call is queued or POLL_MILLIS pass. */
        private JsonElement poll(Connection connection) {
            JsonArray messages = new JsonArray();
            synchronized (connection) {
                long until = System.currentTimeMillis() + POLL_MILLIS;
                while (connection.mQueue.isEmpty() && !mClosed && System.currentTimeMillis() < until) {
                    try {
                        connection.wait(Math.max(1, until - System.currentTimeMillis()));
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        break;
                    }
                }
                for (JsonElement message : connection.mQueue) {
                    messages.add(message);
                }
                connection.mCursor += connection.mQueue.size();
                connection.mQueue.clear();
                connection.mLastSeen = System.currentTimeMillis();
            }
            return Json.obj("C", String.valueOf(connection.mCursor), "M", messages);
        }
    }
}
