package com.ralvevex.app6424.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralvevex.app6424.AppDriver;
import com.ralvevex.app6424.JobsTest;
import com.ralvevex.app6424.R;
import com.ralvevex.app6424.TermsPdf;
import com.ralvevex.app6424.activity.maps.MapActivity;
import com.ralvevex.app6424.activity.menu.MenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Shared media jobs reached from the feed, the shop and the sign-in screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MediaJobsTest extends JobsTest {

    @Test
    public void fullscreenImageOfAPost() {
        start(false);
        mDriver.click(mDriver.listItem("Our terrace is open again.").findViewById(R.id.photo));
        FullscreenImageActivity screen = mDriver.waitForActivity(FullscreenImageActivity.class, WAIT_MS);
        ImageView image = screen.findViewById(R.id.fullscreen_image);
        // The image loads asynchronously, so the check passes only once a BitmapDrawable has been
        // set on the fullscreen view.
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> image.getDrawable() instanceof BitmapDrawable, WAIT_MS));
        mDriver.click(R.id.back_btn);
        mDriver.waitForActivity(MenuActivity.class, WAIT_MS);
    }

    @Test
    public void fullscreenGalleryOfAProduct() {
        start(false);
        // Tapping the buy button on the Latte item opens the product screen, whose photo card then
        // opens the gallery.
        mDriver.click(mDriver.listItem("Latte").findViewById(R.id.product_buy));
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.findId(R.id.productPhotoCv) != null, WAIT_MS));
        mDriver.click(R.id.productPhotoCv);
        FullscreenImageGalleryActivity gallery = mDriver.waitForActivity(FullscreenImageGalleryActivity.class, WAIT_MS);
        ViewPager pager = gallery.findViewById(R.id.gallery_view_pager);
        assertEquals(1, pager.getAdapter().getCount());
        // The failure message uses dump() rather than describe() here.
        assertTrue(mDriver.dump(), mDriver.waitFor(() -> {
            View image = AppDriver.find(pager, false, ImageView.class::isInstance);
            return image != null && ((ImageView) image).getDrawable() instanceof BitmapDrawable;
        }, WAIT_MS));
    }

    @Test
    public void cropAnImageOfANewPost() throws IOException {
        start(true);
        openNewPost();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A blank 40 by 30 bitmap saved as PNG gives the picker a real image file to hand
            // back.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        mDriver.click(R.id.pickPhotos);
        mDriver.answerPicker(Uri.fromFile(photo));
        RecyclerView attachments = (RecyclerView) mDriver.view(R.id.attachmentsRecycler);
        // The picked photo must show up as exactly one attachment before its crop button can be
        // tapped.
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> attachments.getChildCount() == 1, WAIT_MS));
        mDriver.click(attachments.getChildAt(0).findViewById(R.id.crop));
        ImageCropActivity crop = mDriver.waitForActivity(ImageCropActivity.class, WAIT_MS);
        // The condition is never true, so this is a plain 500 ms pause before Done is tapped.
        mDriver.waitFor(() -> false, 500);
        mDriver.click(R.id.done);
        mDriver.waitForActivity(MenuActivity.class, WAIT_MS);
        // The crop screen has finished by now, so its result is read from its shadow: RESULT_OK
        // plus a URI string whose path must point to a non-empty file.
        Intent result = shadowOf(crop).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertTrue(new File(Uri.parse(result.getStringExtra("EXTRA_CROPPED_IMAGE")).getPath()).length() > 0);
        RecyclerView after = (RecyclerView) mDriver.view(R.id.attachmentsRecycler);
        // Cropping leaves the attachment count at one.
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> after.getAdapter().getItemCount() == 1, WAIT_MS));
    }

    @Test
    public void aLongVideoGoesToTheTrimmer() throws IOException {
        start(true);
        openNewPost();
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "long.mp4");
        // Four zero bytes are enough because the retriever shadow reports a 30000 ms duration for
        // this path, which sends the pick to the trimmer.
        Files.write(video.toPath(), new byte[] {0, 0, 0, 0});
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(video.getPath()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "30000");
        mDriver.click(R.id.pickVideos);
        mDriver.answerPicker(Uri.fromFile(video));
        VideoTrimmerActivity trimmer = mDriver.waitForActivity(VideoTrimmerActivity.class, WAIT_MS);
        assertEquals(video.getPath(), trimmer.getIntent().getStringExtra("VIDEO_PATH_EXTRA"));
    }

    @Test
    public void showTheEventOfAPostOnAMap() {
        start(false);
        mDriver.click(mDriver.listItem("Live jazz trio on the terrace.").findViewById(R.id.location));
        MapActivity map = mDriver.waitForActivity(MapActivity.class, WAIT_MS);
        AtomicReference<GoogleMap> google = new AtomicReference<>();
        ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(google::set);
        // The map arrives through the getMapAsync callback; the camera must then settle within
        // 1e-6 degrees of the event's coordinates.
        assertTrue(mDriver.waitFor(() -> google.get() != null
                && Math.abs(google.get().getCameraPosition().target.latitude - 31.7768) < 1e-6
                && Math.abs(google.get().getCameraPosition().target.longitude - 35.2345) < 1e-6, WAIT_MS));
        assertEquals(View.GONE, map.findViewById(R.id.send_location_tv).getVisibility());
    }

    @Test
    public void shareTheVideoOfAPost() throws IOException {
        // The clip is arbitrary text, compared byte for byte with the file the app shares.
        byte[] clip = "not really a movie".getBytes(StandardCharsets.UTF_8);
        JsonObject post = addVideoPost(clip);
        // The shared posts list is captured so the finally block can remove the added post.
        List<JsonObject> posts = sServer.state().app(6424).list("posts");
        try {
            start(false);
            mDriver.click(mDriver.listItem("A tour of the terrace").findViewById(R.id.share_button));
            List<Intent> started = mDriver.startedOutside();
            assertTrue(mDriver.describe(), mDriver.waitFor(() -> !started.isEmpty(), WAIT_MS));
            // The last intent started outside the app wraps the actual send intent under
            // EXTRA_INTENT.
            Intent send = started.get(started.size() - 1).getParcelableExtra(Intent.EXTRA_INTENT);
            assertNotNull(started.toString(), send);
            assertEquals("video/*", send.getType());
            // The shared text is the post's description, a newline, and a link ending in the post
            // id 950 set in addVideoPost.
            assertEquals("A tour of the terrace\nhttps://ralvevex.example/f/950", send.getStringExtra(Intent.EXTRA_TEXT));
            File shared = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
            // The file behind EXTRA_STREAM must hold the served bytes, showing the app downloaded
            // the video before sharing.
            assertArrayEquals(clip, Files.readAllBytes(shared.toPath()));
        } finally {
            posts.remove(post);
        }
    }

    @Test
    public void cancellingAVideoShareStopsItsDownload() {
        JsonObject post = addVideoPost("not really a movie".getBytes(StandardCharsets.UTF_8));
        List<JsonObject> posts = sServer.state().app(6424).list("posts");
        try {
            start(false);
            List<Intent> started = mDriver.startedOutside();
            // The stand-in serves no file while the test holds its state, so the video is still downloading.
            synchronized (sServer.state()) {
                mDriver.click(mDriver.listItem("A tour of the terrace").findViewById(R.id.share_button));
                // While the lock is held, the share button's progress dialog stays up, and it is
                // cancelled mid-download.
                assertTrue(mDriver.describe(), mDriver.waitFor(() -> AppDriver.shownDialog() != null, WAIT_MS));
                AppDriver.shownDialog().cancel();
                // Pending main-looper work runs before the lock is released, so the cancellation
                // takes effect while nothing has been served.
                mDriver.idle();
            }
            // No outside intent may start within two seconds once the download has been cancelled.
            assertFalse(String.valueOf(started), mDriver.waitFor(() -> !started.isEmpty(), 2000));
        } finally {
            posts.remove(post);
        }
    }

    @Test
    public void businessTermsOpenAsAPdf() throws IOException {
        // Three pages, which shown() later counts by their blue centre pixels.
        byte[] pdf = TermsPdf.put(sServer, "terms.pdf", 3);
        JsonObject terms = sServer.state().app(6424).data("config").getAsJsonObject("termsOfUse");
        // The config's termsOfUse fileName points the app at the uploaded PDF; the finally block
        // sets it back to JSON null.
        terms.addProperty("fileName", "terms.pdf");
        try {
            start(false);
            mDriver.openDrawer();
            mDriver.click(R.id.user_profile);
            // The profile tap may land either on a screen with a Sign in button or directly on the
            // sign-in form.
            mDriver.waitFor(() -> mDriver.findText("Sign in") != null || mDriver.findId(R.id.email_edit) != null, WAIT_MS);
            // The forgot-password link is present only on the sign-in form, so its absence means
            // Sign in still has to be tapped.
            if (mDriver.findId(R.id.forgot_password_tv) == null) {
                mDriver.click("Sign in");
            }
            assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.findText("Sign up") != null, WAIT_MS));
            mDriver.click("Sign up");
            assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.findId(R.id.terms_tv) != null, WAIT_MS));
            TextView text = (TextView) mDriver.view(R.id.terms_tv);
            Spanned spanned = (Spanned) text.getText();
            ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
            // The span that ends the terms text is taken as the business link; if none ends there,
            // the first span is used.
            ClickableSpan business = links[0];
            for (ClickableSpan link : links) {
                if (spanned.getSpanEnd(link) == spanned.length()) {
                    business = link;
                }
            }
            // The span's onClick is called directly, since a tap on the TextView cannot aim at one
            // span.
            business.onClick(text);
            assertTrue(mDriver.describe(), mDriver.waitFor(() -> TermsPdf.shown(mDriver, 3), WAIT_MS));
            // The app saves the downloaded PDF as businessTermsOfUse.pdf in its external files
            // dir, and it must match the served bytes exactly.
            File saved = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "businessTermsOfUse.pdf");
            assertArrayEquals(pdf, Files.readAllBytes(saved.toPath()));
        } finally {
            terms.add("fileName", com.google.gson.JsonNull.INSTANCE);
        }
    }

    // --- steps ---

    private void start(boolean signedIn) {
        launch();
        if (signedIn) {
            signIn();
            mDriver.openSection("News");
        }
        // The social options view marks that the feed has loaded.
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.findId(R.id.social_options) != null, WAIT_MS));
    }

    /** Adds a post of the business whose attachment is a video with the given bytes. */
    private static JsonObject addVideoPost(byte[] clip) {
        // The clip is served under videos/tour.mp4, the file name the attachment below refers to.
        sServer.state().putUpload("videos", "tour.mp4", clip, "video/mp4");
        JsonObject attachment = new JsonObject();
        attachment.addProperty("type", 1);
        attachment.addProperty("fileName", "tour.mp4");
        attachment.addProperty("thumbnail", "terrace.jpg");
        JsonArray attachments = new JsonArray();
        attachments.add(attachment);
        JsonObject post = new JsonObject();
        post.addProperty("id", 950);
        post.addProperty("feedViewType", 0);
        post.addProperty("createdOn", System.currentTimeMillis());
        post.addProperty("ownerType", 0);
        post.addProperty("description", "A tour of the terrace");
        post.add("attachments", attachments);
        // The post goes into the shared server state, so the caller must remove it again.
        sServer.state().app(6424).list("posts").add(post);
        return post;
    }

    private void openNewPost() {
        mDriver.click("New post");
        // The send button marks that the new-post screen is ready for its pick buttons.
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.findId(R.id.sendImage) != null, WAIT_MS));
    }
}
