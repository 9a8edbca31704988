/*
 * Robolectric tests that drive the profile screens through mDriver and check what they show or
 * what the server's tenant 6424 records. The @Before launch makes every test start from the app's
 * first screen. openMyProfile signs in and opens the own profile, and openTab taps a tab by its
 * position. Tests that seed purchases, bookings or wishes add them to the tenant's live lists and
 * clear those lists in finally blocks. They must clean up because sServer is read from static
 * helpers, so its state carries from one test to the next.
 */
package com.ralvevex.app6424.fragment.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvevex.app6424.AppDriver;
import com.ralvevex.app6424.JobsTest;
import com.ralvevex.app6424.R;
import com.ralvevex.app6424.server.ServerState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.List;

/** Profile jobs through the app's screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProfileJobsTest extends JobsTest {

    /**
     * Written as _userId into every seeded record. The seeded purchase, booking and wish are
     * expected on the signed-in user's own profile, so this must match that user's id on the
     * server.
     */
    private static final int TEST_USER_ID = 5;

    @Before
    public void setUp() {
        launch();
    }

    /**
     * The condition never holds, so waitFor always runs its full 1300 ms, 200 ms past the 1.1 s
     * follow-up.
     */
    @After
    public void letFollowUpLand() {
        // A screen's follow-up runs 1.1 s after a result on a timer thread of its own; it lands before closing.
        mDriver.waitFor(() -> false, 1300);
    }

    /**
     * Returns the server-side tenant whose lists the tests add to and clear; the app reads those
     * same lists when it asks the server.
     */
    private ServerState.Tenant app() {
        return sServer.state().app(6424);
    }

    /** Signs in and opens the own profile from the drawer's header. */
    private void openMyProfile() {
        signIn();
        mDriver.openDrawer();
        mDriver.click(R.id.user_profile);
        // Also waits for at least one tab to be laid out, because openTab indexes the tab list's
        // children right after this returns.
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.visibleTexts().contains("Ann Lee")
                && mDriver.findId(R.id.tab_recycler) != null
                && ((ViewGroup) mDriver.findId(R.id.tab_recycler)).getChildCount() > 0, WAIT_MS));
    }

    /** Taps the profile's tab at the given place. */
    private void openTab(int position) {
        // Positions follow the tab order checked in myProfileShowsItsHeaderAndTabs: 1 is
        // purchases, 2 appointments, 3 wishes. getChildAt only reaches laid-out children, and all
        // four are on screen at this size.
        View tab = ((ViewGroup) mDriver.view(R.id.tab_recycler)).getChildAt(position);
        tab.performClick();
        // There is no condition that marks the tab as loaded, so this waits a fixed 800 ms and the
        // caller then waits for its own text.
        mDriver.waitFor(() -> false, 800);
    }

    private static JsonObject json(String text) {
        // Gson's JsonParser reads leniently, which is why the seeds can use unquoted names and
        // single-quoted strings.
        return new JsonParser().parse(text).getAsJsonObject();
    }

    /** Answers the shown confirmation dialog with its positive button. */
    private void confirm() {
        // Fails with the screen's description if no dialog appears; the cast means only an
        // appcompat AlertDialog is expected here.
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> AppDriver.shownDialog() != null, WAIT_MS));
        ((android.support.v7.app.AlertDialog) AppDriver.shownDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        mDriver.waitFor(() -> false, 400);
    }

    @Test
    public void myProfileShowsItsHeaderAndTabs() {
        openMyProfile();
        // Posts, purchases, appointments and wishes: shop and booking are available.
        assertEquals(4, ((ViewGroup) mDriver.view(R.id.tab_recycler)).getChildCount());
        // A header line from the signed-in user's server record must show alongside the tabs.
        assertTrue(mDriver.describe(), mDriver.visibleTexts().contains("12 Elm St"));
    }

    @Test
    public void anotherUsersProfileFromTheirPost() {
        // A guest taps the author of a client's post: with nobody logged in it is another user's profile.
        assertTrue(mDriver.describe(), mDriver.waitFor(
                () -> mDriver.visibleTexts().contains("Best latte in town!"), WAIT_MS));
        View post = mDriver.findText("Best latte in town!");
        View card = post;
        // Climbs from the post's text to the nearest ancestor holding a user_logo, which is the
        // post's card; it stops at the root if the parent is not a View.
        while (card.getParent() instanceof View && card.findViewById(R.id.user_logo) == null) {
            card = (View) card.getParent();
        }
        card.findViewById(R.id.user_logo).performClick();
        // The fragment's class name in describe() tells this screen apart from MyProfileFragment,
        // which ownPostAuthorOpensMyOwnProfile expects for the same tap when signed in.
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.describe().contains("UserProfileFragment")
                && mDriver.visibleTexts().contains("Ann Lee"), WAIT_MS));
    }

    @Test
    public void myPostsTabListsOwnPosts() {
        openMyProfile();
        assertTrue(mDriver.describe(), mDriver.waitFor(
                () -> mDriver.visibleTexts().contains("Best latte in town!"), WAIT_MS));
        // A post by another author must be filtered out of the own-posts tab.
        assertTrue(mDriver.describe(), !mDriver.visibleTexts().contains("Fresh coffee from 8 am, every day."));
    }

    @Test
    public void purchaseHistoryAndItsDetails() {
        // The price of 9.0 is two croissants at 4.5. orderedDate is the current time, so the
        // purchase is recent.
        app().list("purchases").add(json("{id: 9001, price: 9.0, discount: 0, shipmentPrice: 0, status: 0,"
                + " orderedDate: " + System.currentTimeMillis() + ", deliveredTime: 0, _userId: " + TEST_USER_ID + ","
                + " currency: {id: 1, name: 'US Dollar', code: 'USD', symbolNative: '$'},"
                + " products: [{name: 'Croissant', price: 4.5, priceWithDiscount: 4.5, amount: 2, files: [],"
                + " currency: {id: 1, name: 'US Dollar', code: 'USD', symbolNative: '$'}, productComponents: []}]}"));
        try {
            openMyProfile();
            openTab(1);
            // Accepts the purchase id with or without a leading '#', because either form may be
            // how the row shows it; the click below uses whichever form is present.
            assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.visibleTexts().contains("9001")
                    || mDriver.visibleTexts().contains("#9001"), WAIT_MS));
            mDriver.click(mDriver.visibleTexts().contains("9001") ? "9001" : "#9001");
            assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.describe().contains("MyPurchaseInfoFragment")
                    && mDriver.visibleTexts().contains("Croissant"), WAIT_MS));
        } finally {
            // Clears the whole purchases list, not just the seeded entry, and runs even when an
            // assertion above fails.
            app().list("purchases").clear();
        }
    }

    private JsonObject seedBooking() {
        // Starts three days ahead: 3 × 24 × 3 600 000 = 259 200 000 ms. Each end below is start +
        // 1 800 000 ms, the 30-minute duration.
        long start = System.currentTimeMillis() + 3 * 24 * 3600_000L;
        JsonObject booking = json("{bookingInfoId: 9101, bookingId: 9101, referenceNumber: 'BK-9101',"
                + " bookingDate: " + start + ", price: 40.0, deposit: 10.0, discount: 0, duration: 30, status: 0,"
                + " currency: {id: 1, name: 'US Dollar', code: 'USD', symbolNative: '$'},"
                + " staffs: [{name: 'Dana', comment: '', imageName: 'dana.jpg'}],"
                + " appointments: [{name: 'Haircut', duration: 30, price: {value: 40.0,"
                + " currency: {id: 1, name: 'US Dollar', code: 'USD', symbolNative: '$'}}, startDate: " + start
                + ", endDate: " + (start + 1800_000L) + "}],"
                + " _userId: " + TEST_USER_ID + ", _slots: [{staffId: 21, serviceId: 11, start: " + start
                + ", end: " + (start + 1800_000L) + "}], _comment: '', _isFull: false, _paid: false}");
        // The same object is returned to the caller, so a test can watch for changes made to this
        // very entry in the server's list.
        app().list("bookings").add(booking);
        return booking;
    }

    @Test
    public void cancelABookingFromTheAppointmentHistory() {
        JsonObject booking = seedBooking();
        try {
            openMyProfile();
            openTab(2);
            assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.findId(R.id.appointment_status) != null,
                    WAIT_MS));
            // Reads the status before the tap so the wait below can detect any change. It rereads
            // the seeded object, which is the one held in the server's bookings list.
            int status = booking.get("status").getAsInt();
            mDriver.click(R.id.appointment_status);
            confirm();
            assertTrue(String.valueOf(booking), mDriver.waitFor(() -> booking.get("status").getAsInt() != status,
                    WAIT_MS));
        } finally {
            app().list("bookings").clear();
        }
    }

    @Test
    public void appointmentDetails() {
        seedBooking();
        try {
            openMyProfile();
            openTab(2);
            // 9101 is both the booking's id and the number in its reference, so this text marks
            // the seeded booking's row.
            assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.visibleTexts().contains("9101"), WAIT_MS));
            mDriver.click("9101");
            // "Haircut, 30 min" joins the appointment's name with its 30-minute duration from the
            // seed.
            assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.describe().contains("AppointmentInfoFragment")
                    && mDriver.visibleTexts().contains("Haircut, 30 min"), WAIT_MS));
        } finally {
            app().list("bookings").clear();
        }
    }

    @Test
    public void wishListRemovesAWish() {
        List<JsonObject> wishes = app().list("wishes");
        // Product 102 is the one the tab is then expected to show as "Croissant".
        wishes.add(json("{wishId: 9201, productId: 102, _userId: " + TEST_USER_ID + "}"));
        try {
            openMyProfile();
            openTab(3);
            assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.visibleTexts().contains("Croissant"), WAIT_MS));
            View row = mDriver.findText("Croissant");
            // Climbs to the direct child of the RecyclerView, which is the wish's whole row, where
            // its three-dots button lives.
            while (row.getParent() instanceof View && !(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
                row = (View) row.getParent();
            }
            row.findViewById(R.id.three_dots_menu).performClick();
            android.widget.PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
            // Calls the popup's item listener directly with the delete item rather than tapping
            // inside the popup window.
            shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_item_delete));
            confirm();
            // wishes is the server's live list, so it empties once the app's delete request
            // reaches the server.
            assertTrue(String.valueOf(wishes), mDriver.waitFor(wishes::isEmpty, WAIT_MS));
        } finally {
            wishes.clear();
        }
    }

    @Test
    public void ownPostAuthorOpensMyOwnProfile() {
        // setUp has already launched; signing in makes the feed's own post belong to the current
        // user.
        signIn();
        assertTrue(mDriver.describe(), mDriver.waitFor(
                () -> mDriver.visibleTexts().contains("Best latte in town!"), WAIT_MS));
        View card = mDriver.findText("Best latte in town!");
        while (card.getParent() instanceof View && card.findViewById(R.id.user_logo) == null) {
            card = (View) card.getParent();
        }
        card.findViewById(R.id.user_logo).performClick();
        // The same tap made as a guest opens UserProfileFragment instead.
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.describe().contains("MyProfileFragment")
                && mDriver.findId(R.id.tab_recycler) != null, WAIT_MS));
    }
}
