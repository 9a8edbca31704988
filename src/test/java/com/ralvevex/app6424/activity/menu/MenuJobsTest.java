package com.ralvevex.app6424.activity.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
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

/** Shell jobs of the menu screen (notes/jobs.md SH9, SH14) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MenuJobsTest extends JobsTest {

    @Before
    public void setUp() {
        launch();
    }

    @Test
    public void sh9CartSurvivesTheProcessDying() {
        openProduct("Cafe mug", "Merchandise", "Mugs");
        mDriver.click("Add to cart");
        clickWhenShown("Continue shopping");
        waitForText("Merchandise");
        MenuActivity first = (MenuActivity) mDriver.current();
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(first, new Bundle());
        // the process dies: what the cart held in memory is gone
        first.getProductCartManager().clear();
        try {
            mDriver.launch(false);
            assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.current() instanceof MenuActivity
                    && mDriver.current() != first && mDriver.findText("News") != null, WAIT_MS));
            MenuActivity second = (MenuActivity) mDriver.current();
            assertEquals(1, second.getProductCartManager().cart().size());
            assertEquals("Cafe mug", second.getProductCartManager().cart().get(0).getName());
        } finally {
            // stores the emptied cart, so later tests start with none
            MenuActivity last = (MenuActivity) mDriver.current();
            last.getProductCartManager().clear();
            InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(last, new Bundle());
        }
    }

    @Test
    public void sh14OpenATappedPurchaseNotification() throws Exception {
        signIn();
        Bundle push = new Bundle();
        push.putString("type", "1");
        push.putString("alert", "Your order is on its way");
        push.putString("id", "10001");
        ((MenuActivity) mDriver.current()).getNotificationHandler().post(push);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(1);
        assertNotNull(notification);
        notification.contentIntent.send();
        // My profile, on its purchases tab
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> pager(mDriver.current().getWindow().getDecorView()) != null
                && pager(mDriver.current().getWindow().getDecorView()).getCurrentItem() == 1, WAIT_MS));
        assertTrue(mDriver.describe(), mDriver.describe().contains("MyProfileFragment"));
    }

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
