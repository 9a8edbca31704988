/*
 * Part of the backend stand-in server (stubs/server), not of the app: start-up config, about and
 * add-on pages, feedback questions and answers, and the app store.
 */
package com.ralvevex.app6424.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.ralvevex.app6424.server.Rest.bad;

/** Registers the config, page, feedback and store routes. */
final class ContentApi {

    /** How far "nearby" reaches, in km. */
    private static final double NEARBY_KM = 50;

    private ContentApi() {
    }

    static void register(Rest rest) {
        rest.add("GET Config/Menu", c -> c.mApp.data("menu"));
        rest.add("GET Application/AppConfigV2/{appId}", c -> c.mApp == null ? null : c.mApp.data("config"));
        rest.add("GET AppDetails/AppV2/{appId}", c -> c.mApp.data("details"));
        rest.add("GET AppDetails/AppAllOnMap", c -> {
            JsonArray result = new JsonArray();
            for (ServerState.Tenant app : c.mState.apps()) {
                JsonObject details = app.data("details");
                if (details != null && app.blockReason(System.currentTimeMillis()) == null) {
                    result.add(Json.obj("id", app.mId, "name", Json.s(details, "name"),
                            "locations", Json.a(details, "locations")));
                }
            }
            return result;
        });
        rest.add("GET AppPage/Config", c -> {
            JsonObject page = c.mApp.find("pages", "id", c.queryInt("pageId"));
            if (page == null) {
                throw bad("No such page");
            }
            JsonArray tabs = new JsonArray();
            for (JsonObject tab : Json.objects(Json.a(page, "tabs"))) {
                tabs.add(Json.obj("id", Json.i(tab, "id"), "name", Json.s(tab, "name")));
            }
            JsonObject first = Json.objects(Json.a(page, "tabs")).get(0);
            return Json.obj("name", Json.s(page, "name"), "viewType", Json.s(page, "viewType"),
                    "shareByEmail", Json.b(page, "shareByEmail"), "tabs", tabs,
                    "tabSections", sections(first, null));
        });
        rest.add("GET AppPage/Sections", c -> {
            JsonObject tab = tab(c, c.queryInt("tabId"));
            if (tab == null) {
                throw bad("No such tab");
            }
            return sections(tab, c.query("lastSectionId"));
        });
        rest.add("POST AppPage/Email", c -> {
            JsonObject body = c.body();
            String email = Json.s(body, "userEmail");
            if (email == null || !email.contains("@")) {
                throw bad("The e-mail address is invalid");
            }
            JsonArray titles = new JsonArray();
            for (int id : Json.ints(Json.a(body, "pageSectionIds"))) {
                JsonObject section = section(c, id);
                if (section == null) {
                    throw bad("No such section: " + id);
                }
                titles.add(Json.s(section, "title"));
            }
            c.mApp.list("pageEmails").add(Json.obj("userEmail", email, "pageSectionIds", Json.a(body, "pageSectionIds"),
                    "titles", titles, "createdOn", System.currentTimeMillis()));
            return Rest.OK;
        });
        rest.add("GET Feedback/App/{type}", c -> {
            JsonArray result = new JsonArray();
            for (JsonObject feedback : c.mApp.list("feedback")) {
                if (Json.i(feedback, "type") == c.pathInt("type") && Json.b(feedback, "isActive")) {
                    result.add(feedback);
                }
            }
            return result;
        });
        rest.add("POST Answer/Create", c -> {
            JsonObject me = c.me();
            JsonArray answers = Json.a(c.body(), "data");
            for (JsonObject answer : Json.objects(answers)) {
                c.mApp.list("answers").add(Json.obj("questionId", Json.i(answer, "questionId"),
                        "value", Json.s(answer, "value"), "clientId", Json.i(me, "id"),
                        "createdOn", System.currentTimeMillis()));
            }
            return Rest.OK;
        });

        rest.add("GET Store/Search/Popular", c -> {
            List<ServerState.Tenant> apps = storeApps(c, null);
            apps.sort((a, b) -> installs(c, b) - installs(c, a));
            return storeList(c, apps);
        });
        rest.add("GET Store/Search", c -> storeList(c, storeApps(c, c.query("keywords"))));
        rest.add("GET Store/Nearby", c -> {
            double latitude = Double.parseDouble(c.query("Latitude"));
            double longitude = Double.parseDouble(c.query("Longitude"));
            List<ServerState.Tenant> near = new ArrayList<>();
            for (ServerState.Tenant app : storeApps(c, null)) {
                JsonObject at = Json.o(app.data("store"), "location");
                if (distanceKm(latitude, longitude, Json.d(at, "latitude"), Json.d(at, "longitude")) <= NEARBY_KM) {
                    near.add(app);
                }
            }
            return storeList(c, near);
        });
        rest.add("POST Store/Install/{appId}/{fromSearch}", c -> setInstalled(c, true));
        rest.add("POST Store/Uninstall/{appId}", c -> setInstalled(c, false));
        rest.add("POST Store/Remove/{appId}", c -> setInstalled(c, false));
    }

    private static JsonObject sections(JsonObject tab, String lastSectionId) {
        return Json.page(Json.objects(Json.a(tab, "sections")), "id", lastSectionId, null, s -> s);
    }

    private static JsonObject tab(Rest.Call c, Integer id) {
        for (JsonObject page : c.mApp.list("pages")) {
            for (JsonObject tab : Json.objects(Json.a(page, "tabs"))) {
                if (id != null && Json.i(tab, "id") == id) {
                    return tab;
                }
            }
        }
        return null;
    }

    private static JsonObject section(Rest.Call c, int id) {
        for (JsonObject page : c.mApp.list("pages")) {
            for (JsonObject tab : Json.objects(Json.a(page, "tabs"))) {
                for (JsonObject section : Json.objects(Json.a(tab, "sections"))) {
                    if (Json.i(section, "id") == id) {
                        return section;
                    }
                }
            }
        }
        return null;
    }

    private static List<ServerState.Tenant> storeApps(Rest.Call c, String keywords) {
        List<ServerState.Tenant> result = new ArrayList<>();
        for (ServerState.Tenant app : c.mState.apps()) {
            JsonObject store = app.data("store");
            if (store != null && (keywords == null
                    || Json.s(store, "name").toLowerCase().contains(keywords.trim().toLowerCase()))) {
                result.add(app);
            }
        }
        return result;
    }

    private static JsonArray installed(Rest.Call c) {
        JsonObject device = c.mState.device(c.header("UniqueDeviceIdentifier"));
        if (!device.has("installed")) {
            device.add("installed", new JsonArray());
        }
        return device.getAsJsonArray("installed");
    }

    private static int installs(Rest.Call c, ServerState.Tenant app) {
        int count = 0;
        for (JsonObject device : c.mState.devices().values()) {
            count += Json.ints(Json.a(device, "installed")).contains(app.mId) ? 1 : 0;
        }
        return count;
    }

    private static JsonArray storeList(Rest.Call c, List<ServerState.Tenant> apps) {
        List<Integer> installed = Json.ints(installed(c));
        JsonArray result = new JsonArray();
        for (ServerState.Tenant app : apps) {
            JsonObject item = Json.pubObj(app.data("store"));
            item.addProperty("id", app.mId);
            item.addProperty("isInstalled", installed.contains(app.mId));
            result.add(item);
        }
        return result;
    }

    private static Object setInstalled(Rest.Call c, boolean installed) {
        int appId = c.pathInt("appId");
        if (c.mState.app(appId) == null) {
            throw bad("ERROR_APP_ID_IS_INVALID");
        }
        JsonArray list = installed(c);
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getAsInt() == appId) {
                list.remove(i);
            }
        }
        if (installed) {
            list.add(appId);
        }
        return Rest.OK;
    }

    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }
}
