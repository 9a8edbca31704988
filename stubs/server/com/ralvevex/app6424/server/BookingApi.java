/*
 * Part of the backend stand-in server (stubs/server), not of the app: booking (categories,
 * services, staff calendars from the opening hours less what is booked, bookings and their
 * history) and events.
 */
package com.ralvevex.app6424.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.ralvevex.app6424.server.Rest.bad;

/** Registers the booking and event routes. */
final class BookingApi {

    private static final int BOOKED = 0;
    private static final int CANCELED = 1;
    private static final int COMPLETED = 2;
    private static final int RECOMMENDED_DATES = 5;

    private BookingApi() {
    }

    static void register(Rest rest) {
        rest.add("GET v2/categories", c -> Json.arr(c.mApp.list("bookingCategories")));
        rest.add("GET v2/appointments", c -> {
            Integer categoryId = c.queryInt("categoryId");
            if (categoryId == null || c.mApp.find("bookingCategories", "id", categoryId) == null) {
                throw bad("ERROR_CATEGORY_ID_IS_INCORRECT");
            }
            JsonArray result = new JsonArray();
            for (JsonObject service : c.mApp.list("services")) {
                if (Json.i(service, "_categoryId") == categoryId) {
                    result.add(service(c, service));
                }
            }
            return result;
        });
        rest.add("GET v2/appointments/{appointmentId}", c -> {
            JsonObject service = stored(c, c.pathInt("appointmentId"));
            JsonArray staffs = new JsonArray();
            for (JsonObject staff : staffOf(c, service)) {
                staffs.add(Json.pub(staff));
            }
            return Json.obj("id", Json.i(service, "id"), "isGroupAppointment", Json.b(service, "isGroupAppointment"),
                    "serviceDuration", Json.i(service, "duration"), "staffs", staffs);
        });
        rest.add("POST v2/calendar/{appointmentId}", c -> calendar(c, false));
        rest.add("POST v2/calendar/{appointmentId}/suggested", c -> calendar(c, true));
        rest.add("POST v2/calendar/{appointmentId}/dates", c -> {
            JsonObject service = stored(c, c.pathInt("appointmentId"));
            JsonObject body = c.body();
            List<JsonObject> additional = additional(c, body);
            JsonArray result = new JsonArray();
            LocalDate day = ServerState.ldt(Math.max(Json.l(body, "date"), ServerState.nowLdtMillis())).toLocalDate();
            for (; result.size() < RECOMMENDED_DATES && !day.isAfter(lastDay(c)); day = day.plusDays(1)) {
                if (!combinations(c, service, additional, day, 1).isEmpty()) {
                    result.add(Json.obj("date", ServerState.ldtMillis(day.atStartOfDay())));
                }
            }
            return result;
        });
        rest.add("POST v2/bookings", BookingApi::book);
        rest.add("DELETE v2/bookings/{referenceNumber}", c -> {
            JsonObject booking = null;
            for (JsonObject candidate : myBookings(c)) {
                if (c.path("referenceNumber").equals(Json.s(candidate, "referenceNumber"))) {
                    booking = candidate;
                }
            }
            if (booking == null) {
                throw bad("ERROR_BOOKING_ID_IS_INCORRECT");
            }
            if (!ableToCancel(c, booking)) {
                throw bad("This booking can no longer be canceled");
            }
            booking.addProperty("status", CANCELED);
            return Rest.OK;
        });
        rest.add("GET v2/bookings/Profile", c -> Json.page(myBookings(c), "bookingInfoId", c.query("bookingInfoId"),
                null, booking -> booking(c, booking)));
        rest.add("GET v2/bookings/{bookingInfoId}", c -> {
            for (JsonObject booking : myBookings(c)) {
                if (Json.i(booking, "bookingInfoId") == c.pathInt("bookingInfoId")) {
                    return booking(c, booking);
                }
            }
            throw bad("ERROR_BOOKING_ID_IS_INCORRECT");
        });

        rest.add("GET AppEvent", c -> Json.page(events(c), "id", c.query("appEventId"), null, e -> event(c, e)));
        rest.add("GET AppEvent/ByMonthDay", c -> {
            LocalDate day = ServerState.localDate(Long.parseLong(c.query("dateStamp"))).withDayOfMonth(1);
            JsonArray result = new JsonArray();
            for (int month = day.getMonthValue(); day.getMonthValue() == month; day = day.plusDays(1)) {
                result.add(Json.obj("day", ServerState.ldtMillis(day.atStartOfDay()),
                        "isEventsExists", !eventsOn(c, day).isEmpty()));
            }
            return result;
        });
        rest.add("GET AppEvent/ByDate", c -> {
            JsonArray result = new JsonArray();
            for (JsonObject event : eventsOn(c, ServerState.localDate(Long.parseLong(c.query("dateStamp"))))) {
                result.add(event(c, event));
            }
            return result;
        });
        rest.add("GET AppEvent/{eventId}/Subscribe", c -> subscribe(c, true));
        rest.add("GET AppEvent/{eventId}/Unsubscribe", c -> subscribe(c, false));
        rest.add("GET AppEvent/{eventId}", c -> {
            JsonObject event = event(c, c.pathInt("eventId"));
            if (event == null) {
                throw bad("No such event");
            }
            return event;
        });
    }

    // --- services and staff ---

    private static JsonObject stored(Rest.Call c, int serviceId) {
        JsonObject service = c.mApp.find("services", "id", serviceId);
        if (service == null) {
            throw bad("ERROR_SERVICE_ID_IS_INCORRECT");
        }
        return service;
    }

    /** A service as BookingService. */
    private static JsonObject service(Rest.Call c, JsonObject service) {
        JsonObject result = Json.pubObj(service);
        JsonArray additional = new JsonArray();
        for (int id : Json.ints(Json.a(service, "_additional"))) {
            JsonObject other = stored(c, id);
            additional.add(Json.obj("id", id, "name", Json.s(other, "title"), "image", Json.s(other, "image"),
                    "duration", Json.i(other, "duration"), "prices", Json.a(other, "prices")));
        }
        result.add("additionalServices", additional);
        return result;
    }

    private static List<JsonObject> staffOf(Rest.Call c, JsonObject service) {
        List<JsonObject> result = new ArrayList<>();
        for (int id : Json.ints(Json.a(service, "_staffIds"))) {
            result.add(c.mApp.find("staff", "id", id));
        }
        return result;
    }

    private static List<JsonObject> additional(Rest.Call c, JsonObject body) {
        List<JsonObject> result = new ArrayList<>();
        for (int id : Json.ints(Json.a(body, "additionalServiceIds"))) {
            result.add(stored(c, id));
        }
        return result;
    }

    // --- free time ---

    private static long minutes(int count) {
        return count * 60000L;
    }

    private static int interval(Rest.Call c) {
        return Math.max(1, Json.i(Json.o(c.mApp.data("config"), "bookingSettingsConfig"), "bookingInterval"));
    }

    private static LocalDate lastDay(Rest.Call c) {
        long upfront = Json.l(Json.o(c.mApp.data("config"), "settings"), "upfrontBookingPeriod");
        return ServerState.ldt(ServerState.nowLdtMillis() + upfront).toLocalDate();
    }

    /** The first bookable moment: now, rounded up to the booking interval. */
    private static long earliest(Rest.Call c) {
        long step = minutes(interval(c));
        return (ServerState.nowLdtMillis() + step - 1) / step * step;
    }

    /** Busy [start, end) times of a staff member: bookings not canceled. */
    private static List<long[]> busy(Rest.Call c, int staffId) {
        List<long[]> result = new ArrayList<>();
        for (JsonObject booking : c.mApp.list("bookings")) {
            if (Json.i(booking, "status") == CANCELED) {
                continue;
            }
            for (JsonObject slot : Json.objects(Json.a(booking, "_slots"))) {
                if (Json.i(slot, "staffId") == staffId) {
                    result.add(new long[]{Json.l(slot, "start"), Json.l(slot, "end")});
                }
            }
        }
        return result;
    }

    private static List<long[]> windows(Rest.Call c, JsonObject staff, LocalDate day) {
        return windows(c, staff, day, busy(c, Json.i(staff, "id")));
    }

    /**
     * Free [start, end) windows of a staff member on a day: the opening hours of that weekday on the
     * days the staff member works, from the earliest bookable moment, less the busy times.
     */
    private static List<long[]> windows(Rest.Call c, JsonObject staff, LocalDate day, List<long[]> taken) {
        List<long[]> free = new ArrayList<>();
        int weekDay = day.getDayOfWeek().getValue() % 7;
        if (day.isAfter(lastDay(c)) || !Json.ints(Json.a(staff, "_days")).contains(weekDay)) {
            return free;
        }
        long midnight = ServerState.ldtMillis(day.atStartOfDay());
        for (JsonObject schedule : Json.objects(Json.a(c.mApp.data("details"), "dailySchedules"))) {
            if (Json.i(schedule, "dayOfWeek") != weekDay) {
                continue;
            }
            for (JsonObject period : Json.objects(Json.a(schedule, "sessions"))) {
                long from = Math.max(midnight + ServerState.timeOfDay(Json.l(period, "startTime")).toNanoOfDay() / 1000000,
                        earliest(c));
                long to = midnight + ServerState.timeOfDay(Json.l(period, "endTime")).toNanoOfDay() / 1000000;
                if (from < to) {
                    free.add(new long[]{from, to});
                }
            }
        }
        for (long[] busy : taken) {
            List<long[]> next = new ArrayList<>();
            for (long[] window : free) {
                if (busy[1] <= window[0] || busy[0] >= window[1]) {
                    next.add(window);
                    continue;
                }
                if (busy[0] > window[0]) {
                    next.add(new long[]{window[0], busy[0]});
                }
                if (busy[1] < window[1]) {
                    next.add(new long[]{busy[1], window[1]});
                }
            }
            free = next;
        }
        return free;
    }

    private static boolean fits(List<long[]> windows, long start, long end) {
        for (long[] window : windows) {
            if (start >= window[0] && end <= window[1]) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject staffOut(JsonObject staff) {
        return Json.pubObj(staff);
    }

    /**
     * The chains a day offers: the main service at each interval step of a free window, each
     * additional service right after the one before, with the same staff member when free, else
     * another of that service's staff. At most limit chains.
     */
    private static List<JsonObject> combinations(Rest.Call c, JsonObject service, List<JsonObject> additional,
                                                 LocalDate day, int limit) {
        List<JsonObject> result = new ArrayList<>();
        long step = minutes(interval(c));
        long duration = minutes(Json.i(service, "duration"));
        for (JsonObject staff : staffOf(c, service)) {
            for (long[] window : windows(c, staff, day)) {
                for (long start = window[0]; start + duration <= window[1]; start += step) {
                    JsonArray chain = new JsonArray();
                    long at = start + duration;
                    for (JsonObject next : additional) {
                        long length = minutes(Json.i(next, "duration"));
                        JsonObject by = null;
                        List<JsonObject> candidates = new ArrayList<>();
                        candidates.add(staff);
                        candidates.addAll(staffOf(c, next));
                        for (JsonObject candidate : candidates) {
                            if (by == null && Json.ints(Json.a(next, "_staffIds")).contains(Json.i(candidate, "id"))
                                    && fits(windows(c, candidate, day), at, at + length)) {
                                by = candidate;
                            }
                        }
                        if (by == null) {
                            chain = null;
                            break;
                        }
                        chain.add(Json.obj("startTime", at, "staff", staffOut(by), "service", service(c, next)));
                        at += length;
                    }
                    if (chain != null) {
                        result.add(Json.obj("startTime", start, "endTime", window[1], "staff", staffOut(staff),
                                "service", service(c, service), "combinations", chain));
                        if (result.size() >= limit) {
                            return result;
                        }
                    }
                }
            }
        }
        return result;
    }

    /** DefaultCalendar (free windows a day) or SuggestedCalendar (chains a day), one entry a day. */
    private static JsonObject calendar(Rest.Call c, boolean suggested) {
        JsonObject service = stored(c, c.pathInt("appointmentId"));
        JsonObject body = c.body();
        List<JsonObject> additional = additional(c, body);
        LocalDate day = ServerState.ldt(Json.l(body, "startDate")).toLocalDate();
        LocalDate last = ServerState.ldt(Json.l(body, "endDate")).toLocalDate();
        long duration = minutes(Json.i(service, "duration"));
        JsonArray days = new JsonArray();
        for (; !day.isAfter(last); day = day.plusDays(1)) {
            JsonArray items = new JsonArray();
            if (suggested) {
                for (JsonObject combination : combinations(c, service, additional, day, Integer.MAX_VALUE)) {
                    combination.remove("endTime");
                    items.add(combination);
                }
            } else {
                for (JsonObject staff : staffOf(c, service)) {
                    for (long[] window : windows(c, staff, day)) {
                        if (window[1] - window[0] >= duration) {
                            items.add(Json.obj("startTime", window[0], "endTime", window[1], "staff", staffOut(staff),
                                    "service", service(c, service)));
                        }
                    }
                }
            }
            days.add(Json.obj("date", ServerState.ldtMillis(day.atStartOfDay()), suggested ? "combinations" : "sessions",
                    items));
        }
        return Json.obj("days", days);
    }

    // --- bookings ---

    private static Object book(Rest.Call c) {
        JsonObject me = c.me();
        JsonObject request = c.body();
        JsonObject settings = Json.o(c.mApp.data("config"), "settings");
        if (!Json.b(settings, "isBookingAvailable")) {
            throw bad("Booking is not available");
        }
        if (FeedApi.isBlank(Json.s(me, "phoneNumber"))) {
            throw bad("ERROR_PHONE_NUMBER_FOR_BOOKING_IS_REQUIRED");
        }
        JsonObject payment = Json.o(request, "paymentInfo");
        JsonObject currency = ShopApi.currency(c, Json.i(payment, "currencyId"));
        if (Json.i(currency, "id") != Json.i(payment, "currencyId")) {
            throw bad("ERROR_CURRENCY_ID_IS_INCORRECT");
        }
        int currencyId = Json.i(currency, "id");
        JsonObject coupon = Json.has(request, "couponCode") && !Json.s(request, "couponCode").isEmpty()
                ? ShopApi.coupon(c, Json.s(request, "couponCode"), "booking") : null;
        List<JsonObject> wanted = Json.objects(Json.a(request, "appointments"));
        if (wanted.isEmpty()) {
            throw bad("ERROR_SERVICE_ID_IS_INCORRECT");
        }
        JsonArray slots = new JsonArray();
        JsonArray appointments = new JsonArray();
        Map<Integer, JsonObject> staffs = new LinkedHashMap<>();
        List<long[]> chosen = new ArrayList<>();
        double price = 0;
        double deposit = 0;
        double discount = 0;
        int duration = 0;
        for (JsonObject item : wanted) {
            JsonObject service = stored(c, Json.i(item, "serviceId"));
            long start = Json.l(item, "startDate");
            long end = start + minutes(Json.i(service, "duration"));
            if (start < ServerState.nowLdtMillis()) {
                throw bad("ERROR_TIME_FOR_BOOKING_IS_EXPIRED");
            }
            List<JsonObject> candidates = staffOf(c, service);
            if (Json.has(item, "staffId")) {
                JsonObject staff = c.mApp.find("staff", "id", Json.i(item, "staffId"));
                if (staff == null || !candidates.contains(staff)) {
                    throw bad("ERROR_STAFF_ID_IS_INCORRECT");
                }
                candidates.clear();
                candidates.add(staff);
            }
            JsonObject by = null;
            boolean open = false;
            LocalDate day = ServerState.ldt(start).toLocalDate();
            for (JsonObject staff : candidates) {
                List<long[]> mine = busy(c, Json.i(staff, "id"));
                for (int i = 0; i < chosen.size(); i++) {
                    if (Json.i(slots.get(i).getAsJsonObject(), "staffId") == Json.i(staff, "id")) {
                        mine.add(chosen.get(i));
                    }
                }
                if (by == null && fits(windows(c, staff, day, mine), start, end)) {
                    by = staff;
                }
                open |= fits(windows(c, staff, day, new ArrayList<>()), start, end);
            }
            if (by == null) {
                throw bad(open ? "ERROR_TIME_FOR_BOOKING_IS_NOT_FREE" : "ERROR_TIME_FOR_BOOKING_IS_NOT_AVAILABLE");
            }
            chosen.add(new long[]{start, end});
            slots.add(Json.obj("staffId", Json.i(by, "id"), "serviceId", Json.i(service, "id"), "start", start,
                    "end", end));
            staffs.put(Json.i(by, "id"), Json.obj("name", Json.s(by, "name"), "comment", "",
                    "imageName", Json.s(by, "image")));
            double value = ShopApi.price(Json.a(service, "prices"), currencyId);
            price += value;
            deposit += ShopApi.price(Json.a(service, "deposits"), currencyId);
            duration += Json.i(service, "duration");
            if (coupon != null && ShopApi.applies(coupon, Json.i(service, "id"))) {
                discount += ShopApi.discount(coupon, value, 1, currencyId);
            }
            appointments.add(Json.obj("name", Json.s(service, "title"), "duration", Json.i(service, "duration"),
                    "price", Json.obj("value", value, "currency", currency), "startDate", start, "endDate", end));
        }
        boolean cash = "1".equals(Json.s(payment, "paymentType"));
        String provider = ShopApi.paymentProvider(settings, cash ? 1 : 0, Json.i(payment, "paymentProvider"));
        if (coupon != null) {
            c.mApp.list("couponUses").add(Json.obj("code", Json.s(coupon, "code"), "clientId", Json.i(me, "id")));
        }
        int id = c.mState.nextId();
        JsonObject booking = Json.obj("bookingInfoId", id, "bookingId", id, "referenceNumber", "BK-" + id,
                "bookingDate", Json.l(slots.get(0).getAsJsonObject(), "start"), "price", ShopApi.money(price - discount),
                "deposit", deposit, "discount", ShopApi.money(discount), "duration", duration, "status", BOOKED,
                "currency", currency, "staffs", new ArrayList<>(staffs.values()), "appointments", appointments,
                "_userId", Json.i(me, "id"), "_slots", slots, "_comment", Json.s(request, "comment"),
                "_isFull", Json.b(payment, "isFull"), "_paid", false);
        c.mApp.list("bookings").add(booking);
        double due = cash || Json.b(payment, "isFull") ? price - discount : deposit;
        return ShopApi.paymentAnswer(c, "booking", booking, provider, due, currency);
    }

    private static List<JsonObject> myBookings(Rest.Call c) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject booking : ServerState.reversed(c.mApp.list("bookings"))) {
            if (Json.i(booking, "_userId") == Json.i(c.me(), "id")) {
                result.add(booking);
            }
        }
        return result;
    }

    private static long lastEnd(JsonObject booking) {
        long end = 0;
        for (JsonObject slot : Json.objects(Json.a(booking, "_slots"))) {
            end = Math.max(end, Json.l(slot, "end"));
        }
        return end;
    }

    private static boolean ableToCancel(Rest.Call c, JsonObject booking) {
        long notice = Json.l(Json.o(c.mApp.data("config"), "settings"), "bookingCancellationTime");
        return Json.i(booking, "status") == BOOKED
                && Json.l(booking, "bookingDate") - ServerState.nowLdtMillis() >= notice;
    }

    /** A booking as AppointmentModel; a booked one whose time has passed reads as completed. */
    private static JsonObject booking(Rest.Call c, JsonObject booking) {
        JsonObject result = Json.pubObj(booking);
        if (Json.i(booking, "status") == BOOKED && lastEnd(booking) < ServerState.nowLdtMillis()) {
            result.addProperty("status", COMPLETED);
        }
        result.addProperty("isAbleToCancel", ableToCancel(c, booking));
        return result;
    }

    // --- events ---

    private static List<JsonObject> events(Rest.Call c) {
        List<JsonObject> events = new ArrayList<>(c.mApp.list("events"));
        // coming events first, soonest first; then finished ones, latest first
        events.sort((a, b) -> finished(a) != finished(b) ? Boolean.compare(finished(a), finished(b))
                : Long.compare(Json.l(a, "startDate"), Json.l(b, "startDate")) * (finished(a) ? -1 : 1));
        return events;
    }

    private static List<JsonObject> eventsOn(Rest.Call c, LocalDate day) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject event : events(c)) {
            LocalDate first = ServerState.ldt(Json.l(event, "startDate")).toLocalDate();
            LocalDate last = Json.has(event, "endDate") ? ServerState.ldt(Json.l(event, "endDate")).toLocalDate() : first;
            if (!day.isBefore(first) && !day.isAfter(last)) {
                result.add(event);
            }
        }
        return result;
    }

    /** An event as the caller sees it, or null when there is none with that id. */
    static JsonObject event(Rest.Call c, long id) {
        JsonObject event = c.mApp.find("events", "id", id);
        return event == null ? null : event(c, event);
    }

    private static JsonObject event(Rest.Call c, JsonObject event) {
        JsonObject result = Json.pubObj(event);
        boolean subscribed = Json.ints(Json.a(event, "_subscribers")).contains(c.myId());
        result.addProperty("isSubscribed", subscribed);
        // as the caller sees it: one who attends can't subscribe again, as the app's list flips both on attending
        result.addProperty("canSubscribe", Json.b(event, "canSubscribe") && !subscribed);
        return result;
    }

    private static boolean finished(JsonObject event) {
        LocalDateTime end = ServerState.ldt(Json.has(event, "endDate") ? Json.l(event, "endDate")
                : Json.l(event, "startDate") + 86400000L);
        return end.isBefore(ServerState.now());
    }

    private static Object subscribe(Rest.Call c, boolean attend) {
        int me = Json.i(c.me(), "id");
        JsonObject event = c.mApp.find("events", "id", c.path("eventId"));
        if (event == null) {
            throw bad("No such event");
        }
        JsonArray subscribers = Json.a(event, "_subscribers");
        event.add("_subscribers", subscribers);
        boolean subscribed = Json.ints(subscribers).contains(me);
        if (attend && !subscribed) {
            if (!Json.b(event, "canSubscribe") || finished(event)) {
                throw bad("This event takes no more guests");
            }
            subscribers.add(me);
        } else if (!attend && subscribed) {
            for (int i = subscribers.size() - 1; i >= 0; i--) {
                if (subscribers.get(i).getAsInt() == me) {
                    subscribers.remove(i);
                }
            }
        }
        return Rest.OK;
    }
}
