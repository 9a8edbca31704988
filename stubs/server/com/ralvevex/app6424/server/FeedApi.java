/*
 * Part of the backend stand-in server (stubs/server), not of the app: the news feed with its likes,
 * reports and comments, and the gallery with its likes and comments.
 */
package com.ralvevex.app6424.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.ralvevex.app6424.server.Rest.bad;

/** Registers the feed, comment and gallery routes. */
final class FeedApi {

    /** Every FeedModel key with its value when a post has none (the Kotlin model needs them all). */
    private static final JsonObject POST_DEFAULTS = Json.obj("feedViewType", 0, "isOnlyForLoggedUsers", false,
            "isWithTitle", false, "title", null, "description", null, "visibilityType", 0, "pinnedDateTime", 0,
            "isFixed", false, "imageName", null, "videoName", null, "url", null, "location", null, "ownerType", 0,
            "openGraph", null, "attachments", new JsonArray(), "booking", null, "coupon", null,
            "taggedUsers", new JsonArray());

    private FeedApi() {
    }

    static void register(Rest rest) {
        rest.add("GET v2/Feed/App/Pagination", c -> {
            List<JsonObject> ordered = new ArrayList<>();
            List<JsonObject> posts = ServerState.reversed(c.mApp.list("posts"));
            for (JsonObject post : posts) {
                if (Json.b(post, "isFixed")) {
                    ordered.add(post);
                }
            }
            ordered.sort((a, b) -> Long.compare(Json.l(b, "pinnedDateTime"), Json.l(a, "pinnedDateTime")));
            for (JsonObject post : posts) {
                if (!Json.b(post, "isFixed")) {
                    ordered.add(post);
                }
            }
            return Json.page(ordered, "id", c.query("feedId"), null, p -> post(c, p));
        });
        rest.add("GET v2/Feed/Profile", c -> {
            Integer other = c.queryInt("anotherProfileClientId");
            int owner = other == null ? Json.i(c.me(), "id") : other;
            return Json.page(Json.objects(postsOf(c, owner)), "id", c.query("feedId"), null, p -> p);
        });
        rest.add("POST v2/Feed/App", c -> {
            JsonObject me = c.me();
            if (!Json.b(Json.o(c.mApp.data("config"), "settings"), "canUserPostFeed")) {
                throw bad("Posting to the feed is turned off in this app");
            }
            JsonObject body = c.body();
            if (isBlank(Json.s(body, "description")) && Json.a(body, "attachments").size() == 0) {
                throw bad("The post is empty");
            }
            JsonObject post = Json.obj("id", c.mState.nextId(), "createdOn", System.currentTimeMillis(),
                    "description", Json.s(body, "description"), "attachments", Json.a(body, "attachments"),
                    "openGraph", body.get("openGraph"), "location", body.get("location"), "ownerType", 1,
                    "_ownerId", Json.i(me, "id"));
            c.mApp.list("posts").add(post);
            return post(c, post);
        });
        rest.add("PUT v2/Feed/Client", c -> {
            JsonObject body = c.body();
            JsonObject post = ownPost(c, Json.i(body, "id"));
            post.addProperty("description", Json.s(body, "description"));
            post.add("attachments", Json.a(body, "attachments"));
            post.add("openGraph", body.get("openGraph"));
            return Json.obj("id", Json.i(post, "id"), "description", Json.s(post, "description"),
                    "attachments", post.get("attachments"), "openGraph", post.get("openGraph"));
        });
        rest.add("DELETE v2/Feed/Client/{id}", c -> {
            JsonObject post = ownPost(c, c.pathInt("id"));
            c.mApp.list("posts").remove(post);
            c.mApp.list("comments").removeIf(comment -> Json.i(comment, "feedId") == Json.i(post, "id"));
            return Rest.OK;
        });
        rest.add("POST Feed/App/Like", c -> {
            JsonObject me = c.me();
            JsonObject post = post(c, Json.i(c.body(), "feedId"), true);
            toggleLike(c, post, Json.i(me, "id"));
            return Rest.OK;
        });
        rest.add("POST Feed/App/AddReport", c -> {
            JsonObject me = c.me();
            JsonObject body = c.body();
            JsonObject post = post(c, Json.i(body, "feedId"), true);
            c.mApp.list("reports").add(Json.obj("feedId", Json.i(post, "id"), "cause", Json.i(body, "cause"),
                    "clientId", Json.i(me, "id"), "createdOn", System.currentTimeMillis()));
            return Rest.OK;
        });
        rest.add("GET Feed/{id}/Likes", c -> {
            JsonArray result = new JsonArray();
            for (JsonObject like : Json.objects(Json.a(post(c, c.pathInt("id"), true), "_likes"))) {
                JsonObject user = c.mState.user(Json.i(like, "userId"));
                result.add(Json.obj("id", Json.i(like, "id"), "createdOn", Json.l(like, "createdOn"),
                        "ownerType", ownerType(user), "owner", c.mState.owner(c.mApp, user)));
            }
            return result;
        });

        rest.add("POST Feed/App/AddComment", c -> {
            JsonObject me = c.me();
            JsonObject body = c.body();
            post(c, Json.i(body, "feedId"), true);
            return comment(c, addComment(c, "comments", me, body, "feedId", Json.i(body, "feedId")));
        });
        rest.add("GET Feed/{id}/CommentsPaginated", c -> {
            int feedId = Json.i(post(c, c.pathInt("id"), true), "id");
            return Json.page(commentsOf(c, "comments", "feedId", feedId), "id", c.query("commentId"),
                    c.queryInt("count"), item -> comment(c, item));
        });
        rest.add("PUT Comment", c -> editComment(c, "comments"));
        rest.add("DELETE Feed/App/DeleteComment/{id}", c -> deleteComment(c, "comments"));

        rest.add("GET v2/Album", c -> Json.page(ServerState.reversed(c.mApp.list("albums")), "id", c.query("id"),
                c.queryInt("count"), album -> album(c, album)));
        rest.add("GET v2/AlbumFiles", c -> {
            List<JsonObject> files = new ArrayList<>();
            for (JsonObject file : ServerState.reversed(c.mApp.list("albumFiles"))) {
                if (c.queryInt("albumId") == null || Json.i(file, "_albumId") == c.queryInt("albumId")) {
                    files.add(file);
                }
            }
            return Json.page(files, "id", c.query("id"), c.queryInt("count"), file -> file(c, file));
        });
        rest.add("GET AlbumFiles/All", c -> Json.page(ServerState.reversed(c.mApp.list("albumFiles")), "id",
                c.query("id"), c.queryInt("count"), file -> file(c, file)));
        rest.add("POST AlbumFiles/Like", c -> {
            JsonObject me = c.me();
            toggleLike(c, albumFile(c, Json.i(c.body(), "ablumFileId")), Json.i(me, "id"));
            return Rest.OK;
        });
        rest.add("POST AlbumFiles/IncrementAmountOfShares/{albumFileId}", c -> {
            JsonObject file = albumFile(c, c.pathInt("albumFileId"));
            file.addProperty("_shares", Json.i(file, "_shares") + 1);
            return Rest.OK;
        });
        rest.add("GET AlbumFile/Comments/{albumFileId}", c -> {
            int fileId = Json.i(albumFile(c, c.pathInt("albumFileId")), "id");
            return Json.page(commentsOf(c, "albumComments", "_fileId", fileId), "id", c.query("id"),
                    c.queryInt("count"), item -> comment(c, item));
        });
        rest.add("POST AlbumFileComment", c -> {
            JsonObject me = c.me();
            JsonObject body = c.body();
            int fileId = Json.i(albumFile(c, Json.i(body, "albumFileId")), "id");
            return comment(c, addComment(c, "albumComments", me, body, "_fileId", fileId));
        });
        rest.add("PUT AlbumFileComment", c -> editComment(c, "albumComments"));
        rest.add("DELETE AlbumFileComment/{id}", c -> deleteComment(c, "albumComments"));
    }

    static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    private static int ownerType(JsonObject user) {
        return user == null || Json.i(user, "_role") != 1 ? 0 : 1;
    }

    /** The posts one client wrote, newest first, as FeedModels. */
    static JsonArray postsOf(Rest.Call c, int userId) {
        JsonArray result = new JsonArray();
        for (JsonObject post : ServerState.reversed(c.mApp.list("posts"))) {
            if (Json.i(post, "ownerType") == 1 && Json.i(post, "_ownerId") == userId) {
                result.add(post(c, post));
            }
        }
        return result;
    }

    private static JsonObject post(Rest.Call c, int id, boolean mustExist) {
        JsonObject post = c.mApp.find("posts", "id", id);
        if (post == null && mustExist) {
            throw bad("ERROR_FEED_ID_IS_INCORRECT");
        }
        return post;
    }

    private static JsonObject ownPost(Rest.Call c, int id) {
        JsonObject me = c.me();
        JsonObject post = post(c, id, true);
        if (Json.i(post, "ownerType") != 1 || Json.i(post, "_ownerId") != Json.i(me, "id")) {
            throw bad("ERROR_FEED_ID_IS_INCORRECT");
        }
        return post;
    }

    /** A stored post as the caller sees it (FeedModel). */
    static JsonObject post(Rest.Call c, JsonObject post) {
        JsonObject result = POST_DEFAULTS.deepCopy();
        for (Map.Entry<String, JsonElement> entry : Json.pubObj(post).entrySet()) {
            result.add(entry.getKey(), entry.getValue());
        }
        int id = Json.i(post, "id");
        result.add("owner", c.mState.owner(c.mApp, Json.i(post, "ownerType") == 1
                ? c.mState.user(Json.i(post, "_ownerId")) : null));
        result.addProperty("isLiked", likedBy(post, c.myId()));
        result.addProperty("amountOfLikes", Json.a(post, "_likes").size());
        result.addProperty("amountOfComments", ServerState.count(c.mApp.list("comments"), "feedId", id));
        result.addProperty("amountOfReports", ServerState.count(c.mApp.list("reports"), "feedId", id));
        result.add("product", Json.has(post, "_productId") ? ShopApi.product(c, Json.i(post, "_productId")) : null);
        result.add("event", Json.has(post, "_eventId") ? BookingApi.event(c, Json.i(post, "_eventId")) : null);
        return result;
    }

    private static boolean likedBy(JsonObject item, int userId) {
        for (JsonObject like : Json.objects(Json.a(item, "_likes"))) {
            if (userId != 0 && Json.i(like, "userId") == userId) {
                return true;
            }
        }
        return false;
    }

    private static void toggleLike(Rest.Call c, JsonObject item, int userId) {
        JsonArray likes = Json.a(item, "_likes");
        item.add("_likes", likes);
        for (int i = 0; i < likes.size(); i++) {
            if (Json.i(likes.get(i).getAsJsonObject(), "userId") == userId) {
                likes.remove(i);
                return;
            }
        }
        likes.add(Json.obj("id", c.mState.nextId(), "userId", userId, "createdOn", System.currentTimeMillis()));
    }

    private static List<JsonObject> commentsOf(Rest.Call c, String list, String key, int id) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject comment : ServerState.reversed(c.mApp.list(list))) {
            if (Json.i(comment, key) == id) {
                result.add(comment);
            }
        }
        return result;
    }

    private static JsonObject addComment(Rest.Call c, String list, JsonObject me, JsonObject body, String key, int id) {
        if (isBlank(Json.s(body, "text"))) {
            throw bad("The comment is empty");
        }
        JsonObject comment = Json.obj("id", c.mState.nextId(), "text", Json.s(body, "text"),
                "createdOn", System.currentTimeMillis(), "parentCommentId", 0, "commentAnswers", new JsonArray(),
                key, id, "_ownerId", Json.i(me, "id"));
        c.mApp.list(list).add(comment);
        return comment;
    }

    private static JsonObject ownComment(Rest.Call c, String list, int id) {
        JsonObject me = c.me();
        JsonObject comment = c.mApp.find(list, "id", id);
        if (comment == null || Json.i(comment, "_ownerId") != Json.i(me, "id")) {
            throw bad("The comment is not yours or doesn't exist");
        }
        return comment;
    }

    private static Object editComment(Rest.Call c, String list) {
        JsonObject body = c.body();
        JsonObject comment = ownComment(c, list, Json.i(body, "id"));
        if (isBlank(Json.s(body, "text"))) {
            throw bad("The comment is empty");
        }
        comment.addProperty("text", Json.s(body, "text"));
        return Rest.OK;
    }

    private static Object deleteComment(Rest.Call c, String list) {
        c.mApp.list(list).remove(ownComment(c, list, c.pathInt("id")));
        return Rest.OK;
    }

    private static JsonObject comment(Rest.Call c, JsonObject comment) {
        JsonObject result = Json.pubObj(comment);
        JsonObject user = c.mState.user(Json.i(comment, "_ownerId"));
        result.add("owner", c.mState.owner(c.mApp, user));
        result.addProperty("ownerType", ownerType(user));
        if (!result.has("feedId")) {
            result.addProperty("feedId", 0);
        }
        return result;
    }

    private static JsonObject album(Rest.Call c, JsonObject album) {
        JsonObject result = Json.pubObj(album);
        result.addProperty("amountOfFiles", ServerState.count(c.mApp.list("albumFiles"), "_albumId", Json.i(album, "id")));
        return result;
    }

    private static JsonObject albumFile(Rest.Call c, int id) {
        JsonObject file = c.mApp.find("albumFiles", "id", id);
        if (file == null) {
            throw bad("No such album file");
        }
        return file;
    }

    private static JsonObject file(Rest.Call c, JsonObject file) {
        JsonObject result = Json.pubObj(file);
        result.addProperty("isLiked", likedBy(file, c.myId()));
        result.addProperty("amountOfLikes", Json.a(file, "_likes").size());
        result.addProperty("amountOfComments",
                ServerState.count(c.mApp.list("albumComments"), "_fileId", Json.i(file, "id")));
        return result;
    }
}
