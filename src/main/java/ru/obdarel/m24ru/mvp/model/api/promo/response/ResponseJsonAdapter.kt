/*
 * Converts Response<Data> to and from JSON and hands the "data" value to the adapter Moshi
 * supplies for the single type argument. fromJson reads one object, decodes a "data" key, skips
 * every other key and then builds a Response. toJson always writes the data key, even when its
 * value is null.
 */
package ru.obdarel.m24ru.mvp.model.api.promo.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

class ResponseJsonAdapter<Data : Any>(
    moshi: Moshi,
    types: Array<Type>
) : JsonAdapter<Response<Data>>() {

    init {
        // Response has exactly one type parameter, so exactly one type is required; passing two
        // types, for example, throws IllegalArgumentException.
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [Data], but received ${types.size}"
        }
    }

    private val options: JsonReader.Options = JsonReader.Options.of("data")
    private val nullableDataNullableAnyAdapter: JsonAdapter<Data?> = moshi.adapter<Data?>(
        types[0], emptySet(), "data"
    )

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(
        reader: JsonReader
    ): Response<Data>? {
        reader.beginObject()
        var data: Data? = null
        var data_set = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    data = nullableDataNullableAnyAdapter.fromJson(reader)
                    data_set = true
                }
                -1 -> {
                    // Unknown keys are skipped with their values, so extra fields in the reply do
                    // not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = Response<Data>().apply {
            // Data is assigned only when the key was read; if "data" appears twice, the loop keeps
            // the last value.
            if (data_set) {
                this.data = data
            }
        }

        return result
    }

    override fun toJson(
        writer: JsonWriter,
        value: Response<Data>?
    ) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        nullableDataNullableAnyAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(")
        append("Response")
        append(')')
    }
}
