/*
 * Declares the font repository contract: the font list and download progress are exposed as flows
 * keyed by integer font id, while favourites, local file import and removal are suspend calls.
 */
package com.ixnerex.fontly.core.repo

import android.net.Uri

import com.ixnerex.fontly.core.entity.FontEntity

import java.io.File

import kotlinx.coroutines.flow.Flow

interface FontsContentRepo {

    fun getFonts(): Flow<List<FontEntity>>

    fun fontUsed(fontId: Int)

    fun getFontDownloadProgress(fontId: Int): Flow<Int>

    fun getAllFontsDownloadProgress(): Flow<Map<Int, Int>>

    suspend fun getFontFile(fontId: Int, withProgress:Boolean = true): File?

    fun getFontIdByFilePath(path: String): Int?

    suspend fun addFontToFavourites(fontId: Int)

    suspend fun removeFontToFavourites(fontId: Int)

    suspend fun addLocalFontFile(uri: Uri, name: String)

    suspend fun removeFontById(fontId: Int)
}
