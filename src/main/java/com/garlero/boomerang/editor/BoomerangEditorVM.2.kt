package com.garlero.boomerang.editor

import android.net.Uri
import com.garlero.boomerang.editor.model.serialization.UriSerializer
import kotlinx.serialization.modules.SerializersModule

private const val TAG = "BoomerangEditorVM"
private const val defCropChunkDurationMillis = 1000L
private const val newProjBlurRadius = 60f
private const val newProjSpacing = 0f
private const val minimumBlurRadius = 10f

private val boomSerializerModule: SerializersModule =
    SerializersModule {
        contextual(Uri::class, UriSerializer)
    }

fun getBoomSerializerModule() = boomSerializerModule
