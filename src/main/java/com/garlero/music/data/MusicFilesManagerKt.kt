/*
 * Copies the stream into the given file, overwriting it, and returns that file.
 */
@file:JvmName("MusicFilesManagerKt")

package com.garlero.music.data

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

fun InputStream.toFile(file: File): File{
    FileOutputStream(file).use { copyTo(it) }
    return file
}
