/*
 * Room type converters that map the camera engine's model objects, rects and dates to storable
 * column values. Most types go through Gson JSON. MatrixConfig goes through its separate JSON
 * model, Stage through its own save and restore, and Date through epoch milliseconds. Null
 * handling differs per type: some nulls become empty strings, defaults or the current time.
 * Because the class is a provided converter, Room cannot construct it, and an instance holding the
 * three loaders must be handed to the database builder.
 */
package com.ixnerex.commonandroid.utils

import android.graphics.Rect
import android.text.TextUtils
import androidx.room.ProvidedTypeConverter
import androidx.room.TypeConverter
import com.google.gson.Gson
import com.garlero.engine.codec.CodecConfig
import com.garlero.engine.compilation.AudioConfig
import com.garlero.engine.model.GradientColor
import com.garlero.engine.model.MatrixConfig
import com.garlero.engine.model.MatrixConfigJsonModel
import com.garlero.engine.model.toJsonModel
import com.garlero.engine.model.toModel
import com.garlero.engine.scene.ResourceDrawableLoader
import com.garlero.engine.scene.Stage
import com.garlero.engine.scene.sticker.StickerLoader
import java.util.Date

/**
 * The loaders are used only by stringToStage, to rebuild stickers and drawables when a stored
 * Stage is restored.
 */
@ProvidedTypeConverter
class CommonConverters(
    val stickerLoader: StickerLoader,
    val smallStickerLoader: StickerLoader,
    val resourceDrawableLoader: ResourceDrawableLoader
) {
    /**
     * Room matches converters by parameter and return types, not by name. Gson serializes a null
     * Rect as the text "null".
     */
    @TypeConverter
    fun rectToString(value: Rect?): String {
        return Gson().toJson(value).toString()
    }

    @TypeConverter
    fun rectToString(value: String?): Rect? {
        return Gson().fromJson(value, Rect::class.java)
    }

    /**
     * A null config is stored as an empty string, which stringToMatrixConfig reads back as null.
     */
    @TypeConverter
    fun matrixConfigToString(value: MatrixConfig?): String {
        return if (value != null) {
            val model = value.toJsonModel()
            Gson().toJson(model).toString()
        } else {
            ""
        }
    }

    @TypeConverter
    fun stringToMatrixConfig(value: String?): MatrixConfig? {
        // Null and empty strings both skip parsing and return null.
        if (!TextUtils.isEmpty(value)) {
            try {
                val model: MatrixConfigJsonModel = Gson().fromJson(
                    value,
                    MatrixConfigJsonModel::class.java
                )
                return model.toModel()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return null
    }

    @TypeConverter
    fun modDateToLong(value: Date?): Long? {
        // Stores the given date; a null date falls back to the current time, matching longToDate.
        return value?.time ?: Date().time
    }

    @TypeConverter
    fun longToDate(value: Long?): Date {
        // A null column becomes the current time, so this never returns null.
        return Date(value ?: Date().time)
    }

    @TypeConverter
    fun stageToString(value: Stage?): String {
        value?.let {
            return it.save()
        }
        // A null Stage is stored as an empty string.
        return ""
    }

    @TypeConverter
    fun stringToStage(value: String?): Stage {
        val stage = Stage()
        // Only null skips restore. An empty string is still passed to restore with the loaders.
        // Either way, a new Stage instance is returned.
        if (value != null) {
            stage.restore(
                value,
                stickerLoader,
                smallStickerLoader,
                resourceDrawableLoader
            )
        }
        return stage
    }

    @TypeConverter
    fun stringToAudioConfig(value: String?): AudioConfig {
        val config = if (value != null) Gson().fromJson(value, AudioConfig::class.java) else null
        // Falls back to a default AudioConfig when the column is null or Gson yields null, so
        // readers never see a null config.
        return config ?: AudioConfig()
    }

    @TypeConverter
    fun stringToAudioConfig(value: AudioConfig): String {
        return Gson().toJson(value).toString()
    }

    @TypeConverter
    fun stringToCodecConfig(value: String?): CodecConfig {
        val config = if (value != null) Gson().fromJson(value, CodecConfig::class.java) else null
        // Same default-on-null rule as the audio config, using a fresh CodecConfig.
        return config ?: CodecConfig()
    }

    @TypeConverter
    fun codecConfigToString(value: CodecConfig): String {
        return Gson().toJson(value).toString()
    }

    @TypeConverter
    fun gradientColorToString(value: GradientColor?): String? {
        // Null is kept as null in both directions for gradients, unlike the other engine types.
        return if (value != null) {
            Gson().toJson(value).toString() ?: null
        } else {
            null
        }
    }

    @TypeConverter
    fun stringToGradientColor(value: String?): GradientColor? {
        return if (value != null) Gson().fromJson(value, GradientColor::class.java) else null
    }
}
