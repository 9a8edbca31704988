/*
 * Robolectric tests of the menu screen, each starting from launch() in setUp. One test puts a
 * product in the cart, saves the activity's instance state, empties the in-memory cart to act out
 * process death, relaunches, and expects the cart back from what was saved. Its finally block
 * clears and saves again, so no cart carries over. The other test posts two pushes through the
 * activity's notification handler, sends their content intents, and checks the profile screen's
 * pager tab through a recursive view search.
 */
package com.ralvevex.app6424.activity.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ralvevex.app6424.JobsTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Shell jobs of the menu screen against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MenuJobsTest extends JobsTest {

    @Before
    public void setUp() {
        launch();
    }

    @Test
    public void cartSurvivesTheProcessDying() {
        openProduct("Cafe mug", "Merchandise", "Mugs");
        mDriver.click("Add to cart");
        clickWhenShown("Continue shopping");
        waitForText("Merchandise");
        MenuActivity first = (MenuActivity) mDriver.current();
        // State is saved before the cart is cleared, so the saved copy still holds the mug and is
        // the only place the relaunch can restore it from.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(first, new Bundle());
        // the process dies: what the cart held in memory is gone
        first.getProductCartManager().clear();
        try {
            mDriver.launch(false);
            // The wait needs a MenuActivity other than first and the "News" text on screen, so the
            // old instance cannot pass for the relaunched one.
            assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.current() instanceof MenuActivity
                    && mDriver.current() != first && mDriver.findText("News") != null, WAIT_MS));
            MenuActivity second = (MenuActivity) mDriver.current();
            assertEquals(1, second.getProductCartManager().cart().size());
            assertEquals("Cafe mug", second.getProductCartManager().cart().get(0).getName());
        } finally {
            // stores the emptied cart, so later tests start with none
            MenuActivity last = (MenuActivity) mDriver.current();
            // The current activity may still be first if the relaunch failed, and it is cleared
            // and saved either way.
            last.getProductCartManager().clear();
            InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(last, new Bundle());
        }
    }

    @Test
    public void openEachOfTwoTappedNotifications() throws Exception {
        signIn();
        // The notification lookups below use 4 and 1, the push types posted here, as notification
        // ids.
        post("1", "Your order is on its way", "10001");
        post("4", "Your table is booked", "20001");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // the booking's opens My profile on its bookings tab, then the purchase's on its purchases tab
        shadowOf(manager).getNotification(4).contentIntent.send();
        waitForProfileTab(2);
        shadowOf(manager).getNotification(1).contentIntent.send();
        // The second intent is sent while the profile is open on tab 2, so it must switch the same
        // screen to tab 1.
        waitForProfileTab(1);
    }

    /** Posts a push of the given type, as the push service hands it to the app. */
    private void post(String type, String alert, String id) {
        // The keys type, alert and id are set as strings, like the arguments passed to post.
        Bundle push = new Bundle();
        push.putString("type", type);
        push.putString("alert", alert);
        push.putString("id", id);
        ((MenuActivity) mDriver.current()).getNotificationHandler().post(push);
    }

    private void waitForProfileTab(int tab) {
        // The pager is searched again on each poll, and the wait passes only when describe() names
        // MyProfileFragment and the first shown ViewPager is on the wanted tab, e.g. 2 after the
        // booking notification.
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.describe().contains("MyProfileFragment")
                && pager(mDriver.current().getWindow().getDecorView()) != null
                && pager(mDriver.current().getWindow().getDecorView()).getCurrentItem() == tab, WAIT_MS));
    }

    /**
     * Depth-first search in child order that returns the first shown ViewPager. A hidden pager is
     * not returned, but because it is a ViewGroup its children are still searched. Returns null if
     * no shown pager exists.
     */
    private static ViewPager pager(View view) {
        if (view instanceof ViewPager && view.isShown()) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager found = pager(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
