/*
 * Room table row for a background category; id is the primary key, and images relies on the
 * registered list converter.
 */
package com.ixnerex.backgrounds.data.db.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "BackgroundCategoryDbEntity")
class BackgroundCategoryDbEntity(
    @PrimaryKey
    val id: Int,
    val title: String,
    val imageUrl: String,
    val images: List<String>,
    val premium: Boolean,
    val position: Int
)
