/*
 * Robolectric tests that walk the shop end to end: browsing and searching categories, wishing,
 * paging, product details, sharing, option pickers, the cart, checkout, coupons, delivery, the
 * after-order questionnaire and payment. Each test launches, drives the screens through mDriver
 * and inherited helpers such as openProduct, clickWhenShown and waitForText, then checks the
 * screen or the records that tenant 6424's server lists gained. Tests that change the tenant's
 * config or data put it back in finally blocks, because sServer is static and its state reaches
 * the tests that follow. Server lists are read live, so a wait on their size sees the app's
 * request land.
 */
package com.ralvevex.app6424.fragment.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralvevex.app6424.AppDriver;
import com.ralvevex.app6424.JobsTest;
import com.ralvevex.app6424.R;
import com.ralvevex.app6424.activity.menu.MenuActivity;
import com.ralvevex.app6424.db.repository.mycart.ProductCartRealmRepository;
import com.ralvevex.app6424.model.shop.productdetails.ProductCartStorageModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** Shop jobs through the app's screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShopJobsTest extends JobsTest {

    /** Taps the view with the given id inside the row (or card) that shows the text. */
    private void tapIn(String rowText, int id) {
        // findText returns null when the text is absent, so the assertion reports the screen
        // instead of failing later with a null view.
        View row = mDriver.findText(rowText);
        assertNotNull("no \"" + rowText + "\" on " + mDriver.describe(), row);
        // Climbs until an ancestor contains the target id. findViewById also matches the view
        // itself, so a row that is itself the target works too.
        while (row.findViewById(id) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(id).performClick();
        // Gives the tap's effect a fixed 400 ms, because no condition is known here.
        mDriver.waitFor(() -> false, 400);
    }

    private void addMugToCartAndOpenCart() {
        // The trailing names are the category path, Merchandise then its sub-category Mugs.
        openProduct("Cafe mug", "Merchandise", "Mugs");
        mDriver.click("Add to cart");
        // The "Go to cart" choice shows only after the add, so the helper waits for it before
        // clicking.
        clickWhenShown("Go to cart");
        waitForText("Checkout");
    }

    /** Puts a mug in the cart and checks it out, up to the purchase's confirmation. */
    private void checkOutAMug() {
        addMugToCartAndOpenCart();
        mDriver.click("Checkout");
        waitForText("Confirm purchase");
    }

    /**
     * The live purchases list on the server. Tests record its size before confirming and read the
     * new purchase at that index.
     */
    private List<JsonObject> purchases() {
        return sServer.state().app(6424).list("purchases");
    }

    private MenuActivity menu() {
        // The cast holds only while MenuActivity is the front activity, which is true after
        // checkout returns to the home page.
        return (MenuActivity) mDriver.current();
    }

    @Test
    public void browseNestedCategories() {
        launch();
        mDriver.openSection("Shop");
        waitForText("Merchandise");
        assertNotNull(mDriver.describe(), mDriver.findText("Coffee & pastries"));
        // Mugs is a sub-category of Merchandise, so it must not be listed until Merchandise is
        // opened.
        assertNull("a sub-category shows at the top level", mDriver.findText("Mugs"));
        mDriver.click("Merchandise");
        waitForText("T-shirts");
        mDriver.click("Mugs");
        waitForText("Cafe mug");
        assertNotNull(mDriver.describe(), mDriver.findText("$12.00"));
    }

    @Test
    public void searchTheProductsOfACategory() {
        launch();
        mDriver.openSection("Shop");
        waitForText("Coffee & pastries");
        mDriver.click("Coffee & pastries");
        waitForText("Croissant");
        assertNotNull(mDriver.describe(), mDriver.findText("Latte"));
        mDriver.click(R.id.menu_item_search);
        mDriver.type(R.id.search_edit_text, "crois");
        // The wait ends once the search has filtered out Latte, and Croissant must still be there.
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.findText("Latte") == null, WAIT_MS));
        assertNotNull(mDriver.describe(), mDriver.findText("Croissant"));
    }

    @Test
    public void aProductLoadedAfterASearchIsFoundByTheNextSearch() {
        launch();
        mDriver.openSection("Shop");
        waitForText("Coffee & pastries");
        mDriver.click("Coffee & pastries");
        waitForText("Croissant");
        mDriver.click(R.id.menu_item_search);
        mDriver.type(R.id.search_edit_text, "crois");
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.findText("Latte") == null, WAIT_MS));
        // Clearing the query brings back the full list before the new product is added.
        mDriver.type(R.id.search_edit_text, "");
        waitForText("Latte");
        List<JsonObject> products = sServer.state().app(6424).list("products");
        // deepCopy keeps the server's product 102 untouched while the copy takes id 190 and a new
        // name.
        JsonObject scone = sServer.state().app(6424).find("products", "id", 102).deepCopy();
        scone.addProperty("id", 190);
        scone.addProperty("name", "Scone");
        products.add(scone);
        try {
            // Pulling to refresh loads Scone after the earlier search. The next search must then
            // find it, which shows that search covers items loaded after a previous one.
            mDriver.pullDown(mDriver.view(R.id.swipe_refresh));
            waitForText("Scone");
            mDriver.type(R.id.search_edit_text, "scone");
            assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.findText("Latte") == null, WAIT_MS));
            assertNotNull(mDriver.describe(), mDriver.findText("Scone"));
        } finally {
            // The copy is removed so later tests see the catalogue as before.
            products.remove(scone);
        }
    }

    @Test
    public void wishAndUnwishAProduct() {
        launch();
        signIn();
        mDriver.openSection("Shop");
        waitForText("Merchandise");
        mDriver.click("Merchandise");
        waitForText("Mugs");
        mDriver.click("Mugs");
        waitForText("Cafe mug");
        List<JsonObject> wishes = sServer.state().app(6424).list("wishes");
        tapIn("Cafe mug", R.id.cbWishlist);
        // Tapping the wish checkbox once adds one wish, for product 103, the mug.
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> wishes.size() == 1, WAIT_MS));
        assertEquals(103, wishes.get(0).get("productId").getAsInt());
        // A second tap on the same checkbox removes the wish again.
        tapIn("Cafe mug", R.id.cbWishlist);
        assertTrue(mDriver.describe(), mDriver.waitFor(wishes::isEmpty, WAIT_MS));
    }

    @Test
    public void aNextPageThatFailedLoadsOnTheNextScroll() {
        List<JsonObject> products = sServer.state().app(6424).list("products");
        List<JsonObject> buns = new ArrayList<>();
        // Ten copies of product 102 with ids 151 to 160 and names "Bun 1" to "Bun 10", so the
        // category runs onto a second page.
        for (int i = 1; i <= 10; i++) {
            JsonObject bun = sServer.state().app(6424).find("products", "id", 102).deepCopy();
            bun.addProperty("id", 150 + i);
            bun.addProperty("name", "Bun " + i);
            buns.add(bun);
        }
        // The last bun, on the category's second page, names an additional product that is gone, so the server
        // refuses that page until it is mended.
        JsonObject lastBun = buns.get(buns.size() - 1);
        JsonArray gone = new JsonArray();
        gone.add(199);
        lastBun.add("_additional", gone);
        products.addAll(buns);
        try {
            launch();
            mDriver.openSection("Shop");
            clickWhenShown("Coffee & pastries");
            waitForText("Latte");
            // Records the toast count first, so the wait below notices the toast raised by the
            // refused page.
            int toasts = ShadowToast.shownToastCount();
            mDriver.scrollTo("Bun 10");
            assertTrue(mDriver.describe(), mDriver.waitFor(() -> ShadowToast.shownToastCount() > toasts, WAIT_MS));
            // Removing the bad reference lets the server answer that page on the next try.
            lastBun.remove("_additional");
            RecyclerView list = (RecyclerView) mDriver.view(R.id.recycler);
            // Scrolls back by a third of the list's height, so scrolling to Bun 10 again is a new
            // scroll toward the end that can ask for the page once more.
            list.scrollBy(0, -list.getHeight() / 3);
            mDriver.scrollTo("Bun 10");
            // 12 items is the whole category once the second page loads: the two products shown
            // before plus the ten buns.
            assertTrue(mDriver.describe(), mDriver.waitFor(() -> list.getAdapter().getItemCount() == 12, WAIT_MS));
        } finally {
            // removeAll takes the ten buns out of the server's products even when an assertion
            // failed.
            products.removeAll(buns);
        }
    }

    @Test
    public void viewProductDetails() {
        launch();
        openProduct("Croissant", "Coffee & pastries");
        assertEquals("Croissant", ((TextView) mDriver.view(R.id.product_title)).getText().toString());
        // 10 % off $3.00, the old price beside it
        assertEquals("$2.70", ((TextView) mDriver.view(R.id.product_price)).getText().toString());
        assertEquals("Butter croissant, baked every morning.",
                ((TextView) mDriver.view(R.id.product_description)).getText().toString());
    }

    @Test
    public void readAboutTheProduct() {
        launch();
        openProduct("Cafe mug", "Merchandise", "Mugs");
        mDriver.click(R.id.product_details_container_view);
        // The About screen must show and the add-to-cart button must be gone, which shows the
        // details were replaced rather than overlaid.
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.findText("About") != null
                && mDriver.findId(R.id.add_to_car_button) == null, WAIT_MS));
        assertNotNull(mDriver.describe(), mDriver.findText("Stoneware mug, 350 ml."));
    }

    @Test
    public void askTheBusinessAboutAProduct() {
        // Both lists are emptied first, so there is no earlier room and the single message counted
        // below is the one this tap sends.
        sServer.state().app(6424).list("conversations").clear();
        List<JsonObject> messages = sServer.state().app(6424).list("messages");
        messages.clear();
        launch();
        signIn();
        openProduct("Cafe mug", "Merchandise", "Mugs");
        mDriver.click("Ask about this product");
        // the room with the business, titled for support, sends the product's message though it has no earlier one
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.describe().contains("ChatRoomFragment")
                && mDriver.findText("Support") != null && messages.size() == 1, WAIT_MS));
        // The message body opens with the product's name and price.
        assertTrue(messages.toString(), messages.get(0).get("body").getAsString().startsWith("Cafe mug $12.00"));
    }

    @Test
    public void shareAProduct() {
        launch();
        openProduct("Cafe mug", "Merchandise", "Mugs");
        mDriver.click(R.id.product_details_share_btn);
        // chooser() finds the share as an ACTION_CHOOSER among intents the app started outside
        // itself.
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> chooser() != null, WAIT_MS));
        // The chooser wraps the real share intent in EXTRA_INTENT, and that inner intent carries
        // the text.
        String text = ((Intent) chooser().getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Cafe mug $12.00") && text.contains("https://ralvevex.example/p/103"));
    }

    @Test
    public void shareAShirtWithItsOptionsPicked() {
        // Setting the config's style "shop" to 0 gives the look the helpers call Blueberry. Every
        // test that sets it puts back 1 in its finally block.
        JsonObject style = sServer.state().app(6424).data("config").getAsJsonObject("style");
        style.addProperty("shop", 0);
        try {
            pickAnMShirtInBlueberry();
            mDriver.click(R.id.product_details_share_btn);
            assertTrue(mDriver.describe(), mDriver.waitFor(() -> chooser() != null, WAIT_MS));
            String text = ((Intent) chooser().getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
            // The share text carries the shirt's name and its $20.00 price with the options
            // picked.
            assertTrue(text, text.contains("Logo T-shirt $20.00"));
        } finally {
            style.addProperty("shop", 1);
        }
    }

    /** Launches the app (its shop in Blueberry) and picks size M of the shirt and its colour in the picker. */
    private void pickAnMShirtInBlueberry() {
        launch();
        openProduct("Logo T-shirt", "Merchandise", "T-shirts");
        // In the Blueberry style the shirt's picker opens from item_picker.
        pickSizeMAndItsColour(R.id.item_picker);
    }

    /** Opens the shirt's picker by the given view and picks size M and its colour. */
    private void pickSizeMAndItsColour(int openerId) {
        mDriver.click(openerId);
        clickWhenShown("M");
        // the colour that size M comes in (size S's swatch is disabled once M is picked)
        mDriver.click(AppDriver.find(AppDriver.shownDialog().getWindow().getDecorView(), true,
                v -> v.getId() == R.id.dimensionColor && v.isClickable()));
        mDriver.click(R.id.confirmPickBtn);
        // Waits for the dialog to close after confirming, so the caller's next step acts on the
        // product screen.
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> AppDriver.shownDialog() == null, WAIT_MS));
    }

    @Test
    public void aPickerOpenWhenTheScreenIsRecreatedClosesAndOpensAgain() {
        JsonObject style = sServer.state().app(6424).data("config").getAsJsonObject("style");
        style.addProperty("shop", 0);
        try {
            launch();
            openProduct("Logo T-shirt", "Merchandise", "T-shirts");
            mDriver.click(R.id.item_picker);
            waitForText("M");
            // The activity is recreated while the picker shows, as a rotation does.
            mDriver.recreate(WAIT_MS);
            // After recreation the picker must not come back by itself, while the product screen
            // with its opener must still be there.
            assertTrue(mDriver.describe(), mDriver.waitFor(() -> AppDriver.shownDialog() == null
                    && mDriver.findId(R.id.item_picker) != null, WAIT_MS));
            // Picking again through the normal path must still work on the recreated screen.
            pickSizeMAndItsColour(R.id.item_picker);
        } finally {
            style.addProperty("shop", 1);
        }
    }

    private Intent chooser() {
        // Returns the first chooser among the intents started outside the app, or null when none
        // has been started yet.
        for (Intent intent : mDriver.startedOutside()) {
            if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void chooseIngredientsThenAddToCart() {
        launch();
        openProduct("Latte", "Coffee & pastries");
        mDriver.click("Add to cart");
        waitForText("Vanilla syrup");
        // One tap on each increase button adds one of that component.
        tapIn("Vanilla syrup", R.id.increase_button);
        tapIn("Extra shot", R.id.increase_button);
        mDriver.click(R.id.add_to_cart_btn);
        clickWhenShown("Go to cart");
        waitForText("Checkout");
        // the latte with both components, none of them free of charge
        assertNotNull(mDriver.describe(), mDriver.findText("Vanilla syrup"));
        assertNotNull(mDriver.describe(), mDriver.findText("Extra shot"));
        // The total must include both components, since neither is free.
        assertNotNull(mDriver.describe(), mDriver.findText("Total for 1 item: $5.80"));
    }

    @Test
    public void ingredientsPickedWithPricesHiddenStayPicked() {
        JsonObject config = sServer.state().app(6424).data("config");
        config.getAsJsonObject("style").addProperty("shop", 0);
        // Hidden prices combined with the Blueberry style. The finally block undoes both settings
        // in the reverse order.
        config.getAsJsonObject("settings").addProperty("isPricesHidden", true);
        try {
            launch();
            mDriver.openSection("Shop");
            clickWhenShown("Coffee & pastries");
            clickWhenShown("Latte");
            clickWhenShown("Ingredients");
            waitForText("Vanilla syrup");
            tapIn("Vanilla syrup", R.id.increase_button);
            // back on the latte, its ingredients again
            mDriver.current().onBackPressed();
            clickWhenShown("Ingredients");
            waitForText("Vanilla syrup");
            View row = mDriver.listItem("Vanilla syrup");
            // The counter must still read 1 from the single tap before going back.
            assertEquals("1", ((TextView) row.findViewById(R.id.counter)).getText().toString());
        } finally {
            config.getAsJsonObject("settings").addProperty("isPricesHidden", false);
            config.getAsJsonObject("style").addProperty("shop", 1);
        }
    }

    @Test
    public void addToCartAndContinueShopping() {
        launch();
        openProduct("Cafe mug", "Merchandise", "Mugs");
        mDriver.click("Add to cart");
        clickWhenShown("Continue shopping");
        waitForText("Merchandise");
        // Continuing to shop keeps the one mug in the cart, and the toolbar badge shows that
        // count.
        assertEquals(1, menu().getProductCartManager().cart().size());
        assertEquals("1", ((TextView) mDriver.view(R.id.view_alert_count_textview)).getText().toString());
    }

    @Test
    public void editTheCartOfAShirtPickedInBlueberry() {
        JsonObject style = sServer.state().app(6424).data("config").getAsJsonObject("style");
        style.addProperty("shop", 0);
        try {
            pickAnMShirtInBlueberry();
            // Checks the size and colour rows on the product's picker first, then the same rows on
            // the cart's picker below.
            assertShowsSizeAndColor(R.id.item_picker);
            mDriver.click("Add to cart");
            clickWhenShown("Go to cart");
            waitForText("Checkout");
            assertShowsSizeAndColor(R.id.cartCharacteristicPicker);
            tapIn("Logo T-shirt", R.id.increase_button);
            // One tap on increase makes two shirts: 2 × $20.00 = $40.00.
            assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.describe().contains("$40.00"), WAIT_MS));
            // Removing the only line leaves the cart empty on screen and in the cart manager.
            tapIn("Logo T-shirt", R.id.removeFromCartButton);
            waitForText("Your cart is empty");
            assertTrue(menu().getProductCartManager().cart().isEmpty());
        } finally {
            style.addProperty("shop", 1);
        }
    }

    @Test
    public void aColourWithoutAValueCanBePickedInBlueberry() {
        JsonObject style = sServer.state().app(6424).data("config").getAsJsonObject("style");
        style.addProperty("shop", 0);
        JsonObject colour = mShirtsColour();
        // remove returns the taken value, so the finally block can put it back into the same
        // option.
        JsonElement value = colour.remove("value");
        try {
            // There is no assertion of its own: the test passes if the picker, with its wait for
            // the dialog to close, still completes when the colour has no value.
            pickAnMShirtInBlueberry();
        } finally {
            colour.add("value", value);
            style.addProperty("shop", 1);
        }
    }

    @Test
    public void aColourWithoutAValueCanBePickedAndPutInTheCart() {
        JsonObject colour = mShirtsColour();
        JsonElement value = colour.remove("value");
        try {
            launch();
            openProduct("Logo T-shirt", "Merchandise", "T-shirts");
            // Without the Blueberry style the same picker is opened from optionsLabel.
            pickSizeMAndItsColour(R.id.optionsLabel);
            mDriver.click("Add to cart");
            clickWhenShown("Go to cart");
            waitForText("Checkout");
            assertNotNull(mDriver.describe(), mDriver.findText("Logo T-shirt"));
        } finally {
            colour.add("value", value);
        }
    }

    /** The colour option of the shirt in size M, as the server holds it. */
    private static JsonObject mShirtsColour() {
        // Takes the second option of the product's second dimension. It is the server's own
        // object, so changes made to it are what the app loads.
        return sServer.state().app(6424).find("products", "id", 104).getAsJsonArray("dimensions").get(1)
                .getAsJsonObject().getAsJsonArray("options").get(1).getAsJsonObject();
    }

    /** The rows of both kinds of option the shirt was picked with (the size's value, the colour's swatch) show in full. */
    private void assertShowsSizeAndColor(int pickerId) {
        View picker = mDriver.view(pickerId);
        for (String kind : new String[] {"Size", "Color"}) {
            // Finds the kind's title anywhere inside the picker, and its parent is taken to be
            // that option's row.
            View title = AppDriver.find(picker, true, AppDriver.showsText(kind));
            assertNotNull(kind + " missing on " + mDriver.describe(), title);
            View row = (View) title.getParent();
            Rect visible = new Rect();
            // getGlobalVisibleRect is false when the row is not visible at all. A visible width
            // equal to the row's width means no part of it is cut off sideways.
            assertTrue(kind + " cut off", row.getGlobalVisibleRect(visible) && visible.width() == row.getWidth());
        }
        // The picked size's value "M" must be shown in the picker as well.
        assertNotNull(mDriver.describe(), AppDriver.find(picker, true, AppDriver.showsText("M")));
    }

    @Test
    public void checkOutPayingCashAtPickUp() {
        launch();
        signIn();
        checkOutAMug();
        // Records the count before confirming, so the new purchase is the one at index before.
        int before = purchases().size();
        mDriver.click("Confirm purchase");
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> purchases().size() == before + 1, WAIT_MS));
        JsonObject purchase = purchases().get(before);
        assertEquals(12.0, purchase.get("price").getAsDouble(), 0.001);
        // _request holds what the app sent for this purchase; paying cash at pick-up is sent as
        // payment type 1.
        assertEquals(1, purchase.getAsJsonObject("_request").get("paymentType").getAsInt());
        // the questionnaire after an order, then the home page with an empty cart
        clickWhenShown("Skip");
        waitForText("News");
        assertTrue(menu().getProductCartManager().cart().isEmpty());
    }

    @Test
    public void aCouponLowersTheTotal() {
        launch();
        signIn();
        checkOutAMug();
        mDriver.click("Have a coupon code?");
        mDriver.type(R.id.promocode, "SALE10");
        mDriver.click(R.id.confirm_button);
        // The coupon takes 10% off the $12.00 mug: 12.00 − 1.20 = $10.80.
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.findText("Total: $10.80") != null, WAIT_MS));
        int before = purchases().size();
        mDriver.click("Confirm purchase");
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> purchases().size() == before + 1, WAIT_MS));
        assertEquals(10.8, purchases().get(before).get("price").getAsDouble(), 0.001);
    }

    @Test
    public void aQuestionLeftUnansweredSendsNoAnswer() {
        // A second choice question and a second emoji question, each after one the user answers.
        JsonObject feedback = sServer.state().app(6424).list("feedback").get(0);
        JsonArray radios = feedback.getAsJsonArray("radioQuestions");
        JsonObject radio = radios.get(0).getAsJsonObject().deepCopy();
        radio.addProperty("radioQuestionId", 4);
        radio.addProperty("text", "Would you recommend us?");
        radios.add(radio);
        JsonArray emojis = feedback.getAsJsonArray("emojiQuestions");
        JsonObject emoji = emojis.get(0).getAsJsonObject().deepCopy();
        emoji.addProperty("emojiQuestionId", 5);
        emoji.addProperty("text", "How was the service?");
        emojis.add(emoji);
        List<JsonObject> answers = sServer.state().app(6424).list("answers");
        try {
            launch();
            signIn();
            checkOutAMug();
            int before = answers.size();
            mDriver.click("Confirm purchase");
            // After the order the questionnaire opens, and Next moves into its questions.
            clickWhenShown("Next");
            waitForText("Would you order again?");
            mDriver.click("Yes");
            mDriver.click("Next");
            waitForText("Would you recommend us?");
            // Moves past the added choice question without answering it.
            mDriver.click("Next");
            waitForText("How was it?");
            // Taps the third emoji, child index 2, which is sent as the value "3" checked below.
            mDriver.click(((android.view.ViewGroup) mDriver.view(R.id.emojies_container)).getChildAt(2));
            mDriver.click("Next");
            waitForText("How was the service?");
            // Done on the added emoji question also leaves it unanswered.
            mDriver.click("Done");
            assertTrue(mDriver.describe(), mDriver.waitFor(() -> answers.size() > before, WAIT_MS));
            // only the two questions answered, with the answers given
            assertEquals(answers.subList(before, answers.size()).toString(), before + 2, answers.size());
            // Question ids 2 and 3 belong to the first choice and first emoji questions, and "1"
            // is what the "Yes" choice sends.
            assertEquals(2, answers.get(before).get("questionId").getAsInt());
            assertEquals("1", answers.get(before).get("value").getAsString());
            assertEquals(3, answers.get(before + 1).get("questionId").getAsInt());
            assertEquals("3", answers.get(before + 1).get("value").getAsString());
        } finally {
            // Removes both copies, so the tenant's feedback is as it was for later tests.
            radios.remove(radio);
            emojis.remove(emoji);
        }
    }

    /** Checks out the cart paying by card with the given provider row, until the payment page shows. */
    private WebView payByCard(String provider) {
        mDriver.click("Checkout");
        waitForText("Confirm purchase");
        mDriver.click("Card");
        waitForText(provider);
        mDriver.click(provider);
        mDriver.click("Confirm purchase");
        // Skips the questionnaire that comes after confirming, before the payment page opens.
        clickWhenShown("Skip");
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.findId(R.id.webView) != null, WAIT_MS));
        return (WebView) mDriver.view(R.id.webView);
    }

    /** Pays on the payment page as its form does, and answers the page it redirects to. */
    private static String submitPaymentPage(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Redirects are not followed, so the 302 and its Location header can be read.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        // Posts the card field as the page's form would.
        connection.getOutputStream().write("card=4111111111111111".getBytes("UTF-8"));
        assertEquals(302, connection.getResponseCode());
        return connection.getHeaderField("Location");
    }

    @Test
    public void payOnTheWebPaymentPage() throws Exception {
        launch();
        signIn();
        addMugToCartAndOpenCart();
        WebView page = payByCard("Credit card");
        String url = shadowOf(page).getLastLoadedUrl();
        // The last path segment of the page's address is the payment's id.
        String id = url.substring(url.lastIndexOf('/') + 1);
        // The stand-in's page always declines: a card the provider accepted is marked paid here, in test code,
        // and the app is handed the page's success address, as the page would then redirect to.
        sServer.state().payments().get(id).addProperty("paid", true);
        // The newest purchase is the one this checkout created.
        purchases().get(purchases().size() - 1).addProperty("_paid", true);
        // Calls the WebViewClient directly with the success address, built in the same folder as
        // the page, as the WebView would when the page redirects.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url.substring(0, url.lastIndexOf('/') + 1)
                + "b61ed4f9-e4aa-4350-9c69-68316e4cc2b9/success?payment=" + id);
        assertTrue(mDriver.describe(), mDriver.waitFor(
                () -> mDriver.describe().contains("WebPaymentApprovedFragment"), WAIT_MS));
        mDriver.click("Thanks");
        waitForText("News");
        assertTrue(menu().getProductCartManager().cart().isEmpty());
    }

    @Test
    public void aDeclinedPaymentLeavesThePurchaseUnpaidOnThePaymentPage() throws Exception {
        launch();
        signIn();
        addMugToCartAndOpenCart();
        WebView page = payByCard("PayPal");
        // Takes the newest purchase before paying, to check its _paid flag once the decline
        // arrives.
        JsonObject purchase = purchases().get(purchases().size() - 1);
        String result = submitPaymentPage(shadowOf(page).getLastLoadedUrl());
        // The page's redirect is taken to be its fail address, carrying the payment id.
        assertTrue(result, result.contains("/fail?payment="));
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, result);
        // No condition marks the decline as handled, so this waits a fixed second before checking
        // that the app stayed on the payment page.
        mDriver.waitFor(() -> false, 1000);
        assertTrue(mDriver.describe(), mDriver.describe().contains("WebPaymentFragment"));
        assertTrue(purchase.get("_paid").toString(), !purchase.get("_paid").getAsBoolean());
    }

    @Test
    public void aGuestWhoConfirmsAPurchaseIsAskedToSignIn() {
        launch();
        checkOutAMug();
        // The guest fills in the contact fields that checkout asks for.
        mDriver.type(R.id.first_name_et, "Guest");
        mDriver.type(R.id.last_name_et, "Buyer");
        mDriver.type(R.id.email_et, "guest@mail.example");
        mDriver.type(R.id.phone_et, "+15550123");
        int before = purchases().size();
        mDriver.click("Confirm purchase");
        // Either the sign-in email field or MyAccountFragment counts as being asked to sign in.
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.findId(R.id.email_edit) != null
                || mDriver.describe().contains("MyAccountFragment"), WAIT_MS));
        // No purchase may reach the server while the guest is not signed in.
        assertEquals(before, purchases().size());
    }

    @Test
    public void anExpiredCouponIsRefusedAndTheTotalStays() {
        launch();
        signIn();
        checkOutAMug();
        mDriver.click("Have a coupon code?");
        mDriver.type(R.id.promocode, "OLD5");
        int toasts = ShadowToast.shownToastCount();
        mDriver.click(R.id.confirm_button);
        // Refusal shows up as a new toast, and the total stays at the mug's $12.00.
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> ShadowToast.shownToastCount() > toasts, WAIT_MS));
        assertNotNull(mDriver.describe(), mDriver.findText("Total: $12.00"));
    }

    @Test
    public void homeDeliveryBelowTheFreeShippingMinimumPaysTheCourier() {
        launch();
        signIn();
        checkOutAMug();
        mDriver.click("Deliver to home");
        clickWhenShown("Courier");
        // $12.00 for the mug plus the courier's $5.00 gives $17.00, since the mug is below the
        // free-shipping minimum.
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.findText("Total: $17.00") != null, WAIT_MS));
        assertNotNull(mDriver.describe(), mDriver.findText("Shipping: $5.00"));
        int before = purchases().size();
        mDriver.click("Confirm purchase");
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> purchases().size() == before + 1, WAIT_MS));
        // The server's purchase records the same shipping and total that the screen showed.
        assertEquals(5.0, purchases().get(before).get("shipmentPrice").getAsDouble(), 0.001);
        assertEquals(17.0, purchases().get(before).get("price").getAsDouble(), 0.001);
    }

    @Test
    public void pickUpAfterHomeDeliveryDropsTheShipping() {
        launch();
        checkOutAMug();
        mDriver.click("Deliver to home");
        clickWhenShown("Courier");
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.findText("Total: $17.00") != null, WAIT_MS));
        mDriver.click(R.id.pick_from_store_tv);
        // Choosing pick-up again brings shipping back to $0.00 and the total to $12.00.
        assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.findText("Total: $12.00") != null, WAIT_MS));
        assertNotNull(mDriver.describe(), mDriver.findText("Shipping: $0.00"));
    }

    @Test
    public void theDeliveryProviderSheetWorksOnTheRecreatedCheckout() {
        launch();
        checkOutAMug();
        mDriver.click("Deliver to home");
        waitForText("Courier");
        // The activity is recreated while the sheet of delivery providers shows, as a rotation does.
        mDriver.recreate(WAIT_MS);
        try {
            // The provider sheet must still show after recreation and work when used.
            assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.findText("Courier") != null, WAIT_MS));
            mDriver.click("Courier");
            assertTrue(mDriver.describe(), mDriver.waitFor(() -> AppDriver.shownDialog() == null, WAIT_MS));
            mDriver.click("Deliver to home");
            clickWhenShown("Courier");
            // Asking for delivery again on the recreated checkout still adds the courier's $5.00.
            assertTrue(mDriver.describe(), mDriver.waitFor(() -> mDriver.findText("Total: $17.00") != null, WAIT_MS));
        } finally {
            // The recreated menu stored the cart with the mug, which the next tests would start with.
            try (ProductCartRealmRepository stored = new ProductCartRealmRepository()) {
                stored.add(new ProductCartStorageModel());
            }
        }
    }

    @Test
    public void payWithAliPayWhichAnswersUnpaid() {
        // The tenant's payment providers are read live from its config, so the added entry shows
        // in the card choices.
        JsonArray providers = sServer.state().app(6424).data("config").getAsJsonObject("settings")
                .getAsJsonArray("availablePaymentProviders");
        JsonObject aliPay = new JsonObject();
        aliPay.addProperty("provider", "5");
        aliPay.addProperty("name", "AliPay");
        providers.add(aliPay);
        try {
            launch();
            signIn();
            checkOutAMug();
            mDriver.click("Card");
            waitForText("AliPay");
            mDriver.click("AliPay");
            int before = purchases().size();
            int toasts = ShadowToast.shownToastCount();
            mDriver.click("Confirm purchase");
            clickWhenShown("Skip");
            // The purchase is still created on the server before the provider answers.
            assertTrue(mDriver.describe(), mDriver.waitFor(() -> purchases().size() == before + 1, WAIT_MS));
            // the stand-in answers unpaid: an error toast, still on the checkout, the cart kept
            assertTrue(mDriver.describe(), mDriver.waitFor(() -> ShadowToast.shownToastCount() > toasts, WAIT_MS));
            assertTrue(mDriver.describe(), mDriver.describe().contains("FinalizePurchaseFragment"));
            // The mug stays in the cart, since the payment did not go through.
            assertEquals(1, menu().getProductCartManager().cart().size());
        } finally {
            // Takes the added provider back out, so later tests see the original list.
            providers.remove(aliPay);
        }
    }
}
