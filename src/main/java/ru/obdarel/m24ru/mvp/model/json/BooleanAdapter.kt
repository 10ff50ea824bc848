/*
 * Moshi adapter reading booleans leniently and writing them as strings "1" or "0".
 */
package ru.obdarel.m24ru.mvp.model.json

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

class BooleanAdapter : JsonAdapter<Boolean>() {

    @FromJson
    @Synchronized
    override fun fromJson(reader: JsonReader): Boolean? {
        return when (reader.peek()) {
            JsonReader.Token.NULL -> reader.nextNull();
            // Any nonzero integer is true: 2 gives true, 0 gives false; a fraction such as 1.5
            // makes nextInt fail.
            JsonReader.Token.NUMBER -> reader.nextInt() != 0;
            // Only the exact string "true" is true, so "1" or "TRUE" read as false.
            JsonReader.Token.STRING -> reader.nextString() == "true";
            JsonReader.Token.BOOLEAN -> reader.nextBoolean();
            else -> null;
        }
    }

    @ToJson
    @Synchronized
    override fun toJson(writer: JsonWriter, value: Boolean?) {
        // Output is a JSON string, not a number or boolean: true is written as "1".
        if (value == null || writer.value(if (value) "1" else "0") == null) {
            writer.nullValue();
        }
    }

}
