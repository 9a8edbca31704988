/*
 * Exercises a signed-in user's chat screens, checking the messages and conversations the server
 * stores and what the screens show. The flows are the conversation list, sending and editing, a
 * file, a map location, an image from the business, another customer's profile, user search and a
 * notification tap. Messages from the other side are posted through SupportMember over the
 * server's chat API, while the app's own sends are read back from the server's messages list.
 * setUp empties conversations and messages before launching and signing in, so messages().get(0)
 * is the message the test caused.
 */
package com.ralvevex.app6424.fragment.chat;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.gson.JsonObject;
import com.ralvevex.app6424.JobsTest;
import com.ralvevex.app6424.R;
import com.ralvevex.app6424.activity.FullscreenImageActivity;
import com.ralvevex.app6424.activity.maps.MapActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Chat jobs, and picking a location, through the app's screens against the stand-in server,
 * signed in as its user.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChatJobsTest extends JobsTest {

    /**
     * The server id of the signed-in user: the app's messages must carry it as _ownerId, and
     * SupportMember writes to it.
     */
    private static final int USER_ID = 5;

    @Before
    public void setUp() {
        // Both lists are cleared before launch so records from earlier tests never count; every
        // wait on messages().size() == 1 depends on this.
        sServer.state().app(6424).list("conversations").clear();
        sServer.state().app(6424).list("messages").clear();
        mDriver.runServices();
        launch();
        signIn();
        waitForChatConnection();
    }

    private List<JsonObject> messages() {
        return sServer.state().app(6424).list("messages");
    }

    /** Opens the room with the business from the empty conversation list. */
    private void openSupportRoom() {
        mDriver.openSection("Chat");
        // With no conversations the list offers "Start chat", which the clearing in setUp ensures.
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.findText("Start chat") != null, WAIT_MS));
        mDriver.click("Start chat");
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.findId(R.id.message_et) != null, WAIT_MS));
    }

    /** Types the text into the room's field and taps the send button at the end of its bar. */
    private void send(String text) {
        mDriver.type(R.id.message_et, text);
        // The send button is taken as the last child of the field's parent bar; the file and
        // location tests take its first child as the attach button.
        ViewGroup bar = (ViewGroup) mDriver.view(R.id.message_et).getParent();
        mDriver.click(bar.getChildAt(bar.getChildCount() - 1));
    }

    @Test
    public void conversationListShowsAConversationWithItsLastMessage() throws Exception {
        // The business writes first, so the list gains a conversation showing this text as its
        // last message.
        SupportMember.signIn(sServer).send(USER_ID, "Your table is ready.");
        mDriver.openSection("Chat");
        assertTrue(mDriver.describe(), mDriver.waitFor(
                () -> mDriver.findText("Your table is ready.") != null, WAIT_MS));
    }

    @Test
    public void chatWithTheBusinessFromTheEmptyList() {
        openSupportRoom();
        send("Do you have oat milk?");
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> messages().size() == 1, WAIT_MS));
        // Once the size is 1 the first record is the sent one; its body and owner id show the
        // server got this text from this user.
        JsonObject sent = messages().get(0);
        assertTrue(sent.toString(), "Do you have oat milk?".equals(sent.get("body").getAsString())
                && sent.get("_ownerId").getAsInt() == USER_ID);
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.findText("Do you have oat milk?") != null, WAIT_MS));
    }

    @Test
    public void aMessageFromTheBusinessArrivesInTheOpenRoom() throws Exception {
        openSupportRoom();
        send("Hello");
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> messages().size() == 1, WAIT_MS));
        // The business answers while the room is open, so the wait checks that a message arrives
        // without reopening the room.
        SupportMember.signIn(sServer).send(USER_ID, "Hi Ann, how can we help?");
        assertTrue(mDriver.describe(), mDriver.waitFor(
                () -> mDriver.findText("Hi Ann, how can we help?") != null, WAIT_MS));
    }

    @Test
    public void sendAFileToTheBusiness() throws Exception {
        openSupportRoom();
        // A small file in the app's cache folder is what the picker result hands back.
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "menu.pdf");
        java.nio.file.Files.write(file.toPath(), "%PDF-1.4 menu".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        ViewGroup bar = (ViewGroup) mDriver.view(R.id.message_et).getParent();
        mDriver.click(bar.getChildAt(0));
        mDriver.click("File");
        List<android.content.Intent> started = mDriver.startedOutside();
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> !started.isEmpty(), WAIT_MS));
        // receiveResult delivers RESULT_OK and the file's Uri to the current activity as the
        // answer to the newest outside intent, the one the File tap started.
        shadowOf(mDriver.current()).receiveResult(started.get(started.size() - 1), android.app.Activity.RESULT_OK,
                new android.content.Intent().setData(android.net.Uri.fromFile(file)));
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> messages().size() == 1, WAIT_MS));
        JsonObject attachment = messages().get(0).getAsJsonArray("attachments").get(0).getAsJsonObject();
        assertTrue(attachment.toString(), attachment.get("type").getAsInt() == 4);
    }

    @Test
    public void aLocationPickedOnTheMapIsSentToTheBusiness() {
        openSupportRoom();
        android.location.LocationManager locations = (android.location.LocationManager) RuntimeEnvironment
                .getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Enabling the network provider lets the map screen get a location; simulateLocation then
        // reports the point set here.
        shadowOf(locations).setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, true);
        ViewGroup bar = (ViewGroup) mDriver.view(R.id.message_et).getParent();
        mDriver.click(bar.getChildAt(0));
        mDriver.click("Location");
        MapActivity map = mDriver.waitForActivity(MapActivity.class, WAIT_MS);
        android.location.Location here = new android.location.Location(android.location.LocationManager.NETWORK_PROVIDER);
        here.setLatitude(52.373);
        here.setLongitude(4.893);
        shadowOf(locations).simulateLocation(here);
        // The map moves to the device's location, the point that Send returns.
        AtomicReference<GoogleMap> google = new AtomicReference<>();
        ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(google::set);
        // The GoogleMap comes through getMapAsync into an AtomicReference the lambda can read; a
        // camera target within 1e-6 degrees of 52.373 shows the move is done before Send is
        // tapped.
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> google.get() != null
                && Math.abs(google.get().getCameraPosition().target.latitude - 52.373) < 1e-6, WAIT_MS));
        mDriver.click(R.id.send_location_tv);
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> messages().size() == 1, WAIT_MS));
        JsonObject location = messages().get(0).getAsJsonObject("location");
        // The stored location is checked only by its JSON text holding both coordinates, without
        // naming its fields.
        assertTrue(location.toString(), location.toString().contains("52.373") && location.toString().contains("4.893"));
    }

    @Test
    public void anImageFromTheBusinessOpensFullScreen() throws Exception {
        openSupportRoom();
        send("Hello");
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> messages().size() == 1, WAIT_MS));
        SupportMember.signIn(sServer).sendImage(USER_ID, "menu.png");
        // After the image message shows, tapping it must start FullscreenImageActivity within
        // WAIT_MS.
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.findId(R.id.image_message) != null, WAIT_MS));
        mDriver.click(R.id.image_message);
        mDriver.waitForActivity(FullscreenImageActivity.class, WAIT_MS);
    }

    @Test
    public void openTheProfileOfTheCustomerWhoWrote() throws Exception {
        // newCustomer registers a second customer, so the message comes from someone other than
        // the business, and the logo in their room must lead to UserProfileFragment.
        SupportMember.newCustomer(sServer, "bo.park@mail.example", "bo-password")
                .send(USER_ID, "See you at the tasting?");
        mDriver.openSection("Chat");
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.findText("See you at the tasting?") != null, WAIT_MS));
        mDriver.click("See you at the tasting?");
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.findId(R.id.user_logo) != null, WAIT_MS));
        mDriver.click(R.id.user_logo);
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.describe().contains("UserProfileFragment"), WAIT_MS));
    }

    @Test
    public void searchAUserAndStartAChatWithThem() {
        mDriver.openSection("Chat");
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.findId(R.id.menu_item_search_user) != null, WAIT_MS));
        mDriver.click(R.id.menu_item_search_user);
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.findId(R.id.search_edit_text) != null, WAIT_MS));
        mDriver.type(R.id.search_edit_text, "Cafe");
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.findText("Cafe Support") != null, WAIT_MS));
        mDriver.click("Cafe Support");
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.findId(R.id.message_et) != null, WAIT_MS));
        send("Are you open on Sunday?");
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> messages().size() == 1, WAIT_MS));
        JsonObject conversation = sServer.state().app(6424).list("conversations").get(0);
        // _members may list the two ids in either order: 5 is USER_ID and 2 is the member found as
        // "Cafe Support".
        assertTrue(conversation.toString(), conversation.get("_members").toString().matches("\\[(2,5|5,2)\\]"));
    }

    @Test
    public void editASentMessage() {
        openSupportRoom();
        send("Two lattes, pleese");
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> messages().size() == 1, WAIT_MS));
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.findText("Two lattes, pleese") != null, WAIT_MS));
        // Tapping the message offers Edit; send() then types into the same field, and the first
        // stored message must end with the corrected body while the old text leaves the screen.
        mDriver.click("Two lattes, pleese");
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.findText("Edit") != null, WAIT_MS));
        mDriver.click("Edit");
        send("Two lattes, please");
        assertTrue(mDriver.describe(), mDriver.waitFor(
                () -> "Two lattes, please".equals(messages().get(0).get("body").getAsString()), WAIT_MS));
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.findText("Two lattes, please") != null
                && mDriver.findText("Two lattes, pleese") == null, WAIT_MS));
    }

    @Test
    public void aMessageSentOnALaterDayShowsUnderThatDaysDate() throws Exception {
        SupportMember.signIn(sServer).send(USER_ID, "Your table is ready.");
        // The business wrote two days ago.
        messages().get(0).addProperty("createdOn", System.currentTimeMillis() - 2 * 24 * 60 * 60 * 1000L);
        mDriver.openSection("Chat");
        clickWhenShown("Your table is ready.");
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.findId(R.id.message_et) != null
                && mDriver.findText("Your table is ready.") != null, WAIT_MS));
        send("Thank you");
        // Today's date header is looked for in dd/MM/yyyy form; it must appear with the reply,
        // since the earlier message lies two days back.
        String today = org.joda.time.LocalDateTime.now().toString("dd/MM/yyyy");
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.findText("Thank you") != null
                && mDriver.findText(today) != null, WAIT_MS));
        // Exactly one "Thank you" must be visible, so the reply is not shown twice.
        assertTrue(mDriver.describe(), mDriver.visibleTexts().stream().filter("Thank you"::equals).count() == 1);
    }

    @Test
    public void tappingAChatNotificationOpensItsRoom() throws Exception {
        SupportMember.signIn(sServer).send(USER_ID, "Your order is ready.");
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification of this message, as last posted: a chat notification posted again cancels the tap
        // intent of the one before, even between finding it and tapping it, so the tap is tried again on the
        // notification then shown.
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> {
            // Every posted notification is scanned on each poll; returning false lets waitFor try
            // again until WAIT_MS runs out.
            for (android.app.Notification notification : shadowOf(notifications).getAllNotifications()) {
                if (String.valueOf(notification.extras.get(android.app.Notification.EXTRA_TEXT))
                        .contains("Your order is ready.")) {
                    try {
                        notification.contentIntent.send();
                        return true;
                    } catch (android.app.PendingIntent.CanceledException replaced) {
                        // posted again meanwhile: the next step finds the new one
                    }
                }
            }
            return false;
        }, WAIT_MS));
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.describe().contains("ChatRoomFragment")
                && mDriver.findText("Your order is ready.") != null, WAIT_MS));
    }
}
