/*
 * Part of the backend stand-in server (stubs/server), not of the app: everything the server holds,
 * in memory, loaded from data.json beside this class when the server starts.
 */
package com.ralvevex.app6424.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The apps (tenants) with their content lists, the accounts, tokens, devices, uploads and payment
 * pages. Tests may read it to check what the server now holds.
 */
public final class ServerState {

    /** An app's trial: 30 days from its creation. */
    static final long TRIAL_MILLIS = 30L * 24 * 60 * 60 * 1000;
    static final long TOKEN_MILLIS = 24L * 60 * 60 * 1000;
    private static final Pattern LDT_VALUE = Pattern.compile("@L(-?\\d+)T(\\d\\d):(\\d\\d)");
    private static final Pattern MS_VALUE = Pattern.compile("@M(-?\\d+)");

    private final long mStartedOn = System.currentTimeMillis();
    private final Map<Integer, Tenant> mApps = new LinkedHashMap<>();
    private final List<JsonObject> mUsers = new ArrayList<>();
    private final List<JsonObject> mSocialAccounts;
    private final Map<String, Token> mAccessTokens = new HashMap<>();
    private final Map<String, Token> mRefreshTokens = new HashMap<>();
    private final Map<String, JsonObject> mDevices = new HashMap<>();
    private final Map<String, Upload> mUploads = new HashMap<>();
    private final Map<String, JsonObject> mPayments = new HashMap<>();
    private final Set<String> mSeedImages = new HashSet<>();
    private final AtomicInteger mIds = new AtomicInteger(10000);

    /** One app of the platform with its data and content lists. */
    public static final class Tenant {
        public final int mId;
        final long mCreatedOn;
        final boolean mMonthlyFee;
        final JsonObject mData;
        private volatile boolean mStopped;
        private final Map<String, List<JsonObject>> mLists = new HashMap<>();

        Tenant(JsonObject data, long startedOn) {
            mId = Json.i(data, "id");
            mCreatedOn = Json.has(data, "createdOn") ? Json.l(data, "createdOn") : startedOn;
            mMonthlyFee = Json.b(data, "monthlyFee");
            mStopped = Json.b(data, "stopped");
            mData = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : data.entrySet()) {
                JsonElement value = entry.getValue();
                if (value.isJsonArray() && value.getAsJsonArray().size() > 0
                        && value.getAsJsonArray().get(0).isJsonObject()) {
                    mLists.put(entry.getKey(), Json.objects(value.getAsJsonArray()));
                } else {
                    mData.add(entry.getKey(), value);
                }
            }
        }

        /** A content list of this app by name, e.g. "posts", "purchases", "bookings", "pageEmails". */
        public List<JsonObject> list(String name) {
            return mLists.computeIfAbsent(name, key -> new ArrayList<>());
        }

        public JsonObject find(String list, String idKey, Object id) {
            for (JsonObject item : list(list)) {
                if (String.valueOf(id).equals(Json.s(item, idKey))) {
                    return item;
                }
            }
            return null;
        }

        public JsonObject data(String key) {
            return Json.o(mData, key);
        }

        /** The error every call of this app gets, or null while it may run. No fee is ever paid. */
        public String blockReason(long now) {
            if (mStopped) {
                return "ERROR_APPLICATION_IS_STOPPED";
            }
            if (now < mCreatedOn + TRIAL_MILLIS) {
                return null;
            }
            return mMonthlyFee ? "ERROR_MONTHLY_FEE_IS_EXPIRED" : "ERROR_TRIAL_PERIOD_IS_EXPIRED";
        }

        public void setStopped(boolean stopped) {
            mStopped = stopped;
        }
    }

    /** An access token with its refresh token. */
    public static final class Token {
        final String mAccess = UUID.randomUUID().toString().replace("-", "");
        final String mRefresh = UUID.randomUUID().toString().replace("-", "");
        final int mUserId;
        final long mExpires = System.currentTimeMillis() + TOKEN_MILLIS;

        Token(int userId) {
            mUserId = userId;
        }
    }

    /** A stored upload. */
    static final class Upload {
        final byte[] mData;
        final String mType;

        Upload(byte[] data, String type) {
            mData = data;
            mType = type;
        }
    }

    ServerState(String uploadsUrl) throws IOException {
        String text;
        try (InputStream in = ServerState.class.getResourceAsStream("data.json")) {
            text = new String(Rest.readAll(in), StandardCharsets.UTF_8).replace("{uploads}", uploadsUrl);
        }
        JsonObject data = resolve(new JsonParser().parse(text)).getAsJsonObject();
        for (JsonObject app : Json.objects(data.getAsJsonArray("apps"))) {
            mApps.put(Json.i(app, "id"), new Tenant(app, mStartedOn));
        }
        mUsers.addAll(Json.objects(data.getAsJsonArray("users")));
        mSocialAccounts = Json.objects(data.getAsJsonArray("socialAccounts"));
    }

    /** Turns "@L<days>T<HH:mm>" into a local date-time and "@M<minutes>" into epoch ms, from now. */
    private JsonElement resolve(JsonElement element) {
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                entry.setValue(resolve(entry.getValue()));
            }
        } else if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, resolve(array.get(i)));
            }
        } else if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
            String value = element.getAsString();
            Matcher ldt = LDT_VALUE.matcher(value);
            Matcher ms = MS_VALUE.matcher(value);
            if (ldt.matches()) {
                LocalDateTime time = LocalDate.now().plusDays(Integer.parseInt(ldt.group(1)))
                        .atTime(Integer.parseInt(ldt.group(2)), Integer.parseInt(ldt.group(3)));
                return new JsonPrimitive(ldtMillis(time));
            } else if (ms.matches()) {
                return new JsonPrimitive(mStartedOn + Long.parseLong(ms.group(1)) * 60000L);
            } else if (value.matches("(?i).*\\.(png|jpe?g)")) {
                mSeedImages.add(value.substring(value.lastIndexOf('/') + 1));
            }
        }
        return element;
    }

    // --- what tests may read or set ---

    public Tenant app(int id) {
        return mApps.get(id);
    }

    public List<JsonObject> users() {
        return mUsers;
    }

    /** Access tokens by their text; a test may remove one to make it invalid. */
    public Map<String, Token> accessTokens() {
        return mAccessTokens;
    }

    /** Device records by device id: settings, push token, location, installed apps. */
    public Map<String, JsonObject> devices() {
        return mDevices;
    }

    /** Payment pages by id: what they are for and whether they were paid. */
    public Map<String, JsonObject> payments() {
        return mPayments;
    }

    /** A file on the uploads host under folder/name (images, videos, sounds, files), as an upload stores it. */
    public void putUpload(String folder, String name, byte[] data, String type) {
        mUploads.put(folder + "/" + name, new Upload(data, type));
    }

    // --- accounts and tokens ---

    Map<String, Upload> uploads() {
        return mUploads;
    }

    boolean isSeedImage(String name) {
        return mSeedImages.contains(name);
    }

    List<JsonObject> socialAccounts() {
        return mSocialAccounts;
    }

    List<Tenant> apps() {
        return new ArrayList<>(mApps.values());
    }

    int nextId() {
        return mIds.incrementAndGet();
    }

    JsonObject user(int id) {
        for (JsonObject user : mUsers) {
            if (Json.i(user, "id") == id) {
                return user;
            }
        }
        return null;
    }

    List<JsonObject> usersOf(int appId) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject user : mUsers) {
            if (Json.i(user, "_appId") == appId) {
                result.add(user);
            }
        }
        return result;
    }

    JsonObject userByEmail(int appId, String email) {
        for (JsonObject user : usersOf(appId)) {
            if (email != null && email.equalsIgnoreCase(Json.s(user, "email"))) {
                return user;
            }
        }
        return null;
    }

    JsonObject userByToken(String accessToken) {
        Token token = mAccessTokens.get(accessToken);
        if (token == null || token.mExpires < System.currentTimeMillis()) {
            return null;
        }
        return user(token.mUserId);
    }

    /** A new token pair for the user, in the AccessTokenResponseModel shape. */
    JsonObject issueTokens(JsonObject user) {
        Token token = new Token(Json.i(user, "id"));
        mAccessTokens.put(token.mAccess, token);
        mRefreshTokens.put(token.mRefresh, token);
        return Json.obj("access_token", token.mAccess, "refresh_token", token.mRefresh);
    }

    /** Trades a refresh token (once) for a new pair; null when it is unknown. */
    JsonObject refresh(String refreshToken) {
        Token old = refreshToken == null ? null : mRefreshTokens.remove(refreshToken);
        if (old == null || user(old.mUserId) == null) {
            return null;
        }
        mAccessTokens.remove(old.mAccess);
        return issueTokens(user(old.mUserId));
    }

    void revoke(String accessToken) {
        Token token = mAccessTokens.remove(accessToken);
        if (token != null) {
            mRefreshTokens.remove(token.mRefresh);
        }
    }

    JsonObject device(String deviceId) {
        return mDevices.computeIfAbsent(deviceId == null ? "" : deviceId, key -> Json.obj("deviceId", key));
    }

    // --- shapes built from accounts ---

    static String fullName(JsonObject user) {
        String first = Json.s(user, "firstName");
        String last = Json.s(user, "lastName");
        return ((first == null ? "" : first) + " " + (last == null ? "" : last)).trim();
    }

    /** Owner of a post, comment or like: a user, or the business itself when user is null. */
    JsonObject owner(Tenant app, JsonObject user) {
        if (user == null) {
            JsonObject brand = Json.o(app.data("config"), "appBrand");
            return Json.obj("id", app.mId, "userName", Json.s(brand, "name"), "imageName", Json.s(brand, "imageName"));
        }
        return Json.obj("id", Json.i(user, "id"), "userName", fullName(user), "imageName", Json.s(user, "imageName"));
    }

    static JsonObject member(JsonObject user) {
        return Json.obj("id", Json.i(user, "id"), "imageName", Json.s(user, "imageName"),
                "firstName", Json.s(user, "firstName"), "lastName", Json.s(user, "lastName"),
                "memberType", String.valueOf(Json.i(user, "_role")));
    }

    /** Account and AppProfile in one (both read GET Client/AppProfile). */
    JsonObject account(Tenant app, JsonObject user) {
        int id = Json.i(user, "id");
        JsonObject result = Json.pubObj(user);
        result.addProperty("fullName", fullName(user));
        result.addProperty("amountOfFeeds", count(app.list("posts"), "_ownerId", id));
        result.addProperty("amountOfPurchases", count(app.list("purchases"), "_userId", id));
        result.addProperty("amountOfBookings", count(app.list("bookings"), "_userId", id));
        result.addProperty("amountOfWishes", count(app.list("wishes"), "_userId", id));
        return result;
    }

    static int count(List<JsonObject> list, String key, int value) {
        int count = 0;
        for (JsonObject item : list) {
            if (Json.i(item, key) == value) {
                count++;
            }
        }
        return count;
    }

    // --- time: joda LocalDateTime travels as the wall-clock time read as UTC millis ---

    static long ldtMillis(LocalDateTime time) {
        return time.toInstant(ZoneOffset.UTC).toEpochMilli();
    }

    static LocalDateTime ldt(long millis) {
        return LocalDateTime.ofEpochSecond(Math.floorDiv(millis, 1000L), (int) Math.floorMod(millis, 1000L) * 1000000,
                ZoneOffset.UTC);
    }

    /** The local wall-clock time now, as the app's LocalDateTime.now(). */
    static LocalDateTime now() {
        return ldt(nowLdtMillis());
    }

    static long nowLdtMillis() {
        long now = System.currentTimeMillis();
        return now + TimeZone.getDefault().getOffset(now);
    }

    /** The local date of an ordinary epoch ms value. */
    static LocalDate localDate(long epochMillis) {
        return ldt(epochMillis + TimeZone.getDefault().getOffset(epochMillis)).toLocalDate();
    }

    static LocalTime timeOfDay(long millisOfDay) {
        return LocalTime.ofNanoOfDay(Math.floorMod(millisOfDay, 86400000L) * 1000000L);
    }

    static <T> List<T> reversed(List<T> list) {
        List<T> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }
}
