package com.ralvevex.app6424;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.ralvevex.app6424.server.BackendServer;
import com.ralvevex.app6424.server.ServerState;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * The start: runs the app in Robolectric, its host here, from the manifest's launcher (the store's launcher with
 * -Dapp.launcher=store) against the stand-in server (or the one -Dapp.server.url names), follows each screen the
 * app hands over to, and writes a PNG and a line of what is on it for every screen reached into target/start/.
 * -Dapp.style=0|1 sets the server's template numbers (Blueberry, Substance), -Dapp.menuType=0|1 its drawer kind
 * (ESSENTIAL, SUBSTANCE), -Dapp.log=true prints the app's log. Surefire skips this class by name: run it with mvn -q test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    private static final long SCREEN_WAIT_MS = 8000;

    private static BackendServer sServer;

    /** Starts the stand-in server before the app starts, unless app.server.url names a server. */
    @BeforeClass
    public static void startServer() throws IOException {
        if (System.getProperty("app.server.url") == null) {
            sServer = AppDriver.startServer();
            setUpData(sServer.state().app(6424));
        }
    }

    @AfterClass
    public static void stopServer() {
        if (sServer != null) {
            sServer.stop();
        }
    }

    @Test
    public void run() throws IOException {
        if (Boolean.getBoolean("app.log")) {
            ShadowLog.stream = System.out;
        }
        AppDriver driver = AppDriver.on(sServer);
        File out = new File(System.getProperty("app.out", "target/start"));
        out.mkdirs();
        try (PrintWriter lines = new PrintWriter(new FileWriter(new File(out, "screens.txt")))) {
            driver.launch("store".equals(System.getProperty("app.launcher")));
            int shown = 0;
            while (shown < 10) {
                Activity screen = driver.current();
                File png = new File(out, String.format("%02d-%s.png", ++shown, screen.getClass().getSimpleName()));
                String line = record(driver, png);
                // Lets the screen load what it asks the server for, unless it hands over first.
                if (!driver.waitFor(() -> driver.current() != screen, 3000)) {
                    line = record(driver, png);
                }
                lines.println(png.getName() + "  " + line);
                System.out.println(png.getPath() + "  " + line);
                if (driver.current() == screen && !driver.waitFor(() -> driver.current() != screen, SCREEN_WAIT_MS)) {
                    break;
                }
            }
        } finally {
            driver.close();
        }
    }

    private static String record(AppDriver driver, File png) throws IOException {
        driver.screenshot(png);
        return driver.describe();
    }

    private static void setUpData(ServerState.Tenant app) {
        String style = System.getProperty("app.style");
        if (style != null) {
            JsonObject styles = app.data("config").getAsJsonObject("style");
            for (String section : styles.keySet()) {
                styles.add(section, new JsonPrimitive(Integer.parseInt(style)));
            }
        }
        String menuType = System.getProperty("app.menuType");
        if (menuType != null) {
            app.data("menu").addProperty("menuType", menuType);
        }
    }
}
