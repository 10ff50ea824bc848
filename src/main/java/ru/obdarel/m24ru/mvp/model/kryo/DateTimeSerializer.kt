/*
 * Kryo serializer storing a DateTime as one long of epoch millis; reading rebuilds it with
 * DateTime(long), so the original zone isn't kept.
 */
package ru.obdarel.m24ru.mvp.model.kryo

import com.esotericsoftware.kryo.Kryo
import com.esotericsoftware.kryo.Serializer
import com.esotericsoftware.kryo.io.Input
import com.esotericsoftware.kryo.io.Output

import org.joda.time.DateTime

class DateTimeSerializer : Serializer<DateTime>() {
    override fun write(kryo: Kryo, output: Output, obj: DateTime) {
        output.writeLong(obj.millis)
    }

    override fun read(kryo: Kryo, input: Input, type: Class<DateTime>?): DateTime {
        return DateTime(input.readLong());
    }
}
