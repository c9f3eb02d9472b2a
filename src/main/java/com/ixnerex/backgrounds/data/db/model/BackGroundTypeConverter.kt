/*
 * Lets Room store a List<String> column as JSON array text through Gson and read it back.
 */
package com.ixnerex.backgrounds.data.db.model

import androidx.room.TypeConverter
import com.google.gson.Gson

class BackGroundTypeConverter {
    @TypeConverter
    fun toJsonString(list: List<String>): String = Gson().toJson(list)
    @TypeConverter
    fun toList(data: String): List<String> = Gson().fromJson(data, Array<String>::class.java).toList()
}
