/*
 * Presence of a row marks the font with this id as starred.
 */
package com.ixnerex.fontly.data.db.model.fonts

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "starred_fonts_table")
class StarredFont(
    @PrimaryKey val id: Int
)
