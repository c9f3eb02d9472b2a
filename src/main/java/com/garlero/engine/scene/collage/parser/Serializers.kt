/*
 * Holds two hand-written kotlinx.serialization serializers. The Line serializer reads a named
 * kind, an angle in degrees or raw A/B/C coefficients, but writes only the coefficients. The
 * refresh serializer maps short string codes to RefreshSegment strategies. Both keep no state, and
 * each descriptor getter builds a new descriptor on every access.
 */
package com.garlero.engine.scene.collage.parser

import com.garlero.engine.geometry.Line
import com.garlero.engine.scene.collage.RefreshSegment
import com.garlero.engine.scene.collage.node.RefreshProgressSegmentStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlin.math.tan

internal object Serializers {


    val linesSerializer = object : KSerializer<Line> {

        // The element order fixes indices 0 to 4, which deserialize and serialize use as literal
        // numbers, so reordering elements here changes which field each index fills.
        override val descriptor: SerialDescriptor
            get() = buildClassSerialDescriptor("Line") {
                element("kind", String.serializer().descriptor)
                element("A", Float.serializer().descriptor)
                element("B", Float.serializer().descriptor)
                element("C", Float.serializer().descriptor)
                element("angle", Float.serializer().descriptor)
            }

        // Each present field is stored as it arrives, and absent fields stay null so the return
        // expression can pick which form was given.
        override fun deserialize(decoder: Decoder): Line {
            var theKind: String? = null
            var a: Float? = null
            var b: Float? = null
            var angle: Float? = null
            var c: Float? = null

            decoder.decodeStructure(descriptor) {
                while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        0 -> theKind = decodeStringElement(descriptor, index)
                        1 -> a = decodeFloatElement(descriptor, 1)
                        2 -> b = decodeFloatElement(descriptor, 2)
                        3 -> c = decodeFloatElement(descriptor, 3)
                        4 -> angle = decodeFloatElement(descriptor, 4)
                        // DECODE_DONE ends the loop, and an index outside 0 to 4 throws through
                        // error().
                        CompositeDecoder.DECODE_DONE -> break
                        else -> error("Unexpected index: $index")
                    }
                }
            }

            // A kind takes precedence over an angle, and an angle over coefficients. Any kind
            // other than "hor", for example "ver" or "diag", yields Line.VERTICAL.
            return theKind?.let {
                if (it == "hor") Line.HORIZONTAL else Line.VERTICAL
            } ?: angle?.let {
                // The angle is turned into a slope, so 45 gives tan(π/4) = 1 and Line(1f, 0f).
                // When no angle is given either, missing coefficients default to 0, so an empty
                // object gives Line(0f, 0f, 0f).
                val ang = tan(Math.toRadians(it.toDouble())).toFloat()
                Line(ang, 0f)
            } ?: Line(a ?: 0f, b ?: 0f, c ?: 0f)
        }

        // Kind and angle are never written, so HORIZONTAL and VERTICAL are saved as their
        // coefficients and read back through the coefficient branch.
        override fun serialize(encoder: Encoder, value: Line) {
            encoder.encodeStructure(descriptor) {
                encodeFloatElement(descriptor, 1, value.A)
                encodeFloatElement(descriptor, 2, value.B)
                encodeFloatElement(descriptor, 3, value.C)
            }
        }
    }

    /**
     * Encoded as a single string rather than an object.
     */
    val refreshSerializer = object : KSerializer<RefreshProgressSegmentStrategy> {
        override val descriptor: SerialDescriptor
            get() = PrimitiveSerialDescriptor("line", PrimitiveKind.STRING)

        // Any code other than the four listed, including an empty string, falls back to horizontal
        // instead of failing.
        override fun deserialize(decoder: Decoder): RefreshProgressSegmentStrategy {
            val rawValue = decoder.decodeString()
            return when (rawValue) {
                "hor" -> RefreshSegment.horizontal
                "ver" -> RefreshSegment.vertical
                "lbrt" -> RefreshSegment.leftBottomRightTop
                "ltrb" -> RefreshSegment.leftTopRightBottom
                else -> RefreshSegment.horizontal
            }
        }

        // Writes the same codes that deserialize accepts, so the four known strategies read back
        // as the same RefreshSegment values.
        override fun serialize(encoder: Encoder,
                               value: RefreshProgressSegmentStrategy) {
            if (value == RefreshSegment.horizontal) {
                encoder.encodeString("hor")
            } else if (value == RefreshSegment.vertical) {
                encoder.encodeString("ver")
            } else if (value == RefreshSegment.leftTopRightBottom) {
                encoder.encodeString("ltrb")
            } else if (value == RefreshSegment.leftBottomRightTop) {
                encoder.encodeString("lbrt")
            }
        }
    }
}
