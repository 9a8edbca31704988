package com.ralvevex.app6424;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.ralvevex.app6424.server.ServerState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * The start: runs the app in Robolectric, its host here, from the manifest's launcher (the store's launcher with
 * -Dapp.launcher=store) against the stand-in server (or the one -Dapp.server.url names), follows each screen the
 * app hands over to, and writes a PNG and a line of what is on it for every screen reached into target/start/.
 * -Dapp.style=0|1 sets the server's template numbers (Blueberry, Substance), -Dapp.menuType=0|1 its drawer kind
 * (ESSENTIAL, SUBSTANCE). Surefire skips this class by name: run it with mvn -q test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    private static final long SCREEN_WAIT_MS = 8000;

    @Test
    public void run() throws IOException {
        boolean given = System.getProperty("app.server.url") != null;
        AppDriver driver = given ? AppDriver.withGivenServer() : AppDriver.withServer();
        if (!given) {
            setUpData(driver.server().state().app(6424));
        }
        File out = new File(System.getProperty("app.out", "target/start"));
        out.mkdirs();
        try (PrintWriter lines = new PrintWriter(new FileWriter(new File(out, "screens.txt")))) {
            driver.launch("store".equals(System.getProperty("app.launcher")));
            int shown = 0;
            Activity last = null;
            while (shown < 10 && driver.current() != last) {
                last = driver.current();
                // Lets the screen load what it asks the server for before it is drawn.
                driver.waitFor(() -> false, 3000);
                String line = driver.describe();
                File png = new File(out, String.format("%02d-%s.png", ++shown, last.getClass().getSimpleName()));
                driver.screenshot(png);
                lines.println(png.getName() + "  " + line);
                System.out.println(png.getPath() + "  " + line);
                Activity shot = last;
                driver.waitFor(() -> driver.current() != shot, SCREEN_WAIT_MS);
            }
        } finally {
            driver.close();
        }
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
