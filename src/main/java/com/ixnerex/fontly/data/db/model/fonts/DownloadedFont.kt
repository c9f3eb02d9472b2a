/*
 * Marks a font id as downloaded, with inProgress set while it is downloading.
 */
package com.ixnerex.fontly.data.db.model.fonts

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "cached_fonts_table")
class DownloadedFont(
    @PrimaryKey val id: Int,
    val inProgress: Boolean
)
