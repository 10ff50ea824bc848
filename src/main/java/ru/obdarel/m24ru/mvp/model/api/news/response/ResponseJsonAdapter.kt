/*
 * Converts the field-less news Response to and from JSON with Moshi. fromJson consumes one JSON
 * object, discards everything inside it and returns a new empty Response. toJson writes an empty
 * object and throws when it is given null.
 */
package ru.obdarel.m24ru.mvp.model.api.news.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Response>() {
    /**
     * The options list is empty, so selectName returns -1 for every key, and each key and its
     * value are skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of()

    override fun fromJson(reader: JsonReader): Response {
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Response(
        )
    }

    override fun toJson(writer: JsonWriter, value: Response?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(")
        append("Response")
        append(')')
    }
}
