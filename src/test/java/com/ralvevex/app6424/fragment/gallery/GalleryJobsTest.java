/*
 * Drives the gallery screens and both video players under Robolectric. Tests call start, reach an
 * album's newest file through openPhoto, and check likes, comments and shares both on screen and
 * in the JSON lists that sServer holds. photos() returns the album grid only while a
 * GalleryFilesFragment is described, so waits keep polling until that screen appears. The video
 * tests add a clip with addJazzClip and remove it in finally, and the Blueberry test resets the
 * gallery style, because that server state is shared with later tests.
 */
package com.ralvevex.app6424.fragment.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.google.gson.JsonObject;
import com.ralvevex.app6424.JobsTest;
import com.ralvevex.app6424.R;
import com.ralvevex.app6424.activity.FullscreenVideoPlayerActivity;
import com.ralvevex.app6424.view.ExoVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.List;

/** Gallery jobs and the fullscreen video player through the app's screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GalleryJobsTest extends JobsTest {

    @Test
    public void browseAlbumsAndTheirFiles() {
        start(false);
        mDriver.openSection("Gallery");
        assertTrue(mDriver.describe(), mDriver.waitFor(
                () -> mDriver.findText("Our cafe") != null && mDriver.findText("Events") != null, WAIT_MS));
        mDriver.click("Events");
        // The Events album is expected to list two files. photos() stays null until the files
        // screen shows, so the wait also covers the screen change.
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.describe().contains("GalleryFilesFragment")
                && photos() != null && photos().getChildCount() == 2, WAIT_MS));
    }

    @Test
    public void viewAnItemFullScreen() {
        start(false);
        openPhoto("Our cafe");
        assertNotNull(mDriver.describe(), mDriver.findId(R.id.likeLayout));
        assertNotNull(mDriver.describe(), mDriver.findId(R.id.shareLayout));
        assertNotNull(mDriver.describe(), mDriver.findId(R.id.touchImage));
    }

    @Test
    public void likeAGalleryItem() {
        start(true);
        JsonObject file = file(12);
        openPhoto("Our cafe");
        mDriver.click(R.id.likeLayout);
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> likes(file) == 1, WAIT_MS));
        // The stored like entry must carry the signed-in account's id, 5.
        assertEquals(5, file.getAsJsonArray("_likes").get(0).getAsJsonObject().get("userId").getAsInt());
    }

    @Test
    public void commentOnAGalleryItem() {
        start(true);
        openPhoto("Our cafe");
        mDriver.click(R.id.commentsLayout);
        mDriver.waitFor(() -> mDriver.findId(R.id.commentText) != null, WAIT_MS);
        mDriver.type(R.id.commentText, "Cozy corner");
        mDriver.click(R.id.post_comment);
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.findText("Cozy corner") != null, WAIT_MS));
        JsonObject comment = sServer.state().app(6424).find("albumComments", "text", "Cozy corner");
        assertNotNull(comment);
        // The comment must be tied to file 12, the file that openPhoto opens in "Our cafe".
        assertEquals(12, comment.get("_fileId").getAsInt());
    }

    @Test
    public void shareAGalleryItem() {
        start(false);
        JsonObject file = file(12);
        // The share count is read first, with a missing _shares field counting as 0.
        int sharesBefore = file.has("_shares") ? file.get("_shares").getAsInt() : 0;
        openPhoto("Our cafe");
        mDriver.click(R.id.shareLayout);
        List<Intent> started = mDriver.startedOutside();
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> !started.isEmpty(), WAIT_MS));
        // The last started intent is the chooser, and its EXTRA_INTENT is the actual send.
        Intent send = started.get(started.size() - 1).getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(started.toString(), send);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://ralvevex.example/app"));
        // The stream uri's path must point to a non-empty image file written for the share.
        File image = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertTrue(image + " missing", image.length() > 0);
        // The server's share count must go up by exactly one.
        assertTrue(mDriver.waitFor(() -> file.get("_shares").getAsInt() == sharesBefore + 1, WAIT_MS));
    }

    @Test
    public void playAGalleryVideoFullScreen() {
        JsonObject video = addJazzClip();
        try {
            start(false);
            openPhoto("Events");
            mDriver.click(R.id.commentsLayout);
            mDriver.waitFor(() -> mDriver.describe().contains("CommentsFragment"), WAIT_MS);
            View header = mDriver.view(R.id.main_card_container);
            // The header's first child is the clip's card, and clicking it must open the
            // fullscreen player.
            mDriver.click(((ViewGroup) header).getChildAt(0));
            FullscreenVideoPlayerActivity player = mDriver.waitForActivity(FullscreenVideoPlayerActivity.class, WAIT_MS);
            assertEquals("jazz-clip.mp4", player.getIntent().getStringExtra("VIDEO_NAME_EXTRA"));
            // The seek bar's max must equal the 30000 ms duration that addJazzClip registered.
            assertTrue(mDriver.dump(), mDriver.waitFor(() -> mDriver.findId(R.id.seekBar) != null
                    && ((SeekBar) mDriver.findId(R.id.seekBar)).getMax() == 30000, WAIT_MS));
        } finally {
            sServer.state().app(6424).list("albumFiles").remove(video);
        }
    }

    @Test
    public void aGalleryVideoPlaysInThePager() {
        JsonObject video = addJazzClip();
        try {
            start(false);
            openPhoto("Events");
            ExoVideoView player = (ExoVideoView) mDriver.view(R.id.video_view);
            // the clip takes its preview's place once it is ready
            assertTrue(mDriver.describe(), mDriver.waitFor(() -> player.preview().getVisibility() == View.GONE, WAIT_MS));
        } finally {
            sServer.state().app(6424).list("albumFiles").remove(video);
        }
    }

    @Test
    public void blueberryGalleryOpensAPhoto() {
        JsonObject style = sServer.state().app(6424).data("config").getAsJsonObject("style");
        // A gallery style of 0 selects the Blueberry gallery. photos() still works because
        // GalleryFilesFragment is a substring of BlueberryGalleryFilesFragment.
        style.addProperty("gallery", 0);
        try {
            start(false);
            mDriver.openSection("Gallery");
            mDriver.waitFor(() -> mDriver.findText("Our cafe") != null, WAIT_MS);
            mDriver.click("Our cafe");
            assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.describe().contains("BlueberryGalleryFilesFragment")
                    && photos() != null && photos().getChildCount() == 2, WAIT_MS));
            mDriver.click(photos().getChildAt(0).findViewById(R.id.photo));
            assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.describe().contains("GalleryPagerFragment"), WAIT_MS));
        } finally {
            // Resets the style to 1 so that later tests get the default gallery.
            style.addProperty("gallery", 1);
        }
    }

    // --- steps ---

    /** Adds a video, the newest file, to the Events album, and lets the media player read it; returns the file. */
    private static JsonObject addJazzClip() {
        JsonObject video = new JsonObject();
        // Creates the file with id 15 in album 2. As the newest file of Events, it is the one that
        // openPhoto opens.
        video.addProperty("id", 15);
        video.addProperty("_albumId", 2);
        video.addProperty("type", "1");
        video.addProperty("fileName", "jazz-clip.mp4");
        video.addProperty("thumbnail", "jazz-1.jpg");
        sServer.state().app(6424).list("albumFiles").add(video);
        String url = sServer.uploadsUrl() + "videos/jazz-clip.mp4";
        // The duration of 30000 ms is registered under both the url-string source and the
        // context-plus-Uri source, so the shadow player knows the clip however its source is set.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(30000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url)),
                new ShadowMediaPlayer.MediaInfo(30000, 0));
        return video;
    }

    /**
     * Only launches the app and, when asked, signs in. Callers wait for their own screens, as
     * openPhoto does.
     */
    private void start(boolean signedIn) {
        launch();
        if (signedIn) {
            signIn();
        }
    }

    /** Opens the gallery, the album, and the newest file of it in the pager. */
    private void openPhoto(String album) {
        mDriver.openSection("Gallery");
        mDriver.waitFor(() -> mDriver.findText(album) != null, WAIT_MS);
        mDriver.click(album);
        // Waits for at least one grid cell, then opens the first cell's image in the pager.
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> photos() != null && photos().getChildCount() > 0, WAIT_MS));
        mDriver.click(photos().getChildAt(0).findViewById(R.id.imageView));
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.describe().contains("GalleryPagerFragment"), WAIT_MS));
    }

    /** The grid of the shown album's files. */
    private RecyclerView photos() {
        View list = mDriver.findId(R.id.recycler);
        // Checks both the view's type and the described screen, so a recycler belonging to another
        // screen yields null.
        return list instanceof RecyclerView && mDriver.describe().contains("GalleryFilesFragment") ? (RecyclerView) list : null;
    }

    private static JsonObject file(int id) {
        return sServer.state().app(6424).find("albumFiles", "id", id);
    }

    private static int likes(JsonObject file) {
        // A file without a _likes array counts as 0 likes.
        return file.has("_likes") ? file.getAsJsonArray("_likes").size() : 0;
    }
}
