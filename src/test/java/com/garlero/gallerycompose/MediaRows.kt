/*
 * Serves the media authority in Robolectric tests from memory: each insert stores a copy of its
 * values with a new _ID under the exact table uri. A query returns that table's rows as a
 * MatrixCursor of the requested columns, and openFile opens the file named in a row's DATA column
 * for reading. install registers the provider, and image and video build the row values that tests
 * insert.
 */
package com.garlero.gallerycompose

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.BaseColumns
import android.provider.MediaStore
import java.io.File
import org.robolectric.Robolectric

/** Test data: the "media" provider as a list of inserted rows per table; queries answer the asked columns, a row's uri opens its DATA file. */
class MediaRows : ContentProvider() {
    /**
     * Keyed by the exact uri given to insert, so a query on any other uri, such as one with an
     * appended id, finds no rows.
     */
    private val rows = mutableMapOf<Uri, MutableList<ContentValues>>()
    /**
     * One counter for all tables, so ids are unique across tables; openFile relies on this when it
     * searches every table for an id.
     */
    private var lastId = 0L

    override fun onCreate() = true

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        // Pre-increment: the first row gets id 1.
        val id = ++lastId
        rows.getOrPut(uri) { mutableListOf() } += ContentValues(values).apply { put(BaseColumns._ID, id) }
        return ContentUris.withAppendedId(uri, id)
    }

    /**
     * Selection, arguments and sort order are ignored, so every row of the table comes back in
     * insertion order; a column a row lacks reads as null.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
        MatrixCursor(projection).apply { rows[uri].orEmpty().forEach { v -> addRow(projection!!.map { v.get(it) }) } }

    /** A row's file, at its DATA column. */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(
        File(rows.values.flatten().first { it.getAsLong(BaseColumns._ID) == ContentUris.parseId(uri) }.getAsString(MediaStore.MediaColumns.DATA)),
        ParcelFileDescriptor.MODE_READ_ONLY)

    override fun getType(uri: Uri): String? = null
    /**
     * Deletes and updates change nothing and report zero rows.
     */
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

    companion object {
        /**
         * Creates the provider and registers it under MediaStore.AUTHORITY, so resolver calls on
         * media uris reach this instance.
         */
        fun install(): MediaRows = Robolectric.setupContentProvider(MediaRows::class.java, MediaStore.AUTHORITY)

        /**
         * DATE_TAKEN is kept in milliseconds and DATE_ADDED in seconds, so taken = 5000 gives
         * DATE_ADDED = 5.
         */
        fun image(bucket: String?, bucketId: Long, taken: Long) = ContentValues().apply {
            put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, bucket)
            put(MediaStore.Images.Media.BUCKET_ID, bucketId)
            put(MediaStore.Images.Media.DATE_TAKEN, taken)
            put(MediaStore.Images.Media.DATE_ADDED, taken / 1000)
        }

        /**
         * A video row has the image columns plus DURATION in milliseconds.
         */
        fun video(bucket: String, bucketId: Long, taken: Long, durationMs: Long) = image(bucket, bucketId, taken).apply {
            put(MediaStore.Video.Media.DURATION, durationMs)
        }
    }
}
