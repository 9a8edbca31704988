/*
 * Part of the backend stand-in server (stubs/server), not of the app: shop categories and products,
 * wishes, coupons, purchases and their history, and the plain payment
 * page purchases and bookings redirect to. The page answers unpaid unless a test set it otherwise.
 */
package com.ralvevex.app6424.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import static com.ralvevex.app6424.server.Rest.bad;

/** Registers the shop, wish, coupon and purchase routes. */
final class ShopApi {

    /** The path the app's WebPaymentFragment watches for (…/success, …/fail, …/cancel). */
    static final String PAYMENT_RESULT = "b61ed4f9-e4aa-4350-9c69-68316e4cc2b9/";
    private static final String FREE_SHIPPING = "1";

    private ShopApi() {
    }

    static void register(Rest rest) {
        rest.add("GET CategoryProduct/app/{parentId}", c -> {
            int parent = c.path("parentId").isEmpty() ? 0 : c.pathInt("parentId");
            JsonArray result = new JsonArray();
            for (JsonObject category : c.mApp.list("categories")) {
                if (Json.i(category, "_parentId") == parent) {
                    JsonObject item = Json.pubObj(category);
                    item.addProperty("isAnySubCategory",
                            ServerState.count(c.mApp.list("categories"), "_parentId", Json.i(category, "id")) > 0);
                    result.add(item);
                }
            }
            return result;
        });
        rest.add("GET v2/Product/App/ByCategory", c -> {
            List<JsonObject> products = new ArrayList<>();
            for (JsonObject product : c.mApp.list("products")) {
                if (c.queryInt("categoryId") == null || Json.i(product, "_categoryId") == c.queryInt("categoryId")) {
                    products.add(product);
                }
            }
            return Json.page(products, "id", c.query("id"), null, p -> product(c, Json.i(p, "id")));
        });
        rest.add("GET v2/Product/App/{id}", c -> product(c, c.pathInt("id")));
        rest.add("POST Wish", c -> {
            JsonObject me = c.me();
            int productId = Json.i(stored(c, Json.i(c.body(), "productId")), "id");
            if (wish(c, productId) == null) {
                c.mApp.list("wishes").add(Json.obj("wishId", c.mState.nextId(), "productId", productId,
                        "_userId", Json.i(me, "id")));
            }
            return Rest.OK;
        });
        rest.add("GET Wish", c -> {
            JsonArray result = new JsonArray();
            for (JsonObject wish : wishes(c)) {
                result.add(product(c, Json.i(wish, "productId")));
            }
            return result;
        });
        rest.add("DELETE Wish/{id}", c -> {
            c.me();
            c.mApp.list("wishes").remove(wish(c, c.pathInt("id")));
            return Rest.OK;
        });
        rest.add("GET Wish/Paginated", c -> Json.page(wishes(c), "wishId", c.query("wishId"), null, wish -> {
            JsonObject result = product(c, Json.i(wish, "productId"));
            result.addProperty("wishId", Json.i(wish, "wishId"));
            result.addProperty("productId", Json.i(wish, "productId"));
            return result;
        }));
        rest.add("POST Coupon/shop", c -> couponAnswer(c, "shop"));
        rest.add("POST Coupon/booking", c -> couponAnswer(c, "booking"));
        rest.add("POST v2/Purchase/Create", ShopApi::purchase);
        rest.add("GET Purchase/MyPurchases", c -> Json.page(myPurchases(c), "id", c.query("purchaseId"), null,
                Json::pub));
        rest.add("GET Purchase/{purchaseId}", c -> Json.pub(myPurchase(c, c.pathInt("purchaseId"))));
        rest.add("DELETE Purchase", c -> {
            Integer id = c.queryInt("purchaseId");
            c.mApp.list("purchases").remove(myPurchase(c, id == null ? 0 : id));
            return Rest.OK;
        });
    }

    private static JsonObject stored(Rest.Call c, int productId) {
        JsonObject product = c.mApp.find("products", "id", productId);
        if (product == null) {
            throw bad("ERROR_PRODUCT_ID_IS_INCORRECT");
        }
        return product;
    }

    /** A product as the caller sees it (ProductModel). */
    static JsonObject product(Rest.Call c, int productId) {
        JsonObject product = stored(c, productId);
        JsonObject result = Json.pubObj(product);
        result.addProperty("isWished", c.caller() != null && wish(c, productId) != null);
        JsonArray additional = new JsonArray();
        for (int id : Json.ints(Json.a(product, "_additional"))) {
            JsonObject other = Json.pubObj(stored(c, id));
            additional.add(Json.obj("productId", id, "productName", Json.s(other, "name"), "isVisible", true,
                    "files", other.get("files"), "prices", other.get("prices"), "discount", Json.d(other, "discount"),
                    "isDiscount", Json.b(other, "isDiscount"), "isAnyDimension", Json.b(other, "isAnyDimension"),
                    "dimensions", other.get("dimensions")));
        }
        result.add("additionalProducts", additional);
        result.add("productsForSet", new JsonArray());
        return result;
    }

    private static JsonObject wish(Rest.Call c, int productId) {
        for (JsonObject wish : c.mApp.list("wishes")) {
            if (Json.i(wish, "productId") == productId && Json.i(wish, "_userId") == c.myId()) {
                return wish;
            }
        }
        return null;
    }

    private static List<JsonObject> wishes(Rest.Call c) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject wish : ServerState.reversed(c.mApp.list("wishes"))) {
            if (Json.i(wish, "_userId") == Json.i(c.me(), "id")) {
                result.add(wish);
            }
        }
        return result;
    }

    /** The value of a Price list in a currency: that currency's entry, else the first. */
    static double price(JsonArray prices, int currencyId) {
        List<JsonObject> list = Json.objects(prices);
        for (JsonObject price : list) {
            if (Json.i(price, "currencyId") == currencyId) {
                return Json.b(price, "isFree") ? 0 : Json.d(price, "value");
            }
        }
        return list.isEmpty() || Json.b(list.get(0), "isFree") ? 0 : Json.d(list.get(0), "value");
    }

    /** The caller's currency: the one of the account settings when the app has it, else the first. */
    static JsonObject currency(Rest.Call c, int currencyId) {
        List<JsonObject> currencies = Json.objects(Json.a(c.mApp.data("config"), "currencies"));
        for (JsonObject currency : currencies) {
            if (Json.i(currency, "id") == currencyId) {
                return currency;
            }
        }
        return currencies.get(0);
    }

    /** Finds a coupon for the target ("shop" or "booking") the caller may still use. */
    static JsonObject coupon(Rest.Call c, String code, String target) {
        JsonObject coupon = c.mApp.find("coupons", "code", code);
        if (coupon == null || !target.equals(Json.s(coupon, "_target"))) {
            throw bad("ERROR_COUPON_CODE_IS_INVALID");
        }
        if (Json.has(coupon, "_expiresOn") && Json.l(coupon, "_expiresOn") < System.currentTimeMillis()) {
            throw bad("ERROR_COUPON_IS_EXPIRED");
        }
        for (JsonObject use : c.mApp.list("couponUses")) {
            if (code.equals(Json.s(use, "code")) && Json.i(use, "clientId") == Json.i(c.me(), "id")) {
                throw bad("ERROR_COUPON_HAS_BEEN_USED");
            }
        }
        return coupon;
    }

    static boolean applies(JsonObject coupon, int id) {
        JsonArray only = Json.a(coupon, "_applicantIds");
        return only.size() == 0 || Json.ints(only).contains(id);
    }

    private static JsonObject couponAnswer(Rest.Call c, String target) {
        c.me();
        JsonObject coupon = coupon(c, c.query("couponCode"), target);
        List<Integer> applicants = new ArrayList<>();
        for (int id : Json.ints(c.json().getAsJsonArray())) {
            if (applies(coupon, id) && !applicants.contains(id)) {
                applicants.add(id);
            }
        }
        return Json.obj("type", Json.s(coupon, "type"), "applicantIds", applicants,
                "percentDiscountAmount", coupon.get("percentDiscountAmount"), "discounts", Json.a(coupon, "discounts"));
    }

    /** The discount a coupon gives on one line: a percentage, or a fixed amount a unit. */
    static double discount(JsonObject coupon, double unitPrice, int amount, int currencyId) {
        if (FREE_SHIPPING.equals(Json.s(coupon, "type"))) {
            return 0;
        }
        if (Json.has(coupon, "percentDiscountAmount")) {
            return unitPrice * amount * Json.d(coupon, "percentDiscountAmount") / 100;
        }
        return Math.min(unitPrice, price(Json.a(coupon, "discounts"), currencyId)) * amount;
    }

    private static double discounted(JsonObject priced, String flag, int currencyId) {
        double value = price(Json.a(priced, "prices"), currencyId);
        return Json.b(priced, flag) ? value - value / 100 * Json.d(priced, "discount") : value;
    }

    private static Object purchase(Rest.Call c) {
        JsonObject me = c.me();
        JsonObject request = c.body();
        JsonObject settings = Json.o(c.mApp.data("config"), "settings");
        if (!Json.b(settings, "isShopAvailable") || !shopOpen(c, settings)) {
            throw bad("The shop is closed now");
        }
        if (FeedApi.isBlank(Json.s(me, "phoneNumber"))) {
            throw bad("ERROR_PHONE_NUMBER_FOR_PURCHASE_IS_REQUIRED");
        }
        JsonObject currency = currency(c, Json.i(Json.o(me, "settings"), "currencyId"));
        int currencyId = Json.i(currency, "id");
        JsonObject coupon = Json.has(request, "couponCode") && !Json.s(request, "couponCode").isEmpty()
                ? coupon(c, Json.s(request, "couponCode"), "shop") : null;
        List<JsonObject> lines = Json.objects(Json.a(request, "orderProducts"));
        if (lines.isEmpty()) {
            throw bad("ERROR_PRODUCT_QUANTITY_IS_INCORRECT");
        }
        Map<JsonObject, Integer> demand = new IdentityHashMap<>();
        JsonArray products = new JsonArray();
        double subtotal = 0;
        double discount = 0;
        for (JsonObject line : lines) {
            JsonObject product = stored(c, Json.i(line, "productId"));
            int amount = Json.i(line, "amount");
            JsonObject stock = product;
            String flag = "isDiscount";
            if (Json.has(line, "dimensionId") || Json.b(product, "isAnyDimension")) {
                stock = null;
                for (JsonObject dimension : Json.objects(Json.a(product, "dimensions"))) {
                    if (Json.has(line, "dimensionId") && Json.i(dimension, "id") == Json.i(line, "dimensionId")) {
                        stock = dimension;
                    }
                }
                if (stock == null) {
                    throw bad("ERROR_SUB_PRODUCT_ID_IS_INCORRECT");
                }
                flag = "isDiscounted";
            }
            if (amount <= 0) {
                throw bad("ERROR_PRODUCT_QUANTITY_IS_INCORRECT");
            }
            demand.merge(stock, amount, Integer::sum);
            double unit = price(Json.a(stock, "prices"), currencyId);
            double unitDiscounted = discounted(stock, flag, currencyId);
            double lineTotal = unitDiscounted * amount;
            JsonArray components = new JsonArray();
            int free = 0;
            for (JsonObject picked : Json.objects(Json.a(line, "components"))) {
                JsonObject component = null;
                for (JsonObject candidate : Json.objects(Json.a(product, "components"))) {
                    if (Json.i(candidate, "productId") == Json.i(picked, "componentId")) {
                        component = candidate;
                    }
                }
                int count = Json.i(picked, "amount");
                int freeCount = Json.i(picked, "numberOfFree");
                if (component == null) {
                    throw bad("ERROR_SUB_PRODUCT_ID_IS_INCORRECT");
                }
                if (count < 0 || freeCount < 0 || freeCount > count) {
                    throw bad("ERROR_PRODUCT_QUANTITY_IS_INCORRECT");
                }
                if (count == 0) {
                    continue;
                }
                free += freeCount;
                demand.merge(component, count, Integer::sum);
                double componentPrice = price(Json.a(component, "prices"), currencyId);
                lineTotal += componentPrice * (count - freeCount);
                components.add(Json.obj("name", Json.s(component, "productName"), "price", componentPrice,
                        "priceWithDiscount", componentPrice, "amount", count, "files", Json.a(component, "files"),
                        "currency", currency, "productComponents", new JsonArray()));
            }
            if (free > Json.i(product, "numberOfFreeComponents")) {
                throw bad("ERROR_PRODUCT_QUANTITY_IS_INCORRECT");
            }
            subtotal += lineTotal;
            if (coupon != null && applies(coupon, Json.i(product, "id"))) {
                discount += discount(coupon, unitDiscounted, amount, currencyId);
            }
            products.add(Json.obj("name", Json.s(product, "name") + options(stock), "price", unit,
                    "priceWithDiscount", unitDiscounted, "amount", amount, "files", Json.a(product, "files"),
                    "currency", currency, "productComponents", components));
        }
        for (Map.Entry<JsonObject, Integer> entry : demand.entrySet()) {
            String key = entry.getKey().has("componentQuantity") ? "componentQuantity" : "quantity";
            if (entry.getValue() > Json.i(entry.getKey(), key)) {
                throw bad("ERROR_PRODUCT_QUANTITY_IS_INCORRECT");
            }
        }
        discount = Math.min(discount, subtotal);
        double shipment = shipment(c, settings, Json.o(request, "delivery"), subtotal - discount, currencyId,
                coupon != null && FREE_SHIPPING.equals(Json.s(coupon, "type")));
        String provider = paymentProvider(settings, Json.i(request, "paymentType"), Json.i(request, "paymentProvider"));
        for (Map.Entry<JsonObject, Integer> entry : demand.entrySet()) {
            String key = entry.getKey().has("componentQuantity") ? "componentQuantity" : "quantity";
            entry.getKey().addProperty(key, Json.i(entry.getKey(), key) - entry.getValue());
        }
        if (coupon != null) {
            c.mApp.list("couponUses").add(Json.obj("code", Json.s(coupon, "code"), "clientId", Json.i(me, "id")));
        }
        JsonObject purchase = Json.obj("id", c.mState.nextId(), "price", money(subtotal - discount + shipment),
                "discount", money(discount), "shipmentPrice", shipment, "products", products, "currency", currency,
                "status", 0, "orderedDate", ServerState.nowLdtMillis(), "deliveredTime", 0,
                "_userId", Json.i(me, "id"), "_request", request, "_paid", false);
        c.mApp.list("purchases").add(purchase);
        return paymentAnswer(c, "purchase", purchase, provider, Json.d(purchase, "price"), currency);
    }

    static double money(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static String options(JsonObject dimension) {
        StringBuilder text = new StringBuilder();
        for (JsonObject option : Json.objects(Json.a(dimension, "options"))) {
            text.append(text.length() == 0 ? " (" : ", ").append(Json.s(option, "name")).append(": ")
                    .append(Json.s(option, "value"));
        }
        return text.length() == 0 ? "" : text.append(")").toString();
    }

    /** Whether the shop takes orders now: always, or within today's opening hours (config sessions). */
    private static boolean shopOpen(Rest.Call c, JsonObject settings) {
        if (Json.b(settings, "isShopAvailableAllTime")) {
            return true;
        }
        LocalDateTime now = ServerState.now();
        int day = now.getDayOfWeek().getValue() % 7;
        for (JsonObject schedule : Json.objects(Json.a(c.mApp.data("config"), "sessions"))) {
            for (JsonObject period : Json.objects(Json.a(schedule, "sessions"))) {
                LocalTime from = ServerState.timeOfDay(Json.l(period, "startTime"));
                LocalTime to = ServerState.timeOfDay(Json.l(period, "endTime"));
                if (Json.i(schedule, "dayOfWeek") == day && !now.toLocalTime().isBefore(from)
                        && now.toLocalTime().isBefore(to)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static double shipment(Rest.Call c, JsonObject settings, JsonObject delivery, double total, int currencyId,
                                   boolean freeShipping) {
        if (delivery == null || Json.i(delivery, "type") == 1) {
            if (!Json.b(settings, "isPickFromStoreAvailable")) {
                throw bad("Picking up from the store is not available");
            }
            return 0;
        }
        if (!Json.b(settings, "isDeliveryPaymentAvailable")) {
            throw bad("Delivery is not available");
        }
        JsonObject provider = null;
        for (JsonObject candidate : Json.objects(Json.a(c.mApp.data("config"), "shipmentProviders"))) {
            if (Json.i(candidate, "id") == Json.i(delivery, "shipmentProviderId")) {
                provider = candidate;
            }
        }
        if (provider == null) {
            throw bad("No such shipment provider");
        }
        for (JsonObject price : Json.objects(Json.a(provider, "shipmentPrices"))) {
            if (Json.i(price, "currencyId") == currencyId) {
                boolean overMinimum = Json.b(provider, "isMinimumPriceEnabled")
                        && total >= Json.d(price, "minimumPriceForFreeShipping");
                return freeShipping || overMinimum ? 0 : Json.d(price, "value");
            }
        }
        return 0;
    }

    /** Checks the payment type (0 card, 1 cash) against the app settings; the provider answered. */
    static String paymentProvider(JsonObject settings, int paymentType, int provider) {
        if (paymentType == 1) {
            if (!Json.b(settings, "isCashPaymentAvailable")) {
                throw bad("Cash payment is not available");
            }
            return "4";
        }
        if (Json.b(settings, "isCreditCardPaymentAvailable")) {
            for (JsonObject available : Json.objects(Json.a(settings, "availablePaymentProviders"))) {
                if (String.valueOf(provider).equals(Json.s(available, "provider"))) {
                    return String.valueOf(provider);
                }
            }
        }
        throw bad("This payment provider is not available");
    }

    /** PurchaseResponse: cash completes at once, a card goes through the payment page. */
    static JsonObject paymentAnswer(Rest.Call c, String kind, JsonObject record, String provider, double amount,
                                    JsonObject currency) {
        if ("4".equals(provider)) {
            return Json.obj("redirectUrl", null, "parameters", null, "paymentProvider", provider);
        }
        String id = UUID.randomUUID().toString();
        c.mState.payments().put(id, Json.obj("id", id, "kind", kind, "appId", c.mApp.mId, "recordId",
                record.get(record.has("id") ? "id" : "bookingInfoId"), "amount", amount,
                "currency", Json.s(currency, "code"), "paid", false));
        return Json.obj("redirectUrl", c.mRoot + "pay/" + id, "parameters", null, "paymentProvider", provider);
    }

    private static List<JsonObject> myPurchases(Rest.Call c) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject purchase : ServerState.reversed(c.mApp.list("purchases"))) {
            if (Json.i(purchase, "_userId") == Json.i(c.me(), "id")) {
                result.add(purchase);
            }
        }
        return result;
    }

    private static JsonObject myPurchase(Rest.Call c, int id) {
        for (JsonObject purchase : myPurchases(c)) {
            if (Json.i(purchase, "id") == id) {
                return purchase;
            }
        }
        throw bad("ERROR_PURCHASE_ID_IS_INCORRECT");
    }

    /**
     * The payment page of a purchase or booking: a form with one button. A billing stand-in answers
     * unpaid: paying is always refused (it goes on to …/fail).
     */
    static final class PaymentPage implements HttpHandler {
        private final ServerState mState;

        PaymentPage(ServerState state) {
            mState = state;
        }

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            String path = exchange.getRequestURI().getPath();
            String id = path.substring(path.lastIndexOf('/') + 1);
            if (path.contains(PAYMENT_RESULT)) {
                Rest.html(exchange, path.endsWith("/success") ? "Payment approved" : "Payment declined", "");
                return;
            }
            JsonObject payment = mState.payments().get(id);
            if (payment == null) {
                Rest.html(exchange, "No such payment", "");
            } else if ("POST".equals(exchange.getRequestMethod())) {
                Rest.redirect(exchange, "http://127.0.0.1:" + exchange.getLocalAddress().getPort() + "/pay/"
                        + PAYMENT_RESULT + "fail?payment=" + id);
            } else {
                Rest.html(exchange, "Payment", "<p>" + Rest.escape(Json.s(payment, "kind")) + " "
                        + Rest.escape(Json.s(payment, "recordId")) + ": "
                        + String.format(Locale.US, "%.2f", Json.d(payment, "amount")) + " "
                        + Rest.escape(Json.s(payment, "currency")) + "</p><form method=\"post\">"
                        + "<p><input name=\"card\" placeholder=\"Card number\"></p>"
                        + "<p><button type=\"submit\">Pay</button></p></form>");
            }
        }
    }
}
