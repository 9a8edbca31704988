/*
 * Walks booking flows through the app's screens and checks the booking and payment records the
 * server keeps. The flows are browsing categories, adding an extra service, picking a date and
 * time, paying cash, coupons, a card deposit, recommended dates and the grid calendar. The helpers
 * chain in a fixed order: openService reaches a service, haircutUpToConfirmation passes the
 * extra-services panel with Next, and pickFirstTimeAndGoOn ends on the Confirm screen.
 * haircutWithCoupon signs in first and applies a code on top. Tests take bookings().size() just
 * before tapping Confirm, so the new record sits at that old size. The grid calendar tests change
 * the server's config style and put it back in finally.
 */
package com.ralvevex.app6424.fragment.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralvevex.app6424.AppDriver;
import com.ralvevex.app6424.JobsTest;
import com.ralvevex.app6424.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/** Booking jobs through the app's screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BookingJobsTest extends JobsTest {

    @Before
    public void setUp() {
        launch();
    }

    /** Opens the category's services and taps the service. */
    private void openService(String category, String service) {
        // Each tap waits for its target text first, since the category and service lists appear
        // only after the previous tap has taken effect.
        mDriver.openSection("Booking");
        waitForText(category);
        mDriver.click(category);
        waitForText(service);
        mDriver.click(service);
    }

    /** Books a haircut alone: its panel of additional services passed over, the first free time taken. */
    private void haircutUpToConfirmation() {
        openService("Hair", "Haircut");
        clickWhenShown("Next");
        pickFirstTimeAndGoOn();
    }

    /** Takes the first free time of a day after today (a time today may pass while the test runs). */
    private void pickFirstTimeAndGoOn() {
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.findId(R.id.recycler_date) != null, WAIT_MS));
        // Day cells 1 to 3 are tried in turn, passing over cell 0; each gets three seconds to show
        // a time and the loop stops at the first that does. If none does, the assertion below
        // fails with the screen's description.
        for (int day = 1; day < 4; day++) {
            mDriver.click(((ViewGroup) mDriver.view(R.id.recycler_date)).getChildAt(day));
            if (mDriver.waitFor(() -> mDriver.findId(R.id.time) != null, 3000)) {
                break;
            }
        }
        assertTrue(mDriver.describe(), mDriver.findId(R.id.time) != null);
        mDriver.click(R.id.time);
        mDriver.click("Next");
        waitForText("Confirm");
    }

    /** Signs in, takes a haircut up to its confirmation and applies the coupon code there. */
    private void haircutWithCoupon(String code) {
        signIn();
        haircutUpToConfirmation();
        mDriver.click("Have a coupon code?");
        mDriver.type(R.id.promocode, code);
        mDriver.click(R.id.confirm_button);
    }

    /**
     * Returns the server's stored bookings for the app; tests compare its size around a Confirm,
     * and blueberryCalendarTakesThePickedTime empties it.
     */
    private List<JsonObject> bookings() {
        return sServer.state().app(6424).list("bookings");
    }

    @Test
    public void browseBookingCategories() {
        mDriver.openSection("Booking");
        waitForText("Hair");
        assertNotNull(mDriver.describe(), mDriver.findText("Massage"));
        assertNull("a hidden category shows", mDriver.findText("Staff only"));
    }

    @Test
    public void chooseAServiceWithAnAdditionalOne() {
        openService("Hair", "Haircut");
        clickWhenShown("Hair wash");
        clickWhenShown("Next");
        pickFirstTimeAndGoOn();
        // The total $50.00 is the haircut's $40.00, as confirmTheBookingPayingCash checks, plus
        // $10.00 for the hair wash.
        assertNotNull(mDriver.describe(), mDriver.findText("Haircut, 30 min"));
        assertNotNull(mDriver.describe(), mDriver.findText("Hair wash, 15 min"));
        assertNotNull(mDriver.describe(), mDriver.findText("$50.00"));
    }

    @Test
    public void pickDateAndTime() {
        openService("Massage", "Back massage");
        pickFirstTimeAndGoOn();
        assertNotNull(mDriver.describe(), mDriver.findText("Back massage, 1 h"));
        // A " - " in the screen description is the chosen time range, in the form "10:00 - 10:30"
        // that the grid calendar test checks.
        assertTrue(mDriver.describe(), mDriver.describe().contains(" - "));
    }

    @Test
    public void confirmTheBookingPayingCash() {
        signIn();
        haircutUpToConfirmation();
        // The size is read on the Confirm screen before the tap, so the booking this tap creates
        // is the one at index before.
        int before = bookings().size();
        mDriver.click("Confirm");
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> bookings().size() == before + 1, WAIT_MS));
        JsonObject booking = bookings().get(before);
        // 5 is the signed-in user's id, the same USER_ID the chat tests expect as a message owner.
        assertEquals(5, booking.get("_userId").getAsInt());
        assertEquals(40.0, booking.get("price").getAsDouble(), 0.001);
        // cash completes at once: the home page
        waitForText("News");
    }

    @Test
    public void applyABookingCoupon() {
        haircutWithCoupon("HAIR20");
        // 20 % off the haircut's $40.00
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.describe().contains("$32.00"), WAIT_MS));
        int before = bookings().size();
        mDriver.click("Confirm");
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> bookings().size() == before + 1, WAIT_MS));
        // 8.0 is 20 % of $40.00, stored as the booking's discount while the screen showed $32.00.
        assertEquals(8.0, bookings().get(before).get("discount").getAsDouble(), 0.001);
    }

    @Test
    public void aFixedCouponInOneCurrencyTakesItsAmountOff() {
        // $5.00 off the haircut, given in dollars only, while the haircut has a price in euros too
        JsonObject discount = new JsonObject();
        discount.addProperty("currencyId", 1);
        discount.addProperty("value", 5.0);
        JsonArray discounts = new JsonArray();
        discounts.add(discount);
        JsonArray applicants = new JsonArray();
        applicants.add(11);
        JsonObject coupon = new JsonObject();
        coupon.addProperty("code", "HAIR5");
        coupon.addProperty("_target", "booking");
        coupon.addProperty("type", "0");
        coupon.add("discounts", discounts);
        coupon.add("_applicantIds", applicants);
        // The expiry is one day after now, 24 * 60 * 60 * 1000 ms, so the coupon stays valid for
        // the whole test.
        coupon.addProperty("_expiresOn", System.currentTimeMillis() + 24L * 60 * 60 * 1000);
        // The coupon goes straight into the server's coupon list before the app is asked to apply
        // it.
        sServer.state().app(6424).list("coupons").add(coupon);
        haircutWithCoupon("HAIR5");
        // $40.00 minus the fixed $5.00 gives $35.00, although the coupon names an amount in
        // dollars only.
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.describe().contains("$35.00"), WAIT_MS));
    }

    @Test
    public void payingADepositByCardGoesToThePaymentPage() {
        signIn();
        haircutUpToConfirmation();
        mDriver.click("Card");
        waitForText("Credit card");
        mDriver.click("Credit card");
        // The first Confirm leads to the payment choice; Deposit is picked there, and only the
        // second Confirm creates the booking, so before is read after Deposit.
        mDriver.click("Confirm");
        clickWhenShown("Deposit");
        int before = bookings().size();
        clickWhenShown("Confirm");
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> bookings().size() == before + 1, WAIT_MS));
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.findId(R.id.webView) != null, WAIT_MS));
        JsonObject booking = bookings().get(before);
        // A booking paid by deposit must be stored as neither full nor paid when it is created.
        assertTrue(booking.toString(), !booking.get("_isFull").getAsBoolean() && !booking.get("_paid").getAsBoolean());
        // the page asks for the $10.00 deposit of the haircut
        String url = org.robolectric.Shadows.shadowOf((android.webkit.WebView) mDriver.view(R.id.webView)).getLastLoadedUrl();
        // The payment id is the last path segment of the URL the WebView loaded; the server's
        // payments map keyed by it gives the amount, here the $10.00 deposit.
        JsonObject payment = sServer.state().payments().get(url.substring(url.lastIndexOf('/') + 1));
        assertEquals(10.0, payment.get("amount").getAsDouble(), 0.001);
    }

    @Test
    public void aRecommendedDateOpensThatDay() {
        openService("Hair", "Haircut");
        clickWhenShown("Next");
        // More than three recommended dates must be shown so that getChildAt(3) exists.
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.findId(R.id.recycler_recommended_dates) != null
                && ((ViewGroup) mDriver.view(R.id.recycler_recommended_dates)).getChildCount() > 3, WAIT_MS));
        // the last one shown, which may lie after a day with no free time
        ViewGroup last = (ViewGroup) ((ViewGroup) mDriver.view(R.id.recycler_recommended_dates)).getChildAt(3);
        // The label is read before the tap, since the confirmation screen is checked against it
        // afterwards.
        String date = String.valueOf(((android.widget.TextView) last.findViewById(R.id.date)).getText());
        mDriver.click(last);
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.findId(R.id.time) != null, WAIT_MS));
        mDriver.click(R.id.time);
        mDriver.click("Next");
        waitForText("Confirm");
        // The day is the text after the first space of the label, padded to two digits: a label
        // "Tue 7" gives "7" and the check looks for " 07." on the confirmation screen.
        String day = date.substring(date.indexOf(' ') + 1);
        assertTrue(date + " / " + mDriver.describe(), mDriver.describe().contains(" " + (day.length() == 1 ? "0" + day : day) + "."));
    }

    @Test
    public void blueberryCalendarTakesThePickedTime() {
        JsonObject style = sServer.state().app(6424).data("config").getAsJsonObject("style");
        // Setting style.booking to 0 makes the restarted app show the grid calendar; the finally
        // block puts 1 back so later tests get the usual screens even if this one fails.
        style.addProperty("booking", 0);
        // the other tests' bookings may take every staff member's first times of the next days
        bookings().clear();
        try {
            RecyclerView grid = openBlueberryHaircutCalendar();
            // the grid's cells are the slots: a column a day, a row a time; tomorrow at 10:00, or the day
            // after when tomorrow is a Sunday, on which the salon is closed
            int times = ((RecyclerView) mDriver.view(R.id.recycler_time)).getAdapter().getItemCount();
            View tomorrow = ((RecyclerView) mDriver.view(R.id.recycler_date)).findViewHolderForAdapterPosition(1).itemView;
            // Cells run a day column after another, times cells each, so the index is column *
            // times + row; with 20 times, tomorrow's third row is 1 * 20 + 2 = 22, or 42 when
            // tomorrow's date cell shows "Sun".
            int slot = (AppDriver.find(tomorrow, true, AppDriver.showsText("Sun")) != null ? 2 : 1) * times + 2;
            // Scrolling first makes the RecyclerView lay out the cell, since
            // findViewHolderForAdapterPosition returns null for positions not laid out.
            grid.scrollToPosition(slot);
            assertTrue(mDriver.describe(), mDriver.waitFor(() -> grid.findViewHolderForAdapterPosition(slot) != null, WAIT_MS));
            mDriver.click(grid.findViewHolderForAdapterPosition(slot).itemView);
            mDriver.click("Next");
            assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.describe().contains("BookingConfirmFragment"), WAIT_MS));
            assertTrue(mDriver.describe(), mDriver.describe().contains("10:00 - 10:30"));
        } finally {
            style.addProperty("booking", 1);
        }
    }

    @Test
    public void blueberryCalendarLoadsTheNextMonthAtItsEnd() {
        JsonObject style = sServer.state().app(6424).data("config").getAsJsonObject("style");
        style.addProperty("booking", 0);
        try {
            RecyclerView grid = openBlueberryHaircutCalendar();
            RecyclerView dates = (RecyclerView) mDriver.view(R.id.recycler_date);
            int days = dates.getAdapter().getItemCount();
            // Scrolling to the grid's last cell must load the next month: the date list growing by
            // more than 20 columns, about a month's worth, shows it was appended.
            grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
            assertTrue(mDriver.describe(), mDriver.waitFor(() -> dates.getAdapter().getItemCount() > days + 20, WAIT_MS));
        } finally {
            style.addProperty("booking", 1);
        }
    }

    /** Starts the app again (its template read anew) and opens the haircut's calendar grid. */
    private RecyclerView openBlueberryHaircutCalendar() {
        // The old driver is closed before a new one is built on the same server, and mDriver is
        // replaced, so launch() and later helper calls act on the new app.
        mDriver.close();
        mDriver = AppDriver.on(sServer);
        launch();
        openService("Hair", "Haircut");
        clickWhenShown("Next");
        assertTrue(mDriver.describe(), mDriver.waitFor(
                () -> mDriver.describe().contains("BlueberryBookingCalendarFragment") && mDriver.findText("10:00") != null, WAIT_MS));
        return (RecyclerView) mDriver.view(R.id.recycler_calendar);
    }
}
