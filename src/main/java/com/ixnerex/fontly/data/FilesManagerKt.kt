@file:JvmName("FilesManagerKt")

package com.ixnerex.fontly.data

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

private const val DOWN_BUFFER_SIZE = 32 * 1024

// Copies the stream into the file; the input stream itself is left open.
fun InputStream.toFile(file: File): File {
    // use closes only the output stream, flushing and closing the file even if copyTo throws.
    FileOutputStream(file).use { copyTo(it) }
    return file
}

/**
 * Takes everything after the last dot; with no dot, lastIndexOf gives -1, so the whole string
 * comes back, e.g. "font" yields "font" and "a.ttf" yields "ttf".
 */
fun String.fileExtension(): String = substring(lastIndexOf('.') + 1)
