/*
 * Room row for one color, with ARGB ints and a nullable gradient end.
 */
package com.ixnerex.fontly.data.db.colors.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "colors_table")
class ColorEntity(
    @PrimaryKey val id: Int,
    val textColor: Int,
    val color: Int,
    val gradientEnd: Int?
)
