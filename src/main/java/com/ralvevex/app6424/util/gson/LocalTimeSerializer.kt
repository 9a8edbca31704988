/*
 * Gson adapter that stores a Joda LocalTime as milliseconds since midnight.
 */
package com.ralvevex.app6424.util.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

import org.joda.time.DateTimeZone
import org.joda.time.LocalTime

class LocalTimeSerializer : JsonDeserializer<LocalTime>, JsonSerializer<LocalTime> {

    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement,
        type: Type,
        context: JsonDeserializationContext
    ): LocalTime? {
        // The long is read as a UTC instant and only its time of day is kept, so 3600000 becomes
        // 01:00 and 90000000 also becomes 01:00.
        return LocalTime(json.asLong, DateTimeZone.UTC)
    }

    override fun serialize(
        src: LocalTime,
        type: Type,
        context: JsonSerializationContext
    ): JsonElement {
        // Only the time-of-day count is written, so 01:00 gives 3600000, which deserialize reads
        // back unchanged.
        return JsonPrimitive(src.millisOfDay)
    }
}
