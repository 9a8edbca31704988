/*
 * Part of the backend stand-in server (stubs/server), not of the app: accounts and tokens, profiles,
 * device settings, push registration, and the plain social
 * sign-in page the app's WebSocialLoginFragment opens.
 */
package com.ralvevex.app6424.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import static com.ralvevex.app6424.server.Rest.bad;

/** Registers the account routes. */
final class AccountApi {

    private static final String[] PROFILE_KEYS = {"firstName", "lastName", "email", "phoneNumber", "birthday",
            "gender", "settings", "address", "imageName", "backgroundImage"};

    private AccountApi() {
    }

    static void register(Rest rest) {
        rest.add("POST Token", c -> {
            Map<String, String> form = c.form();
            if (!"password".equals(form.get("grant_type"))) {
                throw bad("unsupported_grant_type");
            }
            JsonObject user = c.mState.userByEmail(parse(form.get("appId"), c.mApp.mId), form.get("username"));
            if (user == null || !String.valueOf(form.get("password")).equals(Json.s(user, "_password"))
                    || parse(form.get("role"), 1) != Json.i(user, "_role")) {
                throw bad("ERROR_USERNAME_OR_PASSWORD_IS_INVALID");
            }
            return c.mState.issueTokens(user);
        });
        rest.add("POST account/register/{uniqueDeviceIdentifier}", c -> {
            Map<String, String> form = c.form();
            int appId = parse(form.get("AppId"), 0);
            String email = form.get("email");
            String password = form.get("Password");
            if (c.mState.app(appId) == null) {
                throw bad("ERROR_APP_ID_IS_INVALID");
            }
            if (email == null || !email.contains("@") || password == null || password.isEmpty()) {
                throw bad("ERROR_USERNAME_OR_PASSWORD_IS_INVALID");
            }
            if (c.mState.userByEmail(appId, email) != null) {
                throw bad("ERROR_ACCOUNT_WITH_SAME_EMAIL_ALREADY_EXISTS");
            }
            JsonObject user = newUser(c.mState, appId, email, password, null, null);
            // the device it signed up on now belongs to the account, as a push registration binds it
            c.mState.device(c.path("uniqueDeviceIdentifier")).addProperty("_userId", Json.i(user, "id"));
            return c.mState.issueTokens(user);
        });
        rest.add("POST account/App/RefreshToken", c -> {
            JsonObject tokens = c.mState.refresh(Json.s(c.body(), "token"));
            if (tokens == null) {
                throw bad("The refresh token is invalid");
            }
            return tokens;
        });
        rest.add("POST account/App/ForgotPassword", c -> {
            JsonObject body = c.body();
            JsonObject user = c.mState.userByEmail(Json.i(body, "appId"), Json.s(body, "email"));
            if (user == null) {
                throw bad("ERROR_USERNAME_OR_PASSWORD_IS_INVALID");
            }
            c.mApp.list("mails").add(Json.obj("to", Json.s(user, "email"), "subject", "Password reset",
                    "createdOn", System.currentTimeMillis()));
            return Rest.OK;
        });
        rest.add("GET Config/Login", c -> Json.arr(c.mApp.list("loginTypes")));
        rest.add("PUT Client/ChangePassword", c -> {
            JsonObject me = c.me();
            JsonObject body = c.body();
            if (!String.valueOf(Json.s(body, "oldPassword")).equals(Json.s(me, "_password"))) {
                throw bad("ERROR_PASSWORD_IS_INVALID");
            }
            String password = Json.s(body, "newPassword");
            if (password == null || password.isEmpty()) {
                throw bad("ERROR_PASSWORD_IS_INVALID");
            }
            me.addProperty("_password", password);
            return Rest.OK;
        });
        rest.add("GET Settings/Device/{uniqueDeviceIdentifier}", c -> {
            JsonObject device = c.mState.device(c.path("uniqueDeviceIdentifier"));
            if (!Json.has(device, "settings")) {
                device.add("settings", defaultSettings(c.mApp));
            }
            return device.get("settings");
        });
        rest.add("PUT Settings/Device/{uniqueDeviceIdentifier}", c -> {
            JsonObject settings = c.body();
            c.mState.device(c.path("uniqueDeviceIdentifier")).add("settings", settings.deepCopy());
            if (c.caller() != null) {
                c.caller().add("settings", settings.deepCopy());
            }
            return Rest.OK;
        });
        rest.add("GET Client/AppProfile", c -> c.mState.account(c.mApp, c.me()));
        rest.add("PUT Client/AppProfile", c -> {
            JsonObject me = c.me();
            update(c, me, c.body(), PROFILE_KEYS);
            return c.mState.account(c.mApp, me);
        });
        rest.add("PUT Client/ContactInfo", c -> {
            update(c, c.me(), c.body(), new String[]{"firstName", "lastName", "phoneNumber", "email"});
            return Rest.OK;
        });
        rest.add("GET Client/Profile/{id}", c -> {
            JsonObject user = c.mState.user(c.pathInt("id"));
            if (user == null || Json.i(user, "_appId") != c.mApp.mId) {
                throw bad("ERROR_CLIENT_ID_IS_INCORRECT");
            }
            JsonObject result = Json.obj("id", Json.i(user, "id"), "imageName", Json.s(user, "imageName"),
                    "firstName", Json.s(user, "firstName"), "lastName", Json.s(user, "lastName"));
            result.add("feeds", FeedApi.postsOf(c, Json.i(user, "id")));
            result.add("chat", ChatApi.conversationWith(c, Json.i(user, "id")));
            return result;
        });
        rest.add("PUT Client/DeviceToken", c -> registerDevice(c, "gcm"));
        rest.add("PUT Client/BaiduDevice", c -> registerDevice(c, "baidu"));
        rest.add("POST Client/Logout", c -> {
            JsonObject device = c.mState.device(Json.s(c.body(), "UniqueDeviceIdentifier"));
            device.remove("_userId");
            String auth = c.header("Authorization");
            if (auth != null && auth.length() > 7) {
                c.mState.revoke(auth.substring(7).trim());
            }
            return Rest.OK;
        });
        rest.add("PUT PushTracker/Location", c -> {
            JsonObject body = c.body();
            JsonObject device = c.mState.device(Json.s(body, "uniqueDeviceIdentifier"));
            device.add("location", body.get("coordinates"));
            device.addProperty("locatedOn", System.currentTimeMillis());
            return Rest.OK;
        });
    }

    private static Object registerDevice(Rest.Call c, String kind) {
        JsonObject body = c.body();
        JsonObject device = c.mState.device(Json.s(body, "UniqueDeviceIdentifier"));
        device.add(kind, body);
        device.addProperty("appId", c.mApp.mId);
        if (c.caller() != null) {
            device.addProperty("_userId", c.myId());
        }
        return Rest.OK;
    }

    /** Copies the given keys present in the body onto the account, keeping e-mail and phone unique. */
    private static void update(Rest.Call c, JsonObject me, JsonObject body, String[] keys) {
        for (JsonObject other : c.mState.usersOf(c.mApp.mId)) {
            if (other == me) {
                continue;
            }
            String email = Json.s(body, "email");
            String phone = Json.s(body, "phoneNumber");
            if (email != null && email.equalsIgnoreCase(Json.s(other, "email"))) {
                throw bad("ERROR_ACCOUNT_WITH_SAME_EMAIL_ALREADY_EXISTS");
            }
            if (phone != null && !phone.isEmpty() && phone.equals(Json.s(other, "phoneNumber"))) {
                throw bad("ERROR_ACCOUNT_WITH_SAME_PHONENUMBER_ALREADY_EXISTS");
            }
        }
        for (String key : keys) {
            JsonElement value = body.get(key);
            if (value != null && !value.isJsonNull()) {
                me.add(key, value.deepCopy());
            }
        }
    }

    static JsonObject defaultSettings(ServerState.Tenant app) {
        List<JsonObject> currencies = Json.objects(Json.a(app.data("config"), "currencies"));
        return Json.obj("showNotifications", true, "language", "0",
                "currencyId", currencies.isEmpty() ? 1 : Json.i(currencies.get(0), "id"));
    }

    static JsonObject newUser(ServerState state, int appId, String email, String password, String firstName,
                              String lastName) {
        JsonObject user = Json.obj("id", state.nextId(), "email", email, "firstName", firstName, "lastName", lastName,
                "phoneNumber", null, "imageName", null, "backgroundImage", null, "birthday", null, "gender", 0,
                "settings", defaultSettings(state.app(appId)),
                "address", Json.obj("country", "", "city", "", "address", "", "zip", ""),
                "_appId", appId, "_password", password, "_role", 1);
        state.users().add(user);
        return user;
    }

    private static int parse(String value, int otherwise) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    /**
     * The social sign-in service's page: signs in one of its own accounts (data.json
     * "socialAccounts"), finds or creates the app's user with that e-mail and redirects to the
     * app's redirectUrl with the tokens in the fragment.
     */
    static final class SignInPage implements HttpHandler {
        private final ServerState mState;

        SignInPage(ServerState state) {
            mState = state;
        }

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            Map<String, String> params = Rest.parseForm(exchange.getRequestURI().getRawQuery());
            String error = "";
            if ("POST".equals(exchange.getRequestMethod())) {
                params.putAll(Rest.parseForm(new String(Rest.readAll(exchange.getRequestBody()),
                        StandardCharsets.UTF_8)));
                String location = signIn(params);
                if (location != null) {
                    Rest.redirect(exchange, location);
                    return;
                }
                error = "<p>Wrong e-mail or password.</p>";
            }
            String provider = Rest.escape(params.get("provider"));
            Rest.html(exchange, "Sign in with " + provider, error + "<form method=\"post\">"
                    + hidden("provider", params) + hidden("redirectUrl", params) + hidden("appId", params)
                    + "<p><input name=\"email\" type=\"email\" placeholder=\"E-mail\"></p>"
                    + "<p><input name=\"password\" type=\"password\" placeholder=\"Password\"></p>"
                    + "<p><button type=\"submit\">Sign in</button></p></form>");
        }

        private static String hidden(String name, Map<String, String> params) {
            return "<input type=\"hidden\" name=\"" + name + "\" value=\"" + Rest.escape(params.get(name)) + "\">";
        }

        private String signIn(Map<String, String> params) {
            synchronized (mState) {
                int appId = parse(params.get("appId"), 0);
                String redirect = params.get("redirectUrl");
                if (mState.app(appId) == null || redirect == null) {
                    return null;
                }
                for (JsonObject account : mState.socialAccounts()) {
                    if (Json.s(account, "provider").equalsIgnoreCase(String.valueOf(params.get("provider")))
                            && Json.s(account, "email").equalsIgnoreCase(String.valueOf(params.get("email")))
                            && Json.s(account, "password").equals(params.get("password"))) {
                        JsonObject user = mState.userByEmail(appId, Json.s(account, "email"));
                        if (user == null) {
                            user = newUser(mState, appId, Json.s(account, "email"), null,
                                    Json.s(account, "firstName"), Json.s(account, "lastName"));
                        }
                        JsonObject tokens = mState.issueTokens(user);
                        return redirect + "#access_token=" + Json.s(tokens, "access_token")
                                + "&refresh_token=" + Json.s(tokens, "refresh_token");
                    }
                }
                return null;
            }
        }
    }
}
