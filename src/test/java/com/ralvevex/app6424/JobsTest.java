package com.ralvevex.app6424;

import static org.junit.Assert.assertTrue;

import com.ralvevex.app6424.activity.menu.MenuActivity;
import com.ralvevex.app6424.server.BackendServer;
import com.ralvevex.app6424.service.ChatService;

import microsoft.aspnet.signalr.client.ConnectionState;
import microsoft.aspnet.signalr.client.hubs.HubConnection;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.util.ReflectionHelpers;

/**
 * What every jobs test shares: a fresh stand-in server for the test class, a driver for each test, closed after it,
 * and the steps most jobs begin with.
 */
public abstract class JobsTest {

    protected static final long WAIT_MS = 20000;
    protected static final String EMAIL = "test.user@mail.example";
    protected static final String PASSWORD = "YOUR_TEST_PASSWORD";

    protected static BackendServer sServer;
    protected AppDriver mDriver;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    @Before
    public void createDriver() {
        mDriver = AppDriver.on(sServer);
    }

    @After
    public void closeDriver() {
        mDriver.close();
    }

    /** Starts the app from its launcher and waits for its menu. */
    protected void launch() {
        mDriver.launch(false);
        mDriver.waitForActivity(MenuActivity.class, WAIT_MS);
    }

    /** Signs the test user in from the menu and waits until the app holds the account and shows its first section. */
    protected void signIn() {
        mDriver.signIn(EMAIL, PASSWORD);
        assertTrue(mDriver.describe(), mDriver.waitFor(
                () -> ((MenuActivity) mDriver.current()).getAccountManager().isAccountExist()
                        && mDriver.findId(R.id.sign_in_root_layout) == null && mDriver.findId(R.id.email_edit) == null
                        && mDriver.findText("News") != null, WAIT_MS));
    }

    /**
     * Waits until the app's chat service (services run) is connected to the stand-in server's hub, which hands a
     * message only to the connections open when it is sent.
     */
    protected void waitForChatConnection() {
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> {
            ChatService chat = mDriver.service(ChatService.class);
            HubConnection hub = chat == null ? null : ReflectionHelpers.getField(chat, "mHubConnection");
            return hub != null && hub.getState() == ConnectionState.Connected;
        }, WAIT_MS));
    }

    /** Opens the shop and taps through the given categories, then the product. */
    protected void openProduct(String product, String... categories) {
        mDriver.openSection("Shop");
        for (String category : categories) {
            waitForText(category);
            mDriver.click(category);
        }
        waitForText(product);
        mDriver.click(product);
        waitForText("Add to cart");
    }

    protected void waitForText(String text) {
        assertTrue("no \"" + text + "\" on " + mDriver.describe(),
                mDriver.waitFor(() -> mDriver.findText(text) != null, WAIT_MS));
    }

    /** Taps the text once it shows (a dialog's, when one is up). */
    protected void clickWhenShown(String text) {
        waitForText(text);
        mDriver.click(text);
    }
}
