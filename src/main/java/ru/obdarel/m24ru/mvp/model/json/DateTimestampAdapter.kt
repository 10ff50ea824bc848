/*
 * Moshi adapter converting between epoch seconds in JSON and a Joda DateTime.
 */
package ru.obdarel.m24ru.mvp.model.json

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

import org.joda.time.DateTime

class DateTimestampAdapter : JsonAdapter<DateTime>() {

    @FromJson
    @Synchronized
    override fun fromJson(reader: JsonReader): DateTime? {
        if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull()
        // nextString also accepts a number token; text that doesn't parse as a long falls back to
        // 0, the epoch.
        val ts = reader.nextString().toLongOrNull() ?: 0;
        // Seconds become milliseconds: 1500000000 gives 1500000000000 ms, in the default time
        // zone.
        return DateTime(ts * 1000);
    }

    @ToJson
    @Synchronized
    override fun toJson(writer: JsonWriter, value: DateTime?) {
        // Integer division drops sub-second precision, so 1500000000999 ms is written as
        // "1500000000".
        if (value == null || writer.value((value.millis / 1000).toString()) == null) {
            writer.nullValue();
        }
    }
}
