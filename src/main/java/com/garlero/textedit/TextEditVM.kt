/*
 * Holds the label being edited and the persisted editing preferences for the text editor screen.
 * Selecting or creating a label clears the watermark icon and then publishes the label through a
 * one-slot replaying shared flow, so a collector that subscribes late still gets the latest
 * target. New labels get a white fill, a transparent background and the last saved config, which
 * is read eagerly into a state flow when the view model is built. Text and config changes are
 * written back through the Context helpers in coroutines on viewModelScope.
 */
package com.garlero.textedit

import android.content.Context
import android.graphics.Color

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garlero.engine.scene.ElementColorModel
import com.garlero.engine.scene.sticker.StickerLoader
import com.garlero.engine.scene.text.StageLabel

import dagger.hilt.android.qualifiers.ApplicationContext

import java.io.File

import javax.inject.Inject
import javax.inject.Named

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class TextEditVM @Inject constructor(
    @ApplicationContext private val context: Context,
    @Named("software") private val stickerLoader: StickerLoader
) : ViewModel() {

    /**
     * A replay of 1 with DROP_OLDEST means tryEmit never fails and only the newest label is kept
     * for new collectors.
     */
    private val _targetStageLabel = MutableSharedFlow<StageLabel>(
        1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val targetStageLabel = _targetStageLabel.asSharedFlow()

    private val _icon = MutableStateFlow<Int?>(null)
    val icon = _icon.asStateFlow()

    val lastEnteredText = context.getLastEnteredText()
    /**
     * Until the first stored value is read this is null, and createLabelAndSetTarget then applies
     * no saved config.
     */
    private val lastConfig: StateFlow<TextEditorConfig?> =
        context.getLastConfig().stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            null
        )

    suspend fun saveLastText(text: String) {
        // Empty text is skipped so that a cleared editor does not erase the last saved text.
        if (text.isNotEmpty()) {
            context.setLastEnteredText(text)
        }
    }

    /**
     * The debounced text of the editor is kept as the last entered text.
     */
    fun onTextChanged(value: TextFieldValue) {
        viewModelScope.launch { saveLastText(value.text) }
    }

    /**
     * Takes text size, letter spacing, line spacing, stroke width and typeface path, in that order,
     * and keeps them as the editor config for the next label.
     */
    fun onSizeChanged(values: List<Any>) {
        // A list shorter than five entries, or one with other types, throws inside the launched
        // coroutine.
        viewModelScope.launch {
            saveEditorConfig(
                TextEditorConfig(
                    values[0] as Float,
                    values[1] as Float,
                    values[2] as Int,
                    values[3] as Float,
                    (values[4] as String).takeIf { it.isNotEmpty() }
                )
            )
        }
    }

    fun setTarget(label: StageLabel) {
        // Cleared before emitting so that a plain label never shows an earlier watermark's icon.
        _icon.value = null
        _targetStageLabel.tryEmit(label)
    }

    fun createLabelAndSetTarget(fontFile: File? = null, customTextSize: Float? = null) {
        _icon.value = null
        val label = StageLabel(0f, 0f, "", HashMap(), stickerLoader)
        customTextSize?.let {
            label.textSize = customTextSize
        }
        label.fillColor = ElementColorModel(Color.WHITE)
        label.backgroundColor = ElementColorModel(Color.TRANSPARENT)
        fontFile?.apply {
            label.typeFacePath = absolutePath
        }
        // A saved config overrides the font file passed in, while a custom size passed in, such as
        // a watermark's 64f, is kept.
        lastConfig.value?.let { config ->
            config.typefacePath?.let {
                label.typeFacePath = it
            }
            // With no custom size, a saved 120f becomes the label size. Without a saved config,
            // the fields keep StageLabel's own defaults.
            label.textSize = customTextSize ?: config.textSize
            label.letterSpacing = config.letterSpacing
            label.lineinterval = config.lineSpacing
            label.strokeWidth = config.strokeWidth
        }
        setTarget(label)
    }

    fun createWaterMarkAndSetTarget(fontFile: File? = null, icon: Int) {
        createLabelAndSetTarget(fontFile, 64f)
        // Set after createLabelAndSetTarget has cleared it, so collectors see null and then this
        // icon.
        _icon.value = icon
    }

    /**
     * Only the path is given, so the other fields are saved as TextEditorConfig defaults, such as
     * textSize 120f.
     */
    suspend fun saveTypefacePath(path: String?) {
        context.setLastConfig(
            TextEditorConfig(
                typefacePath = path
            )
        )
    }

    internal suspend fun saveEditorConfig(editorConfig: TextEditorConfig) {
        context.setLastConfig(editorConfig)
    }
}
