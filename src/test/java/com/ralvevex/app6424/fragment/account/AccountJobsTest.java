/*
 * These are Robolectric tests that drive the app's account screens through mDriver and check the
 * outcome both on screen and in the server state that sServer exposes. Each test calls launch(),
 * moves through the drawer, forms, dialogs or the provider web page, and then polls with waitFor
 * until the UI, the stored account or the server's users, tokens, mails and device settings show
 * the expected change. Several tests change shared server data, such as the app's config flags,
 * the test user's fields, a device's settings or the user list, and put it back in finally blocks
 * so that later tests start from the same state. Helpers such as openSignUp, openSignInForm and
 * openEditProfile bring up a screen and wait for one marker view before the test types into it.
 */
package com.ralvevex.app6424.fragment.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.support.design.widget.TextInputLayout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralvevex.app6424.AppDriver;
import com.ralvevex.app6424.JobsTest;
import com.ralvevex.app6424.R;
import com.ralvevex.app6424.activity.menu.MenuActivity;
import com.ralvevex.app6424.db.repository.acccountsettings.AccountSettingsRepository;
import com.ralvevex.app6424.model.account.AccountSettings;
import com.ralvevex.app6424.model.settings.AccountLanguage;
import com.ralvevex.app6424.server.ServerState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Account jobs and the session jobs of the menu through the app's
 * screens against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountJobsTest extends JobsTest {

    @After
    public void letFollowUpLand() {
        // A screen's follow-up runs 1.1 s after a result on a timer thread of its own; it lands before closing.
        mDriver.waitFor(() -> false, 1300);
    }

    /**
     * Returns the server's tenant for app id 6424; its "config" data holds the isAuthPopupEnable,
     * isPrivate and style flags that some tests switch on and then restore.
     */
    private ServerState.Tenant app() {
        return sServer.state().app(6424);
    }

    /**
     * Scans the server's users for the one whose email equals EMAIL; the tests change this
     * object's fields in place and reset them in finally blocks.
     */
    private JsonObject testUser() {
        for (JsonObject user : sServer.state().users()) {
            if (EMAIL.equals(user.get("email").getAsString())) {
                return user;
            }
        }
        // Throwing an AssertionError instead of returning null makes a missing user fail the test
        // at this point, not later with a NullPointerException.
        throw new AssertionError("no test user");
    }

    /** Whether the settings the server holds for some device pass the test. */
    private boolean anyDeviceSettings(java.util.function.Predicate<JsonObject> test) {
        // Devices without a "settings" object are skipped; with no devices, or no match, the
        // result is false.
        for (JsonObject device : sServer.state().devices().values()) {
            JsonObject settings = device.getAsJsonObject("settings");
            if (settings != null && test.test(settings)) {
                return true;
            }
        }
        return false;
    }

    private boolean hasAccount() {
        // The cast assumes the current activity is a MenuActivity; any other activity on top makes
        // this throw ClassCastException.
        return ((MenuActivity) mDriver.current()).getAccountManager().isAccountExist();
    }

    /** A guest's profile header leads to the sign-up screen (goLoginSignIn without a token). */
    private void openSignUp() {
        mDriver.openDrawer();
        mDriver.click(R.id.user_profile);
        // goToSignInBtn is shown only on the sign-up screen, so its presence marks that the screen
        // has opened.
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.findId(R.id.goToSignInBtn) != null, WAIT_MS));
    }

    private void openSignInForm() {
        // Sign-in is reached from the sign-up screen by tapping its "Sign in" text;
        // forgot_password_tv then marks the sign-in form.
        openSignUp();
        mDriver.click("Sign in");
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.findId(R.id.forgot_password_tv) != null, WAIT_MS));
    }

    /** Taps the view with the given text in the dialog shown last (or its nearest clickable parent). */
    private void clickInDialog(String text) {
        // The supplier runs again on every poll because the dialog may not exist yet; it yields
        // null while no dialog is shown.
        java.util.function.Supplier<View> inDialog = () -> AppDriver.shownDialog() == null ? null
                : AppDriver.find(AppDriver.shownDialog().getWindow().getDecorView(), false, AppDriver.showsText(text));
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> inDialog.get() != null, WAIT_MS));
        View view = inDialog.get();
        // The text view itself is often not clickable, so the loop climbs to its nearest clickable
        // ancestor; it stops at the top view when the parent is no longer a View.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        // A 400 ms pause gives the click's effects time to run before the caller checks anything.
        mDriver.waitFor(() -> false, 400);
    }

    /** Taps the link over the given words of a text with clickable spans, as a tap on those words does. */
    private void tapLink(TextView view, String words) {
        // The cast assumes the text holds spans; indexOf finds the first occurrence of the words,
        // so repeated words only ever reach the first link.
        Spanned text = (Spanned) view.getText();
        int at = text.toString().indexOf(words);
        assertTrue(text.toString(), at >= 0);
        // Only spans that overlap the words count; for example, if "Terms of Use" starts at 20,
        // the range is 20 to 32, and spans[0] is the one that gets tapped.
        ClickableSpan[] spans = text.getSpans(at, at + words.length(), ClickableSpan.class);
        assertTrue("no link on " + words, spans.length > 0);
        spans[0].onClick(view);
        mDriver.waitFor(() -> false, 400);
    }

    @Test
    public void signInWithEmailAndPassword() {
        launch();
        // Success is shown by a new access token on the server, so the count taken before sign-in
        // is the baseline.
        int tokensBefore = sServer.state().accessTokens().size();
        mDriver.signIn(EMAIL, PASSWORD);
        assertTrue(mDriver.describe(), mDriver.waitFor(
                () -> sServer.state().accessTokens().size() > tokensBefore, WAIT_MS));
    }

    @Test
    public void signInFormKeepsWhatWasTypedWhenTheAppComesBack() {
        launch();
        openSignInForm();
        mDriver.type(R.id.email_edit, EMAIL);
        // Another app's screen comes to the front and is left again.
        mDriver.show(new android.content.Intent(mDriver.current(), android.app.Activity.class));
        // Finishing the blank activity returns to the menu, which is the same as the user coming
        // back to the app.
        mDriver.current().finish();
        mDriver.waitForActivity(MenuActivity.class, WAIT_MS);
        // A short settle so the restored fragment has rebuilt its views before they are read.
        mDriver.waitFor(() -> false, 500);
        // The sign-in form must still be shown, and the email field must keep the typed address.
        assertNotNull(mDriver.describe(), mDriver.findId(R.id.forgot_password_tv));
        assertEquals(EMAIL, String.valueOf(((TextView) mDriver.view(R.id.email_edit)).getText()));
    }

    @Test
    public void signUpWithEmailAndPassword() {
        launch();
        openSignUp();
        mDriver.type(R.id.email_edit, "new.user@mail.example");
        mDriver.type(R.id.password_edit, "new-password");
        mDriver.type(R.id.confirm_password_edit, "new-password");
        mDriver.click(R.id.signUpBtn);
        // hasAccount turns true once the app has stored the new account locally.
        assertTrue(mDriver.describe(), mDriver.waitFor(this::hasAccount, WAIT_MS));
        JsonObject created = null;
        // The loop keeps the last user with the new email, so the check still runs if duplicates
        // exist.
        for (JsonObject user : sServer.state().users()) {
            if ("new.user@mail.example".equals(user.get("email").getAsString())) {
                created = user;
            }
        }
        assertNotNull(created);
        // The server's user record holds the password under _password exactly as it was typed.
        assertEquals("new-password", created.get("_password").getAsString());
        // the register call named the device's identifier, which the account now holds
        JsonObject device = sServer.state().devices().get("5a1e0c0ffee0d00d");
        assertNotNull(String.valueOf(sServer.state().devices()), device);
        // The device record's _userId must equal the new user's id, which ties the device to the
        // account.
        assertEquals(created.get("id"), device.get("_userId"));
        // restoreAccount reads the account the app stored, so this checks the local copy as well
        // as the server.
        assertEquals("new.user@mail.example",
                ((MenuActivity) mDriver.current()).getAccountManager().restoreAccount().email());
    }

    @Test
    public void signUpWithATakenEmailStaysAGuest() {
        launch();
        openSignUp();
        mDriver.type(R.id.email_edit, EMAIL);
        mDriver.type(R.id.password_edit, "another-password");
        mDriver.type(R.id.confirm_password_edit, "another-password");
        mDriver.click(R.id.signUpBtn);
        // Any toast counts as the app's error message here; its text is not checked.
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> !AppDriver.latestToast().isEmpty(), WAIT_MS));
        assertFalse(hasAccount());
        // The taken account's password must still be the original one.
        assertEquals(PASSWORD, testUser().get("_password").getAsString());
    }

    @Test
    public void signUpOnTheRecreatedScreenLogsInAndLeavesIt() {
        launch();
        openSignUp();
        // The activity is recreated while the sign-up form shows, as a rotation does.
        mDriver.recreate(WAIT_MS);
        // After recreation the sign-up form has to come back before anything is typed into it.
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.findId(R.id.goToSignInBtn) != null, WAIT_MS));
        mDriver.type(R.id.email_edit, "recreated.user@mail.example");
        mDriver.type(R.id.password_edit, "new-password");
        mDriver.type(R.id.confirm_password_edit, "new-password");
        mDriver.click(R.id.signUpBtn);
        // The wait passes only once an account exists and MyAccountFragment has left the screen.
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> hasAccount()
                && !mDriver.describe().contains("MyAccountFragment"), WAIT_MS));
    }

    @Test
    public void forgotPasswordSendsAMail() {
        launch();
        // The mail count taken before the request lets index mailsBefore point at the first new
        // mail; with 3 mails before, that is index 3.
        int mailsBefore = app().list("mails").size();
        openSignInForm();
        mDriver.click(R.id.forgot_password_tv);
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.findId(R.id.emailEdit) != null, WAIT_MS));
        // the field's hint is grey
        assertEquals(Color.parseColor("#7f7f7f"),
                ((TextInputLayout) mDriver.view(R.id.emailLayout)).getDefaultHintTextColor().getDefaultColor());
        mDriver.type(R.id.emailEdit, EMAIL);
        mDriver.click(R.id.forgotPasswordBtn);
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> app().list("mails").size() > mailsBefore, WAIT_MS));
        assertEquals(EMAIL, app().list("mails").get(mailsBefore).get("to").getAsString());
        assertTrue(AppDriver.latestToast(), mDriver.waitFor(() -> AppDriver.latestToast().contains("We have sent you a new password"),
                WAIT_MS));
    }

    @Test
    public void socialLoginThroughTheProvidersPage() throws Exception {
        launch();
        openSignInForm();
        // The provider list fills asynchronously, so the test waits for at least one row.
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> {
            View list = mDriver.findId(R.id.rv_login_types);
            return list != null && ((ViewGroup) list).getChildCount() > 0;
        }, WAIT_MS));
        // The first provider (Google) is active: tapping it asks to agree to the terms.
        ViewGroup providers = (ViewGroup) mDriver.view(R.id.rv_login_types);
        // The tap goes to the socialLoginIv image inside the row, not to the row itself.
        providers.getChildAt(0).findViewById(R.id.socialLoginIv).performClick();
        clickInDialog("Agree");
        // The WebView must exist and its shadow must have recorded a loaded URL before that URL is
        // read.
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.findId(R.id.web_view) != null
                && shadowOf((WebView) mDriver.findId(R.id.web_view)).getLastLoadedUrl() != null, WAIT_MS));
        WebView web = (WebView) mDriver.view(R.id.web_view);
        String page = shadowOf(web).getLastLoadedUrl();
        // The page URL has to carry the provider name and this app's id.
        assertTrue(page, page.contains("provider=Google") && page.contains("appId=6424"));
        // The user signs in on the provider's page; the page redirects to the app's redirect address.
        HttpURLConnection post = (HttpURLConnection) new URL(page).openConnection();
        // Redirects are not followed, so the Location header of the first response can still be
        // read.
        post.setInstanceFollowRedirects(false);
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            // The form body is URL-encoded, so %40 stands for the @ in the address.
            out.write("email=sam.social%40mail.example&password=social-password".getBytes(StandardCharsets.UTF_8));
        }
        String redirect = post.getHeaderField("Location");
        assertNotNull("the page did not redirect: " + post.getResponseCode(), redirect);
        // The redirect goes to the app's own WebViewClient, as a real WebView would pass it on,
        // and the app then finishes the login.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect);
        assertTrue(mDriver.describe(), mDriver.waitFor(this::hasAccount, WAIT_MS));
        assertEquals("sam.social@mail.example",
                ((MenuActivity) mDriver.current()).getAccountManager().restoreAccount().email());
    }

    private Dialog waitForLoginPopup() {
        // The 25000 ms timeout covers the popup's delay; a failed wait is caught by the assertion
        // below, not here.
        mDriver.waitFor(() -> AppDriver.shownDialog() != null && AppDriver.shownDialog().findViewById(R.id.dialog_login_view_flipper) != null,
                25000);
        Dialog dialog = AppDriver.shownDialog();
        // The dialog is read again after the wait, and it must be the login popup, identified by
        // its view flipper.
        assertTrue(mDriver.describe(), dialog != null && dialog.findViewById(R.id.dialog_login_view_flipper) != null);
        return dialog;
    }

    @Test
    public void guestGetsTheLoginPopupAfterTwentySeconds() {
        // Turns on the login popup for this test only; the finally block turns it off so other
        // tests see no popup.
        app().data("config").addProperty("isAuthPopupEnable", true);
        try {
            launch();
            // Two seconds after launch the popup must not be up yet, which shows that it waits
            // before it appears.
            mDriver.waitFor(() -> false, 2000);
            assertTrue("popup shown too early",
                    AppDriver.shownDialog() == null || AppDriver.shownDialog().findViewById(R.id.dialog_login_view_flipper) == null);
            Dialog dialog = waitForLoginPopup();
            // The popup's first page offers "Sign up".
            assertNotNull(AppDriver.find(dialog.getWindow().getDecorView(), false, AppDriver.showsText("Sign up")));
        } finally {
            app().data("config").addProperty("isAuthPopupEnable", false);
        }
    }

    @Test
    public void logInThroughThePopup() {
        app().data("config").addProperty("isAuthPopupEnable", true);
        try {
            launch();
            Dialog dialog = waitForLoginPopup();
            // Switches the popup's flipper from its sign-up page to the sign-in page before the
            // fields are filled.
            dialog.findViewById(R.id.go_to_sign_in_btn).performClick();
            ((TextView) dialog.findViewById(R.id.email_edit)).setText(EMAIL);
            ((TextView) dialog.findViewById(R.id.password_edit)).setText(PASSWORD);
            dialog.findViewById(R.id.login_button).performClick();
            assertTrue(mDriver.describe(), mDriver.waitFor(this::hasAccount, WAIT_MS));
            // A successful login must also close the popup.
            assertTrue(mDriver.waitFor(() -> !dialog.isShowing(), WAIT_MS));
        } finally {
            app().data("config").addProperty("isAuthPopupEnable", false);
        }
    }

    @Test
    public void settingsSaveNotificationsToTheServer() {
        launch();
        mDriver.openDrawer();
        mDriver.click(R.id.settings_button);
        assertTrue(mDriver.describe() + " " + AppDriver.latestToast(),
                mDriver.waitFor(() -> mDriver.findId(R.id.notification_check) != null, WAIT_MS));
        android.widget.CompoundButton check = (android.widget.CompoundButton) mDriver.view(R.id.notification_check);
        // Notifications start switched on, so one click turns them off.
        assertTrue(check.isChecked());
        mDriver.click(R.id.notification_check);
        mDriver.click(R.id.save_account);
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> AppDriver.latestToast().contains("Your settings are saved"), WAIT_MS));
        // The saved choice must reach the server as showNotifications false on a device's
        // settings.
        assertTrue(String.valueOf(sServer.state().devices()), anyDeviceSettings(
                settings -> settings.has("showNotifications") && !settings.get("showNotifications").getAsBoolean()));
    }

    @Test
    public void languageSavedInSettingsRecreatesTheMenuInIt() {
        launch();
        mDriver.openDrawer();
        mDriver.click(R.id.settings_button);
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.findId(R.id.language_spinner) != null
                && ((android.widget.Spinner) mDriver.view(R.id.language_spinner)).getCount() > 0, WAIT_MS));
        MenuActivity before = (MenuActivity) mDriver.current();
        try {
            ((android.widget.Spinner) mDriver.view(R.id.language_spinner)).setSelection(AccountLanguage.SPANISH.ordinal());
            mDriver.click(R.id.save_account);
            assertTrue(mDriver.describe(), mDriver.waitFor(
                    () -> mDriver.current() instanceof MenuActivity && mDriver.current() != before, WAIT_MS));
            assertEquals("es", mDriver.current().getResources().getConfiguration().getLocales().get(0).getLanguage());
            assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.findId(R.id.toolbar) != null, WAIT_MS));
            assertTrue(String.valueOf(sServer.state().devices()), anyDeviceSettings(
                    settings -> settings.has("language") && "2".equals(settings.get("language").getAsString())));
        } finally {
            // The app keeps the saved language for its next starts; the other tests start in English.
            try (AccountSettingsRepository stored = new AccountSettingsRepository()) {
                // first() gives the stored settings row; when none exists nothing is reset.
                AccountSettings settings = stored.first();
                if (settings != null) {
                    settings.setLanguage(AccountLanguage.ENGLISH);
                    // add writes the changed settings back, so the next launch starts in English.
                    stored.add(settings);
                }
            }
            // The JVM default locale is global, so it is reset too.
            Locale.setDefault(Locale.ENGLISH);
        }
    }

    @Test
    public void logOutFromTheDrawer() {
        launch();
        signIn();
        mDriver.openDrawer();
        mDriver.click(R.id.log_out_button);
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> !hasAccount(), WAIT_MS));
        // After logout the app returns to the news feed.
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.describe().contains("NewsFeedFragment"), WAIT_MS));
    }

    @Test
    public void settingsButtonOfTheDrawerOpensMySettings() {
        launch();
        mDriver.openDrawer();
        mDriver.click(R.id.settings_button);
        // The drawer's settings button must open MySettingsFragment.
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.describe().contains("MySettingsFragment"), WAIT_MS));
    }

    @Test
    public void accountLanguageTurnsTheMenuRightToLeft() {
        JsonObject settings = testUser().getAsJsonObject("settings");
        // The language is set on the server's user settings before sign-in, so the account arrives
        // with it.
        settings.addProperty("language", "5"); // Arabic
        try {
            launch();
            signIn();
            MenuActivity first = (MenuActivity) mDriver.current();
            // The next start of the menu takes the language of the stored account.
            mDriver.launch(false);
            assertTrue(mDriver.describe(), mDriver.waitFor(
                    () -> mDriver.current() instanceof MenuActivity && mDriver.current() != first, WAIT_MS));
            // Both the default locale and the window's layout direction must follow the account's
            // language.
            assertEquals("ar", Locale.getDefault().getLanguage());
            assertEquals(View.LAYOUT_DIRECTION_RTL, mDriver.current().getWindow().getDecorView().getLayoutDirection());
        } finally {
            // Resets the server language code and the JVM locale for the tests that follow.
            settings.addProperty("language", "0");
            Locale.setDefault(Locale.ENGLISH);
        }
    }

    @Test
    public void expiredAccessTokenIsRefreshedSilently() {
        launch();
        signIn();
        // Removing the app's current access token from the server makes the next authorised call
        // fail as if the token had expired.
        String access = ((MenuActivity) mDriver.current()).getAccountManager().restoreAccessToken();
        sServer.state().accessTokens().remove(access);
        int tokensBefore = sServer.state().accessTokens().size();
        mDriver.openDrawer();
        mDriver.click(R.id.user_profile);
        // The profile still loads, so the app must have refreshed the token and retried without
        // the user noticing.
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.visibleTexts().contains("Ann Lee"), WAIT_MS));
        // The refresh shows up as a new token on the server.
        assertTrue(sServer.state().accessTokens().size() > tokensBefore);
        assertTrue(hasAccount());
    }

    @Test
    public void termsOfUseFromTheSignUpText() {
        launch();
        openSignUp();
        tapLink((TextView) mDriver.view(R.id.terms_tv), "Terms of Use");
        // The terms may open as a dialog or as a screen, so either one satisfies the wait.
        assertTrue(mDriver.waitFor(() -> AppDriver.shownDialog() != null || mDriver.findId(R.id.terms_text) != null, WAIT_MS));
        // terms_text is looked up inside the dialog if one is shown, otherwise in the activity.
        View terms = AppDriver.shownDialog() != null ? AppDriver.shownDialog().findViewById(R.id.terms_text) : mDriver.findId(R.id.terms_text);
        assertNotNull(mDriver.describe(), terms);
        assertTrue(String.valueOf(((TextView) terms).getText()),
                String.valueOf(((TextView) terms).getText()).contains("By using this app you agree"));
    }

    @Test
    public void privateAppLogsInBeforeTheMenu() {
        // A private app with a login style set makes the app show its private login screen before
        // the menu.
        app().data("config").addProperty("isPrivate", true);
        JsonObject style = app().data("config").getAsJsonObject("style");
        style.addProperty("login", 1001);
        try {
            mDriver.launch(false);
            mDriver.waitForActivity(com.ralvevex.app6424.activity.privateapp.BasePrivateLoginActivity.class, WAIT_MS);
            mDriver.type(R.id.email_edit, EMAIL);
            mDriver.type(R.id.password_edit, PASSWORD);
            mDriver.click(R.id.login_btn);
            mDriver.waitForActivity(MenuActivity.class, WAIT_MS);
            assertTrue(hasAccount());
        } finally {
            app().data("config").addProperty("isPrivate", false);
            style.addProperty("login", 1);
        }
    }

    /**
     * Signs in, opens the profile, waits for the user's name, then opens the edit screen from the
     * menu item; the first name "Ann" marks that the form has loaded.
     */
    private void openEditProfile() {
        launch();
        signIn();
        mDriver.openDrawer();
        mDriver.click(R.id.user_profile);
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.visibleTexts().contains("Ann Lee"), WAIT_MS));
        shadowOf(mDriver.current()).clickMenuItem(R.id.menu_item_edit);
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.findId(R.id.first_name) != null
                && "Ann".equals(String.valueOf(((TextView) mDriver.findId(R.id.first_name)).getText())), WAIT_MS));
    }

    @Test
    public void editProfileSavesTheName() {
        try {
            openEditProfile();
            mDriver.type(R.id.first_name, "Anna");
            mDriver.click(R.id.save_account);
            assertTrue(mDriver.describe(), mDriver.waitFor(
                    () -> "Anna".equals(testUser().get("firstName").getAsString()), WAIT_MS));
            // The locally stored account is updated as well.
            assertTrue(mDriver.waitFor(() -> "Anna".equals(
                    ((MenuActivity) mDriver.current()).getAccountManager().restoreAccount().firstName()), WAIT_MS));
        } finally {
            testUser().addProperty("firstName", "Ann");
        }
    }

    @Test
    public void editProfileUploadsAPickedAvatar() throws Exception {
        // Writes a 60 by 60 PNG into the cache directory for the picker to return.
        java.io.File picture = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(),
                "avatar.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(60, 60, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // toString keeps the JSON form, so even a null imageName can be parsed back and restored
        // in finally.
        String before = testUser().get("imageName").toString();
        try {
            openEditProfile();
            mDriver.click(R.id.photo_holder);
            // The picker's answer is the file URI, which leads into the crop screen.
            mDriver.answerPicker(android.net.Uri.fromFile(picture));
            mDriver.waitForActivity(com.ralvevex.app6424.activity.ImageCropActivity.class, WAIT_MS);
            // A short settle lets the crop screen load the picture before done is tapped.
            mDriver.waitFor(() -> false, 500);
            mDriver.click(R.id.done);
            mDriver.waitForActivity(MenuActivity.class, WAIT_MS);
            mDriver.click(R.id.save_account);
            assertTrue(mDriver.describe(), mDriver.waitFor(
                    () -> !before.equals(testUser().get("imageName").toString()), WAIT_MS));
            String imageName = testUser().get("imageName").getAsString();
            HttpURLConnection upload = (HttpURLConnection) new URL(sServer.uploadsUrl() + "images/" + imageName)
                    .openConnection();
            // The uploaded file must be served under the images path with status 200.
            assertEquals(200, upload.getResponseCode());
            assertTrue(mDriver.waitFor(() -> imageName.equals(
                    ((MenuActivity) mDriver.current()).getAccountManager().restoreAccount().imageName()), WAIT_MS));
        } finally {
            // The original imageName, possibly JSON null, is parsed back from its saved text.
            testUser().add("imageName", new com.google.gson.JsonParser().parse(before));
        }
    }

    @Test
    public void changePasswordFromEditProfile() {
        try {
            openEditProfile();
            mDriver.click(R.id.change_password_label);
            assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.findId(R.id.current_password) != null, WAIT_MS));
            mDriver.type(R.id.current_password, PASSWORD);
            mDriver.type(R.id.new_password, "changed-password");
            mDriver.type(R.id.confirm_new_password, "changed-password");
            mDriver.click(R.id.update_account);
            assertTrue(mDriver.describe(), mDriver.waitFor(
                    () -> "changed-password".equals(testUser().get("_password").getAsString()), WAIT_MS));
        } finally {
            // The test user's password is put back so other tests can still sign in.
            testUser().addProperty("_password", PASSWORD);
        }
    }

    @Test
    public void postingAsksForTheMissingPhoneFirst() {
        // The user's phone is set to JSON null so that posting needs a phone first.
        testUser().add("phoneNumber", com.google.gson.JsonNull.INSTANCE);
        try {
            launch();
            signIn();
            mDriver.waitFor(() -> mDriver.describe().contains("NewsFeedFragment"), WAIT_MS);
            // The add-feed menu item opens the post editor, marked by commentText.
            shadowOf(mDriver.current()).clickMenuItem(R.id.menu_item_add_feed);
            assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.findId(R.id.commentText) != null, WAIT_MS));
            mDriver.type(R.id.commentText, "Hello from the terrace");
            mDriver.click(R.id.sendImage);
            assertTrue(mDriver.describe(), mDriver.waitFor(
                    () -> AppDriver.shownDialog() != null && AppDriver.shownDialog().findViewById(R.id.userPhoneEt) != null, WAIT_MS));
            Dialog dialog = AppDriver.shownDialog();
            ((TextView) dialog.findViewById(R.id.userNameEt)).setText("Ann");
            ((TextView) dialog.findViewById(R.id.userSecondNameEt)).setText("Lee");
            ((TextView) dialog.findViewById(R.id.userPhoneEt)).setText("+15550111");
            dialog.findViewById(R.id.update_user_data_button).performClick();
            // isJsonPrimitive guards the read, since getAsString on a JSON null would throw.
            assertTrue(mDriver.describe(), mDriver.waitFor(() -> testUser().get("phoneNumber").isJsonPrimitive()
                    && "+15550111".equals(testUser().get("phoneNumber").getAsString()), WAIT_MS));
        } finally {
            // The test user's usual phone number is put back.
            testUser().addProperty("phoneNumber", "+15550100");
        }
    }

    @Test
    public void socialLinkOfAboutOpensItsPage() {
        launch();
        mDriver.openSection("About us");
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.findId(R.id.social_link_iv) != null, WAIT_MS));
        mDriver.click(R.id.social_link_iv);
        boolean opened = false;
        // Among all intents started outside the app, a single ACTION_VIEW for the social page is
        // enough; |= keeps any earlier match.
        for (android.content.Intent intent : mDriver.startedOutside()) {
            opened |= android.content.Intent.ACTION_VIEW.equals(intent.getAction())
                    && "https://social.example/ralvevex".equals(String.valueOf(intent.getData()));
        }
        assertTrue(String.valueOf(mDriver.startedOutside()), opened);
    }

    @Test
    public void checkoutAsksForTheMissingPhoneFirst() {
        testUser().add("phoneNumber", com.google.gson.JsonNull.INSTANCE);
        try {
            launch();
            signIn();
            // Opens the product through its category path from the menu.
            openProduct("Cafe mug", "Merchandise", "Mugs");
            mDriver.click("Add to cart");
            // Adding to the cart shows a dialog; its "Go to cart" button leads to the cart.
            clickInDialog("Go to cart");
            assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.findText("Checkout") != null, WAIT_MS));
            mDriver.click("Checkout");
            // The form takes the phone for this order; the account itself still lacks one.
            assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.findId(R.id.phone_et) != null, WAIT_MS));
            mDriver.type(R.id.phone_et, "+15550112");
            mDriver.click("Confirm purchase");
            // After checkout the app still asks for the account's phone in a dialog.
            assertTrue(mDriver.describe(), mDriver.waitFor(
                    () -> AppDriver.shownDialog() != null && AppDriver.shownDialog().findViewById(R.id.phone_edit) != null, WAIT_MS));
            Dialog dialog = AppDriver.shownDialog();
            ((TextView) dialog.findViewById(R.id.phone_edit)).setText("+15550112");
            dialog.findViewById(R.id.done).performClick();
            // The dialog's phone is saved to the server user, not only used for the order.
            assertTrue(mDriver.describe(), mDriver.waitFor(() -> testUser().get("phoneNumber").isJsonPrimitive()
                    && "+15550112".equals(testUser().get("phoneNumber").getAsString()), WAIT_MS));
        } finally {
            testUser().addProperty("phoneNumber", "+15550100");
        }
    }

    // --- rules and error paths the jobs rest on ---

    @Test
    public void wrongPasswordKeepsTheGuestAndSaysWhy() {
        launch();
        int tokensBefore = sServer.state().accessTokens().size();
        mDriver.signIn(EMAIL, "not-the-password");
        // Any toast counts as the failure message.
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> !AppDriver.latestToast().isEmpty(), WAIT_MS));
        assertFalse(hasAccount());
        // A refused sign-in must not create a token, and the sign-in form must stay on screen.
        assertEquals(tokensBefore, sServer.state().accessTokens().size());
        assertNotNull(mDriver.describe(), mDriver.findId(R.id.sign_in_root_layout));
    }

    @Test
    public void mismatchedConfirmationSendsNothing() {
        launch();
        int usersBefore = sServer.state().users().size();
        openSignUp();
        mDriver.type(R.id.email_edit, "other.user@mail.example");
        mDriver.type(R.id.password_edit, "new-password");
        mDriver.type(R.id.confirm_password_edit, "other-password");
        mDriver.click(R.id.signUpBtn);
        // Nothing should happen, so a fixed 1.5 s wait replaces polling before the checks.
        mDriver.waitFor(() -> false, 1500);
        // No user is created, and the confirmation field shows an error.
        assertEquals(usersBefore, sServer.state().users().size());
        assertNotNull(((android.support.design.widget.TextInputLayout) mDriver.view(R.id.confirm_password_layout))
                .getError());
    }

    @Test
    public void inactiveProviderIsComingSoon() {
        launch();
        openSignInForm();
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> {
            View list = mDriver.findId(R.id.rv_login_types);
            // At least two rows are needed, since the second provider is tapped.
            return list != null && ((ViewGroup) list).getChildCount() > 1;
        }, WAIT_MS));
        // The second provider (Facebook) is not active.
        ((ViewGroup) mDriver.view(R.id.rv_login_types)).getChildAt(1).findViewById(R.id.socialLoginIv).performClick();
        assertTrue(mDriver.waitFor(() -> AppDriver.latestToast().contains("Coming soon"), WAIT_MS));
        // An inactive provider only shows "Coming soon" and opens no web page.
        assertTrue(mDriver.findId(R.id.web_view) == null);
    }

    @Test
    public void wrongCurrentPasswordChangesNothing() {
        openEditProfile();
        mDriver.click(R.id.change_password_label);
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.findId(R.id.current_password) != null, WAIT_MS));
        mDriver.type(R.id.current_password, "not-the-password");
        mDriver.type(R.id.new_password, "changed-password");
        mDriver.type(R.id.confirm_new_password, "changed-password");
        mDriver.click(R.id.update_account);
        // Any toast counts as the refusal.
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> !AppDriver.latestToast().isEmpty(), WAIT_MS));
        // The password is unchanged and the change form stays open.
        assertEquals(PASSWORD, testUser().get("_password").getAsString());
        assertNotNull(mDriver.describe(), mDriver.findId(R.id.current_password));
    }

    @Test
    public void failedRefreshAsksToLogInAgain() {
        launch();
        signIn();
        JsonObject user = testUser();
        // The account is gone on the server: its access token is refused and its refresh token with it.
        sServer.state().accessTokens().remove(((MenuActivity) mDriver.current()).getAccountManager().restoreAccessToken());
        // With the user removed as well, the refresh token can no longer be used.
        sServer.state().users().remove(user);
        try {
            mDriver.openDrawer();
            mDriver.click(R.id.user_profile);
            // The caller gets the first 401; the stored account stays, so the screen asks to log in again.
            assertTrue(mDriver.describe(), mDriver.waitFor(
                    () -> mDriver.visibleTexts().contains("Please log in again"), WAIT_MS));
            // The profile must not show the user's name after the failed refresh.
            assertFalse(mDriver.visibleTexts().contains("Ann Lee"));
        } finally {
            // The user is added back to the server's list so later tests can sign in.
            sServer.state().users().add(user);
        }
    }

    @Test
    public void signUpThroughThePopupsFirstPage() {
        app().data("config").addProperty("isAuthPopupEnable", true);
        try {
            launch();
            Dialog dialog = waitForLoginPopup();
            // The popup opens on its sign-up page.
            ((TextView) dialog.findViewById(R.id.sign_up_email_edit)).setText("popup.user@mail.example");
            ((TextView) dialog.findViewById(R.id.sign_up_password_edit)).setText("popup-password");
            ((TextView) dialog.findViewById(R.id.confirm_password_edit)).setText("popup-password");
            // The popup's sign-up uses its own field ids, which differ from those of the sign-up
            // screen.
            dialog.findViewById(R.id.sign_up_button).performClick();
            assertTrue(mDriver.describe(), mDriver.waitFor(this::hasAccount, WAIT_MS));
            // The stored account must carry the email entered in the popup.
            assertEquals("popup.user@mail.example",
                    ((MenuActivity) mDriver.current()).getAccountManager().restoreAccount().email());
        } finally {
            app().data("config").addProperty("isAuthPopupEnable", false);
        }
    }
}
