/*
 * Drives the app's news feed end to end under Robolectric. Each test calls start, as a guest or
 * signed in, acts on feed rows through mDriver, then checks both the screen and the JSON lists
 * that sServer holds for app 6424. Tests that add, remove or restyle server data mostly undo it in
 * a finally block, because that state is shared with the tests that run later. The private helpers
 * split into three groups: addPost and addOwnPost build rows, openComments, menu and
 * openTheCafePostsReport open screens, and post, serverPost and likes read server data back.
 */
package com.ralvevex.app6424.fragment.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.PopupMenu;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralvevex.app6424.JobsTest;
import com.ralvevex.app6424.R;
import com.ralvevex.app6424.activity.FullscreenWebViewActivity;
import com.ralvevex.app6424.activity.menu.MenuActivity;
import com.ralvevex.app6424.db.model.feed.RCommentCounterModel;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.List;

/** Feed jobs through the app's screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FeedJobsTest extends JobsTest {

    @Test
    public void browseTheNewsFeed() {
        // As a guest, the first row must be on screen at once. The later two texts are reached
        // with scrollTo because they may lie below the first screen of rows.
        start(false);
        assertNotNull(mDriver.describe(), mDriver.findText("Fresh coffee from 8 am, every day."));
        assertNotNull(mDriver.describe(), mDriver.scrollTo("Our terrace is open again."));
        assertNotNull(mDriver.describe(), mDriver.scrollTo("Latte"));
    }

    @Test
    public void likeAndUnlikeAPost() {
        start(true);
        // The post is looked up before the clicks so that the waits below poll the server's record
        // of post 1, the row whose text is clicked.
        JsonObject post = post(1);
        mDriver.click(mDriver.listItem("Fresh coffee from 8 am, every day.").findViewById(R.id.like_button));
        // Liking toggles: the first click must raise the server's like count to 1, and the second
        // brings it back to 0. likes also reads 0 when the _likes array is absent.
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> likes(post) == 1, WAIT_MS));
        mDriver.click(mDriver.listItem("Fresh coffee from 8 am, every day.").findViewById(R.id.like_button));
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> likes(post) == 0, WAIT_MS));
    }

    @Test
    public void seeWhoLikedAPost() {
        start(false);
        mDriver.click(mDriver.listItem("Our terrace is open again.").findViewById(R.id.likes_button));
        // Both conditions are needed: the FeedLikesFragment screen and a known liker's name. An
        // empty likes screen therefore does not pass.
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.describe().contains("FeedLikesFragment")
                && mDriver.findText("Ann Lee") != null, WAIT_MS));
    }

    @Test
    public void commentOnAPost() {
        start(true);
        openComments("Fresh coffee from 8 am, every day.");
        mDriver.type(R.id.commentText, "Smells great");
        mDriver.click(R.id.post_comment);
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.findText("Smells great") != null, WAIT_MS));
        // Beyond the screen check, exactly one server comment with this text and feedId 1 must
        // exist, so either a missing send or a doubled send fails.
        assertEquals(1, sServer.state().app(6424).list("comments").stream()
                .filter(c -> "Smells great".equals(c.get("text").getAsString()) && c.get("feedId").getAsInt() == 1)
                .count());
    }

    @Test
    public void aPostKeepsItsCommentCountWhenOnlyOnePageOfCommentsWasShown() {
        // A comments screen stores its post's count as it closes; the feed shown takes the first one stored when the
        // user logs out. Counts stored by earlier tests are dropped.
        Realm realm = Realm.getDefaultInstance();
        // Realm deletes must run inside a write transaction. The instance is closed right
        // afterwards to release this thread's reference.
        realm.executeTransaction(r -> r.delete(RCommentCounterModel.class));
        realm.close();
        // Added before launch so that the feed's first load includes it. Passing byClient false
        // gives the post ownerType 0.
        JsonObject post = addPost("A busy thread", false);
        List<JsonObject> comments = sServer.state().app(6424).list("comments");
        List<JsonObject> added = new ArrayList<>();
        // Adds twelve top-level comments (parentCommentId 0) by owner 2, with ids 9001 to 9012.
        // The test then waits for show_more, meaning the comments screen loaded only part of them.
        for (int i = 1; i <= 12; i++) {
            JsonObject comment = new JsonObject();
            comment.addProperty("id", 9000 + i);
            comment.addProperty("feedId", post.get("id").getAsInt());
            comment.addProperty("_ownerId", 2);
            comment.addProperty("text", "Comment " + i);
            comment.addProperty("createdOn", System.currentTimeMillis());
            comment.addProperty("parentCommentId", 0);
            comment.add("commentAnswers", new JsonArray());
            added.add(comment);
        }
        // The comments are kept in added so that the finally block removes exactly these objects
        // from the shared list.
        comments.addAll(added);
        try {
            start(false);
            mDriver.click(mDriver.listItem("A busy thread").findViewById(R.id.comments_button));
            assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.findId(R.id.show_more) != null, WAIT_MS));
            // Backing out closes the comments screen. The wait confirms that the comment form is
            // gone and the feed row is shown again.
            mDriver.current().onBackPressed();
            assertTrue(mDriver.describe(), mDriver.waitFor(
                    () -> mDriver.findId(R.id.commentText) == null && mDriver.findText("A busy thread") != null, WAIT_MS));
            // Signing in, reopening News and then logging out takes the feed through the logout
            // path that applies the first stored count.
            signIn();
            mDriver.openSection("News");
            waitForText("A busy thread");
            mDriver.openDrawer();
            mDriver.click(R.id.log_out_button);
            assertTrue(mDriver.describe(), mDriver.waitFor(
                    () -> !((MenuActivity) mDriver.current()).getAccountManager().isAccountExist(), WAIT_MS));
            // The condition never holds, so this pauses the full 1000 ms and lets the feed rebuild
            // before the row is read. The result is ignored.
            mDriver.waitFor(() -> false, 1000);
            TextView count = (TextView) mDriver.listItem("A busy thread").findViewById(R.id.comments_count);
            // The expected value is the full 12, not the number on the first page, so a count
            // taken from the partly loaded list fails.
            assertEquals("12 comments", String.valueOf(count.getText()));
        } finally {
            comments.removeAll(added);
            sServer.state().app(6424).list("posts").remove(post);
        }
    }

    @Test
    public void aCommentEditTheServerRefusesStaysAnEdit() {
        start(true);
        openComments("Fresh coffee from 8 am, every day.");
        mDriver.type(R.id.commentText, "Smells grate");
        mDriver.click(R.id.post_comment);
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.findText("Smells grate") != null, WAIT_MS));
        mDriver.click(mDriver.listItem("Smells grate").findViewById(R.id.menu_button));
        // Robolectric's ShadowPopupMenu returns the most recently shown popup, here the menu of
        // the new comment's row.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertNotNull(mDriver.describe(), popup);
        // Edit, the first item
        popup.getMenu().performIdentifierAction(popup.getMenu().getItem(0).getItemId(), 0);
        // The save control appearing means the comment form has switched into edit mode.
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.findId(R.id.save) != null, WAIT_MS));
        // the comment is removed meanwhile, so the edit fails
        sServer.state().app(6424).list("comments").removeIf(c -> "Smells grate".equals(c.get("text").getAsString()));
        mDriver.type(R.id.commentText, "Smells great");
        mDriver.click(R.id.save);
        // The progress indicator disappearing means the refused save request has returned.
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.findId(R.id.post_comment_progress) == null, WAIT_MS));
        // still editing: the save button shows, not the post button
        assertNotNull(mDriver.describe(), mDriver.findId(R.id.save));
        assertNull(mDriver.describe(), mDriver.findId(R.id.post_comment));
    }

    @Test
    public void commentsThatFailToLoadLeaveTheCommentFormAsItWas() {
        JsonObject post = addPost("Gone in a minute", false);
        start(true);
        openComments("Gone in a minute");
        // The post is removed from the server after its comments screen has opened, so the refresh
        // below cannot load it.
        sServer.state().app(6424).list("posts").remove(post);
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) mDriver.view(R.id.swipe_refresh);
        mDriver.pullDown(refresh);
        // The refresh indicator stopping marks the failed load as finished. After that, the post
        // button must still be shown.
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> !refresh.isRefreshing(), WAIT_MS));
        assertNotNull(mDriver.describe(), mDriver.findId(R.id.post_comment));
    }

    @Test
    public void shareAPost() {
        start(false);
        mDriver.click(mDriver.listItem("Fresh coffee from 8 am, every day.").findViewById(R.id.share_button));
        Intent send = sharedIntent();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the post's description, a newline, and then a link whose path ends in
        // the post's id, 1.
        assertEquals("Fresh coffee from 8 am, every day.\nhttps://ralvevex.example/f/1",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void createAPost() {
        start(true);
        mDriver.click("New post");
        mDriver.waitFor(() -> mDriver.findId(R.id.sendImage) != null, WAIT_MS);
        mDriver.type(R.id.commentText, "Hello from the terrace");
        mDriver.click(R.id.sendImage);
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> serverPost("Hello from the terrace") != null, WAIT_MS));
        // Owner 5 matches the id that these tests see recorded for the signed-in account's reports
        // and likes.
        assertEquals(5, serverPost("Hello from the terrace").get("_ownerId").getAsInt());
        // sendImage vanishing means the compose screen closed after the post was sent.
        assertTrue(mDriver.describe(), mDriver.waitFor(
                () -> mDriver.findText("Hello from the terrace") != null && mDriver.findId(R.id.sendImage) == null, WAIT_MS));
    }

    @Test
    public void editOwnPost() {
        // Owner 5 makes this the signed-in user's own post, and menu asserts that the chosen edit
        // or delete item is visible for it.
        JsonObject post = addOwnPost("My first draft");
        start(true);
        menu(mDriver.listItem("My first draft"), R.id.menu_item_edit);
        mDriver.waitFor(() -> mDriver.findId(R.id.sendImage) != null, WAIT_MS);
        mDriver.type(R.id.commentText, "My edited post");
        mDriver.click(R.id.sendImage);
        // Reads the very object that was added, so this passes only if the server updates that
        // entry in place.
        assertTrue(mDriver.describe(), mDriver.waitFor(
                () -> "My edited post".equals(post.get("description").getAsString()), WAIT_MS));
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.findText("My edited post") != null, WAIT_MS));
    }

    @Test
    public void deleteOwnPost() {
        JsonObject post = addOwnPost("Please remove me");
        start(true);
        menu(mDriver.listItem("Please remove me"), R.id.menu_item_delete);
        // Confirms the delete dialog by its button text.
        mDriver.click("Delete");
        assertTrue(mDriver.describe(), mDriver.waitFor(
                () -> !sServer.state().app(6424).list("posts").contains(post), WAIT_MS));
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.findText("Please remove me") == null, WAIT_MS));
    }

    @Test
    public void reportAPost() {
        // The report count is taken before launch, so the new report sits at index before.
        int before = sServer.state().app(6424).list("reports").size();
        start(true);
        openTheCafePostsReport();
        mDriver.click(R.id.reportOption2);
        mDriver.click(R.id.reportButton);
        assertTrue(mDriver.describe(), mDriver.waitFor(
                () -> sServer.state().app(6424).list("reports").size() == before + 1, WAIT_MS));
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> !mDriver.describe().contains("ReportFeedFragment"), WAIT_MS));
        // The stored report must point at post 1 and carry the signed-in account's id, 5, as
        // clientId.
        JsonObject report = sServer.state().app(6424).list("reports").get(before);
        assertEquals(1, report.get("feedId").getAsInt());
        assertEquals(5, report.get("clientId").getAsInt());
    }

    @Test
    public void openTheAuthorsProfile() {
        start(false);
        mDriver.click(mDriver.listItem("Best latte in town!").findViewById(R.id.user_name));
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.describe().contains("UserProfileFragment")
                && mDriver.findText("Ann Lee") != null, WAIT_MS));
    }

    @Test
    public void openTheProductOfAPost() {
        start(false);
        View card = mDriver.listItem("Latte");
        mDriver.click(card.findViewById(R.id.product_buy));
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.describe().contains("ProductDetailsFragment")
                && mDriver.findText("Latte") != null, WAIT_MS));
    }

    @Test
    public void copyACouponCode() {
        start(false);
        mDriver.click(mDriver.listItem("10% off everything in the shop").findViewById(R.id.copyButton));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button must put the coupon code into the first item of the clipboard's primary
        // clip.
        assertEquals("SALE10", String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()));
    }

    @Test
    public void watchAHostedVideoOfAPost() {
        JsonObject attachment = new JsonObject();
        // The test expects this attachment to open its url in a FullscreenWebViewActivity. It is
        // added to the post before start so that the first load includes it.
        attachment.addProperty("type", 6);
        attachment.addProperty("thumbnail", "terrace.jpg");
        attachment.addProperty("url", "https://video.example/watch?v=terrace");
        JsonObject post = addPost("Watch our terrace tour", false);
        JsonArray attachments = new JsonArray();
        attachments.add(attachment);
        post.add("attachments", attachments);
        start(false);
        // Clicks the row itself rather than any of its buttons.
        mDriver.click(mDriver.listItem("Watch our terrace tour"));
        FullscreenWebViewActivity player = mDriver.waitForActivity(FullscreenWebViewActivity.class, WAIT_MS);
        // find searches the activity's whole view tree for the first WebView.
        WebView web = (WebView) find(player.getWindow().getDecorView(), WebView.class);
        assertNotNull(mDriver.dump(), web);
        // The shadow WebView records the last url that was loaded, which must contain the video
        // host.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("video.example"));
    }

    @Test
    public void membersOnlyPostLeadsToLogIn() {
        start(false);
        mDriver.click(mDriver.listItem("Log in to see this post").findViewById(R.id.login_button));
        // The test accepts either field as proof that the sign-in screen opened.
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.findId(R.id.forgot_password_tv) != null
                || mDriver.findId(R.id.email_edit) != null, WAIT_MS));
    }

    @Test
    public void aLikeTheServerRefusesIsTakenBack() {
        JsonObject post = addPost("Gone in a minute", false);
        start(true);
        View card = mDriver.listItem("Gone in a minute");
        TextView likes = card.findViewById(R.id.likes_button);
        // The post is removed after its row is bound, so the like request fails. The wait needs
        // the row to show "0 likes" once that refused request returns.
        sServer.state().app(6424).list("posts").remove(post);
        mDriver.click(card.findViewById(R.id.like_button));
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> "0 likes".equals(String.valueOf(likes.getText())), WAIT_MS));
    }

    @Test
    public void reportNeedsAReasonAndAGuestIsSentToSignIn() {
        int before = sServer.state().app(6424).list("reports").size();
        start(false);
        openTheCafePostsReport();
        mDriver.click(R.id.reportButton);
        // With no reason chosen, the click does nothing and the report button is still shown.
        assertNotNull(mDriver.describe(), mDriver.findId(R.id.reportButton));
        mDriver.click(R.id.reportOption1);
        // Once a reason is chosen, a guest is sent to sign in instead of reporting, and the report
        // count stays unchanged.
        mDriver.click(R.id.reportButton);
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.findId(R.id.forgot_password_tv) != null
                || mDriver.findId(R.id.email_edit) != null, WAIT_MS));
        assertEquals(before, sServer.state().app(6424).list("reports").size());
    }

    @Test
    public void aReasonChosenAfterSigningInIsTheOneReported() {
        int before = sServer.state().app(6424).list("reports").size();
        start(false);
        openTheCafePostsReport();
        mDriver.click(R.id.reportOption1);
        mDriver.click(R.id.reportButton);
        // Signs in on the account screen that the report button led to.
        mDriver.signInOnAccountScreen(EMAIL, PASSWORD);
        // The sign-in screen closes back onto the report screen, whose view is built anew.
        assertTrue(mDriver.describe(), mDriver.waitFor(
                () -> mDriver.findId(R.id.reportButton) != null && mDriver.findId(R.id.email_edit) == null, WAIT_MS));
        // The reason picked now, option 3, is the one stored: the test expects cause 2, not the
        // option 1 picked before signing in.
        mDriver.click(R.id.reportOption3);
        mDriver.click(R.id.reportButton);
        assertTrue(mDriver.describe(), mDriver.waitFor(
                () -> sServer.state().app(6424).list("reports").size() == before + 1, WAIT_MS));
        assertEquals(2, sServer.state().app(6424).list("reports").get(before).get("cause").getAsInt());
    }

    @Test
    public void aRefreshDropsPostsNoLongerOnTheServer() {
        List<JsonObject> posts = sServer.state().app(6424).list("posts");
        // A copy of the live list, so the finally block can put the same entries back after clear.
        List<JsonObject> kept = new ArrayList<>(posts);
        start(false);
        try {
            // Cleared after start, so the first load showed posts and only the refresh sees an
            // empty list.
            posts.clear();
            mDriver.pullDown(mDriver.view(R.id.swipe_refresh));
            assertTrue(mDriver.describe(), mDriver.waitFor(
                    () -> mDriver.findText("Fresh coffee from 8 am, every day.") == null, WAIT_MS));
        } finally {
            posts.addAll(kept);
        }
    }

    @Test
    public void blankCommentsAndPostsAreNotSent() {
        int posts = sServer.state().app(6424).list("posts").size();
        int comments = sServer.state().app(6424).list("comments").size();
        start(true);
        mDriver.click("New post");
        mDriver.waitFor(() -> mDriver.findId(R.id.sendImage) != null, WAIT_MS);
        // Whitespace only. sendImage still being present means the compose screen stayed open and
        // nothing was posted.
        mDriver.type(R.id.commentText, "   ");
        mDriver.click(R.id.sendImage);
        assertNotNull(mDriver.describe(), mDriver.findId(R.id.sendImage));
        mDriver.current().onBackPressed();
        // social_options shows again once the back press has returned to the feed.
        mDriver.waitFor(() -> mDriver.findId(R.id.social_options) != null, WAIT_MS);
        openComments("Fresh coffee from 8 am, every day.");
        mDriver.type(R.id.commentText, " ");
        mDriver.click(R.id.post_comment);
        // Pauses the full 1000 ms so that any request the blank comment triggered can reach the
        // server before the counts are compared.
        mDriver.waitFor(() -> false, 1000);
        assertEquals(posts, sServer.state().app(6424).list("posts").size());
        assertEquals(comments, sServer.state().app(6424).list("comments").size());
    }

    @Test
    public void blueberryFeedShowsPostsAndLikes() {
        JsonObject style = sServer.state().app(6424).data("config").getAsJsonObject("style");
        // A feed style of 0 selects the Blueberry feed. start still passes because its describe
        // check is a substring test, and BlueberryNewsFeedFragment contains that substring.
        style.addProperty("feed", 0);
        try {
            start(true);
            assertTrue(mDriver.describe(), mDriver.describe().contains("BlueberryNewsFeedFragment"));
            // The test relies on post 7 being the "Best latte in town!" row. The like is checked
            // relative to its earlier count, so existing likes do not matter.
            JsonObject post = post(7);
            int before = likes(post);
            mDriver.click(mDriver.listItem("Best latte in town!").findViewById(R.id.like_button));
            assertTrue(mDriver.describe(), mDriver.waitFor(() -> likes(post) == before + 1, WAIT_MS));
            // Members-only posts show to a signed-in user.
            assertNotNull(mDriver.describe(), mDriver.scrollTo("Members: a free cookie with every coffee this week."));
        } finally {
            // Resets the style to 1 so that later tests get the default feed.
            style.addProperty("feed", 1);
        }
    }

    // --- steps ---

    /** Launches the app, signs in when asked, and waits for the feed (the first section). */
    /** Opens the report screen of the business's first post from its menu. */
    private void openTheCafePostsReport() {
        // menu asserts that the report item is visible. The wait then needs reportButton, the
        // control of the report screen.
        menu(mDriver.listItem("Fresh coffee from 8 am, every day."), R.id.menu_item_report);
        mDriver.waitFor(() -> mDriver.findId(R.id.reportButton) != null, WAIT_MS);
    }

    /** Opens the comments of the post with the given text from its row in the feed. */
    private void openComments(String post) {
        mDriver.click(mDriver.listItem(post).findViewById(R.id.comments_button));
        // The comment field appearing marks the comments screen as open.
        mDriver.waitFor(() -> mDriver.findId(R.id.commentText) != null, WAIT_MS);
    }

    /**
     * Guest runs stop after launch. Signed-in runs sign in and then reopen News before the shared
     * wait. That wait needs NewsFeedFragment as a substring of the driver's description, plus a
     * social_options view from a feed row.
     */
    private void start(boolean signedIn) {
        launch();
        if (signedIn) {
            signIn();
            mDriver.openSection("News");
        }
        assertTrue(mDriver.describe(), mDriver.waitFor(
                () -> mDriver.describe().contains("NewsFeedFragment") && mDriver.findId(R.id.social_options) != null,
                WAIT_MS));
    }

    /** Opens the card's three-dot menu and picks the item, as a user would. */
    private void menu(View card, int itemId) {
        // Clicks the three-dot button inside the given card, not the first one on the screen.
        mDriver.click(card.findViewById(R.id.three_dots_menu));
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertNotNull(mDriver.describe(), popup);
        // A menu that hides this item for the current user fails here. The click then goes
        // straight to the popup's listener through its shadow.
        assertTrue("menu item hidden", popup.getMenu().findItem(itemId).isVisible());
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        // A fixed 500 ms pause so the chosen action can take effect.
        mDriver.waitFor(() -> false, 500);
    }

    private Intent sharedIntent() {
        List<Intent> started = mDriver.startedOutside();
        // Waits until at least one intent has been started outside the app. The last one must be a
        // chooser, and the send intent it wraps is returned.
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> !started.isEmpty(), WAIT_MS));
        Intent chooser = started.get(started.size() - 1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * Looks up a post by id in the server list. serverPost does the same by description and is
     * polled in waits, so a null result means the post has not arrived yet.
     */
    private static JsonObject post(int id) {
        return sServer.state().app(6424).find("posts", "id", id);
    }

    private static JsonObject serverPost(String description) {
        return sServer.state().app(6424).find("posts", "description", description);
    }

    private static int likes(JsonObject post) {
        // A post without a _likes array counts as 0 likes.
        return post.has("_likes") ? post.getAsJsonArray("_likes").size() : 0;
    }

    private static JsonObject addOwnPost(String description) {
        // The owner is set on the object already in the server list, so the server sees the change
        // directly.
        JsonObject post = addPost(description, true);
        post.addProperty("_ownerId", 5);
        return post;
    }

    private static JsonObject addPost(String description, boolean byClient) {
        List<JsonObject> posts = sServer.state().app(6424).list("posts");
        JsonObject post = new JsonObject();
        // The id comes from the list size: with 10 posts in the list, the new post gets id 910.
        post.addProperty("id", 900 + posts.size());
        post.addProperty("feedViewType", 0);
        post.addProperty("createdOn", System.currentTimeMillis());
        // ownerType is 1 for a client post and 0 otherwise.
        post.addProperty("ownerType", byClient ? 1 : 0);
        post.addProperty("description", description);
        posts.add(post);
        return post;
    }

    /**
     * Searches depth-first, checking a parent before its children and the children in order.
     * Returns the first view that is an instance of type, or null when the tree has none.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
