package com.ralvevex.app6424.util.gson;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.joda.time.LocalDateTime;
import org.junit.Test;

/**
 * The backend sends dates as UTC epoch millis; the app's Gson reads and writes them through this serializer.
 */
public class LocalDateTimeSerializerTest {

    private final Gson mGson = new GsonBuilder()
            .registerTypeAdapter(LocalDateTime.class, new LocalDateTimeSerializer())
            .create();

    @Test
    public void readsEpochMillisAsUtcWallClockAndWritesThemBack() {
        LocalDateTime time = mGson.fromJson("1546347600000", LocalDateTime.class);
        assertEquals(new LocalDateTime(2019, 1, 1, 13, 0), time);
        assertEquals("1546347600000", mGson.toJson(time));
    }
}
