/*
 * Converts CustomFontSettings protobuf messages to and from bytes for DataStore. When nothing is
 * stored yet, the default instance is used.
 */
package com.ixnerex.fontly.data

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer

import com.google.protobuf.InvalidProtocolBufferException
import com.ixnerex.fontly.CustomFontSettings

import java.io.InputStream
import java.io.OutputStream

object CustomFontSettingsSerializer: Serializer<CustomFontSettings> {
    override val defaultValue: CustomFontSettings = CustomFontSettings.getDefaultInstance()

    override suspend fun readFrom(input: InputStream): CustomFontSettings {
        try {
            return CustomFontSettings.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            // DataStore expects unreadable stored data to be reported as CorruptionException, so
            // the protobuf parse error is wrapped in one.
            throw CorruptionException("Cannot read proto.", exception)
        }
    }

    override suspend fun writeTo(t: CustomFontSettings, output: OutputStream) {
        t.writeTo(output)
    }

}
