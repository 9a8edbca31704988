package com.ralvevex.app6424.push.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.ralvevex.app6424.JobsTest;
import com.ralvevex.app6424.R;
import com.ralvevex.app6424.activity.menu.MenuActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Push jobs as the app starts them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PushJobsTest extends JobsTest {

    @Before
    public void setUp() {
        launch();
    }

    @After
    public void letFollowUpLand() {
        // A screen's follow-up runs 1.1 s after a result on a timer thread of its own; it lands before closing.
        mDriver.waitFor(() -> false, 1300);
    }

    /** Runs the registration service the menu started, as the system runs an IntentService. */
    private void runStartedRegistration() {
        Intent started = null;
        for (Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(); next != null;
             next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) {
            if (next.getComponent() != null
                    && next.getComponent().getClassName().equals(GcmRegistrationIntentService.class.getName())) {
                started = next;
            }
        }
        assertNotNull("the menu started no GCM registration", started);
        // The service waits for the server's answer, which comes on the main thread: it runs on a worker of its own.
        GcmRegistrationIntentService service = Robolectric.buildIntentService(GcmRegistrationIntentService.class,
                started).create().get();
        Intent intent = started;
        Thread worker = new Thread(() -> service.onHandleIntent(intent));
        worker.setDaemon(true);
        worker.start();
    }

    private JsonObject gcmDevice() {
        for (JsonObject device : sServer.state().devices().values()) {
            if (device.has("gcm")) {
                return device;
            }
        }
        return null;
    }

    @Test
    public void refreshedTokenRegistersTheDeviceForPush() {
        // The menu's own start asks Play services first, which the host lacks (it shows their error dialog);
        // a token refresh from the instance-ID service takes the same registration service.
        Robolectric.buildService(IdListenerService.class).create().get().onTokenRefresh();
        runStartedRegistration();
        assertTrue(String.valueOf(sServer.state().devices()), mDriver.waitFor(() -> gcmDevice() != null, WAIT_MS));
        assertEquals(6424, gcmDevice().get("appId").getAsInt());
    }

    @Test
    public void pushMessageShowsANotification() {
        NotificationListenerService service = Robolectric.buildService(NotificationListenerService.class).create().get();
        Bundle message = new Bundle();
        message.putString("type", "1");
        message.putString("alert", "Your order is on its way");
        message.putString("id", "42");
        service.onMessageReceived("sender", message);
        mDriver.waitFor(() -> false, 500);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getNotification(1);
        assertNotNull(shown);
        assertEquals("Your order is on its way",
                String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));
    }

    @Test
    public void logOutFromTheProfileUnregistersTheDevice() {
        signIn();
        MenuActivity menu = (MenuActivity) mDriver.current();
        String token = menu.getAccountManager().restoreAccessToken();
        mDriver.openDrawer();
        mDriver.click(R.id.user_profile);
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.visibleTexts().contains("Ann Lee"), WAIT_MS));
        shadowOf(mDriver.current()).clickMenuItem(R.id.menu_item_logout);
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> !sServer.state().accessTokens().containsKey(token),
                WAIT_MS));
        assertTrue(mDriver.waitFor(() -> !menu.getAccountManager().isAccountExist(), WAIT_MS));
    }
}
