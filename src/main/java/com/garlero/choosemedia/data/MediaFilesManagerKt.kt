/*
 * Writes all of an input stream's bytes into a file, replacing its contents, and returns that same
 * file.
 */
@file:JvmName("MediaFilesManagerKt")

package com.garlero.choosemedia.data

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

internal fun InputStream.toFile(file: File): File {
    FileOutputStream(file).use { output ->
        this.copyTo(output)
    }
    return file
}
