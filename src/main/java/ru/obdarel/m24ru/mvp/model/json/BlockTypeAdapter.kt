/*
 * Moshi adapter mapping Block.Type to its string id and back; unknown ids become null and are
 * logged, not thrown.
 */
package ru.obdarel.m24ru.mvp.model.json

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

import ru.obdarel.m24ru.mvp.model.entity.block.Block

import timber.log.Timber

class BlockTypeAdapter : JsonAdapter<Block.Type>() {

    @FromJson
    @Synchronized
    override fun fromJson(reader: JsonReader): Block.Type? {
        // Consumes the null token so the reader moves past it; nextNull itself yields null.
        if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull();
        val s = reader.nextString();
        val type = Block.Type.byId(s)
        // An id with no matching type is logged through Timber, and null is returned instead of
        // failing the parse.
        if (type == null) Timber.e("Unknown block type: $s")
        return type
    }

    @ToJson
    @Synchronized
    override fun toJson(writer: JsonWriter, value: Block.Type?) {
        // nullValue runs for a null value; otherwise the value's id is written by the call on the
        // right.
        if (value == null || writer.value(value.id) == null) {
            writer.nullValue();
        }
    }
}
