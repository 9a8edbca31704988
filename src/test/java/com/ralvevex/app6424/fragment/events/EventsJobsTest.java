/*
 * Checks the events section through the app's screens: list order with the finished event, the
 * days marked on the calendar, details, attending and cancelling, sharing as a link, and the map.
 * Each test starts from launch(). openEvents waits for "Jazz night" so the list has loaded before
 * any lookup by text. Attendance is checked both in the server's event record and on the button's
 * label.
 */
package com.ralvevex.app6424.fragment.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.ralvevex.app6424.JobsTest;
import com.ralvevex.app6424.R;
import com.ralvevex.app6424.activity.maps.MapActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.LocalDate;

/** Events jobs through the app's screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EventsJobsTest extends JobsTest {

    @Before
    public void setUp() {
        launch();
    }

    private void openEvents() {
        mDriver.openSection("Events");
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.findText("Jazz night") != null, WAIT_MS));
    }

    @Test
    public void browseEventsComingFirstThenFinished() {
        openEvents();
        java.util.List<String> texts = mDriver.visibleTexts();
        int jazz = texts.indexOf("Jazz night");
        int workshop = texts.indexOf("Latte art workshop");
        int market = texts.indexOf("Spring market");
        // visibleTexts() is in screen order, so the indexes give the order; jazz >= 0 with the two
        // strict comparisons also means all three titles were found.
        assertTrue(mDriver.describe(), jazz >= 0 && jazz < workshop && workshop < market);
        // The past event is marked finished and offers no attend button.
        assertTrue(mDriver.describe(), mDriver.listItem("Spring market").findViewById(R.id.container_finished).isShown());
        assertTrue(mDriver.describe(), !mDriver.listItem("Spring market").findViewById(R.id.container_attend).isShown());
    }

    @Test
    public void calendarMarksTheDaysWithEvents() {
        openEvents();
        mDriver.click(R.id.menu_item_calendar);
        assertTrue(mDriver.describe(), mDriver.waitFor(
                () -> mDriver.describe().contains("EventCalendarFragment")
                        && !((MaterialCalendarView) mDriver.view(R.id.calendar)).getSelectedDates().isEmpty(), WAIT_MS));
        java.util.Set<Integer> marked = new java.util.HashSet<>();
        for (CalendarDay day : ((MaterialCalendarView) mDriver.view(R.id.calendar)).getSelectedDates()) {
            // Each marked day is keyed as month * 100 + day; CalendarDay months count from 0,
            // which is why the checks below subtract 1 from getMonthValue: 14 March becomes 2 *
            // 100 + 14 = 214.
            marked.add(day.getMonth() * 100 + day.getDay());
        }
        LocalDate today = LocalDate.now();
        // Events lie 3 and 10 days ahead; each must be marked exactly when it falls in today's
        // month, and left unmarked when it falls in the next one.
        for (int days : new int[] {3, 10}) {
            LocalDate event = today.plusDays(days);
            assertEquals(mDriver.describe(), event.getMonth() == today.getMonth(),
                    marked.contains((event.getMonthValue() - 1) * 100 + event.getDayOfMonth()));
        }
        // Tomorrow has no event, so its key must be absent.
        LocalDate free = today.plusDays(1);
        assertTrue(marked.toString(), !marked.contains((free.getMonthValue() - 1) * 100 + free.getDayOfMonth()));
    }

    @Test
    public void openEventDetailsFromTheList() {
        openEvents();
        mDriver.click("Jazz night");
        assertTrue(mDriver.describe(), mDriver.waitFor(
                () -> mDriver.findText("Live jazz trio on the terrace.") != null, WAIT_MS));
        assertTrue(mDriver.describe(), mDriver.describe().contains("EventDetailsFragment"));
    }

    @Test
    public void attendAnEventAndCancelFromItsDetails() {
        signIn();
        // A condition that never holds makes waitFor a one-second pause after signing in.
        mDriver.waitFor(() -> false, 1000);
        openEvents();
        mDriver.click(mDriver.listItem("Jazz night").findViewById(R.id.container_attend));
        // jazz is the server's own record of event 1; its JSON text is rebuilt on each poll, so
        // the wait sees _subscribers come to hold user 5.
        JsonObject jazz = sServer.state().app(6424).find("events", "id", 1);
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> jazz.toString().contains("\"_subscribers\":[5]"), WAIT_MS));
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> "Attending".equals(
                ((TextView) mDriver.listItem("Jazz night").findViewById(R.id.attend_text)).getText().toString()), WAIT_MS));

        // On the details page the same event shows Attending; tapping it must empty _subscribers
        // and turn the label back to Attend.
        mDriver.click("Jazz night");
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.findText("Attending") != null, WAIT_MS));
        mDriver.click("Attending");
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> jazz.toString().contains("\"_subscribers\":[]"), WAIT_MS));
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.findText("Attend") != null, WAIT_MS));
    }

    @Test
    public void shareAnEventAsItsLink() {
        openEvents();
        mDriver.click(mDriver.listItem("Jazz night").findViewById(R.id.share));
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> Intent.ACTION_CHOOSER.equals(
                mDriver.startedOutside().get(mDriver.startedOutside().size() - 1).getAction()), WAIT_MS));
        Intent chooser = mDriver.startedOutside().get(mDriver.startedOutside().size() - 1);
        // The chooser wraps the share intent in EXTRA_INTENT; that intent's text must hold the
        // event's link.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(String.valueOf(share.getStringExtra(Intent.EXTRA_TEXT)),
                share.getStringExtra(Intent.EXTRA_TEXT).contains("https://ralvevex.example/e/1"));
    }

    @Test
    public void showAnEventsLocationOnAMap() {
        openEvents();
        mDriver.click(mDriver.listItem("Jazz night").findViewById(R.id.location));
        // Tapping the location only has to start MapActivity within WAIT_MS.
        mDriver.waitForActivity(MapActivity.class, WAIT_MS);
    }
}
