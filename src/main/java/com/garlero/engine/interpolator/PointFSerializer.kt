/*
 * Encodes a PointF as one "x,y" string, so a point list is written as an array of strings.
 */
package com.garlero.engine.interpolator

import android.graphics.PointF
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object PointFSerializer : KSerializer<PointF> {

    /**
     * Declared as a primitive string, so formats write a bare string rather than an object with x
     * and y fields.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("PointF", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: PointF) {
        // For example, PointF(0.5f, 1f) is written as "0.5,1.0".
        encoder.encodeString("${value.x},${value.y}")
    }

    override fun deserialize(decoder: Decoder): PointF {
        // A part that is not a number makes toFloat throw, and fewer than two parts makes the
        // destructuring throw.
        val (x, y) = decoder.decodeString().split(",").map { it.toFloat() }
        return PointF(x, y)
    }
}
