/*
 * Lets kotlinx.serialization store an Android Uri as a plain string. It reuses the String
 * descriptor, writes with Uri.toString and reads back with Uri.parse.
 */
package com.garlero.boomerang.editor.model.serialization

import android.net.Uri

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object UriSerializer : KSerializer<Uri> {
    override val descriptor: SerialDescriptor = String.serializer().descriptor

    override fun serialize(encoder: Encoder, value: Uri) {
        val string = value.toString()
        encoder.encodeString(string)
    }

    override fun deserialize(decoder: Decoder): Uri {
        // Whatever string is read is passed to Uri.parse unchanged.
        return Uri.parse(decoder.decodeString());
    }
}
