/*
 * Copies the bundled raw garden font resource into the given file and returns the number of bytes
 * copied.
 */
package com.ixnerex.fontly

import android.app.Application
import java.io.File
import java.io.FileOutputStream

suspend fun writeDefaultFont(application: Application, file: File) : Long {
    val gardenFontStream = application.resources.openRawResource(com.ixnerex.fontly.data.R.raw.garden)
    val output = FileOutputStream(file)

    return output.use {
        // The copy uses a 64 KiB buffer, and use closes the file stream afterwards.
        val size = gardenFontStream.copyTo(output, bufferSize = 65536)
        size
    }
}
