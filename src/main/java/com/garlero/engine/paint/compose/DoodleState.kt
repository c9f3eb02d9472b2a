/*
 * Holds the Compose-observable settings of a doodle canvas: brush type, color, size and whether
 * undo is available. Brush changes write MutableState values the UI can read. Undo, clear and
 * getResult go to a RenderView and a result function attached from inside the module; until those
 * are set, the calls do nothing or return null.
 */
package com.garlero.engine.paint.compose

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import com.garlero.engine.paint.Brush
import com.garlero.engine.paint.Painting
import com.garlero.engine.paint.RenderView
import com.garlero.engine.paint.UndoStore

class DoodleState(val painting: Painting, val inputBitmap: Bitmap? = null) {

    /**
     * The delegate recomputes hasUndoState whenever this store reports a history change.
     */
    val undoStore = UndoStore().apply {
        setDelegate(object : UndoStore.UndoStoreDelegate {
            override fun historyChanged() {
                refreshUndoState()
            }
        })
    }

    internal var renderView: RenderView? = null
    internal var resultGetter: (() -> Bitmap?)? = null
    private var brushIndex = 0
    val brushSizeState: MutableState<Float> = mutableStateOf(0.2f)
    val colorState: MutableState<Int> = mutableStateOf(BrushDescriptor.RADIAL.toBrush().defaultColor)
    val brushDescriptorState: MutableState<BrushDescriptor> = mutableStateOf(BrushDescriptor.RADIAL)

    private val _hasUndoState = mutableStateOf(false)

    val hasUndoState = _hasUndoState as State<Boolean>

    enum class BrushDescriptor {
        RADIAL, ARROW, ELLIPTICAL, NEON, ERASER
    }

    fun undo() {
        renderView?.undoStore?.undo()
    }

    private fun refreshUndoState() {
        _hasUndoState.value = undoStore.canUndo()
    }

    fun getResult(): Bitmap? {
        return resultGetter?.invoke()
    }

    fun setBrushSize(size: Float) {
        brushSizeState.value = size
    }

    fun setColor(color: Int) {
        colorState.value = color
    }

    /**
     * Selecting a brush also resets color and size to that brush's defaults, replacing values from
     * earlier setColor or setBrushSize calls.
     */
    fun setBrush(brushDescriptor: BrushDescriptor) {
        brushDescriptorState.value = brushDescriptor
        val brush = brushDescriptor.toBrush()
        setColor(brush.defaultColor)
        setBrushSize(brush.defaultWeight)
    }

    fun changeBrush() {
        // Cycles through the enum in declaration order, starting at RADIAL; for example, the sixth
        // call uses index 5 % 5 = 0 and returns to RADIAL.
        setBrush(BrushDescriptor.values()[brushIndex++ % BrushDescriptor.values().size])
    }

    fun clear() {
        renderView?.clearAll()
        // Reset directly rather than through refreshUndoState, so the flag reads false after
        // clearing.
        _hasUndoState.value = false
    }

    companion object {
        internal fun BrushDescriptor.toBrush(): Brush {
            // Maps each descriptor to BRUSHES_LIST by declaration position, so that list needs at
            // least five entries.
            return when (this) {
                BrushDescriptor.RADIAL -> Brush.BRUSHES_LIST[0]
                BrushDescriptor.ARROW -> Brush.BRUSHES_LIST[1]
                BrushDescriptor.ELLIPTICAL -> Brush.BRUSHES_LIST[2]
                BrushDescriptor.NEON -> Brush.BRUSHES_LIST[3]
                BrushDescriptor.ERASER -> Brush.BRUSHES_LIST[4]
            }
        }
    }

}
