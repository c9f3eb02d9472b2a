/*
 * Maps a song id to a file named song_<id> inside the app's internal files directory; nothing is
 * created on disk.
 */
package com.garlero.music.data

import android.content.Context

import dagger.hilt.android.qualifiers.ApplicationContext

import java.io.File

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MusicFilesManager @Inject constructor(
    @ApplicationContext val context: Context
) {
    private val sandboxPath = context.filesDir
    fun getFileForSongId(id: String) = File(sandboxPath, "song_${id}")
}
