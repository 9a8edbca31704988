package com.ralvevex.app6424.fragment.account;

import static org.junit.Assert.assertTrue;

import com.ralvevex.app6424.AppDriver;
import com.ralvevex.app6424.activity.menu.MenuActivity;
import com.ralvevex.app6424.server.BackendServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Account jobs (notes/jobs.md AC) through the app's screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountJobsTest {

    private static final long WAIT_MS = 20000;

    private static BackendServer sServer;
    private AppDriver mDriver;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    @Before
    public void setUp() {
        mDriver = AppDriver.on(sServer);
        mDriver.launch(false);
        mDriver.waitForActivity(MenuActivity.class, WAIT_MS);
    }

    @After
    public void tearDown() {
        mDriver.close();
    }

    @Test
    public void ac1SignInWithEmailAndPassword() {
        int tokensBefore = sServer.state().accessTokens().size();
        mDriver.signIn("test.user@mail.example", "YOUR_TEST_PASSWORD");
        assertTrue(mDriver.describe(), mDriver.waitFor(
                () -> sServer.state().accessTokens().size() > tokensBefore, WAIT_MS));
    }
}
