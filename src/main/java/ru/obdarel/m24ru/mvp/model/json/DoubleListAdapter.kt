/*
 * Moshi adapter reading a JSON array of numbers into a List of Double; any non-number element
 * makes the whole result null.
 */
package ru.obdarel.m24ru.mvp.model.json

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

class DoubleListAdapter : JsonAdapter<List<Double>>() {

    @FromJson
    @Synchronized
    override fun fromJson(reader: JsonReader): List<Double>? {
        val list = mutableListOf<Double>()
        // A value that isn't an array yields null before anything is read.
        if (reader.peek() != JsonReader.Token.BEGIN_ARRAY) return null;
        reader.beginArray();
        var errors = false;
        while (reader.hasNext()) {
            if (reader.peek() != JsonReader.Token.NUMBER) {
                errors = true;
                // The bad element is still skipped, so the loop can reach the end of the array and
                // endArray matches.
                reader.skipValue()
                continue;
            }
            list.add(reader.nextDouble())
        }
        reader.endArray();
        // Example: [1, 2.5] gives [1.0, 2.5], [1, "a"] gives null, and [] gives an empty list.
        return if (errors) null else list;
    }

    @ToJson
    @Synchronized
    override fun toJson(writer: JsonWriter, value: List<Double>?) {
        // Writing always emits JSON null, whatever list is passed.
        writer.nullValue();
    }
}
