/*
 * Gson adapter that writes a Joda LocalDateTime as epoch milliseconds and reads it back, treating
 * the wall-clock fields as UTC in both directions.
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
import org.joda.time.LocalDateTime

class LocalDateTimeSerializer : JsonDeserializer<LocalDateTime>, JsonSerializer<LocalDateTime> {

    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement, type: Type,
        context: JsonDeserializationContext
    ): LocalDateTime? {
        // The number is taken as an instant and split into UTC fields, so 0 becomes
        // 1970-01-01T00:00 whatever the device zone is; a non-numeric element makes asLong throw.
        return LocalDateTime(json.asLong, DateTimeZone.UTC)
    }

    override fun serialize(
        src: LocalDateTime,
        type: Type,
        context: JsonSerializationContext
    ): JsonElement {
        return JsonPrimitive(src.toDateTime(DateTimeZone.UTC).millis)
    }
}
